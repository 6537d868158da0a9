/*
 * Forwards each text change in the case quantity limit field to the fragment's order settings view
 * model as a text changed event, while the before and after callbacks do nothing.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

import android.text.Editable
import android.text.TextWatcher

class CaseQuantityLimitTextWatcher internal constructor(
        private val provider: CaseQuantityLimitTextWatcherProvider) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
        provider.fragment.orderSettingsViewModel.handleTextChanged(TextChangedEvent(OrderSettingsRowIdentifier.CaseQuantityLimit, s.toString()))
    }

    override fun afterTextChanged(editable: Editable?) {}
}
