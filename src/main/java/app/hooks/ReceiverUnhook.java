/*
 * Before-hook that acts only on the object carrying this hook's token. When the additional
 * instance field "CH" on thisObject equals hookToken, it removes the stored Xposed unhook and
 * drops the "CH" tag from the captured view. It then forces the first two call arguments to value.
 */
package app.hooks;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.util.concurrent.atomic.AtomicReference;

import core.HookBase;
import util.Checks;

/**
 * Если метка "CH" совпадает, снимает сохранённый хук и подставляет {@code value} в первые два аргумента.
 */
public final class ReceiverUnhook extends HookBase {
    public final long hookToken;
    public final AtomicReference unhookRef;
    public final View view;
    public final int value;

    @Override // core.HookBase
    public final void beforeFilter(XC_MethodHook.MethodHookParam param) {
        Checks.requireParam(param, "param");
        if(Checks.areEqual(XposedHelpers.getAdditionalInstanceField(param.thisObject, "CH"), this.hookToken)) {
            AtomicReference reference = this.unhookRef;
            if(reference != null) {
                Object unhook = reference.get();
                if(unhook != null) {
                    ((XC_MethodHook.Unhook)unhook).unhook();
                }
                // The reference is cleared even when it held nothing, so a later match cannot call
                // unhook on the same object twice.
                reference.set(null);
            }
            // The tag is removed from the captured view, not from param.thisObject.
            XposedHelpers.removeAdditionalInstanceField(this.view, "CH");
            // The call must have at least two arguments, or the assignments throw
            // ArrayIndexOutOfBoundsException.
            param.args[0] = this.value;
            param.args[1] = this.value;
        }
    }

    public ReceiverUnhook(long hookToken, AtomicReference unhookRef, View view, int value) {
        super();
        this.hookToken = hookToken;
        this.unhookRef = unhookRef;
        this.view = view;
        this.value = value;
    }
}
