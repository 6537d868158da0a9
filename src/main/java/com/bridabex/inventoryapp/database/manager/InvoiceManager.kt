/*
 * Formats, labels, sorts, finds and deletes Realm invoices, removes per-store invoices that share
 * a key, and imports transfer-in invoice lines from a CSV stream. The CSV import reads the rows
 * and matches each row's ZYKey column to a store product. Each non-zero total column becomes one
 * InvoiceDetail, priced by converting the case price into that measure through convertQuantity.
 * The summed units and amounts then become the invoice totals. The private helpers that create
 * details or delete duplicates are called only from inside a RealmService.update block, so their
 * writes share that one block.
 */
package com.bridabex.inventoryapp.database.manager

import android.content.Context
import android.text.TextUtils
import com.opencsv.CSVReader
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.from
import com.bridabex.inventoryapp.extensions.keyedRows
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Invoice
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.RealmResults
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID

object InvoiceManager {

  @JvmField val InvoiceDiscountAdjustmentItemDescription = R.string.discount_adjustment
  @JvmField val InvoiceDiscountAdjustmentItemNumber = "DiscountAdjust"
  @JvmField val InvoiceDiscountItemNumberPrefix = "BTDDiscount"

  /**
   * If dateString is non-empty it is parsed and formatted as it stands. Otherwise the stored Date
   * is shifted back by the zone offset before it is formatted.
   */
  @JvmStatic fun dateForInvoice(invoice: Invoice, dateFormat: DateFormat): String {
    val dateString = invoice.dateString
    return if (Utilities.getUtilities().stringIsNotNullOrEmpty(dateString)) {
      val invoiceDate = DateHelper.dateFromSimpleDateString(dateString)
      dateFormat.format(invoiceDate)
    } else {
      val tempCal = Calendar.getInstance()
      tempCal.time = invoice.date
      val timeZone = tempCal.timeZone
      // The DST state is taken for the invoice date. For example,
      // +5:30 becomes 330 minutes, so 5 hours and 30 minutes are subtracted. For -3:30 it becomes
      // -210, split as -3 and -30, so both parts are added back.
      var offset = timeZone.getOffset(tempCal.timeInMillis)
      offset /= 1000 * 60 // milliseconds to minutes
      val hours = offset / 60
      val minutes = offset % 60
      tempCal.add(Calendar.HOUR_OF_DAY, -hours)
      tempCal.add(Calendar.MINUTE, -minutes)
      dateFormat.format(tempCal.time)
    }
  }

  /**
   * The when has no else branch, so adding an InvoiceType value stops this from compiling until
   * the new value is mapped to a label.
   */
  @JvmStatic fun typeNameWithInvoice(invoice: Invoice): String {
    return when (invoice.getType()) {
      InvoiceType.InvoiceFromFeed -> resolveString(R.string.invoice)
      InvoiceType.ASNFromOrder -> resolveString(R.string.asn)
      InvoiceType.TransferInFromInventory -> resolveString(R.string.Transfer)
      InvoiceType.Unknown -> resolveString(R.string.unknown)
    }
  }

  /**
   * Returns exactly two entries, the type label and then the number, or null. When an invoice is
   * linked but its number is empty, the result is null; inventory.invoiceNumber is not used as a
   * fallback in that case.
   */
  @JvmStatic fun invoiceTypeNameAndNumberWithInventory(inventory: Inventory, context: Context): ArrayList<String>? {
    val invoiceTypeNameAndNumber = ArrayList<String>()
    val invoice = inventory.invoice
    if (invoice != null) {
      val invoiceTypeName = typeNameWithInvoice(invoice)
      val invoiceNumber = invoice.number
      if (!TextUtils.isEmpty(invoiceNumber)) {
        invoiceTypeNameAndNumber.add(invoiceTypeName)
        invoiceTypeNameAndNumber.add(invoiceNumber)
        return invoiceTypeNameAndNumber
      }
    } else if (!TextUtils.isEmpty(inventory.invoiceNumber)) {
      invoiceTypeNameAndNumber.add(context.getString(R.string.invoice))
      invoiceTypeNameAndNumber.add(inventory.invoiceNumber)
      return invoiceTypeNameAndNumber
    }

    return null
  }

  /**
   * Returns a new sorted list and leaves the input unchanged. compareValues orders null dates
   * before non-null ones, so invoices with no date come first when ascending and last when
   * descending.
   */
  @JvmStatic fun sortInvoices(invoices: List<Invoice>, ascending: Boolean): List<Invoice> {
    return if (ascending) {
      invoices.sortedWith(Comparator<Invoice> { i1, i2 -> compareValues(i1.date, i2.date) })
    } else {
      invoices.sortedWith(Comparator<Invoice> { i1, i2 -> compareValues(i2.date, i1.date) })
    }
  }

