package com.bridabex.inventoryapp.ordering.futureDelivery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Date

/**
 * Lists the future deliveries of one distribution center. Without an existing order the screen is
 * a step of adding a new one, so Next adds the order.
 */
class OrderFutureDeliveryViewModel(
    private val distCenterKey: String?,
    private val futureOrderList: List<OrderManager.FutureDeliveryOrderInfo>,
    private val orderId: Int?,
    private val orderDate: Date,
    private val copyFromOrderId: Int?
) : ViewModel() {

    private val _addOrderOnNext = MutableLiveData<Boolean>()
    val addOrderOnNext: LiveData<Boolean> get() = _addOrderOnNext

    private val _exposeData = MutableLiveData<DataWrap>()
    val exposeData: LiveData<DataWrap> get() = _exposeData

    init {
        _addOrderOnNext.value = orderId == null
        val distCenter = DistCenterManager.distCenterForStore(StoreManager.currentStore(), distCenterKey)
        _exposeData.value = DataWrap(distCenter?.name ?: "", futureOrderList,
            DateHelper.startOfDate(orderDate), DateHelper.startOfDate(Date()))
    }
}
