/*
 * Transaction body that puts the ConfigurationEntity given at construction onto the store through
 * setUomConfig. The Realm argument is unused, and both fields are final, so one instance always
 * applies the same change.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class SetUomConfigTransaction implements RealmService.OnTransaction {
    private final Store store;

    private final ConfigurationEntity uomConfig;

    public SetUomConfigTransaction(Store store, ConfigurationEntity configurationEntity) {
        this.store = store;
        this.uomConfig = configurationEntity;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        this.store.setUomConfig(this.uomConfig);
    }
}
