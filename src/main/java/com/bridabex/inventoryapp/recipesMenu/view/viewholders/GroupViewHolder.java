/*
 * Portrait group header with a title, a disclose button and three columns for cost, cost of goods
 * and price. It follows the same visibility rule as GroupLandViewHolder. bind shows the columns
 * only when the group is expanded, menu items are not being edited and filtering is not INVALID,
 * and onExpansionToggled applies the same test to the negated flag.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsListState;
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import org.jetbrains.annotations.NotNull;

/**
 * This is a basic view holder which defines and contains the UI
 * components of a group header in the Menu Items list.
 */
public class GroupViewHolder extends HeaderViewHolder {

  public final View rootView;

  public final BrandDiscloseImageButton discloseButton;

  public final TextView groupTitle;

  public final MenuItemsListState listState;

  public final TextView cost;

  public final TextView cog;

  public final TextView price;

  /**
   * listState is held by reference, so its editing and filtering flags are read fresh on each bind
   * and toggle.
   */
  public GroupViewHolder(@NotNull View rootView, @NotNull MenuItemsListState listState) {
    super(rootView);
    this.rootView = rootView;
    this.listState = listState;
    TextView title = this.rootView.findViewById(R.id.title);
    this.groupTitle = title;
    BrandDiscloseImageButton disclose = this.rootView.findViewById(R.id.discloseButton);
    this.discloseButton = disclose;
    this.cost = (TextView) this.rootView.findViewById(R.id.cost);
    this.price = (TextView) this.rootView.findViewById(R.id.price);
    this.cog = (TextView) this.rootView.findViewById(R.id.cog);
  }

  @Override
  public void bind(@NotNull GroupSection section) {
    this.groupTitle.setText(section.getName());
    BrandDiscloseImageButton disclose = this.discloseButton;
    // The arrow is set from the current expansion on every bind, so a recycled holder does not
    // keep the previous group's arrow.
    disclose.setExpanded(isExpanded());
    if (this.isExpanded()
            && !this.listState.isEditingMenuItems()
            && this.listState.getFiltering() != MenuItemsFiltering.INVALID
    ) {
      this.cost.setVisibility(View.VISIBLE);
      this.cog.setVisibility(View.VISIBLE);
      this.price.setVisibility(View.VISIBLE);
    } else {
      // All three are hidden together, so the header never shows a partial set of columns.
      this.cost.setVisibility(View.GONE);
      this.cog.setVisibility(View.GONE);
      this.price.setVisibility(View.GONE);
    }

  }

  public final View getRootView() {
    return rootView;
  }

  @Override
  public void onExpansionToggled(boolean expanded) {
    super.onExpansionToggled(expanded);
    this.discloseButton.setExpanded(!expanded);
    // Uses !expanded where bind uses isExpanded(), so the arrow and columns follow the negated
    // flag; the editing and filtering conditions are checked again too.
    if (!expanded
            && !this.listState.isEditingMenuItems()
            && this.listState.getFiltering() != MenuItemsFiltering.INVALID
    ) {
      this.cost.setVisibility(View.VISIBLE);
      this.cog.setVisibility(View.VISIBLE);
      this.price.setVisibility(View.VISIBLE);
    } else {
      this.cost.setVisibility(View.GONE);
      this.cog.setVisibility(View.GONE);
      this.price.setVisibility(View.GONE);
    }

  }

}
