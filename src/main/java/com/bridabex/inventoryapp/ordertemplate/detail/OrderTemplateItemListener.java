/*
 * Callbacks a row uses to report editing start and end and pending row changes by adapter
 * position, plus inherited selection.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import com.bridabex.inventoryapp.newpopup.RowChange;

import java.util.List;

public interface OrderTemplateItemListener extends SelectableItemListener {
    void startEditing(int position);

    void endEditing(int position);

    void willChange(int position, List<RowChange> actions);

}
