/*
 * Builds a row view entirely from constructor arguments: the constructor stores the title,
 * delivery value, low-row flag and image resource, then inflates the layout, caches its child
 * views and applies those values once. After construction the row changes only through the
 * setters, each of which works on a view reference cached in that first pass. The shorter
 * constructors pass a bit mask to the mask constructor, which substitutes a null AttributeSet and
 * a zero style for the flagged arguments before reaching the seven-argument one. Each view field
 * is checked before use and throws if it was never filled in.
 */
package com.bridabex.inventoryapp.orderviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * No constructor has the plain (Context, AttributeSet) shape that XML inflation needs, so rows are
 * created in code with their display values passed in.
 */
@SuppressLint("ViewConstructor")
public final class NavRowComponent extends LinearLayout {

    /**
     * Filled in by initUI during construction; they stay null until then, which is why every
     * setter checks them first.
     */
    public RelativeLayout middleRow;
    public TextView joinedLabel;
    public TextView restaurantText;
    public View line;
    public ImageView image;
    public TextView orderDelivery;
    public TextView titleLabel;

    /**
     * Read once by initUI; changing imageResource afterwards does not update the image, which only
     * setDrawableResource can change later.
     */
    public final String titleText;
    public final String orderDeliveryValue;
    public final boolean isLowRowVisible;
    public int imageResource;
    
    private final void build(Context context) {
        // Inflating with this as parent but not attached gives the root LinearLayout layout
        // parameters; addView attaches it only after initUI has cached its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.component_nav_row, this, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        this.initUI(rootView);
        this.addView(rootView);
    }

    private final void initUI(View view) {
        // lowRow is null-checked only when it is about to be shown, so a layout without that id
        // still works while isLowRowVisible is false.
        RelativeLayout lowRow = view.findViewById(R.id.lowRow);

        // Each lookup throws if the layout lacks the id, so a missing child fails at construction
        // rather than later in a setter.
        View found = view.findViewById(R.id.middleRow);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.middleRow)");
        this.middleRow = (RelativeLayout)found;

