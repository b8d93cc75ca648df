/*
 * After-hook whose behaviour is chosen by mode. Mode 0 copies three static Integer fields of
 * hookClass into LoyaltyHook. Mode 1 stores a weak reference to the hooked instance as the extra
 * static field "SA". Any other mode records the hooked View in a map kept in the extra static
 * field "FCVS" on hookClass, then calls LoyaltyHook.prepare and attach with the view's class
 * loader. Every throwable, including reflective access errors, is rethrown unchanged.
 */
package app.hooks;

import android.view.View;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedHelpers;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import core.HookBase;
import core.HookUtils;
import util.Checks;

/**
 * Хук, который в зависимости от {@code mode} читает статические счётчики класса {@code hookClass},
 * запоминает созданный экземпляр или регистрирует представление в общей карте.
 */
public final class StaticStateHook extends HookBase {
    public final int mode;
    public final Class hookClass;

    @Override // core.HookBase
    public final void afterFilter(XC_MethodHook.MethodHookParam param) {
        try {
            Object value;
            View view;
            HashMap map;
            switch(this.mode) {
                case 0: {
                    Checks.requireParam(param, "param");
                    // The same lookup is repeated for all three names. A missing field or a
                    // non-Integer value becomes 0 in LoyaltyHook rather than an error.
                    Field reloadSearchField = HookUtils.findField("needReloadRecentDialogsSearch", this.hookClass, true);
                    if(reloadSearchField == null) {
                        value = null;
                    }
                    else {
                        // get(null) reads a static value. An instance field under this name would
                        // make it throw, and that exception reaches the catch below.
                        Object rawSearch = reloadSearchField.get(null);
                        value = rawSearch instanceof Integer ? ((Integer)rawSearch) : null;
                    }
                    LoyaltyHook.needReloadRecentDialogsSearch = (value == null ? 0 : ((int)(((Integer)value))));
                    Field reloadHintsField = HookUtils.findField("reloadHints", this.hookClass, true);
                    if(reloadHintsField == null) {
                        value = null;
                    }
                    else {
                        Object rawHints = reloadHintsField.get(null);
                        value = rawHints instanceof Integer ? ((Integer)rawHints) : null;
                    }
                    LoyaltyHook.reloadHints = (value == null ? 0 : ((int)(((Integer)value))));
                    Field storiesUpdatedField = HookUtils.findField("storiesUpdated", this.hookClass, true);
                    if(storiesUpdatedField == null) {
                        value = null;
                    }
                    else {
                        Object rawStories = storiesUpdatedField.get(null);
                        value = rawStories instanceof Integer ? ((Integer)rawStories) : null;
                    }
                    LoyaltyHook.storiesUpdated = (value == null ? 0 : ((int)(((Integer)value))));
                    return;
                }
                case 1: {
                    Checks.requireParam(param, "param");
                    Object thisObject = param.thisObject;
                    if(thisObject != null) {
                        // The weak reference lets the instance be collected despite the
                        // class-level field, and each call overwrites the previous one.
                        XposedHelpers.setAdditionalStaticField(this.hookClass, "SA", new WeakReference(thisObject));
                    }
                    return;
                }
                default: {
                    Checks.requireParam(param, "param");
                    Object thisObject = param.thisObject;
                    View hookedView = thisObject instanceof View ? ((View)thisObject) : null;
                    if(hookedView != null) {
                        Object stored = XposedHelpers.getAdditionalStaticField(this.hookClass, "FCVS");
                        // Anything in "FCVS" that is not a HashMap, including null on the first
                        // call, is replaced by a new empty map stored back on hookClass.
                        if(stored instanceof HashMap) {
                            view = hookedView;
                            map = (HashMap)stored;
                        }
                        else {
                            view = hookedView;
                            map = null;
                        }
                        if(map == null) {
                            map = new HashMap();
                            XposedHelpers.setAdditionalStaticField(this.hookClass, "FCVS", map);
                        }
                        // Keys are the view's boxed hashCode, so a later view with the same hash
                        // replaces the earlier entry. Values are weak, so collected views leave
                        // cleared references in the map.
                        map.put(view.hashCode(), new WeakReference(view));
                        // The loader of the view's concrete class is passed on. prepare runs
                        // before attach, and both are called for every view that reaches this
                        // point.
                        ClassLoader classLoader = view.getClass().getClassLoader();
                        if(classLoader != null) {
                            LoyaltyHook.prepare();
                            LoyaltyHook.attach(classLoader);
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions from Field.get, such as IllegalAccessException, leave afterFilter
            // unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    public StaticStateHook(Class hookClass, int mode) {
        super();
        this.mode = mode;
        this.hookClass = hookClass;
    }

    // Пробрасывает проверяемое исключение без объявления в сигнатуре.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
