/*
 * Renders the filter header row of the inventory list. The sort and filter button labels come from
 * the shared InventoryListState. The section's isRecording flag decides whether those buttons are
 * enabled and which microphone image the speech button shows. Every tap is handed to
 * FilterViewHolderCallback, which owns the popovers, speech mode and keyboard entry.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventorylistadapter

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListFilterSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListSection
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListState
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper

/**
 * canUseSpeech is fixed when the holder is built, so the speech button's visibility is the same on
 * every bind.
 */
class FilterViewHolder(
        itemView: View,
        val callback: FilterViewHolderCallback,
        val listState: InventoryListState,
        val canUseSpeech: Boolean,
        val productPriceInvoiceQuantityCallback: ProductPriceInvoiceQuantityCallback
) : HeaderViewHolder(itemView, productPriceInvoiceQuantityCallback) {
    val itemFilterButton: Button = itemView.findViewById(R.id.itemFilterButton)
    val sortFilterButton: Button = itemView.findViewById(R.id.sortFilterButton)
    val speechButton: Button = itemView.findViewById(R.id.speechButton)
    val keyboardEntryButton: Button = itemView.findViewById(R.id.keyboardEntryButton)

    override fun bind(section: InventoryListSection) {
        SubwayLog.i("FilterViewHolder %s", section)
        // Any other section type returns early, so the row keeps whatever it showed after its
        // previous bind.
        if (section !is InventoryListFilterSection) {
            return
        }
        sortFilterButton.text = listState.sorting.displayName()
        itemFilterButton.text = listState.filtering.displayName()
        // While recording is active, sorting and filtering are disabled; they are re-enabled on
        // the next bind after isRecording turns false.
        val buttonsEnabled = !section.isRecording
        sortFilterButton.isEnabled = buttonsEnabled
        itemFilterButton.isEnabled = buttonsEnabled
        speechButton.visibility = if (canUseSpeech) View.VISIBLE else View.GONE
        val speechButtonContext = speechButton.context
        // Recording shows the filled outline tinted red; otherwise the plain outline is tinted
        // with the brand's buttonTint.
        speechButton.background = if (section.isRecording) {
            val outlineFilledDrawable = ContextCompat.getDrawable(speechButtonContext, com.bridabex.inventoryapp.R.drawable.mic_outline_filled)
            val color = ContextCompat.getColor(speechButtonContext, com.bridabex.inventoryapp.R.color.red)
            ImageUtils.tintDrawable(outlineFilledDrawable, color)
        } else {
            val outlineDrawable = ContextCompat.getDrawable(speechButtonContext, com.bridabex.inventoryapp.R.drawable.mic_outline)
            val color = Brand.shared().color.buttonTint
            ImageUtils.tintDrawable(outlineDrawable, color)
        }
        val simulateSpeechService = UserDefaultsHelper.getInstance().simulateSpeechService()
        // Both flags must be true. For example, speech allowed but the simulateSpeechService
        // setting off hides the button.
        keyboardEntryButton.visibility = if (canUseSpeech && simulateSpeechService) View.VISIBLE else View.GONE

        // Listeners are attached on every bind, and each one passes its own button to the
        // callback.
        itemFilterButton.clickWithThrottle {callback.showItemFilterPopover(itemFilterButton) }
        sortFilterButton.clickWithThrottle {callback.showItemSortingPopover(sortFilterButton) }
        speechButton.clickWithThrottle {callback.toggleSpeechMode() }
        keyboardEntryButton.clickWithThrottle {callback.openKeyboardSpeechEntry() }
    }
}
