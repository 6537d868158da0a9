/*
 * Landscape group header that holds seven column views, including actual and recommended price and
 * cost-of-goods labels, alongside the title and disclose button. Both bind and onExpansionToggled
 * set visibility with the same three-part test against the shared MenuItemsListState. The columns
 * appear only for an expanded group, while menu items are not being edited and the filtering is
 * not INVALID; otherwise all seven are GONE. The state is read on each call, so a change to
 * editing or filtering shows up on the next bind or toggle.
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
 * View Holder definition for the landscape, where we have more columns
 * for displaying content.
 */
public final class GroupLandViewHolder extends HeaderViewHolder {

  /**
   * Kept so that getRootView can return the row's view.
   */
  public final View rootView;

  public final BrandDiscloseImageButton discloseButton;

  public final TextView categoryTitle;

  public final MenuItemsListState listState;

  public final TextView cost;

  public final TextView cog;

  public final TextView price;

  public final TextView recommendedPrice;

  public final TextView recommendedCOG;

  public final TextView inRestaurant;

  public final TextView recommended;

  /**
   * Each findViewById runs once here, so bind and toggle reuse the stored views.
   */
  public GroupLandViewHolder(@NotNull View rootView, @NotNull MenuItemsListState listState) {
    super(rootView);
    this.rootView = rootView;
    this.listState = listState;
    TextView title = this.rootView.findViewById(R.id.title);
    this.categoryTitle = title;
    BrandDiscloseImageButton disclose = this.rootView.findViewById(R.id.discloseButton);
    this.discloseButton = disclose;
    this.cost = (TextView) this.rootView.findViewById(R.id.cost);
    this.price = (TextView) this.rootView.findViewById(R.id.inRestaurantPrice);
    this.cog = (TextView) this.rootView.findViewById(R.id.inRestaurantCOG);
    this.recommendedPrice = (TextView) this.rootView.findViewById(R.id.recommendedPrice);
    this.recommendedCOG = (TextView) this.rootView.findViewById(R.id.recommendedCOG);
    this.inRestaurant = (TextView) this.rootView.findViewById(R.id.inRestaurant);
    this.recommended = (TextView) this.rootView.findViewById(R.id.recommended);
  }

  @Override
  public void bind(@NotNull GroupSection section) {
    this.categoryTitle.setText(section.getName());
    BrandDiscloseImageButton disclose = this.discloseButton;
    disclose.setExpanded(isExpanded());
    // All three conditions must hold; for example, an expanded group still hides every column
    // while menu items are being edited.
    if (this.isExpanded()
            && !this.listState.isEditingMenuItems()
            && this.listState.getFiltering() != MenuItemsFiltering.INVALID
    ) {
      this.cost.setVisibility(View.VISIBLE);
      this.cog.setVisibility(View.VISIBLE);
      this.price.setVisibility(View.VISIBLE);
      this.recommendedPrice.setVisibility(View.VISIBLE);
      this.recommendedCOG.setVisibility(View.VISIBLE);
      this.inRestaurant.setVisibility(View.VISIBLE);
      this.recommended.setVisibility(View.VISIBLE);
    } else {
      // GONE and not INVISIBLE, so hidden columns take no space in the header.
      this.cost.setVisibility(View.GONE);
      this.cog.setVisibility(View.GONE);
      this.price.setVisibility(View.GONE);
      this.recommendedPrice.setVisibility(View.GONE);
      this.recommendedCOG.setVisibility(View.GONE);
      this.inRestaurant.setVisibility(View.GONE);
      this.recommended.setVisibility(View.GONE);
    }

  }

  public final View getRootView() {
    return rootView;
  }

  @Override
  public void onExpansionToggled(boolean expanded) {
    // The parent class's handling runs before these views change.
    super.onExpansionToggled(expanded);
    // The flag is negated here where bind uses isExpanded(), so the arrow and columns follow
    // !expanded; when expanded is false, the columns appear if the other two conditions hold.
    this.discloseButton.setExpanded(!expanded);
    if (!expanded
            && !this.listState.isEditingMenuItems()
            && this.listState.getFiltering() != MenuItemsFiltering.INVALID
    ) {
      this.cost.setVisibility(View.VISIBLE);
      this.cog.setVisibility(View.VISIBLE);
      this.price.setVisibility(View.VISIBLE);
      this.recommendedPrice.setVisibility(View.VISIBLE);
      this.recommendedCOG.setVisibility(View.VISIBLE);
      this.inRestaurant.setVisibility(View.VISIBLE);
      this.recommended.setVisibility(View.VISIBLE);
    } else {
      this.cost.setVisibility(View.GONE);
      this.cog.setVisibility(View.GONE);
      this.price.setVisibility(View.GONE);
      this.recommendedPrice.setVisibility(View.GONE);
      this.recommendedCOG.setVisibility(View.GONE);
      this.inRestaurant.setVisibility(View.GONE);
      this.recommended.setVisibility(View.GONE);
    }

  }

}
