/*
 * Top-level functions for store orders: they find orders by confirmation state, delivery or order
 * day and distribution center, and render an order as an HTML report. They also serialize an order
 * to the JSON payload that is submitted, compute next order and delivery dates, list distribution
 * centers, and sync per-product case limits. The report path runs html, then htmlOrderItems, then
 * sorted, then htmlRow. The submission path runs postOrder, then a worker thread, then
 * jsonObjectWithOrder, which fans out to jsonObjectWithOrderItem, split info and analytics.
 * JvmName makes Java callers see these functions as static methods of OrderManagerKt.
 */
@file:JvmName("OrderManagerKt")

package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.IncludeOrderItem
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderConfirmationStatus
import com.bridabex.inventoryapp.ordering.common.SortedOrderItem
import com.bridabex.inventoryapp.ordering.list.DCItem
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.DistCenterContract
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo
import com.bridabex.inventoryapp.realm.pojos.OrderSettings
import com.bridabex.inventoryapp.realm.pojos.ProductStoreOrderCaseLimit
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity
import com.bridabex.inventoryapp.services.GoVentoryServiceClient
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.HtmlUtils
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utilities.filter

import io.realm.Realm

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Cap applied by formatDouble before numbers reach the order JSON. 1E09 is one billion, so 2.5E9
 * is written as "1000000000" with the order's number format. Only values above the cap change;
 * negative values pass through untouched.
 */
const val MAX_DECIMAL_NUMBER_FROM_DATA_OBJECT = 1E09

@JvmField
val reopeningWeeksDefault = 2

/**
 * Wraps the order's stored confirmation code in a ServerOrderConfirmationStatus. The result is
 * null when the order has no code, and findConfirmedOrders, findPendingOrders and pastOrders then
 * leave that order out.
 */
fun confirmationStatusForOrder(order: Order): ServerOrderConfirmationStatus? {
    if (order.confirmationStatusCode != null) {
        val code = order.confirmationStatusCode
        return ServerOrderConfirmationStatus(code)
    }
    return null
}

/**
 * Narrows findConfirmedOrders to orders delivered on the same calendar day as date. Both sides go
 * through DateHelper.startOfDate, so a delivery at 3 PM matches a date of 9 AM on that day. An
 * empty list is returned as is, without computing a start date.
 */
fun findConfirmedOrdersOn(store: Store, date: Date?, center: DistCenter?): List<Order> {
    val orders = findConfirmedOrders(store, center)
    if (orders.isNotEmpty()) {
        val startDate = DateHelper.startOfDate(date)
        return orders.filter { DateHelper.startOfDate(it.deliveryDate) == startDate }
    }
    return orders
}

/**
 * Same day match as findConfirmedOrdersOn, applied to the submitted orders whose confirmation
 * status is pending, compared by delivery date.
 */
fun findPendingOrders(store: Store, date: Date?, center: DistCenter?): List<Order> {
    val orders = findPendingOrders(store, center)
    if (orders.isNotEmpty()) {
        val startDate = DateHelper.startOfDate(date)
        return orders.filter { DateHelper.startOfDate(it.deliveryDate) == startDate }
    }
    return orders
}

// Values above MAX_DECIMAL_NUMBER_FROM_DATA_OBJECT are clamped
private fun formatDouble(format: DecimalFormat, value: Double): String? {
    // Formats with the caller's DecimalFormat, so separators, grouping and fraction digits come
    // from the format that jsonObjectWithOrder sets up.
    return format.format(if (value > MAX_DECIMAL_NUMBER_FROM_DATA_OBJECT) MAX_DECIMAL_NUMBER_FROM_DATA_OBJECT else value)
}

/**
 * Builds the full report: a one-row summary table, a blank div as spacer, then the item table. The
 * item table's header cells must line up one to one with the cells htmlRow writes. order.settings
 * must be non-null because of the !! below, and order.store and order.distCenter are read without
 * null checks.
 */
fun html(order: Order, sorting: ItemSorting, includeOrderItemsValue: IncludeOrderItem): String {
    // htmlRow runs the same licensing check. Header and row columns agree only while both get the
    // same answer, so the two on-hand columns and the suggested column appear in both or in
    // neither.
    val showActualOnHandQuantityWithOrderItem = LicensingManager.isSuggestiveOrderEnabled()
    val orderStore = order.store
    val orderDC = order.distCenter

    // Table Start
    var html = StringBuilder(HtmlUtils.htmlReportStart(SubWayApplication.getAppContext()))
        .append(HtmlUtils.htmlTableStart())
        .append("<tr>")
        .append(HtmlUtils.htmlTableHeader(R.string.po_number.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.submit_date.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.shop_number.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.distributor_name.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.distributor_id.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.customer_id.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.name.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.order_date.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.delivery_date.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.total_cases.resolveString()))
        .append(HtmlUtils.htmlTableHeader("Total Price"))
        .append("</tr>")
        .toString()

    // The pattern gives a two-digit month, day and year, then 12-hour time with an AM/PM marker,
    // in the device's default locale. Missing dates print the localized N/A instead.
    val dateFormat: DateFormat = SimpleDateFormat("MM/dd/yy, hh:mm a")

    // The summary cells follow the header order above. Total cases come from
    // OrderManager.totalCasesWithOrder with two decimals, and the total price is formatted as
    // locale currency.
    html = StringBuilder(html)
        .append("<tr>")
        .append(HtmlUtils.htmlTableData(if (order.purchaseOrderNumber != null) order.purchaseOrderNumber else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(if (order.submitDate != null) dateFormat.format(order.submitDate) else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(orderStore.number))
        .append(HtmlUtils.htmlTableData(orderDC.name))
        .append(HtmlUtils.htmlTableData(orderDC.key))
        .append(HtmlUtils.htmlTableData(if (order.settings!!.customerId != null) order.settings!!.customerId else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(if (order.settings!!.customerName != null) order.settings!!.customerName else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(if (order.orderDate != null) dateFormat.format(order.orderDate) else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(if (order.deliveryDate != null) dateFormat.format(order.deliveryDate) else R.string.n_a.resolveString()))
        .append(HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(OrderManager.totalCasesWithOrder(order))))
        .append(HtmlUtils.htmlTableData(Utilities.getUtilities().localeCurrencyNumberFormatter(order.totalPrice)))
        .append("</tr>")
        .append(HtmlUtils.htmlTableEnd())
        .append("<div>&nbsp;</div>")
        .append(HtmlUtils.htmlTableStart())
        .append("<tr>")
        .toString()

    // The first three item columns follow the sort key so the sorted column comes first. Any other
    // sorting, such as locationByName, uses the name-first layout. htmlRow has a matching when and
    // must change together with this one.
    when (sorting) {
        ItemSorting.name -> {
            // Name, Category, Location
            html += (HtmlUtils.htmlTableHeader(R.string.name.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.category.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.location.resolveString()))
        }
        ItemSorting.category -> {
            // CATEGORY, Name, Location
            html += (HtmlUtils.htmlTableHeader(R.string.category.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.name.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.location.resolveString()))
        }
        ItemSorting.locationByPosition -> {
            // LOCATION, Name, Category
            html += (HtmlUtils.htmlTableHeader(R.string.location.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.name.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.category.resolveString()))
        }
        else -> {
            // Name, Category, Location
            html += (HtmlUtils.htmlTableHeader(R.string.name.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.category.resolveString()) +
                    HtmlUtils.htmlTableHeader(R.string.location.resolveString()))
        }
    }

    // These fixed columns follow the three sort-dependent ones and match the key, id and YES/NO
    // cells in htmlRow.
    html = StringBuilder(html)
        .append(HtmlUtils.htmlTableHeader(R.string.zy_key.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.id.resolveString()))
        .append(HtmlUtils.htmlTableHeader(R.string.isCritical.resolveString()))
        .toString()

    // Estimated and actual on-hand headers appear only under suggestive-order licensing. htmlRow
    // writes its matching cells in the same position.
    if (showActualOnHandQuantityWithOrderItem) {
        html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.est_onhand_qty.resolveString())).toString()
        html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.act_onhand_qty.resolveString())).toString()
    }

    html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.ordered_quantity.resolveString())).toString()
    // The suggested quantity header sits right after ordered quantity, under the same flag,
    // matching the cell order in htmlRow.
    if (showActualOnHandQuantityWithOrderItem) {
        html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.suggested_quantity.resolveString())).toString()
    }

    // Unit price and extended price are always the last two columns.
    html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.unit_price.resolveString())).toString()
    html = StringBuilder(html).append(HtmlUtils.htmlTableHeader(R.string.extended_price.resolveString())).toString()

    // row end
    html = StringBuilder(html).append("</tr>").toString()

    // order items html
    html = StringBuilder(html).append(htmlOrderItems(order, includeOrderItemsValue, sorting)).toString()

    // table end
    html = StringBuilder(html).append(HtmlUtils.htmlTableEnd()).append(HtmlUtils.htmlReportEnd()).toString()

    return html
}

