/*
 * Sorts categories alphabetically by name, ignoring case; a null category throws at the non-null
 * assertion.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import com.bridabex.inventoryapp.realm.pojos.Category

object CategoryNameComparator: Comparator<Category> {

    override fun compare(lhs: Category?, rhs: Category?): Int {

        return lhs!!.name.compareTo(rhs!!.name, true)
    }

}
