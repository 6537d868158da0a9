/*
 * Realm transaction body that marks one inventory template as disabled when the realm service runs
 * it. The template is fixed at construction, and the realm argument is not used.
 */
package app.inventory.internal.spotcheck.templates;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;

import io.realm.Realm;

public final class DisableTemplateTransaction implements RealmService.OnTransaction {
    private final InventoryTemplate template;

    @Override
    public final void onTransactionBody(Realm realm) {
        template.setDisabled(true);
    }

    public DisableTemplateTransaction(InventoryTemplate template) {
        this.template = template;
    }
}
