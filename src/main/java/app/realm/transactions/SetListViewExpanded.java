package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import app.realm.proxy.v_2;

public final class SetListViewExpanded implements RealmService.OnTransaction {
    private final InventoryTemplate template;

    public SetListViewExpanded(InventoryTemplate template) {
        this.template = template;
    }

    /**
     * Only ever sets expanded to true; this transaction has no way to collapse the list.
     */
    @Override
    public final void onTransactionBody(v_2 realm) {
        template.setListViewExpanded(true);
    }
}
