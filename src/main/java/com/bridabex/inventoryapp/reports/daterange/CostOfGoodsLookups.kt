/*
 * Bundles five maps from Product to ProductItem into one value, one map per named lookup.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.realm.pojos.Product

/**
 * Data class equality compares all five maps by content.
 */
data class CostOfGoodsLookups(val firstOnHand: Map<Product, ProductItem>,
                              val delivery: Map<Product, ProductItem>,
                              val waste: Map<Product, ProductItem>,
                              val transfer: Map<Product, ProductItem>,
                              val lastOnHand: Map<Product, ProductItem>)
