/*
 * Static helpers that forward to InventoryUtils to build a RealmException and to assemble text in
 * a StringBuilder. Only append writes into the builder directly, chaining its four strings in
 * argument order.
 */
package app.shared.util.outline;

import app.inventory.util.InventoryUtils;

import io.realm.BaseRealm;
import io.realm.exceptions.RealmException;

/**
 * Helpers of the managed proxies: the realm exception and the pieces of their toString text.
 */
public final class Outline {

    /**
     * A private constructor keeps the class from being instantiated from outside.
     */
    private Outline() {
    }

    public static RealmException realmException(BaseRealm realm, String message) {
        return InventoryUtils.createRealmException(realm, message);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return InventoryUtils.newStringBuilderWith(first).append(second);
    }

    public static void append(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first).append(second).append(third).append(fourth);
    }

    /**
     * Returns the String from InventoryUtils.appendThreeStrings, whereas append returns nothing.
     */
    public static String appendToString(StringBuilder sb, String first, String second, String third) {
        return InventoryUtils.appendThreeStrings(sb, first, second, third);
    }
}
