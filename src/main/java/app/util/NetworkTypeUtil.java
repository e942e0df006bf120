/*
 * Classifies the current connection into a NetworkType value. getNetworkType reads the active
 * network from ConnectivityManager and returns WIFI or ETHERNET directly. For mobile data it asks
 * TelephonyManager for the radio type, which mapNetworkType sorts into 2G, 3G or 4G.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import MiroRio.NetworkType;
import app.model.AppLog;

/**
 * Util of network type
 *
 */

public class NetworkTypeUtil {
    public static NetworkType getNetworkType(Context context) {
        // NOME is returned when there is no connectivity service, no active network, or an active
        // network that is not mobile, Wi-Fi or Ethernet.
        NetworkType netType = NetworkType.NOME;
        // 获取Connectivity，管理网络
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return netType;
        }
        // 获取激活的网络连接信息
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        AppLog.debug("NetUtil", "networkInfo== "+networkInfo);
        if (networkInfo == null) {
            return netType;
        }
        // 返回网络连接类型
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = getTelephonyNetworkType(context);
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NetworkType.WIFI;
        } else if (nType == ConnectivityManager.TYPE_ETHERNET) {
            netType = NetworkType.ETHERNET;
        }
        return netType;
    }

    public static NetworkType getTelephonyNetworkType(Context context) {
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service fails with AssertionError. Callers of getNetworkType also
        // see this error when the connection is mobile.
        if (mTelephonyManager == null)
            throw new AssertionError();

        int networkType = mTelephonyManager.getNetworkType();
        return mapNetworkType(networkType);
    }

    public static final NetworkType mapNetworkType(int networkType) {
        // The 2G group is GPRS, EDGE, CDMA, 1xRTT and iDEN. The 3G group is UMTS, EVDO 0, A and B,
        // HSDPA, HSUPA, HSPA, eHRPD and HSPA+. The 4G group is LTE only.
        switch (networkType) {

            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NET_4G;

        }
        // Any radio type not listed above maps to NET_UNKNOW.
        return NetworkType.NET_UNKNOW;
    }

}
