/*
 * Receives Firebase's callback whenever the registration token changes and logs the current token.
 * Nothing here stores the token or sends it anywhere.
 */
package com.zalratec.MyKundliMatchMaking.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();
	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.i(TAG, "FCMRegistrationToken: " + token);
	}


}
