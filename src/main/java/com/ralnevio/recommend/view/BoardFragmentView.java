/*
 * Shows one CustomAppListView filling a vertical layout and binds it to a BoardListAdapter built
 * from a copy of the supplied items. Callers construct the view, call init with data, then call
 * updateView after changing the list returned by getList. getListView gives access for refresh
 * listeners and completion calls.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.widget.BoardListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行与搜索列表主页面自定义view
 */
public class BoardFragmentView extends LinearLayout {
    private Context mContext;

    private BoardListAdapter mAdapter;

    private CustomAppListView mListView;

    private List<RecommendAppItem> mList;

    public BoardFragmentView(Context context) {
        super(context);
        this.mContext = context;

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView = new CustomAppListView(mContext);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mListView);
    }

    public List<RecommendAppItem> getList() {
        return mList;
    }

    public CustomAppListView getListView() {
        return mListView;
    }

    /**
     * Requires a non-null list. Items are copied one by one, so later changes to the caller's list
     * are not seen, while changes made through getList affect the same list object given to the
     * adapter.
     */
    public void init(List<RecommendAppItem> list) {
        mListView.setDivider(null);
        mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        mAdapter = new BoardListAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);

    }

    /**
     * Does nothing until init has created the adapter.
     */
    public void updateView() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
}
