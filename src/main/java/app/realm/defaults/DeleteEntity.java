/*
 * Realm transaction that deletes the captured object; Realm requires that object to be managed and
 * still valid when this runs.
 */
package app.realm.defaults;

import io.realm.RealmObject;
import io.realm.Realm;

public final class DeleteEntity implements Realm.Transaction {
    private final RealmObject entity;

    public DeleteEntity(RealmObject entity) {
        this.entity = entity;
    }

    @Override
    public final void execute(final Realm realm) {
        entity.deleteFromRealm();
    }
}
