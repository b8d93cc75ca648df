/*
 * Pair of an SSID and a state code, compared by both fields. WifiSsidHandler builds these with
 * state 1 for a newly seen SSID and 2 for one that was left, then maps state through Ordinals.of
 * to choose its handling.
 */
package app.hooks;

import enums.Ordinals;
import util.Checks;
import util.TextSupport;

public final class WifiInfo {
    public final String ssid;
    public final int state;

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof WifiInfo)) {
            return false;
        }
        if(!Checks.areEqual(this.ssid, ((WifiInfo)other).ssid)) {
            return false;
        }
        return this.state == ((WifiInfo)other).state;
    }

    @Override
    public final int hashCode() {
        return this.ssid == null ? Ordinals.of(this.state) : this.ssid.hashCode() * 0x1F + Ordinals.of(this.state);
    }

    @Override
    public final String toString() {
        return "WifiInfo(ssid=" + this.ssid + ", state=" + TextSupport.stateName(this.state) + ')';
    }

    public WifiInfo(String ssid, int state) {
        super();
        // The state is validated before any field is assigned, so a rejected value leaves no
        // half-built object.
        TextSupport.checkEnumParam(state, "state");
        this.ssid = ssid;
        this.state = state;
    }
}
