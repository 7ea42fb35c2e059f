/*
 * Lays out a flat list of recommended apps as rows of grid cells: three per row, or four when the
 * screen is wider than 720 pixels. getCount gives the number of rows, and getView builds a
 * HorizontalGridView for each new row, collects its cells into a holder, then binds each cell to
 * its app or hides it when the row runs past the list. Tapping a cell opens the detail screen and
 * passes the download progress read from the cell's label. Labels ending in "%" are kept on
 * rebind, so a running download's percentage is not replaced.
 */
package com.ralnevio.recommend.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.recommend.RecommendAppDetailActivity;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.view.HorizontalGridItemView;
import com.ralnevio.recommend.view.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreListAdapter extends BaseAdapter {

	Context mContext;

	private List<RecommendAppItem> mList;
	/**
	 * Scratch list for building one row's cells; it is emptied after each build.
	 */
	private List<RecommendAppItem> mTempList = new ArrayList<RecommendAppItem>();
	private int mColumn = 3;

	public MoreListAdapter(Context context, List<RecommendAppItem> list) {
		mContext = context;
		mList = list;
		if (mContext.getResources().getDisplayMetrics().widthPixels > 720) {
			mColumn = 4;
		}
	}

	public int getColumns() {
		return mColumn;
	}

	@Override
	public int getCount() {
		// Rows are rounded up; 10 apps in 3 columns give ceil(3.33) = 4 rows, the last holding one
		// app.
		return mList == null ? 0 : (int) Math.ceil(mList.size() / Double.valueOf(mColumn));
	}

	@Override
	public Object getItem(int position) {
		// Returns the first app of the row; with 10 apps and 3 columns, row 3 gives index 9.
		return mList != null && position < getCount() ? mList.get(position * mColumn) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		HorizontalGridItemView[] viewArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			HorizontalGridView gridView = new HorizontalGridView(mContext);
			convertView = gridView;

			// Slots past the list end are filled with blank items so the grid always builds
			// mColumn cells; for row 3 of 10 apps, index 9 is real and 10 and 11 are blank.
			for (int i = 0; i < mColumn; i++) {
				if (position * mColumn + i < mList.size()) {
					RecommendAppItem data = mList.get(position * mColumn + i);
					mTempList.add(data);
				} else {
					mTempList.add(new RecommendAppItem());
				}
			}
			gridView.addGridView(null, mTempList);
			mTempList.clear();

			holder = new ViewHolder();
			holder.viewArray = new HorizontalGridItemView[mColumn];
			// The grid's first child must be a LinearLayout whose children each hold one cell as
			// their first child.
			LinearLayout ll = (LinearLayout) gridView.getChildAt(0);

			for (int i = 0; i < ll.getChildCount(); i++) {
				LinearLayout v = (LinearLayout) ll.getChildAt(i);
				holder.viewArray[i] = (HorizontalGridItemView) v.getChildAt(0);
			}
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cell data is rebound on every call because a recycled row may now show a different
		// position.
		for (int i = 0; i < mColumn; i++) {
			if (position * mColumn + i < mList.size()) {
				holder.viewArray[i].setTag(mList.get(position * mColumn + i));
				holder.viewArray[i].setOnClickListener(mDetailClickListener);
				holder.viewArray[i].setVisibility(View.VISIBLE);
				updateContent(holder.viewArray[i], mList.get(position * mColumn + i));
				// A cell moved to another app drops the label it showed for the previous one.
				if (!TextUtils.equals(mList.get(position * mColumn + i).getPackname(), (String) holder.viewArray[i].getDownloadText().getTag())) {
					holder.viewArray[i].getDownloadText().setText("");
				}
				// The label's tag records which app it was last bound to, for the comparison on
				// the next bind.
				holder.viewArray[i].getDownloadText().setTag(mList.get(position * mColumn + i).getPackname());
				initDownloadView(position * mColumn + i, holder.viewArray[i].getDownloadText());
			} else {
				// INVISIBLE rather than GONE keeps the empty cell's space, so the last row's cells
				// line up with the rows above.
				holder.viewArray[i].setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * 点击条目跳转推荐应用详情
	 */
	private View.OnClickListener mDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RecommendAppItem item = (RecommendAppItem) v.getTag();

			if (item != null && !TextUtils.isEmpty(item.getUrl())) {
				Intent intent = new Intent(mContext, RecommendAppDetailActivity.class);
				intent.putExtra("package", item.getPackname());
				intent.putExtra("url", item.getUrl().concat("&").concat(item.getAdInfo()));
				// Stays -1 unless the label is a percentage that parses; "45%" gives 45.
				int progress = -1;
				String text = ((HorizontalGridItemView) v).getDownloadText().getText().toString();

				if (text.endsWith("%")) {
					try {
						progress = Integer.valueOf(text.substring(0, text.length() - 1));
					} catch (Exception e) {
					}
				}
				intent.putExtra("progress", progress);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	};

	private void initDownloadView(int i, TextView tv) {
		// A label ending in "%" shows this app's download in progress and is kept as it is. Unlike
		// BoardListAdapter, this path never resets the item's progress.
		if (!tv.getText().toString().endsWith("%")) {
			// The checks run in order: an app that can be launched shows open, then a downloaded
			// file shows install, otherwise download.
			if (RecommendUtils.getStartIntent(mContext, mList.get(i).getPackname()) != null) {
				tv.setText("打开");
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(mContext, "punchbox_rec_open.9.png",
						"punchbox_rec_open_click.9.png"));
			} else if (RecommendUtils.isDownloaded(mContext, mList.get(i).getDownurl())) {
				tv.setText("安装");
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(mContext, "punchbox_rec_install.9.png",
						"punchbox_rec_install_click.9.png"));
			} else {
				tv.setText("下载");
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(mContext, "punchbox_rec_download.9.png",
						"punchbox_rec_download_click.9.png"));
			}
		}
	}

	/**
	 * Copies the icon, name, size and count fields of the app onto the cell.
	 */
	private void updateContent(HorizontalGridItemView itemView, RecommendAppItem data) {
		itemView.setIcon(data.getIcon());
		itemView.setName(data.getName());
		itemView.setSize(data.getSize());
		itemView.setCount(data.getNum());
	}
}
