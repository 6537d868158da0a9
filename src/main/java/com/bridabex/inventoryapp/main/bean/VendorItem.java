/*
 * Pairs a DistCenter with a checked flag for selectable lists, and reads the display name from the
 * center.
 */
package com.bridabex.inventoryapp.main.bean;

import com.bridabex.inventoryapp.realm.pojos.DistCenter;

public class VendorItem {
    public DistCenter distCenter;
    public boolean isChecked;

    public VendorItem(DistCenter distCenter, boolean isChecked) {
        this.distCenter = distCenter;
        this.isChecked = isChecked;
    }

    public String getName(){
        return distCenter.getName();
    }
}
