// Stand-in for Realm: a resolved query field path. Its "column indices" name the path for TableQuery.
package io.realm.internal.fields;

import java.util.ArrayList;
import java.util.List;

/**
 * Column indices are positions in a process-wide list of path strings, and table pointers are
 * never filled, unlike Realm's resolved columns and native tables.
 */
public class FieldDescriptor {
    private static final List<String> PATHS = new ArrayList<>();
    private final long[] indices;

    private FieldDescriptor(long index) {
        this.indices = new long[]{index};
    }

    public static synchronized FieldDescriptor of(String path) {
        int index = PATHS.indexOf(path);
        if (index < 0) {
            index = PATHS.size();
            PATHS.add(path);
        }
        return new FieldDescriptor(index);
    }

    public static synchronized String path(long[] columnIndices) {
        return PATHS.get((int) columnIndices[0]);
    }

    public long[] getColumnIndices() {
        return indices.clone();
    }

    public long[] getNativeTablePointers() {
        return new long[indices.length];
    }
}
