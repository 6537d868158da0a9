/*
 * Supplies a tab configuration that leaves each tab exactly as created, setting no text or icon.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object EmptyTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
}
