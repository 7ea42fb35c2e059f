/*
 * Lays out two DoubleBoardItemView cards side by side as one ranking row, each in an equal-width
 * cell weighted 1.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.recommend.gsonobjects.RecommendAppItem;

/**
 * 双排行自定义view
 * <p>
 * 左右两个排行Item View
 * </p>
 */
public class DoubleBoardView extends LinearLayout {
    private Context mContext;

    private int mDefaultMargin;

    public DoubleBoardView(Context context) {
        super(context);
        this.mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        mDefaultMargin = (int) (6 * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * A null right item still adds its cell but hides it with INVISIBLE, so the cell keeps its
     * space and the left card stays at half width.
     */
    public void addLayoutView(RecommendAppItem left, RecommendAppItem right) {
        addItemView(left, true);
        addItemView(right, false);
        if (right == null) {
            getChildAt(1).setVisibility(View.INVISIBLE);
        }
    }

    private void addItemView(RecommendAppItem item, boolean leftEdge) {
        LinearLayout container = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        // Outer edges get the full 6 dp margin and inner edges half of it. At density 2.0 the
        // margin is 12 px and each inner side 6 px, so the gap between the cards is 12 px.
        params.setMargins(leftEdge ? mDefaultMargin : mDefaultMargin / 2, mDefaultMargin,
                leftEdge ? mDefaultMargin / 2 : mDefaultMargin, 0);
        container.setLayoutParams(params);

        DoubleBoardItemView itemView = new DoubleBoardItemView(mContext);
        // A null item leaves the card with no children.
        if (item != null)
            itemView.initItemView(item);
        container.addView(itemView);
        addView(container);
    }
}
