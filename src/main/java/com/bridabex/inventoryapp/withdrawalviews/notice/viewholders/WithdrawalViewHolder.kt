/*
 * Fills one list row from a WithdrawalItem. bind sets the name and builds an HTML detail line
 * whose values take the brand label colour. It then sets a status label whose text, colour and
 * rounded outline depend on active, withdrawalId, submissionDate and deadlineDate. Active rows
 * pass taps to didSelectRow with the bound item. Inactive rows are greyed, hide the arrow and drop
 * the listener, so a recycled row does not keep the previous item's tap handler.
 */
package com.bridabex.inventoryapp.withdrawalviews.notice.viewholders

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.StringBuilder
import com.bridabex.inventoryapp.withdrawalviews.notice.models.WithdrawalItem

import java.util.Date

class WithdrawalViewHolder(
    val parent: View,
    private val didSelectRow: (WithdrawalItem) -> Unit
) : RecyclerView.ViewHolder(parent) {

    /**
     * Inserts a space after every comma for display, e.g. "0123,0456" becomes "0123, 0456"; text
     * that already has a space after a comma gains a second one.
     */
    private fun displayListFromList(s: String): String {
        return s.replace(",",", ")
    }

    fun bind(item: WithdrawalItem) {

        parent.findViewById<TextView>(R.id.nameLabel).text = item.name

        val builder
        = StringBuilder()

        val labelColor
        = Brand.colorString(Brand.shared().color.labelText)

        // Wraps each value in a font tag: the first %s takes the colour string, the second the
        // value text.
        val labelFormat
        = "<font color=\"%s\">%s</font>"

        // Kotlin inlines $labelFormat before formatting, so the arguments follow in order: the
        // colour, then the formatted creation date.
        builder.appendFormat(
            "Date: $labelFormat",
            labelColor,
            Gadgets.sharedGadgets().standardDateFormatter(item.creationDate)
        )
        // This format has three placeholders, filled in order by the product-code name, the colour
        // and spcNumber.
        builder.appendFormat(
            ", %s: $labelFormat",
            Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol),
            labelColor,
            item.spcNumber
        )
        builder.appendFormat(", GTIN(s): $labelFormat", labelColor, displayListFromList(item.gtinList))

        // fromHtml turns the font tags into coloured spans; without it the raw tags would show as
        // text.
        parent.findViewById<TextView>(R.id.detailLabel).text = Html.fromHtml(builder.toString())

        if(item.active) {
            // These state sets pair by index with colores: entry 0 is not pressed, entry 1 is
            // pressed. Every branch fills both entries with one colour, so pressing leaves the
            // text colour unchanged.
            val estados = arrayOf(
                intArrayOf(-android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_pressed)
            )

            var statusText: String
            var colores: IntArray
            var drawable: Drawable

            // A nonzero withdrawalId shows in progress or completed, chosen by whether
            // submissionDate is set; zero shows start.
            if(item.withdrawalId != 0) {

                if (item.submissionDate == null){
                    statusText = resolveString(R.string.in_progress)
                    val color = Brand.shared().color.withdrawalInProgressTint
                    colores = intArrayOf(color, color)
                    drawable = ImageUtils.makeRoundCornersDrawable(
                        parent.context,
                        Color.TRANSPARENT,
                        color
                    )
                } else {
                    statusText = resolveString(R.string.completed)
                    val color = Brand.shared().color.buttonBorder
                    colores = intArrayOf(color, color)
                    drawable = ImageUtils.makeRoundCornersDrawable(
                        parent.context,
                        Color.TRANSPARENT,
                        color
                    )
                }

            } else {
                statusText = resolveString(R.string.start)
                // En caso de que el plazo de retiro haya vencido pintar el botón con el color buttonTint.
                if (item.deadlineDate.before(Date())) {

                    val color = Brand.shared().color.buttonTint
                    colores = intArrayOf(
                        color,
                        color
                    )
                    drawable = ImageUtils.makeRoundCornersDrawable(
                        parent.context,
                        Color.TRANSPARENT,
                        color
                    )
                } else {
                    // When the deadline is not before the current time, including exactly now, the
                    // text and outline are red.
                    colores = intArrayOf(
                        Color.RED,
                        Color.RED
                    )
                    drawable = ImageUtils.makeRoundCornersDrawable(
                        parent.context,
                        Color.TRANSPARENT,
                        Color.RED
                    )
                }
            }

            parent.findViewById<TextView>(R.id.statusLabel).text = statusText

            val listaColores = ColorStateList(estados, colores)

            parent.findViewById<TextView>(R.id.statusLabel).setTextColor(listaColores)

            parent.findViewById<TextView>(R.id.statusLabel).setBackgroundDrawable(drawable)

            parent.findViewById<ImageView>(R.id.disclosureArrow).visibility = View.VISIBLE

            // The lambda captures this item, so each bind replaces the listener with one for the
            // current row.
            parent.setOnClickListener {
                didSelectRow(item)
            }
        } else {
            // El aviso no está activo: la fila no responde al toque
            parent.findViewById<TextView>(R.id.statusLabel).setText(R.string.inactive)
            // Resource 0 clears any rounded background left from an earlier active binding of this
            // recycled view.
            parent.findViewById<TextView>(R.id.statusLabel).setBackgroundResource(0)
            parent.findViewById<TextView>(R.id.statusLabel).setTextColor(ContextCompat.getColor(parent.context, R.color.grey))
            parent.findViewById<TextView>(R.id.statusLabel).isEnabled = false
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            parent.findViewById<ImageView>(R.id.disclosureArrow).visibility = View.INVISIBLE
            // Removes any listener set by an earlier active binding, so taps on this row do
            // nothing.
            parent.setOnClickListener(null)
        }

    }
}
