/*
 * Binds a header row that shows a fixed title string and has no interaction.
 */
package app.location.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsHeaderTitleView;

public class TitleSection implements SectionBinder {

    public final String title;

    public TitleSection(String title) {
        this.title = title;
    }

    @Override
    public void bindView(View rowView, boolean isDragEnabled) {
        // The row must be a LocationInventoryItemsHeaderTitleView, or this cast throws.
        LocationInventoryItemsHeaderTitleView view = (LocationInventoryItemsHeaderTitleView)rowView;
        view.setTitle(title);
    }

    /**
     * Title rows take no input, so no listeners are attached and the drag arguments are ignored.
     */
    @Override
    public void bindUX(RecyclerView.ViewHolder holder, View rowView, LocationItemsCallbacks callbacks, boolean isDragEnabled, OnStartDragListener dragListener) {

    }

}
