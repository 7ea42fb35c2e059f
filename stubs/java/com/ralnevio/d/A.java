// Stand-in for the ad SDK's device key: a digest of the app's package name and the request time.
package com.ralnevio.d;

import android.content.Context;

import java.security.MessageDigest;

public class A {
	public static String gk(Context context, String time) {
		String source = (context == null ? "" : context.getPackageName()) + "|" + time;
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
