/*
 * Transaction body that stores a version number on the captured inventory template. The number is
 * fixed when this object is created, not read when the transaction runs.
 */
package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import io.realm.Realm;

public final class SetTemplateVersion implements RealmService.OnTransaction {

    private final InventoryTemplate template;
    private final int version;

    public SetTemplateVersion(InventoryTemplate template, int version) {
        this.template = template;
        this.version = version;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        template.setVersion(version);
    }
}