        found = view.findViewById(R.id.joinedString);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.joinedString)");
        this.joinedLabel = (TextView)found;

        found = view.findViewById(R.id.restaurantText);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.restaurantText)");
        this.restaurantText = (TextView)found;

        found = view.findViewById(com.bridabex.GoVentory.R.id.orderStatusImage);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById<ImageV…w>(R.id.orderStatusImage)");
        this.image = (ImageView)found;

        found = view.findViewById(R.id.line);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.line)");
        this.line = found;

        found = view.findViewById(R.id.orderDelivery);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.orderDelivery)");
        this.orderDelivery = (TextView)found;

        TextView deliveryLabel = this.orderDelivery;
        String deliveryPropertyName = "orderDelivery";
        if (deliveryLabel == null) {
            Intrinsics.throwUninitializedPropertyAccessException(deliveryPropertyName);
        }

        // The brand label color is applied whether or not the low row is shown.
        deliveryLabel.setTextColor(Brand.shared().color.labelText);
        // When the flag is false lowRow keeps the visibility the layout gives it, and a null
        // orderDeliveryValue leaves the layout's text in place.
        if (this.isLowRowVisible) {
            Intrinsics.checkNotNullExpressionValue(lowRow, "lowRow");
            lowRow.setVisibility(View.VISIBLE);
            String text = this.orderDeliveryValue;
            if (text != null) {
                deliveryLabel = this.orderDelivery;
                if (deliveryLabel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(deliveryPropertyName);
                }

                deliveryLabel.setText(text);
            }
        }

        found = view.findViewById(com.bridabex.GoVentory.R.id.titleLabel);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.titleLabel)");
        this.titleLabel = (TextView)found;
        // A null title leaves the layout's text, whereas setTitleText writes an empty string for
        // null.
        String title = this.titleText;
        TextView titleView;
        if (title != null) {
            titleView = this.titleLabel;
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
            }

            titleView.setText(title);
        }

        // Zero means no image and collapses the view with GONE; any other value is used as a
        // background drawable resource id and the view is shown.
        int resource = this.imageResource;
        ImageView imageView;
        if (resource != 0) {
            imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setBackgroundResource(resource);
            imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the constructor value, not the label's current text after setTitleText.
     */
    public final String getTitleText() {
        return this.titleText;
    }

    /**
     * Sets the image content, which is separate from the background set in initUI; null hides the
     * whole image view.
     */
    public final void setDrawableResource(Drawable drawable) {
        if (drawable != null) {
            ImageView imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setImageDrawable(drawable);
            imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView = this.image;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("image");
            }

            imageView.setVisibility(View.GONE);
        }

    }

    /**
     * Null hides the whole middle row with its label; a non-null string shows the row again, so
     * the row can be toggled on and off.
     */
    public final void setJoinedText(String text) {
        TextView label;
        if (text != null) {
            RelativeLayout row = this.middleRow;
            if (row == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middleRow");
            }

            row.setVisibility(View.VISIBLE);
            label = this.joinedLabel;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("joinedLabel");
            }

            label.setText(text);
        } else {
            RelativeLayout row = this.middleRow;
            if (row == null) {
                Intrinsics.throwUninitializedPropertyAccessException("middleRow");
            }

            row.setVisibility(View.GONE);
        }

    }

    public final void setJoinedTextColor(int color) {
        TextView label = this.joinedLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("joinedLabel");
        }

        label.setTextColor(color);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no space.
     */
    public final void setLineVisibility(boolean visible) {
        View lineView;
        if (visible) {
            lineView = this.line;
            if (lineView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("line");
            }

            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView = this.line;
            if (lineView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("line");
            }

            lineView.setVisibility(View.GONE);
        }

    }

    /**
     * Unlike setOrderDeliveryValue, null is rejected: the parameter check throws before the label
     * is touched.
     */
    public final void setOrderDeliveryText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        TextView label = this.orderDelivery;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderDelivery");
        }

        label.setText(text);
    }

    /**
     * Null is ignored and the current text stays.
     */
    public final void setOrderDeliveryValue(String text) {
        if (text != null) {
            TextView label = this.orderDelivery;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("orderDelivery");
            }

            label.setText(text);
        }

    }

    /**
     * Null leaves the label untouched, visibility included; a non-null string sets the text and
     * shows the label, and nothing in this class hides it again.
     */
    public final void setRestaurantText(String text) {
        if (text != null) {
            TextView label = this.restaurantText;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("restaurantText");
            }

            label.setText(text);
            label = this.restaurantText;
            if (label == null) {
                Intrinsics.throwUninitializedPropertyAccessException("restaurantText");
            }

            label.setVisibility(View.VISIBLE);
        }

    }

    public final void setTitleColor(int color) {
        TextView label = this.titleLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
        }

        label.setTextColor(color);
    }

    /**
     * Null becomes an empty string, which clears the title.
     */
    public final void setTitleText(String text) {
        TextView label = this.titleLabel;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleLabel");
        }

        label.setText(text != null ? text : "");
    }

    /**
     * Fields are assigned before build because initUI reads them; calling build first would see
     * null, false and 0.
     */
    public NavRowComponent(Context context, AttributeSet attrs, int defStyleAttr, String titleText, String orderDeliveryValue, boolean isLowRowVisible, int imageResource) {
        super(context, attrs, defStyleAttr);
        // Throws for a null context, after super has already run with it.
        Intrinsics.checkNotNullParameter(context, "context");
        this.titleText = titleText;
        this.orderDeliveryValue = orderDeliveryValue;
        this.isLowRowVisible = isLowRowVisible;
        this.imageResource = imageResource;
        this.build(context);
    }

    // Replaces the arguments flagged in mask with their default values.
    public NavRowComponent(Context context, AttributeSet attrs, int defStyleAttr, String titleText, String orderDeliveryValue, boolean isLowRowVisible, int imageResource, int mask, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0; for example mask
        // 6 sets both bits, so any attrs and style become null and 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, titleText, orderDeliveryValue, isLowRowVisible, imageResource);
    }

    public NavRowComponent(Context context, AttributeSet attrs, String titleText, String orderDeliveryValue, boolean isLowRowVisible, int imageResource) {
        // Mask 4 forces the style to 0 and keeps the given attrs.
        this(context, attrs, 0, titleText, orderDeliveryValue, isLowRowVisible, imageResource, 4, (DefaultConstructorMarker)null);
    }

    public NavRowComponent(Context context, String titleText, String orderDeliveryValue, boolean isLowRowVisible, int imageResource) {
        this(context, (AttributeSet)null, 0, titleText, orderDeliveryValue, isLowRowVisible, imageResource, 6, (DefaultConstructorMarker)null);
    }
}
