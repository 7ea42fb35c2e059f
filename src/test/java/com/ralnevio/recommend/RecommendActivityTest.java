/*
 * Launches RecommendActivity with publisher, placement and app version extras. It checks the home
 * tabs, columns and the "更多" hand-off, the failure view and its reload button, and the board and
 * grid pages of the second and third tabs. mActivity is kept so tests can read started Intents and
 * the activity's fragment list.
 */
package com.ralnevio.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnevio.host.HomeStart;
import com.ralnevio.host.RecommendServer;
import com.ralnevio.recommend.view.BoardFragmentView;
import com.ralnevio.recommend.view.CustomAppListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecommendActivityTest extends HostTest {

	private RecommendActivity mActivity;

	private View launchHome() {
		Intent intent = new Intent().putExtra("publisherID", "p1").putExtra("placementID", "s1").putExtra("appversion", "2.0");
		mActivity = launch(RecommendActivity.class, intent);
		return mActivity.getWindow().getDecorView();
	}

	@Test
	public void homePageShowsTabsColumnsAndApps() throws Exception {
		View decor = launchHome();
		// A ProgressDialog is shown first while the home page loads, and it is no longer showing
		// once the content has arrived.
		assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof ProgressDialog);
		await(decor, "跑酷小子");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(HomeStart.texts(decor).containsAll(java.util.Arrays.asList("推荐", "排行", "游戏", "今日热门", "更多", "1200次下载")));
		// getSID is static and holds the sid of the last home response.
		assertEquals("sid-home", RecommendActivity.getSID());
		withText(decor, "更多").performClick();
		// "更多" starts the more-list with the column's list URL and its name.
		Intent more = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(RecommendServer.BASE + "/api/list?id=11", more.getStringExtra("url"));
		assertEquals("今日热门", more.getStringExtra("column_name"));
	}

	@Test
	public void failingServerShowsRefreshViewThatReloads() throws Exception {
		RecommendServer.setBroken(true);
		View decor = launchHome();
		await(decor, "数据加载失败");
		RecommendServer.setBroken(false);
		// With the server working again, the reload button requests the home page anew and
		// replaces the failure view.
		withText(decor, "重新加载").performClick();
		await(decor, "跑酷小子");
		assertTrue(withText(decor, "数据加载失败") == null);
	}

	@Test
	public void categoryTabsLoadBoardAndGridPages() throws Exception {
		View decor = launchHome();
		await(decor, "跑酷小子");
		ViewPager pager = HomeStart.find(decor, ViewPager.class);
		// Jumps to the tab without smooth scrolling; the 300 ms pump lets its fragment attach.
		pager.setCurrentItem(1, false);
		host.runUntil(() -> false, 300);
		BoardFragmentView board = HomeStart.find(decor, BoardFragmentView.class);
		assertNotNull(board);
		assertTrue(host.runUntil(() -> board.getList() != null && board.getListView().getChildCount() > 0, 10000));
		// Eight board entries in this response.
		assertEquals(8, board.getList().size());
		await(decor, "2.93M|2400次下载");

		pager.setCurrentItem(2, false);
		host.runUntil(() -> false, 300);
		CustomFragment games = (CustomFragment) mActivity.mRecommendView.getFragmentList().get(2);
		// Searching only this fragment's tree avoids finding a CustomAppListView of another tab.
		CustomAppListView grid = HomeStart.find(games.getView(), CustomAppListView.class);
		// six apps in rows of three, and the footer
		assertTrue(host.runUntil(() -> grid.getAdapter().getCount() == 3, 10000));
		await(decor, "围棋大师");
	}
}
