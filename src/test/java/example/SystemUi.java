package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.android.systemui.SystemUIApplication;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowWifiInfo;

import app.hooks.WifiStateManager;

/**
 * The host's part for the examples and tests: Xposed loading the module into System UI, System UI
 * starting, and the phone's Wi-Fi.
 */
public final class SystemUi {
    // As Xposed loads a module (the class that assets/xposed_init names) into a new process of a
    // package, then that package starts.
    public static void start(Context context, String packageName) throws Throwable {
        SystemUi.reset();
        XC_LoadPackage.LoadPackageParam lpp = new XC_LoadPackage.LoadPackageParam();
        lpp.packageName = packageName;
        lpp.classLoader = SystemUi.class.getClassLoader();
        try(InputStream input = context.getAssets().open("xposed_init")) {
            String entry = new String(input.readAllBytes()).trim();
            ((IXposedHookLoadPackage)Class.forName(entry).getDeclaredConstructor().newInstance()).handleLoadPackage(lpp);
        }
        new SystemUIApplication(context).onCreate();
    }

    // The phone joins the Wi-Fi (null: none) and tells the apps.
    public static void setWifi(Context context, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if(ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Tests share one process: a new one starts with none of the last one's hooks and Wi-Fi state.
    public static void reset() throws ReflectiveOperationException {
        Field hooks = XposedHelpers.class.getDeclaredField("hooks");
        hooks.setAccessible(true);
        ((Map)hooks.get(null)).clear();
        WifiStateManager.cachedSsid = null;
        WifiStateManager.cachedEnabled = null;
        WifiStateManager.currentWifi = null;
    }
}
