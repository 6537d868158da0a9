/*
 * Pairs a location tree item with an integer index, both stored as public fields by the
 * constructor.
 */
package com.bridabex.inventoryapp.location.bean;

import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

public class LocationBean {
    public LocationTreeItem locationTreeItem;
    public int locationIndex;

    public LocationBean(LocationTreeItem locationTreeItem, int locationIndex) {
        this.locationTreeItem = locationTreeItem;
        this.locationIndex = locationIndex;
    }
}
