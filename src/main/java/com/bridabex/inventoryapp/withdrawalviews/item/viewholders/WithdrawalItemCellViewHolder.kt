/*
 * Fills a withdrawal item row in three parts: a quantity-and-measure label, a comma-joined details
 * line built as HTML with colored values, and a status icon with optional messages chosen by the
 * withdrawn status. Details come from the item's match info, where each non-empty field adds one
 * fragment and the date is only shown if it parses as yyMMdd. Message labels are reset before the
 * status branch so that values from a previously bound item do not linger.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.StringBuilder
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class WithdrawalItemCellViewHolder (val parent: View
) : WithdrawalItemViewHolder(parent) {

    /**
     * Builds a fresh yyMMdd formatter on each call and returns the parsed Date, or null when parse
     * throws a ParseException (the stack trace is printed and the caller then skips the date).
     */
    private fun caseDateTimeFormat(dateString: String): Date? {
        val dateFormat = SimpleDateFormat("yyMMdd", Locale.US)
        var returnValue: Date? = null
        try {
            returnValue = dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return returnValue
    }


    /**
     * Items of any other type leave the row untouched.
     */
    override fun bind(item: ListItem) {
        if (item is WithdrawalRow.WithdrawalItemCell) {
            val sb = StringBuilder()

            val quantity = item.quantity
            val measure = item.productMeasure
            val measureType = item.measureType
            val matchInfo = item.matchInfo
            val dateTypeName = item.dateTypeName
            val withdrawnStatus = item.withdrawnStatus
            val withdrawnMessage = item.withdrawnMessage
            val matchMessage = item.matchMessage

            // Quantity text is the formatted number, or "?" when null. The measure name prefers
            // productMeasure, then measureType, then the Unknown string, and a null quantity is
            // passed to the naming call as 0.0; for example, a null quantity with a known measure
            // gives "? " followed by the name for 0.0.
            var qmString = String.format(
                "%s %s",
                if (quantity != null) Utilities.getUtilities().formatNumber(quantity) else "?",
                if (measure != null) ProductManager.nameForProductMeasure(measure, quantity ?: 0.0) else if (measureType != null) ProductManager.name(
                    measureType,
                    quantity ?: 0.0
                ) else resolveString(R.string.Unknown)
            )

            // Fragments are added in a fixed order: product code, GTIN, lot code, date. Each uses
            // the pattern label, colon, then the value wrapped in a font tag with the brand label
            // color.
            var details = ArrayList<String>()
            if (matchInfo.spcNumber.isNotEmpty()) {
                val temp = String.format(
                    "%s: <font color=\"%s\">%s</font>",
                    Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol),
                    Brand.colorString(Brand.shared().color.labelText),
                    matchInfo.spcNumber
                )
                details.add(temp)
            }

            if (matchInfo.gtin.isNotEmpty()) {
                val temp = String.format(
                    "GTIN: <font color=\"%s\">%s</font>",
                    Brand.colorString(Brand.shared().color.labelText),
                    matchInfo.gtin
                )
                details.add(temp)
            }

            if (matchInfo.lotCode.isNotEmpty()) {
                val temp = String.format(
                    "Lot Code: <font color=\"%s\">%s</font>",
                    Brand.colorString(Brand.shared().color.labelText),
                    matchInfo.lotCode
                )
                details.add(temp)
            }

            // A non-empty date that fails to parse adds no fragment, rather than showing the raw
            // string.
            if (matchInfo.date.isNotEmpty()) {
                val date = caseDateTimeFormat(matchInfo.date)
                if (date != null) {
                    val temp = String.format(
                        "%s: <font color=\"%s\">%s</font>",
                        dateTypeName ?: resolveString(R.string.date),
                        Brand.colorString(Brand.shared().color.labelText),
                        Gadgets.sharedGadgets().standardDateFormatter(date)
                    )
                    details.add(temp)
                }
            }

            // With only GTIN and lot code present, the joined text reads "GTIN: …, Lot Code: …",
            // each value inside its font tag.
            if (details.isNotEmpty() == true) {
                sb.appendString(TextUtils.join(", ", details))
            }

            parent.findViewById<TextView>(R.id.quantityAndMeasureLabel).text = qmString

            // detailsLabel is cleared when no detail exists. Html.fromHtml turns
            // the font tags into colored text.
            if (sb.toString().isNotEmpty()) {
                parent.findViewById<TextView>(R.id.detailsLabel).text = Html.fromHtml(sb.toString())
            } else {
                parent.findViewById<TextView>(R.id.detailsLabel).text = ""
            }

            // Both message labels are reset here; only the REMOVE branch can make the withdrawn
            // label visible again.
            parent.findViewById<TextView>(R.id.withdrawnMessageLabel).visibility = View.GONE
            parent.findViewById<TextView>(R.id.matchingMessageLabel).text = ""
            // Show a status icon for the withdrawn status.
            when (withdrawnStatus) {
                // KEEP shows the face icon and, if a match message exists, shows it in the brand
                // label color.
                WithdrawnStatus.KEEP -> {
                    parent.findViewById<ImageView>(R.id.statusImage).setBackgroundResource(R.drawable.face)
                    matchMessage?.let { matchMessage ->
                        parent.findViewById<TextView>(R.id.matchingMessageLabel).setTextColor(Brand.shared().color.labelText)
                        parent.findViewById<TextView>(R.id.matchingMessageLabel).text = matchMessage
                    }
                }
                // REMOVE shows the warning icon. The withdrawn message and the red "WARNING-style"
                // line (the warning string upper-cased in the US locale, a colon, then the
                // message) appear only when matchMessage is non-null; otherwise only the icon
                // changes.
                WithdrawnStatus.REMOVE -> {
                    parent.findViewById<ImageView>(R.id.statusImage).setBackgroundResource(R.drawable.matching_warning)
                    matchMessage?.let { matchMessage ->
                        parent.findViewById<TextView>(R.id.withdrawnMessageLabel).text = withdrawnMessage
                        parent.findViewById<TextView>(R.id.withdrawnMessageLabel).visibility = View.VISIBLE
                        parent.findViewById<TextView>(R.id.matchingMessageLabel).setTextColor(Color.RED)
                        parent.findViewById<TextView>(R.id.matchingMessageLabel).text = String.format("%s: %s", resolveString(R.string.warning).uppercase(
                            Locale.US), matchMessage)
                    }
                }
                // UNKNOWN sets the question-mark icon. For any other status, the status image
                // keeps whatever background it already had.
                WithdrawnStatus.UNKNOWN -> {
                    parent.findViewById<ImageView>(R.id.statusImage).setBackgroundResource(R.drawable.white_question_mark)
                }
                else -> {
                }
            }
        }
    }
}
