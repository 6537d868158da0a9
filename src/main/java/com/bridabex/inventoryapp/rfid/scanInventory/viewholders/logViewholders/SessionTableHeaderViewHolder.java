/*
 * View holder for the column header line of a session table. Its layout is fixed, so binding only
 * has to accept the row.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.logViewholders;

import android.view.View;

import com.bridabex.inventoryapp.rfid.models.rows.HeaderRow;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SessionTableHeaderViewHolder extends ItemViewHolder<HeaderRow> {
    public void bind(@NotNull HeaderRow item) {
        // HeaderRow carries no data, so bind checks its argument and changes nothing in the view.
        Intrinsics.checkNotNullParameter(item, "item");
    }

    public SessionTableHeaderViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