/**
 * Chooses and orders the report rows. Items with a positive orderQuantity are always included.
 * ALL_ITEMS adds every item at zero or below, and ORDER_AND_CRITICAL_ITEMS adds only those flagged
 * critical; any other value shows ordered items only. Example: quantities 2, 0 (critical) and 0
 * give 3, 2 or 1 rows.
 */
private fun htmlOrderItems(order: Order, orderType: IncludeOrderItem, sorting: ItemSorting): String {
    var html = ""
    val items = filter(order.items) { it.orderQuantity > 0.0 }
    val nonItems = filter(order.items) { it.orderQuantity <= 0.0 }
    // criticalItems is a subset of nonItems, so whichever branch runs, no item is added twice.
    val criticalItems = filter(order.items) { it.orderQuantity <= 0.0 && it.isCriticalForOrdering }
    val allItems = ArrayList(items).also { items ->
        if (orderType == IncludeOrderItem.ALL_ITEMS) {
            items.addAll(nonItems)
        } else if (orderType == IncludeOrderItem.ORDER_AND_CRITICAL_ITEMS) {
            items.addAll(criticalItems)
        }
    }
    // The selection order is not kept, because sorted reorders everything. sorted can also drop
    // rows: category sorting drops items with no product category, and location sorting drops
    // items with no best location.
    val sorted = sorted(allItems, sorting)

    // Each row's HTML is appended in sorted order, one tr element per item.
    for (index in sorted.indices) {
        html += htmlRow(sorted[index], sorting)
    }

    return html
}

/**
 * Writes one tr whose cells mirror the header that html builds: three sort-dependent cells, key,
 * id, critical flag, optional on-hand cells, ordered quantity, optional suggested quantity, then
 * unit and extended price.
 */
private fun htmlRow(item: OrderItemEntity, sorting: ItemSorting): String {
    // Taken from the item's parent order. An item with no parent order counts as not suggestive
    // and shows N/A in the suggested column.
    val isSuggestedOrder = item.order?.isSuggestiveOrder ?: false

    var tr = ""

    // row start
    tr += "<tr>"

    // Same column order as the header switch in html, so each cell lands under its header.
    when (sorting) {
        ItemSorting.name -> {
            tr += (HtmlUtils.htmlTableData(if (item.productName != null) item.productName else R.string.n_a.resolveString()) +
                    HtmlUtils.htmlTableData(if (item.productCategoryKey != null) item.productCategoryKey else R.string.n_a.resolveString()) +
                    HtmlUtils.htmlTableData(if (item.productLocationKey != null) item.productLocationKey else R.string.n_a.resolveString()))
        }
        ItemSorting.category -> {
            tr +=
                (HtmlUtils.htmlTableData(if (item.productCategoryKey != null) item.productCategoryKey else R.string.n_a.resolveString()) +
                        HtmlUtils.htmlTableData(if (item.productName != null) item.productName else R.string.n_a.resolveString()) +
                        HtmlUtils.htmlTableData(if (item.productLocationKey != null) item.productLocationKey else R.string.n_a.resolveString()))
        }
        ItemSorting.locationByPosition -> {
            tr +=
                (HtmlUtils.htmlTableData(if (item.productLocationKey != null) item.productLocationKey else R.string.n_a.resolveString()) +
                        HtmlUtils.htmlTableData(if (item.productName != null) item.productName else R.string.n_a.resolveString()) +
                        HtmlUtils.htmlTableData(if (item.productCategoryKey != null) item.productCategoryKey else R.string.n_a.resolveString()))
        }
        else -> {
            tr += (HtmlUtils.htmlTableData(if (item.productName != null) item.productName else R.string.n_a.resolveString()) +
                    HtmlUtils.htmlTableData(if (item.productCategoryKey != null) item.productCategoryKey else R.string.n_a.resolveString()) +
                    HtmlUtils.htmlTableData(if (item.productLocationKey != null) item.productLocationKey else R.string.n_a.resolveString()))
        }
    }

    // key, id, and isCritical
    tr += (HtmlUtils.htmlTableData(item.productKey) +
            HtmlUtils.htmlTableData(item.productId) +
            HtmlUtils.htmlTableData(if (item.isCriticalForOrdering) "YES" else "NO"))

    // Read again for every row. This must give the same answer as the read in html, or the row and
    // header column counts differ.
    val showActualOnHandQuantityWithOrderItem = LicensingManager.isSuggestiveOrderEnabled()

    if (showActualOnHandQuantityWithOrderItem) {
        // A missing estimate prints as a two-decimal zero, not N/A, unlike the actual on-hand cell
        // below.
        tr += HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(item.estimatedQuantityOnHand ?: 0.0))

        var value: String? = null
        // OrderManager may return null for the actual on-hand quantity. The cell then falls back
        // to the localized N/A string.
        val actOnHand = OrderManager.actualOnHandQuantityWithOrderItem(item)
        if (actOnHand != null) {
            value = Utilities.getUtilities().localeTwoDecimalFormatter(actOnHand.toDouble())
        }

        value = value ?: R.string.n_a.resolveString()
        tr += HtmlUtils.htmlTableData(value)
    }

    // ordered qty
    tr += HtmlUtils.htmlTableData(Utilities.getUtilities().localeTwoDecimalFormatter(item.orderQuantity))

    if (showActualOnHandQuantityWithOrderItem) {
        // Shows N/A when the parent order is not suggestive, even with the licensing flag on, so
        // the column still exists and alignment holds.
        tr += HtmlUtils.htmlTableData(if (isSuggestedOrder) Utilities.getUtilities().localeTwoDecimalFormatter(item.suggestedQuantity) else R.string.n_a.resolveString())
    }

    // unit price and extended price
    tr += (HtmlUtils.htmlTableData(Utilities.getUtilities().localeCurrencyNumberFormatter(item.netPrice)) +
            HtmlUtils.htmlTableData(Utilities.getUtilities().localeCurrencyNumberFormatter(item.extendedPrice ?: 0.0)))

    tr += "</tr>"
    return tr
}

