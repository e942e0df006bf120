/*
 * Derives device identifiers from the build serial, using ANDROID_ID instead when the serial
 * equals Build.UNKNOWN and the telephony device ID on other fallback paths. getStoredDeviceNumber
 * prefers a value saved under "user_machine" in the app preferences. getRegisteredDeviceId joins
 * the hardware ID to the saved "regis_number" with an underscore.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.model.AppLog;
import tw.com.alrorel.AppApplication;

public class DeviceNumberUtil {

    public static String getStoredDeviceNumber(Context context) {
        // 先取DeviceNumber
        String deviceId = "";
        // If reading the identifiers throws, deviceId stays empty, and that empty string becomes
        // the preference default.
        try {
            deviceId = android.os.Build.SERIAL;
            if (android.os.Build.UNKNOWN.equals(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
        }
        // A stored "user_machine" value always wins; the computed ID is only the default.
        return AppApplication.preferences.getString("user_machine", deviceId);
    }

    public static String getRegisteredDeviceId(Context context) {
        try {
            String deviceId = android.os.Build.SERIAL;
            AppLog.debug("GetDeviceNumber", "getNumberReal android.os.Build.SERIAL== " + deviceId);
            if (android.os.Build.UNKNOWN.equals(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            AppLog.debug("GetDeviceNumber", "Build.SERIAL== " + deviceId);
            // This compares with the literal text "null", not a null reference. A null deviceId
            // throws here and is handled by the catch block.
            if (deviceId.equals("null")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String temp_DeviceID = tm.getDeviceId();
                return temp_DeviceID + "_" + AppApplication.preferences.getString("regis_number", "");
            }
            //取serial 機號
            AppLog.debug("GetDeviceNumber", "getNumberReal deviceId== " + deviceId);
            // For example, serial "ABC123" with regis_number "7" yields "ABC123_7". With no saved
            // regis_number, the result ends with a bare underscore.
            return deviceId + "_" + AppApplication.preferences.getString("regis_number", "");
        } catch (Exception e) {
            AppLog.errorWithTrace("unamed", "unamed exception", e);
            // On this fallback path the telephony device ID is used if present, otherwise the
            // build serial, each with the same underscore suffix.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String temp_DeviceID = tm.getDeviceId();
            if (temp_DeviceID == null) {
                String temp_androidOSID = android.os.Build.SERIAL;
                AppLog.debug("GetDeviceNumber", "getNumberReal android.os.Build.SERIAL== " + temp_androidOSID);
                return temp_androidOSID + "_" + AppApplication.preferences.getString("regis_number", "");
            } else {
                AppLog.debug("GetDeviceNumber", "getNumberReal deviceId== " + temp_DeviceID);
                return temp_DeviceID + "_" + AppApplication.preferences.getString("regis_number", "");
            }
        }
    }


}
