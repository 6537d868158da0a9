/*
 * Holds one yield record: its own key, a yield amount and its unit (both as text), a last-update
 * string and a deleted flag. The String setters refuse null via Kotlin's parameter check, but
 * direct writes to the public fields do not.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeYieldConfig {
    public boolean isDeleted;
    public String key = "";
    public String updatedOn = "";
    /**
     * The amount and the unit are separate strings. Nothing here ties a yield value to a valid
     * yieldUOM or parses either one.
     */
    public String yield = "";
    public String yieldUOM = "";

    public final String getKey() {
        return this.key;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final String getYield() {
        return this.yield;
    }

    public final String getYieldUOM() {
        return this.yieldUOM;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }

    public final void setYield(String yield) {
        Intrinsics.checkNotNullParameter(yield, "<set-?>");
        this.yield = yield;
    }

    public final void setYieldUOM(String yieldUOM) {
        Intrinsics.checkNotNullParameter(yieldUOM, "<set-?>");
        this.yieldUOM = yieldUOM;
    }
}
