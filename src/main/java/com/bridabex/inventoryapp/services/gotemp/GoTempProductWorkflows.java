/*
 * Immutable holder pairing a key with lists of enabled and disabled workflow names, plus a
 * readable toString. Only key is checked for null, so either list may be null.
 */
package com.bridabex.inventoryapp.services.gotemp;

import app.inventory.util.InventoryUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GoTempProductWorkflows {

    public final String key;
    public final List<String> enabledWorkflows;
    public final List<String> disabledWorkflows;

    public GoTempProductWorkflows(String key, List<String> enabledWorkflows, List<String> disabledWorkflows) {
        Intrinsics.checkNotNullParameter(key, "key");

        this.key = key;
        this.enabledWorkflows = enabledWorkflows;
        this.disabledWorkflows = disabledWorkflows;
    }

    public final List<String> getDisabledWorkflows() {
        return disabledWorkflows;
    }

    public final List<String> getEnabledWorkflows() {
        return enabledWorkflows;
    }

    public final String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // A null list is passed into the format arguments as null rather than having toString
        // called on it, so toString works for any combination of present and absent lists. For
        // example, key A with enabled [x] and no disabled list fills the third slot with null.
        Object[] args = new Object[3];

        args[0] = key;
        List<String> enabledList = enabledWorkflows;
        args[1] = enabledList != null ? enabledList.toString() : null;
        List<String> disabledList = disabledWorkflows;
        args[2] = disabledList != null ? disabledList.toString() : null;

        String formattedString = InventoryUtils
                .formatArgs(args, args.length, "key: %s, enabledWorkflows: %s, disabledWorkflows: %s", "java.lang.String.format(format, *args)");
        return formattedString;
    }
}
