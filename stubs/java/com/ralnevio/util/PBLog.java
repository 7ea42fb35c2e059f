// Stand-in for the ad SDK's logger.
package com.ralnevio.util;

import android.util.Log;

public class PBLog {
	public static void i(String msg) {
		Log.i("PBLog", msg);
	}
}
