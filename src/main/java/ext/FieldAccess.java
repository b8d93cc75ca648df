package ext;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.util.ArrayList;
import java.util.List;

import functions.Callback;

public final class FieldAccess {
    // Hands each created instance of the class (after its onCreate) to the callback.
    public static void hookClassLoad(XC_LoadPackage.LoadPackageParam lpp, String className, Callback callback) {
        XposedHelpers.findAndHookMethod(className, lpp.classLoader, "onCreate", new XC_MethodHook() {
            @Override
            protected void afterHookedMethod(MethodHookParam param) {
                callback.invoke(param.thisObject);
            }
        });
    }

    public static boolean contains(List items, String value) {
        for(Object item: items) {
            if(((String)item).equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    // The whitelist field's text: one SSID a line (or comma-separated), blanks dropped.
    public static List splitList(String text) {
        List items = new ArrayList();
        for(String item: text.split("[\n,]")) {
            if(!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    public static String joinList(List items, boolean multiline) {
        return String.join(multiline ? "\n" : ", ", items);
    }
}
