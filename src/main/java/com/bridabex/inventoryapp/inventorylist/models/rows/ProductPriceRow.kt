/*
 * Models one product's row in an inventory list, keeping case count, prices and invoice data while
 * storing only ids and reading the inventory, product, location item and invoice details from
 * RealmService on every access. Changes to extendedPrice are pushed as differences into the parent
 * section's totalPrice, or held until a parent is assigned, so the section total tracks the sum of
 * its rows. The row's display type comes from the parent's disabled flag and the invoice fields,
 * and updateDetails rebuilds the nested scan item rows for the product.
 */
package com.bridabex.inventoryapp.inventorylist.models.rows

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.ZYLog
import kotlin.math.abs

class ProductPriceRow(
    val productId: Int = 0,
    val inventoryId: Int = 0,
    var isAbnormalQuantity: Boolean = false,
    var quantityHistory: List<Double>? = null,
    var invoiceQuantity: Double? = null,
    var invoiceOrderedQuantity: Double? = null,
    var invoiceItemNumber: String? = null,
    var netPrice: Double = 0.0,
    var bestLocationItemId: Int = 0,
    var categoryId: Int = 0,
    var invoiceDetailId: Int = 0,
    var inventoryLocationItemId: Int? = null,
    var isExpanded: Boolean = false,
    var locationItemIds: List<Int> = ArrayList(),
    var selectedLocationItemId: Int = 0,
    val title: String
): Row {

    /**
     * Leaves extendedPrice at zero, so nothing reaches a section total until updateExtendedPrice
     * runs.
     */
    constructor(inventory: Inventory, product: Product, caseTotal: Double): this(product.id, inventory.id, title = product.name) {
        this.caseTotal = caseTotal
    }

    constructor(inventory: Inventory, product: Product, caseTotal: Double, netPrice: Double): this(product.id, inventory.id, title = product.name) {
        this.caseTotal = caseTotal
        this.netPrice = netPrice
        // No parent exists yet, so this amount is held in nonPropagatedPrice; for example 3 cases
        // at 4.5 holds 13.5 until a parent is set.
        extendedPrice = caseTotal * netPrice
    }

    /**
     * Unlike the neighbouring forms, this sets no extendedPrice and leaves invoiceOrderedQuantity
     * and invoiceDetailIds null.
     */
    constructor(inventory: Inventory, product: Product, caseTotal: Double, netPrice: Double, invoiceQuantity: Double, invoiceItemNumber: String): this(product.id, inventory.id, title = product.name) {
        this.caseTotal = caseTotal
        this.netPrice = netPrice
        this.invoiceQuantity = invoiceQuantity
        this.invoiceItemNumber = invoiceItemNumber
    }

    constructor(inventory: Inventory, product: Product, caseTotal: Double, netPrice: Double, invoiceQuantity: Double?, invoiceOrderedQuantity: Double?, invoiceItemNumber: String, invoiceDetails: List<InvoiceDetail>?): this(product.id, inventory.id, title = product.name) {
        this.caseTotal = caseTotal
        this.netPrice = netPrice
        this.extendedPrice = caseTotal * netPrice
        this.invoiceQuantity = invoiceQuantity
        this.invoiceOrderedQuantity = invoiceOrderedQuantity
        this.invoiceItemNumber = invoiceItemNumber
        // Only ids are kept; invoiceDetails looks each one up again when read.
        this.invoiceDetailIds = invoiceDetails?.map { it.id }
    }

    /**
     * Product and inventory ids stay 0; with a nonzero detail id an enabled row reports
     * CHILD_INVOICE_ONLY.
     */
    constructor(detail: InvoiceDetail) : this (title = "") {
        invoiceDetailId = detail.id
    }

    val inventory: Inventory get() = RealmService.getInstance().find("id", inventoryId, Inventory::class.java)
    val product: Product get() = RealmService.getInstance().find("id", productId, Product::class.java)
    val selectedLocationItem: LocationItem? get() = RealmService.getInstance().find("id", selectedLocationItemId, LocationItem::class.java)
    val invoiceDetails: List<InvoiceDetail>? get() = invoiceDetailIds?.map { RealmService.getInstance().find("id", it, InvoiceDetail::class.java) }

    fun copy(): ProductPriceRow {
        // Parent, scan rows and expand state are not carried over, so a copy's price is held until
        // it gets a parent, and a null invoiceItemNumber becomes an empty string.
        return when (type) {
            Row.DISABLED_PRODUCT -> ProductPriceRow(RealmService.getInstance().find("id", invoiceDetailId, InvoiceDetail::class.java))
            else -> ProductPriceRow(inventory, product, caseTotal, netPrice, invoiceQuantity, invoiceOrderedQuantity,  invoiceItemNumber ?: "", invoiceDetails)
        }
    }

    var caseTotal = 0.0
    private var invoiceDetailIds: List<Int>? = null
    // Price changes go to the parent's total, or are held until a parent is set
    var extendedPrice = 0.0
        set(value) {
            // Only the change is forwarded: going from 10 to 14 adds 4 to the total.
            val priceDiff = value - field
            field = value

            parent?.apply {
                totalPrice += priceDiff
            } ?: run {
                nonPropagatedPrice += priceDiff
            }
        }
    private var nonPropagatedPrice = 0.0
    var parent: InventoryListProductSection? = null
        set(value) {
            field = value
            // Moves any held price into the new section and clears the held amount.
            value?.apply {
                totalPrice += nonPropagatedPrice
                nonPropagatedPrice = 0.0
            }
        }
    private val _scanItemRows = mutableListOf<ScanItemRow>()
    val scanItemRows: List<ScanItemRow> get() = _scanItemRows

    var expandDetail = false
    var expandInfo: ExpandInfo? = null

    /**
     * Checks run in order, so a disabled row stays DISABLED_PRODUCT even with invoice data.
     */
    override val type: Int get() = when {
        !isEnabled -> Row.DISABLED_PRODUCT
        invoiceDetailId != 0 -> Row.CHILD_INVOICE_ONLY
        invoiceQuantity != null -> Row.CHILD_INVOICE_QUANTITY
        else -> Row.CHILD_NORMAL
    }

    /**
     * A row without a parent counts as enabled.
     */
    val isEnabled get() = parent?.disabled != true

    fun updateDetails(prod: Product = product) {
        val inventory = inventory
        val productItems = inventory.inventoryItems.filter { it.productKey == prod.key }
        val scanItems = productItems.map { it.scanItems }.flatten()

        // Cases not covered by scanned items are shown as manual rows
        val backOrderCount = abs(caseTotal) - scanItems.count().toDouble()
        _scanItemRows.clear()
        // Manual rows come first, then scanned items ordered by date.
        _scanItemRows.addAll((0 until backOrderCount.toInt()).map { ScanItemRow.manual() })
        _scanItemRows.addAll(scanItems.sortedBy { it.date }.map { ScanItemRow(it) })

        if (_scanItemRows.isEmpty() && expandDetail) {
            expandDetail = false
        }
    }

    fun updateExtendedPrice() {
        val inventory = inventory
        netPrice = inventory.netPrice(product)

        ZYLog.log("Updating PPI: %s: %s: caseTotal: %f, netPrice: %s", product.key, product.name, caseTotal, netPrice)

        // Assigning through the setter updates the parent's total by the difference.
        extendedPrice = netPrice * caseTotal
    }

    class ScanItemRow(val title: String, val itemType: ScanItem.ItemType) {
        /**
         * Shows the tag code, or an empty title when the scan has no tag.
         */
        constructor(scanItem: ScanItem): this(scanItem.scanTag?.code ?: "", scanItem.itemType)
        companion object {
            fun manual(): ScanItemRow = ScanItemRow(resolveString(R.string.manual), ScanItem.ItemType.MANUAL)
        }
    }
}
