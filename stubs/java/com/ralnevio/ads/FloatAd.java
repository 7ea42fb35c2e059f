// Stand-in for the ad SDK's full-screen ads (the ad SDK is not rebuilt here): loading succeeds
// when the device has a network, showing and destroying only report to the listener.
package com.ralnevio.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.exception.PBException;
import com.ralnevio.listener.AdListener;

class FloatAd {
	final Handler mHandler = new Handler(Looper.getMainLooper());
	final Context mContext;
	AdListener mListener;
	boolean mReady;

	FloatAd(Context context) {
		mContext = context;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					mListener.onFailedToReceiveAd(new PBException(2001, "network unavailable"));
				} else {
					mReady = true;
					mListener.onReceiveAd();
				}
			}
		});
	}

	public boolean isReady() {
		return mReady;
	}

	public void showFloatView(Activity activity, float scale, String unitId) throws PBException {
		if (!mReady) {
			throw new PBException(2002, "ad not ready");
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onPresentScreen();
			}
		});
	}

	public void destroy() {
		mReady = false;
		mListener.onDismissScreen();
	}
}
