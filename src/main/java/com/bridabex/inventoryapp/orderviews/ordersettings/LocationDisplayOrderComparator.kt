/*
 * Sorts locations by delegating every comparison to LocationManager.orderByDisplayPosition, which
 * also handles any null arguments.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.realm.pojos.Location

object LocationDisplayOrderComparator: Comparator<Location> {

    override fun compare(lhs: Location?, rhs: Location?): Int {

        return LocationManager.orderByDisplayPosition(lhs, rhs)
    }

}
