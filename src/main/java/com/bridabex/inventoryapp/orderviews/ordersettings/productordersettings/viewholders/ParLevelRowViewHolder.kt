/*
 * Binds a product's par levels into a ParLevelStackComponent, with one edit field per order
 * delivery day, or a single field when the list is empty. bind finds the fields as children of
 * parLevelLayout and expects child i to match orderDeliveryDays[i]. Each field is filled from the
 * item and then given a new TextWatcher. That watcher parses the trimmed text on every change and
 * sends a ViewHolderAction through action. Empty or unparsed text is sent as null.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders

import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.OrderDelivery
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelEditText
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelStackComponent
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.DecimalStringValidator
import com.bridabex.inventoryapp.utilities.Utilities

import java.util.Locale

class ParLevelRowViewHolder(val parent: ParLevelStackComponent, val orderDeliveryDays: List<OrderDelivery>, val action: (ViewHolderAction) -> Unit): ListingViewHolder<ListingProductItem>(parent)  {

    /**
     * Runs once per holder, so every later bind must use the same day list given here.
     */
    init {
        this.parent.setup(orderDeliveryDays)
    }

    /**
     * Reads the level by the day's orderDay value, not by the field's position in the layout.
     */
    private fun updateParLevel(textView: ParLevelEditText, productItem: ListingProductItem, orderDay: Int) {
        val parLevel = productItem.dowParLevels.get(orderDay)
        // Called before setText, and the new watcher is added only afterwards, so the value
        // written here is not sent back as an edit for this item.
        textView.removeTextChangedListener()
        textView.setText(
            if(parLevel != null &&  parLevel != 0.0) Utilities.getUtilities().formatNumber(parLevel, 0, 2, Locale.getDefault(), false) else ""
        )

        // The watcher captures this productItem and orderDay, which is why it is rebuilt on each
        // bind of a recycled holder.
        val textWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            // Fires on every keystroke, not only on commit, so a partly typed entry is sent too;
            // clearing the field sends a null value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var textViewValue = textView.text.toString().trim()
                var parLevelValue: Double? = if (textViewValue.isNotEmpty()) DecimalStringValidator.validDecimalString(textViewValue) else null
                action(ViewHolderAction.OrderDayParLevelChanged(productItem, orderDay, parLevelValue))
            }

        }

        textView.addTextChangedListener(textWatcher)
    }

    /**
     * Used when there are no delivery days: it shows the product-wide parLevel and sends
     * ProductParLevelChanged instead of a per-day action.
     */
    private fun updateParLevel(textView: ParLevelEditText, productItem: ListingProductItem) {
        val parLevel = productItem.parLevel
        textView.removeTextChangedListener()
        textView.setText(
            if(parLevel != null &&  parLevel != 0.0) Utilities.getUtilities().formatNumber(parLevel, 0, 2, Locale.getDefault(), false) else ""
        )

        val textWatcher = object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var textViewValue = textView.text.toString().trim()
                var parLevelValue: Double? = if (textViewValue.isNotEmpty()) DecimalStringValidator.validDecimalString(textViewValue) else null
                action(ViewHolderAction.ProductParLevelChanged(productItem, parLevelValue))
            }

        }

        textView.addTextChangedListener(textWatcher)
    }

    override fun bind(t: ListingProductItem) {
        val product = RealmService.getInstance()
            .find("id", t.id, Product::class.java)

        if (product != null) {
            parent.setProductImageView(product, false)
        }
        parent.setProductTitle(t.productName)

        // Each index selects a child field and each orderDay selects the stored level, so the two
        // lists must stay in the same order.
        if (orderDeliveryDays.isNotEmpty()) {
            orderDeliveryDays.forEachIndexed { index, orderDay ->
                val parLevelTextView = parent.findViewById<LinearLayout>(R.id.parLevelLayout).getChildAt(index)
                updateParLevel(parLevelTextView as ParLevelEditText, t, orderDay.orderDay)
            }
        } else {
            // With no delivery days only the first child is used.
            val parLevelTextView = parent.findViewById<LinearLayout>(R.id.parLevelLayout).getChildAt(0)
            updateParLevel(parLevelTextView as ParLevelEditText, t)
        }
    }

    /**
     * A bind with a payload changes nothing.
     */
    override fun bind(t: ListingProductItem, payload: Any) {
    }
}
