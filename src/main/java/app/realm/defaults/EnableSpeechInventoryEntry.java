package app.realm.defaults;

import app.realm.proxy.g0;
import app.realm.proxy.j_2;

public final class EnableSpeechInventoryEntry implements g0.c {

    /**
     * Stateless, so this single INSTANCE is shared; it always sets enableSpeechInventoryEntry to
     * true.
     */
    public static final EnableSpeechInventoryEntry INSTANCE = new EnableSpeechInventoryEntry();

    private EnableSpeechInventoryEntry() {}

    @Override
    public final void apply(final j_2 realmObject) {
        realmObject.setBoolean("enableSpeechInventoryEntry", true);
    }
}