  @JvmStatic fun removeInvoices(invoices: ArrayList<Invoice>) {
    RealmService.getInstance().delete(invoices)
  }

  @JvmStatic fun removeAllInvoicesWithStore(store: Store) {
    // Iterates over a copy, because each delete shrinks the live store.invoices list.
    for (invoice in ArrayList(store.invoices)) {
      RealmService.getInstance().delete(invoice)
    }
  }

  /**
   * Finds the first group of this store's invoices that share a non-zero key and has more than one
   * member, or returns null when there is none. Invoices whose key is 0 are never grouped. Each
   * call starts the scan again from the beginning.
   */
  private fun duplicateInvoicesWithStore(store: Store): RealmResults<Invoice>? {
    val realmService = RealmService.getInstance()
    val invoices = realmService.findAll(Invoice::class.java).where()
      .equalTo("store.id", store.id)
      .distinct("id")
      .findAll()

    val keyQuery = invoices.where().notEqualTo("key", 0)
    for (invoice in keyQuery.findAll()) {
      val duplicates = invoices.where()
        .equalTo("key", invoice.key)
        .findAll()
      if (duplicates.size > 1) {
        return duplicates
      }
    }

    return null
  }

  /**
   * Each pass removes at least one invoice, because a returned group has two or more members and
   * only one is kept. The loop therefore ends once no key group has more than one invoice.
   */
  @JvmStatic fun removeDuplicateInvoicesWithStore(store: Store) {
    val firstDuplicates = duplicateInvoicesWithStore(store)
    RealmService.getInstance().update {
      var duplicates = firstDuplicates
      while (duplicates != null && duplicates.size > 0) {
        resolveDuplicateInvoices(duplicates)
        duplicates = duplicateInvoicesWithStore(store)
      }
    }
  }

  private fun resolveDuplicateInvoices(invoices: RealmResults<Invoice>) {
    // Keep invoice attached to inventory
    var keep = invoices.where().isNotNull("inventory").findFirst()
    if (keep == null) {
      keep = invoices.first()
    }
    if (keep != null) {
      // Copied first, because RealmResults updates live as its objects are deleted.
      val removes = ArrayList(invoices)
      for (i in 0 until removes.size) {
        val toRemove = removes[i]
        if (toRemove.id != keep.id) {
          RealmService.getInstance().delete(toRemove)
        }
      }
    }
  }

  /**
   * Linear scan that returns the first invoice whose number matches exactly, or null.
   */
  @JvmStatic fun findInvoiceWithStore(store: Store, invoiceNumber: String): Invoice? {
    for (invoice in store.invoices) {
      if (invoice.number == invoiceNumber) {
        return invoice
      }
    }
    return null
  }

  @JvmStatic fun getInvoiceBy(id: Int): Invoice? {
    val realmService = RealmService.getInstance()
    return realmService.find("id", id, Invoice::class.java)
  }

  /**
   * Only managed, valid transfer-in invoices are processed; any other invoice is left untouched.
   * If reading the CSV throws an IOException, there are no rows, so the totals are still
   * overwritten with 0.
   */
  @JvmStatic fun addDetails(invoice: Invoice, csvInputStream: InputStream) {
    if (!invoice.isManaged || !invoice.isValid) {
      return
    }

    val invoiceType = invoice.getType()
    if (invoiceType != InvoiceType.TransferInFromInventory) {
      return
    }

    val columns: List<Map<String, String>> = try {
      // use closes the CSVReader, and the input stream with it, even when reading fails.
      CSVReader(InputStreamReader(csvInputStream)).use { it.keyedRows() }
    } catch (ex: IOException) {
      SubwayLog.e("IOException while reading csv items")
      emptyList()
    }

    val store = invoice.store
    val productsBy = ProductManager.productLookupByKeyWithProducts(store.products)

    val totals = UnitsAndAmount()
    RealmService.getInstance().update {
      for (itemData in columns) {
        // Rows with no ZYKey, or with a key that matches no product in the store, are skipped
        // silently.
        val zyKey = itemData["ZYKey"] ?: continue
        val product = productsBy[zyKey] ?: continue
        val unitsAndAmount = addDetails(invoice, product, itemData)
        totals.add(unitsAndAmount)
      }

      invoice.totalUnits = totals.units
      invoice.totalAmount = totals.amount
    }
  }

