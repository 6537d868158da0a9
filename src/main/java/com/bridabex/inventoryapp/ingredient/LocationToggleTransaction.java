/*
 * Realm transaction body for one popup tap. It maps the tapped item's action id to a location and
 * reads the fragment's productLocations map as it stood before the tap. If the location already
 * showed the product it is hidden there, otherwise it is shown.
 */
package com.bridabex.inventoryapp.ingredient;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;

import java.util.HashMap;

import io.realm.Realm;

public class LocationToggleTransaction implements RealmService.OnTransaction {
    public final LocationPopupClickListener popupListener;
    public final QuickAction action;
    public final int position;

    public LocationToggleTransaction(LocationPopupClickListener popupListener, QuickAction action, int position) {
        this.popupListener = popupListener;
        this.action = action;
        this.position = position;
    }

    @Override
    public void onTransactionBody(Realm database) {
        ActionItem clickedItem = action.getActionItem(position);
        // The action id, not the position, indexes the list; the two agree because buildPopup
        // numbers only the items it actually adds.
        Location location = (Location) popupListener.locations.get(clickedItem.getActionId());

        HashMap<Location, LocationItem> locationItemHashMap = popupListener.ingredientFragment.productLocations;

        if (locationItemHashMap.get(location) != null) {
            popupListener.ingredientFragment.locationDeselected(popupListener.context, location);
        } else {
            popupListener.ingredientFragment.locationSelected(popupListener.context, location);
        }
    }
}
