/*
 * Realm transaction body that updates one inventory's distribution-center invoice net price
 * through the inventory manager, so that update runs inside the transaction the realm service
 * opens.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;

import io.realm.Realm;

public final class UpdateDistCenterInvoiceTransaction implements RealmService.OnTransaction {
    private final Inventory inventory;

    @Override
    public final void onTransactionBody(Realm realm) {
        InventoryManager.updateDistCenterInvoiceNetPrice(this.inventory);
    }

    public UpdateDistCenterInvoiceTransaction(Inventory inventory) {
        this.inventory = inventory;
    }
}
