/*
 * Base for every item detail row holder. It ties a holder to one Row subtype, so bind receives
 * exactly that type to render into its itemView.
 */
package com.bridabex.inventoryapp.itemDetail.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.itemDetail.Row;

public abstract class RowViewHolder<T extends Row> extends RecyclerView.ViewHolder {

    public RowViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T row);

}
