/*
 * Stacks a title bar with the given title over a CustomAppListView that has no dividers and, with
 * height 0 and weight 1, fills the remaining height. getListView hands the list to the caller to
 * fill.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.ralnevio.recommend.util.RecommendResources;

/**
 * The More page: a title bar with the column's name over the paged app list.
 */
public class MoreAppView extends LinearLayout {
    private CustomAppListView mListView;

    public MoreAppView(Context context, String title) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(RecommendResources.COLOR_BACKGROUND);
        addView(new TitleBarView(context, title));
        mListView = new CustomAppListView(context);
        mListView.setDivider(null);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public CustomAppListView getListView() {
        return mListView;
    }
}
