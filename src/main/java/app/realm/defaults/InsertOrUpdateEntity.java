/*
 * Realm transaction that writes the captured object into the executing realm, inserting it or
 * updating the stored object with the same primary key.
 */
package app.realm.defaults;

import io.realm.RealmObject;
import io.realm.Realm;

public final class InsertOrUpdateEntity implements Realm.Transaction {

    private final RealmObject entity;

    public InsertOrUpdateEntity(RealmObject entity) {
        this.entity = entity;
    }

    @Override
    public final void execute(final Realm realm) {
        realm.insertOrUpdate(entity);
    }
}
