package com.bridabex.inventoryapp.scansearch

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope

/**
 * Hosts the RFID search for the inventory named by the "inventoryKey" extra. The RFID scan scope is
 * bound to this activity, so the search fragment finds its tag thread. Leaving returns RESULT_OK,
 * since items may have been added to the inventory.
 */
class ScanSearchActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.main_frame })
        bindScope(getOrCreateScope(RFID_SCAN_SCOPE))
        if (savedInstanceState == null) {
            val fragment = ScanSearchFragment()
            fragment.arguments = Bundle().apply { putString("inventoryKey", intent.getStringExtra("inventoryKey")) }
            supportFragmentManager.beginTransaction().replace(R.id.main_frame, fragment, null).commit()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
