/*
 * Product-row callbacks to decrease, increase or toggle, each taking an adapter position.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders;

public interface ProductListener {
    void decrease(int position);

    void increase(int position);

    void toggleProductExpandCollapse(int position);
}
