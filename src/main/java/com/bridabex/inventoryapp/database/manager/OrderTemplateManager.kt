/*
 * Keeps order templates, their items and per-item split-case records in the Realm database, and
 * moves them to and from a server as JSON. Server responses are parsed into
 * ServerOrderTemplateInfo and ServerOrderTemplateItemInfo values, which RealmService transactions
 * write locally. Local records are read back into OrderTemplateInfo and OrderTemplateItemInfo
 * DTOs, and jsonFromTemplate turns those into an upload body. uploadOrderTemplate chains the save:
 * drop zero-quantity drafts, upload, clear local drafts, refresh the template, refresh its items,
 * recalculate. Split-case records come from a product's comma-separated splitInfo string and its
 * measure conversion factors, and most lookups go through the RealmService singleton and the store
 * from StoreManager.currentStore().
 */
package com.bridabex.inventoryapp.database.manager

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.productmanager.ProductMeasureGroup
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateInfo
import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemInfo
import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemSplitInfo
import com.bridabex.inventoryapp.operations.OrderTemplatesUpdateOperation
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateItemInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateItemSplitDataInfo
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import io.realm.RealmResults
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state; every operation lives in the companion object, and the two nested
 * abstract classes only declare callback shapes.
 */
class OrderTemplateManager {

