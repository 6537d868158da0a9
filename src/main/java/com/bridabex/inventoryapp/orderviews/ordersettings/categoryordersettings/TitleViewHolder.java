package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * This title ViewHolder is specific. It's the view which is shown above all categories, to inform the user about what he sees.
 * Its layout is not dynamic, and only contains only one text view.
 *
 * @property headerComponent The current header that is displayed
 */

public final class TitleViewHolder extends CategoryParentViewHolder {

    public final TextView headerComponent;

    @Override
    public void bind( Category item, Function0<Unit> clickCallback, Function1<? super String, Unit> seekBarCallback) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(clickCallback, "clickCallback");
        Intrinsics.checkNotNullParameter(seekBarCallback, "seekBarCallback");
        // The item and callbacks are only null-checked. The header always shows the categories
        // string, whatever placeholder is bound at position 0.
        this.headerComponent.setText(ContextExtensionsKt.resolveString(R.string.categories));
    }

    /**
     * The header text view is the whole row view.
     */
    public TitleViewHolder(TextView headerComponent) {
        super(headerComponent);
        Intrinsics.checkNotNullParameter(headerComponent, "headerComponent");
        this.headerComponent = headerComponent;
    }



}
