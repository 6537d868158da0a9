package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.extensions.isPortrait
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.CalculatorDelegate
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IncrementControlListener
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryView
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.ScrollDelegate
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.UpdateWeightsListener
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView
import com.bridabex.inventoryapp.widget.HorizontalScrollManager
import com.bridabex.inventoryapp.widget.ProductImageView

import androidx.core.content.ContextCompat

import info.hoang8f.android.segmented.SegmentedGroup

/**
 * View holder for a product price row with an expandable inventory/invoice entry view.
 */
class ProductPriceEntryViewHolder(private val rootView: View,
                                  private val showPrices: Boolean,
                                  private val allowHistoryAndEntry: Boolean,
                                  horizontalScrollManager: HorizontalScrollManager,
                                  private val callback: ProductPriceInvoiceQuantityCallback,
				                  private val incrementControlListener: IncrementControlListener,
				                  private val calculatorDelegate: CalculatorDelegate,
				                  private val updateWeightsListener: UpdateWeightsListener,
				                  private val scrollDelegate: ScrollDelegate): ProductPriceViewHolder(rootView), CommitQuantityObserver {

	// From entry portion of the row
	private val entryLayout: LinearLayout = rootView.findViewById(R.id.entryLayout)

	// From inventory list portion
	private val inventoryPriceRow: LinearLayout = rootView.findViewById(R.id.inventoryPriceRow)
	private val quantityOverlayButton: RelativeLayout = rootView.findViewById(R.id.priceSummaryCaseBox)
	
	private val inventoryEntryView: InventoryEntryView = rootView.findViewById(R.id.inventoryEntryView)

	private val productImageView: ProductImageView = rootView.findViewById(com.bridabex.GoVentory.R.id.productImage)
	private val nameLabel: TextView = rootView.findViewById(com.bridabex.GoVentory.R.id.productNameText)
	private val locationsSegmentedControl: SegmentedGroup = rootView.findViewById(R.id.locationsSegmentedControl)

	private val quantityLabel: TextView = quantityOverlayButton.findViewById(R.id.casesText)
	private val invoiceQuantityLabel: TextView = quantityOverlayButton.findViewById(R.id.invoiceCasesText)

	private val extendedPriceOverlayButton: RelativeLayout = rootView.findViewById(R.id.priceSummaryPriceBox)
	private val extendedPriceLabel: TextView = extendedPriceOverlayButton.findViewById(com.bridabex.GoVentory.R.id.extendedPriceText)
	private val pastQuantitiesScrollView: CustomHorizontalScrollView = rootView.findViewById(R.id.pastQuantitiesScrollView)
	private val pastQuantitiesLinearView: LinearLayout = rootView.findViewById(R.id.pastQuantitiesLinearView)

	private val context: Context = SubWayApplication.appContext

	init {
		entryLayout.setBackgroundColor(Brand.shared().color.invEntryPanelBackground)
		// Registers the past-quantities scroller with the shared manager passed into every holder.
		horizontalScrollManager.addClient(pastQuantitiesScrollView)
		// In portrait the calculator is attached through the callback.
		if (context.isPortrait) {
			// Attach calculator keyboard to inventory entry view
			callback.attachCalculator(inventoryEntryView)
		} else {
			// For landscape, we must also attach the inflated calculator portion of layout with the inventory entry cellView
			val calculatorContainerLayout = rootView.findViewById<RelativeLayout>(com.bridabex.GoVentory.R.id.calculatorContainer)
			// In landscape the calculator lives inside this row's own layout, so it is found here
			// and not supplied through the callback.
			inventoryEntryView.attachCalculator(calculatorContainerLayout, calculatorContainerLayout.findViewById(com.bridabex.GoVentory.R.id.CalcKeyboard))
		}
	}

	//--------------------------------------------
	// Private helpers
	//--------------------------------------------

	/**
	 * Bind inventoryEntryView
	 */
	private fun bindEntryView(inflater: LayoutInflater, item: ProductPriceItem) {
		//  Turn on showing inventory entry view.
		entryLayout.visibility = View.VISIBLE

		createLocationButtons(inflater, item)

		val locationId: Int = item.selectedLocationItemId
		val selectedLocation: LocationItem = RealmService.getInstance().find("id", locationId, LocationItem::class.java)
		val inv: Inventory = RealmService.getInstance().find("id", item.inventoryId, Inventory::class.java)
		reloadEntryView(inv, selectedLocation)
	}

	/**
	 * Create and configure segmented control buttons
	 */
	private fun createLocationButtons(inflater: LayoutInflater, ppItem: ProductPriceItem) {
		// Rows are recycled, so the previous item's buttons are cleared before this item's buttons
		// are added.
		locationsSegmentedControl.removeAllViews()

		for (locationItemId in ppItem.locationItemIds) {
			val locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem::class.java)
			val view = inflater.inflate(R.layout.segmented_control_button, locationsSegmentedControl, false)
			val radioButton = view as RadioButton
			radioButton.text = locationItem.location.name
			locationsSegmentedControl.addView(radioButton)

			val layoutParams = RadioGroup.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.inventory_radio_group_width), ViewGroup.LayoutParams.WRAP_CONTENT)
			radioButton.layoutParams = layoutParams

			// A null id in locationItemIds never matches, so that button starts unchecked.
			if (locationItemId != null && locationItemId == ppItem.selectedLocationItemId) {
				radioButton.isChecked = true
			}
			// The listener is attached only after the initial isChecked above, so pre-selecting
			// the saved location does not trigger a reload or locationChanged.
			radioButton.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
				override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
					// Load InventoryEntryCell with new location after an in-cell button change event
					if (isChecked) {
						val inventory: Inventory = RealmService.getInstance().find("id", ppItem.inventoryId, Inventory::class.java)
						// The pending entry is committed before the reload, so it is saved against
						// the location that was showing, not the newly checked one.
						inventoryEntryView.commitCurrentCell()
						reloadEntryView(inventory, locationItem)
						callback.locationChanged(ppItem, locationItem)
					}
				}
			})
		}
		// Segment styling is refreshed once, after the full set of buttons is in place.
		locationsSegmentedControl.updateBackground()
	}

	/**
	 * Reload the inventory entry view for a location item and wire its listeners.
	 */
	private fun reloadEntryView(inventory: Inventory, location: LocationItem) {
		// The listeners are reassigned on every reload, from both bind and a location change, so
		// the view always reports to this holder's delegates.
		inventoryEntryView.reloadWithLocationItem(inventory, location)
		inventoryEntryView.incrementControlListener = incrementControlListener
		inventoryEntryView.calculatorDelegate = calculatorDelegate
		inventoryEntryView.updateWeightsListener = updateWeightsListener
		inventoryEntryView.scrollDelegate = scrollDelegate
	}

	/**
	 * Formatted price, or n/a when there is no price or prices are hidden
	 */
	private fun textWithPrice(price: Double?): String {
		// Returns n/a when prices are hidden even if a price exists. For example, 12.5 with
		// showPrices false shows n/a.
		return if (price == null || !showPrices) {
			context.getString(R.string.n_a)
		} else {
			Utilities.getUtilities().localeCurrencyNumberFormatter(price)
		}
	}

	private fun updateExtendedNetPriceWithCell(extendedPrice: Double, enabled: Boolean) {
		extendedPriceOverlayButton.isEnabled = enabled
		extendedPriceOverlayButton.isClickable = enabled

		extendedPriceLabel.text = textWithPrice(extendedPrice)

		val extendedNetPriceBackgroundRes = if (enabled) {
			R.drawable.price_summary_price_box_drawable
		} else {
			// Resource 0 removes the background, so a disabled box shows no button outline.
			0
		}
		extendedPriceOverlayButton.setBackgroundResource(extendedNetPriceBackgroundRes)
	}

	private fun updateItemHistoryEntryCell(item: ProductPriceItem) {

		// Show quantity in top of overlay button
		quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(item.caseTotal)

		// Highlight the history in yellow for an abnormal quantity
		val historyBackgroundColor = if (item.isAbnormalQuantity) {
			// In parseColor's #AARRGGBB form, the leading 40 is alpha, about 25% opacity, so the
			// highlight tints rather than hides the history.
			Color.parseColor("#40fff200")
		} else {
			Color.TRANSPARENT
		}
		// Set on every bind, including the transparent case, so a recycled row does not keep a
		// previous item's highlight.
		pastQuantitiesScrollView.setBackgroundColor(historyBackgroundColor)

		// Show past quantities of item, if any
		pastQuantitiesLinearView.removeAllViews()

		val history = item.quantityHistory

		// Until history has loaded, one wider placeholder cell is shown instead of the
		// per-quantity cells.
		if (callback.historyLoaded()) {
			for (quantity in history) {
				pastQuantitiesLinearView.addView(
					ViewHolderCommon.createTextToAddInHorizontalScrollView(
						context,
						if (quantity != null) {Utilities.getUtilities().formatNumber(quantity)} else {context.getString(R.string.n_a)},
						R.dimen.regular_box_width ))
			}
		} else {
			pastQuantitiesLinearView.addView(ViewHolderCommon.createTextToAddInHorizontalScrollView(context, context.getString(R.string.loading_), R.dimen.wide_box_width ))
		}

	}

	//--------------------------------------------
	// Public interface
	//--------------------------------------------

	override fun bind(inflater: LayoutInflater, section: Int, row: Int, ppItem: ProductPriceItem) {
		val product = RealmService.getInstance().find("id", ppItem.productId, Product::class.java)

		val caseTotal = ppItem.caseTotal

		// The product is shown as disabled whenever any disabled flag is set, meaning the value
		// differs from None.
		val productImageOptions = ProductImageView.ProductImageOptions(product,
			product.disabled.toInt() != ProductDisabledFlags.None.rawValue(),
			false,
			false)

		productImageView.update(context, product, null, productImageOptions)

		// Showing checkmark if caseTotal != 0
		productImageView.setCheckmarkVisibility(caseTotal != 0.0)

		// Tapping the image selects the product
		productImageView.setOnClickListener { callback.selectProduct(section, row) }

		updateExtendedNetPriceWithCell(ppItem.extendedPrice, showPrices)
		if (showPrices) {
			// Tapping the extended net price notifies the callback
			extendedPriceOverlayButton.setOnClickListener { callback.extendedNetPriceClicked(ppItem) }
		} else {
			// Cleared so a recycled row does not keep a click handler bound to an earlier item.
			extendedPriceOverlayButton.setOnClickListener(null)
		}

		// Clear vertical centering of the price label
		var params = (extendedPriceLabel.layoutParams as RelativeLayout.LayoutParams)
		// A value of 0 removes the CENTER_VERTICAL rule. The params are then reassigned so the
		// change takes effect.
		params.addRule(RelativeLayout.CENTER_VERTICAL, 0)
		extendedPriceLabel.layoutParams = params

		// Textviews for cells
		nameLabel.text = product.name

		// Initialize quantity label
		quantityLabel.text = Utilities.getUtilities().localeTwoDecimalFormatter(caseTotal)
		// The color, visibility and background below are reset on every bind, because a recycled
		// row may carry state from another item.
		quantityLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
		quantityLabel.visibility = View.VISIBLE
		invoiceQuantityLabel.visibility = View.GONE
		// Reset background
		quantityOverlayButton.setBackgroundResource(0)
		quantityOverlayButton.visibility = View.VISIBLE

		// Show quantity history
		updateItemHistoryEntryCell(ppItem)

		if (ppItem.isExpanded) {
			// Highlight the selected row
			inventoryPriceRow.setBackgroundColor(Brand.shared().color.invListSelectedRow)
			// If ppItem is expanded, register as an observer of ProductPriceInvoiceQuantityCallback
			callback.attachObserver(adapterPosition, this)
			bindEntryView(inflater, ppItem)
		} else {
			inventoryPriceRow.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
			entryLayout.visibility = View.GONE
			// If ppItem is collapsed, remove observer from ProductPriceInvoiceQuantityCallback
			callback.detachObserver(adapterPosition, this)
		}

		// The keyboard is dismissed before toggling, so open input does not stay over a row that
		// is collapsing or expanding.
		rootView.setOnClickListener {
			Utilities.dismissKeyboard(context, it)
			if (allowHistoryAndEntry) {
				callback.toggleInventoryEntry(section, ppItem)
				inventoryEntryView.dismissKeyboard()
			} else {
				callback.selectProduct(section, row)
			}
		}

		// Long press launches QNet for licensed stores
		val store: Store = StoreManager.currentStore()
		if (store.qualityNetLicensed) {
			rootView.setOnLongClickListener { callback.startQNetActivity(product) }
		}

		// Quantity button action, flagged by whether a location item is available for entry
		quantityOverlayButton.setOnClickListener {
			// isOk is true only when a best location item exists for this product, and false when
			// the lookup returns null.
			val isOk = callback.bestLocationItemForEntryWithProduct(ppItem, product)?.let { true } ?: false
			callback.quantityButtonAction(quantityOverlayButton, IndexPath(row, section), isOk)
		}
	}


	//--------------------------------------------
	// CommitQuantityObserver protocol implementation
	//--------------------------------------------
	override fun commitQuantity() {
		SubwayLog.i("commitQuantity: committing current cell")
		// Commit the current cell and close the keyboard if it was committed
		if (this.inventoryEntryView.commitCurrentCell()) {
			this.inventoryEntryView.dismissKeyboard()
		}
	}

	override fun shouldEndEdit(): Boolean {
		return inventoryEntryView.shouldEndEdit()
	}

	/**
	 * isDifferentQuantity returns true only when quantity is positive, last is not negative, and
	 * the two differ. For example, (3, 0) gives true, while (3, 3), (0, 2) and (3, -1) give false.
	 */
	companion object {
		/**
		 * Calculate whether current quantity differs from last quantity
		 * @param quantity
		 * @param last quantity
		 * @return true if quantity is positive, last is not negative, and the two differ
		 */
		@JvmStatic
		fun isDifferentQuantity(quantity: Double, last: Double) = quantity > 0 && last >= 0 && quantity != last
	}

	// Checked equality based on the equality of the InventoryEntryView inside each ProductPriceEntryViewHolder
	override fun equals(other: Any?) = if (other is ProductPriceEntryViewHolder) {
		// Two holders are equal when their entry views are equal. Any other type falls back to
		// identity equality.
		inventoryEntryView.equals(other.inventoryEntryView)
	} else super.equals(other)


}
