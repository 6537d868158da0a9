/*
 * Realm transaction body that adds a waste amount onto an inventory item's quantity and then calls
 * adjustScanItems on it. InventoryManagerKt runs it through RealmService.update, which supplies
 * the realm argument; the body does not use it.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;

import io.realm.Realm;

final class AddWasteTransaction implements RealmService.OnTransaction {
    private final InventoryItem item;
    private final double amount;
    @Override
    public final void onTransactionBody(Realm realm) {
        // The amount is added to the current quantity, so repeated waste entries accumulate.
        // adjustScanItems runs after the new quantity is set.
        item.setQuantity(item.getQuantity() + amount);
        item.adjustScanItems();
    }

    public AddWasteTransaction(InventoryItem item, double amount) {
        this.item = item;
        this.amount = amount;
    }
}