////////////////////// ////////////////////// //////////////////////
//                      JSON GENERATION
////////////////////// ////////////////////// //////////////////////

private fun jsonObjectArrayWithOrderItems(orderItems: List<OrderItemManager.OrderSettingsOrderItem>, numberFormat: DecimalFormat): JSONArray {
    // Keeps list order and makes one object per item, all formatted with the caller's shared
    // numberFormat.
    val orderItemArray = JSONArray()
    for (orderItem in orderItems) {
        val orderItemDict = jsonObjectWithOrderItem(orderItem, numberFormat)
        orderItemArray.put(orderItemDict)
    }
    return orderItemArray
}

/**
 * Each split-info item becomes one object. Optional fields are written only when non-null, and the
 * suggested quantity goes under "suggestedOrderQuantity". If any put throws, that item is left out
 * entirely, because array.put comes last in the try; the loop then goes on with the next item.
 */
private fun jsonObjectArrayWithSplitInfoItems(items: List<OrderItemSplitInfo>): JSONArray {
    val array = JSONArray()

    for (item in items) {
        val jo = JSONObject()
        try {
            if (item.type != null) {
                jo.put("type", item.type)
            }
            if (item.name != null) {
                jo.put("name", item.name)
            }

            if (item.caseFactor != null) {
                jo.put("caseFactor", item.caseFactor)
            }
            if (item.orderQuantity != null) {
                jo.put("orderQuantity", item.orderQuantity)
            }
            if (item.suggestedQuantity != null) {
                jo.put("suggestedOrderQuantity", item.suggestedQuantity)
            }
            jo.put("onHandQuantity", item.onHandQuantity)
            jo.put("estimatedOnHandQuantity", item.estimatedOnHandQuantity)
            array.put(jo)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }
    return array
}

/**
 * Builds the analytics sub-object: whether a discount contract applies, store and DC keys,
 * contract id, and two discount-message flags. If the order has no analytics information, both
 * flags are false. A JSONException stops the remaining puts, but whatever was already written is
 * still returned.
 */
private fun jsonObjectForAnalyticsWith(order: Order): JSONObject {
    val json = JSONObject()

    // Non-null only when orderDiscountContract finds a contract with at least one discount level,
    // so the available flag and discountContractId always agree.
    val discountContract = orderDiscountContract(order)

    try {
        json.put("discountsContractAvailable", discountContract != null)
        order.store?.also {
            json.put("storeKey", it.number)
        }
        order.distCenter?.also {
            json.put("distCenterKey", it.key)
        }
        discountContract?.also {
            json.put("discountContractId", it.identifier)
        }
        val analyticsInformation = order.orderAnalyticsInformation
        json.put("discountMessageShown", analyticsInformation?.isDiscountMessageShown ?: false)
        json.put("discountAcquired", analyticsInformation?.isDiscountAcquiredAfterMessageShown ?: false)
    } catch (exception: JSONException) {
        exception.printStackTrace()
    }

    return json
}

/**
 * Builds the main submission payload: order fields, the settings subtree from
 * OrderManager.jsonObjectWithStore, the items, and analytics. Optional values are left out when
 * null. A JSONException ends filling early, and the partial object is returned instead of an error
 * reaching the caller.
 */
internal fun jsonObjectWithOrder(order: Order): JSONObject {
    val orderStore = order.store

    // Locale.US makes the decimal separator a period whatever the device locale. This single
    // format is passed down to every nested number in the payload.
    val numberFormat = NumberFormat.getInstance(Locale.US) as DecimalFormat

    // At most 5 decimal places and no grouping separators.
    numberFormat.maximumFractionDigits = 5
    numberFormat.minimumFractionDigits = 0
    // With at most five fraction digits, no trailing zeros and no grouping, 1234.5678912 becomes
    // "1234.56789", 3.0 becomes "3" and 12000.0 becomes "12000".
    numberFormat.isGroupingUsed = false

    // dcCode comes from the DC settings row found by the order id, not from order.distCenter.
    val orderDCSetting = OrderManager.orderDCSettingsItemWithOrderId(order.id)

    val orderDict = JSONObject()
    try {
        orderDict.put("version", 1)
        orderDict.put("appVersion", Utilities.getUtilities().getVersionName(SubWayApplication.getAppContext()))
        orderDict.put("key", order.key)
        orderDict.put("storeKey", orderStore.number)
        orderDict.put("dcCode", orderDCSetting.distCenterKey)
        // Dates are sent as ISO 8601 strings built by DateHelper.
        orderDict.put("creationDate", DateHelper.dateToISO8601String(order.creationDate))
        orderDict.put("orderDate", DateHelper.dateToISO8601String(order.orderDate))

        // Optional
        val assignedOrderDate = order.assignedOrderDate
        // Optional dates and codes are left out of the payload when null, rather than sent as JSON
        // null.
        if (assignedOrderDate != null) {
            orderDict.put("assignedOrderDate", DateHelper.dateToISO8601String(assignedOrderDate))
        }

        if (order.budgetWarningDate != null) {
            orderDict.put("warningDate", DateHelper.dateToISO8601String(order.budgetWarningDate))
        }

        if (order.submitDate != null) {
            orderDict.put("submitDate", DateHelper.dateToISO8601String(order.submitDate))
        }

        if (order.assignedDeliveryDate != null) {
            orderDict.put("assignedDeliveryDate", DateHelper.dateToISO8601String(order.assignedDeliveryDate))
        }

        if (order.addOnPONumber != null) {
            orderDict.put("addOnPONumber", order.addOnPONumber)
        }

        if (order.purchaseOrderNumber != null) {
            orderDict.put("purchaseOrderNumber", order.purchaseOrderNumber)
        }

        if (order.unlockCode != null) {
            orderDict.put("unlockCode", order.unlockCode)
        }

        // only send budget request status if it is non-null AND does not equal -1
        if (order.budgetRequestStatusCode != null && order.budgetRequestStatusCode != -1) {
            orderDict.put("orderRequestStatus", order.budgetRequestStatusCode)
        }

        // These are put without null checks. In org.json, putting a null value removes the key, so
        // a missing name or phone number leaves the field absent.
        orderDict.put("submitterFullName", order.submitterFullName)
        orderDict.put("callBackPhoneNumber", order.callBackPhoneNumber)
        // The JSON keys sit one step off the model names: "deliveryDate" carries nextDeliveryDate
        // and "nextDeliveryDate" carries secondDeliveryDate. The days-open pair below is shifted
        // the same way. Keep this mapping if fields are renamed.
        orderDict.put("deliveryDate", DateHelper.dateToISO8601String(order.nextDeliveryDate))
        orderDict.put("nextDeliveryDate", DateHelper.dateToISO8601String(order.secondDeliveryDate))
        // Money amounts are sent as formatted strings, not JSON numbers, and anything above 1E09
        // is capped by formatDouble.
        orderDict.put("totalAmount", formatDouble(numberFormat, order.totalPrice) ?: "0")
        orderDict.put("discountAmountPerCase", formatDouble(numberFormat, order.discountAmountPerCase) ?: "0")
        orderDict.put("totalDiscountAmount", formatDouble(numberFormat, order.totalDiscountAmount) ?: "0")
        orderDict.put("isSuggestiveOrder", order.isSuggestiveOrder)
        orderDict.put("comment", order.comments)

        // Both day counts go through the shared format, so 3.5 days becomes "3.5".
        val daysOpenRaw = formatDouble(numberFormat, order.daysOpenUntilNextDelivery)
        val daysOpenSecondRaw = formatDouble(numberFormat, order.daysOpenUntilSecondDelivery)

        if (daysOpenRaw != null) {
            orderDict.put("daysOpenUntilDelivery", daysOpenRaw)
        }

        if (daysOpenSecondRaw != null) {
            orderDict.put("daysOpenUntilNextDelivery", daysOpenSecondRaw)
        }

        // The settings subtree is filled into a fresh JSONObject by
        // OrderManager.jsonObjectWithStore, using the same numberFormat as the rest of the
        // payload.
        orderDict.put("settings",
                OrderManager.jsonObjectWithStore(orderStore, order.settings, order, SettingsGroup(6), JSONObject(), numberFormat))

        // The item list comes from OrderItemManager as OrderSettingsOrderItem snapshots, not as
        // the stored entities.
        val orderItems = OrderItemManager.getOrderSettingsOrderItemsForOrder(order, true)
        orderDict.put("items", jsonObjectArrayWithOrderItems(orderItems, numberFormat))

        // add json object for analytics
        orderDict.put("analyticsInformation", jsonObjectForAnalyticsWith(order))
    } catch (exception: JSONException) {
        exception.printStackTrace()
    }
    return orderDict
}

/**
 * Merges two sources into one item object. First come the snapshot values, where every nullable
 * number is formatted only when present and left out otherwise. Then come the stored
 * OrderItemEntity looked up by orderItemId, for split info, case weight, daily weight and the
 * product flags. A JSONException returns whatever was written up to that point.
 */
private fun jsonObjectWithOrderItem(orderSettingsOrderItem: OrderItemManager.OrderSettingsOrderItem, numberFormat: DecimalFormat): JSONObject {
    val orderItemDict = JSONObject()

    try {
        if (orderSettingsOrderItem.productId != null) {
            orderItemDict.put("productId", orderSettingsOrderItem.productId)
        }

        val productKey = orderSettingsOrderItem.productKey

        if (productKey != null) {
            orderItemDict.put("zyKey", productKey)
        }

        // orderQuantity and netPrice are formatted without a null guard, unlike the optional
        // quantities that follow.
        val orderQuantity = formatDouble(numberFormat, orderSettingsOrderItem.orderQuantity)
        val onHandQuantity = if(orderSettingsOrderItem.onHandQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.onHandQuantity!!) else null
        val suggestedQuantity = if(orderSettingsOrderItem.suggestedQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.suggestedQuantity!!) else null
        val estimatedQuantity = if(orderSettingsOrderItem.estimatedQuantityOnHand != null) formatDouble(numberFormat, orderSettingsOrderItem.estimatedQuantityOnHand!!) else null
        val netPrice = formatDouble(numberFormat, orderSettingsOrderItem.netPrice)
        val extendedPrice = if(orderSettingsOrderItem.extendedPrice != null) formatDouble(numberFormat, orderSettingsOrderItem.extendedPrice!!) else null

        val productIncreasePercent = if(orderSettingsOrderItem.productIncreasePercent != null) formatDouble(numberFormat, orderSettingsOrderItem.productIncreasePercent!!) else null
        val productIncreasePercentQuantity = if(orderSettingsOrderItem.productIncreasePercentQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.productIncreasePercentQuantity!!) else null
        val categoryIncreasePercentQuantity = if(orderSettingsOrderItem.categoryIncreasePercentQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.categoryIncreasePercentQuantity!!) else null
        val categoryPercent = if(orderSettingsOrderItem.categoryPercent != null) formatDouble(numberFormat, orderSettingsOrderItem.categoryPercent!!) else null
        val daysOpenSinceLastInventory = if(orderSettingsOrderItem.daysOpenSinceLastInventory  != null) formatDouble(numberFormat, orderSettingsOrderItem.daysOpenSinceLastInventory!!) else null
        val deliveryQuantitySinceLastInventory = if(orderSettingsOrderItem.deliveryQuantitySinceLastInventory  != null) formatDouble(numberFormat, orderSettingsOrderItem.deliveryQuantitySinceLastInventory!!) else null
        val wasteTransferQuantitySinceLastInventory = if(orderSettingsOrderItem.wasteTransferQuantitySinceLastInventory != null) formatDouble(numberFormat, orderSettingsOrderItem.wasteTransferQuantitySinceLastInventory!!) else null
        val estimatedConsumptionUntilNextDelivery = if(orderSettingsOrderItem.estimatedConsumptionUntilNextDelivery != null) formatDouble(numberFormat, orderSettingsOrderItem.estimatedConsumptionUntilNextDelivery!!) else null
        val estimatedConsumptionUntilSecondDelivery = if(orderSettingsOrderItem.estimatedConsumptionUntilSecondDelivery != null) formatDouble(numberFormat, orderSettingsOrderItem.estimatedConsumptionUntilSecondDelivery!!) else null
        val estimatedDailyConsumption = if(orderSettingsOrderItem.estimatedDailyConsumption != null) formatDouble(numberFormat, orderSettingsOrderItem.estimatedDailyConsumption!!) else null
        val extraADUQuantity = if(orderSettingsOrderItem.extraADUQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.extraADUQuantity!!) else null
        val increasePercentQuantity = if(orderSettingsOrderItem.increasePercentQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.increasePercentQuantity!!) else null
        val lastInventoryQuantity = if(orderSettingsOrderItem.lastInventoryQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.lastInventoryQuantity!!) else null
        val locationIncreasePercentQuantity = if(orderSettingsOrderItem.locationIncreasePercentQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.locationIncreasePercentQuantity!!) else null
        val locationPercent = if(orderSettingsOrderItem.locationPercent != null) formatDouble(numberFormat, orderSettingsOrderItem.locationPercent!!) else null
        val minimumSuggestedQuantity = if(orderSettingsOrderItem.minimumSuggestedQuantity != null) formatDouble(numberFormat, orderSettingsOrderItem.minimumSuggestedQuantity!!) else null
        val productName = orderSettingsOrderItem.productName
        // A null par level is treated as 0.0, and 0.0 is left out, so a missing par and a zero par
        // both give no key; 4.5 becomes "4.5".
        var productParLevel = orderSettingsOrderItem.productParLevel
        if(orderSettingsOrderItem.productParLevel == null) {
            productParLevel = 0.0
        }
        if (productParLevel != 0.0) {
            orderItemDict.put("productParLevel", formatDouble(numberFormat, productParLevel))
        }
        // Same rule as the par level: a null or zero case limit writes nothing.
        var productCaseLimit = orderSettingsOrderItem.productCaseLimit
        if(orderSettingsOrderItem.productCaseLimit == null) {
            productCaseLimit = 0.0
        }
        if (productCaseLimit != 0.0) {
            orderItemDict.put("productCaseLimit", formatDouble(numberFormat, productCaseLimit))
        }
        val suggestedQuantityRaw = if(orderSettingsOrderItem.suggestedQuantityRaw != null) formatDouble(numberFormat, orderSettingsOrderItem.suggestedQuantityRaw!!) else null
        val productCategoryKey = orderSettingsOrderItem.productCategoryKey
        val productLocationKey = orderSettingsOrderItem.productLocationKey
        val suggestionType = orderSettingsOrderItem.suggestionType

        if (orderQuantity != null) {
            orderItemDict.put("orderQuantity", orderQuantity)
        }

        if (onHandQuantity != null) {
            orderItemDict.put("onHandQuantity", onHandQuantity)
        }

        if (suggestedQuantity != null) {
            orderItemDict.put("suggestedOrderQuantity", suggestedQuantity)
        }

        // The estimated on-hand quantity goes out under "suggestedOnHandQuantity", while split
        // info uses "estimatedOnHandQuantity" for its own estimate.
        if (estimatedQuantity != null) {
            orderItemDict.put("suggestedOnHandQuantity", estimatedQuantity)
        }

        if (netPrice != null) {
            orderItemDict.put("netPrice", netPrice)
        }

        if (extendedPrice != null) {
            orderItemDict.put("extendedPrice", extendedPrice)
        }

        if (productIncreasePercent != null) {
            orderItemDict.put("productIncreasePercent", productIncreasePercent)
        }

        if (productIncreasePercentQuantity != null) {
            orderItemDict.put("productIncreasePercentQuantity", productIncreasePercentQuantity)
        }

        if (categoryIncreasePercentQuantity != null) {
            orderItemDict.put("categoryIncreasePercentQuantity", categoryIncreasePercentQuantity)
        }

        if (categoryPercent != null) {
            orderItemDict.put("categoryPercent", categoryPercent)
        }

        if (daysOpenSinceLastInventory != null) {
            orderItemDict.put("daysOpenSinceLastInventory", daysOpenSinceLastInventory)
        }

        if (deliveryQuantitySinceLastInventory != null) {
            orderItemDict.put("deliveryQuantitySinceLastInventory", deliveryQuantitySinceLastInventory)
        }

        if (wasteTransferQuantitySinceLastInventory != null) {
            orderItemDict.put("wasteTransferQuantitySinceLastInventory", wasteTransferQuantitySinceLastInventory)
        }

        if (estimatedConsumptionUntilNextDelivery != null) {
            orderItemDict.put("estimatedConsumptionUntilNextDelivery", estimatedConsumptionUntilNextDelivery)
        }

        if (estimatedConsumptionUntilSecondDelivery != null) {
            orderItemDict.put("estimatedConsumptionUntilSecondDelivery", estimatedConsumptionUntilSecondDelivery)
        }

        if (estimatedDailyConsumption != null) {
            orderItemDict.put("estimatedDailyConsumption", estimatedDailyConsumption)
        }

        if (extraADUQuantity != null) {
            orderItemDict.put("extraADUQuantity", extraADUQuantity)
        }

        if (increasePercentQuantity != null) {
            orderItemDict.put("increasePercentQuantity", increasePercentQuantity)
        }

        if (lastInventoryQuantity != null) {
            orderItemDict.put("lastInventoryQuantity", lastInventoryQuantity)
        }

        if (locationIncreasePercentQuantity != null) {
            orderItemDict.put("locationIncreasePercentQuantity", locationIncreasePercentQuantity)
        }

        if (locationPercent != null) {
            orderItemDict.put("locationPercent", locationPercent)
        }

        if (minimumSuggestedQuantity != null) {
            orderItemDict.put("minimumSuggestedQuantity", minimumSuggestedQuantity)
        }

        if (suggestedQuantityRaw != null) {
            orderItemDict.put("suggestedQuantityRaw", suggestedQuantityRaw)
        }

        if (productCategoryKey != null) {
            orderItemDict.put("productCategoryKey", productCategoryKey)
        }

        if (productLocationKey != null) {
            orderItemDict.put("productLocationKey", productLocationKey)
        }

        if (productName != null) {
            orderItemDict.put("productName", productName)
        }

        if (suggestionType != null) {
            orderItemDict.put("suggestionType", suggestionType)
        }

        // The stored entity is looked up only after all snapshot fields are in the dictionary, so
        // those fields are kept even if a later put fails.
        val orderItem = OrderItemManager.getOrderItemById(orderSettingsOrderItem.orderItemId)

        // The split items are copied into a list. An empty list adds no splitInfo key at all,
        // rather than an empty array.
        val splitInfoItems = ArrayList(orderItem.orderSplitInfoItems)

        if (!splitInfoItems.isEmpty()) {
            orderItemDict.put("splitInfo", jsonObjectArrayWithSplitInfoItems(splitInfoItems))
        }

        val caseWeight = orderItem.caseWeight

        if (caseWeight != null) {
            // caseWeight and estimatedDailyWeightUsed use the shared format, so they get the same
            // five-digit limit and 1E09 cap.
            orderItemDict.put("caseWeight", formatDouble(numberFormat, caseWeight))
        }

        val estimatedDailyWeightUsed = orderItem.estimatedDailyWeightUsed
        if (estimatedDailyWeightUsed != null) {
            orderItemDict.put("estimatedDailyWeightUsed", formatDouble(numberFormat, estimatedDailyWeightUsed))
        }

        val productNoOrderSuggestion = orderItem.productNoOrderSuggestion

        // The two product flags are written as they are stored, and only when non-null.
        if (productNoOrderSuggestion != null) {
            orderItemDict.put("productNoOrderSuggestion", productNoOrderSuggestion)
        }

        val productCriticalForOrdering = orderItem.productCriticalForOrdering

        if (productCriticalForOrdering != null) {
            orderItemDict.put("productCriticalForOrdering", productCriticalForOrdering)
        }
    } catch (exception: JSONException) {
        exception.printStackTrace()
    }

    return orderItemDict
}

/**
 * Returns a contract only along one path: store and DC present, an effective store DC for the
 * order's DC key, a discounts contract for that store DC's key, and a non-empty discountLevels
 * list. Any failed step falls through and returns rhContract, which stays null.
 */
private fun orderDiscountContract(order: Order): DistCenterContract? {

    val rhContract: DistCenterContract? = null
    val store = order.store
    val orderDC = order.distCenter

    if (store != null && orderDC != null) {
        val rhStoreDC = StoreDCManager.effectiveStoreDistCenterWithStore(store, orderDC.key)
        if (rhStoreDC != null) {
            val discountsContract = StoreDCManager.storeDistCenterDiscountsContractWithStore(store, rhStoreDC.key)
            if (discountsContract != null) {
                if (discountsContract.discountLevels.isNotEmpty()) {
                    return discountsContract
                }
            }
        }
    }
    return rhContract
}

////////////////////// ////////////////////// //////////////////////
//                     DATE HELPER FUNCTIONS
////////////////////// ////////////////////// //////////////////////

/**
 * Uses the closed days in `orderSettings` and the order and delivery days of `orderDcSettings`
 * to determine the soonest delivery date for an order placed now.
 * @param date: Not used; the current date is used instead.
 * @param orderSettings: OrderSettings to check which days of the week we can't order on.
 * @param orderDcSettings: Distribution center settings established for a given day of the week and a given distribution center.
 * @return Date when the next order can be delivered (not the earliest day it can be ordered).
 */
fun nextDeliveryDayDate(date: Date, orderSettings: OrderSettings, orderDcSettings: OrderDCSettings): Date {

    // A null daysClosed is replaced by an empty string before parsing.
    val daysclosedString = orderSettings.daysClosed ?: ""

    // dowIndexSet holds the closed weekday indexes. deliveryDOWLookup maps weekday indexes, as
    // given by OrderManager.weekdayIndexFromDate, to their order and delivery day pairs.
    val dowIndexSet = OrderManager.makeDOWIndexSetFromString(daysclosedString)
    val deliveryDOWLookup = OrderManager.orderDeliveryDOWLookupFromOrderDCSettings(orderDcSettings)

    var nextDeliveryDate = Date()
    // Looks up today's entry. No entry means these DC settings define nothing for today's weekday.
    val deliveryWeekday = deliveryDOWLookup[OrderManager.weekdayIndexFromDate(Date())]

    // Unless today is both an order and delivery day, look forward for the next delivery date
    if (deliveryWeekday == null || deliveryWeekday.orderDay != deliveryWeekday.deliveryDay) {
        // Starts the search from the current moment. Element 0 of the returned array is taken as
        // the delivery date, and the other elements are ignored here.
        val orderDeliveryInfoForDate = OrderManager.orderDeliveryInfoForDate(Date(), null, dowIndexSet, deliveryDOWLookup, false)
        nextDeliveryDate = orderDeliveryInfoForDate[0] as Date
    }

    // When today's entry has the same order and delivery day, the result is the current moment
    // with its time of day, not the start of the day.
    return nextDeliveryDate
}

/**
 * Very similar to 'nextDeliveryDayDate', but this one assumes the 'deliveryDate'
 * is already a proper delivery date. This calculates the next order date.
 * @param orderDate Date returned when no matching order day is found
 * @param deliveryDate date already representing a delivery date
 * @param settings Distribution center settings established for a given day of the week and a given distribution center.
 * @return Date to use as an order date
 */
fun nextOrderDayDate(orderDate: Date, deliveryDate: Date, settings: OrderDCSettings?): Date {
    // Start with the given date
    var nextOrderDate = orderDate

    // Get our delivery day of the week
    val deliveryDayOfTheWeek = DateHelper.weekdayFromDate(deliveryDate) - 1

    // Settings with order days? Search them
    settings?.orderDaysOfWeek()?.takeIf { it.isNotEmpty() }?.also { daysOfWeek ->

        val matchingDayOfWeek = daysOfWeek.firstOrNull { orderDayOfWeek ->
            orderDayOfWeek.deliveryDay == deliveryDayOfTheWeek
        }

        // Derive our next order date from the delivery date
        matchingDayOfWeek?.also {

            // Reached only when an order-day entry's deliveryDay equals the delivery date's
            // weekday shifted down by one; the first such entry in orderDaysOfWeek wins.
            // areSameDay records whether the incoming order and delivery dates fall on the same
            // day, and is passed on to DateHelper.next.
            val areSameDay = DateHelper.areSameDay(orderDate, deliveryDate)
            // Searches from the delivery date toward the matching entry's calendar weekday, and
            // the result replaces orderDate.
            nextOrderDate = DateHelper.next(matchingDayOfWeek.calendarWeekday(), deliveryDate, true, areSameDay)

        }

    }

    // orderDate comes back unchanged when settings is null, has no order days, or has no entry for
    // the delivery weekday.
    return nextOrderDate
}

/**
 * Submitted, not cancelled orders whose order date lies within `weeks` weeks before `date`.
 */
fun pastOrders(store: Store, date: Date?, weeks: Double, list: List<Order>? = null, center: DistCenter? = null): List<Order> {
    // 604800 is the number of seconds in a week (7×24×3600), so weeks = 2 moves back 1,209,600
    // seconds and 1.5 moves back 907,200. The product is truncated to Int.
    val startDate = DateHelper.dateByAddingTimeIntervalSeconds((-weeks * 604800).toInt(), date)
    val orders = store.orders
    val pastOrders = ArrayList<Order>()
    for (order in orders) {
        val confirmationStatus = confirmationStatusForOrder(order)
        val submitStatus = OrderManager.submitStatusForOrder(order)
        // Both statuses must exist, and their values must pass these checks, for an order to count
        // as submitted.
        val isSubmitted = submitStatus != null && confirmationStatus != null &&
                submitStatus.value == 1 && confirmationStatus.value != 3
        // The window includes startDate and excludes date itself, and a submitDate is also
        // required.
        val isInRange = !order.orderDate.before(startDate) && order.orderDate.before(date) &&
                order.submitDate != null
        // Orders without a distribution center get an empty key, which does not match a center
        // whose key is non-empty.
        val key = if (order.distCenter != null) order.distCenter.key else ""
        // With a non-empty list, orders already in it are skipped, so a caller can widen an
        // existing list without duplicates. The result holds only the new orders. An empty list
        // behaves like null.
        if (list != null && list.size != 0) {
            if (isInRange && isSubmitted && !list.contains(order) && (center == null || key == center.key)) {
                pastOrders.add(order)
            }
            continue
        }
        if (isInRange && isSubmitted && (center == null || key == center.key)) {
            pastOrders.add(order)
        }
    }
    return pastOrders
}

/**
 * Returns a new list and leaves the input unchanged. Depending on the mode, some items are
 * dropped, as described for each branch.
 */
private fun sorted(list: List<OrderItemEntity>, sorting: ItemSorting): List<OrderItemEntity> {
    return when (sorting) {
        ItemSorting.name -> {
            // Case-insensitive by product name only, so "apple" and "Apple" tie and keep their
            // input order, since sortedWith is stable.
            list.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.productName })
        }
        ItemSorting.category -> {
            // Items whose product or product category is null are dropped here, so they are
            // missing from the report. The rest are ordered by category key, then by name, both
            // case-insensitively.
            list.filter { it.product?.category != null }
                .sortedWith(compareBy<OrderItemEntity, String>(String.CASE_INSENSITIVE_ORDER) { it.productCategoryKey }
                    .thenBy(String.CASE_INSENSITIVE_ORDER) { it.productName })
        }
        ItemSorting.locationByPosition, ItemSorting.locationByName -> {
            // Groups items by the Location of each product's best case-measure location item.
            // Insertion order is kept, but the groups are re-sorted by name below.
            val itemsByLocation = LinkedHashMap<Location, MutableList<SortedOrderItem>>()
            var hasOrderPosition = false
            for (entity in list) {
                // Items without a product are skipped quietly. Items whose product has no best
                // location are logged and skipped.
                val product = entity.product ?: continue
                val bestLocation = product.bestLocationItem(ProductMeasureType.Case)
                if (bestLocation != null) {
                    val locationItems = itemsByLocation[bestLocation.location]
                    val sortedItem = SortedOrderItem(entity)
                    sortedItem.locationItem = bestLocation
                    if (locationItems != null) {
                        locationItems.add(sortedItem)
                    } else {
                        itemsByLocation[bestLocation.location] = mutableListOf(sortedItem)
                    }
                    // A single product with a non-zero orderPosition is enough to switch the whole
                    // list to position ordering.
                    hasOrderPosition = hasOrderPosition || product.orderPosition != 0.0
                } else {
                    ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product.key, product.name)
                }
            }

            val byOrderPosition: (SortedOrderItem, SortedOrderItem) -> Int = { first, second ->
                first.orderItem.product.orderPosition.compareTo(second.orderItem.product.orderPosition)
            }
            val byName: (SortedOrderItem, SortedOrderItem) -> Int = { first, second ->
                String.CASE_INSENSITIVE_ORDER.compare(first.orderItem.productName, second.orderItem.productName)
            }
            // Order positions are used only when at least one product has one
            val sortFunction = if (sorting == ItemSorting.locationByPosition && hasOrderPosition) byOrderPosition else byName

            val sortedItems = ArrayList<OrderItemEntity>()
            // Location groups are ordered case-insensitively by location name, so the map's
            // insertion order does not affect the output.
            for (location in itemsByLocation.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })) {
                itemsByLocation[location]?.sortedWith(Comparator(sortFunction))?.map { it.orderItem }?.let {
                    sortedItems.addAll(it)
                }
            }
            sortedItems
        }
    }
}

