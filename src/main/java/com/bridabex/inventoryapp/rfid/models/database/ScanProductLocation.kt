/*
 * Holds a Realm-stored record linking one scanned product to one location within an inventory,
 * with its scan items reached through a backlink. Quantities are summed from the items that are
 * not removed and split into full-case and partial-case (inner) totals. Inner units are turned
 * into case equivalents through a packs-per-case ratio taken from the product's case and inner
 * measures. That ratio and the measures are lazy, so they read the product once and keep the
 * result; repair() should run first when product or location may be null.
 */
package com.bridabex.inventoryapp.rfid.models.database

import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.PluralManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Store
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import java.util.Date

open class ScanProductLocation(
    id: Int = 0,
    product: Product? = Product(),
    productKey: String = "",
    date: Date = Date(),
    location: Location? = Location(),
    locationKey: String = "",
    inventory: Inventory = Inventory(),
    linkingItems: RealmResults<ScanItem>? = null
): RealmObject(),
    DeleteRules {

    private var id: Int = id

    // PRODUCT
    private var product: Product? = product
    /**
     * Kept beside the product link so repair() can find the product again by its "key" field when
     * the link is null.
     */
    private var productKey: String = productKey

    private var date: Date = date

    private var location: Location? = location
    /**
     * Kept so repair() can look the location up again in this inventory's store when the link is
     * null.
     */
    private var locationKey: String = locationKey

    private var inventory: Inventory = inventory

    /**
     * Realm fills this with the ScanItems whose productLocation field points at this object.
     */
    @LinkingObjects("productLocation")
    private var linkingItems: RealmResults<ScanItem>? = linkingItems

    fun getId () : Int {
        return id
    }
    fun setId (id: Int) {
        this.id = id
    }

    fun getProduct() : Product? {
        return product
    }
    fun setProduct(product: Product?) {
        this.product = product
    }

    fun getProductKey() : String {
        return productKey
    }
    fun setProductKey(productKey: String) {
        this.productKey = productKey
    }

    fun getDate() : Date {
        return date
    }
    fun setDate(date: Date) {
        this.date = date
    }

    fun getLocation () : Location? {
        return location
    }
    fun setLocation (location: Location?) {
        this.location = location
    }

    fun getLocationKey() : String {
        return locationKey
    }
    fun setLocationKey(locationKey: String) {
        this.locationKey = locationKey
    }

    fun setInventory(inventory: Inventory) {
        this.inventory = inventory
    }
    fun getInventory () : Inventory {
        return inventory
    }

    fun getItems ():List<ScanItem> {
        // Items flagged isRemoved are left out; a null backlink gives an empty list.
        return linkingItems?.where()?.equalTo("isRemoved", false)?.findAll() ?: emptyList()
    }

    fun getStore() : Store {
        return this.inventory.getStore()
    }

    fun getProductName(): String {
        return getProduct()?.getName().orEmpty()
    }

    /**
     * For example, 2 cases plus 6 inner with packsPerCase 12 gives 2.5. If packsPerCase is null,
     * inner quantity is dropped and only the case total is returned.
     */
    fun getTotalCaseQuantity():Double {
        val quantity = this.totalMeasureQuantity()
        var quantityTotal = quantity.caseQuantity

        if (quantity.innerQuantity != 0.0) {
            val packsPerCase = this.packsPerCase

            if (packsPerCase != null) {
                val casesInnerEquiv = quantity.innerQuantity / packsPerCase
                quantityTotal = quantity.caseQuantity + casesInnerEquiv
            }
        }

        return quantityTotal
    }


    /**
     * Location is checked before product. If either cannot be found, this object is deleted and
     * the method returns, so callers must not use it afterwards.
     */
    fun repair() {
        if (getLocation() == null) {
            val realLocation = LocationManager.findLocation(getStore(), this.locationKey)

            if (realLocation == null) {
                RealmService.getInstance().delete(this)
                return
            }

            setLocation(realLocation)
        }

        if (getProduct() == null) {
            val realProduct = RealmService.getInstance().find("key",
                this.productKey, Product::class.java)

            if (realProduct == null) {
                RealmService.getInstance().delete(this)
                return;
            }

            setProduct(realProduct)
        }
    }


    override fun delete(visitor: DeleteRulesVisitor?) {
        visitor?.delete(this)
    }

    /**
     * Identity rests on id alone, so two objects still holding the default id 0 compare equal;
     * hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is ScanProductLocation && this.id == other.id
    }

    override fun hashCode(): Int {
        return id;
    }


    /**
     * Evaluated once per instance, so a later setProduct does not change the cached measure.
     */
    private val caseMeasure: ProductMeasure? by lazy {
        this.getProduct()?.measure(ProductMeasureType.Case)
    }

    private val innerMeasure: ProductMeasure? by lazy {
        this.getProduct()?.measure(ProductMeasureType.Inner)
    }

    /**
     * Null when either measure is missing, either conversion factor is null, or the inner factor
     * is zero, which avoids dividing by zero. For example, case factor 24 and inner factor 6 give
     * 4.
     */
    val packsPerCase: Double? by lazy {
        var packsPerCase: Double? = null

        if (caseMeasure == null || innerMeasure == null) {
            return@lazy packsPerCase
        }

        val caseConvFactor = ProductManager.adjustedConvFactorWithProductMeasure(caseMeasure)
        val innerConvFactor = ProductManager.adjustedConvFactorWithProductMeasure(innerMeasure)

        if (caseConvFactor != null && innerConvFactor != null && innerConvFactor != 0.0) {
            packsPerCase = caseConvFactor / innerConvFactor
            println("caseConvFactor: $caseConvFactor, innerConvFactor: $innerConvFactor, packsPerCase: $packsPerCase")
        }

        return@lazy packsPerCase
    }

    /**
     * Falls back to "Inner" when there is no inner measure; any quantity other than exactly 1.0,
     * including 0, gets the plural form.
     */
    fun innerMeasureName(quantity: Double): String {
        var name = innerMeasure?.name ?: "Inner"

        if (quantity != 1.0) {
            name = PluralManager.pluralForMeasureName(name)
        }

        return name
    }

    /**
     * Items marked isPartialCase add to the inner total, all others to the case total, and each
     * item is also kept in the matching list.
     */
    fun totalMeasureQuantity(): MeasureQuantity {
        val measureQuantity = MeasureQuantity()

        for (item in getItems()) {
            if (item.isPartialCase) {
                measureQuantity.innerQuantity += item.quantity
                measureQuantity.innerScanItems.add(item)
            } else {
                measureQuantity.caseQuantity += item.quantity
                measureQuantity.caseScanItems.add(item)
            }
        }


        return measureQuantity
    }
}
