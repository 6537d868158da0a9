/*
 * Binds one inventory list row that shows a product's image, its name with the invoice item
 * number, the invoice quantity, the counted case total and the extended price, and sends taps to a
 * ProductPriceInvoiceQuantityCallback. bind looks up the Product by id and then hands formatting
 * to private helpers: one for the price box, which is enabled only when showPrices is true, one
 * for the invoice text and its color, and one for the quantity box border. The quantity box is
 * visible only when the item has an invoice quantity. Its color and its click action both depend
 * on whether the callback finds a location item for this entry and product.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.extensions.isRoundedEqual
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ProductPriceInvoiceQuantityViewHolder(val rootView: View,
                                            val showPrices: Boolean,
                                            val callback: ProductPriceInvoiceQuantityCallback) : ProductPriceViewHolder(rootView) {
    val productImageView: ProductImageView = rootView.findViewById(R.id.productImage)
    val nameLabel: TextView = rootView.findViewById(R.id.productNameText)

    val quantityOverlayButton: RelativeLayout = rootView.findViewById(R.id.priceSummaryCaseBox)
    val quantityLabel: TextView = quantityOverlayButton.findViewById(R.id.casesText)
    val invoiceQuantityLabel: TextView = quantityOverlayButton.findViewById(R.id.invoiceCasesText)

    val extendedPriceOverlayButton: RelativeLayout = rootView.findViewById(R.id.priceSummaryPriceBox)
    val extendedPriceLabel: TextView = extendedPriceOverlayButton.findViewById(R.id.extendedPriceText)

    val context = SubWayApplication.appContext

    /**
     * Returns the label text and a color resource id that the caller resolves with ContextCompat.
     * With no invoice quantity it returns null text in light grey. If the ordered quantity exists
     * and differs, it returns "invoiced/ordered" in red; for example, invoice 3 and ordered 5 give
     * both values formatted and joined by a slash. Otherwise it returns the invoiced value alone
     * in light grey.
     */
    private fun invoiceQuantityText(ppItem: ProductPriceItem): Pair<String?, Int> {
        val invoiceQuantity = ppItem.invoiceQuantity
        val defaultColor = R.color.light_grey
        if (invoiceQuantity == null) {
            return Pair(null, defaultColor)
        }

        val invoiceOrderedQuantity = ppItem.invoiceOrderedQuantity
        val invoiceQuantityTextString = Utilities.getUtilities().localeTwoDecimalFormatter(invoiceQuantity)

        // Return the quantity and ordered quantity (red-colored) if there's a disparity
        if (invoiceOrderedQuantity != null && ProductPriceEntryViewHolder.isDifferentQuantity(invoiceOrderedQuantity, invoiceQuantity)) {
            val invoiceOrderedQuantityText = Utilities.getUtilities().localeTwoDecimalFormatter(invoiceOrderedQuantity)
            return Pair("$invoiceQuantityTextString/$invoiceOrderedQuantityText", R.color.red)
        }
        return Pair(invoiceQuantityTextString, defaultColor)
    }

    /**
     * borderColor is an actual color value, such as a Brand color, not a resource id; the drawable
     * gets a transparent color plus this one.
     */
    private fun roundCornerBoxDrawable(borderColor: Int): Drawable {
        return ImageUtils.makeRoundCornersDrawable(context, Color.TRANSPARENT, borderColor)
    }

    /**
     * Returns the n_a string when the price is null or prices are hidden, so a hidden price never
     * shows a currency value.
     */
    private fun textWithPrice(price: Double?): String {
        return if (price != null && this.showPrices)
            Utilities.getUtilities().localeCurrencyNumberFormatter(price)
        else
            context.getString(R.string.n_a)
    }

    /**
     * enabled controls both clickability and the background; resource id 0 removes the background,
     * so a disabled box shows no frame.
     */
    private fun updateExtendedNetPriceWithCell(price: Double, enabled: Boolean) {
        extendedPriceOverlayButton.isEnabled = enabled
        extendedPriceOverlayButton.isClickable = enabled
        extendedPriceLabel.text = textWithPrice(price)
        val buttonDrawableResId = if (enabled) R.drawable.price_summary_price_box_drawable else 0
        extendedPriceOverlayButton.setBackgroundResource(buttonDrawableResId)
    }

    /**
     * One color is used for both the box border and the label text. It is the normal label color
     * when caseTotal matches invoiceQuantity under isRoundedEqual at 8, and the warning color
     * otherwise. If there is no space in a location, the no-case-entry color replaces both.
     * Example: caseTotal 2.0, invoice 3.0 and space available gives the warning color.
     */
    private fun updateQuantityWithCell(caseTotal: Double, invoiceQuantity: Double, enabled: Boolean, hasSpaceInLocation: Boolean) {
        val quantityString = Utilities.getUtilities().localeTwoDecimalFormatter(caseTotal)

        val labelBorderColor: Int
        if (caseTotal.isRoundedEqual(invoiceQuantity, 8)) {
            labelBorderColor = Brand.shared().color.labelText
        } else {
            labelBorderColor = Brand.shared().color.deliveryQuantityWarningLabelText
        }
        val labelTextColor: Int = if (hasSpaceInLocation) labelBorderColor else Brand.shared().color.deliveryQuantityNoCaseEntryButtonBorder

        quantityOverlayButton.background = roundCornerBoxDrawable(labelTextColor)
        quantityOverlayButton.isEnabled = enabled
        quantityOverlayButton.visibility = View.VISIBLE

        quantityLabel.text = quantityString
        quantityLabel.setTextColor(labelTextColor)
        quantityLabel.visibility = View.VISIBLE
    }

    override fun bind(inflater: LayoutInflater, section: Int, row: Int, ppItem: ProductPriceItem) {
        // The lookup result is used as non-null, so the product id must exist in Realm.
        val product = RealmService.getInstance().find("id", ppItem.productId, Product::class.java)
        val caseTotal = ppItem.caseTotal
        val showPrices = this.showPrices

        // Any nonzero caseTotal, including a negative one, counts as having a case and shows the
        // checkmark.
        val hasCase = caseTotal != 0.0
        // Any flag value other than None counts as disabled.
        val disabled = product.disabled.toInt() != ProductDisabledFlags.None.rawValue()
        val options = ProductImageView.ProductImageOptions(product, disabled, false, false)
        productImageView.update(context, product, null, options)
        productImageView.setCheckmarkVisibility(hasCase)
        productImageView.setOnClickListener {
            this.callback.selectProduct(section, row)
        }

        // showPrices is passed as the enabled flag, so hiding prices also disables the box and
        // shows n_a.
        updateExtendedNetPriceWithCell(ppItem.extendedPrice, showPrices)
        if (showPrices) {
            extendedPriceOverlayButton.setOnClickListener {
                this.callback.extendedNetPriceClicked(ppItem)
            }
        }
        else {
            // The listener is cleared so that a row bound earlier with prices shown keeps no click
            // action.
            extendedPriceOverlayButton.setOnClickListener(null)
        }

        val params = extendedPriceLabel.layoutParams as RelativeLayout.LayoutParams
        // Anchor 0 removes the CENTER_VERTICAL rule from the label.
        params.addRule(RelativeLayout.CENTER_VERTICAL, 0)
        extendedPriceLabel.layoutParams = params

        // The name and the invoice label are updated on every bind; the quantity box is shown only
        // when the item has an invoice quantity.
        val productName = product.name
        val invoiceItemNumber = ppItem.invoiceItemNumber
        if (invoiceItemNumber != null) {
            nameLabel.text = "$productName ($invoiceItemNumber)"
        }
        else {
            nameLabel.text = productName
        }

        // The label is always visible; with no invoice quantity its text is null, so it shows
        // empty.
        invoiceQuantityLabel.visibility = View.VISIBLE
        val invoiceQuantityText = invoiceQuantityText(ppItem)
        invoiceQuantityLabel.text = invoiceQuantityText.first
        invoiceQuantityLabel.setTextColor(ContextCompat.getColor(context, invoiceQuantityText.second))

        // The quantity box is enabled only when prices are shown, and its color depends on the
        // location lookup.
        ppItem.invoiceQuantity?.let { invoiceQuantity ->
            // Check whether a location item exists for this entry and product
            val locationItem = this.callback.bestLocationItemForEntryWithProduct(ppItem, product)
            val hasSpaceInLocation = locationItem != null
            updateQuantityWithCell(caseTotal, invoiceQuantity, showPrices, hasSpaceInLocation)
        } ?: run {
            quantityOverlayButton.visibility = View.INVISIBLE
        }

        // The keyboard is dismissed before selecting, so an open text field does not stay focused
        // over the new selection.
        rootView.setOnClickListener {
            Utilities.dismissKeyboard(context, rootView)
            this.callback.selectProduct(section, row)
        }

        // The long-click listener is set only for licensed stores, and its return value comes from
        // startQNetActivity.
        if (StoreManager.currentStore().qualityNetLicensed) {
            rootView.setOnLongClickListener {
                this.callback.startQNetActivity(product)
            }
        }

        quantityOverlayButton.setOnClickListener {
            // The location item is looked up again at click time instead of reusing the bind-time
            // result. IndexPath takes the row first, then the section.
            val locationItem = this.callback.bestLocationItemForEntryWithProduct(ppItem, product)
            val hasSpaceInLocation = locationItem != null
            this.callback.quantityButtonAction(quantityOverlayButton, IndexPath(row, section), hasSpaceInLocation)
        }
    }
}
