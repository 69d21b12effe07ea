/*
 * Callback pair for a network request: failure goes to onError, success to onResponse with its
 * cache entry.
 */
package com.zalratec.MyKundliMatchMaking.callback;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

public interface ServerResponseListener {
	public void onError(VolleyError error);

	public void onResponse(String response, Cache cacheEntry);
}