    companion object {

        /**
         * These names are the JSON keys used both when parsing server responses and when building
         * the upload body in jsonFromTemplate, so renaming one changes the wire format in both
         * directions.
         */
        const val FIELD_CASE_FACTOR = "caseFactor"
        const val FIELD_CODE = "code"
        const val FIELD_CREATED_DATE = "createdDate"
        const val FIELD_DC_CODE = "dcCode"
        const val FIELD_DESCRIPTION = "description"
        const val FIELD_IS_DELETED = "isDeleted"
        const val FIELD_ITEMS = "items"
        const val FIELD_KEY = "key"
        const val FIELD_MESSAGE = "message"
        const val FIELD_NAME = "name"
        const val ORDER_TEMPLATE_KEY = "orderTemplateKey"
        const val FIELD_PACK_PER_CASE = "packPerCase"
        const val FIELD_PACK_SIZE = "packSize"
        const val FIELD_PACK_UOM = "packUOM"
        const val FIELD_PRODUCT_ID = "productId"
        const val FIELD_PRODUCT_KEY = "productKey"
        const val FIELD_QUANTITY = "quantity"
        const val FIELD_SPLIT_INFOS = "splitInfos"
        const val FIELD_STATUS = "status"
        const val FIELD_STORE_KEY = "storeKey"
        const val FIELD_TYPE = "type"
        const val FIELD_UPDATED_DATE = "updatedDate"
        const val FIELD_RESULT = "result"
        const val FIELD_ERRORS = "errors"

        /**
         * Writes a new item through OrderTemplateItemCreateTransaction under a freshly generated
         * key, then reads it back by that key. The caller gets the stored object rather than
         * anything the transaction returns, or null if no item is found under the key.
         */
        fun createLocalOrderTemplateItem(
                orderTemplateKey: String, productKey: String): OrderTemplateItem? {
            // Generating the key here lets the method find the record afterwards without the
            // transaction handing anything back.
            val orderTemplateItemKey = UUID.randomUUID().toString()
            createOrderTemplateItem(orderTemplateKey, productKey, orderTemplateItemKey)
            return retrieveLocalOrderTemplateItemByKey(orderTemplateItemKey)
        }

        /**
         * Delegates by the template's key; items are written only if a template with that key is
         * already stored locally.
         */
        fun createOrUpdateOrderTemplateItems(
                orderTemplate: ServerOrderTemplateInfo,
                serverTemplateItems: List<ServerOrderTemplateItemInfo>) {
            createOrUpdateOrderTemplateItems(orderTemplate.key, serverTemplateItems)
        }

        /**
         * Hands the whole list, which may be null, and the store to a single
         * OrderTemplateUpsertTransaction run by RealmService.update; how null and each entry are
         * applied is up to that transaction.
         */
        @JvmStatic
        fun createOrUpdateOrderTemplates(
                store: Store, serverOrderTemplateInfos: List<ServerOrderTemplateInfo>?) {
            RealmService.getInstance().update(
                    OrderTemplateUpsertTransaction(serverOrderTemplateInfos, store))
        }

        /**
         * Builds the pack label by filling the order_uom string resource with, in order, the uom
         * label, pack-per-case, pack size and pack unit. Both numbers use a locale quantity
         * formatter with zero decimal places, so packSize 6.0 and packPerCase 12.0 are passed as
         * "6" and "12".
         */
        fun packInfo(packSize: Double, packUOM: String, packPerCase: Double): String? {
            val uomString = resolveString(R.string.uom)
            val decimalFormat = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(0)
            val packSizeString = decimalFormat.format(packSize)
            val packPerCaseString = decimalFormat.format(packPerCase)
            return resolveString(
                    R.string.order_uom, uomString, packPerCaseString, packSizeString, packUOM)
        }

        /**
         * Reads result.errors and joins every entry as code, colon, message, then a pipe, keeping
         * the trailing pipe: entries {E1, Bad} and {E2, Missing} give "E1:Bad|E2:Missing|".
         * Returns an empty string when result or errors is absent or errors is empty.
         */
        @JvmStatic
        fun parseErrorMessages(responseObject: JSONObject): String {
            var toastText = ""
            val result = responseObject.optJSONObject(FIELD_RESULT)
            if (result != null) {
                val errors = result.optJSONArray(FIELD_ERRORS)
                if (errors != null) {
                    val setErrorStringBuilder = StringBuilder()
                    for (index in 0 until errors.length()) {
                        val errorJsonObject = errors.optJSONObject(index)
                        val code = errorJsonObject.optString(FIELD_CODE)
                        val message = errorJsonObject.optString(FIELD_MESSAGE)
                        setErrorStringBuilder.append(code).append(":").append(message).append("|")
                    }
                    toastText = setErrorStringBuilder.toString()
                }
            }
            return toastText
        }

        /**
         * Deletes only the draft items of each template of the given store, since
         * retrieveStoreOrderTemplateItemsResult narrows to isDraft; non-draft items and the
         * templates themselves stay.
         */
        fun removeAllDraftItemsFromTemplates(store: Store) {
            val orderTemplates = retrieveStoreOrderTemplates(store)
            orderTemplates?.forEach { template ->
                val templateItems = retrieveStoreOrderTemplateItemsResult(template.key)
                templateItems?.let {
                    ZYLog.log("Removing %d items from order template key: %s",
                            it.size,
                            template.key)
                    // The logged count is read before delete runs, from the same live RealmResults
                    // that is handed to delete.
                    RealmService.getInstance().delete(it)
                }
            }
        }

        fun retrieveLocalOrderTemplate(orderTemplateKey: String): OrderTemplate? {
            return RealmService.getInstance().find("key", orderTemplateKey, OrderTemplate::class.java)
        }

        fun retrieveLocalOrderTemplateById(orderTemplateId: Int): OrderTemplate? {
            return RealmService.getInstance().find("id", orderTemplateId, OrderTemplate::class.java)
        }

        fun retrieveLocalOrderTemplateItemByKey(
                orderTemplateItemKey: String): OrderTemplateItem? {
            return RealmService.getInstance()
                    .find("key", orderTemplateItemKey, OrderTemplateItem::class.java)
        }

        /**
         * Finds the template by numeric id, then scans all its items, draft or not, in stored
         * order and returns the first whose productKey matches. Returns null when the id matches
         * no template, the item query returns null or no item has that product key.
         */
        fun retrieveLocalOrderTemplateItemByProductKey(
                orderTemplateId: Int, productKey: String): OrderTemplateItem? {
            val orderTemplate = retrieveLocalOrderTemplateById(orderTemplateId)
            var orderTemplateItem: OrderTemplateItem? = null
            if (orderTemplate != null) {
                val items = retrieveStoreOrderTemplateItems(orderTemplate.key)
                if (items != null) {
                    for (item in items) {
                        if (item.productKey == productKey) {
                            orderTemplateItem = item
                            break
                        }
                    }
                }
            }
            return orderTemplateItem
        }

        /**
         * Collects the updatedDate of each non-draft item of the template, skipping null dates,
         * and returns the latest. Returns null when the template is missing, has no items, or
         * every non-draft item lacks a date.
         */
        @JvmStatic
        fun retrieveOrderTemplateItemLatestUpdatedDate(orderTemplateKey: String): Date? {
            val orderTemplate = retrieveLocalOrderTemplate(orderTemplateKey)
            val latestDateList = arrayListOf<Date>()
            if (orderTemplate != null) {
                orderTemplate.items?.let {
                    return@let it.filterNot { item -> item.isDraft }
                }?.forEach {orderItems ->
                    orderItems.updatedDate?.let {
                        latestDateList.add(it)
                    }
                }

            }
            // Collections.max throws NoSuchElementException on an empty collection, hence the
            // emptiness check that returns null instead.
            return if (latestDateList.isNotEmpty()) Collections.max(latestDateList) else null
        }

        /**
         * Applies the same rule at template level: the latest non-null updatedDate among the
         * store's non-draft templates, or null. updateAllOrderTemplateStatus passes this as the
         * last-updated date to OrderTemplatesUpdateOperation.
         */
        @JvmStatic
        fun retrieveOrderTemplateLatestUpdatedDate(store: Store): Date? {
            val latestDateList = arrayListOf<Date>()
            val orderTemplates = retrieveStoreOrderTemplates(store)
            orderTemplates?.filterNot {
                it.isDraft
            }?.forEach {
                val orderItemLatestUpdateAt = it.updatedDate
                orderItemLatestUpdateAt?.let {
                    latestDateList.add(it)
                }
            }

            return if (latestDateList.isNotEmpty()) Collections.max(latestDateList) else null
        }

        /**
         * Copies every split-info record linked to the item key into a new standalone RealmList.
         * It never returns null: a null key or a null query result both give an empty list.
         */
        fun retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItemKey: String?): RealmList<OrderTemplateItemSplitInfo> {
            val orderTemplateItemSplitInfos = RealmList<OrderTemplateItemSplitInfo>()
            if (orderTemplateItemKey != null) {
                val orderTemplateItemSplitInfoResults =
                        retrieveLocalOrderTemplateItemSplitInfoResults(orderTemplateItemKey)
                if (orderTemplateItemSplitInfoResults != null) {
                    orderTemplateItemSplitInfos.addAll(orderTemplateItemSplitInfoResults)
                }
            }
            return orderTemplateItemSplitInfos
        }

        /**
         * Returns every item whose parent template key matches, drafts included, through
         * findAllAndConvert.
         */
        fun retrieveStoreOrderTemplateItems(orderTemplateKey: String): RealmList<OrderTemplateItem>? {
            return RealmService.getInstance()
                    .findAllAndConvert(
                            "orderTemplate.key", orderTemplateKey, OrderTemplateItem::class.java)
        }

        /**
         * Filters the parent-key query again on isDraft and returns the live RealmResults, so
         * removeAllDraftItemsFromTemplates can pass it directly to delete.
         */
        fun retrieveStoreOrderTemplateItemsResult(orderTemplateKey: String): RealmResults<OrderTemplateItem>? {
            // Only the draft items of the template
            val results = RealmService.getInstance()
                    .findAll("orderTemplate.key", orderTemplateKey, OrderTemplateItem::class.java).where()
                    .equalTo("isDraft", true)
                    .findAll()
            return results
        }

