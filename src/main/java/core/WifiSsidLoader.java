package core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import functions.Callback;

public final class WifiSsidLoader {
    // The connected Wi-Fi's SSID without its quotes, or null when there is none.
    public static String readSsid(Context context) {
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if(ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    // fromSystem: asks System UI (WifiResultReceiver) through an ordered broadcast instead of reading it here.
    public static void requestSsid(Context context, boolean fromSystem, Callback callback) {
        if(!fromSystem) {
            callback.invoke(WifiSsidLoader.readSsid(context));
            return;
        }
        context.sendOrderedBroadcast(new Intent("ru.example.loyalty.wifi_ssid"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle result = this.getResultExtras(true).getBundle("EXTRA_WIFI");
                callback.invoke(result == null ? null : result.getString("EXTRA_WIFI_SSID"));
            }
        }, null, Activity.RESULT_OK, null, null);
    }
}
