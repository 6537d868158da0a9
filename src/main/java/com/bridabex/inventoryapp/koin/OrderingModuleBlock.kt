/*
 * Registers the ordering and store-detail view models with Koin as factories, so each request gets
 * a new instance, while the order review adapter is bound to a named scope.
 */
package com.bridabex.inventoryapp.koin

import com.bridabex.inventoryapp.ordering.confirmation.OrderConfirmationViewModel
import com.bridabex.inventoryapp.ordering.detail.OrderDetailViewModel
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionViewModel
import com.bridabex.inventoryapp.ordering.futureDelivery.OrderFutureDeliveryViewModel
import com.bridabex.inventoryapp.ordering.list.OrderListViewModel
import com.bridabex.inventoryapp.ordering.review.OrderReviewAdapter
import com.bridabex.inventoryapp.ordering.review.OrderReviewViewModel
import com.bridabex.inventoryapp.ordering.weather.WeatherReportViewModel
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.settings.storedetails.StoreDetailViewModel

import org.koin.dsl.context.ModuleDefinition

/**
 * This is a receiver lambda run against a ModuleDefinition, so any module body can apply it and
 * its registrations join that module.
 */
val OrderingModuleBlock = fun ModuleDefinition.() {
    factory(definition = OrderListViewModelDefinition)
    factory(definition = StoreDetailViewModelDefinition)
    factory(definition = OrderDetailViewModelDefinition)

    factory(definition = OrderReviewViewModelDefinition)
    factory(definition = OrderExceptionViewModelDefinition)
    // One adapter instance per "orderReview" scope
    scope("orderReview", definition = OrderReviewAdapterDefinition)

    factory(definition = OrderFutureDeliveryViewModelDefinition)

    factory(definition = OrderConfirmationViewModelDefinition)

    // Defined inline: the two call-site parameters are destructured in order, a nullable order id
    // and then a WeatherResult.
    factory { (orderId: Int?, scanData: WeatherResult) ->
        WeatherReportViewModel(orderId, scanData)
    }
}
