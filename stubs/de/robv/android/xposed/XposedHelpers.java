// Stand-in for the Xposed framework API (no registry serves it): only what this module calls.
package de.robv.android.xposed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XposedHelpers {
    private static final Map<Method, List<XC_MethodHook>> hooks = new HashMap<>();

    // Hooks the no-argument method of the class that the class loader finds.
    public static void findAndHookMethod(String className, ClassLoader classLoader, String methodName, XC_MethodHook callback) {
        try {
            Method method = Class.forName(className, false, classLoader).getDeclaredMethod(methodName);
            hooks.computeIfAbsent(method, key -> new ArrayList<>()).add(callback);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // The host's side: runs a method's own body, then its hooks, as the hooked process does.
    public static void callHooked(Object thisObject, String methodName, Runnable body) throws Throwable {
        body.run();
        XC_MethodHook.MethodHookParam param = new XC_MethodHook.MethodHookParam();
        param.thisObject = thisObject;
        for (XC_MethodHook hook : hooks.getOrDefault(thisObject.getClass().getDeclaredMethod(methodName), List.of())) {
            hook.afterHookedMethod(param);
        }
    }
}
