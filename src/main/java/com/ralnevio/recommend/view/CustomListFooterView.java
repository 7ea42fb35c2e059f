/*
 * Builds the load-more footer row for CustomAppListView: a centred horizontal strip holding a text
 * label and a small indeterminate spinner. It only creates and exposes the two views, and the list
 * decides when they are shown or hidden.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.recommend.util.RecommendResources;

public class CustomListFooterView extends RelativeLayout {
    private Context mContext;

    private float mDensity;

    private TextView mMore;

    private ProgressBar mMoreProgress;

    public CustomListFooterView(Context context) {
        super(context);
        mContext = context;
        // Density turns the dimension constants into pixels; for example, a height constant of 40
        // at density 2.0 gives 80 px.
        mDensity = mContext.getResources().getDisplayMetrics().density;

        init();
    }

    private void init() {
        LinearLayout llFooterView = new LinearLayout(mContext);
        llFooterView.setOrientation(LinearLayout.HORIZONTAL);
        llFooterView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (RecommendResources.DIMEN_CUSTOM_LIST_FOOTER_HEIGHT * mDensity)));
        llFooterView.setGravity(Gravity.CENTER);

        mMore = new TextView(mContext);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) (RecommendResources.DIMEN_CUSTOM_LIST_FOOTER_HEIGHT * mDensity));
        // The right margin uses DIMEN_CUSTOM_LIST_FOOTER_PADDING as raw pixels, without density
        // scaling.
        txtParams.setMargins(0, 0, RecommendResources.DIMEN_CUSTOM_LIST_FOOTER_PADDING, 0);
        mMore.setLayoutParams(txtParams);
        mMore.setGravity(Gravity.CENTER_VERTICAL);
        mMore.setText("加载更多数据");
        llFooterView.addView(mMore);

        // Passing the style attribute as defStyleAttr gives the small inverse spinner look without
        // a layout resource.
        mMoreProgress = new ProgressBar(mContext, null,
                android.R.attr.progressBarStyleSmallInverse);
        LinearLayout.LayoutParams proParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMoreProgress.setLayoutParams(proParams);
        mMoreProgress.setIndeterminate(true);
        llFooterView.addView(mMoreProgress);

        addView(llFooterView);
    }

    /**
     * Returned to CustomAppListView, which toggles its visibility together with the text and the
     * footer.
     */
    public ProgressBar getFooterProgress() {
        return mMoreProgress;
    }

    public TextView getFooterTextView() {
        return mMore;
    }
}
