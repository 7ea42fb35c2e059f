/*
 * Builds a centred vertical stack of the no-data image, its text and a reload button, and stays
 * GONE until updateVisibility(true) is called. A press on the button hides the view first and then
 * calls the listener's refreshData, so a listener whose reload fails can show it again. With no
 * listener set, the press only hides it. GONE rather than INVISIBLE also frees the space the view
 * held.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;

/**
 * Shown when a page failed to load: the no-data image, its text and a reload button that hides
 * this view and asks the RefreshDataListener for the data again.
 */
public class RefreshView extends LinearLayout {
    private RefreshDataListener mListener;

    public RefreshView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(RecommendResources.COLOR_BACKGROUND);
        // Consumes touches on its whole area, so when it covers other content, as in
        // MainRecommendView, taps do not reach the views beneath it.
        setClickable(true);

        ImageView image = new ImageView(context);
        image.setImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_NODATA));
        addView(image, new LayoutParams(RecommendUtils.getDensitySize(RecommendResources.DIMEN_NODATA_IMAGE_WIDTH * 2, density),
                RecommendUtils.getDensitySize(RecommendResources.DIMEN_NODATA_IMAGE_HEIGHT * 2, density)));

        TextView text = new TextView(context);
        text.setText(RecommendResources.STRING_NODATA_TEXT);
        text.setTextColor(RecommendResources.COLOR_TEXT_THIRD);
        text.setTextSize(RecommendResources.FONT_SECOND_SIZE);
        text.setGravity(Gravity.CENTER);
        addView(text);

        Button button = new Button(context);
        button.setText(RecommendResources.STRING_REFRESH_TEXT);
        button.setTextColor(RecommendResources.COLOR_WHITE);
        button.setTextSize(RecommendResources.FONT_SECOND_SIZE);
        // Clears the padding so the text has the whole fixed-size button, set by params below, to
        // lay out in.
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundDrawable(RecommendUtils.getSelectorDrawable(context, RecommendResources.IMAGENAME_COMMON_DOWNLOAD,
                RecommendResources.IMAGENAME_COMMON_DOWNLOAD_CLICK));
        LayoutParams params = new LayoutParams((int) (RecommendResources.DIMEN_REFRESH_BTN_WIDTH * density),
                (int) (RecommendResources.DIMEN_REFRESH_BTN_HEIGHT * density));
        params.topMargin = (int) (RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING * density);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVisibility(false);
                if (mListener != null) {
                    mListener.refreshData();
                }
            }
        });
        addView(button, params);
        setVisibility(View.GONE);
    }

    public void setRefreshDataListener(RefreshDataListener listener) {
        mListener = listener;
    }

    public void updateVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The single callback a host implements to load the page again after the reload button is
     * pressed.
     */
    public interface RefreshDataListener {
        void refreshData();
    }
}
