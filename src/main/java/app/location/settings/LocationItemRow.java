/*
 * Binds one LocationItem to a regular inventory row view. Only when the list is editable, a touch
 * on the row's drag handle starts a drag of that row's holder through the OnStartDragListener.
 */
package app.location.settings;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsRegularView;

public class LocationItemRow implements SectionBinder {
    public final LocationItem locationItem;

    public LocationItemRow(LocationItem locationItem) {
        this.locationItem = locationItem;
    }

    @Override
    public void bindView(View rowView, boolean showHints) {
        // The cast requires the adapter to have built a LocationInventoryItemsRegularView for this
        // position.
        LocationInventoryItemsRegularView locationItemView = (LocationInventoryItemsRegularView) rowView;
        locationItemView.updateWithLocationItem(locationItem, showHints);
    }

    @Override
    public void bindUX(final RecyclerView.ViewHolder holder, View rowView, final LocationItemsCallbacks callbacks, boolean editable, final OnStartDragListener dragListener) {
        LocationInventoryItemsRegularView locationItemView = (LocationInventoryItemsRegularView) rowView;

        // Read-only lists get no drag handle listener, so their rows cannot be dragged.
        if (!editable) {
            return;
        }

        locationItemView.setOnDragHandleTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN starts the drag. Returning false leaves the touch event
                // unconsumed for other handlers.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        dragListener.onStartDrag(holder);
                        break;
                }

                return false;
            }
        });

    }

}
