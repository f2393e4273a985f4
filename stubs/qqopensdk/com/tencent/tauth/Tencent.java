// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served here): the QQ sign-in
// and share service is not rebuilt. With no QQ app on this machine, every call that needs it
// answers its listener with onError. See README.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.getAccessToken() != null && token.getOpenId() != null;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		noQQ(listener);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		noQQ(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		noQQ(listener);
	}

	/** No QQ activity ever ran, so there is no result to hand on. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		return false;
	}

	static void noQQ(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ is not installed", null));
	}
}
