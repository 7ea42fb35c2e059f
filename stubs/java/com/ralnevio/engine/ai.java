// Stand-in for the ad SDK's engine setup (the ad SDK is not rebuilt here): there is no engine to
// set up.
package com.ralnevio.engine;

import android.content.Context;
import android.os.Handler;

public class ai {
	public static ai a(Context context, Handler handler) {
		return new ai();
	}

	public void a(Object owner) {
	}
}
