/*
 * Horizontal scroller for use inside a ScrollView set through setParentView, which is dereferenced
 * on touch and so must be set first. On down it blocks the parent from intercepting. Each move
 * then either scrolls here or releases the gesture to the parent, depending on distance and angle.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * 自定义横向滚动控件
 * <p>
 * 解决控件可在ScrollView中正常使用，使其滚动不冲突
 * </p>
 */
public class CustomHSView extends HorizontalScrollView {
    public CustomHSView(Context context) {
        super(context);
    }

    /**
     * About 2.414, the tangent of 67.5 degrees; moves nearer to horizontal than that angle have a
     * lower vertical-to-horizontal ratio.
     */
    private static final double CRITICAL_RATE_VALUE = Math.tan(Math.toRadians(67.5));

    private static final int DEFAULT_GAP = 20;

    private float mDownX;

    private float mDownY;

    private ScrollView mParentView;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownX = ev.getX();
                mParentView.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xGap = Math.abs(mDownX - ev.getX());
                float rate = Math.abs(Math.abs(mDownY - ev.getY()) / xGap);
                // Example: from (0,0) to (30,60) gives xGap 30 and ratio 2, so this view scrolls;
                // to (30,90) gives ratio 3 and the parent is released, as it is while xGap is at
                // most 20 px.
                if (xGap > DEFAULT_GAP && rate < CRITICAL_RATE_VALUE) {
                    result = super.onTouchEvent(ev);
                } else {
                    mParentView.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Falls through so super still handles the up event.
                mParentView.requestDisallowInterceptTouchEvent(true);
            default:
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }

    public void setParentView(ScrollView parentView) {
        mParentView = parentView;
    }

}