  /**
   * Maps each CSV total column to the measure whose quantity it holds. Each non-zero column
   * produces its own detail line.
   */
  @JvmField val totalMeasurePairs = mapOf(
    "totalCase" to ProductMeasureType.Case,
    "totalInner" to ProductMeasureType.Inner,
    "totalLoose" to ProductMeasureType.Loose,
    "totalOther" to ProductMeasureType.Other)

  /**
   * An item ID such as "A;B;123" is stored as "123"; an ID without ';' is kept whole. If
   * vendorNetPrice is missing or cannot be parsed, the product's current net price is used
   * instead.
   */
  private fun addDetails(invoice: Invoice, product: Product, itemData: Map<String, String>): UnitsAndAmount {
    val name = itemData["vendorItemDescription"]
    val num = itemData["vendorItemID"]?.substringAfterLast(';')
    val casePrice = Utilities.decimalNumberFromDataString(itemData["vendorNetPrice"])?.toDouble() ?: product.currentNetPrice()
    val packUom = itemData["packUOM"] ?: ""
    val packSize = itemData["packSize"]
    val packPerCase = itemData["packPerCase"]
    val amount = UnitsAndAmount()

    for ((key, value) in totalMeasurePairs) {
      // A missing or unparsable quantity skips that column, just as a zero quantity does.
      val qty = Utilities.decimalNumberFromDataString(itemData[key])?.toDouble() ?: continue
      if (qty != 0.0) {
        val detailAmount = addDetails(invoice, product, qty, value, name, num, casePrice, packUom, packSize, packPerCase)
        amount.add(detailAmount)
      }
    }

    return amount
  }

  private fun addDetails(
      invoice: Invoice, product: Product, qty: Double, measureType: ProductMeasureType,
      name: String?, num: String?, casePrice: Double, packUom: String,
      packSize: String?, packPerCase: String?): UnitsAndAmount {

    ZYLog.log("Product: %s", product.name)

    // Converts the case price into a price per measureType unit. For example, with a case factor
    // of 24, a loose factor of 1 and casePrice 48, the result is 48 × 1 / 24 = 2 per loose unit.
    val unitPrice = convertQuantity(casePrice, product, measureType, ProductMeasureType.Case)
    if (unitPrice == null) {
      ZYLog.logNoFormat("Unable to compute unitPrice from casePrice $(casePrice)")
      ZYLog.logNoFormat("Possible cause: Invalid measure type ($(measureType.rawValue) for product")
      // Returns zero units and amount without creating a detail, so the invoice totals leave this
      // line out.
      return UnitsAndAmount()
    }

    // The primary key is derived from the hash of a random UUID string, which is separate from the
    // UUID stored in key.
    val detail = RealmService.getInstance().createObject(InvoiceDetail::class.java, UUID.randomUUID().toString().hashCode())
    detail.invoice = invoice
    detail.key = UUID.randomUUID().toString()
    detail.productKey = product.key
    detail.itemDescription = name
    detail.itemNumber = num
    detail.unitPrice = unitPrice
    detail.measureType = measureType.value
    detail.unitOfMeasure = product.measureName(measureType)
    detail.qtyShipped = qty
    detail.extendedTotal = unitPrice * qty
    detail.packUOM = packUom
    // Size and packSize are set only when packSize is present. packPerCase is assigned either way.
    if (packSize != null) {
      detail.size = "$packSize $packUom"
      detail.packSize = Double.from(packSize)
    }
    detail.pack = packPerCase
    detail.packPerCase = Double.from(packPerCase)

    with (detail) {
      ZYLog.logNoFormat("  [qtyShipped: $qtyShipped, UOM: $unitOfMeasure, unitPrice: $unitPrice, extTotal: $extendedTotal]")
    }

    return UnitsAndAmount(qty, detail.extendedTotal)
  }

  /**
   * Scales the value by the from-measure's conversion factor over the to-measure's factor. For
   * example, 2 cases with a case factor of 24, converted to a loose factor of 1, give 48.
   * Identical measure types return the input unchanged, even when the product has no such measure.
   */
  fun convertQuantity(quantity: Double, product: Product, fromMeasureType: ProductMeasureType, toMeasureType: ProductMeasureType): Double? {
    if (fromMeasureType == toMeasureType) {
      return quantity
    }

    product.measure(fromMeasureType)?.apply {
      // return@apply leaves only the lambda, so a missing measure or conversion factor falls
      // through to the null result.
      val fromMeasureConversionFactor = unitOfMeasure?.convFactor ?: return@apply

      product.measure(toMeasureType)?.apply {
        val toMeasureConversionFactor = unitOfMeasure?.convFactor ?: return@apply

        return quantity * fromMeasureConversionFactor / toMeasureConversionFactor
      }
    }

    return null
  }
}
