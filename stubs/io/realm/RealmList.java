// Stand-in for Realm: a list field of a model. A managed list copies unmanaged objects into its Realm when they are added.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Behaves as a plain ArrayList until manage() binds a realm and store. From then on add, set and
 * addAll pass model objects through copyIn into that store, and where() and the sort calls query a
 * snapshot of the current elements. Unmanaged, these query calls and deleteAllFromRealm throw, as
 * in Realm.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    private transient RealmStore store;
    private transient BaseRealm realm;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    void manage(BaseRealm realm, RealmStore store) {
        this.realm = realm;
        this.store = store;
    }

    void restore(List<E> items) {
        super.clear();
        super.addAll(items);
    }

    private E managed(E object) {
        if (store != null && object instanceof RealmModel) {
            return store.copyIn(realm(), object, true, new IdentityHashMap<>());
        }
        return object;
    }

    private BaseRealm realm() {
        BaseRealm current = Realm.forStore(store);
        return current != null ? current : realm;
    }

    private void checkManaged() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
    }

    @Override
    public boolean add(E object) {
        return super.add(managed(object));
    }

    @Override
    public void add(int index, E object) {
        super.add(index, managed(object));
    }

    @Override
    public E set(int index, E object) {
        return super.set(index, managed(object));
    }

    @Override
    public boolean addAll(Collection<? extends E> objects) {
        return addAll(size(), objects);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> objects) {
        List<E> items = new ArrayList<>();
        for (E object : objects) {
            items.add(managed(object));
        }
        return super.addAll(index, items);
    }

    @Override
    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    @Override
    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    @Override
    public E last() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    @Override
    public RealmQuery<E> where() {
        checkManaged();
        return new RealmQuery<>(realm(), store, null, () -> new ArrayList<>(this));
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    /** Deletes the list's objects from the Realm; the list ends up empty. */
    @Override
    public boolean deleteAllFromRealm() {
        checkManaged();
        if (isEmpty()) {
            return false;
        }
        store.delete(new ArrayList<>(this));
        super.clear();
        return true;
    }

    public void deleteFromRealm(int location) {
        checkManaged();
        store.delete(java.util.Collections.singletonList(get(location)));
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    @Override
    public boolean isValid() {
        return store == null || !store.closed;
    }
}
