/*
 * Transaction body that replaces an inventory template's product list with the RealmList given at
 * construction, in a single setProducts call. The Realm argument is not used, so the template
 * passed in must already be the object to change.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import io.realm.Realm;
import io.realm.RealmList;

public final class SetProductsTransaction implements RealmService.OnTransaction {
    private final InventoryTemplate template;

    private final RealmList products;

    public SetProductsTransaction(InventoryTemplate inventoryTemplate, RealmList realmList) {
        this.template = inventoryTemplate;
        this.products = realmList;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        this.template.setProducts(this.products);
    }
}
