/*
 * True for any distribution center whose key differs from the current user's distCenter, which is
 * read again on each call.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.services.userdefaults.User

object NotCurrentDistCenter : (DistCenter) -> Boolean {
    override fun invoke(distCenter: DistCenter) = distCenter.key != User.current.distCenter
}
