// The start of the ads plug-in (run: see README): the plug-in framework's part only. It creates
// AdsPunchbox with an Activity, shows and hides each ad type, queries the points and what is
// supported, and prints the AdsWrapper results as they arrive.
package com.ralnevio.host;

import android.app.Activity;

import com.elravik.framework.AdsPunchbox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsStart {

	@Test
	public void run() throws Exception {
		AndroidHost host = new AndroidHost();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsPunchbox ads = new AdsPunchbox(activity);
		ads.setDebugMode(true);
		System.out.println("SDK " + ads.getSDKVersion() + ", plug-in " + ads.getPluginVersion());
		for (int type = 0; type <= 4; type++) {
			System.out.println("isAdTypeSupported(" + type + ") = " + ads.isAdTypeSupported(type));
		}
		for (int type = 0; type <= 3; type++) {
			JSONObject params = new JSONObject().put("Param1", type).put("Param2", 1);
			System.out.println("showAds " + params);
			ads.showAds(params);
			host.runUntil(() -> false, 200);
			print();
			System.out.println("hideAds " + params);
			ads.hideAds(params);
			host.runUntil(() -> false, 200);
			print();
		}
		System.out.println("queryPoints() = " + ads.queryPoints());
		host.runUntil(() -> false, 200);
		print();
	}

	private static void print() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdsWrapper")) {
			System.out.println("  AdsWrapper.onAdsResult: " + item.msg);
		}
		ShadowLog.clear();
	}
}
