// Stand-in for Realm: base class of the models. A managed object is the model instance itself, held by its file's store.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {
    transient RealmStore store$;
    transient Object key$;
    transient boolean deleted$;

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    /** Objects are read whole when they are found, so they are always loaded. */
    public final boolean load() {
        return true;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    /** Unmanaged objects are always valid; managed ones until deleted or their Realm file is closed. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (!(object instanceof RealmObject)) {
            return object != null;
        }
        RealmObject o = (RealmObject) object;
        return o.store$ == null ? !o.deleted$ : !o.deleted$ && !o.store$.closed;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).store$ != null;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (!isManaged(object)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (!isValid(object)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        ((RealmObject) object).store$.delete(Collections.singletonList(object));
    }
}
