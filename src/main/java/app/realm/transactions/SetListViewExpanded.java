/*
 * Transaction body run through RealmService that marks the captured inventory template's list view
 * as expanded; it only ever sets the flag to true.
 */
package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import io.realm.Realm;

public final class SetListViewExpanded implements RealmService.OnTransaction {
    private final InventoryTemplate template;

    public SetListViewExpanded(InventoryTemplate template) {
        this.template = template;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        template.setListViewExpanded(true);
    }
}
