/*
 * Sends one POST form to the portal as soon as it is constructed; the object keeps nothing and
 * cannot cancel or resend.
 */
package com.zalratec.MyKundliMatchMaking.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalratec.MyKundliMatchMaking.UI.Act.VolleyManager;
import com.zalratec.MyKundliMatchMaking.callback.ServerResponseListener;

import java.util.Map;

/**
 * Posts a form to the portal through the shared Volley queue as soon as it is built; the reply or
 * the error reaches the listener on the main thread.
 */
public class ServerRequest {

	public ServerRequest(Context context, final ServerResponseListener listener, String url,
			final Map<String, String> params) {
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				// A reply always reaches the listener with null as the second argument.
				listener.onResponse(response, null);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				listener.onError(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				// Returns the caller's own map; no copy is made here.
				return params;
			}
		};
		// Adding to the queue starts the request; the network work does not run on the
		// constructing thread.
		VolleyManager.getInstance(context).getRequestQueue().add(request);
	}
}
