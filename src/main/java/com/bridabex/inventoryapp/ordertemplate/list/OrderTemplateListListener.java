/*
 * Callbacks for adding a template from a DCItem, opening a template, and expanding or collapsing a
 * section.
 */
package com.bridabex.inventoryapp.ordertemplate.list;

import com.bridabex.inventoryapp.ordering.list.DCItem;

public interface OrderTemplateListListener {
    void addOrderTemplate(DCItem item);
    void open(OrderTemplateListItem item);
    void toggleExpand(OrderTemplateListSectionItem section);
}
