// Stand-in for the QQ open SDK (com.tencent.tauth:qqopensdk, not served here). See README.
package com.tencent.connect.auth;

public class QQToken {
	private String accessToken;
	private String openId;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
