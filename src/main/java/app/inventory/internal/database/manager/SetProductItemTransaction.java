/*
 * Realm transaction body that links an invoice detail to an inventory product item by setting the
 * product item on the detail. Both are captured at construction, and the link is made when the
 * realm service runs the body.
 */
package app.inventory.internal.database.manager;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;

import io.realm.Realm;

public final class SetProductItemTransaction implements RealmService.OnTransaction {
    private final InvoiceDetail invoiceDetail;
    private final InventoryProductItem productItem;


    @Override
    public final void onTransactionBody(Realm realm) {
        // Only the detail side is written; nothing is set on the product item.
        invoiceDetail.setInventoryProductItem(this.productItem);
    }

    public SetProductItemTransaction(InvoiceDetail invoiceDetail, InventoryProductItem productItem) {
        this.invoiceDetail = invoiceDetail;
        this.productItem = productItem;
    }

}
