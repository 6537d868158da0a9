package com.bridabex.inventoryapp.inventorylist

import androidx.fragment.app.Fragment

/**
 * Screen whose fragment manager shows the reader connection progress.
 */
interface RfidStateListener {
    val fragment: Fragment
}
