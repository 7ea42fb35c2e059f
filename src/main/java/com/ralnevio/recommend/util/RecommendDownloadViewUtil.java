/*
 * Sets a recommended app's download button to match its state. It handles two layouts, each found
 * under a root view by a tag equal to the package name: a plain TextView button, and a board
 * container whose child 0 is an ImageView icon and child 1 a TextView label. Progress updates show
 * a percentage below 100 and install at 100 or more. State updates choose open, install or
 * download. Each notifyStatusChanged and notifyBoardStatusChanged pair hands off to its partner
 * when the found view has the other shape.
 */
package com.ralnevio.recommend.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.util.PBLog;

public class RecommendDownloadViewUtil {
	
	/**
	 * 根据启动Intent和下载状态初始化列表中的下载按钮
	 * @param context
	 * @param startIntent
	 * @param downloadView
	 * @param packageName
	 */
	
	public static void initdownloadText(Context context,Intent startIntent,TextView downloadView,String packageName){
		// Priority is a non-null startIntent first, then RecommendUtils.isDownloaded. With
		// neither, the view keeps its current text and background, because this method never sets
		// the download state.
		PBLog.i("initdownloadText");
		if(startIntent != null){
			//手机中存在该应用，显示开启
			downloadView.setText(RecommendResources.STRING_OPEN);
			// Only the open branch sets a tag, and it replaces any earlier tag. Searches by
			// package name in the methods below then miss this view, unless the package name is
			// that same tag.
			downloadView.setTag(RecommendResources.STRING_START_TAG);
			downloadView.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, 
					RecommendResources.IMAGENAME_COMMON_OPEN, RecommendResources.IMAGENAME_COMMON_OPEN_CLICK));
		}else if(RecommendUtils.isDownloaded(context, packageName)){
			//已下载完成，但没安装，显示安装
			downloadView.setText(RecommendResources.STRING_INSTALL);
			downloadView.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, 
					RecommendResources.IMAGENAME_COMMON_INSTALL, RecommendResources.IMAGENAME_COMMON_INSTALL_CLICK));
		}
	}
	
	public static void notifyBoardStatusChanged(Context context,View root,int progress,String packageName){
		PBLog.i("notifyBoardStatusChanged");
		// A null root, or no view tagged with packageName, ends the call silently, so updates for
		// views outside root are dropped.
		if(root == null){
			return ;
		}
		View downloadStatus = root.findViewWithTag(packageName);	//找到下载状态view
		
		if(downloadStatus == null){
			return ;
		}
		
		// The partner method repeats the same lookup and finds this same TextView, so control
		// passes across only once.
		if(downloadStatus instanceof TextView){
			notifyStatusChanged(context, root, progress, packageName);
		}else{
			ViewGroup vg = ((ViewGroup)downloadStatus);
			// The container must hold an ImageView at child 0 and a TextView at child 1, or the
			// casts throw ClassCastException. For example, progress 42 shows the downloading icon
			// and a green "42%". Progress is not clamped, so -1 would show "-1%".
			if(progress < 100){ //显示进度
				((ImageView)vg.getChildAt(0)).setImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_BOARD_DOWNLOADING));		//设置成正在下载图标
				((TextView)vg.getChildAt(1)).setText(progress+"%");
				((TextView)vg.getChildAt(1)).setTextColor(RecommendResources.COLOR_GREEN);
			}else{	//显示安装
				((ImageView)vg.getChildAt(0)).setImageDrawable(RecommendUtils.getSelectorDrawable(context, 
						RecommendResources.IMAGENAME_BOARD_INSTALL, RecommendResources.IMAGENAME_BOARD_INSTALL_CLICK));		//设置成安装图标
				((TextView)vg.getChildAt(1)).setText(RecommendResources.STRING_INSTALL);
				((TextView)vg.getChildAt(1)).setTextColor(RecommendResources.COLOR_TEXT_INSTALL);
			}
		}
	}
	
	public static void notifyBoardStatusChanged(Context context,View root,String packageName,boolean isOpen){
		PBLog.i("notifyBoardStatusChanged");
		if(root == null){
			return ;
		}
		
		View downloadStatus = root.findViewWithTag(packageName);
		
		if(downloadStatus == null){
			return ;
		}
		
		if(downloadStatus instanceof TextView){
			notifyStatusChanged(context, root, packageName, isOpen);
		}else{
			ViewGroup vg = ((ViewGroup)downloadStatus);
			if(isOpen){ //能打开，显示打开
				((TextView)vg.getChildAt(1)).setText(RecommendResources.STRING_OPEN);
				((TextView)vg.getChildAt(1)).setTextColor(RecommendResources.COLOR_TEXT_OPEN);
				((ImageView)vg.getChildAt(0)).setImageDrawable(RecommendUtils.getSelectorDrawable(context, RecommendResources.IMAGENAME_BOARD_OPEN,RecommendResources.IMAGENAME_BOARD_OPEN_CLICK));
				((ImageView)vg.getChildAt(0)).invalidate();
			}else{ //不能打开
				// When the app cannot be opened, isDownloaded chooses between two states. Install
				// shows white text on the install colour. Download empties the label, so only the
				// icon shows the action.
				if(RecommendUtils.isDownloaded(context,packageName)){	//已下载，显示安装
					((TextView)vg.getChildAt(1)).setText(RecommendResources.STRING_INSTALL);
					((TextView)vg.getChildAt(1)).setTextColor(RecommendResources.COLOR_WHITE);
					((TextView)vg.getChildAt(1)).setBackgroundColor(RecommendResources.COLOR_TEXT_INSTALL);
					((ImageView)vg.getChildAt(0)).setImageDrawable(RecommendUtils.getSelectorDrawable(context, 
							RecommendResources.IMAGENAME_BOARD_INSTALL, RecommendResources.IMAGENAME_BOARD_INSTALL_CLICK));
					((ImageView)vg.getChildAt(0)).invalidate();
				}else{	//未下载，显示下载
					((TextView)vg.getChildAt(1)).setText("");
					((TextView)vg.getChildAt(1)).setTextColor(RecommendResources.COLOR_GREEN);
					((ImageView)vg.getChildAt(0)).setImageDrawable(RecommendUtils.getSelectorDrawable(context, 
							RecommendResources.IMAGENAME_BOARD_DOWNLOAD, RecommendResources.IMAGENAME_BOARD_DOWNLOAD_CLICK));
				}
			}
		}
	}
	
	/**
	 * 下载状态有变化的情况
	 * @param context
	 * @param root
	 * @param progress
	 * @param packageName
	 */
	public static void notifyStatusChanged(Context context,View root,int progress,String packageName){
		PBLog.i("notifyStatusChanged");
		if(root == null){
			return ;
		}
		// Both shapes are accepted here. For a container, the icon and label children are taken
		// out. For a plain button, iconView stays null, so the icon steps are skipped.
		View downloadStatus = root.findViewWithTag(packageName);	//在列表中查找下载tag;
		
		ImageView iconView = null;
		
		if(downloadStatus != null &&downloadStatus instanceof ViewGroup){
			iconView = (ImageView)((ViewGroup)downloadStatus).getChildAt(0);
			downloadStatus = ((ViewGroup)downloadStatus).getChildAt(1);
		}
		
		// A container whose child 0 is not an ImageView has already thrown at the cast above,
		// before this check.
		if(downloadStatus == null || !(downloadStatus instanceof TextView)){	//can not find
			return ;
		}else{
			// Below 100, only the text and icon change, so colours from earlier calls remain.
			if(progress < 100){
				((TextView)downloadStatus).setText(progress+"%");
				if(iconView != null){
					iconView.setImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_BOARD_DOWNLOADING));
				}
			}else{
				((TextView)downloadStatus).setText(RecommendResources.STRING_INSTALL);
				((TextView)downloadStatus).setTextColor(RecommendResources.COLOR_WHITE);
				((TextView)downloadStatus).setBackgroundColor(RecommendResources.COLOR_TEXT_INSTALL);
				if(iconView != null){
					iconView.setImageDrawable(RecommendUtils.getSelectorDrawable(context, 
							RecommendResources.IMAGENAME_BOARD_INSTALL, RecommendResources.IMAGENAME_BOARD_INSTALL_CLICK));	
				}
			}
		}
	}
	
	/**
	 * 根据是否能打开及是否已下载，更新下载按钮的状态
	 * @param context
	 * @param root
	 * @param packageName
	 * @param isOpen
	 */
	public static void notifyStatusChanged(Context context,View root,String packageName,boolean isOpen){
		PBLog.i("notifyStatusChanged");
		if(root == null){
			return ;
		}
		
		View downloadStatus = root.findViewWithTag(packageName);	//在列表中查找下载tag;
		
		if(downloadStatus == null){
			return ;
		}else if(downloadStatus instanceof ViewGroup){	// A board container goes to the board variant.
			notifyBoardStatusChanged(context, root, packageName, isOpen);
		}else{
			// A found view that is neither a ViewGroup nor a TextView makes these casts throw
			// ClassCastException.
			if(isOpen){
				//能打开，显示打开
				((TextView)downloadStatus).setText(RecommendResources.STRING_OPEN);
				((TextView)downloadStatus).setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, 
						RecommendResources.IMAGENAME_COMMON_OPEN, RecommendResources.IMAGENAME_COMMON_OPEN_CLICK));
			}else{
				if(RecommendUtils.isDownloaded(context,packageName)){	//已下载，显示安装
					((TextView)downloadStatus).setText(RecommendResources.STRING_INSTALL);
					((TextView)downloadStatus).setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, 
							RecommendResources.IMAGENAME_COMMON_INSTALL, RecommendResources.IMAGENAME_COMMON_INSTALL_CLICK));
				}else{	//未下载，显示下载
					((TextView)downloadStatus).setText(RecommendResources.STRING_DOWNLOAD);
					((TextView)downloadStatus).setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, 
							RecommendResources.IMAGENAME_COMMON_DOWNLOAD, RecommendResources.IMAGENAME_COMMON_DOWNLOAD_CLICK));
				}
			}
		}
	}
}
