// Stand-in for the ad SDK's report logger (the ad SDK is not rebuilt here): reports are written
// to the log, not sent.
package com.ralnevio.util;

import android.content.Context;
import android.util.Log;

public class f {
	private static final String TAG = "PBReport";
	private String mIds = "";

	public static f a(Context context) {
		return new f();
	}

	public void a(String publisherID, String appVersion, String placementID) {
		mIds = "publisherid=" + publisherID + "&appversion=" + appVersion + "&placementid=" + placementID;
		Log.i(TAG, "open " + mIds);
	}

	public void a() {
		Log.i(TAG, "close " + mIds);
	}

	public void a(int type, String adInfo) {
		Log.i(TAG, "present " + type + " " + adInfo);
	}

	public void b(int code, String message, String adInfo) {
		Log.i(TAG, "error " + code + " " + message + " " + adInfo);
	}
}
