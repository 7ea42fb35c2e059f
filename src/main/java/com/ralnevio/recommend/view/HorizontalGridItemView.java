/*
 * Builds one grid cell as a vertical stack, in the order the constructor adds them: the icon,
 * three single-line centred texts for name, size and download count, and a fixed-size download
 * label. Every size is scaled by the screen density once, in the constructor. The setters only
 * change content: setIcon hands the URL and the shared Volley image loader to the icon. Callers
 * reach the download label through getDownloadText to set its text as download state changes.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.v4.b.x;

/**
 * One app of a grid row: icon, name, size, download count and the download button text.
 */
public class HorizontalGridItemView extends LinearLayout {
    private x mIcon;
    private TextView mName, mSize, mCount, mDownloadText;

    public HorizontalGridItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);
        // The cast truncates after scaling, so a dimen of 7 at density 1.5 gives 10 pixels, not
        // 10.5. The same value, halved, becomes the download label's top margin, here 5.
        int padding = (int) (RecommendResources.DIMEN_APP_ICON_VERTICAL_PADDING * density);
        setPadding(0, padding, 0, padding);

        mIcon = new x(context);
        mIcon.setDefaultImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_ICON_DEFAULT));
        int iconSize = RecommendUtils.getDensitySize(RecommendResources.DIMEN_APP_ICON_SIZE * 2, density);
        addView(mIcon, new LayoutParams(iconSize, iconSize));

        mName = addText(context, RecommendResources.FONT_SECOND_SIZE, RecommendResources.COLOR_TEXT_TOP);
        mSize = addText(context, RecommendResources.FONT_THIRD_SIZE, RecommendResources.COLOR_TEXT_SECOND);
        mCount = addText(context, RecommendResources.FONT_THIRD_SIZE, RecommendResources.COLOR_TEXT_SECOND);

        mDownloadText = new TextView(context);
        mDownloadText.setGravity(Gravity.CENTER);
        mDownloadText.setTextSize(RecommendResources.FONT_THIRD_SIZE);
        LayoutParams params = new LayoutParams((int) (RecommendResources.DIMEN_HDPI_BUTTON_WIDTH * density),
                (int) (RecommendResources.DIMEN_HDPI_BUTTON_HEIGHT * density));
        params.topMargin = padding / 2;
        addView(mDownloadText, params);
    }

    /**
     * Each call appends below the views already added, so the three calls in the constructor fix
     * the top-to-bottom order. Each text fills the cell's width, and long text is cut with an
     * ellipsis at the end.
     */
    private TextView addText(Context context, int size, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setIcon(String url) {
        mIcon.setImageUrl(url, VolleyRequestQueue.getImageLoader(getContext()));
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setSize(int size) {
        mSize.setText(RecommendUtils.getAppSize(size));
    }

    public void setCount(String count) {
        // String concatenation turns a null count into the text null followed by the suffix.
        mCount.setText(count + RecommendResources.STRING_DLCOUNT_SUFFIX);
    }

    public TextView getDownloadText() {
        return mDownloadText;
    }
}
