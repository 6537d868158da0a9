/*
 * Shows a focusable popup with a case warning-limit count and increment, decrement and reset
 * controls. Each control runs inside a RealmService update: it writes the new number into the Case
 * measures of the product found by productId, mirrors it into the label and the given Row, and
 * then records a store-settings update through changeCaseWarningLimit. The constructor inflates
 * the layout and wires the listeners, so anchor can be called right after construction to measure
 * and show the window beside a view. The value field holds the last written limit, but increment
 * and decrement read their starting number back from the label text.
 */
package com.bridabex.inventoryapp.inventoryitemviews

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton
import com.bridabex.inventoryapp.widget.Row
import io.realm.Realm

internal class Popup(
        // the context
        internal var ctx: Context,
        // value at start
        private var value: Double,
        // value of reset title
        private val resetValue: Double,
        // layout inflater
        private val layoutInflater: LayoutInflater,
        // current product id
        private val productId: Int,
        // row that should be modified when changing value in popup
        private val row: Row
) {

    /**
     * Built once in init during construction, so anchor can dereference it without a check.
     */
    private var popupWindow: PopupWindow? = null

    internal lateinit var popupView: View
    private var valueLabel: TextView? = null
    private var resetLabel: TextView? = null
    private var incrementButton: IncrementButton? = null
    private var decrementButton: DecrementButton? = null
    private var rightArrow: ImageView? = null


    init {
        init()
    }

    /**
     * Looks the product up again only to put its key in the settings message. When there is no
     * current store, no settings update is made at all.
     */
    private fun changeCaseWarningLimit(limit: Double) {
        val product = RealmService.getInstance().find("id", productId, Product::class.java)
        val currentStore = StoreManager.currentStore()
        currentStore?.let {
            SettingsManager.updateStoreSettings(ctx, it.storeSettings, "Modified locations for product: " + product.key
                    + ", product caseLimit has become: " + limit, SettingsGroup(0), true, true, null)
        }
    }

    /**
     * The views must be found before the labels are filled and the listeners attached. The
     * PopupWindow is built last, around the fully prepared view.
     */
    private fun init() {
        // Inflate layout of the popup window
        popupView = layoutInflater.inflate(R.layout.action_item_amount, null)

        valueLabel = popupView.findViewById(R.id.valueLabel) as TextView
        resetLabel = popupView.findViewById(R.id.resetLabel) as TextView
        incrementButton = popupView.findViewById(R.id.incrementButton) as IncrementButton
        decrementButton = popupView.findViewById(R.id.decrementButton) as DecrementButton
        rightArrow = popupView.findViewById(R.id.right_arrow) as ImageView?

        valueLabel!!.setText(value.toInt().toString())
        resetLabel!!.setText(String.format(resolveString(R.string.reset_to_), resetValue.toInt()))
        valueLabel!!.setTextColor(Brand.shared().color.labelText)
        resetLabel!!.setTextColor(Brand.shared().color.labelText)

        initClickListener()

        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow!!.isFocusable = true
        // Gives the window a transparent background alongside making it focusable.
        popupWindow!!.setBackgroundDrawable(ColorDrawable())
    }

    private fun initClickListener() {
        // Sets each Case measure's assigned limit back to its own warningLimit. With several Case
        // measures, the label, row and value end up holding the last one. With none, value keeps
        // its previous number, but changeCaseWarningLimit still runs.
        resetLabel!!.setOnClickListener {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm?) {
                    val product = RealmService.getInstance().find("id", productId, Product::class.java)
                    for (measure in ProductManager.sortedEntryAllowedProductMeasures(product.measures)) {
                        if (measure.measureType() == ProductMeasureType.Case) {
                            valueLabel!!.setText(measure.warningLimit.toInt().toString())
                            row.setText(measure.warningLimit.toInt().toString())
                            measure.assignedWarningLimit = measure.warningLimit
                            value = measure.warningLimit
                        }
                    }
                    changeCaseWarningLimit(value)
                }
            })
        }

        // Takes the starting number from the label rather than from value, so the label must
        // always hold a plain integer. For example, a label of 4 becomes 5 in the label, the row,
        // every Case measure and value.
        incrementButton!!.setOnClickListener {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm?) {
                    var value = valueLabel!!.text.toString().toInt()
                    value += 1
                    valueLabel!!.text = "" + value
                    row.setText("" + value)

                    val product = RealmService.getInstance().find("id", productId, Product::class.java)
                    for (measure in ProductManager.sortedEntryAllowedProductMeasures(product.measures)) {
                        if (measure.measureType() == ProductMeasureType.Case) {
                            measure.assignedWarningLimit = value.toDouble()
                        }
                    }

                    // The local value shadows the field, so the field has to be assigned through
                    // this@Popup.
                    this@Popup.value = value.toDouble()
                    changeCaseWarningLimit(this@Popup.value)
                }
            })


        }

        decrementButton!!.setOnClickListener {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm?) {
                    var value = valueLabel!!.text.toString().toInt()
                    value -= 1
                    // Clamps at zero, so decrementing from 0 keeps 0 but still rewrites the
                    // measures and the store settings.
                    if (value < 0) {
                        value = 0
                    }
                    valueLabel!!.text = "" + value
                    row.setText("" + value)

                    val product = RealmService.getInstance().find("id", productId, Product::class.java)
                    for (measure in ProductManager.sortedEntryAllowedProductMeasures(product.measures)) {
                        if (measure.measureType() == ProductMeasureType.Case) {
                            measure.assignedWarningLimit = value.toDouble()
                        }
                    }

                    this@Popup.value = value.toDouble()
                    changeCaseWarningLimit(this@Popup.value)
                }
            })
        }
    }

    /**
     * Lines up the popup's right edge with the anchor's right edge and its vertical centre with
     * the anchor's centre. For example, an anchor at x 0 with width 300 and a popup 120 wide gives
     * x = 180. An anchor at y 100 with height 60 and a popup 40 high gives yOffset 20 and y 110,
     * so both centres sit at 130.
     */
    fun anchor(view: View, alignVertical: Int) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // UNSPECIFIED specs let the popup report its natural size before it is shown, which the
        // offsets below need.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // vertical offset that centers the popup on the anchor view
        val yOffset = view.getHeight() - popupView.getMeasuredHeight()

        val x = location[0] + view.getWidth() - popupView.measuredWidth
        val y = location[1] + yOffset / 2

        popupWindow!!.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
        val params = rightArrow!!.layoutParams as RelativeLayout.LayoutParams
        // The right margin is 30dp converted to pixels through density, for example 90px at
        // density 3.
        params.setMargins(0, popupView.measuredHeight / 2 - 6, (30 * view.resources.displayMetrics.density).toInt(), 0);
    }

}
