package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for the {@link GroupEditingViewHolder} view holder.
 */
public interface GroupEditingViewHolderCallback {

  /**
   * Called after the list state maps change. The enabled argument equals the new checkbox state.
   */
  void onGroupStateChanged(@NotNull GroupSection group, boolean enabled);

}
