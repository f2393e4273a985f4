/*
 * Reads and writes boolean and string values in one private SharedPreferences file named at
 * creation. getInstance builds a new wrapper on every call. Each put commits synchronously, so a
 * later get through any wrapper of the same file sees the value.
 */
package com.evvilio.patenttransaction.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对一个SharedPreferences文件的存取
 */
public class PreferencesManager {
	private SharedPreferences sp;

	private PreferencesManager(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static PreferencesManager getInstance(Context context, String file) {
		return new PreferencesManager(context, file);
	}

	public void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean get(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public String get(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
