package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowWifiInfo;

import app.hooks.WifiStateManager;
import core.WifiSsidLoader;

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

    // Each system_wifi sent to the module's app since the last call, as "connected ssid".
    public static List<String> systemWifiSent(Context context) {
        List<String> sent = new ArrayList<>();
        for(Intent intent: shadowOf((Application)context).getBroadcastIntents()) {
            if(intent.getAction().equals("ru.example.loyalty.system_wifi") && "ru.welbelix.loyalty".equals(intent.getPackage())) {
                sent.add(intent.getBooleanExtra("EXTRA_WIFI_CONNECTED", false) + " " + intent.getStringExtra("EXTRA_WIFI_SSID"));
            }
        }
        shadowOf((Application)context).clearBroadcastIntents();
        return sent;
    }

    // An app's SSID query to System UI, and its answer.
    public static String query(Context context) {
        String[] answer = {"no answer"};
        WifiSsidLoader.requestSsid(context, true, ssid -> answer[0] = (String)ssid);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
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

    // The screen asks System UI off the main thread, for one second at most.
    public static void awaitAppState() throws InterruptedException {
        for(int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
