/*
 * Wraps the private "Login" SharedPreferences file behind static methods that store, read and wipe
 * string values. newInstance must run first, because the other methods use the static field it
 * sets and throw NullPointerException while it is null. Each call replaces both static fields.
 */
package com.welmenia.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceManagerData {
	private static SharedPreferences sharedPreferencesLogin;
	private static PrefrenceManagerData prefrenceManagerData;

	public static PrefrenceManagerData newInstance(Context context) {
		sharedPreferencesLogin = context.getSharedPreferences("Login",
				Context.MODE_PRIVATE);
		prefrenceManagerData = new PrefrenceManagerData();
		return prefrenceManagerData;
	}

	public static void setStringdataLogin(String key, String value) {
		SharedPreferences.Editor editor = sharedPreferencesLogin.edit();
		editor.putString(key, value);
		// commit writes to disk before returning.
		editor.commit();
	}

	public static String getStringdataLogin(String key) {
		// A missing key returns an empty string rather than null.
		return sharedPreferencesLogin.getString(key, "");
	}

	public static void CleardataLogin() {

		SharedPreferences.Editor editor = sharedPreferencesLogin.edit();
		editor.clear();
		editor.commit();
	}
}
