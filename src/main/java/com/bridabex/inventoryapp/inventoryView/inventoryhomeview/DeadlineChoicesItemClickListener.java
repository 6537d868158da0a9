/*
 * Bridges list item clicks to a DeadlineDateChoiceInterface by fetching the clicked row's item
 * from the adapter view and handing it to the callback.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

import android.view.View;
import android.widget.AdapterView;

public class DeadlineChoicesItemClickListener implements AdapterView.OnItemClickListener {

    public DeadlineDateChoiceInterface deadlineDateChoiceInterface;

    public DeadlineChoicesItemClickListener(DeadlineDateChoiceInterface deadlineDateChoiceInterface) {
        this.deadlineDateChoiceInterface = deadlineDateChoiceInterface;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object clickItemObj = parent.getItemAtPosition(position);
        // The cast expects the attached adapter to return DeadlineChoicesItem objects, as
        // DeadlineDateChoicesAdapter.getItem does; any other item type throws ClassCastException
        // here.
        DeadlineChoicesItem deadlineChoicesItem = (DeadlineChoicesItem)clickItemObj;
        deadlineDateChoiceInterface.onDeadlineDateChoiceClick(deadlineChoicesItem);
    }
}
