package app.hooks;

import android.content.Context;
import android.content.Intent;

import app.model.EmptyResult;
import core.Logger;
import functions.Callback;
import lambdas.LambdaBase;

public final class HookCallback extends LambdaBase implements Callback {
    public static final HookCallback SYSTEM_UI_HOOK;
    public static final HookCallback SSID_CALLBACK;
    public static final HookCallback WIFI_CONNECTED;
    public static final HookCallback WIFI_DISCONNECTED;
    public final int kind;

    static {
        SYSTEM_UI_HOOK = new HookCallback(0);
        SSID_CALLBACK = new HookCallback(1);
        WIFI_CONNECTED = new HookCallback(2);
        WIFI_DISCONNECTED = new HookCallback(3);
    }

    public HookCallback(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override  // functions.Callback
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0: {
                WifiStateManager.register((Context)value, true, HookCallback.WIFI_CONNECTED, HookCallback.WIFI_DISCONNECTED);
                break;
            }
            case 1: {
                WifiStateManager.cacheSsid((String)value);
                break;
            }
            default: {
                WifiEvent event = (WifiEvent)value;
                Logger.log("Wi-Fi state: " + (this.kind == 2 ? "connected to " : "disconnected from ") + event.ssid, WifiStateManager.loggingEnabled);
                ((WifiStateReceiver)HookEntry.connectedReceiverLazy.getValue()).onReceive(event.context, new Intent("ru.example.loyalty.system_wifi"));
            }
        }
        return EmptyResult.INSTANCE;
    }
}