/**
 * Lists the store's distribution centers with the primary one first, then narrows the list to the
 * user's assigned center when the user has one.
 */
fun distCentersActions(store: Store): ArrayList<DistCenter> {
    val distCenters = store.distCenters
    val actions = ArrayList<DistCenter>()
    for (storeDistCenter in distCenters) {
        // Looked up again on every pass of the loop, with the same store each time.
        val primaryDistCenter = StoreDCManager.primaryDistCenterInfoWithStore(store)
        val distCenter = storeDistCenter.distCenter
        // The primary distribution center goes first
        if (primaryDistCenter != null && distCenter.key.equals(primaryDistCenter.key, ignoreCase = true)) {
            // Inserting at index 0 moves the primary center to the front. The others keep the
            // store's order behind it.
            actions.add(0, distCenter)
            continue
        }
        actions.add(storeDistCenter.distCenter)
    }
    // When the user has an assigned center key, only the center with that key stays, compared
    // case-insensitively. If no center matches, the list is empty.
    if (User.current.distCenter.isNotEmpty()) {
        actions.removeAll { !User.current.distCenter.equals(it.key, ignoreCase = true) }
    }
    return actions
}

/**
 * Returns the disabled-for-ordering items that are not special orders. specialOrderDistCenterItems
 * returns the rest of the same source list, so between them the two cover it entirely.
 */
