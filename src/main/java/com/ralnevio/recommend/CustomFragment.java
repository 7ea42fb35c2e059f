/*
 * Builds one tab's content from its menu. An index menu lays out every column of the already
 * loaded home page at once. Any other menu requests its own page and fills either a board view
 * (template 2) or a list whose adapter shares mList. The fragment is both listener and error
 * listener of that request: onResponse rebuilds mList and pushes it to whichever of the two views
 * exists, and onErrorResponse reveals the RefreshView, whose retry comes back through refreshData.
 * Requests are tagged with the menu URL so that onDestroy can cancel them.
 */
package com.ralnevio.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.gsonobjects.RecommendHomePage;
import com.ralnevio.recommend.gsonobjects.RecommendMenu;
import com.ralnevio.recommend.gsonobjects.RecommendOtherPage;
import com.ralnevio.recommend.gsonobjects.RecommendSubColumn;
import com.ralnevio.recommend.request.PageRequest;
import com.ralnevio.recommend.request.RecommendOtherPageRequest;
import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.recommend.view.BoardFragmentView;
import com.ralnevio.recommend.view.CustomAppListView;
import com.ralnevio.recommend.view.DoubleBoardItemView;
import com.ralnevio.recommend.view.DoubleBoardView;
import com.ralnevio.recommend.view.RefreshView;
import com.ralnevio.recommend.view.RefreshView.RefreshDataListener;
import com.ralnevio.recommend.widget.BoardListAdapter;
import com.ralnevio.recommend.widget.MoreListAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the home page. The index menu shows the home page's columns; any other menu loads its
 * own page and shows it as a board (template 2) or as grid rows.
 */
public class CustomFragment extends Fragment implements RefreshDataListener, Response.ErrorListener, Response.Listener<JSONObject> {
	/**
	 * Null when the no-argument constructor was used; onCreateView then returns an empty frame and
	 * getTempleteID returns 0.
	 */
	private RecommendMenu mMenu;
	/**
	 * Read only for index menus, which draw their columns from it without any request, so it must
	 * be non-null there.
	 */
	private RecommendHomePage mPage;
	/**
	 * One list instance for the fragment's life. The list adapter is built on this same object, so
	 * it is cleared and refilled in place, never replaced, and getList hands out this live list.
	 */
	private List<RecommendAppItem> mList = new ArrayList<RecommendAppItem>();
	private BoardFragmentView mBoardView;
	private MoreListAdapter mGridAdapter;
	private RefreshView mRefreshView;

	public CustomFragment() {
	}

	public CustomFragment(RecommendMenu menu, RecommendHomePage page) {
		mMenu = menu;
		mPage = page;
	}

	public int getTempleteID() {
		return mMenu == null ? 0 : mMenu.getTplid();
	}

	public List<RecommendAppItem> getList() {
		return mList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		FrameLayout frame = new FrameLayout(context);
		frame.setBackgroundColor(RecommendResources.COLOR_BACKGROUND);
		mRefreshView = new RefreshView(context);
		mRefreshView.setRefreshDataListener(this);
		if (mMenu == null) {
			return frame;
		}
		// The index flag takes precedence over the template id; only the two other branches start
		// a network load here.
		if (mMenu.getIsindex() == 1) {
			frame.addView(createIndexView(context));
		} else if (mMenu.getTplid() == 2) {
			mBoardView = new BoardFragmentView(context);
			frame.addView(mBoardView);
			refreshData();
		} else {
			CustomAppListView listView = new CustomAppListView(context);
			listView.setCacheColorHint(Color.TRANSPARENT);
			// The adapter wraps mList itself, which is still empty here and is filled later by
			// onResponse.
			mGridAdapter = new MoreListAdapter(context, mList);
			listView.setAdapter(mGridAdapter);
			frame.addView(listView);
			refreshData();
		}
		// Added after the content so the FrameLayout draws it on top.
		frame.addView(mRefreshView);
		return frame;
	}

