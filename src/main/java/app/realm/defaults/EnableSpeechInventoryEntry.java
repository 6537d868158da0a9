/*
 * Schema function, shared as one stateless instance, that sets the enableSpeechInventoryEntry
 * boolean to true on each dynamic object it is applied to.
 */
package app.realm.defaults;

import io.realm.RealmObjectSchema;
import io.realm.DynamicRealmObject;

public final class EnableSpeechInventoryEntry implements RealmObjectSchema.Function {

    public static final EnableSpeechInventoryEntry INSTANCE = new EnableSpeechInventoryEntry();

    private EnableSpeechInventoryEntry() {}

    @Override
    public final void apply(final DynamicRealmObject realmObject) {
        realmObject.setBoolean("enableSpeechInventoryEntry", true);
    }
}