fun excludedDistCenterItems(store: Store, distCenter: DistCenter): List<ProductDistCenterItem> {
    val disabledItemsForOrdering = OrderManager.productDistCenterItemsDisabledForOrdering(store, distCenter)
    return filter(disabledItemsForOrdering) { !it.isSpecialOrder }
}

/**
 * An order qualifies only with a distribution center whose key equals center's key, a submitDate,
 * and a status that is partly or fully confirmed. Orders without a distribution center are never
 * returned.
 */
fun findConfirmedOrders(store: Store, center: DistCenter?): List<Order> {
    val orders = store.orders
    return orders.filter { order ->
        if (order.distCenter != null && center?.key == order.distCenter.key) {
            val status = confirmationStatusForOrder(order)
            status != null && order.submitDate != null && status.isPartOrFullyConfirmed()
        } else {
            false
        }
    }
}

/**
 * Keeps confirmed orders delivered on or after the start of referenceDate's day. A reference time
 * in the afternoon still includes a delivery earlier that same day.
 */
fun findConfirmedOrdersSince(store: Store, referenceDate: Date, center: DistCenter?): List<Order> {
    val orders = findConfirmedOrders(store, center)
    if (orders.isNotEmpty()) {
        val startDate = DateHelper.startOfDate(referenceDate)
        return orders.filter { DateHelper.startOfDate(it.deliveryDate) >= startDate }
    }
    return orders
}

