/*
 * Orders objects by their Product key with the wrapped comparator. Both arguments are cast to
 * Product, so it only works on Product elements, such as the case-insensitive key sort in
 * ProductReport.
 */
package com.bridabex.inventoryapp.ingredient.reports;

import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.Comparator;

public final class ProductKeyComparator<T> implements Comparator<T> {
    public final Comparator comparator;

    @Override
    public final int compare(T a, T b) {
        Comparator comparator = this.comparator;
        Product product = (Product)a;
        Object object = product.getKey();
        product = (Product)b;
        return comparator.compare(object, product.getKey());
    }

    public ProductKeyComparator(Comparator comparator) {
        this.comparator = comparator;
    }
}
