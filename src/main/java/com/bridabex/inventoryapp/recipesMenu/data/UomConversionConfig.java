/*
 * Holds one unit-of-measure conversion record: its own key, a unit name, a factor as text, a
 * last-update string and a deleted flag. The String setters reject null via Kotlin's parameter
 * check before storing.
 */
package com.bridabex.inventoryapp.recipesMenu.data;

import kotlin.jvm.internal.Intrinsics;

public final class UomConversionConfig {
    /**
     * The factor is kept as a string and never parsed here, so its numeric meaning and the
     * direction of the conversion are left to the code that reads it.
     */
    public String factor = "";
    public boolean isDeleted;
    public String key = "";
    public String uomName = "";
    public String updatedOn = "";

    public final String getFactor() {
        return this.factor;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getUomName() {
        return this.uomName;
    }

    public final String getUpdatedOn() {
        return this.updatedOn;
    }

    public final boolean isDeleted() {
        return this.isDeleted;
    }

    public final void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public final void setFactor(String factor) {
        Intrinsics.checkNotNullParameter(factor, "<set-?>");
        this.factor = factor;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setUomName(String uomName) {
        Intrinsics.checkNotNullParameter(uomName, "<set-?>");
        this.uomName = uomName;
    }

    public final void setUpdatedOn(String updatedOn) {
        Intrinsics.checkNotNullParameter(updatedOn, "<set-?>");
        this.updatedOn = updatedOn;
    }
}
