/*
 * Acts as an RxJava error consumer that writes a debug log only when the error equals
 * RFIDConnector2's no-reader-selected value, ignoring everything else.
 */
package com.bridabex.inventoryapp.rfid.settings

import android.util.Log
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2
import io.reactivex.functions.Consumer

object NoReaderErrorLogger : Consumer<Any> {
    override fun accept(t: Any) {

        if (t as? Throwable == RFIDConnector2.noReaderSelected) {
            Log.d(RegulatoryFragment.TAG, "2. No reader selected from  connector.regulatoryInfo()")
        }

    }

}
