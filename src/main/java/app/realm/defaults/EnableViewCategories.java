package app.realm.defaults;

import app.realm.proxy.g0;
import app.realm.proxy.j_2;

public final class EnableViewCategories implements g0.c {

    /**
     * Stateless, so this single INSTANCE is shared; it always sets viewCategories to true.
     */
    public static final EnableViewCategories INSTANCE = new EnableViewCategories();

    private EnableViewCategories() {}

    @Override
    public final void apply(final j_2 realmObject) {
        realmObject.setBoolean("viewCategories", true);
    }
}
