/*
 * Binds one menu item row in edit mode: a title, an image and a checkbox whose changes are kept as
 * pending edits in a list state rather than applied to the item. Pending enables and disables live
 * in two maps keyed by the item key. Bind reads these maps to restore the checkbox of a recycled
 * row, and the checkbox listener writes them and then notifies the callback. Styling follows the
 * item's own disabled flag, not the pending edits.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsListState;
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemSection;

public final class MenuItemEditingViewHolder extends MenuItemViewHolder {
    /**
     * The listener writes this state's maps, so any holder given the same state sees these entries
     * when it rebinds that item.
     */
    public final MenuItemsListState listState;
    public final ImageView menuItemImage;
    public final TextView menuItemTitle;
    public final CheckBox menuItemEnabled;
    public final MenuItemEditingViewHolderCallback callback;
    public final View rootView;

    // Shows the image greyed out and half transparent, or restores it.
    private final void disableImage(ImageView imageView, boolean shouldDisable) {
        // The restore branch matters because a recycled view may still carry the filter and alpha
        // of an item bound earlier.
        if (shouldDisable) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
            imageView.setImageAlpha(128);
        } else {
            imageView.setColorFilter(null);
            imageView.setImageAlpha(255);
        }

    }

    @Override
    public void bind(final MenuItemSection section, MenuItemsGrouping grouping) {
        final MenuItem item = section.getMenuItem();
        String name;
        // Grouping by flavor shows the category name, with an empty title when the category or its
        // name is null; other groupings show the item's own name.
        if (grouping == MenuItemsGrouping.BY_FLAVOR) {
            MenuItemCategory category = item.getCategory();
            if (category != null) {
                name = category.getName();
                if (name == null) {
                    name = "";
                }
            } else {
                name = "";
            }
        } else {
            name = item.getName();
        }
        this.menuItemTitle.setText(name);
        // The old listener is removed first so that setChecked below does not fire it and record a
        // pending change against the item this view showed before.
        this.menuItemEnabled.setOnCheckedChangeListener(null);
        // The checkbox shows only the user's own setting, with any pending change applied; the grey
        // styling below follows isDisabled instead.
        boolean checked = !item.isUserDisabled();
        // A pending enable is checked before a pending disable; the listener keeps any key in at
        // most one of the two maps.
        if (this.listState.getEditingMenuItemsEnabled().get(item.getKey()) != null) {
            checked = true;
        } else if (this.listState.getEditingMenuItemsDisabled().get(item.getKey()) != null) {
            checked = false;
        }
        this.menuItemEnabled.setChecked(checked);
        if (item.isDisabled()) {
            this.menuItemTitle.setTextColor(ContextCompat.getColor(this.rootView.getContext(), R.color.disabled_grey));
            this.disableImage(this.menuItemImage, true);
        } else {
            this.menuItemTitle.setTextColor(ContextCompat.getColor(this.rootView.getContext(), R.color.black));
            this.disableImage(this.menuItemImage, false);
        }

        // An empty image name loads the placeholder resource directly. Otherwise the URL is
        // loaded, with the placeholder shown while loading and on error. Loading into the view
        // also replaces any request still pending for it.
        if (item.getImageName().length() > 0) {
            Picasso.get().load(item.getImageName())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(this.menuItemImage);
        } else {
            Picasso.get().load(R.drawable.placeholder)
                    .into(this.menuItemImage);
        }

        // A change that reverts a pending opposite change cancels it; otherwise it is recorded as pending.
        this.menuItemEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Example: an item the user has not disabled starts checked. Unchecking it puts
                // its key in the disabled map, and checking it again removes that entry, leaving
                // no pending edit.
                if (isChecked) {
                    if (MenuItemEditingViewHolder.this.listState.getEditingMenuItemsDisabled().get(item.getKey()) == null) {
                        MenuItemEditingViewHolder.this.listState.getEditingMenuItemsEnabled().put(item.getKey(), section);
                    } else {
                        MenuItemEditingViewHolder.this.listState.getEditingMenuItemsDisabled().remove(item.getKey());
                    }
                } else if (MenuItemEditingViewHolder.this.listState.getEditingMenuItemsEnabled().get(item.getKey()) == null) {
                    MenuItemEditingViewHolder.this.listState.getEditingMenuItemsDisabled().put(item.getKey(), section);
                } else {
                    MenuItemEditingViewHolder.this.listState.getEditingMenuItemsEnabled().remove(item.getKey());
                }

                // The callback runs after the maps are updated and fires on every toggle,
                // including one that cancels a pending edit.
                MenuItemEditingViewHolder.this.callback.onMenuItemStateChanged(section, isChecked);
            }
        });
    }

    public final View getRootView() {
        return this.rootView;
    }

    public MenuItemEditingViewHolder(View rootView, MenuItemsListState listState, MenuItemEditingViewHolderCallback callback) {
        super(rootView);
        this.rootView = rootView;
        this.listState = listState;
        this.callback = callback;
        this.menuItemImage = (ImageView) this.rootView.findViewById(R.id.menuItemImage);
        this.menuItemTitle = (TextView) this.rootView.findViewById(R.id.menuItemNameText);
        this.menuItemEnabled = (CheckBox) this.rootView.findViewById(R.id.checkSelector);
    }
}
