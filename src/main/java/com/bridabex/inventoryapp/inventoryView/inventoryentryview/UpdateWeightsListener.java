/*
 * Receives the list of weight values entered for an inventory entry.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import java.util.List;

public interface UpdateWeightsListener {

    void updateWeights(InventoryEntryId inventoryEntryId, List<Double> items);

}
