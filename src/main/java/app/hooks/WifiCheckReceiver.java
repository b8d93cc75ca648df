/*
 * Receiver for Wi-Fi broadcasts. On each one it logs, then asks WifiSsidLoader for the SSID with a
 * mode-1 WifiSsidHandler. That handler updates WifiStateManager's state and hands the cached SSID
 * to HookCallback.SSID_CALLBACK.
 */
package app.hooks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import core.Logger;
import core.WifiSsidLoader;
import util.Checks;

public final class WifiCheckReceiver extends BroadcastReceiver {
    @Override  // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Checks.requireParam(context, "context");
        Checks.requireParam(intent, "intent");
        Logger.log("Wi-Fi state: is checking", WifiStateManager.loggingEnabled);
        WifiSsidLoader.requestSsid(context, false, new WifiSsidHandler(context, HookCallback.SSID_CALLBACK));
    }
}
