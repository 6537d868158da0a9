/*
 * Rebuilds a store's inventory events from its loaded inventories and stores them through
 * RealmService. checkAndUpdateInventoryEvents decides whether a rebuild is needed.
 * generateInventoryEvents deletes the old events and items, turns each loaded inventory into an
 * event with one item per product, and merges on-hand inventories that share a deadline. It then
 * points items of replaced products at the item of the final replacing product, and saves the most
 * frequent weekly on-hand weekday in the store settings. Changes to managed objects run inside
 * RealmService.OnTransaction bodies passed to update, while newly built objects are written with
 * insertOrUpdate.
 */
package com.bridabex.inventoryapp.inventoryView.productChart

import android.os.Handler
import android.os.Message
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.inventorymanager.CaseTotalManager
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.weekdayFromDate
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.RepetitionType
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryEvent
import com.bridabex.inventoryapp.realm.pojos.InventoryEventProductItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.Realm
import java.util.Date
import java.util.GregorianCalendar

class InventoryEventManager {
    companion object {

        /**
         * Returns true only when events were regenerated. The callback receives an empty Message
         * on both paths, so callers are notified either way. A store with no events yet is always
         * regenerated, even when no inventory is flagged and force is false.
         */
        fun checkAndUpdateInventoryEvents(
            store: Store,
            force: Boolean = false,
            callback: Handler.Callback
        ): Boolean {
            val newInventories: MutableList<Inventory> = arrayListOf()

            for (inventory in store.inventories) {
                if (inventory.needsEventUpdate && inventory.isInventoryLoaded(inventory.posStatus)) {
                    newInventories.add(inventory)
                }
            }
            ZYLog.log("checkAndUpdateInventoryEvents: loaded/needUpdate: " + newInventories.size + ", force: " + force + ", inventoryEvents: " + store.inventoryEvents.size)

            // Skip only when all three hold: nothing loaded is flagged, the caller did not force
            // it, and events already exist.
            if (newInventories.isEmpty() && !force && store.inventoryEvents.isNotEmpty()) {
                callback.handleMessage(Message())
                return false
            }
            generateInventoryEvents(store)
            callback.handleMessage(Message())
            return true
        }

        /**
         * The steps run in a fixed order: old events go first so the new ids and items do not mix
         * with stale ones, then events are built, then the weekday setting is written. The weekday
         * is derived from the store's inventories, not from the new events.
         */
        fun generateInventoryEvents(store: Store) {
            ZYLog.log("Generating InventoryEvents...")
            removeAllInventoryEvents(store)

            ZYLog.log("creating product lookup...")
            val prodLookup = ProductManager.productLookupByKeyWithStore(store)

            ZYLog.log("Adding events...")
            addInventoryEvents(store, prodLookup)

            //Update store settings
            val weeklyInventoryCount = mostFrequentWeeklyOnHandInventoryDayOfWeek(store)
            ZYLog.log("Most frequent weekly onHand inv DOW: " + weeklyInventoryCount.shortDescription())
            RealmService.getInstance().update(
                SetWeeklyDayOfWeekTransaction(
                    store,
                    weeklyInventoryCount
                )
            )

            ZYLog.log("Committing InventoryEvents...")
            RealmService.getInstance().insertOrUpdate(store)
            ZYLog.log("Generation completed.")
        }

        fun removeAllInventoryEvents(store: Store) {
            ZYLog.log("Removing existing inventory events...")
            // Both queries run before anything is deleted, and the items are found through their
            // event's store link. Items are deleted ahead of the events that own them.
            val events = RealmService.getInstance()
                .findAll("store.id", store.id, InventoryEvent::class.java)
            val items = RealmService.getInstance()
                .findAll("inventoryEvent.store.id", store.id, InventoryEventProductItem::class.java)
            RealmService.getInstance().delete(items)
            RealmService.getInstance().delete(events)
            RealmService.getInstance().insertOrUpdate(store)
        }

        /**
         * When prodLookup is null, the transaction builds its own lookup from the store, so
         * callers may omit it.
         */
        fun repairProductJoinInInventoryEventItems(
            store: Store,
            prodLookup: HashMap<String, Product>? = null
        ) {
            RealmService.getInstance().update(RepairProductJoinTransaction(prodLookup, store))
        }

        /**
         * Creates an unmanaged event from the inventory's effective date, deadline, type and
         * template key, then fills its items, which are written inside addInventoryEventItems.
         */
        private fun addInventoryEvent(
            test: CaseTotalManager,
            id: Int,
            inventory: Inventory,
            prodLookup: HashMap<String, Product>
        ): InventoryEvent {
            val inventoryEvent = addInventoryEvent(
                id,
                inventory.store,
                inventory.key,
                inventory.getFixedEffectiveDate(),
                inventory.deadlineDate,
                inventory.inventoryType(),
                inventory.assignedTemplate().key
            )
            addInventoryEventItems(
                test,
                inventoryEvent,
                inventory,
                prodLookup
            )
            logInventoryEvent(inventoryEvent)
            return inventoryEvent
        }

        /**
         * Sorts the product's own item list in place and returns that same list, with the newest
         * effective date first.
         */
        fun sortedInventoryEventItems(productId: Int): MutableList<InventoryEventProductItem> {
            val product =
                RealmService.getInstance().find("id", productId, Product::class.java)
            val items = (product as Product).inventoryEventProductItem
            items.sortWith(InventoryEventItemComparator)
            return items
        }

        private fun addInventoryEvent(
            id: Int,
            store: Store,
            referenceKey: String,
            effectiveDate: Date,
            deadline: Date? = null,
            type: InventoryType,
            templateKey: String
        ): InventoryEvent {
            return InventoryEvent().let {
                it.id = id
                it.store = store
                it.referenceKey = referenceKey
                it.effectiveDate = effectiveDate
                // A null deadline falls back to the effective date, so every event has a deadline
                // to group and sort by.
                it.deadlineDate = deadline ?: effectiveDate
                it.type = type.type
                it.templateKey = templateKey
                it
            }
        }

        /**
         * Builds an unmanaged item that stores both the product key and the product link.
         * RepairProductJoinTransaction uses the key to restore a lost link.
         */
        private fun addInventoryEventItem(
            id: Int,
            inventoryEvent: InventoryEvent,
            product: Product,
            quantity: ProductQuantity,
            price: Double
        ): InventoryEventProductItem {
            return InventoryEventProductItem().let {
                it.id = id
                it.productKey = product.key
                it.quantity = quantity.caseQuantity
                it.caseWeight = quantity.caseWeight
                it.totalWeight = quantity.totalWeight
                it.inventoryEvent = inventoryEvent
                it.price = price
                it.product = product
                it
            }
        }

        private fun addInventoryEventItem(
            test: CaseTotalManager,
            id: Int,
            inventoryEvent: InventoryEvent,
            inventory: Inventory,
            product: Product
        ): InventoryEventProductItem {
            val productQuant = makeProductQuantity(test, inventory, product)
            // Inventories with no assigned net price for the product give the item a price of 0.0.
            val price = inventory.assignedNetPrice(product) ?: 0.0
            return addInventoryEventItem(
                id,
                inventoryEvent,
                product,
                productQuant,
                price
            )
        }

        /**
         * Inventories are processed by ascending deadline. The first on-hand inventory for a
         * deadline creates the event, and later on-hand inventories with the same deadline add
         * their products into it. For example, two on-hand counts due on the same date become one
         * event whose item quantities are summed. Other types always get an event of their own.
         */
        private fun addInventoryEvents(store: Store, prodLookup: HashMap<String, Product>) {
            val newInventories = ArrayList<Inventory>()
            for (inventory in store.inventories) {
                if (inventory.isInventoryLoaded(inventory.posStatus)) {
                    newInventories.add(inventory)
                }
            }
            val inventories = newInventories.sortedWith(InventoryDeadlineComparator)
            ZYLog.log("Inventories: " + inventories.size)
            val onhandMap = HashMap<Date, InventoryEvent>()
            val otherInventory = ArrayList<InventoryEvent>()

            // The id advances once per inventory, including when an on-hand inventory is merged
            // and no new event is made.
            var id = RealmService.getInstance().getNextKey(InventoryEvent::class.java)
            for (inventory in inventories) {
                val test = CaseTotalManager(inventory)
                val inventoryType = inventory.inventoryType()
                if (inventoryType == InventoryType.OnHand) {
                    //Check if another on hand inventory has the same deadline date. If so combine them
                    val inventoryEvent: InventoryEvent? =
                        onhandMap[inventory.deadlineDate]
                    if (inventoryEvent != null) {
                        ZYLog.log("Combining with: " + inventoryEvent.referenceKey)
                        addInventoryEventItems(
                            test,
                            inventoryEvent,
                            inventory,
                            prodLookup
                        )
                    } else {
                        val newInvEvent: InventoryEvent =
                            addInventoryEvent(
                                test,
                                id,
                                inventory,
                                prodLookup
                            )
                        onhandMap[newInvEvent.deadlineDate] = newInvEvent
                    }
                } else {
                    otherInventory.add(
                        addInventoryEvent(
                            test,
                            id,
                            inventory,
                            prodLookup
                        )
                    )
                }
                id++
            }

            //Insert all events
            RealmService.getInstance().insertOrUpdate(otherInventory)
            // Clears the flag on every inventory, loaded or not, so the next check skips
            // regeneration unless it is forced or the store has no events.
            RealmService.getInstance().update(ClearNeedsUpdateTransaction(store))
        }

        /**
         * Case count comes from CaseTotalManager. Catch weight values are filled only when the
         * product uses catch weight and a case weight is found, with total weight equal to case
         * weight times cases. For example, 2.5 × 4 cases gives 10.0. Otherwise only the case
         * quantity is set.
         */
        internal fun makeProductQuantity(
            test: CaseTotalManager,
            inventory: Inventory,
            product: Product
        ): ProductQuantity {
            val caseQ = test.caseTotal(product)
            if (product.useCatchWeight) {
                val weight =
                    InventoryManager.caseWeightWithInventory(
                        inventory,
                        product
                    )
                if (weight != null) {
                    val tw = weight * caseQ
                    return ProductQuantity(
                        caseQ,
                        weight,
                        tw
                    )
                }
            }
            return ProductQuantity(caseQ)
        }

        private fun addInventoryEventItems(
            test: CaseTotalManager,
            inventoryEvent: InventoryEvent,
            inventory: Inventory,
            prodLookup: HashMap<String, Product>
        ) {
            // Each call takes a fresh starting key, and the transaction advances it for each new
            // item.
            val products = inventory.productSet()
            val items = ArrayList<InventoryEventProductItem>()
            var nextId = RealmService.getInstance().getNextKey(InventoryEventProductItem::class.java)
            RealmService.getInstance().update(
                AddItemsTransaction(
                    inventoryEvent,
                    products,
                    test,
                    nextId,
                    inventory,
                    items
                )
            )
            // Writes both new items and existing ones updated in the transaction. Replaced-product
            // links are resolved afterwards in a separate transaction.
            RealmService.getInstance().insertOrUpdate(items)
            RealmService.getInstance()
                .update(ResolveReplacedItemsTransaction(inventoryEvent, prodLookup))
        }

        private fun logInventoryEvent(inventoryEvent: InventoryEvent) {
            ZYLog.log("InventoryEvent: " + inventoryEvent.effectiveDate + " type: " + inventoryEvent.type + inventoryEvent.referenceKey + "productItems:" + inventoryEvent.productItems().size)
        }

        /**
         * For each item whose product's dist center item has a replacement, the chain is followed
         * to its last item, and the item is linked to this event's item for that root product. If
         * the event has none, a zero-quantity, zero-price item is created for the root product.
         * For example, if A is replaced by B and B by C, the item for A points at C's item. A
         * failure for one item is logged, and the loop moves on to the rest.
         */
        fun resolveReplacedItems(
            inventoryEvent: InventoryEvent,
            prodLookup: HashMap<String, Product>
        ) {
            for (item in inventoryEvent.productItems()) {
                // Items with no product or no dist center item are skipped, as are items whose
                // dist center item has no replacement.
                val distCenter = item.product?.distCenterItem ?: continue
                val replacedBy = distCenter.replacedByItem ?: continue //No updates needed
                try {
                    val replaceEnd = findRootReplacedByDistCenterItem(replacedBy)
                    val rootProduct = replaceEnd.productKey()
                    val item1 = inventoryEvent.productItems().find {
                        it.product?.key == rootProduct
                    }

                    if (item1 == null) {
                        // A root product missing from the lookup throws, and the catch below logs
                        // the error for this item.
                        val product = prodLookup[rootProduct]
                            ?: throw SVError(
                                -1000,
                                "Replaced product: " + item + ".product.key),   caseQuantity: " + item + ".quantity),  rootProduct: " + rootProduct
                            )
                        val id = RealmService.getInstance()
                            .getNextKey(InventoryEventProductItem::class.java)
                        val newItem = addInventoryEventItem(
                            id, inventoryEvent, product,
                            ProductQuantity.zero(), 0.0
                        )
                        // Both callers run this inside a RealmService update transaction, which
                        // Realm requires for copyToRealmOrUpdate.
                        val added =
                            RealmService.getmRealm().copyToRealmOrUpdate(newItem)
                        item.replacedByItem = added
                        ZYLog.log("Added inventoryEventItem for root product: " + rootProduct + " replaced product: " + item.product!!.key, "  caseQuantity: " + item.quantity)

                    } else {
                        item.replacedByItem = item1
                        ZYLog.log("Updated inventoryEventItem for root product: " + rootProduct + " replaced product: " + item.product!!.key, "  caseQuantity: " + item.quantity)
                    }
                } catch (e: Exception) {
                    ZYLog.log("ERROR: Unable to add inventoryEventItem for replaced product to root product")
                    ZYLog.log("       " + e.localizedMessage)
                }
            }
        }

        /**
         * Walks replacedByItem links until one is null and returns the last item reached. That is
         * the argument itself when it has no replacement. A chain that revisits an item, such as
         * A→B→A, is reported to Crashlytics and thrown instead of looping forever.
         */
        private fun findRootReplacedByDistCenterItem(replacedBy: DistCenterItem): DistCenterItem {
            val visited = arrayListOf(replacedBy)
            var replBy: DistCenterItem = replacedBy
            var nextReplacedBy: DistCenterItem? = replacedBy.replacedByItem
            while (nextReplacedBy != null) {
                if (visited.contains(nextReplacedBy)) {
                    val e = SVError(
                        -1000,
                        "Circular references for replaced by dist center items starting with " + replacedBy.key
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    throw e
                }
                visited.add(nextReplacedBy)
                replBy = nextReplacedBy
                nextReplacedBy = replBy.replacedByItem
            }
            return replBy
        }

        /**
         * Counts loaded, weekly, on-hand inventories by the weekday of their deadline and returns
         * the most common weekday. With no such inventories, it falls back to previousDayOfWeek of
         * the default calendar's first day of week.
         */
        private fun mostFrequentWeeklyOnHandInventoryDayOfWeek(store: Store): DayOfWeek {
            val relevantInventories = ArrayList<Inventory>()
            for (inventory in store.inventories) {
                if (inventory.isInventoryLoaded(inventory.posStatus) && inventory.inventoryType() == InventoryType.OnHand && inventory.assignedTemplate()
                        .repetition() == RepetitionType.weekly
                ) {
                    relevantInventories.add(inventory)
                }
            }
            val defaultDow =
                DayOfWeek.init(GregorianCalendar().firstDayOfWeek).previousDayOfWeek()
            val map: HashMap<DayOfWeek, ArrayList<Inventory>> =
                HashMap<DayOfWeek, ArrayList<Inventory>>()
            for (inventory in relevantInventories) {
                val dow = DayOfWeek.init(weekdayFromDate(inventory.deadlineDate))
                map.getOrPut(dow) { ArrayList() }.add(inventory)
            }
            // Only the list sizes matter. The grouped lists serve just to produce these counts.
            val dowFrequencyMap = HashMap<DayOfWeek, Int>()
            for (item in map.entries) {
                dowFrequencyMap[item.key] = item.value.size
            }
            // On a tie, maxWithOrNull keeps the first maximum found, which follows HashMap
            // iteration order rather than any weekday order.
            return dowFrequencyMap.entries.maxWithOrNull(EntryCountComparator)?.key
                ?: defaultDow
        }

        /**
         * Fills items for one event and collects every touched item in the caller's list, which
         * the caller writes after the transaction. The id increases only when a new item is
         * created.
         */
        internal class AddItemsTransaction(
            val inventoryEvent: InventoryEvent,
            val products: List<Product>,
            val test: CaseTotalManager,
            var id: Int,
            val inventory: Inventory,
            val items: ArrayList<InventoryEventProductItem>
        ) : RealmService.OnTransaction {
            override fun onTransactionBody(transRealm: Realm) {
                //Add an item for each product
                if (inventoryEvent.productItems().isEmpty()) {
                    for (product in products) {
                        //Add a new item
                        items.add(
                            addInventoryEventItem(
                                test, this.id, inventoryEvent,
                                inventory, product
                            )
                        )
                        id++
                    }
                } else {
                    // If two items share a product, the later one wins this lookup and only that
                    // one is updated.
                    val existingItems =
                        inventoryEvent.productItems().associateBy { it -> it.product }
                    for (product in products) {
                        val item = existingItems[product]
                        if (item != null) {
                            //Update existing item
                            val quant =
                                makeProductQuantity(test, inventory, product)
                            // Only case quantity and total weight are passed, so the merged item
                            // keeps the case weight of the first inventory.
                            item.add(quant.caseQuantity, quant.totalWeight)
                            items.add(item)
                        } else {
                            //Add a new item
                            items.add(
                                addInventoryEventItem(
                                    test, this.id, inventoryEvent,
                                    inventory, product
                                )
                            )
                            id++
                        }
                    }
                }
            }
        }

        /**
         * Wraps resolveReplacedItems so the items it creates and links are written inside a
         * transaction.
         */
        class ResolveReplacedItemsTransaction(
            val inventoryEvent: InventoryEvent,
            val prodLookup: HashMap<String, Product>
        ) : RealmService.OnTransaction {
            override fun onTransactionBody(transRealm: Realm) {
                resolveReplacedItems(inventoryEvent, prodLookup)
            }
        }

        class ClearNeedsUpdateTransaction(val store: Store) : RealmService.OnTransaction {
            override fun onTransactionBody(transRealm: Realm) {
                for (inventory in store.inventories) {
                    inventory.needsEventUpdate = false
                }
            }
        }

        class SetWeeklyDayOfWeekTransaction(val store: Store, val weeklyInventoryCount: DayOfWeek) :
            RealmService.OnTransaction {
            override fun onTransactionBody(transRealm: Realm) {
                // When the store has no settings object, nothing is saved.
                store.storeSettings?.mostFrequentWeeklyInvDayOfWeek = weeklyInventoryCount.value
            }

        }

        class RepairProductJoinTransaction(
            val prodLookup: HashMap<String, Product>?,
            val store: Store
        ) :
            RealmService.OnTransaction {
            /**
             * Items that lost their product link are relinked by productKey. Items with no
             * matching product are deleted. Each event's replaced-product links are then
             * recomputed against the same lookup.
             */
            override fun onTransactionBody(transRealm: Realm) {
                @Suppress("NAME_SHADOWING")
                val prodLookup = prodLookup ?: ProductManager.productLookupByKeyWithStore(
                    store
                )
                for (event in store.inventoryEvents) {
                    for (item in event.productItems()) {
                        if (item.product != null)
                            continue
                        val locProduct = prodLookup[item.productKey]
                        if (locProduct != null) {
                            item.product = locProduct
                            continue
                        }
                        ZYLog.log("repairProductJoinInInventoryEventItems: Removing item. No product with key: " + item.productKey)
                        RealmService.getInstance().delete(item)
                    }
                    resolveReplacedItems(event, prodLookup)
                }
            }
        }

        /**
         * Orders inventories by ascending deadline, with equal dates comparing as 0.
         */
        private object InventoryDeadlineComparator : Comparator<Inventory> {
            override fun compare(left: Inventory?, right: Inventory?): Int {
                return if (left!!.deadlineDate.before(right!!.deadlineDate)) -1
                else if (left.deadlineDate == right.deadlineDate) 0
                else 1
            }
        }

        /**
         * Orders map entries by count, so the max is the weekday seen most often.
         */
        private object EntryCountComparator : Comparator<Map.Entry<DayOfWeek, Int>> {
            override fun compare(o1: Map.Entry<DayOfWeek, Int>?, o2: Map.Entry<DayOfWeek, Int>?): Int {
                return o1!!.value.compareTo(o2!!.value)
            }
        }

        /**
         * Puts later effective dates first. Items whose events share an effective date are ordered
         * by descending relative event position of their inventory type.
         */
        private object InventoryEventItemComparator : Comparator<InventoryEventProductItem> {
            override fun compare(
                left: InventoryEventProductItem?,
                right: InventoryEventProductItem?
            ): Int {
                val posNumRight = right!!.inventoryEvent.inventoryType.getRelativeEventPosition()
                val posNumLeft = left!!.inventoryEvent.inventoryType.getRelativeEventPosition()

                return if (right.inventoryEvent.effectiveDate == left.inventoryEvent.effectiveDate) {
                    posNumRight.compareTo(posNumLeft)
                } else {
                    right.inventoryEvent.effectiveDate.compareTo(
                        left.inventoryEvent.effectiveDate
                    )
                }
            }
        }
    }
}
