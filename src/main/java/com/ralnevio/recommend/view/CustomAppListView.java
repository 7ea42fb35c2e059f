/*
 * Adds a load-more footer to ListView, driven by its own scroll callbacks. onScroll only marks
 * that the last row was reached. When scrolling goes idle, onScrollStateChanged shows the footer,
 * enters REFRESHING and posts mLoadMore, which 1.5 seconds later calls the OnRefreshListener with
 * LOADING_MORE_INFO. The owner must then call onRefreshComplete or onRefreshError, because no
 * further load starts while the state is REFRESHING. Listeners set through setOnScrollListener are
 * stored and forwarded rather than replacing this view.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomAppListView extends ListView implements OnScrollListener {
    private static final int DEFAULT_DELAY_TIMER = 1500;

    public static final int LOADING_LATEST_INFO = 0;

    public static final int LOADING_MORE_INFO = 1;

    private static final int PULL_TO_REFRESH = 1;

    private static final int REFRESHING = 3;

    private RelativeLayout mFooterView = null;

    private TextView mMore = null;

    private ProgressBar mMoreProgress = null;

    /**
     * PULL_TO_REFRESH when idle, and REFRESHING from the moment the footer is shown until
     * onRefreshComplete runs.
     */
    private int mRefreshState;

    /**
     * Bottom position that last marked a load, so resting on the same bottom row does not mark it
     * again; -1 means none.
     */
    private int mSavedLastVisibleIndex = -1;

    private Handler mMoreHandler = new Handler();

    private OnScrollListener mOnScrollListener = null;

    private OnRefreshListener mRefreshListener = null;

    private boolean needLoadMore = false;

    public CustomAppListView(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mRefreshState = PULL_TO_REFRESH;
        // Registered through super because the overridden setOnScrollListener only stores an
        // outside listener for forwarding.
        super.setOnScrollListener(this);

        CustomListFooterView footer = new CustomListFooterView(context);
        mMore = footer.getFooterTextView();
        mMoreProgress = footer.getFooterProgress();
        mFooterView = footer;
        // The footer counts as a row in totalItemCount, and the bottom test in onScroll relies on
        // that.
        addFooterView(mFooterView);
        mFooterView.setVisibility(View.GONE);
        setDividerHeight(0);
    }

    private void showLoadMoreContent() {
        setFooterDividersEnabled(true);
        mFooterView.setVisibility(View.VISIBLE);
        mMore.setVisibility(View.VISIBLE);
        mMoreProgress.setVisibility(View.VISIBLE);
        mRefreshState = REFRESHING;
    }

    private final Runnable mLoadMore = new Runnable() {
        @Override
        public void run() {
            RefreshListView(LOADING_MORE_INFO);
        }
    };

    /**
     * Cancels a pending delayed load first, so a direct call does not also fire the listener when
     * the timer expires.
     */
    public void RefreshListView(int what) {
        if (mMoreHandler != null)
            mMoreHandler.removeCallbacks(mLoadMore);

        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(what);
        }
    }

    public void SetOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Acts only while REFRESHING, and updateSize is not read. Hides the footer again and clears
     * needLoadMore, so the next idle state does not start another load.
     */
    public void onRefreshComplete(int updateSize) {
        if (mFooterView != null) {
            if (mRefreshState == REFRESHING) {
                mRefreshState = PULL_TO_REFRESH;

                mMore.setVisibility(View.GONE);
                mMoreProgress.setVisibility(View.GONE);

                setFooterDividersEnabled(false);
                mFooterView.setVisibility(View.GONE);
                needLoadMore = false;
            }
        }
    }

    /**
     * Ends the load and clears the saved position so that scrolling to the same bottom row can
     * request the data again after a failure.
     */
    public void onRefreshError() {
        onRefreshComplete(0);
        resetLastVisibleIndex();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: four data rows plus the footer give totalItemCount 5, and reaching position 4
        // with a different saved index marks a load. The last condition needs at least two data
        // rows, so one data row plus the footer (last position 1) never triggers.
        if ((visibleItemCount > 0) && (getLastVisiblePosition() == totalItemCount - 1)
                && (getLastVisiblePosition() != mSavedLastVisibleIndex)
                && (mRefreshState != REFRESHING) && (getLastVisiblePosition() > 1)) {
            mSavedLastVisibleIndex = getLastVisiblePosition();
            needLoadMore = true;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int screenState) {
        if (screenState == OnScrollListener.SCROLL_STATE_IDLE) {
            // On idle the adapter is refreshed; a wrapped adapter is reached through
            // getWrappedAdapter and is expected to be a BaseAdapter.
            if (getAdapter() != null) {
                if (getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                } else if (getAdapter() instanceof HeaderViewListAdapter) {
                    ((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter())
                            .notifyDataSetChanged();
                }
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, screenState);
        }
        switch (screenState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                // A mark is ignored while a load is pending; otherwise the footer stays visible
                // for DEFAULT_DELAY_TIMER ms before the listener is called.
                if (needLoadMore) {
                    if (mRefreshState != REFRESHING) {
                        showLoadMoreContent();
                        mRefreshState = REFRESHING;
                        mMoreHandler.postDelayed(mLoadMore, DEFAULT_DELAY_TIMER);
                    }
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }

    }

    public void resetLastVisibleIndex() {
        mSavedLastVisibleIndex = -1;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public interface OnRefreshListener {

        void onRefresh(int what);

    }
}
