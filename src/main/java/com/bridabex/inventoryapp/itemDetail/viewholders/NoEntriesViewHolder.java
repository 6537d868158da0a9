/*
 * Builds and holds the row shown when an item detail list has no entries. The row is a single
 * full-width text view carrying the no-entries string, built in code rather than inflated from a
 * layout. Callers get instances through create, which forwards to the companion's factory.
 */
package com.bridabex.inventoryapp.itemDetail.viewholders;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.itemDetail.NoItems;

public final class NoEntriesViewHolder extends RowViewHolder<NoItems> {
    public static final Companion Companion = new Companion();

    public NoEntriesViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NoItems row) {
    }

    // Kotlin callers reach the companion's create as a static method.
    public static NoEntriesViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final NoEntriesViewHolder create(ViewGroup parent) {
            Context parentContext = parent.getContext();
            TextView tv = new TextView(parentContext);
            tv.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // getDimension returns pixels, which are truncated to int. The view gets 8 units of
            // padding on the left and right and 4 on the top and bottom.
            final int padding8 = (int) parentContext.getResources().getDimension(R.dimen.unit_8);
            final int padding4 = (int) parentContext.getResources().getDimension(R.dimen.unit_4);
            tv.setPadding(padding8,padding4,padding8,padding4);
            // The size is given as COMPLEX_UNIT_PX because getDimension has already turned the
            // resource into pixels. Using the default unit would scale the value a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,parent.getContext().getResources().getDimension(R.dimen.unit_14_text));
            tv.setText(parentContext.getResources().getString(R.string.no_entries));

            return new NoEntriesViewHolder(tv);
        }
    }
}
