package com.bridabex.inventoryapp.settings.storedetails;

import com.bridabex.inventoryapp.widget.BrandSwitch;

/**
 * Row callbacks; StoreDetailAdapter implements this and turns each event into an InputAction.
 */
public interface ItemListener {

    /**
     * Restaurant enabled or disabled the ability to update Store Details
     * @param toggle the toggle that was updated
     * @param isChecked the new state of the toggle
     */
    void canRestaurantChangeSettings(BrandSwitch toggle, boolean isChecked);

    /**
     * User requests a new access code
     */
    void resetAccessCode();
}
