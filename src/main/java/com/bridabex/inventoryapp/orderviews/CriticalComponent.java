/*
 * Row component with a product image, a title and a BrandSwitch, built by inflating
 * suggestive_component into this LinearLayout. The constructor inflates the layout and caches the
 * child views, and each setter then acts on those cached views. setCanModify greys out and
 * disables the title and the switch together, while the visibility setters hide parts of the row
 * in different ways.
 */
package com.bridabex.inventoryapp.orderviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.BrandSwitch;
import com.bridabex.inventoryapp.widget.ProductImageView;

public class CriticalComponent extends LinearLayout {
    public TextView productTitle;
    public BrandSwitch mSwitch;
    public ProductImageView productImageView;
    public View separator;

    /**
     * @param context Context.
     */
    public CriticalComponent(Context context) {
        super(context);
        build(context);
    }

    private void build(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching (false), so init can look up the views before addView adds
        // the tree.
        View viewGroup = inflater.inflate(R.layout.suggestive_component, this, false);
        init(viewGroup);
        addView(viewGroup);
    }

    private void init(View viewGroup) {
        productImageView = (ProductImageView) viewGroup.findViewById(com.bridabex.GoVentory.R.id.productImageView);
        productTitle = (TextView) viewGroup.findViewById(com.bridabex.GoVentory.R.id.productTitle);
        mSwitch = (BrandSwitch) viewGroup.findViewById(R.id.suggestiveEnabledSwitch);
        separator = viewGroup.findViewById(R.id.line);
    }

    /**
     * Reads the switch directly; no separate checked state is kept.
     */
    public boolean isSwitchChecked() { return mSwitch.isChecked(); }

    public void setSwitchVisibility(boolean visible) {
        // INVISIBLE keeps the switch's space in the layout, unlike the GONE used for the image.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        mSwitch.setVisibility(visibility);
    }

    public void setLeftImageVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        productImageView.setVisibility(visibility);
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * A null title leaves the previous text in place.
     */
    public void setTitle(String title) {
        if (title != null) {
            productTitle.setText(title);
        }
    }

    /**
     * Shorthand for the non-aggregate case.
     */
    public void setProductImageView(Product product, boolean isChecked) {
        setProductImageView(product, isChecked, false);
    }

    /**
     * Always shows the image and hides its checkmark first; without a product it falls back to the
     * placeholder.
     */
    public void setProductImageView(Product product, boolean isChecked, boolean isAggregate) {
        productImageView.setVisibility(VISIBLE);
        productImageView.setCheckmarkVisibility(false);
        if (product != null) {
            productImageView.updateWithProduct(getContext(), product, null, isChecked, false, isAggregate);
        } else {
            productImageView.updateWithPlaceholder(getContext());
        }
    }

    /**
     * GONE removes the separator's space entirely.
     */
    public void setLineVisibility(boolean visible) { separator.setVisibility(visible ? VISIBLE : GONE); }

    /**
     * The disabled state uses disbaled_grey text, and the switch is disabled along with the title.
     */
    public void setCanModify(boolean canModify) {
        int textColor = getResources().getColor(canModify ? R.color.black : R.color.disbaled_grey);
        productTitle.setTextColor(textColor);
        productTitle.setEnabled(canModify);

        mSwitch.setEnabled(canModify);
    }

    public void setSwitchChecked(boolean isChecked) {
        mSwitch.setChecked(isChecked);
    }

    public void setLabelColor(int color) {
        productTitle.setTextColor(color);
    }
}
