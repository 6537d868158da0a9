/*
 * Click listener for a measure row's decrement control. On each click it looks up the increment
 * listener on the row holder's parent view and asks it to lower the stored row's value.
 */
package app.ui.entryclick;

import android.view.View;

import com.bridabex.inventoryapp.inventoryView.newInventoryView.IncrementControlListener;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView.MeasureRowHolder;

public final class DecrementClickListener implements View.OnClickListener {
    public final MeasureRowHolder entryView;
    public final MeasureEntryRow row;

    @Override
    public final void onClick(View view) {
        IncrementControlListener incrementControlListener = entryView.parentView.getIncrementControlListener();
        // If the parent view has no increment listener, the click does nothing.
        if (incrementControlListener != null) {
            // Passing false selects a decrement, and IncrementClickListener makes the same call
            // with true.
            incrementControlListener.incrementValue(false, row);
        }
    }

    public DecrementClickListener(MeasureRowHolder entryView, MeasureEntryRow row) {
        this.entryView = entryView;
        this.row = row;
    }
}
