/*
 * Xposed entry point that runs for each loaded package. It stops when Config.enabled is off. Only
 * for com.android.systemui does it ask FieldAccess.hookClassLoad to attach
 * HookCallback.SYSTEM_UI_HOOK to SystemUIApplication.
 */
package app.hooks;

import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import app.model.LazyHolder;
import core.Config;
import ext.FieldAccess;
import util.Checks;

public final class HookEntry implements IXposedHookLoadPackage {
    public static final HookEntry INSTANCE = new HookEntry();
    public static Boolean lastEnabled;
    /**
     * Holder from Checks.lazyOf over StateProvider kind 3, whose get() returns a new
     * WifiStateReceiver.
     */
    public static final LazyHolder connectedReceiverLazy = Checks.lazyOf(StateProvider.CONNECTED_RECEIVER);

    @Override // de.robv.android.xposed.IXposedHookLoadPackage
    public final void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpp) {
        Checks.requireParam(lpp, "lpp");
        // The switch is read on every package load, so later packages see its current value.
        if (!Config.enabled) return;

        if (
                Checks.areEqual(lpp.packageName,
                         "com.android.systemui")
        )
            FieldAccess.hookClassLoad(lpp,
                           "com.android.systemui.SystemUIApplication",
                           HookCallback.SYSTEM_UI_HOOK);
    }
}
