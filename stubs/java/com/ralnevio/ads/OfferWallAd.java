// Stand-in for the ad SDK's offer wall (the ad SDK is not rebuilt here): no offers are done here,
// so the points stay 0.
package com.ralnevio.ads;

import android.app.Activity;

import com.ralnevio.listener.PointsChangeListener;

public class OfferWallAd extends FloatAd {
	private PointsChangeListener mPointsListener;
	private double mPoints = 0;

	public OfferWallAd(Activity activity) {
		super(activity);
	}

	public void setPointsChangeListener(PointsChangeListener listener) {
		mPointsListener = listener;
	}

	public double queryPoints() {
		return mPoints;
	}
}
