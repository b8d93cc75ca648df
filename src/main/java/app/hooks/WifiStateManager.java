/*
 * Static hub for the Wi-Fi state shared by the receivers and WifiSsidHandler. It holds the cached
 * SSID, the last WifiInfo, the logging flag and the connected and disconnected callbacks. register
 * sets the flag and callbacks; until then the callbacks are null and WifiSsidHandler skips them.
 * register then registers the check receiver for Wi-Fi broadcasts and the result receiver for the
 * SSID request action, both taken from LazyHolder instances over StateProvider kinds 5 and 4.
 */
package app.hooks;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.model.LazyHolder;
import compat.ReceiverUtils;
import core.Config;
import core.Logger;
import core.WifiSsidLoader;
import functions.Callback;
import util.Checks;
import util.TextSupport;

public abstract class WifiStateManager {
    public static final Object lock;
    public static String cachedSsid;
    public static Boolean cachedEnabled;
    public static WifiInfo currentWifi;
    public static boolean loggingEnabled;
    public static Callback connectedCallback;
    public static Callback disconnectedCallback;
    public static final LazyHolder receiverLazy;
    public static final LazyHolder resultLazy;

    static {
        lock = new Object();
        receiverLazy = new LazyHolder(StateProvider.CHECK_RECEIVER);
        resultLazy = new LazyHolder(StateProvider.RESULT_RECEIVER);
    }

    public static String getCachedSsid(Context context) {
        Checks.requireParam(context, "context");
        // A live read takes priority, and the cached SSID serves only when readSsid returns null.
        String currentSsid = WifiSsidLoader.readSsid(context);
        if(currentSsid == null) {
            Logger.log("Wi-Fi state: cache request from \'" + context.getPackageName() + '\'', WifiStateManager.loggingEnabled);
            currentSsid = WifiStateManager.cachedSsid;
        }
        return currentSsid;
    }

    /**
     * The result is true only when no SSID can be read directly, or context is null, so the cache
     * is needed. It is computed on the first call and then reused, because nothing here resets
     * cachedEnabled.
     */
    public static boolean isCacheEnabled(Context context) {
        if(!Config.enabled) {
            return false;
        }
        Boolean cacheEnabled = WifiStateManager.cachedEnabled;
        if(cacheEnabled != null) {
            return cacheEnabled.booleanValue();
        }
        // A second read under the lock keeps two threads that both missed the first read from
        // computing the value twice.
        synchronized(WifiStateManager.lock) {
            boolean result = false;
            Boolean storedEnabled = WifiStateManager.cachedEnabled;
            if(storedEnabled != null) {
                return storedEnabled.booleanValue();
            }
            if((context == null ? null : WifiSsidLoader.readSsid(context)) == null) {
                result = true;
            }
            WifiStateManager.cachedEnabled = result;
            return result;
        }
    }

    public static void register(Context context, boolean enableDebug, HookCallback connectedCallback, HookCallback disconnectedCallback) {
        WifiStateManager.loggingEnabled = enableDebug;
        WifiStateManager.connectedCallback = connectedCallback;
        WifiStateManager.disconnectedCallback = disconnectedCallback;
        WifiCheckReceiver checkReceiver = (WifiCheckReceiver)WifiStateManager.receiverLazy.getValue();
        IntentFilter filter = new IntentFilter();
        // Below Android 12 (S) the Wi-Fi state and supplicant actions are added as well. The
        // network STATE_CHANGE action is used on all versions.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.supplicant.STATE_CHANGE");
        }
        filter.addAction("android.net.wifi.STATE_CHANGE");
        context.registerReceiver(checkReceiver, filter);
        ReceiverUtils.registerReceiver(context, (WifiResultReceiver)WifiStateManager.resultLazy.getValue(), new IntentFilter("ru.example.loyalty.wifi_ssid"));
    }

    public static void cacheSsid(String ssid) {
        // When disabled, the SSID is only logged and the earlier cached value stays in place.
        if(!Config.enabled) {
            Logger.log("Wi-Fi state: no need to cache SSID " + ssid, WifiStateManager.loggingEnabled);
            return;
        }
        Logger.log(TextSupport.concat("Wi-Fi state: SSID ", ssid, " cached"), WifiStateManager.loggingEnabled);
        WifiStateManager.cachedSsid = ssid;
    }
}
