/*
 * Static pass-throughs to InventoryUtils. Each method forwards its arguments unchanged and returns
 * that class's result, so nulls, exceptions and return values are exactly those of InventoryUtils.
 */
package app.inventory.util.helpers;

import app.inventory.util.InventoryUtils;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * The InventoryUtils helpers used by the configuration loaders.
 */
public final class InventoryUtilsKt {

    /**
     * The private constructor stops anyone from creating an instance, since the class holds only
     * static methods.
     */
    private InventoryUtilsKt() {
    }

    @SuppressWarnings("unchecked")
    public static <T> RealmQuery<T> buildRealmQuery(Realm realm, Realm queryRealm, Class<T> cls) {
        return InventoryUtils.buildRealmQuery(realm, queryRealm, cls);
    }

    public static Object findFirstByValue(BaseRealm realm, RealmQuery query, String field, Integer value) {
        return InventoryUtils.findFirstByValue(realm, query, field, value);
    }

    public static String appendThreeStrings(StringBuilder sb, String first, String second, String third) {
        return InventoryUtils.appendThreeStrings(sb, first, second, third);
    }
}
