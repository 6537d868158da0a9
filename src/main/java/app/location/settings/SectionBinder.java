/*
 * Contract for one row of the location items list: bindView fills its content, and bindUX wires
 * its input to the callbacks and drag listener.
 */
package app.location.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;

public interface SectionBinder {
    void bindView(View view, boolean isDragEnabled);
    void bindUX(RecyclerView.ViewHolder holder, View view, LocationItemsCallbacks callbacks, boolean isDragEnabled, OnStartDragListener dragListener);
}
