/*
 * Builds a case quantity limit text watcher that reaches the fragment through this provider.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings

class CaseQuantityLimitTextWatcherProvider internal constructor(val fragment: GeneralWithDCOrderSettingsFragment) : () -> CaseQuantityLimitTextWatcher {
    override fun invoke(): CaseQuantityLimitTextWatcher {
        return CaseQuantityLimitTextWatcher(this)
    }
}
