/*
 * Transaction body that attaches the POS ConfigurationEntity given at construction to a store
 * through setPosConfig. Both objects are fixed when the instance is made, and the Realm passed to
 * onTransactionBody is not used, so nothing is looked up inside the transaction.
 */
package app.config.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;

import io.realm.Realm;

public final class SetPosConfigRealmTransaction implements RealmService.OnTransaction {
    private final Store store;

    private final ConfigurationEntity posConfig;

    public SetPosConfigRealmTransaction(Store store, ConfigurationEntity configurationEntity) {
        this.store = store;
        this.posConfig = configurationEntity;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        this.store.setPosConfig(this.posConfig);
    }
}
