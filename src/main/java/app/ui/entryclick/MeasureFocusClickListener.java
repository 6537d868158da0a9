/*
 * Click listener that tells the row holder's parent view that the measure at the stored index path
 * now has focus, and it ignores which view was clicked.
 */
package app.ui.entryclick;

import android.view.View;

import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath;
import com.bridabex.inventoryapp.inventoryView.newInventoryView.NewInventoryEntryView.MeasureRowHolder;

public final class MeasureFocusClickListener implements View.OnClickListener {
    public final MeasureRowHolder entryView;
    public final IndexPath path;

    @Override
    public final void onClick(View view) {
        entryView.parentView.measureHasFocus(path);
    }

    public MeasureFocusClickListener(MeasureRowHolder entryView, IndexPath path) {
        this.entryView = entryView;
        this.path = path;
    }
}
