/*
 * Shows a product row in a list that the user reorders by dragging. The constructor wires the drag
 * handle so that pressing it asks the given OnStartDragListener to start dragging this holder.
 * Bind fills the row from the item's product through updateWithProduct, which draws the product
 * image and sets the name label. It also hides the selection checkbox and shows the drag handle.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ProductLocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class SortingViewHolder extends ListingViewHolder<ProductLocationItem> {
    public SortingViewHolder(View parent, final OnStartDragListener onStartDragListener) {
        super(parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(onStartDragListener, "onStartDragListener");
        ((ImageView) this.itemView.findViewById(R.id.ic_template_drag)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                Intrinsics.checkNotNullExpressionValue(event, "event");
                // Only the initial press starts a drag; moves and releases pass through.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(SortingViewHolder.this);
                }
                // Returning false leaves the event unconsumed, so the handle's own touch handling
                // still runs.
                return false;
            }
        });
    }

    public final void updateWithProduct(Product product, boolean showPosition) {
        String label;
        Intrinsics.checkNotNullParameter(product, "product");
        ProductImageView.ProductImageOptions productImageOptions = new ProductImageView.ProductImageOptions(product, true, false, false);
        ProductImageView productImageView = this.itemView.findViewById(R.id.itemIcon);
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        productImageView.update(itemView.getContext(), product, null, productImageOptions);
        // With showPosition the label reads as name plus position, for example "Milk (3.000000)"
        // for position 3.0, because %f prints six decimals and Locale.US fixes the decimal point.
        // This needs getPosition to return a floating-point value for %f.
        if (showPosition) {
            Locale locale = Locale.US;
            Object[] formatArgs = {product.getName(), product.getPosition()};
            label = String.format(locale, "%s (%f)", Arrays.copyOf(formatArgs, formatArgs.length));
            Intrinsics.checkNotNullExpressionValue(label, "java.lang.String.format(locale, format, *args)");
        } else {
            label = product.getName();
        }
        ((TextView) this.itemView.findViewById(R.id.productNameText)).setText(label);
        CheckBox checkBox = this.itemView.findViewById(R.id.checkSelector);
        Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkSelector");
        // Visibility is set on every update so the row always shows the drag handle and never the
        // checkbox, whatever state it was in before.
        checkBox.setVisibility(View.GONE);
        ImageView imageView = this.itemView.findViewById(R.id.ic_template_drag);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ic_template_drag");
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(ProductLocationItem t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Always passes false, so bound rows show the plain product name without a position.
        updateWithProduct(t.getProduct(), false);
    }

    @Override
    public void bind(ProductLocationItem t, Object payload) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(payload, "payload");
    }
}
