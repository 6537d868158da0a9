/*
 * Pairs an order day with its delivery day and an optional budget.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager

data class OrderDeliveryDay(  val orderDay:Int,    val deliveryDay:Int,      val budget:Double? )
