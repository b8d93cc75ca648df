package app.hooks;

import android.content.Context;
import android.content.Intent;

import app.model.EmptyResult;
import core.Logger;
import functions.Callback;
import lambdas.LambdaBase;

public final class LoadingItem extends LambdaBase implements Callback {
    public static final LoadingItem SYSTEM_UI_HOOK;
    public static final LoadingItem SSID_CALLBACK;
    public static final LoadingItem WIFI_CONNECTED;
    public static final LoadingItem WIFI_DISCONNECTED;
    public final int kind;

    static {
        SYSTEM_UI_HOOK = new LoadingItem(0);
        SSID_CALLBACK = new LoadingItem(1);
        WIFI_CONNECTED = new LoadingItem(2);
        WIFI_DISCONNECTED = new LoadingItem(3);
    }

    public LoadingItem(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override  // functions.Callback
    public final Object invoke(Object value) {
        switch(this.kind) {
            case 0: {
                WifiStateManager.register((Context)value, true, LoadingItem.WIFI_CONNECTED, LoadingItem.WIFI_DISCONNECTED);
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
