/*
 * Initializes xUtils once when the app process starts, before any screen can use it.
 */
package com.evvilio.patenttransaction;

import android.app.Application;

import org.xutils.x;

/**
 * x.http()和x.image()需要先初始化xUtils
 */
public class PatentApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
	}
}
