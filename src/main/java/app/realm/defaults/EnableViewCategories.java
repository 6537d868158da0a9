/*
 * Stateless shared schema function that sets viewCategories to true on any dynamic object passed
 * in, overwriting whatever value it held.
 */
package app.realm.defaults;

import io.realm.RealmObjectSchema;
import io.realm.DynamicRealmObject;

public final class EnableViewCategories implements RealmObjectSchema.Function {

    public static final EnableViewCategories INSTANCE = new EnableViewCategories();

    private EnableViewCategories() {}

    @Override
    public final void apply(final DynamicRealmObject realmObject) {
        realmObject.setBoolean("viewCategories", true);
    }
}
