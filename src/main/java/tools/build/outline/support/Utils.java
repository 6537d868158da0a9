package tools.build.outline.support;

import app.inventory.util.InventoryUtils;

import io.realm.BaseRealm;
import io.realm.exceptions.RealmException;

/**
 * Realm helper of the managed proxies: checks the realm, then builds the exception to throw.
 */
public final class Utils {

    private Utils() {
    }

    public static RealmException createRealmException(BaseRealm realm, String message) {
        return InventoryUtils.createRealmException(realm, message);
    }
}
