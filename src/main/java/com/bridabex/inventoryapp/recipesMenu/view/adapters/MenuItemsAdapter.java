/*
 * Drives an expandable menu list on ExpandableRecyclerAdapter, where parent rows are group headers
 * and child rows are menu items. Each row's view type is computed on demand from the shared
 * MenuItemsListState, using its orientation and its editing flags for menu items, categories and
 * flavors. The matching create method turns that type into a layout and holder, and most holders
 * receive the same listState plus the callbacks for button and editing actions. Parent position 0
 * always becomes a buttons header, never a group header.
 */
package com.bridabex.inventoryapp.recipesMenu.view.adapters;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsListState;
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.ButtonsViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.ButtonsViewHolderCallback;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupEditingViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupEditingViewHolderCallback;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupLandViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.GroupViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.HeaderViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemEditingViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemEditingViewHolderCallback;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemLandViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemPortViewHolder;
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.MenuItemViewHolder;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemsAdapter extends ExpandableRecyclerAdapter<GroupSection, MenuItemSection, HeaderViewHolder, MenuItemViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * The methods below return and test these values as plain literals: 0 to 4 are parent row
     * types and 5 to 7 child row types, so a new type must also be added to isParentViewType and
     * the create methods.
     */
    public static final int BUTTONS_VIEW = 0;
    public static final int BUTTONS_VIEW_LAND = 1;
    public static final int GROUP_PORT_VIEW = 2;
    public static final int GROUP_LAND_VIEW = 3;
    public static final int GROUP_EDITING_VIEW = 4;
    public static final int CHILD_PORTRAIT = 5;
    public static final int CHILD_LANDSCAPE = 6;
    public static final int CHILD_EDITING = 7;
    public final ButtonsViewHolderCallback buttonsCallback;
    public final GroupEditingViewHolderCallback groupEditingCallback;
    public final MenuItemEditingViewHolderCallback menuItemEditingCallback;
    /**
     * Consulted at every view-type decision and shared with the holders, so its orientation and
     * editing flags decide which layout each row gets.
     */
    public final MenuItemsListState listState;
    /**
     * Passed only to the portrait and landscape menu item holders.
     */
    public final Fragment fragment;

    public MenuItemsAdapter(Fragment fragment, ArrayList<GroupSection> sections, ButtonsViewHolderCallback buttonsCallback, MenuItemEditingViewHolderCallback menuItemEditingCallback, GroupEditingViewHolderCallback groupEditingCallback, MenuItemsListState listState) {
        super(sections);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(sections, "sections");
        Intrinsics.checkNotNullParameter(buttonsCallback, "buttonsCallback");
        Intrinsics.checkNotNullParameter(menuItemEditingCallback, "menuItemEditingCallback");
        Intrinsics.checkNotNullParameter(groupEditingCallback, "groupEditingCallback");
        Intrinsics.checkNotNullParameter(listState, "listState");
        this.fragment = fragment;
        this.buttonsCallback = buttonsCallback;
        this.menuItemEditingCallback = menuItemEditingCallback;
        this.groupEditingCallback = groupEditingCallback;
        this.listState = listState;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // Editing menu items takes precedence over orientation: while editing, every child is
        // CHILD_EDITING in either orientation; otherwise landscape gives CHILD_LANDSCAPE and
        // anything else CHILD_PORTRAIT.
        return this.listState.isEditingMenuItems() ? 7 : this.listState.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 6 : 5;
    }

    @Override
    public int getParentViewType(int parentPosition) {
        // Position 0 is the buttons header in both orientations: in landscape it returns
        // BUTTONS_VIEW_LAND here, in portrait it falls through to BUTTONS_VIEW below.
        if (parentPosition == 0 && this.listState.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        }
        if (parentPosition == 0) {
            return 0;
        }
        // For any other group, editing categories or flavors selects GROUP_EDITING_VIEW regardless
        // of orientation; otherwise landscape gives GROUP_LAND_VIEW and the rest GROUP_PORT_VIEW,
        // so position 3 in portrait with no editing flag returns 2.
        return (this.listState.isEditingCategories() || this.listState.isEditingFlavors()) ? 4 : this.listState.getOrientation() == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        // The library uses this to route a type to the parent or child create and bind methods, so
        // all five parent types must be listed here; 5 to 7 return false and go to the child side.
        return viewType == 2 || viewType == 3 || viewType == 0 || viewType == 1 || viewType == 4;
    }

    @Override
    public void onBindChildViewHolder(MenuItemViewHolder menuItemViewHolder, int groupPosition, int childPosition, MenuItemSection children) {
        Intrinsics.checkNotNullParameter(menuItemViewHolder, "childViewHolder");
        Intrinsics.checkNotNullParameter(children, "child");
        // Each child is bound together with the current grouping from listState.
        menuItemViewHolder.bind(children, this.listState.getGrouping());
    }

    @Override
    public void onBindParentViewHolder(HeaderViewHolder headerViewHolder, int groupPosition, GroupSection groupSection) {
        Intrinsics.checkNotNullParameter(headerViewHolder, "parentViewHolder");
        Intrinsics.checkNotNullParameter(groupSection, "parent");
        headerViewHolder.bind(groupSection);
    }

    @Override
    public MenuItemViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "childViewGroup");
        // Type 6 gets the landscape layout, 7 the editing layout with listState and its callback,
        // and any other value, which getChildViewType limits to 5, the portrait layout.
        if (viewType != 6) {
            if (viewType != 7) {
                View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
                return new MenuItemPortViewHolder(inflateLayout, this.fragment);
            }

            View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_item_editing, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
            return new MenuItemEditingViewHolder(inflateLayout, this.listState, this.menuItemEditingCallback);
        } else {
            View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_item_land, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
            return new MenuItemLandViewHolder(inflateLayout, this.fragment);
        }
    }

    @Override
    public HeaderViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parentViewGroup");
        // Types map as 0 to the portrait buttons header, 1 to the landscape one, 3 to the
        // landscape group, 4 to the editing group, and anything else, which getParentViewType
        // limits to 2, to the portrait group.
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_header, viewGroup, false);
                        Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
                        return new GroupViewHolder(inflateLayout, this.listState);
                    }

                    View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_header_editing, viewGroup, false);
                    Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
                    return new GroupEditingViewHolder(inflateLayout, this.listState, this.groupEditingCallback);
                }

                View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_header_land, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
                return new GroupLandViewHolder(inflateLayout, this.listState);
            } else {
                View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_items_list_filter_header_section_land, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
                // Both buttons layouts share ButtonsViewHolder, so only the inflated layout
                // differs between orientations.
                return new ButtonsViewHolder(inflateLayout, this.buttonsCallback, this.listState);
            }
        } else {
            View inflateLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_items_list_filter_header_section, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflateLayout, "root");
            return new ButtonsViewHolder(inflateLayout, this.buttonsCallback, this.listState);
        }
    }

    /**
     * Holds no state; the view type constants are static fields of the adapter itself.
     */
    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
