/*
 * Defines a closed set of commands, each carrying one scan item row or one scan session row;
 * because the class is sealed, a when over LogMVCommand can be exhaustive without an else branch.
 */
package com.bridabex.inventoryapp.rfid.models

import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanSessionRow

sealed class LogMVCommand{
    data class AddItem(
        val scanItemRow: ScanItemRow,
    ): LogMVCommand()

    data class UpdateItem(
        val scanItemRow: ScanItemRow,
    ): LogMVCommand()

    data class AddSection(
        val scanSectionRow: ScanSessionRow,
    ): LogMVCommand()

    data class UpdateSection(
        val scanSectionRow: ScanSessionRow,
    ): LogMVCommand()

    data class DropSection(
        val scanSectionRow: ScanSessionRow,
    ): LogMVCommand()

    /**
     * Singleton command that carries no row.
     */
    object None : LogMVCommand()
}
