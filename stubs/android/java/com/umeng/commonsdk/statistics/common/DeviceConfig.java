// Stand-in of Umeng's DeviceConfig (the Umeng SDK is not served by any registry here): the
// settings screen reads a test device's id and MAC through it for registering it with Umeng.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    /** The device's ANDROID_ID. */
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Android 6+ gives apps this fixed MAC, as Umeng then reports. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
