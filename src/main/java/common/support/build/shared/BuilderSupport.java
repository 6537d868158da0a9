/*
 * Static pass-throughs to InventoryUtils: a StringBuilder begun with given text, and a Realm query
 * over a class built from two realms.
 */
package common.support.build.shared;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * The InventoryUtils builders used by SIEntityManager.
 */
public final class BuilderSupport {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BuilderSupport() {
    }

    public static StringBuilder newStringBuilderWith(String start) {
        return InventoryUtils.newStringBuilderWith(start);
    }

    @SuppressWarnings("unchecked")
    public static <T> RealmQuery<T> buildRealmQuery(Realm realm, Realm queryRealm, Class<T> cls) {
        return InventoryUtils.buildRealmQuery(realm, queryRealm, cls);
    }
}
