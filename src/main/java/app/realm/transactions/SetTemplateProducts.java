package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import app.realm.proxy.a0;
import app.realm.proxy.v_2;

public final class SetTemplateProducts implements RealmService.OnTransaction {

    private final InventoryTemplate template;
    private final a0 products;

    public SetTemplateProducts(InventoryTemplate template, a0 products) {
        this.template = template;
        this.products = products;
    }

    /**
     * Passes the captured product list to the template with no check, so null is passed through;
     * the realm argument is ignored.
     */
    @Override
    public final void onTransactionBody(v_2 realm) {
        template.setProducts(products);
    }
}
