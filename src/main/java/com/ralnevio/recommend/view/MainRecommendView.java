/*
 * Shows the recommend home page as a content column (title bar, tab strip, underline and, after
 * init, a ViewPager), with the refresh view stacked over it. init builds one CustomFragment and
 * one tab per menu of a RecommendHomePage, and may be called again: it first removes the old
 * fragments and pager. The fragment list is shared by the pager's adapter and getFragmentList. Tab
 * clicks and page swipes both go through the pager, so selectTab keeps the tab colours in step.
 */
package com.ralnevio.recommend.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.recommend.CustomFragment;
import com.ralnevio.recommend.gsonobjects.RecommendHomePage;
import com.ralnevio.recommend.gsonobjects.RecommendMenu;
import com.ralnevio.recommend.util.RecommendResources;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: the title bar, one tab per menu of the home page over a pager of CustomFragments,
 * and the refresh view shown instead when the page can't be loaded.
 */
public class MainRecommendView extends FrameLayout {
    /**
     * Static, so every instance draws from one counter, and it is raised before each use, so no
     * two pagers get the same id.
     */
    private static int sPagerId = 0x7f0a0000;

    private FragmentActivity mActivity;
    private LinearLayout mContent;
    private LinearLayout mTabStrip;
    private ViewPager mPager;
    private RefreshView mRefreshView;
    private RecommendHomePage mPage;
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    public MainRecommendView(Context context) {
        super(context);
        // Throws ClassCastException unless the context is a FragmentActivity, whose support
        // fragment manager init needs.
        mActivity = (FragmentActivity) context;
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(RecommendResources.COLOR_BACKGROUND);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.addView(new TitleBarView(context, RecommendResources.STRING_RECOMMEND));
        mTabStrip = new LinearLayout(context);
        mTabStrip.setBackgroundColor(RecommendResources.COLOR_TABSTRIP_BACKGROUND);
        mContent.addView(mTabStrip, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (RecommendResources.DIMEN_DEFAULT_SUBTITLE_HEIGHT * density)));
        View underline = new View(context);
        underline.setBackgroundColor(RecommendResources.COLOR_TABSTRIP_UNDERLINE);
        mContent.addView(underline, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                RecommendResources.DIMEN_SEPERATOR_WIDTH));
        addView(mContent);

        // Added last, so in the FrameLayout it draws over the content and hides it while visible.
        mRefreshView = new RefreshView(context);
        addView(mRefreshView);
    }

    public void init(RecommendHomePage page) {
        mPage = page;
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // Old fragments go in one transaction before new ones are made. commitAllowingStateLoss
        // lets this run after the activity has saved its state, where commit would throw.
        if (!mFragments.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : mFragments) {
                transaction.remove(f);
            }
            transaction.commitAllowingStateLoss();
            mFragments.clear();
        }
        if (mPager != null) {
            mContent.removeView(mPager);
        }
        mTabStrip.removeAllViews();

        // For three menus the strip becomes tab, divider, tab, divider, tab, because a divider
        // goes before every tab but the first. selectTab relies on this layout.
        for (int i = 0; i < page.getMenu().size(); i++) {
            RecommendMenu menu = page.getMenu().get(i);
            mFragments.add(new CustomFragment(menu, page));
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(RecommendResources.COLOR_TABSTRIP_DIVIDER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecommendResources.DIMEN_SEPERATOR_WIDTH,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                params.topMargin = params.bottomMargin = RecommendResources.DIMEN_SEPERATOR_HEIGHT;
                mTabStrip.addView(divider, params);
            }
            TextView tab = new TextView(getContext());
            tab.setText(menu.getCatename());
            tab.setTextSize(RecommendResources.FONT_TOP_SIZE);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        // A new pager id each time, so that the new fragments are not taken for the removed ones.
        mPager = new ViewPager(getContext());
        mPager.setId(++sPagerId);
        // Keeps every page alive: with four menus the limit is three, so swiping tears no fragment
        // down. With one menu the difference is 0, which max lifts to 1.
        mPager.setOffscreenPageLimit(Math.max(1, mFragments.size() - 1));
        mPager.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        mContent.addView(mPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        selectTab(0);
        mRefreshView.updateVisibility(false);
    }

    private void selectTab(int position) {
        // Loops over the fragment count, not the child count, so only children 0, 2, 4 and so on
        // are cast to TextView. For position 1 with three tabs, children 0 and 4 get the normal
        // colour and child 2 the selected one.
        for (int i = 0; i < mFragments.size(); i++) {
            // Tabs stand at even indexes, dividers between them.
            ((TextView) mTabStrip.getChildAt(i * 2)).setTextColor(i == position ? RecommendResources.COLOR_TABSTRIP_SELECTED
                    : RecommendResources.COLOR_TABSTRIP_NORMAL);
        }
    }

    /**
     * Returns the list the adapter reads, so changes to it change the pager's pages.
     */
    public List<Fragment> getFragmentList() {
        return mFragments;
    }

    public void showRefreshView() {
        mRefreshView.updateVisibility(true);
    }

    public RefreshView getRefreshView() {
        return mRefreshView;
    }

    /**
     * Builds the tabs again for the new screen width, keeping the selected tab.
     */
    public void resetByChangeOrientation() {
        // Only init sets mPage, and init also creates mPager, so the pager is non-null here. The
        // page index is read before init replaces the pager and is then set on the new one.
        if (mPage != null) {
            int current = mPager.getCurrentItem();
            init(mPage);
            mPager.setCurrentItem(current);
        }
    }
}
