/*
 * Schema function that gives reopeningWeeks a default of 2 only when its stored value is exactly
 * 0, so any other value, including a negative one, is kept.
 */
package app.realm.defaults;

import io.realm.RealmObjectSchema;
import io.realm.DynamicRealmObject;

public final class ReopeningWeeksDefault implements RealmObjectSchema.Function {
    public static final ReopeningWeeksDefault INSTANCE = new ReopeningWeeksDefault();
    private ReopeningWeeksDefault() {}

    @Override
    public final void apply(final DynamicRealmObject realmObject) {
        if (realmObject.getInt("reopeningWeeks") == 0) {
            realmObject.setInt("reopeningWeeks", 2);
        }
    }
}
