/*
 * Binds a product, together with its location, to a regular inventory row view. Only when the list
 * is editable, the row's toggle control calls toggleProduct for that product on the
 * LocationItemsCallbacks. Unlike LocationItemRow, it sets up no drag handling, and the adapter
 * refuses any move that involves it.
 */
package app.location.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.settings.locations.views.LocationInventoryItemsRegularView;

public class ProductRow implements SectionBinder {
    public final Location location;
    public final Product product;

    public ProductRow(Location location, Product product) {
        this.location = location;
        this.product = product;
    }

    @Override
    public void bindView(View rowView, boolean showHints) {
        LocationInventoryItemsRegularView productView = (LocationInventoryItemsRegularView) rowView;
        productView.updateWithProduct(product, location, showHints);
    }

    @Override
    public void bindUX(RecyclerView.ViewHolder holder, View rowView, final LocationItemsCallbacks callbacks, boolean editable, OnStartDragListener dragListener) {
        LocationInventoryItemsRegularView productView = (LocationInventoryItemsRegularView) rowView;
        // Read-only lists leave the toggle without a listener.
        if (!editable) {
            return;
        }

        productView.setToggleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.toggleProduct(product);
            }
        });
    }
}
