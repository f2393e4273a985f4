// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served here): with no QQ
// service here, the user's profile can't be had and getUserInfo answers onError. See README.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ is not installed", null));
	}
}
