/*
 * Binds one product row of an invoice quantity list and its expandable detail panel. It loads the
 * Product from Realm by the row's productId and shows the image, the name, the invoice quantity,
 * the counted case total and the extended price. It can also show a nested list of scan rows. Taps
 * are passed to ProductPriceInvoiceQuantityCallback rather than handled here, so what the row
 * shows changes only when the owner binds it again. GeneralState decides whether prices are shown
 * and whether the product has a best location, and these two values set which boxes are enabled
 * and which colors appear. Instances come only from create, because the constructor is private.
 */
package com.bridabex.inventoryapp.inventorylist.viewholders

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags
import com.bridabex.inventoryapp.extensions.isRoundedEqual
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter.ProductPriceEntryViewHolder
import com.bridabex.inventoryapp.inventorylist.detail.ProductPriceInvoiceQuantityDetailAdapter
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ProductPriceInvoiceQuantityViewHolder
    private constructor(itemView: View, private val generalState: GeneralState,
                        private val callback: ProductPriceInvoiceQuantityCallback) : ItemViewHolder<ProductPriceRow>(itemView) {
    private val context = itemView.context
    private val productImageView: ProductImageView = itemView.findViewById(R.id.productImage)
    private val nameLabel: TextView = itemView.findViewById(R.id.productNameText)

    private val quantityOverlayButton: RelativeLayout = itemView.findViewById(com.bridabex.inventoryapp.R.id.quantitySummaryBox)
    private val quantityLabel: TextView = quantityOverlayButton.findViewById(com.bridabex.inventoryapp.R.id.casesText)
    private val invoiceQuantityLabel: TextView = quantityOverlayButton.findViewById(com.bridabex.inventoryapp.R.id.invoiceCasesText)

    private val extendedPriceOverlayButton: RelativeLayout = itemView.findViewById(com.bridabex.inventoryapp.R.id.priceSummaryBox)
    private val extendedPriceLabel: TextView = extendedPriceOverlayButton.findViewById(R.id.extendedPriceText)

    private val detail: FrameLayout = itemView.findViewById(com.bridabex.inventoryapp.R.id.detail)
    private val detailList: RecyclerView = itemView.findViewById(com.bridabex.inventoryapp.R.id.detailList)

    // Returns the invoice text and a color resource id. With invoiceQuantity 5 and
    // invoiceOrderedQuantity 6, if isDifferentQuantity reports them as different, the text is the
    // two formatted numbers joined by a slash and the color is red. If they match, or there is no
    // ordered quantity, only the invoice quantity shows, in light grey. With no invoice quantity
    // the text is null.
    private fun invoiceQuantityText(row: ProductPriceRow): Pair<String?, Int> {
        val invoiceQuantity = row.invoiceQuantity

        return if (invoiceQuantity != null) {
            val invoiceOrderedQuantity = row.invoiceOrderedQuantity
            val caseTotalString = Utilities.getUtilities().localeTwoDecimalFormatter(invoiceQuantity)
            return if (invoiceOrderedQuantity != null && ProductPriceEntryViewHolder.isDifferentQuantity(invoiceOrderedQuantity, invoiceQuantity))
                Pair("$caseTotalString/" + Utilities.getUtilities().localeTwoDecimalFormatter(invoiceOrderedQuantity), com.bridabex.inventoryapp.R.color.red)
            else Pair(caseTotalString, com.bridabex.inventoryapp.R.color.light_grey)
        }  else {
            Pair(null, com.bridabex.inventoryapp.R.color.light_grey)
        }
    }

    // borderColor is a color value, not a resource id, because updateQuantityWithCell passes Brand
    // colors straight in.
    private fun roundCornerBoxDrawable(borderColor: Int): Drawable {
        return ImageUtils.makeRoundCornersDrawable(context, 0, borderColor)
    }

    // Falls back to the n_a string when the price is null or prices are hidden, so a price is
    // never shown while showPrices is false, even when a value is passed.
    private fun textWithPrice(price: Double?): String {
        return if (price != null && generalState.showPrices)
            Utilities.getUtilities().localeCurrencyNumberFormatter(price)
        else
            context.getString(com.bridabex.inventoryapp.R.string.n_a)
    }

    // When disabled, the box is neither enabled nor clickable and its background resource is
    // cleared to 0, so it no longer looks tappable. bind passes showPrices as enabled, so a
    // disabled box also shows n_a through textWithPrice.
    private fun updateExtendedNetPriceWithCell(extendedNetPrice: Double, enabled: Boolean) {
        extendedPriceOverlayButton.isEnabled = enabled
        extendedPriceOverlayButton.isClickable = enabled
        extendedPriceLabel.text = textWithPrice(extendedNetPrice)

        extendedPriceOverlayButton.setBackgroundResource(if (enabled) com.bridabex.inventoryapp.R.drawable.price_summary_price_box_drawable else 0)
    }

    // The case total takes labelText when it equals receiveQuantity after rounding to 8 places,
    // and the warning color otherwise. A missing best location overrides both. For example,
    // caseTotal 3.0, receiveQuantity 4.0 and hasBestLocation true give the warning color. The
    // chosen color is used for both the border and the text.
    private fun updateQuantityWithCell(caseTotal: Double, receiveQuantity: Double, enabled: Boolean,
                                       hasBestLocation: Boolean) {
        val caseTotalString = Utilities.getUtilities().localeTwoDecimalFormatter(caseTotal)
        var colorRes = if (caseTotal.isRoundedEqual(receiveQuantity, 8)) Brand.shared().color.labelText
        else Brand.shared().color.deliveryQuantityWarningLabelText
        if (!hasBestLocation)
            colorRes = Brand.shared().color.deliveryQuantityNoCaseEntryButtonBorder
        quantityOverlayButton.background = roundCornerBoxDrawable(colorRes)
        quantityOverlayButton.isEnabled = enabled
        quantityOverlayButton.visibility = View.VISIBLE
        quantityLabel.text = caseTotalString
        quantityLabel.setTextColor(colorRes)
        quantityLabel.visibility = View.VISIBLE
    }

    // Expanded rows show the panel on the alternate background and get a fresh adapter over
    // scanItemRows on every call. Collapsed rows hide the panel and reset the background to
    // transparent, so a recycled holder does not keep a previous row's look.
    fun updateDetailView(ppItem: ProductPriceRow) {
        if (ppItem.expandDetail) {
            detail.visibility = View.VISIBLE
            itemView.setBackgroundColor(Brand.shared().color.reportAltRowBackground)

            // Update detail view
            val adapter = ProductPriceInvoiceQuantityDetailAdapter(ppItem.scanItemRows)
            detailList.adapter = adapter
            detailList.layoutManager = LinearLayoutManager(context)
            adapter.notifyDataSetChanged()
        } else {
            detail.visibility = View.GONE
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun bind(ppItem: ProductPriceRow) {
        // The result is used directly below, so each row's productId must match a stored Product.
        val product = RealmService.getInstance().find("id", ppItem.productId, Product::class.java)

        val caseTotal = ppItem.caseTotal
        // Any nonzero total counts, including a negative one, and it drives the image checkmark.
        val hasCases = caseTotal != 0.0

        // The product counts as disabled when its flags differ from ProductDisabledFlags.None in
        // any way.
        val disabled = product.disabled.toInt() != ProductDisabledFlags.None.rawValue()
        val options = ProductImageView.ProductImageOptions(product, disabled, false, false)

        // Product image
        productImageView.update(context, product, null, options)
        productImageView.setCheckmarkVisibility(hasCases)

        productImageView.setOnClickListener { callback.selectProduct(ppItem) }

        // Detail view
        updateDetailView(ppItem)

        // Open detail on row click
        itemView.setOnClickListener {
            Log.d("test", "itemView clicked")

            // Expansion lives in ppItem.expandDetail, so the toggle only shows once the callback's
            // owner rebinds the row and updateDetailView runs again.
            callback.toggleProductPriceItem(ppItem)
            Utilities.dismissKeyboard(context, it)
        }

        // Extended net price button
        updateExtendedNetPriceWithCell(ppItem.extendedPrice, generalState.showPrices)

        // The listener is set or cleared on every bind because holders are reused across rows.
        // Without clearing it, a row with prices hidden could fire a previous row's handler.
        if (generalState.showPrices) {
            extendedPriceOverlayButton.setOnClickListener {
                callback.extendedNetPriceClicked(ppItem)
            }
        } else { // Reset touch listener
            extendedPriceOverlayButton.setOnClickListener(null)
        }

        // Stop centering the extended price label vertically
        val layoutParams = extendedPriceLabel.layoutParams as RelativeLayout.LayoutParams
        // A value of 0 removes the CENTER_VERTICAL rule. The params are then assigned back so the
        // change takes effect.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0)

        extendedPriceLabel.layoutParams = layoutParams

        val invoiceQuantity = ppItem.invoiceQuantity
        // The name, the invoice label and the quantity box are updated only when the row has an
        // invoice quantity; otherwise this bind leaves them untouched.
        if (invoiceQuantity != null) {
            // Product name
            var productName = product.name
            val itemNumber = ppItem.invoiceItemNumber

            // The invoice item number is added in parentheses, so "Widget" with item number 42
            // reads "Widget (42)".
            if(itemNumber != null) {
                productName = "$productName ($itemNumber)"
            }
            nameLabel.text = productName

            // Invoice quantity label
            invoiceQuantityLabel.visibility = View.VISIBLE
            val (invoiceText, colorRes) = invoiceQuantityText(ppItem)
            invoiceQuantityLabel.text = invoiceText
            invoiceQuantityLabel.setTextColor(ContextCompat.getColor(context, colorRes))

            // Update quantity overlay label
            val hasBestLocation = generalState.bestLocationItemForEntryWithProduct(ppItem, product) != null

            // showPrices is used as the enabled flag for the quantity box as well as the price
            // box.
            updateQuantityWithCell(caseTotal, invoiceQuantity, generalState.showPrices, hasBestLocation)
        }

        // Q-Net button
        val store = StoreManager.currentStore()
        // The long press opens the Q-Net activity for this product only when the current store is
        // licensed for it.
        if (store.qualityNetLicensed) {
            itemView.setOnLongClickListener {
                callback.startQNetActivity(product)
            }
        }

        // Quantity
        quantityOverlayButton.setOnClickListener {
            // The best location is checked again at tap time, so the callback gets the state as it
            // is when clicked, not as it was at bind.
            val hasBestLocation = generalState.bestLocationItemForEntryWithProduct(ppItem, product) != null

            callback.incrementInvoiceQuantity(ppItem, hasBestLocation)
        }
    }

    companion object {
        /**
         * Inflates with the parent but attachToRoot false, so the layout params come from the
         * parent and the RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup, generalState: GeneralState,
                   productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback): ProductPriceInvoiceQuantityViewHolder {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.
            inflate(com.bridabex.inventoryapp.R.layout.new_invoice_list_invoice_quantity_child_row, parent, false)

            return ProductPriceInvoiceQuantityViewHolder(view, generalState, productPriceInvoiceQuantityCallback)
        }
    }
}
