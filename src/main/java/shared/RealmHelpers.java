package shared;

import app.inventory.util.InventoryUtils;

import io.realm.BaseRealm;
import io.realm.exceptions.RealmException;

/**
 * Realm helper of the managed proxies: checks the realm, then builds the exception to throw.
 */
public final class RealmHelpers {

    private RealmHelpers() {
    }

    public static RealmException realmException(BaseRealm realm, String message) {
        return InventoryUtils.createRealmException(realm, message);
    }
}
