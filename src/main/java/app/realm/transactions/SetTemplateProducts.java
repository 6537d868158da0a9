/*
 * Transaction body run through RealmService that hands the given raw RealmList to the captured
 * template's product setter. Both the template and the list are fixed at construction, and the
 * setter is called only when the transaction body runs.
 */
package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import io.realm.RealmList;
import io.realm.Realm;

public final class SetTemplateProducts implements RealmService.OnTransaction {

    private final InventoryTemplate template;
    private final RealmList products;

    public SetTemplateProducts(InventoryTemplate template, RealmList products) {
        this.template = template;
        this.products = products;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        template.setProducts(products);
    }
}
