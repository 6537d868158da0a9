/*
 * Orders order items by product name, ignoring case, through Kotlin's compareTo with ignoreCase
 * set to true; each argument is cast to OrderItem, so any other type throws ClassCastException.
 */
package app.sorting;

import com.bridabex.inventoryapp.ordering.common.OrderItem;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class ProductNameComparator<T> implements Comparator {
    public static final ProductNameComparator INSTANCE = new ProductNameComparator<>();

    @Override
    public final int compare(Object first, Object second) {
        return StringsKt.compareTo(((OrderItem) first).getProductName(), ((OrderItem) second).getProductName(), true);
    }
}
