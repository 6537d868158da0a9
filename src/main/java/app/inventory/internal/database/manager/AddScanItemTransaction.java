/*
 * Realm transaction body that attaches a scan item to an inventory item through the scan item's
 * addTo. Both objects are fixed at construction, and the realm passed in is not used.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;

import io.realm.Realm;

public final class AddScanItemTransaction implements RealmService.OnTransaction {
    private final ScanItem scanItem;
    private final InventoryItem inventoryItem;

    @Override
    public final void onTransactionBody(Realm realm) {
        // The link is made only when the realm service runs this body.
        this.scanItem.addTo(this.inventoryItem);
    }

    public AddScanItemTransaction(ScanItem scanItem, InventoryItem inventoryItem) {
        this.scanItem = scanItem;
        this.inventoryItem = inventoryItem;
    }
}
