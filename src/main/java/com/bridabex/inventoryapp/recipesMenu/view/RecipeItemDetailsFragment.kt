/*
 * Shows the details of one recipe ingredient record, found by the key passed in the fragment
 * arguments. It lets the user pick among that ingredient's inventory product choices and lists
 * past deliveries of the chosen product with per-unit and total cost. onViewCreated loads the
 * record, recomputes its conversion inside a RealmService update, then runs setupViews,
 * setupRecyclerView and fillData in that order. fillData calls showDeliveryInfo, which refills the
 * shared deliveryInfo list that feeds deliveryInfoAdapter. A selection callback from the choices
 * adapter writes the new choice in a transaction, refreshes the screen and tells the hosting
 * activity to refresh.
 */
package com.bridabex.inventoryapp.recipesMenu.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.view.adapters.DeliveryInfoAdapter
import com.bridabex.inventoryapp.recipesMenu.view.adapters.InventoryItemsAdapter
import com.bridabex.inventoryapp.recipesMenu.view.model.DeliveryInfo
import com.bridabex.inventoryapp.recipesMenu.view.viewholders.InventoryItemSelectionCallback
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.BrandHeaderView
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implements InventoryItemSelectionCallback so the inventory choices adapter can report which
 * product the user picked.
 */
class RecipeItemDetailsFragment : BaseFragment(), InventoryItemSelectionCallback {

    private lateinit var inventoryItemsAdapter: InventoryItemsAdapter
    private lateinit var deliveryInfoAdapter: DeliveryInfoAdapter
    /**
     * Stays null when the argument key is missing or no record matches; each populating method
     * then does nothing.
     */
    private var productSection: RecipeProduct? = null
    /**
     * The same list instance is handed to DeliveryInfoAdapter, so showDeliveryInfo must clear and
     * refill it in place rather than replace it, or the adapter would keep showing the old list.
     */
    private val deliveryInfo = arrayListOf<DeliveryInfo>()

