/*
 * Rebuilds the barcode section of a ScanAssignTagsPageFragment page each time the view model's
 * ShowBarcodeInfo changes. The LinearLayout holding the section header is the shared state: every
 * view between the header and the update button row is removed, then one text row and divider per
 * detail row, plus an optional product row and divider, are inserted into that gap. A null value
 * hides the header and the button row instead. After a build it wires the update, next and
 * update-and-next buttons to listeners that hold this observer, and the shown info where needed,
 * and queues a scroll on the root scroll view.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.rfid.assigntags.listeners.ClearAndMoveNextClick
import app.rfid.assigntags.listeners.ScrollToBottomRunnable
import app.rfid.assigntags.listeners.UpdateBarcodeInfoClick
import app.rfid.assigntags.listeners.UpdateClearAndMoveNextClick
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.newpopup.toPx
import com.bridabex.inventoryapp.widget.ProductImageView
import com.bridabex.inventoryapp.widget.Row
import com.bridabex.inventoryapp.widgets.BrandLabelView
import com.bridabex.inventoryapp.widgets.BrandSectionView

/**
 * Holds the fragment so it can look up its views and read host and productImageOption, which both
 * go through requireView and the fragment's fields.
 */
class BarcodeInfoObserver(
    val fragment: ScanAssignTagsPageFragment
):Observer<ScanAssignTagsPageViewModel.ShowBarcodeInfo?> {
    override fun onChanged(info: ScanAssignTagsPageViewModel.ShowBarcodeInfo?) {
        // If the header's parent is not a LinearLayout, apply is skipped and nothing changes, not
        // even the hiding done for a null value.
        val container = fragment.requireView().findViewById<BrandSectionView>(R.id.barcodeSectionHeader).parent as? LinearLayout

        container?.apply {
            //detach previous data views

            val startIndex = this.indexOfChild(fragment.requireView().findViewById<BrandSectionView>(R.id.barcodeSectionHeader)) + 1
            // New rows go in right after the header, in the same slots the old ones are removed
            // from.
            var currentIndex = startIndex

            // removeView shifts later children down, so currentIndex stays on the same slot. For
            // example, with children [header, rowA, divA, updateRow], startIndex is 1: rowA and
            // divA are removed, and the loop stops when updateRow reaches index 1. Without an
            // update row it clears everything to the end.
            while(currentIndex < childCount) {
                val currentView = getChildAt(currentIndex)

                if (currentView == fragment.requireView().findViewById<LinearLayout>(R.id.updateButtonRow)) break

                removeView(currentView)
            }

            // apply is inline, so this return leaves onChanged. The old rows are already gone, so
            // the section ends up empty and hidden.
            if (info == null) {
                fragment.requireView().findViewById<BrandSectionView>(R.id.barcodeSectionHeader).visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(R.id.updateButtonRow).visibility = View.GONE
                return
            }

            fragment.requireView().findViewById<BrandSectionView>(R.id.barcodeSectionHeader).visibility = View.VISIBLE

            for (infoItem in info.detailRows) {
                val infoRow = Row(context)
                infoRow.setRowType(Row.SIRowType.SIRowTypeText)
                infoRow.setTitle(infoItem.title)
                infoRow.setText(infoItem.value)
                // Rows that cannot be updated are disabled and drawn in grey instead of the brand
                // label color.
                infoRow.setEnabled(infoItem.canUpdate)
                infoRow.setTextColor(
                    (
                            if (infoItem.canUpdate) Brand.shared().color.labelText
                            else Color.GRAY))
                // Post-incrementing keeps each new view just before the update button row and in
                // list order.
                addView(infoRow, currentIndex++)

                val divider = View(fragment.context)
                divider.setBackgroundColor(Color.LTGRAY)
                addView(divider, currentIndex++)
                (divider.layoutParams as LinearLayout.LayoutParams).run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 1.toPx()
                    leftMargin = 16.toPx()
                }
            }

            val product = info.product

            if (product != null) {
                val productRowView = fragment.layoutInflater.inflate(R.layout.item_product, this, false)

                productRowView.findViewById<ProductImageView>(R.id.productImageView).update(fragment.context, product, null, fragment.productImageOption)

                productRowView.findViewById<TextView>(R.id.productNameText).text = product.name

                addView(productRowView, currentIndex++)

                val divider = View(fragment.context)
                divider.setBackgroundColor(Color.LTGRAY)
                addView(divider, currentIndex++)
                (divider.layoutParams as LinearLayout.LayoutParams).run {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 1.toPx()
                    leftMargin = 16.toPx()
                }
            }

            fragment.requireView().findViewById<LinearLayout>(R.id.updateButtonRow).visibility = View.VISIBLE

            fragment.requireView().findViewById<BrandLabelView>(R.id.update).setOnClickListener(UpdateBarcodeInfoClick(this@BarcodeInfoObserver, info))

            // Both next actions follow host.nextAllowed, and the check is made again on every
            // change.
            fragment.requireView().findViewById<BrandLabelView>(R.id.next).isEnabled = fragment.host.nextAllowed
            fragment.requireView().findViewById<BrandLabelView>(R.id.updateAndNext).isEnabled = fragment.host.nextAllowed

            fragment.requireView().findViewById<BrandLabelView>(R.id.next).setOnClickListener(ClearAndMoveNextClick(this@BarcodeInfoObserver))
            fragment.requireView().findViewById<BrandLabelView>(R.id.updateAndNext).setOnClickListener(UpdateClearAndMoveNextClick(this@BarcodeInfoObserver, info))

            // Posted rather than run now, so it happens after this change has returned.
            fragment.requireView().findViewById<ScrollView>(R.id.rootScroll).post(ScrollToBottomRunnable(this@BarcodeInfoObserver))
        }
    }

}
