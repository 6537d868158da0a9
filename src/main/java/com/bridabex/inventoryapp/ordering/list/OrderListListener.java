/*
 * Callbacks for actions on order list entries: orders, DCs and expandable sections.
 */
package com.bridabex.inventoryapp.ordering.list;

public interface OrderListListener {
    void open(OrderItem order);

    void contactDC(DCItem DC);

    void addOrder(DCItem DC);

    void skipOrder(DCItem DC);

    void toggleExpand(OrderListSectionItem DC);
}
