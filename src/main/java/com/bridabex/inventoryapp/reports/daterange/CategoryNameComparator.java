/*
 * Orders CategoryGroup values alphabetically by category name, ignoring case, through the single
 * shared INSTANCE; any element that is not a CategoryGroup fails the cast with a
 * ClassCastException.
 */
package com.bridabex.inventoryapp.reports.daterange;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CategoryNameComparator<T> implements Comparator<T> {
    public static final CategoryNameComparator INSTANCE = new CategoryNameComparator();

    @Override
    public final int compare(T lhs, T rhs) {
        String lhsName = ((CategoryGroup) lhs).getCategory().getName();
        Intrinsics.checkNotNullExpressionValue(lhsName, "lhs.category.name");
        String rhsName = ((CategoryGroup) rhs).getCategory().getName();
        Intrinsics.checkNotNullExpressionValue(rhsName, "rhs.category.name");
        // Passing true as ignoreCase makes "bread" and "Bread" compare equal, and "apples" sort
        // before "Bread"; a null name fails the preceding check instead of reaching here.
        return StringsKt.compareTo(lhsName, rhsName, true);
    }
}
