/*
 * Orders ProductItem values alphabetically by product name, ignoring case, through the shared
 * INSTANCE; elements of any other type throw ClassCastException at the cast.
 */
package com.bridabex.inventoryapp.reports.daterange;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductNameComparator<T> implements Comparator<T> {
    public static final ProductNameComparator INSTANCE = new ProductNameComparator();

    @Override
    public final int compare(T lhs, T rhs) {
        String lhsName = ((ProductItem) lhs).getProduct().getName();
        Intrinsics.checkNotNullExpressionValue(lhsName, "lhs.product.name");
        String rhsName = ((ProductItem) rhs).getProduct().getName();
        Intrinsics.checkNotNullExpressionValue(rhsName, "rhs.product.name");
        // Case is ignored, so "milk" and "Milk" compare as 0 and keep their relative order in a
        // stable sort; a null name throws at the check above.
        return StringsKt.compareTo(lhsName, rhsName, true);
    }
}
