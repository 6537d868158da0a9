/*
 * Provides generic list helpers that take Kotlin function objects, scan in list order and build
 * new ArrayLists. Unlike CollectionUtils.index, index here returns -1 rather than null when
 * nothing matches.
 */
package com.bridabex.inventoryapp.utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

public final class CollectionUtilsKt {
    /**
     * Works like map but keeps only non-null results.
     */
    public static final <T, U> List<U> compact(List<? extends T> collection, Function1<? super T, ? extends U> predicate) {
        List<U> target = new ArrayList<>();
        for (T element : collection) {
            U result = predicate.invoke(element);
            if (result != null) {
                target.add(result);
            }
        }
        return target;
    }

    /**
     * A null Boolean from the predicate counts as false.
     */
    public static final <T> List<T> filter(List<? extends T> collection, Function1<? super T, Boolean> predicate) {
        List<T> target = new ArrayList<>();
        for (T element : collection) {
            Boolean result = predicate.invoke(element);
            if (result != null && result) {
                target.add(element);
            }
        }
        return target;
    }

    /**
     * Unlike filter, the predicate's Boolean is unboxed directly, so the predicate must not return
     * null.
     */
    public static final <T> T findFirst(List<? extends T> collection, Function1<? super T, Boolean> predicate) {
        for (T element : collection) {
            if (predicate.invoke(element)) {
                return element;
            }
        }
        return null;
    }

    /**
     * Returns -1 when no element matches.
     */
    public static final <T> int index(List<? extends T> collection, Function1<? super T, Boolean> predicate) {
        int index = 0;
        Iterator<? extends T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (predicate.invoke(iterator.next())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static final <T, R> List<R> map(List<? extends T> collection, Function1<? super T, ? extends R> transform) {
        // Sizes the result to the list's size up front; null results are kept, unlike in compact.
        List<R> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (T item : collection) {
            destination.add(transform.invoke(item));
        }
        return destination;
    }
}
