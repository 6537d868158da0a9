/*
 * Adds the product id, the image name and the par level to the base order row.
 */
package com.bridabex.inventoryapp.ordering.common;

public interface OrderItem extends BaseOrderItem {
    String getProductId();
    String getImageName();
    Double getParLevel();
}
