/*
 * Reports a network as available when WiFi is enabled with a nonzero IP address, or when the
 * ConnectivityManager's active network reports itself available; either check alone is enough.
 */
package com.drateno.gunsandglory.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtils {
	public static boolean isNetAvailable(Context mContext){
		boolean result = false;
		WifiManager mWifiManager=(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = mWifiManager.getConnectionInfo();
		// Missing connection info counts as address 0.
		int ipAddress = (info == null ? 0 : info.getIpAddress());
		if (mWifiManager.isWifiEnabled() && ipAddress != 0)
			result=true;
				
		ConnectivityManager cm=(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm!=null){
		NetworkInfo ni=cm.getActiveNetworkInfo();
		if (ni!=null&&ni.isAvailable())
			result=true;
		}
		return result;
	}
}
