/*
 * Transaction body that stores the configuration entity held from construction as the store's POS
 * config. The Realm argument goes unused, so the store and entity passed in must already be the
 * objects to change.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class SetPosConfigTransaction implements RealmService.OnTransaction {
    private final Store store;

    private final ConfigurationEntity posConfig;

    public SetPosConfigTransaction(Store store, ConfigurationEntity configurationEntity) {
        this.store = store;
        this.posConfig = configurationEntity;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        this.store.setPosConfig(this.posConfig);
    }
}
