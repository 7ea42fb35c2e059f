/*
 * Drives download flows end to end through the inherited launch, await and host helpers. Each test
 * presses the download control on a board row, an index board card, a More list row or a detail
 * page. It then checks that the label moves through percentages to 安装, to 打开 after another press,
 * and back after host.uninstall. Each wait is host.runUntil with a millisecond limit, asserted
 * true. The last test calls RecommendDownloadViewUtil directly on hand-built views tagged with
 * package names.
 */
package com.ralnevio.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.host.HomeStart;
import com.ralnevio.host.RecommendServer;
import com.ralnevio.recommend.gsonobjects.RecommendAppItem;
import com.ralnevio.recommend.util.RecommendDownloadViewUtil;
import com.ralnevio.recommend.view.BoardFragmentView;
import com.ralnevio.recommend.view.DoubleBoardItemView;
import com.ralnevio.recommend.view.DoubleBoardView;
import com.ralnevio.recommend.view.HorizontalGridItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class DownloadTest extends HostTest {

	@Test
	public void boardDownloadInstallsAndOpensTheApp() throws Exception {
		RecommendActivity activity = launch(RecommendActivity.class, new Intent().putExtra("publisherID", "p1"));
		View decor = activity.getWindow().getDecorView();
		await(decor, "跑酷小子");
		// Switches to the second page without animation, so the board fragment's view exists to be
		// found.
		HomeStart.find(decor, ViewPager.class).setCurrentItem(1, false);
		BoardFragmentView board = HomeStart.find(decor, BoardFragmentView.class);
		assertTrue(host.runUntil(() -> board.getListView().getChildCount() > 1, 10000));
		DoubleBoardItemView row = (DoubleBoardItemView) board.getListView().getChildAt(0);
		// The download view holds the button at child 0 and the label at child 1, the layout the
		// last test builds by hand.
		ImageView button = (ImageView) row.getDownloadView().getChildAt(0);
		TextView label = (TextView) row.getDownloadView().getChildAt(1);
		RecommendAppItem item = board.getList().get(0);
		// Progress is -1 before any press, and the first press sets it to 0 and shows 0% at once,
		// before any polling.
		assertEquals(-1, item.getProgress());

		button.performClick();
		assertEquals("0%", label.getText().toString());
		assertEquals(0, item.getProgress());
		Set<String> seen = new HashSet<String>();
		// add runs on every poll, so the set collects each distinct label shown until 安装 first
		// appears.
		assertTrue(host.runUntil(() -> seen.add(label.getText().toString()) && "安装".equals(label.getText().toString()), 10000));
		seen.remove("0%");
		// After removing 0%, at least one label must be a percentage from 1% to 99%, such as 42%;
		// 100% does not match.
		assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches("[1-9][0-9]?%")));

		button.performClick();
		assertTrue(host.runUntil(() -> "打开".equals(label.getText().toString()), 5000));
		// The third press, made while the label reads 打开, must start an activity in the downloaded
		// app's package.
		button.performClick();
		Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.app101", launched.getComponent().getPackageName());

		host.uninstall("com.example.app101");
		assertTrue(host.runUntil(() -> "安装".equals(label.getText().toString()), 5000));
	}

	@Test
	public void indexBoardCardInstallsAndOpensTheApp() throws Exception {
		View decor = launch(RecommendActivity.class, new Intent().putExtra("publisherID", "p1")).getWindow().getDecorView();
		await(decor, "极速赛车");
		// The card is the first child of the first child of the home page's DoubleBoardView.
		DoubleBoardItemView card = (DoubleBoardItemView) ((ViewGroup) HomeStart.find(decor, DoubleBoardView.class).getChildAt(0)).getChildAt(0);
		ImageView button = (ImageView) card.getDownloadView().getChildAt(0);
		TextView label = (TextView) card.getDownloadView().getChildAt(1);
		button.performClick();
		assertEquals("0%", label.getText().toString());
		assertTrue(host.runUntil(() -> "安装".equals(label.getText().toString()), 10000));
		button.performClick();
		assertTrue(host.runUntil(() -> "打开".equals(label.getText().toString()), 5000));
		button.performClick();
		Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.app105", launched.getComponent().getPackageName());
	}

	@Test
	public void moreRowInstallsAndOpensTheApp() throws Exception {
		View decor = launch(RecommendMoreActivity.class,
				new Intent().putExtra("url", RecommendServer.BASE + "/api/list?id=11").putExtra("column_name", "今日热门")).getWindow().getDecorView();
		await(decor, "随手记账");
		DoubleBoardItemView row = HomeStart.find(decor, DoubleBoardItemView.class);
		// The row carries its RecommendAppItem as a tag keyed by its own id, which supplies the
		// package to uninstall.
		RecommendAppItem item = (RecommendAppItem) row.getTag(row.getId());
		ImageView button = (ImageView) row.getDownloadView().getChildAt(0);
		TextView label = (TextView) row.getDownloadView().getChildAt(1);
		button.performClick();
		assertTrue(host.runUntil(() -> "安装".equals(label.getText().toString()), 10000));
		button.performClick();
		assertTrue(host.runUntil(() -> "打开".equals(label.getText().toString()), 5000));
		host.uninstall(item.getPackname());
		assertTrue(host.runUntil(() -> "安装".equals(label.getText().toString()), 5000));
	}

	@Test
	public void homeGridLabelFollowsADownloadFromTheDetail() throws Exception {
		RecommendActivity home = launch(RecommendActivity.class, new Intent().putExtra("publisherID", "p1"));
		View decor = home.getWindow().getDecorView();
		await(decor, "跑酷小子");
		HorizontalGridItemView cell = HomeStart.find(decor, HorizontalGridItemView.class);
		TextView label = cell.getDownloadText();
		assertEquals("下载", label.getText().toString());
		cell.performClick();
		// The cell's press starts the detail activity. Its intent is taken from the home
		// activity's shadow and launched as a second activity, while label stays the home cell's
		// view, so the waits check that the grid follows the detail page.
		View detail = launch(RecommendAppDetailActivity.class, shadowOf(home).getNextStartedActivity()).getWindow().getDecorView();
		await(detail, "极速下载");
		withText(detail, "极速下载").performClick();
		Set<String> seen = new HashSet<String>();
		assertTrue(host.runUntil(() -> seen.add(label.getText().toString()) && "安装".equals(label.getText().toString()), 10000));
		// Here 0% stays in the set, so the pattern accepts a leading 0.
		assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches("[0-9][0-9]?%")));

		withText(detail, "安装").performClick();
		assertTrue(host.runUntil(() -> "打开".equals(label.getText().toString()), 5000));
		host.uninstall("com.example.app101");
		assertTrue(host.runUntil(() -> "安装".equals(label.getText().toString()), 5000));
	}

	@Test
	public void downloadViewUtilUpdatesListAndBoardButtons() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The root stands for a page. A TextView tagged pkg.list plays a list item, and a
		// LinearLayout tagged pkg.board, holding an image then a label, plays a board item.
		LinearLayout root = new LinearLayout(app);
		TextView list = new TextView(app);
		list.setTag("pkg.list");
		root.addView(list);
		LinearLayout board = new LinearLayout(app);
		board.setTag("pkg.board");
		board.addView(new ImageView(app));
		TextView boardLabel = new TextView(app);
		board.addView(boardLabel);
		root.addView(board);

		// The list variant sets the tagged view's own text: 42 gives 42%, 100 gives 安装, installed
		// true gives 打开 and false gives 下载.
		RecommendDownloadViewUtil.notifyStatusChanged(app, root, 42, "pkg.list");
		assertEquals("42%", list.getText().toString());
		RecommendDownloadViewUtil.notifyStatusChanged(app, root, 100, "pkg.list");
		assertEquals("安装", list.getText().toString());
		RecommendDownloadViewUtil.notifyStatusChanged(app, root, "pkg.list", true);
		assertEquals("打开", list.getText().toString());
		RecommendDownloadViewUtil.notifyStatusChanged(app, root, "pkg.list", false);
		assertEquals("下载", list.getText().toString());

		RecommendDownloadViewUtil.notifyBoardStatusChanged(app, root, 7, "pkg.board");
		assertEquals("7%", boardLabel.getText().toString());
		RecommendDownloadViewUtil.notifyBoardStatusChanged(app, root, 100, "pkg.board");
		assertEquals("安装", boardLabel.getText().toString());
		RecommendDownloadViewUtil.notifyBoardStatusChanged(app, root, "pkg.board", true);
		assertEquals("打开", boardLabel.getText().toString());
		// On the board variant, not installed with no recorded download clears the label.
		RecommendDownloadViewUtil.notifyBoardStatusChanged(app, root, "pkg.board", false);
		assertEquals("", boardLabel.getText().toString());

		// a finished download of the package turns a removed app back to install
		File file = new File(app.getFilesDir(), "pkg.board.apk");
		assertTrue(file.createNewFile());
		// Once the file path is recorded under the package in the downloads preferences and the
		// file exists, not installed shows 安装 instead.
		app.getSharedPreferences("downloads", Context.MODE_PRIVATE).edit().putString("pkg.board", file.getPath()).commit();
		RecommendDownloadViewUtil.notifyBoardStatusChanged(app, root, "pkg.board", false);
		assertEquals("安装", boardLabel.getText().toString());
		// the board label of a progress found through the list variant
		RecommendDownloadViewUtil.notifyStatusChanged(app, root, 9, "pkg.board");
		assertEquals("9%", boardLabel.getText().toString());
	}
}
