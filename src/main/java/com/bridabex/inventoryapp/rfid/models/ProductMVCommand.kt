/*
 * Defines a closed set of commands over scan product locations and their inner scan items; as data
 * classes, commands with equal fields compare equal. Unlike LogMVCommand there is no no-op member,
 * so every command carries data.
 */
package com.bridabex.inventoryapp.rfid.models

import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow

sealed class ProductMVCommand{
    /**
     * Identifies the location only by scanProductId and locationId, whereas AddScanItem carries
     * the whole location row.
     */
    data class UpdateScanItem(
        val scanProductId: Int,
        val locationId: Int,
        val scanItemInnerRow: ScanItemInnerRow,
    ): ProductMVCommand()

    data class AddScanItem(
        val scanProductLocRow: ScanProductLocationRow,
        val scanItemInnerRow: ScanItemInnerRow,
    ): ProductMVCommand()

    data class RemoveLastScanItem(
        val scanProductLocRow: ScanProductLocationRow,
    ): ProductMVCommand()

    data class AddScanProductLocation(
        val scanProductLocationRow: ScanProductLocationRow,
    ): ProductMVCommand()

    data class AddOrUpdateUnmatched(
        val scanItemRow: ScanItemRow,
    ): ProductMVCommand()

    /**
     * Carries both the ids and the full location row.
     */
    data class UpdateScanItemInner(
        val scanProductId: Int,
        val locationId: Int,
        val scanItemInnerRow: ScanItemInnerRow,
        val scanProductLocationRow: ScanProductLocationRow
    ): ProductMVCommand()
}