        /**
         * Takes the current store's templates, drafts included, sorts them in place with
         * OrderTemplateNameComparator and copies them into a new list; the list is empty when the
         * query yields null.
         */
        fun retrieveStoreOrderTemplatesByName(): List<OrderTemplate> {
            val storeOrderTemplates = arrayListOf<OrderTemplate>()
            val orderTemplates = retrieveStoreOrderTemplates()
            orderTemplates?.let {
                it.sortWith(OrderTemplateNameComparator)
                storeOrderTemplates.addAll(it)
            }
            return storeOrderTemplates
        }

        /**
         * Parses each array entry with serverOrderTemplateInfoFromOrderTemplateJSON and keeps the
         * non-null results, so entries lacking a key are dropped. For example, three entries with
         * one missing its key give a two-element list in array order. Item lists are left empty at
         * this stage.
         */
        @JvmStatic
        fun serverOrderTemplateInfoListFromOrderStatusJSON(input: JSONArray): MutableList<ServerOrderTemplateInfo> {
            val serverOrderTemplateInfos = arrayListOf<ServerOrderTemplateInfo>()
            for (jsonIndex in 0 until input.length()) {
                val orderTemplateJson = input.optJSONObject(jsonIndex)
                val serverOrderTemplateInfo =
                        serverOrderTemplateInfoFromOrderTemplateJSON(orderTemplateJson)
                serverOrderTemplateInfo?.let {
                    serverOrderTemplateInfos.add(it)
                }
            }
            return serverOrderTemplateInfos
        }

        /**
         * Works the same way for items: a null array gives an empty list and entries without a key
         * are dropped. Each entry's orderTemplateKey must name a template already stored locally,
         * since the item parser looks it up with a non-null assertion.
         */
        @JvmStatic
        fun serverOrderTemplateItemsListFromOrderTemplateItemsJSON(responseElement: JSONArray?): List<ServerOrderTemplateItemInfo> {
            val serverOrderTemplateItems = arrayListOf<ServerOrderTemplateItemInfo>()
            responseElement?.let {
                for (jsonIndex in 0 until responseElement.length()) {
                    val orderTemplateItemJson = responseElement.optJSONObject(jsonIndex)
                    val serverOrderTemplateItemInfo =
                            serverOrderTemplateItemFromOrderTemplateItemJSON(orderTemplateItemJson)
                    serverOrderTemplateItemInfo?.let { serverOrderTemplateItems.add(it) }
                }
            }
            return serverOrderTemplateItems
        }

