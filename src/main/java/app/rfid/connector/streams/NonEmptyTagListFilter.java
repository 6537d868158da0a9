/*
 * Applies the same test as NonEmptyListFilter: it is true only for a non-empty list of tag reads,
 * and a null list fails the parameter check. It keeps no state, so the single INSTANCE can be
 * shared.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.TagData;

import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NonEmptyTagListFilter<T> implements Predicate<List<? extends TagData>> {

    static {
        NonEmptyTagListFilter tagListFilter = new NonEmptyTagListFilter<>();
        INSTANCE = tagListFilter;
    }

    @Override
    public final boolean test(List<? extends TagData> list) {
        Intrinsics.checkNotNullParameter(list, "it");
        return !list.isEmpty();
    }

    public static final NonEmptyTagListFilter INSTANCE;
}
