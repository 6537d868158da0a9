/*
 * A tag model field row is built entirely in code by the item factory, which makes a horizontal
 * LinearLayout and fills it with child views in a fixed order. allowUpdate is fixed when the
 * holder is created. Because RecyclerView reuses holders, bind sets every text, visibility and
 * listener again on each call, so nothing from a previous field remains. Drags go out through
 * DragCallback, and row taps and deletes go through ButtonsCallback.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.rfid.encoding.TagModel

/**
 * One field of a tag model: a color swatch, the field name, its size in bits and its fixed value
 * in the chosen radix. In sort mode a handle starts dragging the row; otherwise the row opens the
 * field and, when updates are allowed, a delete button removes it. Header rows are never dragged.
 */
class FieldViewHolder private constructor(
    private val row: LinearLayout,
    private val dragCallback: DragCallback,
    private val buttonsCallback: ButtonsCallback,
    private val allowUpdate: Boolean
) : RecyclerView.ViewHolder(row) {

    /**
     * These views are created in field initializers, which run before init adds them to the row in
     * this order.
     */
    private val swatch = View(row.context)
    private val nameText = TextView(row.context)
    private val valueText = TextView(row.context).apply { gravity = Gravity.END }
    private val deleteButton = ImageView(row.context).apply { setImageResource(R.drawable.delete_icon) }
    private val dragHandle = TextView(row.context).apply { text = "≡" }

    init {
        val density = row.resources.displayMetrics.density
        // The swatch is 8 dp wide and as tall as the row.
        row.addView(swatch, LinearLayout.LayoutParams((8 * density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT))
        // A width of 0 with weight 1 on both texts splits the remaining width equally between name
        // and value.
        row.addView(nameText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(valueText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(deleteButton)
        row.addView(dragHandle)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bind(field: TagModel.Field, fieldModel: TagModel.FieldModel, radix: RfidTagDesignerFragment.Radix, sortMode: Boolean) {
        swatch.setBackgroundColor(fieldModel.backgroundColor)
        // The number in brackets is the field length in bits.
        nameText.text = "${fieldModel.name} (${field.length})"
        valueText.text = field.fixedValue?.let { value ->
            when (radix) {
                // Binary is zero-padded to the field length, so a value of 5 in an 8-bit field
                // shows 00000101. Hex and decimal are not padded, so 255 shows as FF.
                RfidTagDesignerFragment.Radix.Binary -> value.toString(2).padStart(field.length, '0')
                RfidTagDesignerFragment.Radix.Hex -> value.toString(16).uppercase()
                RfidTagDesignerFragment.Radix.Decimal -> value.toString()
            }
        } ?: resolveString(R.string.n_a)

        // Only non-header fields get a drag handle, and only in sort mode.
        val movable = sortMode && field.type != TagModel.FieldType.Header
        dragHandle.visibility = if (movable) View.VISIBLE else View.GONE
        // The drag starts on the first touch down. Returning false leaves the touch unconsumed.
        dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) dragCallback.startDrag(this)
            false
        }
        // The delete button shows only when updates are allowed and sort mode is off.
        deleteButton.visibility = if (allowUpdate && !sortMode) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener { buttonsCallback.delete(field) }
        // In sort mode the click listener is removed, so tapping a row does not open the field
        // while rows are being reordered.
        row.setOnClickListener(if (sortMode) null else View.OnClickListener { buttonsCallback.fieldClicked(field, fieldModel) })
    }

    companion object {
        /**
         * The row fills the parent's width and wraps its content in height.
         */
        fun item(parent: ViewGroup, dragCallback: DragCallback, buttonsCallback: ButtonsCallback, allowUpdate: Boolean): FieldViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return FieldViewHolder(row, dragCallback, buttonsCallback, allowUpdate)
        }
    }
}
