/*
 * Callbacks fired by the Cancel and Done buttons of the group list.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

public interface SettingsGroupListener {
    void onCancelClick();
    void onDoneClick(boolean isPushing, SettingsGroup selectedGroup);
}
