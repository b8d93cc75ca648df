/*
 * Before-hook that forces one search reload for each change of LoyaltyHook's excluded-chat list.
 * It compares the hash of the list converted by CollectionUtils.toSet with the hash last applied.
 * On a difference it sets the last call argument to true and clears lastSearchFilterQueryString on
 * the hooked object.
 */
package app.hooks;

import de.robv.android.xposed.XC_MethodHook;

import java.util.List;

import collections.CollectionUtils;
import core.HookBase;
import ext.FieldAccess;
import util.Checks;

/**
 * Сбрасывает строку фильтра поиска, когда меняется список исключённых чатов.
 *
 * @see HookBase
 */
public final class SearchQueryHook extends HookBase {

    public Integer lastFilterHash;

    @Override
    public final void beforeFilter(XC_MethodHook.MethodHookParam param) {
        Checks.requireParam(param, "param");

        List excludedChats = LoyaltyHook.getExcludedChatsOrNull();
        // A null list resets the stored hash, so the next non-null list is applied even if its
        // hash matches the earlier one.
        if (excludedChats == null) {
            lastFilterHash = null;
            return;
        }

        int hash = CollectionUtils.toSet(excludedChats).hashCode();
        Integer lastHash = lastFilterHash;
        if (lastHash != null && lastHash == hash) return;

        Object[] ARGS = param.args;
        int i = ARGS != null ? ARGS.length : 0;
        // With no arguments nothing changes and lastFilterHash is not stored, so the next call
        // tries again.
        if (i > 0) {
            i--;
            ARGS[i] = Boolean.TRUE;
            FieldAccess.setField(param.thisObject, "lastSearchFilterQueryString", null);
            lastFilterHash = hash;
        }
    }
}