/**
 * Unlike the confirmed and pending variants, skipped orders are matched by the day of orderDate,
 * not deliveryDate.
 */
fun findSkippedOrders(store: Store, date: Date?, center: DistCenter?): List<Order> {
    val orders = findSkippedOrders(store, center)
    if (orders.isNotEmpty()) {
        val startDate = DateHelper.startOfDate(date)
        return orders.filter { DateHelper.startOfDate(it.orderDate) == startDate }
    }
    return orders
}

/**
 * Builds one DCItem per distribution center of the current store, sorted by name and limited by
 * the user's assigned center. Each item carries whether direct submission is supported and whether
 * delivery days are configured.
 */
fun loadDCItems(): List<DCItem> {
    val store = StoreManager.currentStore()
    val dcItems = DistCenterManager.sortedDistCentersByNameForStore(store, User.current.distCenter, true)
    return dcItems.map { dcItem ->
        val storeDC = RealmService.getmRealm().where(StoreDCEntity::class.java)
            .equalTo("key", dcItem.key)
            .equalTo("store.id", store.id)
            .findFirst()
        // When no StoreDCEntity matches both the DC key and the store id, direct submission is
        // reported as unsupported.
        val directOrderSubmissionSupported = storeDC != null && storeDC.isDirectOrderSubmissionSupported
        val orderSettings = store.orderSettings
        val orderDCSettings = if (orderSettings != null) OrderManager.findOrderDCSettings(orderSettings, dcItem.key) else null
        val deliveryLookup = if (orderDCSettings != null) OrderManager.orderDeliveryDOWLookupFromOrderDCSettings(orderDCSettings) else null
        // hasDeliveryDays is false when the store has no order settings, no DC settings for this
        // key, or an empty delivery lookup.
        val hasDeliveryDays = deliveryLookup != null && !deliveryLookup.isEmpty()
        DCItem(dcItem.id, dcItem.key, dcItem.name, dcItem.primary, directOrderSubmissionSupported, hasDeliveryDays)
    }
}

