/*
 * Pairs a target Screen with optional Bundle arguments.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.os.Bundle

data class Navigate(val to: Screen, val args: Bundle? = null)
