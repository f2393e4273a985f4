/*
 * Handles QQ SDK callbacks by ignoring completion and cancellation and logging the error message
 * under the BaseUiListener tag.
 */
package com.evvilio.patenttransaction.qq.base;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * qq登录、分享结果的默认监听器
 */
public class BaseUiListener implements IUiListener {

	@Override
	public void onComplete(Object o) {
	}

	@Override
	public void onError(UiError uiError) {
		Log.e("BaseUiListener", "qq error: " + uiError.errorMessage);
	}

	@Override
	public void onCancel() {
	}
}
