/*
 * Receives user actions from inventory rows in RecyclerViewSwipeAdapter: clicks on title,
 * subtitle, origin icon, detail arrow and info button, each with the clicked entry and, for most
 * of them, the view's context.
 */
package com.bridabex.inventoryapp.inventoryView.adapter;

import android.content.Context;

import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionData;

public interface RecyclerViewCallbacks{
    public void onCloudButtonClicked(Context context,InventorySelectionData inventorySelectionData);
    public void onTitleClicked(Context context,InventorySelectionData inventorySelectionData);
    public void onSubtitleClicked(Context context,InventorySelectionData inventorySelectionData);
    public void onGreaterButtonClicked(Context context,InventorySelectionData inventorySelectionData);
    public void onInfoButtonClicked(InventorySelectionData inventorySelectionData);
    public void onDontKnowButtonClicked();
}
