/*
 * Shows one scanned product at one location as a list row, with its image, name, location,
 * quantity and a nested list of its tags. bind fills the row and builds a fresh child
 * ProductTagAdapter, while updateInner and forwardToSubAdapter reuse that adapter, so bind must
 * run first. Taps on the name, counts box, image, or a released touch on the tag list send
 * adapterPosition to the listener to toggle expansion, and setExpanded shows or hides the tag
 * list. The increment and decrement buttons send AddTag and RemoveLastTag actions for the bound
 * row to the handler.
 */
package com.bridabex.inventoryapp.rfid.scanInventory.viewholders.productViewholders

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryHomeViewModel.InputAction
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductTagAdapter
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton
import com.bridabex.inventoryapp.widget.ProductImageView
import kotlinx.android.synthetic.main.item_scanned_product.view.*
import java.text.DecimalFormat

class ScannedProductViewHolder(val rootView: View, val listener: ProductListener, val handler: (InputAction) -> Unit) : ListViewHolder<ScanProductLocationRow>(rootView), Expandable, Countable {
    companion object {
        fun create(parentView: ViewGroup, listener: ProductListener, handler: (InputAction) -> Unit): ScannedProductViewHolder {
            val layoutInflater = parentView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rootView = layoutInflater.inflate(com.bridabex.inventoryapp.R.layout.item_scanned_product, parentView, false)
            return ScannedProductViewHolder(rootView, listener, handler)
        }
    }

    /**
     * Assigned only in bindInner; calling updateInner or forwardToSubAdapter before any bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var productTagAdapter: ProductTagAdapter

    val context = rootView.context

    val incrementButton = rootView.findViewById<IncrementButton>(R.id.incrementButton)
    val decrementButton = rootView.findViewById<DecrementButton>(R.id.decrementButton)
    val locationText = rootView.findViewById<TextView>(R.id.locationText)
    /**
     * Keeps up to two decimals and drops trailing zeros, so 3.0 shows as "3" and 2.5 as "2.5";
     * grouping follows the default locale.
     */
    val quantityNumberFormatter = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
    }

    val productImageView = rootView.findViewById<ProductImageView>(R.id.productImageView)
    val countValue = rootView.findViewById<TextView>(R.id.countValue)

    val tagsRV = rootView.findViewById<RecyclerView>(com.bridabex.inventoryapp.R.id.tagsRV)

    init {
        val incButtonBackground = Brand.shared().color.invEntryIncDecButtonBackground
        val incButtonBorder = Brand.shared().color.invEntryIncDecButtonBorder
        incrementButton.setButtonColor(incButtonBackground, incButtonBorder)
        decrementButton.setButtonColor(incButtonBackground, incButtonBorder)
        locationText.setTextColor(Brand.shared().color.buttonTint)

        itemView.text.setOnClickListener {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is detached,
            // and it is passed on unchanged.
            listener.toggleProductExpandCollapse(adapterPosition)
        }

        // Only ACTION_UP is consumed, so a finished touch on the tag list toggles the row; every
        // other action returns false, leaving it to the RecyclerView's own handling.
        tagsRV.setOnTouchListener { _: View?, motionEvent: MotionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    listener.toggleProductExpandCollapse(adapterPosition)
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        itemView.countsBox.setOnClickListener {
            listener.toggleProductExpandCollapse(adapterPosition)
        }

        productImageView.setOnClickListener {
            listener.toggleProductExpandCollapse(adapterPosition)
        }
    }

    /**
     * A new layout manager and ProductTagAdapter are created on every bind, so the child list
     * never keeps state from the row this holder showed before recycling.
     */
    private fun bindInner(row: ScanProductLocationRow) {
        // Setup child adapter
        val layoutManager2 = LinearLayoutManager(context)
        tagsRV.layoutManager = layoutManager2
        productTagAdapter = ProductTagAdapter(handler)
        tagsRV.adapter = productTagAdapter

        // Bind sub adapter
        productTagAdapter.bind(row)
    }

    /**
     * setCount, setTotal, bind and updateInner all write the same countValue view, so whichever
     * runs last decides what is shown.
     */
    override fun setCount(count: Int) {
        itemView.countValue.text = count.toString()
    }

    fun setTotal(total : Double){
        itemView.countValue.text =  quantityNumberFormatter.format(total)
    }

    fun forwardToSubAdapter(action: ProductTagAdapter.Action) {
        productTagAdapter.process(action)
    }

    override fun setExpanded(expanded: Boolean) {
        if (expanded) {
            tagsRV.visibility = View.VISIBLE
            itemView.setBackgroundColor(Brand.shared().color.reportAltRowBackground)
        } else {
            // GONE rather than INVISIBLE, so a collapsed row takes no space for the tag list.
            tagsRV.visibility = View.GONE
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Refreshes an already bound row without recreating the child adapter; the button listeners
     * are replaced so their lambdas capture this newer row object.
     */
    fun updateInner(row: ScanProductLocationRow) : Unit{
        // Bind sub adapter
        productTagAdapter.bind(row)
        incrementButton.setOnClickListener {
            handler(InputAction.AddTag(row))
        }

        decrementButton.setOnClickListener {
            handler(InputAction.RemoveLastTag(row))
        }

        countValue.text = quantityNumberFormatter.format(row.totalCaseQuantity)
    }

    override fun bind(item: ScanProductLocationRow) {
        Log.d("diagnose_bind", "ScannedProductViewHolder.bind: $item")
        val product = item.product
        // TextUtils.isEmpty is true for both null and "", and either case falls back to the
        // placeholder image.
        if (!TextUtils.isEmpty(product.name)) {
            productImageView.updateWithProductSQLite(context, product, null, false)
            productImageView.setCheckmarkVisibility(false)
        } else {
            productImageView.updateWithPlaceholder(context)
        }

        val productName = product.name
        itemView.productNameText.text = productName
        itemView.productNameText.contentDescription = productName
        itemView.locationText.text = item.locationName
        countValue.text = quantityNumberFormatter.format(item.totalCaseQuantity)

        // Listeners are set again on each bind because holders are recycled; otherwise a button
        // would still send the row this holder showed earlier.
        incrementButton.setOnClickListener {
            handler(InputAction.AddTag(item))
        }
        decrementButton.setOnClickListener {
            handler(InputAction.RemoveLastTag(item))
        }


        // Visibility and background follow the row's stored expanded flag, so a recycled holder
        // never keeps the previous row's state.
        setExpanded(item.expanded)

        bindInner(item)
    }
}
