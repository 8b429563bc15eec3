package com.welritor.erp.extend.crash;

import android.content.Context;
import android.provider.Settings;

class DeviceInfo {

	/**
	 * The device's Android ID, which stays the same for this app on this device; null when the
	 * system has none.
	 */
	static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
