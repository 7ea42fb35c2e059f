/*
 * Holds a single Volley queue per application context, created lazily under a class lock, plus an
 * image loader on that queue with an in-memory bitmap cache.
 */
package com.ralnevio.recommend.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application's one request queue, and the image loader on it with a memory cache.
 */
public class VolleyRequestQueue {
	private static VolleyRequestQueue sInstance;
	private static ImageLoader sImageLoader;

	private final Context mContext;
	private final RequestQueue mQueue;

	private VolleyRequestQueue(Context context) {
		mContext = context;
		mQueue = Volley.newRequestQueue(context);
	}

	public static synchronized VolleyRequestQueue getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A different application context replaces the queue and drops the loader, which was bound
		// to the old queue; getImageLoader then rebuilds it.
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new VolleyRequestQueue(app);
			sImageLoader = null;
		}
		return sInstance;
	}

	public static synchronized ImageLoader getImageLoader(Context context) {
		VolleyRequestQueue queue = getInstance(context);
		if (sImageLoader == null) {
			// LruCache with its default sizing counts entries, so this keeps up to 32 bitmaps
			// whatever their byte size.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
			sImageLoader = new ImageLoader(queue.mQueue, new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return sImageLoader;
	}

	public void add(Request<?> request) {
		mQueue.add(request);
	}

	/**
	 * Cancels the queued requests with this tag.
	 */
	public void cancelAll(String tag) {
		mQueue.cancelAll(tag);
	}
}
