// Stand-in for the ad SDK's engine setup (the ad SDK is not rebuilt here): it keeps the context,
// the main handler and the listener it is given.
package com.ralnevio.engine;

import android.content.Context;
import android.os.Handler;

public class ai {
	private final Context mContext;
	private final Handler mHandler;
	private Object mOwner;

	private ai(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	public static ai a(Context context, Handler handler) {
		return new ai(context, handler);
	}

	public void a(Object owner) {
		mOwner = owner;
	}
}
