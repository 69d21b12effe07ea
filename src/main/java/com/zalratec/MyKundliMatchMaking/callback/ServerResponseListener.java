package com.zalratec.MyKundliMatchMaking.callback;

import com.a.a.s;

public interface ServerResponseListener {
	public void onResponse(s serverDataJson);

	public void onError(String otaKey, com.a.a.b error);
}
