/*
 * Callback that reports a product selected at an adapter position.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

public interface SelectableItemListener {
    void onProductListSelected(int position);
}
