/*
 * Base type for the category list's row holders, letting one adapter bind a title row and category
 * rows through a single bind call. That call carries the row's item, a click callback and a
 * callback that takes the seek bar's text value.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.categoryordersettings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class CategoryParentViewHolder extends RecyclerView.ViewHolder{

    public CategoryParentViewHolder(View row) {
        super(row);
        Intrinsics.checkNotNullParameter(row, "row");
    }

    public abstract void bind(Category item, Function0<Unit> clickCallback, Function1<? super String, Unit> seekBarCallback);

}