	/**
	 * Flattens the home page into one scrolling column: for each category, a header with its name
	 * and a more link, then its apps. Meanwhile mList collects every app of every category in
	 * order.
	 */
	private View createIndexView(final Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		ScrollView scroll = new ScrollView(context);
		LinearLayout columns = new LinearLayout(context);
		columns.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(columns);
		// Cleared first so that a second view creation for the same fragment does not append the
		// apps twice.
		mList.clear();
		for (final RecommendSubColumn column : mPage.getCate()) {
			mList.addAll(column.getApps());
			LinearLayout header = new LinearLayout(context);
			header.setGravity(Gravity.CENTER_VERTICAL);
			header.setPadding((int) (RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING * density), 0,
					(int) (RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING * density), 0);
			View mark = new View(context);
			mark.setBackgroundColor(RecommendResources.COLOR_GREEN);
			header.addView(mark, new LinearLayout.LayoutParams((int) (RecommendResources.DIMEN_SUB_TITLE_IMAGE_WIDTH * density),
					(int) (RecommendResources.DIMEN_SUB_TITLE_IMAGE_HEIGHT * density)));
			TextView name = new TextView(context);
			name.setText(column.getCatename());
			name.setTextColor(RecommendResources.COLOR_TEXT_TOP);
			name.setTextSize(RecommendResources.FONT_TOP_SIZE);
			name.setPadding((int) (RecommendResources.DIMEN_SEPERATOR_TEXT_MARGIN * density), 0, 0, 0);
			header.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			TextView more = new TextView(context);
			more.setText(RecommendResources.STRING_MORE);
			more.setTextColor(RecommendResources.COLOR_TEXT_THIRD);
			more.setTextSize(RecommendResources.FONT_SECOND_SIZE);
			more.setPadding(0, 0, (int) (RecommendResources.DIMEN_SEPERATOR_TEXT_MARGIN * density), 0);
			// The link opens the category's own list, passing its URL and its name as extras.
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, RecommendMoreActivity.class);
					intent.putExtra("url", column.getUrl());
					intent.putExtra("column_name", column.getCatename());
					startActivity(intent);
				}
			});
			header.addView(more);
			ImageView arrow = new ImageView(context);
			arrow.setImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_RIGHT_ARROW));
			header.addView(arrow, new LinearLayout.LayoutParams((int) (RecommendResources.DIMEN_RIGHT_ARROW_WIDTH * density),
					(int) (RecommendResources.DIMEN_RIGHT_ARROW_HEIGHT * density)));
			columns.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (RecommendResources.DIMEN_DEFAULT_SUBTITLE_HEIGHT * density)));

			List<RecommendAppItem> apps = column.getApps();
			if (column.getTplid() == 2) {
				BoardListAdapter board = new BoardListAdapter(context, apps);
				// Apps go two to a row. With 5 apps, i is 0, 2 and 4, and the last row gets
				// apps[4] with a null partner.
				for (int i = 0; i < apps.size(); i += 2) {
					DoubleBoardView pair = new DoubleBoardView(context);
					pair.addLayoutView(apps.get(i), i + 1 < apps.size() ? apps.get(i + 1) : null);
					// The k bound skips the empty half of an odd last row; for 5 apps and i = 4
					// only k = 0 runs.
					for (int k = 0; k < 2 && i + k < apps.size(); k++) {
						// Relies on each half of a DoubleBoardView holding its item as first
						// child, and on the item's download view holding its image at 0 and its
						// text at 1.
						DoubleBoardItemView item = (DoubleBoardItemView) ((ViewGroup) pair.getChildAt(k)).getChildAt(0);
						// The download view is tagged with the app's package name before the
						// adapter initialises its image and text for position i + k.
						item.getDownloadView().setTag(apps.get(i + k).getPackname());
						board.initDownloadView(i + k, (TextView) item.getDownloadView().getChildAt(1),
								(ImageView) item.getDownloadView().getChildAt(0));
						item.setOnClickListener(new DetailClickListener(apps.get(i + k)));
					}
					columns.addView(pair);
				}
			} else {
				// Rows are built once through the adapter with no view to reuse and added straight
				// into the column, so every app's row is created at once inside the ScrollView.
				MoreListAdapter adapter = new MoreListAdapter(context, apps);
				for (int row = 0; row < adapter.getCount(); row++) {
					columns.addView(adapter.getView(row, null, columns));
				}
			}
		}
		return scroll;
	}

	/**
	 * Opens a board card's app detail.
	 */
	private class DetailClickListener implements View.OnClickListener {
		private final RecommendAppItem mItem;

		DetailClickListener(RecommendAppItem item) {
			mItem = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), RecommendAppDetailActivity.class);
			intent.putExtra("package", mItem.getPackname());
			// The detail URL gets the item's ad information appended after an ampersand, as an
			// extra query part.
			intent.putExtra("url", mItem.getUrl().concat("&").concat(mItem.getAdInfo()));
			intent.putExtra("progress", mItem.getProgress());
			startActivity(intent);
		}
	}

	@Override
	public void refreshData() {
		// Uses the application context, which outlives this fragment's activity while the request
		// is in flight. Needs mMenu and an attached activity.
		Context context = getActivity().getApplicationContext();
		PageRequest request = new RecommendOtherPageRequest(context).genGetRequest(mMenu.getUrl(), this, this);
		// The tag is the menu URL, the same key onDestroy cancels by.
		request.setTag(mMenu.getUrl());
		request.setContext(context);
		VolleyRequestQueue.getInstance(context).add(request);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancellation is limited to non-index menus, the ones onCreateView loads. getActivity is
		// checked because the fragment may already be detached.
		if (mMenu != null && mMenu.getIsindex() != 1 && getActivity() != null) {
			VolleyRequestQueue.getInstance(getActivity()).cancelAll(mMenu.getUrl());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Null until onCreateView has run.
		if (mRefreshView != null) {
			mRefreshView.updateVisibility(true);
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		// Merges all categories of the response into mList in order, then refreshes whichever view
		// this template built; at most one of mBoardView and mGridAdapter is non-null.
		RecommendOtherPage page = new RecommendOtherPage(response);
		mList.clear();
		for (RecommendSubColumn column : page.getCate()) {
			mList.addAll(column.getApps());
		}
		if (mBoardView != null) {
			mBoardView.init(mList);
		}
		if (mGridAdapter != null) {
			mGridAdapter.notifyDataSetChanged();
		}
	}
}
