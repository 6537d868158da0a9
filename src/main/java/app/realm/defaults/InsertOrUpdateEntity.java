package app.realm.defaults;

import app.realm.proxy.e0;
import app.realm.proxy.v_2;

public final class InsertOrUpdateEntity implements v_2.c {

    private final e0 entity;

    public InsertOrUpdateEntity(e0 entity) {
        this.entity = entity;
    }

    /**
     * Hands the captured entity to the realm's insertOrUpdate, nothing more.
     */
    @Override
    public final void execute(final v_2 realm) {
        realm.insertOrUpdate(entity);
    }
}