/**
 * Returns at once. The JSON is built and the order posted on a new thread, and completion is
 * invoked from wherever POSTOrderUsingJSONData calls it, not necessarily the calling thread.
 */
fun postOrder(order: Order, result: WeatherResult?, forceLiveSubmission: Boolean, completion: SubventoryServiceClient.PostOrderCallback) {
    // One-element arrays act as mutable slots shared between the thread and the Runnable. If the
    // order is not found on the worker thread, the empty JSONObject and the empty string are what
    // gets posted.
    val orderItemsJSONData = arrayOf(JSONObject())
    val csvFormatData = arrayOf("")
    // Read on the caller's thread before the worker starts, so the worker only handles plain
    // values and the order id.
    val signatureImageData = order.signatureImageData
    val orderId = order.id
    val storeNumber = order.store.number

    // Sends the data prepared by the thread below
    val postOrderData = Runnable {
        OrderManager.POSTOrderUsingJSONData(orderItemsJSONData[0], csvFormatData[0], signatureImageData, result,
                storeNumber, forceLiveSubmission, completion)
    }

    val notifyThread = object : Thread("Order Json/CSV") {
        override fun run() {
            // Realm objects cannot cross threads, so the order is looked up again here, in the store's Realm
            Realm.getInstance(RealmService.initConfigurationPerStore(SubWayApplication.getAppContext(), SubWayApplication.currentStoreId)).use { realm ->
                val threadOrder = realm.where(Order::class.java).equalTo("id", orderId).findFirst()
                if (threadOrder != null) {
                    orderItemsJSONData[0] = jsonObjectWithOrder(threadOrder)
                    // The CSV slot receives the JSON text of the same object.
                    csvFormatData[0] = orderItemsJSONData[0].toString()
                }
            }
            // Runs on the worker thread after use has closed the Realm, so only the plain JSON and
            // strings are posted.
            postOrderData.run()
        }
    }
    notifyThread.start()
}