        /**
         * Scans the item's split infos and returns the first whose stored type string maps to the
         * requested ProductMeasureType, or null when none does. addSplitInfoForOrderTemplateItem
         * uses it to reject measure types already stored on the item.
         */
        fun splitInfoFromOrderTemplateItem(
                orderTemplateItemEntity: OrderTemplateItem, type: ProductMeasureType): OrderTemplateItemSplitInfo? {
            val splitInfos = retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItemEntity.key)
            for (orderTemplateItemSplitInfo in splitInfos) {
                if (ProductMeasureType.getEnumFromValue(orderTemplateItemSplitInfo.type) == type) {
                    return orderTemplateItemSplitInfo
                }
            }
            return null
        }

        /**
         * Copies the template's scalar fields, then loads all its items, drafts included, and
         * converts each one with its split infos. If the item query returns null, items keeps the
         * DTO's default value.
         */
        fun toOrderTemplateInfo(template: OrderTemplate): OrderTemplateInfo {
            return OrderTemplateInfo().apply {
                id = template.id
                key = template.key
                name = template.name
                description = template.description
                storeKey = template.storeKey
                dcCode = template.dcCode
                isDisabled = template.isDisabled
                isDraft = template.isDraft
                createdDate = template.createdDate
                updatedDate = template.updatedDate

                val items = retrieveStoreOrderTemplateItems(template.key)
                if (items != null) {
                    this.items = toOrderTemplateItemsInfoList(items)
                }
            }
        }

        /**
         * Schedules a status refresh for the current store. The latest non-draft template date
         * becomes the since-date of an OrderTemplatesUpdateOperation, which is queued as an
         * exclusive background operation. The completion handler is handed to both
         * UpdateAllOrderTemplateStatusCallback and UpdateAllOrderTemplateStatusClosure, and the
         * latter also holds the operation.
         */
        fun updateAllOrderTemplateStatus(ctx: Context, completion: Handler.Callback) {
            val tenantStore = StoreManager.currentStore()
            val tenantStoreId = tenantStore.id
            // This is null when the store has no non-draft template with an updatedDate.
            val lastUpdatedDate = retrieveOrderTemplateLatestUpdatedDate(tenantStore)
            val updateOperation =
                    OrderTemplatesUpdateOperation(ctx, tenantStoreId, lastUpdatedDate, null, null)
            BackgroundOperationManager.getInstance()
                    .addExclusiveOperation(ctx, updateOperation, null, null,
                            UpdateAllOrderTemplateStatusCallback(completion),
                            UpdateAllOrderTemplateStatusClosure(updateOperation, completion))
        }

        /**
         * Single.create runs UploadOrderTemplate only when the Single is subscribed, so nothing is
         * uploaded until a subscriber such as uploadOrderTemplate's chain subscribes; in that
         * chain the emitted String feeds RemoveDraftItemsFunction.
         */
        fun upload(template: OrderTemplateInfo, storeKey: String): Single<String> {
            ZYLog.log("OT Save -> Uploading Order Template...")
            return Single.create(UploadOrderTemplate(template, storeKey))
        }

        /**
         * Requires a template stored under otKey. It is converted to a DTO snapshot, including all
         * items and split infos, before the upload chain starts.
         */
        fun uploadOrderTemplate(otKey: String, storeKey: String) {
            val orderTemplate = retrieveLocalOrderTemplate(otKey)
            uploadOrderTemplate(toOrderTemplateInfo(orderTemplate!!), storeKey)
        }

        /**
         * Creates one split-info record per requested measure type for the item. Case always gets
         * factor 1; Inner and Loose get the case conversion factor divided by their own, at 40
         * decimal places with HALF_EVEN rounding. Every failure is an SVError with code -1000: no
         * case measure, a type already stored on the item, a type whose measure the product lacks,
         * an unhandled type, or a list with no Inner or Loose entry. Records created before a
         * later check throws are not removed here.
         */
        @Throws(SVError::class)
        private fun addSplitInfoForOrderTemplateItem(
                newOrderTemplateItem: OrderTemplateItem,
                product: Product,
                productMeasureTypesFromString: List<ProductMeasureType>) {
            val measureGroup = ProductMeasureGroup.newWithProduct(product)

            val caseMeasure = measureGroup.caseMeasure

            // This is checked before the loop, so a product without a case measure gets no records
            // at all.
            if (caseMeasure == null) {
                throw splitInfoErrorWithOrderItem(
                        "Case measures not valid for product: " + product.key)
            } else {
                var caseProductMeasure: OrderTemplateItemSplitInfo? = null
                var innerProductMeasure: OrderTemplateItemSplitInfo? = null
                var looseProductMeasure: OrderTemplateItemSplitInfo? = null

                for (productMeasureType in productMeasureTypesFromString) {
                    // Looks up the item's stored split infos for this type; any match aborts the
                    // whole call.
                    val existingSplitInfo =
                            splitInfoFromOrderTemplateItem(newOrderTemplateItem, productMeasureType)
                    if (existingSplitInfo != null) {
                        throw splitInfoErrorWithOrderItem(
                                String.format(
                                        "Multiple %s measures defined for splitInfo for product: %s",
                                        productMeasureType.productMeasureTypeValue,
                                        product.key))
                    }
                    when (productMeasureType) {
                        ProductMeasureType.Case -> {
                            val caseFactor =
                                    BigDecimal.ONE // A case always has a case factor of 1.
                            caseProductMeasure =
                                    makeOrderItemSplitInfoWithOrderItem(
                                            newOrderTemplateItem,
                                            productMeasureType,
                                            caseMeasure.name,
                                            caseFactor)
                        }
                        ProductMeasureType.Inner -> {
                            val innerMeasure = measureGroup.innerMeasure

                            if (innerMeasure == null) {
                                throw splitInfoErrorWithOrderItem(
                                        String.format(
                                                "No product measure for split-case measure type (%s) for product: %s",
                                                productMeasureType.productMeasureTypeValue,
                                                product.key))
                            }

                            // Example: a case convFactor of 24 and an inner convFactor of 6 give
                            // 24 / 6 = 4 inner units per case. A zero inner convFactor makes
                            // divide throw ArithmeticException rather than an SVError.
                            val caseFactor =
                                    OrderManager.convertDoubleToBigDecimal(caseMeasure.unitOfMeasure.convFactor)
                                            .divide(
                                                    OrderManager.convertDoubleToBigDecimal(
                                                            innerMeasure.unitOfMeasure.convFactor),
                                                    40,
                                                    RoundingMode.HALF_EVEN)
                            innerProductMeasure =
                                    makeOrderItemSplitInfoWithOrderItem(
                                            newOrderTemplateItem,
                                            productMeasureType,
                                            innerMeasure.name,
                                            caseFactor)
                        }
                        ProductMeasureType.Loose -> {
                            val looseMeasure = measureGroup.looseMeasure

                            if (looseMeasure == null) {
                                throw splitInfoErrorWithOrderItem(
                                        String.format(
                                                "No product measure for split-case measure type (%s) for product: %s",
                                                productMeasureType.productMeasureTypeValue,
                                                product.key))
                            }

                            // Uses the same ratio for loose units: case convFactor 24 and loose
                            // convFactor 1 give a caseFactor of 24, while 24 and 7 give 3.428571…,
                            // kept to 40 places here.
                            val caseFactor =
                                    OrderManager.convertDoubleToBigDecimal(caseMeasure.unitOfMeasure.convFactor)
                                            .divide(
                                                    OrderManager.convertDoubleToBigDecimal(
                                                            looseMeasure.unitOfMeasure.convFactor),
                                                    40,
                                                    RoundingMode.HALF_EVEN)
                            looseProductMeasure =
                                    makeOrderItemSplitInfoWithOrderItem(
                                            newOrderTemplateItem,
                                            productMeasureType,
                                            looseMeasure.name,
                                            caseFactor)
                        }
                        else -> throw splitInfoErrorWithOrderItem(
                                String.format(
                                        "Invalid measure type (%s) in splitInfo for product: %s",
                                        productMeasureType.productMeasureTypeValue,
                                        product.key))
                    }
                }

                // Once every measure is read, an Inner or Loose split must exist, so a split made
                // of Case measures alone is rejected.
                if (innerProductMeasure == null && looseProductMeasure == null) {
                    // Example: a splitInfo holding only Case reaches the second message after its
                    // Case record has been created; an empty type list creates nothing and reaches
                    // the first.
                    if (caseProductMeasure == null) {
                        throw splitInfoErrorWithOrderItem(
                                String.format(
                                        "Unknown splitInfo with none defined splitInfo for product: %s",
                                        product.key))
                    } else {
                        throw splitInfoErrorWithOrderItem(
                                String.format(
                                        "Case-only type not allowed for splitInfo for product: %s",
                                        product.key))
                    }
                }
            }
        }

        /**
         * Resolves the template, the item and the product for the template's store. Only when the
         * product's distCenterItem has a non-empty splitInfo does it split that string on commas
         * into measure types and create the split records. Tokens are not trimmed, so "A, B"
         * yields "A" and " B". An SVError from creation is logged and not rethrown, so the call
         * returns normally either way. The item must exist under orderTemplateItemKey.
         */
        internal fun addSplitInfoToOrderTemplateItem(
                orderTemplateKey: String,
                productKey: String,
                orderTemplateItemKey: String) {
            val orderTemplate = retrieveLocalOrderTemplate(orderTemplateKey)
            val orderTemplateItem = retrieveLocalOrderTemplateItemByKey(orderTemplateItemKey)
            val product =
                    ProductManager.productForStore(orderTemplate?.store, productKey)
            if (product != null) {
                val distCenterItem = product.distCenterItem
                if (distCenterItem != null) {
                    if (!TextUtils.isEmpty(distCenterItem.splitInfo)) {
                        ZYLog.log("OT Item -> SplitInfo found. Preparing to create records...")
                        val productMeasureTypesFromString =
                                ProductMeasureType.productMeasureTypesFromStrings(
                                        distCenterItem.splitInfo.split(",".toRegex())
                                                .toTypedArray())
                        try {
                            addSplitInfoForOrderTemplateItem(
                                    orderTemplateItem!!, product, productMeasureTypesFromString)
                        } catch (error: SVError) {
                            ZYLog.log("OT Item -> Error while creating SplifInfo. Cause: %s",
                                    error.localizedDescription)
                            error.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Each subscription runs OrderTemplateCalculatorSubscriber for the given key.
         */
        internal fun calculateOrderTemplateInfo(orderTemplateKey: String): Single<OrderTemplateCalculatorInfo> {
            return Single.create(OrderTemplateCalculatorSubscriber(orderTemplateKey))
        }

        /**
         * The caller picks the item key so the new record can be looked up afterwards, as
         * createLocalOrderTemplateItem does.
         */
        private fun createOrderTemplateItem(
                orderTemplateKey: String, productKey: String, orderTemplateItemKey: String) {
            RealmService.getInstance()
                    .update(
                            OrderTemplateItemCreateTransaction(
                                    orderTemplateKey, productKey, orderTemplateItemKey))
        }

        /**
         * Removes every draft item whose quantity is exactly 0.0 from the DTO's in-memory item
         * list, not from Realm; non-draft items with zero quantity stay. Example: drafts at 0.0
         * and 2.0 plus a non-draft at 0.0 leave the last two. It runs before upload, so those
         * drafts are left out of the body.
         */
        private fun deleteDraftItemWithZeroQuantity(orderTemplate: OrderTemplateInfo) {
            ZYLog.log("OT Save -> deleteDraftItemWithZeroQuantity for template key: %s ",
                    orderTemplate.key)
            orderTemplate.items?.let { orderTemplateItemInfoList ->
                orderTemplateItemInfoList
                        .filter { it.isDraft and (it.quantity == 0.0)}
                        .let { orderTemplateItemInfoList.removeAll(it) }
            }
        }

        /**
         * Locale.US fixes the decimal separator to a point whatever the device locale. The
         * formatter allows at most five fraction digits, with no trailing zeros and no grouping,
         * so 1234.5 gives "1234.5", 2.0 gives "2" and 1/3 gives "0.33333".
         */
        private fun formatterForOrderTemplateItems(): DecimalFormat {
            val formatter =
                    NumberFormat.getInstance(
                            Locale.US)
                            as DecimalFormat
            formatter.maximumFractionDigits = 5
            formatter.minimumFractionDigits = 0
            formatter.isGroupingUsed = false
            return formatter
        }

        /**
         * Builds the upload body: the template fields plus an items array holding only draft
         * items, each with its split infos. Numbers are written as formatted strings, not JSON
         * numbers. A draft template is sent without its key and its items without
         * orderTemplateKey, and an item whose key is empty is sent without one.
         */
        @Throws(JSONException::class)
        internal fun jsonFromTemplate(orderTemplate: OrderTemplateInfo): JSONObject {
            val itemsFormatter = formatterForOrderTemplateItems()
            val orderTemplateJson = JSONObject()
            // This template-level flag decides whether the template and item JSON carry the
            // template key.
            val isDraft = orderTemplate.isDraft
            val uploadParameterArray = JSONArray()
            if (!isDraft)
                orderTemplateJson.put(FIELD_KEY, orderTemplate.key)
            orderTemplateJson.put(FIELD_NAME, orderTemplate.name)
            orderTemplateJson.put(FIELD_DESCRIPTION, orderTemplate.description)
            orderTemplateJson.put(FIELD_STORE_KEY, orderTemplate.storeKey)
            orderTemplateJson.put(FIELD_DC_CODE, orderTemplate.dcCode)
            orderTemplateJson.put(FIELD_IS_DELETED, orderTemplate.isDisabled)

            // Only draft items are sent
            val orderTemplateItems = orderTemplate.items?.filter {
                it.isDraft
            }
            orderTemplateItems?.forEach {
                val orderTemplateItemJson = JSONObject()
                // Unlike the template flag, this tests the item key rather than isDraft. Every
                // item here is already a draft, so it only separates drafts that already carry a
                // key from those that do not.
                val isDraftItem = TextUtils.isEmpty(it.key)
                if (!isDraft)
                    orderTemplateItemJson.put(ORDER_TEMPLATE_KEY, orderTemplate.key)
                if (!isDraftItem)
                    orderTemplateItemJson.put(FIELD_KEY, it.key)
                orderTemplateItemJson.put(FIELD_PRODUCT_KEY, it.productKey)
                // Example: quantity 1.5 is sent as the string "1.5", and 3.0 as "3".
                orderTemplateItemJson.put(FIELD_QUANTITY, itemsFormatter.format(it.quantity))
                orderTemplateItemJson.put(FIELD_DESCRIPTION, it.description)
                orderTemplateItemJson.put(FIELD_PACK_SIZE, itemsFormatter.format(it.packSize))
                orderTemplateItemJson.put(FIELD_PACK_PER_CASE, itemsFormatter.format(it.packPerCase))
                orderTemplateItemJson.put(FIELD_PACK_UOM, it.packUOM)
                orderTemplateItemJson.put(FIELD_PRODUCT_ID, it.productId)
                orderTemplateItemJson.put(FIELD_IS_DELETED, it.isDisabled)
                orderTemplateItemJson.put(FIELD_STATUS, it.status)
                var splitInfoArray = JSONArray()
                var splitInfos = it.splitInfoItemData
                splitInfos?.forEach {splitInfo ->
                    val splitInfoJson = JSONObject()
                    val splitName =
                            if (TextUtils.isEmpty(splitInfo.name)) null else splitInfo.name
                    splitInfoJson.put(FIELD_NAME, splitName)
                    splitInfoJson.put(FIELD_TYPE, splitInfo.type)
                    // A factor stored as 24/7 goes out as "3.42857".
                    splitInfoJson.put(FIELD_CASE_FACTOR, itemsFormatter.format(splitInfo.caseFactor))
                    splitInfoJson.put(FIELD_QUANTITY, itemsFormatter.format(splitInfo.quantity))
                    splitInfoArray.put(splitInfoJson)
                }
                orderTemplateItemJson.put(FIELD_SPLIT_INFOS, splitInfoArray)
                uploadParameterArray.put(orderTemplateItemJson)
            }
            orderTemplateJson.put(FIELD_ITEMS, uploadParameterArray)
            return orderTemplateJson
        }

        /**
         * Takes the next id from RealmService.getNextKey and creates the record under that primary
         * key. It links the record to the item and sets type, name and caseFactor, leaving
         * quantity at its default, then returns the record found again by that id.
         */
        private fun makeOrderItemSplitInfoWithOrderItem(
                orderTemplateItemEntity: OrderTemplateItem,
                productMeasureType: ProductMeasureType,
                name: String,
                caseFactor: BigDecimal): OrderTemplateItemSplitInfo? {
            val splitInfoId = RealmService.getInstance().getNextKey(OrderTemplateItemSplitInfo::class.java)
            val orderTemplateItemSplitInfo =
                    RealmService.getInstance().createObject(OrderTemplateItemSplitInfo::class.java, splitInfoId)
            orderTemplateItemSplitInfo.orderTemplateItem = orderTemplateItemEntity
            orderTemplateItemSplitInfo.type = productMeasureType.productMeasureTypeValue
            orderTemplateItemSplitInfo.name = name
            // The 40-place BigDecimal is narrowed here to the nearest double, so only double
            // precision is stored.
            orderTemplateItemSplitInfo.caseFactor = caseFactor.toDouble()
            ZYLog.log(
                    "OT ITEM -> Split Info created for OT Item id=%d splitInfoId=%d type=%s name=%s caseFactor=%f",
                    orderTemplateItemEntity.id,
                    splitInfoId,
                    productMeasureType.productMeasureTypeValue,
                    name,
                    caseFactor.toDouble())
            return RealmService.getInstance().find("id", splitInfoId, OrderTemplateItemSplitInfo::class.java)
        }

        /**
         * Each subscription runs ClearOrderTemplateItemsSubscriber for the given key.
         */
        internal fun removeDraftItemsFromOrderTemplate(orderTemplateKey: String): Single<String> {
            return Single.create(ClearOrderTemplateItemsSubscriber(orderTemplateKey))
        }

        /**
         * Runs a live query for every split info whose parent item has this key; the nullable
         * result is passed through from RealmService.findAll.
         */
        internal fun retrieveLocalOrderTemplateItemSplitInfoResults(orderTemplateItemKey: String): RealmResults<OrderTemplateItemSplitInfo>? {
            return RealmService.getInstance()
                    .findAll("orderTemplateItem.key", orderTemplateItemKey, OrderTemplateItemSplitInfo::class.java)
        }

        /**
         * When the store is null, records a non-fatal exception in Crashlytics carrying the cached
         * current store id; it then queries templates by store.id.
         */
        private fun retrieveStoreOrderTemplates(tenantStore: Store): RealmList<OrderTemplate>? {
            if (tenantStore == null) {
                FirebaseCrashlytics.getInstance().recordException(
                        Exception(String.format(
                                "Store passed as parameter is null. Cached Store Id: %d",
                                UserDefaultsHelper.getInstance().getCachedCurrentStoreId())))
            }
            return RealmService.getInstance()
                    .findAllAndConvert(
                            "store.id", tenantStore.id, OrderTemplate::class.java)
        }

        /**
         * Uses the store returned by StoreManager.currentStore().
         */
        private fun retrieveStoreOrderTemplates(): RealmList<OrderTemplate>? {
            val tenantStore = StoreManager.currentStore()
            return retrieveStoreOrderTemplates(tenantStore)
        }

        /**
         * The key is mandatory: getString throws JSONException when it is missing, which makes
         * this return null and the caller drop the entry. Other strings fall back to optString
         * defaults and isDeleted to false, and each date is parsed only when its field is present.
         * Items start empty and are filled from a separate items response.
         */
        private fun serverOrderTemplateInfoFromOrderTemplateJSON(orderTemplateJson: JSONObject): ServerOrderTemplateInfo? {
            val key: String
            try {
                key = orderTemplateJson.getString(FIELD_KEY)
            } catch (e: JSONException) {
                return null
            }
            val name = orderTemplateJson.optString(FIELD_NAME)
            val description = orderTemplateJson.optString(FIELD_DESCRIPTION)
            val dcCode = orderTemplateJson.optString(FIELD_DC_CODE)
            val isDeleted = orderTemplateJson.optBoolean(FIELD_IS_DELETED, false)
            var createdDate: Date? = null
            if (orderTemplateJson.has(FIELD_CREATED_DATE)) {
                val isoCreatedDate = orderTemplateJson.optString(FIELD_CREATED_DATE)
                createdDate = DateHelper.dateFromISO8601String(isoCreatedDate)
            }
            var updatedDate: Date? = null
            if (orderTemplateJson.has(FIELD_UPDATED_DATE)) {
                val isoUpdatedDate = orderTemplateJson.optString(FIELD_UPDATED_DATE)
                updatedDate = DateHelper.dateFromISO8601String(isoUpdatedDate)
            }
            return ServerOrderTemplateInfo.create(
                    key,
                    name,
                    description,
                    dcCode,
                    emptyList(),
                    isDeleted,
                    createdDate,
                    updatedDate)
        }

        /**
         * The key is mandatory, as for templates. Numeric fields fall back to -1.0 when absent or
         * not numeric, and status falls back to 0 via optInt. The referenced template must already
         * be stored locally, so templates have to be saved before their items are parsed.
         */
        private fun serverOrderTemplateItemFromOrderTemplateItemJSON(orderTemplateItemJson: JSONObject): ServerOrderTemplateItemInfo? {
            val key: String
            try {
                key = orderTemplateItemJson.getString(FIELD_KEY)
            } catch (e: JSONException) {
                return null
            }
            val orderTemplateKey = orderTemplateItemJson.optString(ORDER_TEMPLATE_KEY)
            val orderTemplate = retrieveLocalOrderTemplate(orderTemplateKey)!!
            val productKey = orderTemplateItemJson.optString(FIELD_PRODUCT_KEY)
            // Example: an item without packSize and packPerCase yields -1.0 for both.
            val quantity = orderTemplateItemJson.optDouble(FIELD_QUANTITY, -1.0)
            val description = orderTemplateItemJson.optString(FIELD_DESCRIPTION)
            val packSize = orderTemplateItemJson.optDouble(FIELD_PACK_SIZE, -1.0)
            val packUOM = orderTemplateItemJson.optString(FIELD_PACK_UOM)
            val packPerCase = orderTemplateItemJson.optDouble(FIELD_PACK_PER_CASE, -1.0)
            val productId = orderTemplateItemJson.optString(FIELD_PRODUCT_ID)
            val isDeleted = orderTemplateItemJson.optBoolean(FIELD_IS_DELETED, false)
            val splitInfos = splitInfoItemsFromServerSplitInfoItems(
                    orderTemplateItemJson.optJSONArray(FIELD_SPLIT_INFOS))
            var createdDate: Date? = null
            if (orderTemplateItemJson.has(FIELD_CREATED_DATE)) {
                val isoCreatedDate = orderTemplateItemJson.optString(FIELD_CREATED_DATE)
                createdDate = DateHelper.dateFromISO8601String(isoCreatedDate)
            }
            var updatedDate: Date? = null
            if (orderTemplateItemJson.has(FIELD_UPDATED_DATE)) {
                val isoUpdatedDate = orderTemplateItemJson.optString(FIELD_UPDATED_DATE)
                updatedDate = DateHelper.dateFromISO8601String(isoUpdatedDate)
            }
            val status =
                    orderTemplateItemJson.optInt(
                            FIELD_STATUS)
            return ServerOrderTemplateItemInfo.create(
                    key,
                    orderTemplate,
                    productKey,
                    quantity,
                    splitInfos,
                    description,
                    packSize,
                    packUOM,
                    packPerCase,
                    productId,
                    isDeleted,
                    createdDate,
                    updatedDate,
                    status)
        }

        /**
         * A missing or blank type makes the entry return null, so it is dropped. caseFactor and
         * quantity use optDouble without a fallback, so absent values become NaN.
         */
        private fun serverOrderTemplateSplitInfoFromOrderTemplateSplitInfoJSON(splitInfoJSON: JSONObject): ServerOrderTemplateItemSplitInfo? {
            var serverOrderTemplateItemSplitInfo: ServerOrderTemplateItemSplitInfo? = null

            val type = splitInfoJSON.optString(FIELD_TYPE)
            if (!type.isBlank()) {
                val name = splitInfoJSON.optString(FIELD_NAME)
                val caseFactor = splitInfoJSON.optDouble(FIELD_CASE_FACTOR)
                val quantity = splitInfoJSON.optDouble(FIELD_QUANTITY)
                serverOrderTemplateItemSplitInfo =
                        ServerOrderTemplateItemSplitInfo.create(
                        type,name,caseFactor,quantity)
            }

            return serverOrderTemplateItemSplitInfo
        }

        /**
         * Every split-info failure shares code -1000; only the message tells the cases apart.
         */
        private fun splitInfoErrorWithOrderItem(message: String): SVError {
            return SVError(-1000, message)
        }

        /**
         * A null array gives an empty list. Entries dropped by the parser leave no gap, and the
         * others keep their array order.
         */
        private fun splitInfoItemsFromServerSplitInfoItems(
                serverSplitInfos: JSONArray?): List<ServerOrderTemplateItemSplitInfo> {
            val orderTemplateItemSplitInfos = ArrayList<ServerOrderTemplateItemSplitInfo>()
            if (serverSplitInfos != null) {
                for (itemSplitInfoIndex in 0 until serverSplitInfos.length()) {
                    val splitInfoJsonObject = serverSplitInfos.optJSONObject(itemSplitInfoIndex)
                    val orderTemplateItemSplitInfo =
                            serverOrderTemplateSplitInfoFromOrderTemplateSplitInfoJSON(splitInfoJsonObject)
                    if (orderTemplateItemSplitInfo != null) {
                        orderTemplateItemSplitInfos.add(orderTemplateItemSplitInfo)
                    }
                }
            }
            return orderTemplateItemSplitInfos
        }

        /**
         * Copies the item fields into a DTO, turning the Int status into its decimal text (2
         * becomes "2"), then queries and converts the item's split infos, so one split-info query
         * runs per item.
         */
        private fun toOrderTemplateItemInfo(orderTemplateItem: OrderTemplateItem): OrderTemplateItemInfo {
            return OrderTemplateItemInfo()
                    .apply {
                        id = orderTemplateItem.id
                        productKey = orderTemplateItem.productKey
                        quantity = orderTemplateItem.quantity
                        key = orderTemplateItem.key
                        description = orderTemplateItem.description
                        packSize = orderTemplateItem.packSize
                        packUOM = orderTemplateItem.packUOM
                        packPerCase = orderTemplateItem.packPerCase
                        productId = orderTemplateItem.productId
                        isDisabled = orderTemplateItem.isDisabled
                        isDraft = orderTemplateItem.isDraft
                        createdDate = orderTemplateItem.createdDate
                        updatedDate = orderTemplateItem.updatedDate
                        status = orderTemplateItem.status.toString()
                        resolveStatus = orderTemplateItem.resolveStatus

                        val splitInfos = retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItem.key)
                        this.splitInfoItemData = toSplitInfoItemDataList(splitInfos)
                    }
        }

        /**
         * toMutableList gives a mutable list, which deleteDraftItemWithZeroQuantity later shrinks
         * with removeAll.
         */
        private fun toOrderTemplateItemsInfoList(orderTemplateItems: RealmList<OrderTemplateItem>): List<OrderTemplateItemInfo> {
            return orderTemplateItems.map { toOrderTemplateItemInfo(it) }.toMutableList()
        }

        private fun toSplitInfoItemData(orderTemplateItemSplitInfo: OrderTemplateItemSplitInfo): OrderTemplateItemSplitDataInfo {
            return OrderTemplateItemSplitDataInfo().apply {
                id = orderTemplateItemSplitInfo.id
                name = orderTemplateItemSplitInfo.name
                type = orderTemplateItemSplitInfo.type
                quantity = orderTemplateItemSplitInfo.quantity
                caseFactor = orderTemplateItemSplitInfo.caseFactor
            }
        }

        /**
         * Produces one DTO per record, in list order; an empty list gives an empty result.
         */
        private fun toSplitInfoItemDataList(orderTemplateItemSplitInfo: RealmList<OrderTemplateItemSplitInfo>): List<OrderTemplateItemSplitDataInfo> {
            return orderTemplateItemSplitInfo.map { toSplitInfoItemData(it) }
        }

        /**
         * Each subscription runs OrderTemplateFromServerSubscriber for the given store and
         * template keys.
         */
        internal fun updateOrderTemplateFromServer(storeKey: String, orderTemplateKey: String): Single<ServerOrderTemplateInfo> {
            return Single.create(OrderTemplateFromServerSubscriber(storeKey, orderTemplateKey))
        }

        /**
         * Each subscription runs UpdateOrderTemplateItemsFromServer for the given store and
         * template keys.
         */
        internal fun updateOrderTemplateItemsFromServer(storeKey: String, orderTemplateKey: String): Single<String> {
            return Single.create(UpdateOrderTemplateItemsFromServer(storeKey, orderTemplateKey))
        }

        /**
         * Does nothing when no template has this key. Otherwise it runs one RealmService.update
         * per server item, each OrderTemplateItemSaveTransaction also receiving the full list and
         * the template, so n items cost n transactions.
         */
        @JvmStatic
        fun createOrUpdateOrderTemplateItems(orderTemplateKey: String, serverTemplateItems: List<ServerOrderTemplateItemInfo>) {
            val orderTemplate = retrieveLocalOrderTemplate(orderTemplateKey)
            if (orderTemplate != null) {
                for (serverTemplateItem in serverTemplateItems)
                    RealmService.getInstance()
                        .update(OrderTemplateItemSaveTransaction(serverTemplateItem, serverTemplateItems, orderTemplate))
            }
        }

        /**
         * First mutates the caller's DTO by dropping zero-quantity drafts, then chains the save:
         * upload, clear local drafts, fetch the template, fetch its items, recalculate. Each
         * flatMap starts only after the previous Single succeeds, and an error anywhere skips the
         * remaining steps and reaches LogOrderTemplateErrorConsumer. Work is subscribed on the io
         * scheduler, and results are delivered on the main thread.
         */
        fun uploadOrderTemplate(template: OrderTemplateInfo, storeKey: String) {
            val compositeDisposable = CompositeDisposable()
            deleteDraftItemWithZeroQuantity(template)
            compositeDisposable.add(
                    upload(template, storeKey)
                            .flatMap(RemoveDraftItemsFunction(template))
                            .flatMap(UpdateOrderTemplateFromServerFunction(storeKey, template))
                            .flatMap(UpdateOrderTemplateItemsFunction(storeKey, template))
                            .flatMap(CalculateOrderTemplateInfoFunction(template))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(LogOrderTemplateValuesConsumer,
                                    LogOrderTemplateErrorConsumer))
        }
    }

    /**
     * Declares a single callback taking an item count and a nullable Error.
     */
    abstract class OrderTemplateItemListCallback {
        abstract fun callback(count: Int, error: Error?)
    }

    /**
     * Declares a single callback taking the parsed server templates, possibly null, and a nullable
     * Error.
     */
    abstract class OrderTemplatesListCallback {
        abstract fun callback(orderTemplates: MutableList<ServerOrderTemplateInfo>?, error: Error?)
    }
}
