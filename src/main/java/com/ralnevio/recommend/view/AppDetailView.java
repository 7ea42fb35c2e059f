/*
 * Lays out one app's detail page once in the constructor, with empty fields, and fills it from a
 * detail object in updateDetailContent. That method may be called again, since it clears the old
 * screenshots first. The scroll area sits between a title bar and a fixed bottom bar and is the
 * only part updateVisibility hides or shows. Tapping a screenshot opens the full-screen viewer
 * with all the URLs and the tapped index. The bottom bar's button opens, installs or downloads the
 * app through RecommendUtils, and its text is driven by updateProgress.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.recommend.RecommendAppDetailFullScreenImage;
import com.ralnevio.recommend.gsonobjects.RecommendAppDetail;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.v4.b.x;

/**
 * One app's detail: icon, name, size and version, the screenshots strip, the folded description,
 * the praise counts, and the bottom download bar.
 */
public class AppDetailView extends LinearLayout {
    /**
     * Screen density, used by dp to scale the resource sizes.
     */
    private float mDensity;
    private ScrollView mScrollView;
    private x mIcon;
    private TextView mName, mInfo, mIntro, mExpand, mPraise, mUnpraise;
    private LinearLayout mThumbs;
    private BottomView mBottomView;
    /**
     * Whether the description shows in full.
     */
    private boolean mExpanded = false;

    public AppDetailView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(RecommendResources.COLOR_BACKGROUND);
        addView(new TitleBarView(context, RecommendResources.STRING_DETAIL_TITLE));