    companion object {
        // Stores the ingredient key in the arguments bundle, where onViewCreated reads it back
        // under INGREDIENT_SECTION_EXTRA.
        fun newInstance(ingredientKey: String): RecipeItemDetailsFragment {
            val fragment = RecipeItemDetailsFragment()
            val bundle = Bundle()
            bundle.putString(INGREDIENT_SECTION_EXTRA, ingredientKey)
            fragment.arguments = bundle
            return fragment
        }

        const val INGREDIENT_SECTION_EXTRA = "ingredientSection"
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.recipe_item_details_fragment, parent,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ingredientKey = arguments?.getString(INGREDIENT_SECTION_EXTRA)
        // The key may be null here; if the lookup returns nothing, only the action bar below is
        // set up and the detail views keep their layout defaults.
        productSection = RealmService.getInstance().find( "key",ingredientKey, RecipeProduct::class.java)
        if (productSection !== null) {
            // The conversion is recomputed inside an update transaction before any view reads the
            // conversion and unit-of-measure fields.
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    productSection?.findConversionForRecipeProduct()
                }
            })
            // Order matters: setupRecyclerView creates deliveryInfoAdapter, which showDeliveryInfo
            // (called from fillData) notifies, so fillData must not run first or the lateinit
            // adapter would throw.
            productSection?.let {
                setupViews()
                setupRecyclerView()
                fillData()
            }
        }
        // Runs whether or not the record was found, so the action bar and badge count are always
        // set up.
        initActionBar(requireContext(), view.findViewById(R.id.parentView))
    }

    @SuppressLint("SetTextI18n")
    private fun fillData() {
        productSection?.let {
            if (it.isDisabled) {
                requireView().findViewById<RelativeLayout>(R.id.disabledReasonSection).visibility = View.VISIBLE
                // The disabled reason and mapping trail are joined directly, with no separator
                // between them.
                requireView().findViewById<TextView>(R.id.disabledReason).text = "${it.disabledReason}${it.mappingTrail}"
            } else {
                requireView().findViewById<RelativeLayout>(R.id.disabledReasonSection).visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.conversion).text = Utilities.getUtilities().formatNumber(it.conversion, 1, 4)
            requireView().findViewById<TextView>(R.id.unitOfMeasure).text = it.uomName
            requireView().findViewById<TextView>(R.id.isDisabled).text = resolveString(if (it.isDisabled) R.string.yes else R.string.no)
            requireView().findViewById<TextView>(R.id.posIngredientName).text = it.product?.name ?: it.product?.itemDescription
            requireView().findViewById<TextView>(R.id.zyIngKey).text = it.product?.zyIngKey ?: "N/A"
            requireView().findViewById<TextView>(R.id.dcProductId).text = it.product?.distCenterProductId() ?: "N/A"
            requireView().findViewById<TextView>(R.id.inventoryItemId).text = it.product?.subExInventoryItemId?.toString() ?: "N/A"
            requireView().findViewById<TextView>(R.id.inventoryItem).text = productSection?.product?.name ?: "N/A"
            requireView().findViewById<TextView>(R.id.inventoryItemKey).text = productSection?.product?.key ?: "N/A"
            requireView().findViewById<TextView>(R.id.posIngredientName).text = productSection?.product?.subExIngredientName ?: "N/A"

            // With no product key there is nothing to match deliveries against, so the whole
            // delivery section is hidden.
            it.product?.key?.let { key ->
                showDeliveryInfo(key)
            } ?: run {
                requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.deliveryInfoTitle).visibility = View.GONE
                requireView().findViewById<View>(R.id.deliveryInfoHeader).visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView() {
        productSection?.let {
            inventoryItemsAdapter = InventoryItemsAdapter(requireContext(), it, this)
            requireView().findViewById<RecyclerView>(R.id.inventoryItemChoices).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.inventoryItemChoices).adapter = inventoryItemsAdapter
            requireView().findViewById<RecyclerView>(R.id.inventoryItemChoices).isNestedScrollingEnabled = false

            // The adapter gets the orientation at creation; onConfigurationChanged keeps it
            // current afterwards.
            deliveryInfoAdapter = DeliveryInfoAdapter(requireContext(), deliveryInfo, resources.configuration.orientation)
            requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).adapter = deliveryInfoAdapter
            requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).isNestedScrollingEnabled = false
        }
    }

    /**
     * Fills the fields that do not change when a different product choice is selected; fillData
     * handles the ones that do.
     */
    private fun setupViews() {
        requireView().findViewById<BrandHeaderView>(R.id.title).text = getString(R.string.recipe_details_title)
        productSection?.let {
            requireView().findViewById<TextView>(R.id.quantity).text = it.quantity.toString()
            requireView().findViewById<TextView>(R.id.isMandatory).text = resolveString(if (it.isMandatory) R.string.yes else R.string.no)
            requireView().findViewById<TextView>(R.id.posIngredientId).text = it.posIngredientId.toString()

            // The choices section appears only when there are at least two choices; with zero, one
            // or a null list there is nothing to choose between.
            if ((productSection?.productChoices?.size ?: 0) > 1) {
                requireView().findViewById<LinearLayout>(R.id.inventoryItemChoicesSection).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.inventoryItemChoicesSection).visibility = View.GONE
            }
            // The debug block is shown only when the application runs in debug mode.
            requireView().findViewById<LinearLayout>(R.id.debugInfo).visibility = if (!SubWayApplication.isDebugMode) View.GONE else View.VISIBLE
        }
    }

    private fun showDeliveryInfo(productKey: String) {
        // Month without padding, two-digit day, 12-hour clock with AM/PM marker, in the device
        // locale.
        val fdf = SimpleDateFormat("M/dd/yyyy, h:mm a", Locale.getDefault())
        // Keeps only Delivery-type inventories that contain at least one item for this product and
        // have an upload date; the result is null if the product, store or inventories chain is
        // null.
        val deliveries = productSection?.product?.store?.inventories?.filter { inventory ->
            inventory.typeRawValue == InventoryType.Delivery.type && inventory.inventoryItems.any {
                it.productKey == productKey
            } && inventory.uploadDate != null
        }

        if (deliveries.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.deliveryInfoTitle).visibility = View.GONE
            requireView().findViewById<View>(R.id.deliveryInfoHeader).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.deliveryInfoList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.deliveryInfoTitle).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.deliveryInfoHeader).visibility = View.VISIBLE
            // Cleared before rebuilding so repeated calls, such as after a new selection, do not
            // stack old rows.
            deliveryInfo.clear()
            for (delivery  in deliveries) {
                // uploadDate is non-null here because the filter above excluded inventories
                // without one.
                val date = fdf.format(delivery.uploadDate)
                // One delivery can hold several items for the same product, and each becomes its
                // own row.
                val items = delivery.inventoryItems.filter {
                    it.productKey == productKey
                }
                items.forEach { item ->
                    val quantity = item.quantity
                    var name = item.productMeasure?.name ?: "N/A"
                    val itemCost = item.mainProduct?.currentNetPrice() ?: 0.0
                    val caseUOM: UnitOfMeasure? = item.mainProduct?.measure(
                        ProductMeasureType.Case
                    )?.unitOfMeasure
                    // The ratio starts as the case unit's base conversion factor, but only when
                    // the main product defines a Case measure.
                    var uomRatio: Double? = if (item.mainProduct != null && caseUOM != null) {
                        caseUOM.baseConvFactor
                    }else {
                        null
                    }

                    // Worked example: case factor 24, item measured in a unit with factor 1, cost
                    // 48.0, quantity 3 gives ratio 24, divPrice 2.0 and totalCost 6.0. If the item
                    // itself is measured by the case, or there is no case measure, the ratio is 1
                    // and divPrice equals the full cost.
                    if (uomRatio != null) {
                        // A missing unit factor counts as 1.0, leaving the ratio at the full case
                        // factor.
                        val currentUOM = item.productMeasure?.unitOfMeasure?.baseConvFactor ?: 1.0
                        if (item.productMeasure?.type != ProductMeasureType.Case.value) {
                            uomRatio /= currentUOM
                            // A measure name of more than one space-separated word is replaced by
                            // the unit-of-measure description, or "N/A" if there is none.
                            if (name.trim().split(" ").size > 1) {
                                name = item.productMeasure?.unitOfMeasure?.desc ?: "N/A"
                            }
                        } else {
                            uomRatio = 1.0
                        }
                    } else {
                        uomRatio = 1.0
                    }
                    val divPrice = itemCost / uomRatio
                    // The total uses the per-unit price times the delivered quantity of this item.
                    val totalCost = divPrice * item.quantity
                    deliveryInfo.add(
                        DeliveryInfo(
                            date,
                            quantity,
                            name.toString(),
                            divPrice,
                            totalCost
                        )
                    )
                }
            }
            // Notifies the adapter of the whole data set at once because the list was rebuilt from
            // scratch.
            deliveryInfoAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The clicked position is saved as selectedProduct on a record queried fresh by key inside the
     * transaction, and the conversion is recomputed for the new choice. The adapter is then
     * redrawn, the activity is told to refresh, and fillData repaints the fields that depend on
     * the selection.
     */
    override fun onInventoryItemSelected(item: Product, position: Int) {
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                val currentSection =
                    realm.where(RecipeProduct::class.java)
                        .equalTo("key", productSection?.key ?: "")
                        .findFirst()

                currentSection?.selectedProduct = position
                currentSection?.findConversionForRecipeProduct()
            }
        })

        inventoryItemsAdapter.notifyDataSetChanged()
        (activity as? RecipeItemDetailsActivity)?.setShouldRefresh(true)
        fillData()
    }

    /**
     * Adds a badge count update after the base class has built the action bar.
     */
    override fun initActionBar(context: Context?, actionBar: LinearLayout?) {
        super.initActionBar(context, actionBar)
        updateBadgeCount()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The adapter exists only if a record was found and setupRecyclerView ran, so the check
        // avoids a lateinit access failure on a configuration change.
        if (::deliveryInfoAdapter.isInitialized) {
            deliveryInfoAdapter.setOrientation(newConfig.orientation)
        }
    }
}
