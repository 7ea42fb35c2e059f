// Stand-in for the ad SDK's setup call (the ad SDK is not rebuilt here): it keeps the
// application context.
package com.ralnevio.util;

import android.content.Context;

public class c {
	public static Context sContext;

	public static void a(Context context, String channel) {
		sContext = context.getApplicationContext();
		PBLog.i("sdk init " + channel);
	}
}
