/*
 * Drives voice entry for an inventory list. A speech manager reports recognized text and listening
 * events back to this presenter, which turns them into list filtering, item selection and amount
 * entries through the callback. When no item is selected, utterances go to the list context and
 * narrow the list by location and product. When an item is selected, they go to the entry context
 * and set that item's location, amount and measure. Criteria carried between utterances live in
 * the manager's speechEntryInfo, which commands can reset, while listening is paused and resumed
 * around each handled utterance.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry

import android.os.Handler
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.HtmlViewActionItem
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListModel
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ProductPriceItem
import com.bridabex.inventoryapp.inventoryView.inventorylistview.SpeechService
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.AmountPhrase
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.CommandPhrase
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.InventoryEntrySpeechContext
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.InventoryListSpeechContext
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.InventoryListSpeechManager
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.LocationPhrase
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.MeasurePhrase
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.ModifierAction
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.ModifierPhrase
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.SpeechCommand
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.SpeechManager
import com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition.SpeechManagerCallback
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.topMenu.QuickAction
import com.bridabex.inventoryapp.utilities.BundleHelper
import com.bridabex.inventoryapp.utilities.ZYLog

import java.util.Locale

internal class InventoryEntrySpeechPresenter constructor(private val inventoryId: Int, parentView: RelativeLayout,
                                                         private val speechService: SpeechService?,
                                                         private val callback: InventoryEntrySpeechPresenterCallback)
    : SpeechManagerCallback, SpeechBarControlCallback {

    /**
     * Decides the mode: when set, recognized text is read as an entry for this item; when null, as
     * list selection. Cleared by deselectProductPriceItem and willStop.
     */
    private var selectedProductPriceItem: ProductPriceItem? = null
    /**
     * True from willStart until willStop; read through isSpeechMode.
     */
    private var speechMode = false

    private val inflater = LayoutInflater.from(parentView.context)
    private val speechBarControl = SpeechBarControl(inflater, parentView, this)
    /**
     * Always built as an InventoryListSpeechManager, so the safe casts of this field elsewhere in
     * the class succeed; the casts on callback parameters are the ones that can fail and return
     * early.
     */
    private val speechManager: SpeechManager = InventoryListSpeechManager(speechService, this)

    /**
     * Run by didEndListening. willBeginListening sets it to a Reset command, while willStart and
     * stopListening set it empty, so after stopListening a later didEndListening runs nothing.
     */
    private var endListeningBlock = {}

    /// //// public methods

    fun deselectProductPriceItem() {
        // Drops the measure phrases loaded for the previous item by
        // prepareSelectedProductPriceItem, then the mode text switches to the selection label.
        val speechManager = this.speechManager as? InventoryListSpeechManager ?: return

        selectedProductPriceItem = null
        speechManager.removeAllMeasurePhrases()

        speechBarControl.setModeText(speechModeText())
    }

    fun isSpeechMode(): Boolean {
        return speechMode
    }

    fun onDestroy() {
        speechBarControl.onDestroy()
    }

    /**
     * Lifecycle calls are forwarded only when a speech service was supplied; with null they do
     * nothing.
     */
    fun onPause() {
        speechService?.onPause()
    }

    fun onResume() {
        speechService?.onResume()
    }

    fun onStart() {
        speechService?.onStart()
    }

    fun onStop() {
        speechService?.onStop()
    }

    fun prepareSelectedProductPriceItem(ppItem: ProductPriceItem) {
        val speechManager = this.speechManager as? InventoryListSpeechManager ?: return

        selectedProductPriceItem = ppItem

        // Measure phrases come from the item's selected location item; if that id finds nothing,
        // the phrases already loaded stay as they are while the selection still changes.
        val selectedLocationItem: LocationItem? = RealmService.getInstance().find("id",
                ppItem.selectedLocationItemId, LocationItem::class.java)

        if (selectedLocationItem != null) {
            speechManager.updateMeasurePhrases(selectedLocationItem)
        }

        speechBarControl.setModeText(speechModeText())
    }

    fun promptKeyboardEntry(activity: FragmentActivity) {
        speechService?.prompt(activity)
    }

    fun selectedProductPriceItem(): ProductPriceItem? {
        return selectedProductPriceItem
    }

    /**
     * Starting is deferred to the callback, which runs the block with a value passed on to start
     * together with the inventory's store, looked up by inventoryId at that moment.
     */
    fun startSpeechManager() {
        (speechManager as? InventoryListSpeechManager) ?: return
        callback.beginSpeechEntry {
            val inventory: Inventory = RealmService.getInstance().find("id", inventoryId, Inventory::class.java)!!
            (speechManager as InventoryListSpeechManager).start(inventory.store, it)
        }
    }

    fun stopListening() {
        ZYLog.log("stopListening")
        // The selected item is collapsed and the end block emptied before the manager is stopped.
        prepareCollapseSelectedProductPriceItem()
        endListeningBlock = {}
        speechManager.stop()
    }

    /// /// private methods

    private fun changeLocation(speechManager: InventoryListSpeechManager,
                               productPriceItem: ProductPriceItem, locationId: Int) {
        // Every location item of the product is loaded and compared; if several share the location
        // id, the last one wins. With no match, measure phrases and the callback are left
        // untouched.
        var selectedLocationItem: LocationItem? = null
        val locationItemIds = productPriceItem.locationItemIds

        for (locationItemId in locationItemIds) {
            val locationItem = RealmService.getInstance().find("id", locationItemId, LocationItem::class.java)
            val location = locationItem.location
            if (location!!.id == locationId) {
                selectedLocationItem = locationItem
            }
        }

        if (selectedLocationItem != null) {
            speechManager.updateMeasurePhrases(selectedLocationItem)
            callback.speechLocationChanged(productPriceItem, selectedLocationItem)
        }
    }

    private fun checkFilteredModelForSpeechEntry(speechManager: InventoryListSpeechManager, location: Location?,
                                                 productIds: Set<Int>?, clear: Boolean = false): InventoryListModel? {
        // Returns null for an empty filtered model and then leaves the stored criteria as they
        // were, so a filter that matches nothing does not replace the last working one. Example: a
        // location with products {3} giving zero items keeps the earlier location and product ids
        // in speechEntryInfo.
        val model = callback.filteredModelForSpeechEntry(location, productIds, clear)

        if (model.numberOfItems == 0) {
            ZYLog.log("Filtered model is empty. Not used!")
            return null
        }

        // A null location is stored as id 0.
        speechManager.speechEntryInfo.locationId = location?.id ?: 0
        speechManager.speechEntryInfo.productIds = productIds

        return model
    }

    /**
     * Re-applies the criteria already stored in speechEntryInfo; callers in this class ignore the
     * returned model and only need the call to the callback.
     */
    private fun filteredModelForSpeechEntry(speechManager: InventoryListSpeechManager,
                                            clear: Boolean = false): InventoryListModel {
        val manager = speechManager
        return callback.filteredModelForSpeechEntry(manager.speechEntryInfo.location,
                manager.speechEntryInfo.productIds, clear)
    }

    private fun hasSelectedProductPriceItem(): Boolean {
        return selectedProductPriceItem != null
    }

    private fun prepareCollapseSelectedProductPriceItem() {
        val item = selectedProductPriceItem
        if (item != null) {
            callback.prepareCollapseProductPriceItem(item)
        }
    }

    /**
     * Clearing amount and measure after an entry means the next entry needs a new amount, since
     * processText writes only when amount is not null.
     */
    private fun prepareForNextEntry(speechManager: InventoryListSpeechManager) {
        speechManager.speechEntryInfo.amount = null
        speechManager.speechEntryInfo.measureId = 0

        resumeListening(false)
    }

    private fun prepareRecognizedTextToolbar() {
        speechBarControl.setStatusText(resolveString(R.string._listening_))
        speechBarControl.setModeText(speechModeText())
        speechBarControl.setVisible(true)
    }

    /**
     * Reset and ResetKeepLocation share resetCommand, differing only in keepLocation. Commands not
     * listed here are ignored.
     */
    private fun processCommand(speechManager: InventoryListSpeechManager, command: SpeechCommand) {
        ZYLog.log("Command: %s", command.rawValue)

        when (command) {
            SpeechCommand.Reset, SpeechCommand.ResetKeepLocation -> resetCommand(speechManager, command == SpeechCommand.ResetKeepLocation)
            SpeechCommand.NextProduct, SpeechCommand.PreviousProduct -> {
                // Moving between products needs a selected item; without one the command does
                // nothing.
                val ppItem = selectedProductPriceItem ?: return
                prepareCollapseSelectedProductPriceItem()

                // Both neighbours are looked up; if the one needed is null, as at either end of
                // the list, the search is reset with the location cleared.
                val nextItem = callback.findNextProductPriceItem(ppItem)
                val prevItem = callback.findPreviousProductPriceItem(ppItem)

                when {
                    command == SpeechCommand.NextProduct && nextItem != null -> updateForEntry(speechManager, nextItem)
                    command == SpeechCommand.PreviousProduct && prevItem != null -> updateForEntry(speechManager, prevItem)
                    else -> // reset
                        resetCommand(speechManager, false)
                }
            }
            SpeechCommand.Stop -> stopListening()
            SpeechCommand.Help -> presentSpeechHelp()
            else -> {
            }
        }
    }

    private fun processText(speechManager: InventoryListSpeechManager, speechContext: InventoryEntrySpeechContext,
                            text: String, ppItem: ProductPriceItem) {
        ZYLog.log("Analyzing text for entry...")
        // Only the first phrase of each kind is used. A command wins over a location, and either
        // one skips amount, measure and modifier handling for this utterance.
        val results = speechContext.analyzeText(text, speechManager.measurePhraseLookup)

        ZYLog.log("Result: %s", results)

        val commandPhrase = if (results.commandPhrases.isNotEmpty()) results.commandPhrases[0] as CommandPhrase else null
        val locationPhrase = if (results.locationPhrases.isNotEmpty()) results.locationPhrases[0] as LocationPhrase else null

        if (commandPhrase != null) {
            processCommand(speechManager, commandPhrase.getValue())
        } else if (locationPhrase != null) {
            val locationId = locationPhrase.getValue()
            // The location id is stored even when changeLocation finds no matching location item
            // for the product.
            speechManager.speechEntryInfo.locationId = locationId
            changeLocation(speechManager, ppItem, locationId)
            resumeListening(false)
        } else {
            val modifierPhrase = if (results.modifierPhrases.isNotEmpty()) results.modifierPhrases[0] as ModifierPhrase else null
            if (modifierPhrase != null) ZYLog.log("modifier: %s", modifierPhrase)

            // Amount and measure are kept in speechEntryInfo across utterances, so an amount heard
            // in one result and a measure in the next still complete one entry.
            val amountPhrase = if (results.amountPhrases.isNotEmpty()) results.amountPhrases[0] as AmountPhrase else null
            if (amountPhrase != null) {
                ZYLog.log("amount: %f", amountPhrase.getValue())
                speechManager.speechEntryInfo.amount = amountPhrase.getValue()
            }

            val measurePhrase = if (results.measurePhrases.isNotEmpty()) results.measurePhrases[0] as MeasurePhrase else null
            if (measurePhrase != null) {
                val measure = RealmService.getInstance().find("id", measurePhrase.getValue(), ProductMeasure::class.java)
                ZYLog.log("measure: %s)", measure!!.name ?: "")
                speechManager.speechEntryInfo.measureId = measurePhrase.getValue()

                // A Clear modifier spoken with a measure forces the amount to 0.0, overriding any
                // amount heard in the same text.
                if (modifierPhrase != null && modifierPhrase.getValue() == ModifierAction.Clear) {
                    speechManager.speechEntryInfo.amount = 0.0
                }
            }

            val amount = speechManager.speechEntryInfo.amount
            // The measure is looked up again from the stored id, so a measure from an earlier
            // utterance also counts.
            val measure = RealmService.getInstance().find("id", speechManager.speechEntryInfo.measureId, ProductMeasure::class.java)

            if (amount != null && measure != null) {
                // The block handed to the callback clears amount and measure and resumes
                // listening; it returns false.
                callback.updateInventoryEntry(ppItem, amount, measure, modifierPhrase?.getValue() ?: ModifierAction.None,
                        { prepareForNextEntry(speechManager); false }
                )
            }
        }
    }

    private fun processText(speechManager: InventoryListSpeechManager, speechContext: InventoryListSpeechContext,
                            text: String) {
        ZYLog.log("Analyzing text for list...")
        // The list context analyzes text without the measure phrase lookup, since no item is
        // selected.
        val results = speechContext.analyzeText(text)

        ZYLog.log("Result: %s", results)

        val commandPhrase = if (results.commandPhrases.isNotEmpty()) results.commandPhrases[0] as CommandPhrase else null
        val locationPhrase = if (results.locationPhrases.isNotEmpty()) results.locationPhrases[0] as LocationPhrase else null

        if (commandPhrase != null) {
            processCommand(speechManager, commandPhrase.getValue())
        } else if (locationPhrase != null) {
            // A spoken location replaces the stored one but keeps the stored product ids.
            updateModelForSpeechEntry(speechManager,
                    RealmService.getInstance().find("id", locationPhrase.getValue(), Location::class.java),
                    speechManager.speechEntryInfo.productIds)
        } else {
            // Otherwise the products heard narrow the stored set, and the stored location is kept.
            val productIds = refineProducts(speechManager.speechEntryInfo.productIds, results.productSet)
            updateModelForSpeechEntry(speechManager,
                    RealmService.getInstance().find("id", speechManager.speechEntryInfo.locationId, Location::class.java),
                    productIds)
        }
    }

    /**
     * Narrows the current product set with newly found ids. Example: current {1, 2, 3} and found
     * {2, 5} give {2}; found {7} has no overlap, so {1, 2, 3} is kept; with current null, found is
     * used as is; a null or empty found set returns current unchanged.
     */
    private fun refineProducts(currentProducts: Set<Int>?, foundProducts: Set<Int>?): Set<Int>? {
        val products = when {
            foundProducts != null && foundProducts.isNotEmpty() -> {
                when (currentProducts) {
                    null -> foundProducts
                    else -> // intersect current products with found products,
                        // if no intersection: reset to current
                        currentProducts.intersect(foundProducts)
                                .run { if (isEmpty()) currentProducts else this }
                }
            }

            else -> currentProducts
        }

        return products
    }

    /**
     * Collapses the selected item, resets speechEntryInfo and re-filters; clear is true only when
     * the location is dropped, and is passed to the callback in just that case.
     */
    private fun resetCommand(speechManager: InventoryListSpeechManager, keepLocation: Boolean) {
        prepareCollapseSelectedProductPriceItem()

        val clear = !keepLocation

        speechManager.speechEntryInfo.reset(keepLocation)
        filteredModelForSpeechEntry(speechManager, clear)
        resumeListening(false)
    }

    /**
     * Pauses, shows the message, then after waitTime seconds resumes on the thread's looper;
     * checkForPrompt becomes the clear flag of the other resumeListening. Example: waitTime 3
     * gives a 3000 ms delay.
     */
    private fun resumeListening(message: String, waitTime: Int, checkForPrompt: Boolean) {
        ZYLog.log("resumeListening. message: %s", message)
        speechManager.pauseListening()

        speechBarControl.setStatusText(message)

        ZYLog.log("  waiting: %d", waitTime)
        Handler().postDelayed({ resumeListening(checkForPrompt) }, (waitTime * 1000).toLong())
    }

    /**
     * With clear true, the stored criteria are re-applied through the callback before the manager
     * resumes.
     */
    private fun resumeListening(clear: Boolean) {
        val manager = speechManager as? InventoryListSpeechManager ?: return
        if (clear) {
            filteredModelForSpeechEntry(manager)
        }

        manager.resumeListening()
    }

    private fun speechModeText(): String {
        return if (hasSelectedProductPriceItem()) resolveString(R.string.item_inventory) else resolveString(R.string.item_selection)
    }

    /**
     * Narrows the list to this one product at its inventory location, so that a single match can
     * be expanded in updateModelForSpeechEntry.
     */
    private fun updateForEntry(speechManager: InventoryListSpeechManager, ppItem: ProductPriceItem) {
        val productIds = HashSet<Int>()
        productIds.add(ppItem.productId)

        val locationItem = ppItem.getInventoryLocationItem()
        updateModelForSpeechEntry(speechManager, locationItem?.location, productIds)
    }

    private fun updateModelForSpeechEntry(speechManager: InventoryListSpeechManager, location: Location?,
                                          productIds: Set<Int>?) {
        // A null model means the filter matched nothing and no criteria were stored; listening
        // simply resumes.
        val model = checkFilteredModelForSpeechEntry(speechManager, location, productIds)
        if (model == null) {
            resumeListening(false)
            return
        }

        val firstItem = model.firstItem
        // A model without a first item resets all criteria, shows a message for 3 seconds, then
        // resumes with clear true, re-applying the reset criteria.
        if (firstItem == null) {
            speechManager.speechEntryInfo.reset()
            resumeListening("No items matching location and/or product. Please try again.", 3, true)
            return
        }
        val oneItem = model.numberOfItems == 1

        // Exactly one match is expanded at its inventory location's key; with several matches the
        // list just stays filtered and listening resumes.
        if (oneItem) {
            val locationItem = firstItem.getInventoryLocationItem()
            val one = locationItem?.location

            if (one != null) {
                callback.expandProductPriceItem(firstItem, one.key)
            }
        }

        resumeListening(false)
    }

    /**
     * Listening is paused while help is shown and resumed when the popup is dismissed.
     */
    override fun presentSpeechHelp() {
        val context = SubWayApplication.getAppContext()
        val help1: String
        val help2: String
        val hasPPItem = hasSelectedProductPriceItem()
        speechManager.pauseListening()

        // The page for the current mode comes first: inventory help when an item is selected,
        // selection help otherwise.
        if (hasPPItem) {
            help1 = BundleHelper.openResourceAsString(context, "productInventoryVoiceHelp_en.html")
            help2 = BundleHelper.openResourceAsString(context, "productSelectionVoiceHelp_en.html")
        } else {
            help1 = BundleHelper.openResourceAsString(context, "productSelectionVoiceHelp_en.html")
            help2 = BundleHelper.openResourceAsString(context, "productInventoryVoiceHelp_en.html")
        }

        val action = QuickAction(speechBarControl.helpButton.context, 0)
        action.addActionItem(HtmlViewActionItem(help1))
        action.addActionItem(HtmlViewActionItem(help2))

        action.setOnDismissListener(QuickAction.OnDismissListener { resumeListening(false) })

        action.show(speechBarControl.helpButton)
    }

    /// /// SpeechManagerCallback

    override fun didEndListening(speechManager: SpeechManager) {
        ZYLog.log("didEndListening")
        endListeningBlock()
    }

    /**
     * Signal levels for the bar: zero at end of speech, low when ready, high while speech is
     * heard.
     */
    override fun onEndOfSpeech() {
        speechBarControl.setDesiredSignal(0.0)
    }

    override fun onReadyForSpeech() {
        speechBarControl.setDesiredSignal(0.05)
    }

    override fun onStartOfSpeech() {
        speechBarControl.setDesiredSignal(0.9)
    }

    override fun receivedText(speechManager: SpeechManager, text: String) {
        // Callbacks from a manager of another type are ignored.
        val manager = speechManager as? InventoryListSpeechManager ?: return

        ZYLog.log("receivedText: %s", text)

        val ppItem = selectedProductPriceItem

        val entryContext = manager.inventoryEntrySpeechContext
        val listContext = manager.inventoryListSpeechContext

        // Capitalizes the first character for display. An empty text is shown as is.
        speechBarControl.setStatusText(text.take(1).uppercase(Locale.getDefault()) + text.drop(1))

        when {
            // Entry analysis needs both a selected item and an entry context; otherwise the list
            // context is used, and with neither only the status text changes.
            ppItem != null && entryContext != null -> processText(manager, entryContext, text, ppItem)
            listContext != null -> processText(manager, listContext, text)
        }
    }

    override fun willBeginListening(speechManager: SpeechManager) {
        val manager = speechManager as? InventoryListSpeechManager ?: return

        ZYLog.log("willBeginListening")

        // Two seconds after listening begins, the status text is set to the listening label,
        // replacing whatever status is shown then.
        Handler().postDelayed({ speechBarControl.setStatusText("(listening)") }, 2000)

        speechBarControl.setModeText(speechModeText())

        // If listening ends without stopListening or willStart clearing this block first,
        // didEndListening runs it and resets the search.
        endListeningBlock = {
            ZYLog.log("Default Final block...")
            processCommand(manager, SpeechCommand.Reset)
        }
    }

    override fun willEndListening(speechManager: SpeechManager) {
        ZYLog.log("willEndListening")
    }

    override fun willPauseListening(speechManager: SpeechManager) {
        ZYLog.log("willPauseListening")
        speechBarControl.setStatusText(resolveString(R.string._paused_))
    }

    override fun willStart(speechManager: SpeechManager) {
        ZYLog.log("willStart")

        // Marks speech mode, shows the bar in listening state and clears any end block left from a
        // previous session.
        this.speechMode = true
        prepareRecognizedTextToolbar()
        endListeningBlock = {}
    }

    override fun willStop(speechManager: SpeechManager) {
        val manager = speechManager as? InventoryListSpeechManager ?: return

        ZYLog.log("willStop")

        // Leaving speech mode drops the selection, hides the bar and re-filters with clear true
        // before telling the callback that listening stopped.
        this.speechMode = false
        selectedProductPriceItem = null
        speechBarControl.setVisible(false)

        filteredModelForSpeechEntry(manager, true)

        callback.stoppedListening()
    }
}
