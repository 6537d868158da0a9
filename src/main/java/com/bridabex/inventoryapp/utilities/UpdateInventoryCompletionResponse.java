package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.realm.pojos.InventoryItem;

/**
 * Result of an inventory update: whether it was updated, the item and
 * whether the flow should continue.
 */

public class UpdateInventoryCompletionResponse {

    /**
     * when true, the flow should continue
     */
    public boolean continueFlow;
    public boolean inventoryUpdated;
    public InventoryItem item;

    /**
     * continueFlow starts true, while inventoryUpdated starts false and item null until set.
     */
    public UpdateInventoryCompletionResponse() {
        continueFlow = true;
    }


}
