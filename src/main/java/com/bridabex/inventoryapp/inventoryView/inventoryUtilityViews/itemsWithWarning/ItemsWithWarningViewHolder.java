/*
 * Base for the list's view holders; each subclass fills its views from one AdapterRow passed to
 * bind.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.itemsWithWarning;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemsWithWarningViewHolder extends RecyclerView.ViewHolder {
	public ItemsWithWarningViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(AdapterRow row);
}
