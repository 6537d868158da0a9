package com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.models;

/**
 * Standard methods used for every type of object that can be added to the Order Delivery list:
 * [HeaderOfItems], [DefaultOrderBudgetItem], [FooterSection], [OrderDeliveryItem] and [EmptyOrderDeliveryItem].
 */
public interface ListingItem {

    /**
     * Returns the recycler view cell type of this item.
     */
    int getType();
}
