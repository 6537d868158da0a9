/*
 * A predicate that passes only non-empty lists of tag reads, so a filter using it drops empty
 * batches. A null list fails the parameter check instead of returning false. The shared INSTANCE
 * keeps no state.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;

import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NonEmptyListFilter<T> implements Predicate<List<? extends TagData>> {

    static {
        NonEmptyListFilter nonEmptyListFilter = new NonEmptyListFilter<>();
        INSTANCE = nonEmptyListFilter;
    }

    public NonEmptyListFilter() {
    }

    @Override
    public final boolean test(List<? extends TagData> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        return !list.isEmpty();
    }

    public static final NonEmptyListFilter INSTANCE;
}
