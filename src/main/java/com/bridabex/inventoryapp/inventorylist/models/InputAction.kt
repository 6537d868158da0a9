/*
 * Models the user input events of an inventory list screen as the subclasses of one sealed type.
 * Events without data are singleton objects, so there is one shared instance per event. Events
 * with data are data classes, which compare by their fields.
 */
package com.bridabex.inventoryapp.inventorylist.models

import android.content.Intent

import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventoryView.newInventoryView.MeasureEntryRow
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.realm.pojos.LocationItem

/**
 * Because the class is sealed, all subclasses must be declared in this package and module. An
 * exhaustive `when` over InputAction stops compiling until it handles any newly added case.
 */
sealed class InputAction {
    object ToggleSearchFilter : InputAction()
    data class ApplySearchFilter(val text: String) : InputAction()
    data class ApplySort(val sorting: ItemSorting) : InputAction()
    data class ApplyFiltering(val filtering: InventoryListItemFiltering) : InputAction()
    /**
     * setExpand defaults to null, so callers may leave it out. It has three possible states: null,
     * true and false.
     */
    data class ToggleGroupExpand(val groupSection: AbstractGroup<*>, val setExpand: Boolean? = null) :
        InputAction()

    data class ToggleSiblingGroupsExpand(val originGroupSection: AbstractGroup<*>) :
        InputAction()
    data class ToggleItemExpand(val productPriceRow: ProductPriceRow) : InputAction()

    data class LocationChange(val position: Int, val newLocationItem: LocationItem) :
        InputAction()

    data class ToggleInvoiceItemExpanded(val productPriceRow: ProductPriceRow) : InputAction()
    /**
     * increment gives only the direction as a flag, not an amount.
     */
    data class IncrementValue(
        val increment: Boolean,
        val measureEntryRow: MeasureEntryRow,
        val productPriceRow: ProductPriceRow
    ) : InputAction()

    data class IncrementInvoiceQuantity(
        val productPriceRow: ProductPriceRow,
        val isValidItem: Boolean
    ) : InputAction()

    data class ExtendedNetPriceClicked(val productPriceRow: ProductPriceRow) : InputAction()

    /**
     * The raw Intent is carried as it is; nothing here reads its extras.
     */
    data class ModifiedPrice(val data: Intent) : InputAction()

    object AutoFillInventory : InputAction()

    object ReloadOnReturn : InputAction()

    data class ScanAction(val source: ScanActionSource) : InputAction()

    data class ToggleScanMode(val start: Boolean) : InputAction()
    object ToggleScan : InputAction()
    object OpenSettings : InputAction()

    object UpdateSimulatorIfNeeded : InputAction()

    data class CheckSimulatorCompletion(val proceed: Boolean) : InputAction()
}
