/*
 * Displays a product's name and image in a fixed-height row. It inflates the
 * view_withdrawal_product layout into itself and fills its text_product and image_product
 * children. Construction inflates the layout and then configures it. After that, updateViews can
 * be called any number of times with a product or with null.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalProductView extends ConstraintLayout {
    // Default-argument constructor: mask bits 2 and 4 select the default attribute set and style.
    public WithdrawalProductView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void setupView() {
        // The row width matches its parent and the height is 200, a raw pixel value, so the height
        // does not scale with screen density. The product image's checkmark is also hidden here.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 200));
        ((ProductImageView) findViewById(R.id.image_product)).setCheckmarkVisibility(false);
    }

    /**
     * A null product, or a product whose name is null, shows the Unknown string resource as its
     * name. The image, however, depends only on whether the product itself is null.
     */
    public final void updateViews(Product product) {
        TextView textView = findViewById(R.id.text_product);
        Intrinsics.checkNotNullExpressionValue(textView, "text_product");
        String name = null;
        if (product != null) {
            name = product.getName();
        }
        if (name == null) {
            name = ContextExtensionsKt.resolveString(R.string.Unknown);
        }
        textView.setText(name);
        if (product != null) {
            ProductImageView productImageView = findViewById(R.id.image_product);
            Context context = getContext();
            // A non-null product always gets a real image update, even if its name was missing.
            // The third argument is passed as null.
            productImageView.update(context, product, null, new ProductImageView.ProductImageOptions(product));
        } else {
            ((ProductImageView) findViewById(R.id.image_product)).updateWithPlaceholder(getContext());
        }
    }

    public WithdrawalProductView(Context context) {
        // Mask 6 defaults both the attribute set and the style.
        this(context, null, 0, 6, null);
    }

    public WithdrawalProductView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public WithdrawalProductView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_withdrawal_product, this);
        // setupView must follow the inflation, because it looks up the image_product child that
        // inflation creates.
        setupView();
    }
}
