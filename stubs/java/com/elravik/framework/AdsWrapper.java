// Stand-in for the plug-in framework's ads wrapper: results go to the log (tag "AdsWrapper"),
// banners are added to the window at their position.
package com.elravik.framework;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class AdsWrapper {
	private static final String[] AD_NAMES = { "AD_TYPE_BANNER", "AD_TYPE_FULLSCREEN", "AD_TYPE_MOREAPP", "AD_TYPE_OFFERWALL" };
	/** Positions 0 center, 1 top-middle, 2 top-left, 3 top-right, 4 bottom-middle, 5 bottom-left, 6 bottom-right. */
	private static final int[] GRAVITIES = { Gravity.CENTER, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.LEFT,
			Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	public static void onAdsResult(InterfaceAds adapter, int code, String msg) {
		Log.i("AdsWrapper", adapter.getClass().getSimpleName() + " " + code + " " + msg);
	}

	public static void addAdView(WindowManager wm, View view, int pos) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = GRAVITIES[pos];
		wm.addView(view, params);
	}

	public static String getAdNameWithType(int adType) {
		return adType >= 0 && adType < AD_NAMES.length ? AD_NAMES[adType] : null;
	}
}
