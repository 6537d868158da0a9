/*
 * Shows a ListingProductItem's case order limit in a ParLevelComponent row and reports edits
 * through hasChangedValue. bind looks up the Product by id to set the row image, fills the edit
 * field and installs two callbacks on the component. Text from the text-change callback and from
 * focus loss both go through changedValue. changedValue reports a value only when the text parses
 * and differs from the stored limit, or reports null when the text is empty.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders

import android.view.View
import android.widget.EditText

import com.bridabex.inventoryapp.orderviews.ParLevelComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.DecimalStringValidator
import com.bridabex.inventoryapp.utilities.Utilities

import java.util.Locale

class CaseQuantityViewHolder(val parent: ParLevelComponent, val hasChangedValue: (ListingProductItem, Double?) -> Unit):
    ListingViewHolder<ListingProductItem>(parent) {
    override fun bind(t: ListingProductItem) {
        val product = RealmService.getInstance()
            .find("id", t.id, Product::class.java)

        if (product != null) {
            parent.setProductImageView(product, false)
        }

        // A null or zero limit shows as an empty field rather than "0".
        val orderCaseLimit = t.orderCaseLimit
        parent.setEditTextValue(
            if(orderCaseLimit != null &&  orderCaseLimit.toDouble() != 0.0) Utilities.getUtilities().formatNumber(orderCaseLimit, 0, 2, Locale.getDefault(), false) else ""
        )

        parent.setProductTitle(t.productName)

        parent.setEditTextCallback(object: ParLevelComponent.OnEditTextChange {
            // Always reports null here, whatever the field holds, so listeners can get a null
            // before changedValue sends the parsed number.
            override fun editHasChanged(clearableEditText: View) {
                hasChangedValue(t, null)
            }

            override fun editHasLostFocus(hasFocus: Boolean, clearableEditText: View) {
                // Text is checked only when focus is lost, and it is trimmed first.
                if (!hasFocus) {
                    val text = (clearableEditText as EditText).text.toString()
                    val trimmedText = text.trim()
                    changedValue(t, trimmedText)
                }
            }
        })

        parent.setTextChangedCallback(object : ParLevelComponent.OnTextUpdated {
            override fun textChanged(text: String) {
                // This path passes the text untrimmed, unlike the focus-loss path.
                changedValue(t, text)
            }

        })
    }

    /**
     * Empty text gives null. If non-empty text fails validation, or parses to the current
     * orderCaseLimit, nothing is reported at all.
     */
    private fun changedValue(item: ListingProductItem, text: String) {
        val changedCaseQuantity = if (text.isNotEmpty()) DecimalStringValidator.validDecimalString(text) else null
        val originalValue = item.orderCaseLimit
        if (changedCaseQuantity != null && changedCaseQuantity != originalValue) {
            hasChangedValue(item, changedCaseQuantity)
        } else if (text.isEmpty()) {
            hasChangedValue(item, null)
        }
    }

    /**
     * A bind with a payload leaves the row as it is.
     */
    override fun bind(t: ListingProductItem, payload: Any) { }
}
