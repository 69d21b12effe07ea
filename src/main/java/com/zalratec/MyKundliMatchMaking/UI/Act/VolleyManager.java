package com.zalratec.MyKundliMatchMaking.UI.Act;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.m;

/**
 * VolleyManager class to handle request and imageloader
 */
public class VolleyManager {
	private static VolleyManager instance;
	private m requestQueue;
	private h imageLoader;

	/*
	 * private constructor
	 */
	private VolleyManager(Context ctx) {
		requestQueue = k.a(ctx);
		imageLoader = new h(requestQueue,
				new h.a_2() {
					int memoryClass = ((ActivityManager) ctx
							.getSystemService(Context.ACTIVITY_SERVICE))
							.getMemoryClass();
					int cacheSize = 1024 * 1024 * memoryClass / 8;
					private final android.support.v4.h.g<String, Bitmap> cache = new android.support.v4.h.g<String, Bitmap>(
							cacheSize);
				});
	}

	/**
	 * this method which return instance of class
	 */
	public static VolleyManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new VolleyManager(ctx);
		}
		return instance;
	}

	/**
	 * this method which return request queue
	 */
	public m getRequestQueue() {
		return requestQueue;
	}
	
}
