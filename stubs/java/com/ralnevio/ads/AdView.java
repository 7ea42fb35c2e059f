// Stand-in for the ad SDK's banner (the ad SDK is not rebuilt here): a plain coloured strip that
// loads like the full-screen stand-ins.
package com.ralnevio.ads;

import android.app.Activity;
import android.view.View;

import com.ralnevio.listener.AdListener;

public class AdView extends View {
	private final FloatAd mAd;

	public AdView(Activity activity, String unitId) {
		super(activity);
		mAd = new FloatAd(activity);
		setBackgroundColor(0xff3baa24);
		setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
		setMinimumWidth((int) (320 * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
		mAd.setAdListener(listener);
	}

	public void setRequestInterval(int seconds) {
	}

	public void loadAd(AdRequest request) {
		mAd.loadAd(request);
	}

	public void destroy() {
		mAd.destroy();
	}
}
