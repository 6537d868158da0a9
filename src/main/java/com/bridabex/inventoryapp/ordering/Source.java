/*
 * Names the four places a case limit can come from, and turns each one into display text read from
 * string resources.
 */
package com.bridabex.inventoryapp.ordering;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.NoWhenBranchMatchedException;

public enum Source {
    DistCenter,
    ProductSettings,
    GeneralOrderSettings,
    DefaultLimit
    ;
    /**
     * The switch picks the string resource for this constant. The default branch throws, and it
     * runs only if a constant is added without a matching case here.
     */
    public final String getLocalizedName() {
        String returnedName;

        switch (this) {
            case DistCenter:
                returnedName =  ContextExtensionsKt.resolveString(R.string.dc_case_limit);
                break;
            case ProductSettings:
                returnedName =  ContextExtensionsKt.resolveString(R.string.product_case_limit);
                break;
            case GeneralOrderSettings:
                returnedName =  ContextExtensionsKt.resolveString(R.string.general_case_limit);
                break;
            case DefaultLimit:
                returnedName =  ContextExtensionsKt.resolveString(R.string.default_case_limit);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return returnedName;
    }

}
