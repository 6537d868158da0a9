/*
 * Sorts locations with the same LocationManager.orderByDisplayPosition call as
 * LocationDisplayOrderComparator, so both comparators give identical orderings.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.realm.pojos.Location

object LocationDisplayPositionComparator: Comparator<Location> {

    override fun compare(lhs: Location?, rhs: Location?): Int {

        return LocationManager.orderByDisplayPosition(lhs, rhs)
    }

}
