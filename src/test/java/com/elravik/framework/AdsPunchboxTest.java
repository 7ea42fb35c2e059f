/*
 * Runs AdsPunchbox on a Robolectric activity and checks two things: the result codes it reports,
 * read back from log lines under the AdsWrapper tag, and the banner views it adds to the window
 * manager. Each test calls showAds or hideAds with a JSON object holding Param1, the ad type, and
 * Param2. It then drains results() before the next call.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnevio.ads.AdView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsPunchboxTest {
	private Activity mActivity;
	private AdsPunchbox mAds;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mAds = new AdsPunchbox(mActivity);
		// Drops the log lines from building the activity, so the first results() sees only codes
		// from the test's own calls.
		ShadowLog.clear();
	}

	private static JSONObject params(int type) throws Exception {
		return new JSONObject().put("Param1", type).put("Param2", 1);
	}

	/**
	 * The result codes reported to AdsWrapper since the last call.
	 */
	private static List<Integer> results() {
		// Runs queued main-looper work first, so results posted from callbacks are logged before
		// the log is read. The second space-separated word of each message is the code. Clearing
		// the log afterwards means each call returns only new codes.
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> codes = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsWrapper")) {
			codes.add(Integer.valueOf(item.msg.split(" ")[1]));
		}
		ShadowLog.clear();
		return codes;
	}

	private List<View> windowViews() {
		return ((ShadowWindowManagerImpl) Shadow.extract(mActivity.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	@Test
	public void bannerIsAddedToTheWindowThenRemoved() throws Exception {
		mAds.showAds(params(0));
		assertEquals(List.of(0), results());
		AdView banner = null;
		// Keeps the last AdView found among the window's views.
		for (View v : windowViews()) {
			if (v instanceof AdView) {
				banner = (AdView) v;
			}
		}
		assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);

		mAds.hideAds(params(0));
		assertEquals(List.of(2), results());
		assertFalse(windowViews().contains(banner));

		// a second show replaces the banner, and hide removes what shows
		mAds.showAds(params(0));
		results();
		mAds.showAds(params(0));
		results();
		mAds.hideAds(params(0));
		results();
		assertFalse(windowViews().stream().anyMatch(v -> v instanceof AdView));
	}

	@Test
	public void eachAdTypeReportsItsResults() throws Exception {
		// Types 1 to 3 each report 0 and then 1 on show and 2 on hide, whereas the banner type 0
		// reports only 0 on show.
		for (int type = 1; type <= 3; type++) {
			mAds.showAds(params(type));
			assertEquals(List.of(0, 1), results());
			mAds.hideAds(params(type));
			assertEquals(List.of(2), results());
		}
		// without Param2 nothing is shown
		mAds.showAds(new JSONObject().put("Param1", 1));
		assertEquals(List.of(), results());
		// no network: error 2001 is result 5
		shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		mAds.showAds(params(1));
		assertEquals(List.of(5), results());
	}

	@Test
	public void supportedTypesAndPoints() {
		for (int type = 0; type <= 3; type++) {
			assertTrue(mAds.isAdTypeSupported(type));
		}
		assertFalse(mAds.isAdTypeSupported(4));
		// The first queryPoints result is ignored and its codes drained; only the second must be
		// 0.
		mAds.queryPoints();
		results();
		assertEquals(0.0f, mAds.queryPoints(), 0f);
	}
}
