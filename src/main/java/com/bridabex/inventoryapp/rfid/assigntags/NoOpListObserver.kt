/*
 * LiveData list observer that ignores each value and only writes a debug log line per change.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.util.Log
import androidx.lifecycle.Observer

object NoOpListObserver : Observer<List<Any>> {
    override fun onChanged(t: List<Any>?) {
        // do nothing
        Log.d("test", "do nothing")
    }
}
