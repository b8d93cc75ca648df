package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public final class ReceiverUtils {
    // Other apps' broadcasts reach the receiver only when it is exported.
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
        else {
            context.registerReceiver(receiver, filter);
        }
    }
}
