/*
 * For each scanned tag, finds or creates a scan tag in the session inventory's store, then updates
 * or creates the matching scan item. It appends a (tag, item, log command) triple to the list the
 * caller passed in. That list is filled in place, so ScanSession.import reads it once update
 * returns. An existing item is reported only when it belongs to this session.
 */
package com.bridabex.inventoryapp.rfid.models.database

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag
import com.bridabex.inventoryapp.rfid.models.LogMVCommand
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow
import io.realm.Realm

class ImportScanTagsTransaction(private val session: ScanSession,
                                private val scannedRFIDTags: List<ScannedRFIDTag>,
                                private val results: MutableList<Triple<ScannedRFIDTag, ScanItem, LogMVCommand>>) : RealmService.OnTransaction {
    override fun onTransactionBody(realm: Realm?) {
        for (scannedRFIDTag in scannedRFIDTags) {
            var scanTag = ScanUtility.findOrCreateScanTag(session.inventory.store, scannedRFIDTag.tag, scannedRFIDTag.readpoint)
            val pair = ScanUtility.updateOrCreateScanItem(scanTag, session.inventory, scannedRFIDTag, session)
            val scanItem = pair.first

            // pair.second is true when the item is new to this session, logged as AddItem.
            if (pair.second) {
                results.add(Triple(scannedRFIDTag, scanItem, LogMVCommand.AddItem(ScanItemRow(scanItem))))
            } else {
                // The comparison uses ScanSession.equals, which matches on id alone. An item from
                // another session is still passed through updateOrCreateScanItem but gets no entry
                // in results.
                if (scanItem.scanSession == session) {
                    results.add(Triple(scannedRFIDTag, scanItem, LogMVCommand.UpdateItem(ScanItemRow(scanItem))))
                }
            }
        }
    }
}
