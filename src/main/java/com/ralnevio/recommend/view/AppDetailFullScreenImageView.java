/*
 * Pages through a list of screenshot URLs full screen, starting at a given one, with a row of dots
 * overlaid near the bottom. initFullScreenImageView adds one dot per URL and gives the pager an
 * adapter that creates a page only when the pager asks for it. A page change listener keeps the
 * dots in step with the page shown.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.recommend.util.RecommendResources;
import com.ralnevio.recommend.util.RecommendUtils;
import com.ralnevio.recommend.util.VolleyRequestQueue;
import com.ralnevio.v4.b.x;

/**
 * Screenshots full screen, one a page, with a dot per screenshot marking the one shown.
 */
public class AppDetailFullScreenImageView extends FrameLayout {
    private ViewPager mPager;
    private LinearLayout mIndicators;

    public AppDetailFullScreenImageView(Context context) {
        super(context);
        setBackgroundColor(RecommendResources.COLOR_BLACK);
        mPager = new ViewPager(context);
        mPager.setId(0x7f0b0001);
        addView(mPager);
        mIndicators = new LinearLayout(context);
        mIndicators.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The dots sit half a title bar height above the bottom edge, scaled by screen density.
        params.bottomMargin = (int) (RecommendResources.DIMEN_DEFAULT_TITLE_HEIGHT * context.getResources().getDisplayMetrics().density / 2);
        addView(mIndicators, params);
    }

    /**
     * Adds to any dots already present, so it is meant to be called once per view. seq should be
     * an index into urls; otherwise no dot is marked.
     */
    public void initFullScreenImageView(final String[] urls, int seq) {
        final Context context = getContext();
        int margin = (int) (RecommendResources.DIMEN_HSVIEW_MARGIN * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.length; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicators.addView(dot, params);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, since instantiateItem returns the view it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                x image = new x(context);
                image.setDefaultImageDrawable(RecommendUtils.getDrawable(context, RecommendResources.IMAGENAME_DETAIL_DEFAULT));
                image.setImageUrl(urls[position], VolleyRequestQueue.getImageLoader(context));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container and rebuilt if the user
                // comes back to them.
                container.removeView((View) object);
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
        mPager.setCurrentItem(seq);
        // Marked directly as well, because when seq is 0 the pager is already on that page and
        // reports no page change.
        selectIndicator(seq);
    }

    /**
     * Reloads the selected or unselected image for every dot, so exactly one dot shows as selected
     * when position is in range.
     */
    private void selectIndicator(int position) {
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            ((ImageView) mIndicators.getChildAt(i)).setImageDrawable(RecommendUtils.getDrawable(getContext(),
                    i == position ? RecommendResources.IMAGENAME_DETAIL_FULLSCREEN_SELECT_INDICATOR
                            : RecommendResources.IMAGENAME_DETAIL_FULLSCREEN_UNSELECT_INDICATOR));
        }
    }
}
