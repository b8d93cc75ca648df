/*
 * Pair of a Context and a possibly null SSID, passed to WifiStateManager's connected and
 * disconnected callbacks. Equality compares both fields.
 */
package app.hooks;

import android.content.Context;

import util.Checks;

public final class WifiEvent {
    public final Context context;
    public final String ssid;

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof WifiEvent)) {
            return false;
        }
        if(!Checks.areEqual(this.context, ((WifiEvent)other).context)) {
            return false;
        }
        return Checks.areEqual(this.ssid, ((WifiEvent)other).ssid);
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the context hash, plus the SSID hash when there is one. A null
        // context makes this throw NullPointerException.
        return this.ssid == null ? this.context.hashCode() * 0x1F : this.context.hashCode() * 0x1F + this.ssid.hashCode();
    }

    @Override
    public final String toString() {
        return "WifiEvent(context=" + this.context + ", ssid=" + this.ssid + ')';
    }

    public WifiEvent(Context context, String ssid) {
        super();
        this.context = context;
        this.ssid = ssid;
    }
}
