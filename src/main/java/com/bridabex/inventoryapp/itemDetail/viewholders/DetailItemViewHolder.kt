/*
 * Shows one scanned detail item as a list row: its quantity, an icon for how it was captured, and
 * a column of "key: value" labels built from its scan tag's fields. The companion's create
 * inflates the row layout and builds the holder, and bind is called each time a row is shown. Bind
 * gathers the details into an ordered list, clears the label container, then adds one styled label
 * per detail, or a single "no details" label if none were found. Tapping the row hands the current
 * scan tag, possibly null, to the callback. The number and date-time formatters live in the
 * companion, so every holder shares them.
 */
package com.bridabex.inventoryapp.itemDetail.viewholders

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.itemDetail.DetailItem
import com.bridabex.inventoryapp.itemDetail.DetailItemCallback
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.SharedDateFormatter

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class DetailItemViewHolder(itemView: View, val detailItemCallback: DetailItemCallback) : RowViewHolder<DetailItem>(itemView) {

    private val quantityLabel: TextView = itemView.findViewById(R.id.quantityLabel)
    private val kindImageView: ImageView = itemView.findViewById(R.id.kindImageView)
    private val detailLabelContainer: LinearLayout = itemView.findViewById(R.id.detailLabelContainer)
    private val context = itemView.context
    /**
     * Medium-style date in the device locale, used only for the GS1 item date.
     */
    val dateFormat: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

    /**
     * Splits the colours at key.length: key "Lot: " (5 chars) with value "A1" is black over 0..5
     * and label colour over 5..7.
     */
    private fun makeDetailLabel(key: String, value: String): TextView {
        val labelColor = Brand.shared().color.labelText

        val spannableString = SpannableString(key + value)
        spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 0, key.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(labelColor), key.length, key.length + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val view = TextView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.text = spannableString

        return view
    }

    override fun bind(row: DetailItem) {
        // Up to two decimals with no grouping, so 3.0 shows "3" and 1234.5 shows "1234.5".
        quantityLabel.text = decimalFormatter.format(row.quantity)
        var imageId: Int
        // MANUAL and BARCODE get their own icons; every other type falls through to the radio-wave
        // icon.
        when (row.type) {
            ScanItem.ItemType.MANUAL -> {
                imageId = R.drawable.ic_keyboard_black_48dp
            }
            ScanItem.ItemType.BARCODE -> {
                imageId = R.drawable.scan_barcode
            }
            else -> { // ScanItem.ItemType.RFID
                imageId = R.drawable.dot_radiowaves_left_and_right
            }
        }

        kindImageView.setImageDrawable(ImageUtils.tintDrawable(ContextCompat.getDrawable(context, imageId), Color.GRAY))
        val details = ArrayList<Pair<String, String>>()

        // Set again on every bind so a recycled view opens the scan tag of the row bound now, not
        // an earlier one.
        itemView.setOnClickListener {
            detailItemCallback.open(row.scanItem?.scanTag)
        }

        // All details come from the scan item; without one the list stays empty and the "no
        // details" label is shown.
        if (row.scanItem != null) {
            // The entered date is always the first detail; scanItem.date must be non-null or the
            // !! throws.
            row.scanItem!!.let { scanItem ->
                details.add(Pair(context.getString(R.string.entered), mediumDateTimeFormatter.format(scanItem.date!!)))
                // The remaining details need a scan tag, and the encoding is skipped when empty.
                scanItem.scanTag?.let { scanTag ->
                    if (scanTag.encoding.isNotEmpty()) {
                        details.add(Pair(context.getString(R.string.encoding), scanTag.encoding))
                    }

                    // The code is labelled EPC for RFID and Code for barcodes, and both need a
                    // non-null code; manual items add no code.
                    when (row.type) {
                        ScanItem.ItemType.RFID -> {
                            details.add((Pair(context.getString(R.string.epc), scanTag.code!!)))
                        }
                        ScanItem.ItemType.BARCODE -> {
                            details.add(Pair(context.getString(R.string.code), scanTag.code!!))
                        }
                        else -> {
                        }
                    }

                    // A GTIN that fails validation is still shown, under the product code label
                    // instead.
                    scanTag.gtin?.let { gtin ->
                        if (GTINTools.isValidGTIN(gtin)) {
                            details.add(Pair(context.getString(R.string.gtin), gtin))
                        } else {
                            details.add(Pair(context.getString(R.string.product_code), gtin))
                        }
                    }

                    scanTag.lotNumber?.let { lotNumber ->
                        details.add(Pair(context.getString(R.string.lot_number), lotNumber))
                    }

                    scanTag.serialNumber?.let { serialNumber ->
                        details.add(Pair(context.getString(R.string.serial_number), serialNumber))
                    }

                    // The item date is shown only when its date code maps to a known GS1
                    // application identifier and a date is present; the label is that identifier's
                    // display name.
                    scanTag.itemDateCode?.let {  itemDateCode ->
                        val aiCode = GS1AppIdCode.gs1AppIdCodeFromValue(itemDateCode)
                        if (aiCode != null) {
                            scanTag.itemDate?.let { itemDate ->
                                details.add(Pair(aiCode.displayName(), dateFormat.format(itemDate)))
                            }
                        }
                    }

                    // Net weight appears only when a unit is also set, formatted like quantity, so
                    // "2.000" shows "2".
                    scanTag.netWeight?.let { netWeight ->
                        val weight = netWeight.toDouble()
                        scanTag.netWeightUnit?.let { netWeightUnit ->
                            details.add(Pair("Net Weight (" + netWeightUnit + ")", decimalFormatter.format(weight)))
                        }
                    }
                }
            }
        }

        // The holder is reused across rows, so labels from the previous bind must go before new
        // ones are added.
        detailLabelContainer.removeAllViews()

        if (details.isNotEmpty()) {
            for (info in details) {
                val k = info.first
                val v = info.second
                // The ": " separator joins the key, so it is drawn black with the key.
                detailLabelContainer.addView(makeDetailLabel(k + ": ", v))
            }
        } else {
            val noDetailsString = context.getString(R.string.no_details)
            // With an empty key the whole message takes the label colour.
            detailLabelContainer.addView(makeDetailLabel("", noDetailsString))
        }
    }

    companion object {
        /**
         * Locale.US keeps '.' as the decimal mark whatever the device locale; created once on
         * first use.
         */
        private val decimalFormatter by lazy {
            (NumberFormat.getInstance(Locale.US) as DecimalFormat).also {
                it.maximumFractionDigits = 2
                it.minimumFractionDigits = 0
                it.isGroupingUsed = false
            }
        }
        val mediumDateTimeFormatter: SimpleDateFormat = SharedDateFormatter.specialMediumDateTimeFormatter()

        fun create(parent: ViewGroup, detailItemCallback: DetailItemCallback): DetailItemViewHolder {
            // The parent supplies layout params, but the view is not attached here (attachToRoot
            // is false).
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemView = layoutInflater.inflate(R.layout.detail_item_layout, parent, false)
            return DetailItemViewHolder(itemView, detailItemCallback)
        }
    }
}
