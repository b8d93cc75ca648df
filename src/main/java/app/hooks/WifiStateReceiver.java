/*
 * Reports Wi-Fi status to the package set on the intent. It takes the live or cached SSID from
 * WifiStateManager.getCachedSsid. It sends the system_wifi broadcast with EXTRA_WIFI_CONNECTED
 * true plus the SSID, or false without one when none is known.
 */
package app.hooks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.Checks;

public final class WifiStateReceiver extends BroadcastReceiver {
    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Checks.requireParam(context, "context");
        Checks.requireParam(intent, "intent");
        String ssid = WifiStateManager.getCachedSsid(context);
        boolean isWifiConnected = ssid != null;
        if(isWifiConnected) {
            context.sendBroadcast(new Intent("ru.example.loyalty.system_wifi").setPackage("ru.welbelix.loyalty").putExtra("EXTRA_WIFI_CONNECTED", true).putExtra("EXTRA_WIFI_SSID", ssid));
        }
        // The two conditions exclude each other, so each received broadcast sends exactly one
        // intent.
        if(!isWifiConnected) {
            context.sendBroadcast(new Intent("ru.example.loyalty.system_wifi").setPackage("ru.welbelix.loyalty").putExtra("EXTRA_WIFI_CONNECTED", false));
        }
    }
}
