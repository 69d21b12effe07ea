/*
 * Holds one Volley request queue and one image loader for the whole app. Both are created on the
 * first getInstance call and reused afterwards. The image loader keeps bitmaps in an in-memory LRU
 * cache keyed by URL, and the cache limit is derived from the device's memory class.
 */
package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * VolleyManager class to handle request and imageloader
 */
public class VolleyManager {
	private static VolleyManager instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	/*
	 * private constructor
	 */
	private VolleyManager(Context ctx) {
		requestQueue = Volley.newRequestQueue(ctx);
		imageLoader = new ImageLoader(requestQueue,
				new ImageLoader.ImageCache() {
					int memoryClass = ((ActivityManager) ctx
							.getSystemService(Context.ACTIVITY_SERVICE))
							.getMemoryClass();
					// The memory class is in megabytes, so this is one eighth of it scaled by
					// 1024*1024; a 64 MB class, for example, gives a limit of 8,388,608.
					int cacheSize = 1024 * 1024 * memoryClass / 8;
					private final android.support.v4.util.LruCache<String, Bitmap> cache = new android.support.v4.util.LruCache<String, Bitmap>(
							cacheSize);

					public Bitmap getBitmap(String url) {
						return cache.get(url);
					}

					public void putBitmap(String url, Bitmap bitmap) {
						cache.put(url, bitmap);
					}
				});
	}

	/**
	 * this method which return instance of class
	 */
	public static VolleyManager getInstance(Context ctx) {
		if (instance == null) {
			// The application context is kept instead of the caller's context, so the long-lived
			// queue keeps no activity alive. Later calls ignore their ctx argument and return the
			// existing instance.
			instance = new VolleyManager(ctx.getApplicationContext());
		}
		return instance;
	}

	/**
	 * this method which return request queue
	 */
	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
	
}
