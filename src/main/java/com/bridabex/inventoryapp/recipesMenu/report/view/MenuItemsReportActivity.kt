package com.bridabex.inventoryapp.recipesMenu.report.view

import android.os.Bundle
import android.widget.FrameLayout
import com.bridabex.inventoryapp.main.BaseFragmentActivity

/**
 * Hosts the menu-items report and the screens it opens (preview, e-mail) in one container, whose id
 * the fragments replace into.
 */
class MenuItemsReportActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = com.bridabex.GoVentory.R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.bridabex.GoVentory.R.id.container, MenuItemsReportFragment.newInstance(), null)
                .commit()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
