/*
 * Lists the EPC encoding kinds and maps each one to a localized display label.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.NoWhenBranchMatchedException;

/**
 * Constant order matters: EPCTypeAdapter stores the ordinal, so reordering these constants changes
 * the meaning of stored values.
 */
public enum EPCType {
    SGTIN96,
    ENHANCEDSGTIN128,
    LICENSEPLATE,
    CUSTOMLICENSEPLATE;

    /**
     * Looks up the label from a string resource id through resolveString. The default branch is
     * reached only if a constant has no case here.
     */
    public final String displayName() {
        switch (this) {
            case SGTIN96:
                return ContextExtensionsKt.resolveString(R.string.sgtin96);
            case ENHANCEDSGTIN128:
                return ContextExtensionsKt.resolveString(R.string.enhanced_sgtin);
            case LICENSEPLATE:
                return ContextExtensionsKt.resolveString(R.string.license_plate);
            case CUSTOMLICENSEPLATE:
                return ContextExtensionsKt.resolveString(R.string.custom_license_plate);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
