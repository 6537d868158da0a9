// Stand-in for Realm: the live result of a query; it is evaluated again whenever its Realm file has changed.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Lists a query's objects, evaluating the query again once the store's version has moved, while
 * sorts, aggregates and where() run a new query over a copy of the current rows.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private final Class<E> clazz;
    private List<E> rows;
    private long seenVersion = -1;

    RealmResults(RealmQuery<E> query, Class<E> clazz) {
        this.query = query;
        this.clazz = clazz;
    }

    private List<E> rows(boolean fresh) {
        if (query.dynamic != null) {
            return query.evaluate();
        }
        long version = query.store.version;
        if (rows == null || version != seenVersion || (fresh && query.store.writeLock.isHeldByCurrentThread())) {
            rows = query.evaluate();
            seenVersion = version;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows(false).get(location);
    }

    @Override
    public int size() {
        return rows(true).size();
    }

    /** Iterates over the objects found when the iteration starts, so deleting them while iterating is safe. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows(true)).iterator();
    }

    @Override
    public E first() {
        List<E> found = rows(true);
        if (found.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return found.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> found = rows(true);
        return found.isEmpty() ? defaultValue : found.get(0);
    }

    @Override
    public E last() {
        List<E> found = rows(true);
        if (found.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return found.get(found.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> found = rows(true);
        return found.isEmpty() ? defaultValue : found.get(found.size() - 1);
    }

    @Override
    public RealmQuery<E> where() {
        BaseRealm realm = query.realm != null ? query.realm : Realm.forStore(query.store);
        return new RealmQuery<>(realm, query.store, clazz, () -> new ArrayList<>(rows(true)));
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

    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    public Number sum(String fieldName) {
        return where().sum(fieldName);
    }

    public double average(String fieldName) {
        return where().average(fieldName);
    }

    public Date maxDate(String fieldName) {
        return where().maximumDate(fieldName);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> found = rows(true);
        if (found.isEmpty()) {
            return false;
        }
        if (query.dynamic != null) {
            query.dynamic.delete(found);
            return true;
        }
        query.store.delete(new ArrayList<>(found));
        return true;
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    @Override
    public boolean isValid() {
        return query.isValid();
    }

    /**
     * Always true, as no check is made here; Realm reports false for a query started with an async
     * find until its first result has arrived.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /** Listeners run on this thread's Looper after each commit to the file. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        query.store.listeners.add(new Object[]{this, listener, new Handler(Looper.myLooper())});
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.store.listeners.removeIf(l -> l[0] == this && l[1] == listener);
    }

    public void removeAllChangeListeners() {
        query.store.listeners.removeIf(l -> l[0] == this);
    }

    @SuppressWarnings("unchecked")
    void notifyListener(RealmChangeListener<?> listener) {
        if (isValid()) {
            ((RealmChangeListener<RealmResults<E>>) listener).onChange(this);
        }
    }
}
