package app.realm.defaults;

import app.realm.proxy.g0;
import app.realm.proxy.j_2;

public final class ReopeningWeeksDefault implements g0.c {
    public static final ReopeningWeeksDefault INSTANCE = new ReopeningWeeksDefault();
    private ReopeningWeeksDefault() {}

    @Override
    public final void apply(final j_2 realmObject) {
        // Only a stored 0 counts as unset and becomes 2; any other value, including a negative
        // one, is kept.
        if (realmObject.getInt("reopeningWeeks") == 0) {
            realmObject.setInt("reopeningWeeks", 2);
        }
    }
}
