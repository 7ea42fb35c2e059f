/*
 * Builds a horizontal bar of fixed height holding a back button, a one-line title and a logo. The
 * bar sets its own layout params. Parents that add it with plain addView, as MainRecommendView and
 * MoreAppView do, therefore get the density-scaled height. Screens of 400 dpi or more take a
 * separate image set for both the back button and the logo.
 */
package com.ralnevio.recommend.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;

/**
 * Title bar of the recommend pages: a back button that finishes the Activity, the title and the
 * logo.
 */
public class TitleBarView extends LinearLayout {

    public TitleBarView(final Context context, String title) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        boolean hdpi = context.getResources().getDisplayMetrics().densityDpi >= 400;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(RecommendResources.COLOR_GREEN);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (RecommendResources.DIMEN_DEFAULT_TITLE_HEIGHT * density)));

        ImageView back = new ImageView(context);
        back.setImageDrawable(RecommendUtils.getSelectorDrawable(context,
                hdpi ? RecommendResources.IMAGENAME_BACK_HDPI : RecommendResources.IMAGENAME_BACK_NORMAL,
                hdpi ? RecommendResources.IMAGENAME_BACK_HDPI_CLICK : RecommendResources.IMAGENAME_BACK_NORMAL_CLICK));
        back.setClickable(true);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity, the back button does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addView(back, new LayoutParams(RecommendUtils.getDensitySize(RecommendResources.DIMEN_BACK_BTN_WIDTH, density),
                RecommendUtils.getDensitySize(RecommendResources.DIMEN_BACK_BTN_HEIGHT, density)));

        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(RecommendResources.COLOR_WHITE);
        text.setTextSize(RecommendResources.FONT_TITLE_SIZE);
        text.setSingleLine();
        // Width 0 with weight 1 gives the title all the width left between the back button and the
        // logo.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView logo = new ImageView(context);
        logo.setImageDrawable(RecommendUtils.getDrawable(context,
                hdpi ? RecommendResources.IMAGENAME_COCO_LOGO_DPI400 : RecommendResources.IMAGENAME_COCO_LOGO));
        LayoutParams params = new LayoutParams(RecommendUtils.getDensitySize(RecommendResources.DIMEN_COCO_LOGO_WIDTH * 2, density),
                RecommendUtils.getDensitySize(RecommendResources.DIMEN_COCO_LOGO_HEIGHT * 2, density));
        // Only the logo gets a margin, which keeps it inset from the right edge while the back
        // button sits flush at the left.
        params.rightMargin = (int) (RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING * density);
        addView(logo, params);
    }
}
