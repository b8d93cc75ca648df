/*
 * Callback that receives a looked-up SSID and acts according to a mode fixed at construction. Mode
 * 0 tells the target callback whether the SSID is in LoyaltyHook's white list. Mode 1, set by the
 * Context constructor, turns the change from WifiStateManager.currentWifi into WifiInfo
 * transitions, updates the cached SSID, fires the connected or disconnected callback and then
 * passes the cached SSID to the target. Any other mode treats source as an EditText holding an
 * SSID list, appends the SSID or shows a toast.
 */
package app.hooks;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import ru.welbelix.loyalty.R;

import app.model.EmptyResult;
import collections.ArgUtils;
import collections.CollectionUtils;
import core.Logger;
import enums.Ordinals;
import ext.FieldAccess;
import functions.Callback;
import lambdas.LambdaBase;
import text.StringUtils;
import util.Checks;

public final class WifiSsidHandler extends LambdaBase implements Callback {
    public final int mode;
    public final Object source;
    public final Object target;

    /**
     * handle casts source differently per mode: to Context in mode 0 and to EditText in the
     * default mode, so the passed view must fit.
     */
    public WifiSsidHandler(int mode, KeyEvent.Callback callbackView, Object target) {
        super(1);
        this.mode = mode;
        this.source = callbackView;
        this.target = target;
    }

    public WifiSsidHandler(Context context, Callback callback) {
        super(1);
        this.mode = 1;
        this.target = callback;
        this.source = context;
    }

