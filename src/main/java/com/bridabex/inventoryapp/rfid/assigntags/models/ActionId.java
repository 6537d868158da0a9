/*
 * Two action identifiers, each mapped to a label by displayName, which picks a string resource and
 * resolves it through a context helper; the default branch only guards against a constant that
 * matches no case.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.NoWhenBranchMatchedException;

public enum ActionId {
    AssignUnmatched,
    ClearAll;

    ActionId() {
    }

    public final String displayName() {
        int res;
        switch (this) {
            case AssignUnmatched:
                res = R.string.batch_assign_random_items;
                break;
            
            case ClearAll:
                res = R.string.clear_all_tags;
                break;
            
            default:
                throw new NoWhenBranchMatchedException();
        }
        return ContextExtensionsKt.resolveString(res);
    }
}
