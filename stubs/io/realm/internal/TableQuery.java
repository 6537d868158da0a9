// Stand-in for Realm: the low-level condition builder behind a RealmQuery; conditions go to that query.
package io.realm.internal;

import io.realm.internal.fields.FieldDescriptor;

import java.util.Date;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

/**
 * Turns Date conditions into predicates on a field path and ignores tablePtrs, which Realm's
 * native query uses to follow links.
 */
public class TableQuery {
    private final BiConsumer<String, Predicate<Object>> sink;

    public TableQuery(BiConsumer<String, Predicate<Object>> sink) {
        this.sink = sink;
    }

    public TableQuery greaterThanOrEqual(long[] columnIndices, long[] tablePtrs, Date value) {
        sink.accept(FieldDescriptor.path(columnIndices), v -> v instanceof Date && ((Date) v).compareTo(value) >= 0);
        return this;
    }

    public TableQuery lessThan(long[] columnIndices, long[] tablePtrs, Date value) {
        sink.accept(FieldDescriptor.path(columnIndices), v -> v instanceof Date && ((Date) v).compareTo(value) < 0);
        return this;
    }
}
