/*
 * Shows recommended apps as a list with one row view per app, and wires each row to a detail
 * screen and to a download button. getView builds or reuses the row, stores the item on it, then
 * calls initDownloadView. initDownloadView chooses an open, install or download look and links the
 * button to its label and the label to the item. That chain of tags is what mClickListener reads
 * when the button is tapped, so initDownloadView must run before any tap.
 */
package com.ralnevio.recommend.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.ralnevio.recommend.RecommendAppDetailActivity;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.recommend.view.DoubleBoardItemView;

import java.util.List;

public class BoardListAdapter extends BaseAdapter {

	Context mContext;

	List<RecommendAppItem> mList;

	private ImageLoader mImageLoader;

	private Drawable mDefaultDrawable;

	private Drawable mThird;

	private Drawable mSecond;

	public BoardListAdapter(Context context, List<RecommendAppItem> list) {
		mContext = context;
		mList = list;
		mImageLoader = VolleyRequestQueue.getImageLoader(mContext);

		mDefaultDrawable = RecommendUtils.getDrawable(mContext, "punchbox_rec_icon_default.png");

		mThird = RecommendUtils.getDrawable(mContext, "punchbox_rec_board_no3.png");
		float density = context.getResources().getDisplayMetrics().density;
		// Each size is the intrinsic size times the screen density before it goes to
		// getDensitySize; an intrinsic width of 40 at density 2.0 passes 80.
		mThird.setBounds(0, 0, RecommendUtils.getDensitySize((int) (mThird.getIntrinsicWidth() * density), density),
				RecommendUtils.getDensitySize((int) (mThird.getIntrinsicHeight() * density), density));
		mSecond = RecommendUtils.getDrawable(mContext, "punchbox_rec_board_no2.png");
		mSecond.setBounds(0, 0, RecommendUtils.getDensitySize((int) (mSecond.getIntrinsicWidth() * density), density),
				RecommendUtils.getDensitySize((int) (mSecond.getIntrinsicHeight() * density), density));
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null rather than throwing.
		return mList != null && position < getCount() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only slot 0 is filled, with the row view itself.
	 */
	static class ViewHolder {
		DoubleBoardItemView[] viewArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is built only when no recycled view is given, and its holder is kept as the view's
		// tag so recycled rows skip the setup.
		if (convertView == null) {
			DoubleBoardItemView itemView = new DoubleBoardItemView(mContext);
			convertView = itemView;

			holder = new ViewHolder();
			holder.viewArray = new DoubleBoardItemView[2];
			holder.viewArray[0] = itemView;
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RecommendAppItem item = mList.get(position);
		DoubleBoardItemView itemView = holder.viewArray[0];
		itemView.initItemView(item);
		// The item is stored under the view's own id as key, and mDetailClickListener reads it
		// back with that same key.
		itemView.setTag(itemView.getId(), item);
		itemView.setOnClickListener(mDetailClickListener);
		// Rows may have no download area; when present, child 1 must be the label and child 0 the
		// button image, as the casts require.
		if (!(itemView.getDownloadView() == null)) {
			itemView.getDownloadView().setTag(item.getPackname());
			initDownloadView(position, (TextView) holder.viewArray[0].getDownloadView().getChildAt(1),
					(ImageView) holder.viewArray[0].getDownloadView().getChildAt(0));
		}

		return convertView;
	}

	/**
	 * 点击条目跳转推荐应用详情
	 */
	private View.OnClickListener mDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecommendAppItem item = (RecommendAppItem) v.getTag(v.getId());

			if (item != null && !TextUtils.isEmpty(item.getUrl())) {
				Intent intent = new Intent(mContext, RecommendAppDetailActivity.class);
				// NEW_TASK lets the start succeed when mContext is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("package", item.getPackname());
				// The url extra is the item URL, then "&", then the ad info; "x?a=1" with "b=2"
				// gives "x?a=1&b=2".
				intent.putExtra("url", item.getUrl().concat("&").concat(item.getAdInfo()));
				intent.putExtra("progress", item.getProgress());
				mContext.startActivity(intent);
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The button's tag is its label and the label's tag is the item, both set in
			// initDownloadView.
			TextView tv = (TextView) v.getTag();
			RecommendAppItem item = (RecommendAppItem) tv.getTag();

			if (!RecommendUtils.downloadClickProgress(mContext, tv, item)) {
				// When the helper returns false and the app has not started downloading (progress
				// -1), the label switches to "0%" and the first list item with the same app id is
				// marked at progress 0.
				if (item.getProgress() == -1) {
					tv.setText("0%");
					tv.setTextColor(RecommendResources.COLOR_GREEN);
					for (RecommendAppItem it : mList) {
						if (it.getAppid() == item.getAppid()) {
							it.setProgress(0);
							break;
						}
					}
				}
			}
		}
	};

	public void initDownloadView(int position, TextView downloadTextView, ImageView downloadBtn) {

		// A label ending in "%" means a download is running, so it is left alone and only the tags
		// and listener are refreshed.
		if (!downloadTextView.getText().toString().endsWith("%")) {
			if (RecommendUtils.getStartIntent(mContext, mList.get(position).getPackname()) != null) {
				downloadTextView.setText("打开");
				downloadBtn.setImageDrawable(RecommendUtils.getSelectorDrawable(mContext,
						"punchbox_rec_board_open.png", "punchbox_rec_board_open_click.png"));
				downloadTextView.setTextColor(RecommendResources.COLOR_TEXT_OPEN);
			} else if (RecommendUtils.isDownloaded(mContext, mList.get(position).getDownurl())) {
				downloadTextView.setText("安装");
				downloadBtn.setImageDrawable(RecommendUtils.getSelectorDrawable(mContext,
						"punchbox_rec_board_install.png", "punchbox_rec_board_install_click.png"));
				downloadTextView.setTextColor(RecommendResources.COLOR_TEXT_INSTALL);
			} else {
				downloadTextView.setText("  ");
				downloadBtn.setImageDrawable(RecommendUtils.getSelectorDrawable(mContext,
						"punchbox_rec_board_download.png", "punchbox_rec_board_download_click.png"));
				downloadTextView.setTextColor(RecommendResources.COLOR_GREEN);
				// Progress -1 marks the app as not started, the state the button click checks for.
				mList.get(position).setProgress(-1);
			}
		}

		// These tags must be set on every bind so a recycled button points at the current row's
		// label and item.
		downloadBtn.setTag(downloadTextView);
		downloadTextView.setTag(mList.get(position));
		downloadBtn.setOnClickListener(mClickListener);
	}

}
