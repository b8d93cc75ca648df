/*
 * Ordered-broadcast receiver that answers with WifiStateManager's cached SSID. It puts a bundle
 * under "EXTRA_WIFI" into the result extras, holding "EXTRA_WIFI_SSID" only when an SSID is
 * cached. Callers get an empty bundle otherwise.
 */
package app.hooks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import util.Checks;

public final class WifiResultReceiver extends BroadcastReceiver {
    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Checks.requireParam(context, "context");
        Checks.requireParam(intent, "intent");
        // Passing true makes the broadcast create result extras when none exist yet, so putBundle
        // always has a target.
        Bundle resultBundle = this.getResultExtras(true);
        Bundle dataBundle = new Bundle();
        String ssid = WifiStateManager.cachedSsid;
        if(ssid != null) {
            dataBundle.putString("EXTRA_WIFI_SSID", ssid);
        }
        resultBundle.putBundle("EXTRA_WIFI", dataBundle);
    }
}
