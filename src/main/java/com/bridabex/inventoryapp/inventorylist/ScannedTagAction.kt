/*
 * Holds one scanned RFID tag and passes it to the criteria's view model when invoked.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag

internal class ScannedTagAction(
        private val criteria: TagSelectionCriteria,
        private val scannedRFIDTag: ScannedRFIDTag
) : () -> Unit {

    override fun invoke() = criteria.viewModel.processIncomingTag(scannedRFIDTag)

}
