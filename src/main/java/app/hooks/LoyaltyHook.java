package app.hooks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import core.Logger;

public final class LoyaltyHook {
    public static Boolean booleanFlagA;
    public static Boolean booleanFlagB;
    public static Object stateHolder;
    // The whitelist field's SSIDs (MainActivity).
    public static List whiteListSsids = new ArrayList();

    public static void logWifiCheck(Context context, String ssid, String source, boolean whitelisted) {
        Logger.log("Wi-Fi check" + source + " from '" + context.getPackageName() + "': SSID " + ssid + (whitelisted ? " is" : " is not") + " whitelisted", true);
    }
}
