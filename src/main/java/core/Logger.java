package core;

import android.util.Log;

public final class Logger {
    public static void log(String message, boolean enabled) {
        if(enabled) {
            Log.d("Loyalty", message);
        }
    }
}
