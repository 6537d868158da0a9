/*
 * Builds a popup of amount rows grouped into on-hand and order sections, each row with increment
 * and decrement buttons and a value label. A button click computes a list of RowChange entries,
 * which may carry into or borrow from rows above, and hands it to hostListener.willUpdate;
 * commitValues writes such a list into the amount lists and the labels. Labels are found again by
 * their Pair(onHand, type) tag, so makeOrderDetailSections must run before
 * refreshAboveCaseIndicators or commitValues, and the lateinit lists must be assigned before any
 * method reads them.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.getIDLocators
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton
import com.bridabex.inventoryapp.widgets.BrandLabelView
import java.util.Locale

open class BaseOrderAmountPopup(context: Context,
                                cancelable: Boolean = false,
                                open val hostListener: PopoverHostListener): Popup(context, cancelable) {

    lateinit var onHandAmountInfoList: List<OrderDetailAmountInfo>
    /**
     * Searched by commitValues for changes whose onHand flag is false; createOrderDetailAmountInfo
     * appends to it.
     */
    lateinit var orderAmountInfoList: MutableList<OrderDetailAmountInfo>
    /**
     * One title row per section, then one amount row per entry in list order; a row's index is
     * where its buttons' scans start.
     */
    lateinit var orderDetailSections: List<OrderDetailAmountSection>

    /**
     * Appends to linearContent without clearing it, so a second call adds a second copy of every
     * section.
     */
    fun makeOrderDetailSections(highlightOrders: Boolean, showSuggestedValues: Boolean = false) {
        orderDetailSections.forEach { section: OrderDetailAmountSection ->
            val sectionRow = LayoutInflater.from(context).inflate(R.layout.actionitem_section_title,
                linearContent, false)
            val sectionLabel = sectionRow.findViewById<TextView>(R.id.title)
            sectionLabel.text = if(section.onHand) resolveString(R.string.onhand) else resolveString(R.string.order)
            linearContent.addView(sectionRow)
            section.rows.forEachIndexed { rowIndex, orderDetailAmountInfo ->
                val row = LayoutInflater.from(context).inflate(R.layout.action_item_amount_row, linearContent, false)
                val bgColor = Brand.shared().color.invEntryIncDecButtonBackground
                val bdColor = Brand.shared().color.invEntryIncDecButtonBorder

                val incButton = row.findViewById<IncrementButton>(R.id.incrementButton)
                incButton.setButtonColor(bgColor, bdColor)
                // The description is the locator for the lowercased increment string, followed by
                // the on-hand locator only in on-hand sections.
                val locatorKey = (resolveString(R.string.increment))!!.lowercase(Locale.getDefault())
                val locator = getIDLocators()[locatorKey]
                val onHand = if(section.onHand) getIDLocators()[resolveString(R.string.onHand)] else ""
                incButton.contentDescription = "$locator$onHand"

                val decButton = row.findViewById<DecrementButton>(R.id.decrementButton)
                decButton.setButtonColor(bgColor, bdColor)
                val locatorkey1 = (resolveString(R.string.decrement))!!.lowercase(Locale.getDefault())
                val locatorDec = getIDLocators()[locatorkey1]
                val onHandDec = if(section.onHand) getIDLocators()[resolveString(R.string.onHand)] else ""
                decButton.contentDescription = "$locatorDec$onHandDec"


                val titleLabel = row.findViewById<TextView>(R.id.titleLabel)
                titleLabel.text = orderDetailAmountInfo.name

                val valueLabel = row.findViewById<BrandLabelView>(R.id.valueLabel)
                // Lookup key for refreshAboveCaseIndicators and commitValues; Pair compares by
                // value, so a newly built Pair with the same flag and type finds this label.
                val key = Pair(section.onHand, orderDetailAmountInfo.type)
                valueLabel.tag = key
                valueLabel.text = Utilities.getUtilities().formatNumber(orderDetailAmountInfo.amount, 2)
                valueLabel.contentDescription = if(section.onHand) resolveString(R.string.onHandValueLabel) else resolveString(R.string.orderValueLabel)

                if (highlightOrders && !section.onHand) {
                    valueLabel.setTextColor(Color.RED)
                }

                if(showSuggestedValues) {
                    val suggestedValueLabel = row.findViewById<TextView>(R.id.suggestedValueLabel)
                    suggestedValueLabel.visibility = View.VISIBLE
                    suggestedValueLabel.text = Utilities.getUtilities().formatNumber(0.0, 2)
                    suggestedValueLabel.contentDescription = if(section.onHand) resolveString(R.string.onHandSuggestedValueLabel)
                    else{
                        resolveString(R.string.orderSuggestedValueLabel)
                    }
                    suggestedValueLabel.text = Utilities.getUtilities().formatNumber(orderDetailAmountInfo.initialAmount, 2)
                }
                else{
                    val suggestedValueLabel = row.findViewById<TextView>(R.id.suggestedValueLabel)
                    suggestedValueLabel.visibility = View.GONE

                }




                // Increment always yields at least one change, so the host is called on every
                // click; no amount is changed here.
                incButton.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val list = computedIncrementOn(rowIndex, section)
                        hostListener.willUpdate(list)
                    }

                })

                // The list is empty when neither this row nor any row above has stock to give, and
                // then the host is not called.
                decButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val list = computedDecrementOn(rowIndex, section)
                        if (list.isNotEmpty()) {
                            hostListener.willUpdate(list)
                        }
                    }

                })

                linearContent.addView(row)
            }
        }
    }

    /**
     * Each type in orderAmountInfoList needs a label tagged Pair(false, type) already in
     * linearContent.
     */
    fun refreshAboveCaseIndicators(highlight: Boolean) {
        for (i in orderAmountInfoList) {
            val k = Pair(false, i.type)
            val label = linearContent.findViewWithTag<TextView>(k)
            label.setTextColor(if (highlight) Color.RED else Brand.shared().color.labelText)
        }
    }

    /**
     * d goes in the last constructor slot, the one createOrderDetailAmountInfo fills with 1.0.
     */
    fun caseOnlyAmountInfoWithDelta(ctx: Context, d: Double): OrderDetailAmountInfo {
        return OrderDetailAmountInfo(ProductMeasureType.Case, ctx.getString(R.string._case), 1.0, null, d)
    }

    /**
     * Both limits are truncated to whole numbers, so 12.9 shows as 12; the second line appears
     * only when dcImposedCaseLimit is non-null.
     */
    fun addCaseLimitFooter(caseLimit: Double, dcImposedCaseLimit: Double?) {
        var l = StringBuilder("")
            .append(
                resolveString(
                    R.string.configured_case_limit_s,
                    caseLimit.toInt()
                )
            )
            .toString()
        if (dcImposedCaseLimit != null) {
            l = StringBuilder(l).append(
                "\n" + resolveString(
                    R.string.dc_imposed_case_limit_s,
                    dcImposedCaseLimit.toInt()
                )
            )
                .toString()
        }
        if (!TextUtils.isEmpty(l)) {
            val row = LayoutInflater.from(context)
                .inflate(R.layout.actionitem_section_title, null)
            val textView = row.findViewById<TextView>(R.id.title)
            textView.maxLines = 4
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            textView.setTextColor(Brand.shared().color.sectionFooterText)
            textView.setTypeface(null, Typeface.NORMAL)
            textView.setPadding(5, 5, 5, 5)
            textView.text = l
            linearContent.addView(row)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        hostListener.onDismissed()
    }

    // Carries the increment over into the row above while the new amount reaches the row's aggregate factor
    private fun computedIncrementOn(index: Int, orderInfoSection: OrderDetailAmountSection): List<RowChange> {
        val infolist = orderInfoSection.rows
        var amount: Double
        var orderInfo: OrderDetailAmountInfo

        val list = mutableListOf<RowChange>()
        var scanIndex = index
        // Example: rows [Case 2, Pack 5], Pack delta 1 and aggregateFactor 6. At Pack, 5 + 1 = 6
        // is not below 6, so Pack becomes 0 and the scan moves to Case; index 0 always stops, so
        // Case becomes 3. Result: [Pack 0, Case 3], nearest row first.
        while (true) {
            orderInfo = infolist[scanIndex]

            val delta = orderInfo.delta
            amount = orderInfo.amount

            val newAmount = delta + amount
            val aggregatFactor = orderInfo.aggregateFactor
            // The index test runs first, so row 0's aggregateFactor is never read and may be null,
            // and row 0 has no ceiling.
            if (scanIndex <= 0 || newAmount < aggregatFactor!!) {
                break
            }

            list.add(RowChange(orderInfoSection.onHand, 0.0, orderInfo.type))

            scanIndex -= 1
        }

        // The stopping row adds its own delta to its own amount, not the clicked row's.
        val list1 = RowChange(orderInfoSection.onHand, amount + orderInfo.delta, orderInfo.type)

        list.add(list1)

        return list
    }

    // Borrows from the rows above when the current row cannot be decremented on its own
    private fun computedDecrementOn(index: Int, orderInfoSection: OrderDetailAmountSection): List<RowChange>{
        val list = mutableListOf<RowChange>()
        val infolist = orderInfoSection.rows
        var delta: Double
        var orderInfo: OrderDetailAmountInfo
        var scanIndex = index
        // Example: rows [Case 2, Pack 0], Pack delta 1 and aggregateFactor 6. Pack is empty and
        // Case has stock, so Pack refills to 6 - 1 = 5 and the scan moves up; Case drops to 2 - 1
        // = 1 and the scan ends. Result: [Pack 5, Case 1].
        while (true) {
            orderInfo = infolist[scanIndex]
            if (orderInfo.amount > 0) {
                delta = orderInfo.amount - orderInfo.delta
                // An amount below the delta, such as 0.5 with delta 1, is floored to 0 and the
                // step continues in the row above; at row 0 the scan ends.
                if (delta < 0) {
                    list.add(RowChange(orderInfoSection.onHand, 0.0, orderInfo.type))
                    if (scanIndex > 0) {
                        scanIndex -= 1
                        continue
                    }
                    break
                }
                list.add(RowChange(orderInfoSection.onHand, delta, orderInfo.type))
                break
            }
            if (scanIndex > 0) {
                // This row refills only when some row above has stock to give. Otherwise
                // it stays as it is and the scan moves up.
                if (infolist.subList(0, scanIndex).any { it.amount > 0 }) {
                    val caseOrStartingFactor = orderInfo.aggregateFactor
                    delta = caseOrStartingFactor!! - orderInfo.delta
                    list.add(RowChange(orderInfoSection.onHand, delta, orderInfo.type))
                }
                scanIndex -= 1
                continue
            }
            break
        }
        return list
    }

    /**
     * Each change updates the first entry whose type is the same reference, then the tagged label;
     * the label changes even when no entry matches.
     */
    fun commitValues(list: List<RowChange>) {
        for (rowChange in list) {

            val list1 = if (rowChange.onHand) onHandAmountInfoList else orderAmountInfoList
            var matchingOrderInfo: OrderDetailAmountInfo? = null

            for (orderDetailAmountInfo in list1) {
                if (orderDetailAmountInfo.type === rowChange.type) {
                    matchingOrderInfo = orderDetailAmountInfo
                    break
                }
            }
            val orderAmountInfo = matchingOrderInfo

            if (orderAmountInfo != null) {
                orderAmountInfo.amount = rowChange.newAmount
            }
            val view = linearContent.findViewWithTag<TextView>(Pair(rowChange.onHand, rowChange.type))
            val formattedAmount = Utilities.getUtilities().formatNumber(rowChange.newAmount, 2)
            view.text = formattedAmount
        }
    }

    /**
     * Entries must be added top row first: caseFactor is amount divided by the previous entry's
     * caseFactor, e.g. 24 / 12 = 2.0, and null for the first entry.
     */
    fun createOrderDetailAmountInfo(name: String, amount: Double, measureType: ProductMeasureType, caseOrStartingFactor: Double?, defaultFromIDN: Double?) {

        var caseFactor: Double? = null

        val lastOrderAmountInfo = if (orderAmountInfoList.size > 0) orderAmountInfoList[orderAmountInfoList.size - 1] else null
        lastOrderAmountInfo?.let {
            caseFactor = amount / it.caseFactor
        }

        val orderDetailAmountInfo = OrderDetailAmountInfo(measureType, name, amount, caseFactor, 1.0)
        // The amount parameter went only into the constructor; the amount property starts at
        // caseOrStartingFactor, or 0 when null.
        orderDetailAmountInfo.amount = caseOrStartingFactor ?: 0.0

        // makeOrderDetailSections shows initialAmount as the suggested value.
        orderDetailAmountInfo.initialAmount = defaultFromIDN ?: 0.0
        orderAmountInfoList.add(orderDetailAmountInfo)

    }

}
