package com.braranix.beoSetup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkSwitcher extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		MyLogger.d(this,"OnReceive()");
		
		// Only reacts to connectivity broadcasts; other actions are ignored.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			//To check whether network available or not, Get the network from the system
			ConnectivityManager cm =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Queries the Wi-Fi network only, so a mobile data connection counts as disconnected
			// here.
			NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
																				
			//If wifi is connected, report the connected network.
			if (networkInfo!=null && networkInfo.isConnected()) {

				// Always true, since the info came from the Wi-Fi query above.
				if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){

					WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
					MyLogger.i(this, "Wifi is connected::" + wifiInfo.getSSID() + " "+wifiInfo.getBSSID());

					// Passes BSSID before SSID; the SSID Android returns may be wrapped in quotes.
					SetupController.getSharedInstance().setWifiStateChanged(true,wifiInfo.getBSSID(),wifiInfo.getSSID());
				}
			} else {
			//If no network is connected, report the disconnected state.
				MyLogger.d(this,"No network connected.");
				// Reports loss with empty BSSID and SSID.
				SetupController.getSharedInstance().setWifiStateChanged(false,"","");
			}
		}
	}
}