        mScrollView = new ScrollView(context);
        // Zero height with weight 1 lets the scroll area take whatever height the title bar and
        // bottom bar leave.
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING);
        content.setPadding(padding, padding, padding, padding);
        mScrollView.addView(content);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        mIcon = new x(context);
        mIcon.setDefaultImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_ICON_DEFAULT));
        header.addView(mIcon, new LayoutParams(dp(RecommendResources.DIMEN_BOARD_APP_ICON_SIZE), dp(RecommendResources.DIMEN_BOARD_APP_ICON_SIZE)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        mName = addText(texts, RecommendResources.FONT_TOP_SIZE, RecommendResources.COLOR_TEXT_TOP);
        mInfo = addText(texts, RecommendResources.FONT_THIRD_SIZE, RecommendResources.COLOR_TEXT_SECOND);
        header.addView(texts);
        content.addView(header);

        CustomHSView hsView = new CustomHSView(context);
        hsView.setParentView(mScrollView);
        hsView.setBackgroundColor(RecommendResources.COLOR_HSVIEW_BG);
        mThumbs = new LinearLayout(context);
        mThumbs.setGravity(Gravity.CENTER_VERTICAL);
        hsView.addView(mThumbs);
        LayoutParams hsParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(RecommendResources.DIMEN_HSVIEW_LAYOUT_HEIGHT));
        // The screenshot strip is separated from the header by the same padding as the page.
        hsParams.topMargin = padding;
        content.addView(hsView, hsParams);

        addText(content, RecommendResources.FONT_SECOND_SIZE, RecommendResources.COLOR_TEXT_TOP).setText(RecommendResources.STRING_DETAIL_DES);
        mIntro = addText(content, RecommendResources.FONT_THIRD_SIZE, RecommendResources.COLOR_TEXT_THIRD);
        mExpand = addText(content, RecommendResources.FONT_THIRD_SIZE, RecommendResources.COLOR_GREEN);
        mExpand.setGravity(Gravity.RIGHT);
        mExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        // Starts folded: the description shows at most three lines ending in an ellipsis, and the
        // toggle shows the expand text with a down arrow.
        setExpanded(false);

        LinearLayout praise = new LinearLayout(context);
        praise.setGravity(Gravity.CENTER);
        mPraise = addText(praise, RecommendResources.FONT_SECOND_SIZE, RecommendResources.COLOR_TEXT_SECOND);
        mPraise.setCompoundDrawablesWithIntrinsicBounds(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_DETAIL_PRAISE), null, null, null);
        mUnpraise = addText(praise, RecommendResources.FONT_SECOND_SIZE, RecommendResources.COLOR_TEXT_SECOND);
        mUnpraise.setCompoundDrawablesWithIntrinsicBounds(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_DETAIL_UNPRAISE), null, null, null);
        // The praise row is horizontal, so addText gives each count an equal half of its width.
        content.addView(praise, new LayoutParams(LayoutParams.MATCH_PARENT, dp(RecommendResources.DIMEN_PRAISE_HEIGHT)));

        mBottomView = new BottomView(context);
        // Added to the outer layout rather than the scroll content, so the bar stays fixed at the
        // bottom while the details scroll.
        addView(mBottomView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(RecommendResources.DIMEN_DEFAULT_TITLE_HEIGHT)));
    }

    /**
     * Multiplies and truncates: 45 at density 1.5 gives 67.5 and so 67 pixels. This differs from
     * RecommendUtils.getDensitySize, which also halves the size and rounds.
     */
    private int dp(int size) {
        return (int) (size * mDensity);
    }

    /**
     * A vertical parent gives the text a full-width row; a horizontal parent gives it an equal
     * weighted share. Both kinds of parent accept these LinearLayout params.
     */
    private TextView addText(LinearLayout parent, int size, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(size);
        tv.setTextColor(color);
        parent.addView(tv, parent.getOrientation() == LinearLayout.VERTICAL ? new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT) : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Integer.MAX_VALUE lifts the line limit; folded text stops at three lines.
        mIntro.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        mIntro.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        mExpand.setText(expanded ? RecommendResources.STRING_DETAIL_FOLD : RecommendResources.STRING_DETAIL_EXPAND);
        mExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, RecommendUtils.getDrawable(getContext(),
                expanded ? RecommendResources.IMAGENAME_DETAIL_INDICATOR_UP : RecommendResources.IMAGENAME_DETAIL_INDICATOR_DOWN), null);
    }

    public BottomView getBottomView() {
        return mBottomView;
    }

    /**
     * INVISIBLE keeps the scroll area's space, so the title and bottom bars stay where they are
     * while it is hidden.
     */
    public void updateVisibility(boolean visible) {
        mScrollView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateDetailContent(final RecommendAppDetail detail) {
        final Context context = getContext();
        mIcon.setImageUrl(detail.getIcon(), VolleyRequestQueue.getImageLoader(context));
        mName.setText(detail.getName());
        // Size and version on one line. 524288 bytes gives 512K and 2457600 bytes gives 2.34M,
        // each followed by two spaces and the version.
        mInfo.setText(RecommendUtils.getAppSize(detail.getSize()) + "  " + detail.getVer());
        mIntro.setText(detail.getIntro());
        mPraise.setText(RecommendResources.STRING_PRAISE + detail.getPraise() + RecommendResources.STRING_UNPRAISE_SUFFIX);
        mUnpraise.setText(RecommendResources.STRING_UNPRAISE + detail.getUnpraise() + RecommendResources.STRING_UNPRAISE_SUFFIX);

        // Cleared first so that calling this again replaces the screenshots instead of appending
        // to them.
        mThumbs.removeAllViews();
        // A missing thumbs array gives an empty strip.
        final String[] thumbs = detail.getThumbs() == null ? new String[0] : detail.getThumbs();
        // One placeholder is decoded once and set on every thumbnail.
        Drawable placeholder = RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_DETAIL_DEFAULT);
        for (int i = 0; i < thumbs.length; i++) {
            x thumb = new x(context);
            thumb.setDefaultImageDrawable(placeholder);
            thumb.setImageUrl(thumbs[i], VolleyRequestQueue.getImageLoader(context));
            // Copy of the loop index for the listener, which opens the viewer at this screenshot
            // with the full URL array.
            final int seq = i;
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecommendAppDetailFullScreenImage.class);
                    intent.putExtra("url", thumbs);
                    intent.putExtra("seq", seq);
                    context.startActivity(intent);
                }
            });
            LayoutParams params = new LayoutParams(dp(RecommendResources.DIMEN_THUMB_WIDTH), dp(RecommendResources.DIMEN_THUMB_HEIGHT));
            params.setMargins(dp(RecommendResources.DIMEN_HSVIEW_MARGIN), 0, dp(RecommendResources.DIMEN_HSVIEW_MARGIN), 0);
            mThumbs.addView(thumb, params);
        }
        // The bar learns the URL and package only here; until then its clicks do nothing.
        mBottomView.setApp(detail.getDownurl(), detail.getPackname());
        // The content is revealed only once it is filled.
        updateVisibility(true);
    }

    /**
     * The bottom bar: the download progress under the download text, whose tag is the package
     * name so that RecommendDownloadViewUtil finds it.
     */
    public class BottomView extends FrameLayout {
        private ProgressBar mProgress;
        private TextView mDownloadText;
        /**
         * Null until setApp runs; onClick ignores taps while mUrl is null.
         */
        private String mUrl, mPackage;

        BottomView(final Context context) {
            super(context);
            setBackgroundColor(RecommendResources.COLOR_WHITE);
            int padding = dp(RecommendResources.DIMEN_DEFAULT_HORIZONTAL_PADDING);
            setPadding(padding, padding, padding, padding);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 100 makes the progress values percentages.
            mProgress.setMax(100);
            addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mDownloadText = new TextView(context);
            mDownloadText.setGravity(Gravity.CENTER);
            mDownloadText.setTextColor(RecommendResources.COLOR_WHITE);
            mDownloadText.setTextSize(RecommendResources.FONT_TOP_SIZE);
            mDownloadText.setText(RecommendResources.STRING_DETAIL_DOWNLOAD);
            mDownloadText.setBackgroundDrawable(RecommendUtils.getNinePatchDrawable(context, RecommendResources.IMAGENAME_DETAIL_DOWNLOAD_BG));
            mDownloadText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downloadClickProgress returns false only when it started a download, so only
                    // then are the bar reset to 0 and the text set to 0%. Opening or installing
                    // the app leaves both as they are.
                    if (mUrl != null && !RecommendUtils.downloadClickProgress(context, mUrl, mPackage)) {
                        updateProgress(0);
                    }
                }
            });
            addView(mDownloadText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        void setApp(String url, String packageName) {
            mUrl = url;
            mPackage = packageName;
            mDownloadText.setTag(packageName);
            // getStartIntent gives null when the package has no launch intent, as when it is not
            // installed.
            RecommendDownloadViewUtil.initdownloadText(getContext(), RecommendUtils.getStartIntent(getContext(), packageName), mDownloadText, packageName);
        }

        /**
         * Below 100 the text shows the percentage, so 42 gives 42%. At 100 the bar fills but the
         * text keeps whatever it showed last.
         */
        public void updateProgress(int progress) {
            mProgress.setProgress(progress);
            if (progress < 100) {
                mDownloadText.setText(progress + "%");
            }
        }

        public TextView getDownloadText() {
            return mDownloadText;
        }
    }
}
