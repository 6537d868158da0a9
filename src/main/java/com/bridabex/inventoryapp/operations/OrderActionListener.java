/*
 * Callbacks for a replaced order with its popup message, and for background order updates starting
 * and ending.
 */
package com.bridabex.inventoryapp.operations;

public interface OrderActionListener {
    void orderReplacedWithHelper(OrderReplacedNotificationHelper helper, String popupMessage);
    void beginOrderBackgroundUpdate(OrderReplacedNotificationHelper helper);
    void endOrderBackgroundUpdate(OrderReplacedNotificationHelper helper);
}
