package app.realm.defaults;

import app.realm.proxy.e0;
import app.realm.proxy.v_2;

public final class DeleteEntity implements v_2.c {
    private final e0 entity;

    public DeleteEntity(e0 entity) {
        this.entity = entity;
    }

    /**
     * Deletes through the entity itself; the realm passed in is not used.
     */
    @Override
    public final void execute(final v_2 realm) {
        entity.deleteFromRealm();
    }
}
