/*
 * Builds and binds the header row that pairs a product with a location. The row is one bold,
 * horizontally centred text view made in code, showing the product name on one line and the
 * location name on the next. Instances come from create, which forwards to the companion. bind
 * then refills the text each time the holder is reused.
 */
package com.bridabex.inventoryapp.itemDetail.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.itemDetail.ProductLocation;

public final class ProductLocationViewHolder extends RowViewHolder<ProductLocation> {
    public static final Companion Companion = new Companion();
    /**
     * The same view that is passed to the superclass as itemView, kept with its own type so bind
     * can set its text without a cast.
     */
    public final TextView titleTV;

    public ProductLocationViewHolder(TextView titleTV) {
        super(titleTV);
        this.titleTV = titleTV;
    }

    @Override
    public void bind(ProductLocation row) {
        // Both getters are dereferenced directly, so the row must carry a product and a location.
        // Example: product "Milk" and location "Cooler 2" give "Milk\nCooler 2".
        String text = row.getProduct().getName() + "\n" + row.getLocation().getName();
        titleTV.setText(text);
    }

    // Kotlin callers reach the companion's create as a static method.
    public static ProductLocationViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final ProductLocationViewHolder create(ViewGroup parent) {
            TextView titleTV = new TextView(parent.getContext());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTV.setLayoutParams(layoutParams);
            titleTV.setGravity(Gravity.CENTER_HORIZONTAL);
            // Keeps the view's current typeface family and only adds the bold style.
            titleTV.setTypeface(titleTV.getTypeface(), Typeface.BOLD);

            Context context = parent.getContext();
            // Pixel units are used because getDimension has already resolved the resource to
            // pixels.
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.unit_16_text));
            return new ProductLocationViewHolder(titleTV);
        }
    }
}
