/*
 * Runs a supplied transaction on a newly initialised shared Realm, wrapping the raw OsSharedRealm
 * in a Realm for it.
 */
package app.realm.proxy;

import io.realm.internal.OsSharedRealm;

public class RealmInitCallback implements OsSharedRealm.InitializationCallback {
    public final Realm.Transaction transaction;

    /**
     * The realm argument is not kept; only the transaction is stored.
     */
    public RealmInitCallback(BaseRealm realm, Realm.Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void onInit(OsSharedRealm sharedRealm) {
        this.transaction.execute(new Realm(sharedRealm));
    }
}
