/*
 * Header row used while editing groups. A checkbox shows whether the group is enabled, and
 * toggling it records a pending change in the shared MenuItemsListState before the callback is
 * notified. Pending changes are kept in two maps keyed by group name, one for groups to enable and
 * one for groups to disable. A toggle that reverses an earlier pending one removes that entry
 * instead of adding to the other map, so flipping twice leaves no change.
 */
package com.bridabex.inventoryapp.recipesMenu.view.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsListState;
import com.bridabex.inventoryapp.recipesMenu.view.model.GroupSection;

import org.jetbrains.annotations.NotNull;

/**
 * Definition for the group editing view holder, which allows the users to
 * hide/show groups from the presentation.
 */

public final class GroupEditingViewHolder extends HeaderViewHolder {

  public final CheckBox menuItemEnabled;

  public final TextView menuItemTitle;

  public final MenuItemsListState listState;

  public final GroupEditingViewHolderCallback callback;

  public GroupEditingViewHolder(@NotNull View rootView, @NotNull MenuItemsListState listState, @NotNull GroupEditingViewHolderCallback callback) {
    super(rootView);
    this.listState = listState;
    this.callback = callback;
    this.menuItemTitle = (TextView) rootView.findViewById(R.id.title);
    this.menuItemEnabled = (CheckBox) rootView.findViewById(R.id.checkSelector);
  }

  @Override
  public void bind(@NotNull GroupSection section) {
    this.menuItemTitle.setText(section.getName());
    CheckBox enabledCheckBox = this.menuItemEnabled;

    // Detach the listener of a previously bound group before updating the state
    enabledCheckBox.setOnCheckedChangeListener(null);
    // Checked means the user has not disabled the group.
    enabledCheckBox.setChecked(!section.isUserDisabled());

    this.menuItemEnabled.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener() {
              @Override
              public final void onCheckedChanged(CompoundButton button, boolean checked) {

                // Example: a disabled group is checked, so it goes into the enabled map;
                // unchecking it then finds it there and removes it. Groups that share a name share
                // one entry.
                if (checked) {
                  if (GroupEditingViewHolder.this.listState.getEditingGroupsDisabled().get(section.getName()) == null) {
                    GroupEditingViewHolder.this.listState.getEditingGroupsEnabled().put(section.getName(), section);
                  } else {
                    (GroupEditingViewHolder.this.listState.getEditingGroupsDisabled()).remove(section.getName());
                  }
                } else if (GroupEditingViewHolder.this.listState.getEditingGroupsEnabled().get(section.getName()) == null) {
                  (GroupEditingViewHolder.this.listState.getEditingGroupsDisabled()).put(section.getName(), section);
                } else {
                  (GroupEditingViewHolder.this.listState.getEditingGroupsEnabled()).remove(section.getName());
                }

                // The callback fires on every toggle, after the maps are updated.
                GroupEditingViewHolder.this.callback.onGroupStateChanged(section, checked);
              }
            });
  }

  @Override
  public void expandView() {
  }

}