    public final void handle(String currentSsid) {
        switch(this.mode) {
            case 0: {
                // A null SSID is never treated as white-listed, and the result is logged before
                // the target callback gets it.
                boolean isWhiteListed = currentSsid != null && FieldAccess.contains(LoyaltyHook.whiteListSsids, currentSsid);
                LoyaltyHook.logWifiCheck((Context)this.source, currentSsid, " request", isWhiteListed);
                ((Callback)this.target).invoke(isWhiteListed);
                break;
            }
            case 1: {
                Iterable wifiInfos = null;
                WifiInfo wifiInfo = WifiStateManager.currentWifi;
                String prevSsid = wifiInfo == null ? null : wifiInfo.ssid;
                // Four cases compare the previous and current SSID. When both are null, nothing is
                // queued. Only current gives state 1, only previous gives state 2. Two different
                // SSIDs give state 2 for the old one, then state 1 for the new one.
                if(prevSsid == null && currentSsid == null) {
                    Logger.log("Wi-Fi state: ssids are null", WifiStateManager.loggingEnabled);
                }
                else if(prevSsid == null && currentSsid != null) {
                    Logger.log("Wi-Fi state: SSID is \'" + currentSsid + '\'', WifiStateManager.loggingEnabled);
                    wifiInfos = Checks.listOfSingle(new WifiInfo(currentSsid, 1));
                }
                else if(prevSsid != null && currentSsid == null) {
                    Logger.log("Wi-Fi state: prev SSID is \'" + prevSsid + '\'', WifiStateManager.loggingEnabled);
                    wifiInfos = Checks.listOfSingle(new WifiInfo(prevSsid, 2));
                }
                else if(prevSsid != null && (currentSsid != null && !Checks.areEqual(prevSsid, currentSsid))) {
                    Logger.log("Wi-Fi state: prev SSID is \'" + prevSsid + "\' & current SSID is \'" + currentSsid + '\'', WifiStateManager.loggingEnabled);
                    // Order matters: the entry for prevSsid is processed before the entry for
                    // currentSsid, so the old network's handling runs first.
                    wifiInfos = Checks.listOfArray(new WifiInfo[]{new WifiInfo(prevSsid, 2), new WifiInfo(currentSsid, 1)});
                }
                else {
                    // Reached when both SSIDs are equal. It counts as a reconnect only if the last
                    // record is state 2 for that SSID. For example, currentWifi (home, 2) and
                    // currentSsid home queue one WifiInfo(home, 1); otherwise nothing is queued.
                    WifiInfo lastWifi = WifiStateManager.currentWifi;
                    boolean isReconnected = lastWifi != null && lastWifi.state == 2 && Checks.areEqual(lastWifi.ssid, currentSsid);
                    if(isReconnected) {
                        Logger.log("Wi-Fi state: reconnected to SSID \'" + currentSsid + '\'', WifiStateManager.loggingEnabled);
                        wifiInfos = Checks.listOfSingle(new WifiInfo(currentSsid, 1));
                    }
                    else {
                        Logger.log("Wi-Fi state: STUB! prev info " + WifiStateManager.currentWifi + " & current SSID is \'" + currentSsid + '\'', WifiStateManager.loggingEnabled);
                    }
                }
                // Each queued entry is compared with currentWifi as updated inside the loop. After
                // the loop the target always receives cachedSsid, even when nothing changed.
                Iterable states = wifiInfos == null ? Collections.emptyList() : wifiInfos;
                for(Object item: states) {
                    WifiInfo newWifiState = (WifiInfo)item;
                    // An entry equal to the current record in both SSID and state is only logged,
                    // which keeps callbacks from firing twice for the same event.
                    if(!Checks.areEqual(newWifiState, WifiStateManager.currentWifi)) {
                        WifiStateManager.currentWifi = newWifiState;
                        Logger.log("Wi-Fi state changed: " + newWifiState, WifiStateManager.loggingEnabled);
                        int state = newWifiState.state;
                        StringBuilder builder = new StringBuilder("Wi-Fi state: handle ");
                        String newSsid = newWifiState.ssid;
                        String ssidLabel = newSsid == null ? "no SSID" : "SSID=".concat(newSsid);
                        Context context = (Context)this.source;
                        Logger.log(builder.append(ssidLabel).append(" for \'").append(context.getPackageName()).append('\'').toString(), WifiStateManager.loggingEnabled);
                        // Only results 0 and 1 have branches. Any other result updates currentWifi
                        // but leaves cachedSsid and the callbacks untouched.
                        switch(Ordinals.of(state)) {
                            case 0: {
                                if(newSsid != null) {
                                    WifiStateManager.cachedSsid = newSsid;
                                    Callback connectedCallback = WifiStateManager.connectedCallback;
                                    if(connectedCallback != null) {
                                        connectedCallback.invoke(new WifiEvent(context, newSsid));
                                    }
                                }
                                else {
                                    // With no SSID in the entry, the SSID cached so far is
                                    // captured before clearing, so the disconnect event still
                                    // names the old network.
                                    String oldSsid = WifiStateManager.cachedSsid;
                                    WifiStateManager.cachedSsid = null;
                                    Callback disconnectedCallback = WifiStateManager.disconnectedCallback;
                                    if(disconnectedCallback != null) {
                                        disconnectedCallback.invoke(new WifiEvent(context, oldSsid));
                                    }
                                }
                                break;
                            }
                            case 1: {
                                // Falls back to the cached SSID when the entry has none, and
                                // clears the cache in either case.
                                String actualSsid = newSsid == null ? WifiStateManager.cachedSsid : newSsid;
                                WifiStateManager.cachedSsid = null;
                                Callback disconnectedCallback = WifiStateManager.disconnectedCallback;
                                if(disconnectedCallback != null) {
                                    disconnectedCallback.invoke(new WifiEvent(context, actualSsid));
                                }
                            }
                        }
                    }
                    else {
                        Logger.log("Wi-Fi state not need to be changed: " + newWifiState, WifiStateManager.loggingEnabled);
                    }
                }
                ((Callback)this.target).invoke(WifiStateManager.cachedSsid);
                break;
            }
            default: {
                // Nothing happens when the EditText has no Context, not even a toast.
                Context context = ((EditText)this.source).getContext();
                if(context != null) {
                    Toast toast;
                    // A null or blank SSID gives the long error toast. Otherwise the field text,
                    // or an empty string when getText is null, is split by FieldAccess.splitList.
                    if(currentSsid != null && !StringUtils.isBlank(currentSsid)) {
                        Editable editable = ((EditText)this.source).getText();
                        String text = editable == null ? null : editable.toString();
                        List ssids = FieldAccess.splitList(text == null ? "" : text);
                        // Lower-casing with Locale.ROOT makes the duplicate check ignore case and
                        // the device locale.
                        Collection lowered = new ArrayList(ArgUtils.sizeOrDefault(ssids));
                        for(Object ssid: ssids) {
                            lowered.add(((String)ssid).toLowerCase(Locale.ROOT));
                        }
                        Iterable distinctLowered = CollectionUtils.distinct(lowered);
                        List uniqueSsids = new ArrayList(ArgUtils.sizeOrDefault(distinctLowered));
                        // Для каждого уникального SSID берётся первое исходное написание.
                        for(Object lowerSsid: distinctLowered) {
                            String lsid = (String)lowerSsid;
                            boolean found = false;
                            for(Object original: ssids) {
                                if(Checks.areEqual(((String)original).toLowerCase(Locale.ROOT), lsid)) {
                                    uniqueSsids.add(original);
                                    found = true;
                                    break;
                                }
                            }
                            if(!found) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                        }
                        boolean hasDuplicates = false;
                        // Example: entries Home, home and Work give two unique SSIDs, Home and
                        // Work. Since 2 < 3, hasDuplicates is true.
                        if(uniqueSsids.size() < ssids.size()) {
                            hasDuplicates = true;
                        }
                        // currentSsid is checked against uniqueSsids, which holds the first
                        // spelling of each lower-cased SSID.
                        if(FieldAccess.contains(uniqueSsids, currentSsid)) {
                            if(hasDuplicates) {
                                // When the SSID is already listed, the field is rewritten only if
                                // duplicates were dropped, with the cursor moved to the end. The
                                // short toast follows either way.
                                String uniqueText = FieldAccess.joinList(uniqueSsids, true);
                                ((EditText)this.source).setText(uniqueText);
                                ((EditText)this.source).setSelection(uniqueText.length());
                            }
                            toast = Toast.makeText(context, R.string.wifi_ssid_already_exists, Toast.LENGTH_SHORT);
                        }
                        else {
                            // Otherwise the SSID is appended to the de-duplicated list and the
                            // field is rewritten with the cursor at the end. The method returns
                            // before any toast.
                            ArrayList whiteListSsids = CollectionUtils.toMutableList(uniqueSsids);
                            whiteListSsids.add(currentSsid);
                            String newText = FieldAccess.joinList(whiteListSsids, true);
                            ((EditText)this.source).setText(newText);
                            ((EditText)this.source).setSelection(newText.length());
                            return;
                        }
                    }
                    else {
                        toast = Toast.makeText(context, R.string.wifi_ssid_error, Toast.LENGTH_LONG);
                    }
                    // Only the already-exists path and the blank-SSID path reach this line.
                    toast.show();
                }
            }
        }
    }

    @Override  // functions.Callback
    public final Object invoke(Object value) {
        // A non-String value throws ClassCastException here. The return value is always
        // EmptyResult.INSTANCE.
        this.handle((String)value);
        return EmptyResult.INSTANCE;
    }
}
