/*
 * Drives the more-list, app detail and full-screen screenshot activities against RecommendServer's
 * list?id=11 and detail?id=101 responses. It covers loading the next page when scrolling stops at
 * the list's end, failure views, the detail texts and download progress, and the hand-off of
 * screenshot URLs to the full-screen pager. The server's broken flag is switched mid-test to make
 * single requests fail.
 */
package com.ralnevio.recommend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ralnevio.host.HomeStart;
import com.ralnevio.host.RecommendServer;
import com.ralnevio.recommend.view.CustomAppListView;
import com.ralnevio.recommend.view.CustomHSView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MoreAndDetailTest extends HostTest {
	private static final String LIST = RecommendServer.BASE + "/api/list?id=11";
	private static final String DETAIL = RecommendServer.BASE + "/api/detail?id=101&appid=101&stuffid=5101";

	@Test
	public void moreListLoadsTheNextPageAtItsEnd() throws Exception {
		RecommendMoreActivity activity = launch(RecommendMoreActivity.class, new Intent().putExtra("url", LIST).putExtra("column_name", "今日热门"));
		View decor = activity.getWindow().getDecorView();
		await(decor, "随手记账");
		await(decor, "今日热门");
		CustomAppListView list = HomeStart.find(decor, CustomAppListView.class);
		// The last child is the footer row; it is read again later after the list has laid out
		// anew.
		View footer = list.getChildAt(list.getChildCount() - 1);
		// Nine adapter positions after the first page; after the second page the test waits for
		// thirteen.
		assertEquals(9, list.getAdapter().getCount());
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PBReport")) {
			// The result accumulates with |=, so any PBReport entry that starts with "present 3 "
			// and ends with category 11, source 7 and sid "sid-list" passes.
			reported |= item.msg.startsWith("present 3 ") && item.msg.endsWith("&cateid=11&sf=7&sid=sid-list");
		}
		assertTrue(reported);

		// stopping before the end loads nothing
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The condition is never true, so this only pumps the looper for 200 ms and gives a
		// wrongly started load time to show.
		host.runUntil(() -> false, 200);
		assertEquals(9, list.getAdapter().getCount());

		list.setSelection(8);
		// Position 8 is the last of the nine, so the list is now at its end.
		host.runUntil(() -> list.getLastVisiblePosition() == 8, 2000);
		// a failing page ends the load, and the next stop at the end asks again
		RecommendServer.setBroken(true);
		// Stopping at the end starts the next page request, which the broken server answers with
		// 500.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The footer view at the end is hidden once the failed load finishes.
		View end = list.getChildAt(list.getChildCount() - 1);
		assertTrue(host.runUntil(() -> end.getVisibility() == View.GONE, 10000));
		RecommendServer.setBroken(false);
		list.setSelection(8);
		// Pumped so the list lays out at its end again before the next idle stop.
		host.runUntil(() -> false, 200);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		footer = list.getChildAt(list.getChildCount() - 1);
		// The footer shows while the second page is loading.
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Four more positions arrive with the second page, after which the footer is hidden again.
		assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 13, 10000));
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void moreListFailingFirstPageShowsRefreshView() throws Exception {
		RecommendServer.setBroken(true);
		// The first page request gets a 500, so the failure text appears instead of any list.
		View decor = launch(RecommendMoreActivity.class, new Intent().putExtra("url", LIST).putExtra("column_name", "x")).getWindow().getDecorView();
		await(decor, "数据加载失败");
	}

	@Test
	public void detailShowsTheAppAndOpensItsScreenshots() throws Exception {
		RecommendAppDetailActivity activity = launch(RecommendAppDetailActivity.class,
				new Intent().putExtra("url", DETAIL).putExtra("package", "com.example.app101"));
		View decor = activity.getWindow().getDecorView();
		await(decor, "跑酷小子");
		// Each of these texts must already be shown once the app name has appeared.
		for (String text : new String[] { "应用详情", "1.46M  1.0.0", "应用描述", "喜欢（10）", "一般（0）", "极速下载" }) {
			assertTrue(text, withText(decor, text) != null);
		}
		withText(decor, "展开").performClick();
		await(decor, "收起");
		// The download comes from /dl/, which the server writes in 8 KB parts with pauses, so the
		// "0%" progress label is visible. runUntil also answers an Intent of archive type by
		// registering the package.
		withText(decor, "极速下载").performClick();
		await(decor, "0%");
		await(decor, "安装");

		// The first child of CustomHSView holds one thumbnail per screenshot.
		ViewGroup strip = (ViewGroup) HomeStart.find(decor, CustomHSView.class).getChildAt(0);
		assertEquals(3, strip.getChildCount());
		strip.getChildAt(1).performClick();
		Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RecommendAppDetailFullScreenImage.class.getName(), full.getComponent().getClassName());
		// Tapping the second thumbnail passes its index 1 as seq, along with all three URLs.
		assertEquals(1, full.getIntExtra("seq", -1));
		assertEquals(3, full.getStringArrayExtra("url").length);
	}

	@Test
	public void detailWithAnErrorShowsNoContent() throws Exception {
		// id=0 makes the server serve detail-0.json.
		View decor = launch(RecommendAppDetailActivity.class, new Intent().putExtra("url", RecommendServer.BASE + "/api/detail?id=0"))
				.getWindow().getDecorView();
		// Pumped first, so a late render of the response's content would be caught by the null
		// checks.
		host.runUntil(() -> false, 500);
		assertNull(withText(decor, "坏数据"));
		assertNull(withText(decor, "极速下载"));
		await(decor, "数据加载失败");
	}

	@Test
	public void fullScreenOpensAtTheTappedScreenshot() throws Exception {
		String[] urls = { RecommendServer.BASE + "/img/thumb.png", RecommendServer.BASE + "/img/icon.png", RecommendServer.BASE + "/img/thumb.png" };
		// With seq 2 and three URLs, the pager must open on the last page.
		RecommendAppDetailFullScreenImage activity = launch(RecommendAppDetailFullScreenImage.class, new Intent().putExtra("url", urls).putExtra("seq", 2));
		ViewPager pager = HomeStart.find(activity.getWindow().getDecorView(), ViewPager.class);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(3, pager.getAdapter().getCount());
	}
}
