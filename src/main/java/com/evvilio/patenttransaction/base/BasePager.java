/*
 * Base for page objects that build their view and bind data in the constructor. initView runs
 * first and its result is stored in mView, then initData runs.
 */
package com.evvilio.patenttransaction.base;

import android.app.Activity;
import android.view.View;

/**
 * 页面对象的基类
 */
public abstract class BasePager {
	public Activity mActivity;
	public View mView;


	public BasePager(Activity mActivity) {
		super();
		this.mActivity = mActivity;
		mView = initView();
		initData();
	}
	
	public View getmView() {
		return mView;
	}

	/**
	 * 强制子类必须实现的方法
	 */
	public abstract View initView();

	/**
	 * 当子页面需要绑定数据时，重写此方法
	 */
	public abstract void initData();

}
