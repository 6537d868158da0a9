/*
 * Click listener for a measure row's increment control. On each click it looks up the increment
 * listener on the row holder's parent view and asks it to raise the stored row's value.
 */
package app.ui.entryclick;

import android.view.View;

import com.bridabex.inventoryapp.inventoryView.newInventoryView.IncrementControlListener;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView.MeasureRowHolder;

public final class IncrementClickListener implements View.OnClickListener {
    public final MeasureRowHolder entryView;
    public final MeasureEntryRow row;

    @Override
    public final void onClick(View view) {
        IncrementControlListener incrementControlListener = entryView.parentView.getIncrementControlListener();

        // If the parent view has no increment listener, the click does nothing.
        if (incrementControlListener != null) {
            // Passing true selects an increment, and DecrementClickListener makes the same call
            // with false.
            incrementControlListener.incrementValue(true, row);
        }
    }

    public IncrementClickListener(MeasureRowHolder entryView, MeasureEntryRow row) {
        this.entryView = entryView;
        this.row = row;
    }
}
