/*
 * Displays one product row in the location inventory items list, in one of two modes.
 * updateWithLocationItem shows a draggable row with no checkbox, for ordering items that are
 * already in a location. updateWithProduct shows a checkable row with no drag handle, which is
 * highlighted when the product is already in the given location. Both update methods remove touch
 * or click listeners from the child views, so callers must attach listeners with
 * setOnDragHandleTouchListener or setToggleClickListener after each update.
 */
package com.bridabex.inventoryapp.settings.locations.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class LocationInventoryItemsRegularView extends LinearLayout {

    public LocationInventoryItemsRegularView(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {

        // Inflated unattached and then added, so the inflated root becomes this view's single
        // child, and init can keep it as rootView.
        View customView = LayoutInflater.from(context)
                .inflate(R.layout.location_inventory_items_regular_view, this, false);
        init(customView);
        addView(customView);
    }

    private void init(View customView) {

        rootView = customView;
        selectedCheck = (CheckBox) customView.findViewById(com.bridabex.GoVentory.R.id.checkSelector);
        productImageView = (ProductImageView) customView.findViewById(com.bridabex.GoVentory.R.id.itemIcon);
        productNameText = (TextView) customView.findViewById(com.bridabex.GoVentory.R.id.productNameText);
        dragIcon = (ImageView) customView.findViewById(com.bridabex.GoVentory.R.id.ic_template_drag);
    }

    // Views
    public CheckBox selectedCheck;
    public ProductImageView productImageView;
    public TextView productNameText;
    public ImageView dragIcon;
    public View rootView;
    /**
     * Stored as well as set on the drag icon. The update methods clear the icon's listener but
     * leave this field in place.
     */
    public View.OnTouchListener dragHandleOnTouchListener;

    // Custom methods
    public void setOnDragHandleTouchListener(View.OnTouchListener dragHandleOnTouchListener) {
        this.dragHandleOnTouchListener = dragHandleOnTouchListener;
        dragIcon.setOnTouchListener(dragHandleOnTouchListener);
    }

    /**
     * The same listener goes on both the whole row and the checkbox, so a tap on either one
     * toggles the row. Call after updateWithProduct, because that method removes the checkbox's
     * listener.
     */
    public void setToggleClickListener(OnClickListener toggleClickListener) {
        rootView.setOnClickListener(toggleClickListener);
        selectedCheck.setOnClickListener(toggleClickListener);
    }

    public void updateWithLocationItem(LocationItem locationItem, boolean hasMultipleLocationsEnabled) {
        Product product = locationItem.getProduct();
        ProductImageView.ProductImageOptions options = new ProductImageView.ProductImageOptions(product, true, true, false);
        productImageView.update(getContext(), product, null, options);

        String productName = product.getName();
        // When multiple locations are enabled, the product's position is added to the name. For
        // example, "Gin" at position 2.5 becomes "Gin (2.500000)". Locale.US forces a dot as the
        // decimal separator.
        if (hasMultipleLocationsEnabled) productName = String.format(Locale.US, "%s (%f)", product.getName(), product.getPosition());
        productNameText.setText(productName);

        selectedCheck.setVisibility(GONE);
        dragIcon.setVisibility(VISIBLE);
        // Dragging stays off until a listener is attached again.
        dragIcon.setOnTouchListener(null);

        // Item rows always use a white background, unlike product rows, where the color shows
        // membership.
        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    public void updateWithProduct(Product product, Location location, boolean hasMultipleLocationsEnabled) {

        // Set product icon-image
        ProductImageView.ProductImageOptions options = new ProductImageView.ProductImageOptions(product, true, true, false);
        productImageView.update(getContext(), product, null, options);

        // Set Name Text
        String productName = product.getName();
        if (hasMultipleLocationsEnabled) productName = String.format(Locale.US, "%s (%f)", product.getName(), product.getPosition());
        productNameText.setText(productName);

        // Check & Set State
        LocationItem productLocation = product.findVisibleLocationItem(location);
        boolean isInLocation = (productLocation != null);
        int cssId = isInLocation ? R.color.light_blue : R.color.white;

        // The checkbox listener is removed before setChecked, so no toggle handler is attached
        // while the state is restored.
        selectedCheck.setOnClickListener(null);
        selectedCheck.setVisibility(VISIBLE);
        selectedCheck.setChecked(isInLocation);

        dragIcon.setVisibility(GONE);
        dragIcon.setOnTouchListener(null);

        rootView.setBackgroundColor(ContextCompat.getColor(getContext(), cssId));
    }
}
