/*
 * Shows a product image and title followed by one par-level input per order day, each hinted with
 * that day's short weekday name. With no order days it shows a single input hinted with the "n/a"
 * string instead. `canModify` enables or disables the title at once, but each input copies its
 * value only when created. Set it before `setup` for the inputs to match.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.OrderDelivery
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.ProductImageView

class ParLevelStackComponent(context: Context) : RelativeLayout(context) {
    val parentView: RelativeLayout
    /**
     * The setter touches only the title view; inputs that already exist keep the enabled state
     * they were created with.
     */
    var canModify: Boolean = false
        set(value) {
            val productTitleEditText = findViewById<TextView>(R.id.productTitle)
            productTitleEditText.isEnabled = value

            field = value
        }
    
    init {
        parentView = LayoutInflater.from(context).inflate(R.layout.par_level_stack_component, this, false) as RelativeLayout
        addView(parentView)
    }

    private fun addEditText(hintText: String) : ParLevelEditText {
        // Inflating against `parLevelLayout` without attaching gives the view `LinearLayout`
        // layout params, which the cast below relies on once it is added.
        val parLevelTextEdit = LayoutInflater.from(context).inflate(R.layout.product_order_settings_par_level_edit_text, findViewById<LinearLayout>(R.id.parLevelLayout), false) as ParLevelEditText
        parLevelTextEdit.hint = hintText
        parLevelTextEdit.setTextColor(Brand.shared().color.labelText)
        parLevelTextEdit.isEnabled = this.canModify
        findViewById<LinearLayout>(R.id.parLevelLayout).addView(parLevelTextEdit)

        val params = parLevelTextEdit.layoutParams as LinearLayout.LayoutParams
        params.width = Utilities.getUtilities().convertDpToPixel(56f, context).toInt()
        params.height = Utilities.getUtilities().convertDpToPixel(32f, context).toInt()
        // Every input, including the first, gets the 4dp left margin.
        params.leftMargin = Utilities.getUtilities().convertDpToPixel(4f, context).toInt()
        return parLevelTextEdit
    }

    fun setProductImageView(product: Product, checked: Boolean) {
        // The same id is looked up both as a plain `ImageView` and as a `ProductImageView`, so the
        // view in the layout must be a `ProductImageView`.
        findViewById<ImageView>(R.id.productImageView).visibility = View.VISIBLE
        findViewById<ProductImageView>(R.id.productImageView).setCheckmarkVisibility(false)
        findViewById<ProductImageView>(R.id.productImageView).updateWithProduct(context, product, null, checked)
    }

    fun setProductTitle(title: String) {
        val productTitleTextView = findViewById<TextView>(R.id.productTitle)
        productTitleTextView.text = title
    }

    fun setup(orderDays: List<OrderDelivery>) {
        val dayValues: List<String> = DayOfWeek.shortLocalizedNames()

        if (orderDays.isNotEmpty()) {
            for (day in orderDays) {
                // Each `orderDay` must be a valid index into the short weekday names.
                addEditText(dayValues[day.orderDay])
            }
        } else {
            // An empty list still yields one input, so the row is never left without a field.
            addEditText(resolveString(R.string.n_a))
        }
    }
}
