/*
 * Callable that builds the order template state for one storeKey and dcKey pair and loads it into
 * the view model. It takes the info object from the OrderTemplateInfoManager singleton and copies
 * each list, map and total into the matching view model field. It then sorts the master item list
 * by product name, sets computeBaseItems to false and closes the RealmService Realm. It returns
 * the same info object, so whatever consumes the Callable's result also receives it.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import app.sorting.ProductNameComparator
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateCalculatorInfo
import com.bridabex.inventoryapp.ordertemplate.detail.dto.OrderTemplateInfoManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.ZYLog
import java.util.concurrent.Callable

class OrderTemplateCalculationTask(private val storeKey: String, private val dcKey: String, store: Store, template: OrderTemplate, private val viewModel: OrderTemplateDetailViewModel): Callable<OrderTemplateCalculatorInfo> {
    override fun call(): OrderTemplateCalculatorInfo? {

        // The lookup uses only the two key strings; the Store and OrderTemplate constructor
        // arguments play no part in it.
        val manager = OrderTemplateInfoManager.INSTANCE.getOrderTemplateInfo(storeKey, dcKey)

        viewModel.availableOrderTemplateItemsList = manager.availableOrderTemplateItemsList
        viewModel.unavailableOrderTemplateItemsMap = manager.unavailableOrderTemplateItemsMap
        viewModel.excludedDistCenterItemsLookupMap = manager.excludedDistCenterItemsLookupMap
        viewModel.excludedProductsInOrderTemplate = manager.excludedProductsInOrderTemplate
        viewModel.orderTemplateItemsMap = manager.orderTemplateItemsMap
        viewModel.sortedOrderItemsMap = manager.sortedOrderItemsMap
        viewModel.availableCaseCount = manager.availableCaseCount
        viewModel.availableTotal = manager.availableTotal

        viewModel.masterSortedOrderItems = manager.sortedOrderItems
        // Sorted in place with ProductNameComparator, so masterSortedOrderItems is ordered by
        // product name before the view model uses it.
        viewModel.masterSortedOrderItems.sortWith(ProductNameComparator.INSTANCE)

        viewModel.computeBaseItems = false

        ZYLog.log("OTState -> Finishing calculation process into ViewModel...")

        RealmService.getmRealm().close()

        return manager
    }
}
