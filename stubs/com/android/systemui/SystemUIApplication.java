// Stand-in for System UI's application, which only a phone has: its onCreate runs through the
// Xposed stand-in, so that the module's hook on it runs. It lives on the context it is given.
package com.android.systemui;

import android.app.Application;
import android.content.Context;

import de.robv.android.xposed.XposedHelpers;

public class SystemUIApplication extends Application {
    public SystemUIApplication(Context base) {
        attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        try {
            XposedHelpers.callHooked(this, "onCreate", super::onCreate);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}
