// Stand-in for the ad SDK's ad logic base (the ad SDK is not rebuilt here): a main-thread handler
// and the callbacks that subclasses implement.
package com.ralnevio.ads.internal;

import android.os.Handler;
import android.os.Looper;

import com.ralnevio.exception.PBException;
import com.ralnevio.response.d;

public abstract class n {
	protected Handler mHandler = new Handler(Looper.getMainLooper());

	public abstract void dismiss();

	protected abstract int getAdType();

	protected abstract void loadAdWithWebview(d response);

	protected abstract void onPageFinished(String url);

	protected abstract void onRequestReturnError(PBException error);

	protected abstract void onRequestReturnSuccess();
}