/**
 * Complement of excludedDistCenterItems: keeps only the disabled-for-ordering items marked as
 * special orders.
 */
fun specialOrderDistCenterItems(store: Store, distCenter: DistCenter): List<ProductDistCenterItem> {
    val specialItemsForOrdering = OrderManager.productDistCenterItemsDisabledForOrdering(store, distCenter)
    return filter(specialItemsForOrdering) { it.isSpecialOrder }
}

/**
 * Fetches order case limits for the store and DC from the service, stores them, then calls
 * completion. Store and key are read before the request starts, so the callback does not touch
 * storeDCEntity.
 */
fun updateProductStoreOrderCaseLimits(storeDCEntity: StoreDCEntity, completion: () -> Unit) {
    val store = storeDCEntity.store
    val distCenterKey = storeDCEntity.key
    val client = GoVentoryServiceClient.newWithContext()
    client.orderCaseLimits(store.number, distCenterKey, object : RestServiceClient.CompletionHandler() {
        override fun callback(response: Any?, error: Any?) {
            val entries = HashMap<String, Double>()
            try {
                // A null or non-string response becomes an empty string, which JSONArray rejects
                // with a JSONException, leaving entries empty. The error argument is not
                // inspected.
                val values = JSONArray(response as? String ?: "")
                for (i in 0 until values.length()) {
                    val limit = values.getJSONObject(i)
                    // A duplicate productKey keeps the last orderMax. A parse failure partway
                    // through keeps the entries read before it.
                    entries[limit.getString("productKey")] = limit.getDouble("orderMax")
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }

            // Runs even when nothing was parsed, so completion is called on every response, failed
            // or not.
            updateProductStoreOrderCaseLimits(store, distCenterKey, entries)

            // Call the completion block when done.
            completion()
        }
    })
}

/**
 * Upserts one ProductStoreOrderCaseLimit per entry, keyed by DC key, product key and store id,
 * then applies the same entries to the products in a second transaction. Limits for products
 * missing from entries are left untouched. An empty map changes no limit rows.
 */
internal fun updateProductStoreOrderCaseLimits(store: Store, distCenterKey: String, entries: Map<String, Double>) {
    RealmService.getInstance().update { realm ->
        for ((productKey, orderMax) in entries) {
            var limit = realm.where(ProductStoreOrderCaseLimit::class.java)
                .equalTo("distCenterKey", distCenterKey)
                .equalTo("productKey", productKey)
                .equalTo("storeId", store.id)
                .findFirst()
            // A new row is created when none matches. All four fields are set on every pass, so a
            // new row gets its keys and an existing row gets its new orderMax.
            if (limit == null) {
                limit = realm.createObject(ProductStoreOrderCaseLimit::class.java)
            }
            limit.orderMax = orderMax
            limit.distCenterKey = distCenterKey
            limit.productKey = productKey
            limit.storeId = store.id
        }
    }
    // The products of this DC take the limits, which ordering checks against.
    RealmService.getInstance().update(StoreCaseLimitTransaction(store, distCenterKey, entries))
}

/**
 * Same filter as findConfirmedOrders except that the status must be pending. Orders without a
 * distribution center or a submitDate are left out.
 */
private fun findPendingOrders(store: Store, center: DistCenter?): List<Order> {
    val orders = store.orders
    return orders.filter { order ->
        if (order.distCenter != null && center?.key == order.distCenter.key) {
            val status = confirmationStatusForOrder(order)
            status != null && order.submitDate != null && status.isPending()
        } else {
            false
        }
    }
}

/**
 * A null center returns an empty list. Otherwise the result holds the orders at that center that
 * are flagged as skipped.
 */
private fun findSkippedOrders(store: Store, center: DistCenter?): List<Order> {
    val orders = store.orders
    return orders.filter { order ->
        if (center != null) {
            if (order.distCenter != null && center.key == order.distCenter.key) order.isSkipped else false
        } else {
            false
        }
    }
}
