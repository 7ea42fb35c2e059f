// Stand-in for the ad SDK's interstitial ad (the ad SDK is not rebuilt here).
package com.ralnevio.ads;

import android.app.Activity;

public class InterstitialAd extends FloatAd {
	public InterstitialAd(Activity activity) {
		super(activity);
	}

	public void donotReloadAfterClose() {
	}
}
