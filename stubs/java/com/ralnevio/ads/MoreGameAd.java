// Stand-in for the ad SDK's more-games ad (the ad SDK is not rebuilt here).
package com.ralnevio.ads;

import android.app.Activity;

public class MoreGameAd extends FloatAd {
	public MoreGameAd(Activity activity) {
		super(activity);
	}
}
