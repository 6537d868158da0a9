/*
 * Works out which of a product's measures may be entered for a location item, using each measure's
 * own entry flags and the AllowedMeasures record for that location and the product's category.
 * productMeasureInfoArrayForSingleLocationItem builds one ProductMeasureInfo per typed measure,
 * runs one Realm query per eligible measure, and forces inner allowed when neither inner nor loose
 * is. productMeasureInfoArray wraps it and may swap in the ProductEntryInfo lookup for the front
 * and restaurant locations. The other public helpers filter or pick from such lists by measure
 * type.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.utilities.compact

object ProductMeasureInfoManager {
	private fun isAllowed(allowedMeasures: AllowedMeasures, measureType: ProductMeasureType): Boolean =
		when (measureType) {
			ProductMeasureType.Case -> allowedMeasures.isCaseAllowed
			ProductMeasureType.Inner -> allowedMeasures.isInnerAllowed
			ProductMeasureType.Loose -> allowedMeasures.isLooseAllowed
			ProductMeasureType.Other -> allowedMeasures.isOtherAllowed
			// MenuItemLoose has no flag of its own and follows the loose flag.
			ProductMeasureType.MenuItemLoose -> allowedMeasures.isLooseAllowed
		}

	// Checks the allowed measures configured for the location and category
	private fun isMeasureAllowed(location: Location, category: Category, measureType: ProductMeasureType): Boolean {
		val realm = RealmService.getmRealm()

		val allowedMeasures = realm.where(AllowedMeasures::class.java)
			.equalTo("location.id", location.id)
			.equalTo("category.id", category.id)
			.findFirst()

		// With no AllowedMeasures record for this location and category pair, every measure type
		// counts as not allowed.
		return if (allowedMeasures != null) {
			isAllowed(allowedMeasures, measureType)
		} else false
	}

	private fun isAllowedProductMeasureType(productMeasureType: ProductMeasureType?, productMeasureInfoArray: List<ProductMeasureInfo>): Boolean =
		findAllowedProductMeasureWithType(productMeasureType, productMeasureInfoArray) != null

	/**
	 * Only the first entry of the given type is checked: if it is not allowed the result is null,
	 * even when a later entry of that type is allowed.
	 */
	@JvmStatic
	fun findAllowedProductMeasureWithType(productMeasureType: ProductMeasureType?, productMeasureInfoArray: List<ProductMeasureInfo>): ProductMeasure? =
		productMeasureInfoArray.firstOrNull { it.productMeasure.measureType() == productMeasureType }?.takeIf { it.measureAllowed }?.productMeasure

	@JvmStatic
	fun initialProductMeasureInfoFromArray(sortedProductMeasureInfoArray: List<ProductMeasureInfo>, inventoryItems: List<InventoryItem>): ProductMeasureInfo? {
		// Returns null only for an empty list. Example: [A None, B non-none without inventory
		// items, C non-none with an item] selects A, replaces it with B, then returns C; without
		// C's item the result stays B.
		var noneProductMeasureInfo: ProductMeasureInfo? = null

		sortedProductMeasureInfoArray.forEach {
			val selected = noneProductMeasureInfo

			// The first entry is taken as it is; later ones only count if their entry type is not none
			if (selected != null) {
				if (it.entryType == MeasureEntryType.None) {
					return@forEach
				}

				// non-none entry is found
				inventoryItems.forEach { inventoryItem ->
					if (inventoryItem.productMeasure == it.productMeasure) {
						return it
					}
				}

				// Replace the selection only while it still has a none entry type
				if (selected.entryType != MeasureEntryType.None) {
					return@forEach
				}
			}

			noneProductMeasureInfo = it
		}

		return noneProductMeasureInfo
	}

	private fun isAllowedProductMeasure(productMeasure: ProductMeasure, productMeasureInfoArray: List<ProductMeasureInfo>): Boolean =
		isAllowedProductMeasureType(productMeasure.measureType(), productMeasureInfoArray)

	@JvmStatic
	fun isAllowedProductMeasure(productMeasure: ProductMeasure, locationItem: LocationItem): Boolean {
		// A measure belonging to another product is rejected before any Realm query runs.
		if (productMeasure.product.id == locationItem.product.id) {
			val productMeasureInfoArray = productMeasureInfoArray(locationItem)
			return isAllowedProductMeasure(productMeasure, productMeasureInfoArray)
		}
		return false
	}

	@JvmStatic
	fun allowedProductMeasures(productMeasureInfoArray: List<ProductMeasureInfo>, typeSet: HashSet<ProductMeasureType>): List<ProductMeasure> =
		productMeasureInfoArray.compact {
			// The lambda yields null for measures with no type, a type outside typeSet, or a
			// disallowed flag, so only allowed measures of the requested types come back.
			it.productMeasure.measureType()?.let { productMeasureType ->
				if (typeSet.contains(productMeasureType) && it.measureAllowed) {
					it.productMeasure
				} else null
			}
		}

	@JvmStatic
	@JvmOverloads
	fun productMeasureInfoArray(locationItem: LocationItem, productMeasures: List<ProductMeasure> = ArrayList(locationItem.product.measures)): List<ProductMeasureInfo> {
		// Built before the location check, because the case test below needs it and it is also the
		// fallback result.
		val productMeasureInfoArray = productMeasureInfoArrayForSingleLocationItem(locationItem, productMeasures)

		if (locationItem.location.key == "front" || locationItem.location.key == "restaurant") {
			// If case measure is not allowed then look the measures up through the product entry info
			if (findAllowedProductMeasureWithType(ProductMeasureType.Case, productMeasureInfoArray) == null) {
				val productEntryInfo = ProductEntryInfo(
					locationItem.product,
					productMeasures,
					true
				)

				// ProductEntryInfo is keyed by location item; when it holds no entry for this one,
				// the single-location list is returned instead.
				val tempProductMeasureInfoArray = productEntryInfo.lookup[locationItem]

				if (tempProductMeasureInfoArray != null) {
					return tempProductMeasureInfoArray
				}
			}
		}

		return productMeasureInfoArray
	}

	@JvmStatic
	fun productMeasureInfoArrayForSingleLocationItem(locationItem: LocationItem, productMeasures: List<ProductMeasure>): List<ProductMeasureInfo> {
		val productMeasureInfoArray = ArrayList<ProductMeasureInfo>()
		var innerMeasureInfo: ProductMeasureInfo? = null
		var looseMeasureInfo: ProductMeasureInfo? = null

		val product = locationItem.product

		productMeasures.forEach { productMeasure: ProductMeasure ->
			val productMeasureType = productMeasure.measureType()
			val category = product.category

			// Measures with no type, or a product without a category, produce no entry at all, so
			// the result can be shorter than productMeasures.
			if (productMeasureType != null && category != null) {
				// A measure must allow entry and not be disabled before the location and category
				// configuration is even queried.
				val isMeasureAllowed = if (productMeasure.isEntryAllowed && !productMeasure.isDisabledEntry) {
					isMeasureAllowed(locationItem.location, category, productMeasureType)
				} else false

				val productMeasureInfo = ProductMeasureInfo(productMeasure, locationItem, isMeasureAllowed)

				// setting entry allowed with readOnly flag
				productMeasureInfo.updateUserEntryAllowedWithReadOnlyProduct(false)

				productMeasureInfoArray.add(productMeasureInfo)

				when (productMeasureType) {
					// If several measures share the inner or loose type, the last one seen is the
					// one the fallback below examines.
					ProductMeasureType.Inner -> innerMeasureInfo = productMeasureInfo
					ProductMeasureType.Loose -> looseMeasureInfo = productMeasureInfo
					else -> {
						// do nothing
					}
				}
			}
		}

		// We must have 1 product measure enabled, so if neither inner or loose were defined to be allowed, then allow it for inner (only if inner is not allowed)
		if (innerMeasureInfo != null) {
			// Example: inner and loose both disallowed makes inner allowed; an allowed loose
			// leaves inner unchanged; no loose measure at all also makes inner allowed.
			if (!innerMeasureInfo!!.measureAllowed) {
				if (looseMeasureInfo != null) {
					if (!looseMeasureInfo!!.measureAllowed) {
						innerMeasureInfo!!.measureAllowed = true

						// validate entry with readOnly logic
						innerMeasureInfo!!.updateUserEntryAllowedWithReadOnlyProduct(false)
					}
				} else {
					innerMeasureInfo!!.measureAllowed = true

					// validate entry with readOnly logic
					innerMeasureInfo!!.updateUserEntryAllowedWithReadOnlyProduct(false)
				}
			}
		}

		return productMeasureInfoArray
	}
}
