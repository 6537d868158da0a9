/*
 * Callbacks for editing a section by its index: start, end, an upcoming list of row changes, and
 * moving to an item's suggestion.
 */
package com.bridabex.inventoryapp.ordering.detail;

import com.bridabex.inventoryapp.newpopup.RowChange;
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem;

import java.util.List;

public interface ItemListener {
    void endEditing(int indexOfEditableSection);
    void startEditing(int indexOfEditableSection);
    void willChange(int indexOfEditableSection, List<RowChange> rowChanges);
    void gotoSuggestion(OrderDetailItem item);
}
