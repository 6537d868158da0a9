/*
 * Drives the inventory detail screen: it turns the inventory found by inventoryKey into a
 * ListModel of rows, and turns the view's input actions into Realm changes and one-off events for
 * the view. Each input reaches handleInput, which routes it to a private handler. That handler
 * either writes to the inventory and rebuilds the model, or emits an alert, action sheet,
 * navigation or adapter event. Alerts carry string ids that come back through ProceedAlertAction,
 * so each destructive step needs two confirmations before it runs. buildModelAndSummary must run
 * before any row input, because every row handler and updateSummaryViews read currentModel. The
 * entry counts are filled in afterwards from a background thread.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryDetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.InventoryItemManager
import com.bridabex.inventoryapp.database.manager.InventoryItemSummary
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.InvoiceManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.StoreManager.POSDistributorInfo
import com.bridabex.inventoryapp.database.manager.inventoryItemSummary
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ActionRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ConflictDetailRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DeadlineDatePickerRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DetailActivityRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DetailRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.DualButtonRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.HeaderRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ListModel
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.ListingItem
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.PushRow
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.models.SwitchRow
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.RepetitionType
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.services.InventoryDateService
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.SIEntityManager
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive
import app.inventory.export.LinkResult
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Date
import java.util.GregorianCalendar
import kotlin.concurrent.thread

/**
 * Keeps only the key and looks the Inventory up again in each handler, so every action sees the
 * current stored state; each lookup casts with as Inventory and throws if no inventory has this
 * key.
 */
class InventoryDetailViewModel(val inventoryKey: String): ViewModel() {

    /**
     * Set only by buildModelAndSummary, and replaced whole on each rebuild; reading it earlier
     * throws UninitializedPropertyAccessException, and its rows also hold UI state such as
     * expanded and checked.
     */
    lateinit var currentModel: ListModel
    private val gadgets = Gadgets.sharedGadgets()
    /**
     * Lives outside the model so it survives rebuilds: createModel seeds the switch from it and
     * showReport passes it on.
     */
    private var displayEmptyRows = false
    // MARK: - Inputs
    fun handleInput(action: InputAction) {
        // Reading .exhaustive from the result makes this when an expression, which Kotlin requires
        // to cover every case.
        when (action) {

            is InputAction.BuildModelAndSummary -> buildModelAndSummary()

            is InputAction.ActionRowClicked -> actionRowClicked(action.row.id)

            is InputAction.ChangeInventoryType -> changeInventoryType(action.choice.value as InventoryType)

            is InputAction.PushRowClicked -> pushRowClicked(action.row.id)

            is InputAction.ProceedAlertAction -> proceedAlertAction(action.id)

            is InputAction.DeadlinePickerRowClicked -> deadlinePickerRowClicked(action.row)

            is InputAction.DeadlineWheelChanged -> deadlineWheelChanged(action.row, action.choice)

            is InputAction.SwitchCheckChanged -> switchCheckedChanged(action.row, action.checked)

            is InputAction.ButtonClicked -> buttonClicked(action.row)

            is InputAction.DualButtonClicked -> dualButtonClicked(action.row, action.id)

            // Matched without is because this case is a single object, not a class with data.
            InputAction.OnBackPressCheck -> onBackPressCheck()

        }.exhaustive
    }

    // MARK: - Outputs

    private val actionSheetLiveData = SingleLiveEvent<ActionSheetAction>()
    /**
     * Each output is a private event source exposed only as read-only LiveData, so only this view
     * model can post to it.
     */
    fun actionSheetEvent(): LiveData<ActionSheetAction> = actionSheetLiveData

    private val adapterEventLiveData = SingleLiveEvent<AdapterAction>()
    fun adapterEvent(): LiveData<AdapterAction> = adapterEventLiveData

    /**
     * Carries the inventory key whenever the deadline or type changes, so the view can cancel
     * reminders scheduled for the old values.
     */
    private val cancelInvReminderLiveData = SingleLiveEvent<String>()
    fun cancelInventoryReminderEvent(): LiveData<String> = cancelInvReminderLiveData

    /**
     * ProceedOrCancel alerts carry an id that the view sends back through ProceedAlertAction,
     * where proceedAlertAction routes it.
     */
    private val alertLiveData = SingleLiveEvent<AlertAction>()
    fun alertEvent(): LiveData<AlertAction> = alertLiveData

    private val navigationLiveData = SingleLiveEvent<NavigateViewAction>()
    fun navigationEvent(): LiveData<NavigateViewAction> = navigationLiveData

    /**
     * The three export events and the delete event carry only the key; the view performs the
     * actual export or deletion.
     */
    private val performExportLiveData = SingleLiveEvent<String>()
    fun performExportEvent(): LiveData<String> = performExportLiveData

    private val performExportExperimentalLiveData = SingleLiveEvent<String>()
    fun performExportExperimentalEvent(): LiveData<String> = performExportExperimentalLiveData

    private val deleteInventoryLiveData = SingleLiveEvent<String>()
    fun deleteInventoryEvent(): LiveData<String> = deleteInventoryLiveData

    private val performExportSummaryExperimentalLiveData = SingleLiveEvent<String>()
    fun performExportSummaryExperimentalEvent(): LiveData<String> = performExportSummaryExperimentalLiveData

    /**
     * Computed once at construction; onBackPressCheck compares it with the link state on exit to
     * tell whether linking changed during this visit.
     */
    val startedLinked: Boolean = (InventoryManager.getInventory(inventoryKey).invoice != null)

    /**
     * Ids match the ones createModel assigns; any other action row id is ignored.
     */
    private fun actionRowClicked(id: String) {
        when (id) {
            "inventoryTypeRow" -> showInventoryTypeAction()
        }
    }

    /**
     * Ids match the ones createModel assigns to push rows; an unknown id does nothing.
     */
    private fun pushRowClicked(id: String) {
        when (id) {
            "linkRow" -> linkRowClicked()

            "viewReportRow" -> showReport()

            "transferRow" -> showTransferInventoryDetails()
        }
    }

    /**
     * Clearing and deleting each take two alerts: the first id, for example clearInventory, opens
     * a second prompt whose id, confirmClearInventory, finally performs the action.
     */
    private fun proceedAlertAction(id: String) {
        when (id) {
            "unlinkInvoice" -> doUnlinkInvoiceFromInventory()

            "clearInventory" -> promptConfirmClearInventory()

            "confirmClearInventory" -> confirmClearInventory()

            "deleteInventory" -> promptConfirmDeleteInventory()

            "confirmDeleteInventory" -> confirmDeleteInventory()

            "showTransferDetails" -> showTransferInventoryDetails()
        }
    }

    /**
     * Sends the numeric id rather than the key, together with the current empty-rows choice.
     */
    private fun showReport() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        navigationLiveData.value =
            NavigateViewAction.Report(
                inventory.id,
                displayEmptyRows
            )
    }

    /**
     * Blocks navigation only when the store has no distributor infos but does have a POS
     * configuration. A store carrying the NoPOSConfiguration restriction still navigates, just
     * with an empty list.
     */
    private fun showTransferInventoryDetails() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        val infos = storeDistributorInfoList(inventory)

        // For example, no infos and no restriction: the alert is shown and nothing navigates.
        if (infos.isEmpty()) {
            val store = inventory.store
            if(hasPOSConfiguration(store)){
                val alertTitle = resolveString(R.string.pos_configuration_needed_title)
                val alertMessage = resolveString(R.string.pos_configuration_needed_message).format(Brand.shared().info.appDisplayName())
                alertLiveData.value = AlertAction.SimpleAlert(
                    alertTitle,
                    alertMessage
                )
                return
            }
        }

        navigationLiveData.value =
            NavigateViewAction.TransferDetails(
                inventoryKey,
                infos
            )

    }

    /**
     * True unless the store's restriction list contains the NoPOSConfiguration raw value.
     */
    private fun hasPOSConfiguration(store : Store) : Boolean {
        return !store.getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue)
    }

    /**
     * Does not rebuild or emit an adapter event; it updates the row in place so the row stays in
     * step when it is rebound, and the stored flag keeps the choice across later rebuilds.
     */
    private fun switchCheckedChanged(
        row: SwitchRow,
        checked: Boolean
    ) {
        displayEmptyRows = checked
        row.checked = checked
    }

    private fun buttonClicked(row: ButtonRow) {
        when (row.id) {
            "exportButtonRow" -> exportAction()

            "exportButtonExperimentalRow" -> exportExperimentalAction()

            "exportButtonSummaryExperimentalRow" -> exportSummaryExperimentalAction()
        }
    }

    /**
     * The value picks which half was pressed: 0 is clear and 1 is delete; any other value is
     * ignored.
     */
    private fun dualButtonClicked(row: DualButtonRow, value: Int) {
        when (row.id) {
            "clearDeleteButtonRow" -> when (value) {
                0 -> clearInventoryAction()

                1 -> deleteInventoryAction()
            }
        }
    }

    /**
     * Does nothing if the row is not in the current model; otherwise it flips the expansion and
     * refreshes only that row's position.
     */
    private fun deadlinePickerRowClicked(
        row: DeadlineDatePickerRow
    ) {
        currentModel.indexOf(row)?.let {
            val index = it
            row.expanded = !row.expanded
            adapterEventLiveData.value = AdapterAction.UpdateItem(
                index
            )
        }
    }

    /**
     * Saves the picked date to the inventory, logs it and cancels reminders, then redraws this one
     * row. There is no full rebuild, so other rows that depend on the deadline keep their old text
     * until the next rebuild.
     */
    private fun deadlineWheelChanged(
        row: DeadlineDatePickerRow,
        choice: Choice<out Date>
    ) {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory

        currentModel.indexOf(row)?.let {
            val index = it

            SIEntityManager.logAction("Change Deadline Date", inventory)
            InventoryManager.changeInventory(inventory, choice.value)
            cancelInvReminderLiveData.value = inventoryKey

            // Formats inventory.deadlineDate after changeInventory has run, so the label shows the
            // stored value and not the raw choice.
            val deadlineDate: String = inventory.assignedTemplate().deadlineDateFormatter().format(inventory.deadlineDate)

            // Unchecked cast; it holds because deadlineChoices only builds Choice<Date> values.
            row.currentChoice = choice as Choice<Date>
            row.setValue(deadlineDate)
            adapterEventLiveData.value = AdapterAction.UpdateItem(
                index
            )
        }
    }

    /**
     * Rebuilds fully because the type decides which rows exist, for example the invoice link row
     * versus the transfer row.
     */
    private fun changeInventoryType(type: InventoryType) {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        InventoryManager.changeInventory(inventory, type)
        InventoryManager.logAction("Change Inventory Type", inventory)
        cancelInvReminderLiveData.value = inventoryKey
        buildModelAndSummary()
    }

    private fun clearInventoryAction() {
        alertLiveData.value = AlertAction.ProceedOrCancel(
            "clearInventory",
            resolveString(R.string.clear_inventory),
            resolveString(R.string.this_will_remove_all_items_entered_for_this_inventory),
            resolveString(R.string.clear)
        )
    }

    /**
     * Deletes items inside a RealmService update transaction, then rebuilds so the entry counts
     * are computed again.
     */
    private fun confirmClearInventory() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        RealmService.getInstance().update(ClearInventoryTransaction(inventory))
        buildModelAndSummary()
    }

    /**
     * Removes every item of the inventory and records the update, all within the transaction body
     * that RealmService.update supplies.
     */
    class ClearInventoryTransaction(private val inventory: Inventory) : RealmService.OnTransaction {
        override fun onTransactionBody(realm: Realm) {
            SIEntityManager.logAction(resolveString(R.string.clear_inventory), inventory)
            // Iterates over a copy of the list, so deletions that change inventory.inventoryItems
            // do not disturb the loop.
            val itemList: List<InventoryItem> = ArrayList(inventory.inventoryItems)
            for (item in itemList){
                InventoryItemManager.delete(item)
            }
            InventoryManager.inventoryUpdated(inventory, "Cleared all items")
        }
    }

    private fun deleteInventoryAction() {
        alertLiveData.value = AlertAction.ProceedOrCancel(
            "deleteInventory",
            resolveString(R.string.delete_inventory),
            resolveString(R.string.are_you_sure_you_want_to_delete_this_inventory),
            resolveString(R.string.delete)
        )
    }

    /**
     * Only emits the key; the view carries out the deletion.
     */
    private fun confirmDeleteInventory() {
        deleteInventoryLiveData.value = inventoryKey
    }

    /**
     * The same row toggles both ways: a linked invoice leads to an unlink prompt, while no invoice
     * navigates to invoice selection for this inventory's id.
     */
    private fun linkRowClicked() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory

        if (inventory.invoice != null) {
            unlinkInvoiceFromInventory()
        } else {
            linkInvoiceWithInventory(inventory.id)
        }
    }

    private fun unlinkInvoiceFromInventory() {
        // Uses the three-argument ProceedOrCancel with no button label; proceeding comes back as
        // unlinkInvoice.
        alertLiveData.value = AlertAction.ProceedOrCancel(
            "unlinkInvoice",
            resolveString(R.string.unlink_invoice_),
            resolveString(R.string.this_will_unlink_the_invoice_from_this_inventory)
        )
    }

    private fun linkInvoiceWithInventory(id: Int) {
        navigationLiveData.value = NavigateViewAction.Invoice(
            id, true
        )
    }

    private fun promptConfirmDeleteInventory() {
        alertLiveData.value = AlertAction.ProceedOrCancel(
            "confirmDeleteInventory",
            resolveString(R.string.confirm_delete_inventory),
            resolveString(R.string.are_you_sure_this_action_cannot_be_undone_),
            resolveString(R.string.yes_delete_)
        )
    }

    private fun promptConfirmClearInventory() {
        alertLiveData.value = AlertAction.ProceedOrCancel(
            "confirmClearInventory",
            resolveString(R.string.confirm_clear_inventory),
            resolveString(R.string.are_you_sure_this_action_cannot_be_undone_),
            resolveString(R.string.yes_clear_)
            )
    }

    /**
     * Rebuilds so the link row switches from the unlink title to the link title.
     */
    private fun doUnlinkInvoiceFromInventory() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        InventoryManager.unlinkInvoiceFromInventory(inventory, true)
        InventoryManager.logAction("Unlink Inventory Invoice", inventory)
        buildModelAndSummary()
    }

    /**
     * Offers every known type except the current one, sorted by title, as choices whose value the
     * view sends back through ChangeInventoryType.
     */
    private fun showInventoryTypeAction() {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        val type = InventoryType.typeWithInventory(inventory)

        val allFeatures: MutableList<InventoryTypeFeatures> = InventoryTypeFeatures.allKnownInventoryTypeFeatures()
        val otherFeatures = mutableListOf<InventoryTypeFeatures>()
        for (features in allFeatures) {
            // Identity comparison with the type found for this inventory; only that one entry is
            // left out.
            if (features.type !== type) {
                otherFeatures.add(features)
            }
        }

        otherFeatures.sortWith(TitleComparator)

        val choices = otherFeatures.map {
            Choice(it.title, it.type as InventoryType)
        }
        val actionSheetTitle = resolveString(R.string.change_inventory_type)
        actionSheetLiveData.value = ActionSheetAction.ShowInventoryTypePopup(
            actionSheetTitle,
            choices
        )
    }

    private fun exportSummaryExperimentalAction() {
        performExportSummaryExperimentalLiveData.value = inventoryKey
    }

    private fun exportExperimentalAction() {
        performExportExperimentalLiveData.value = inventoryKey
    }

    private fun exportAction() {
        performExportLiveData.value = inventoryKey
    }

    private fun buildModelAndSummary() {
        currentModel = createModel()
        adapterEventLiveData.value =
            AdapterAction.CreateAdapter(
                currentModel
            )
        // The arguments start a non-daemon thread with no class loader or name; a priority of 0
        // leaves the default. The model is built synchronously first, and only the summary counts
        // are computed here.
        thread(true, false, null, null, 0) {
            val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
            val inventoryItemSummary = inventoryItemSummary(inventory)

            // updateSummaryViews reads currentModel when it runs on the main thread, so if a
            // rebuild happens in between, the newer model is the one patched.
            postMainThread { updateSummaryViews(inventoryItemSummary) }
        }

    }

    /**
     * Emits a link-state change only if linking differs from startup. For example, opened unlinked
     * and now linked gives ChangeInventoryLinkingState; otherwise it simply pops the back stack.
     */
    private fun onBackPressCheck() {
        val inventory = InventoryManager.getInventory(inventoryKey)
        navigationLiveData.value = if (startedLinked != (inventory.invoice != null)) {
            NavigateViewAction.ChangeInventoryLinkingState(
                inventory
            )
        } else {
            NavigateViewAction.PopBackStack
        }
    }

    //region Create Model
    private fun createModel(): ListModel {
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        val typeFeatures = InventoryTypeFeatures.featuresWithInventoryType(InventoryType.typeWithRawValue(inventory.typeRawValue))
        val template = inventory.assignedTemplate()
        val inventoryTimeSchedule = template.inventoryTimeSchedule
        // Without a time schedule, default to weekly
        val repetitionType: RepetitionType = inventoryTimeSchedule?.let{ it.repetition()} ?: RepetitionType.weekly
        // Uses the stored cutoff if there is one, otherwise derives it from the template and the
        // deadline date.
        val cutOffDate: Date = inventory.cutoffDate ?: inventory.assignedTemplate().cutoffDate(inventory.deadlineDate)
        // Missing upload and sync dates show the none string instead of a formatted date.
        val uploadDate = if (inventory.uploadDate != null) gadgets.mediumDateTimeFormatter(inventory.uploadDate) else resolveString(R.string._none_)
        val syncDate = if (inventory.syncDate != null) gadgets.mediumDateTimeFormatter(inventory.syncDate) else resolveString(R.string._none_)
        val deadlineDateStr = inventory.assignedTemplate().deadlineDateFormatter().format(inventory.deadlineDate)

        val deadlineChoices = deadlineChoices()
        val deadlineDate = inventory.deadlineDate
        // Matches by exact Date equality, time included; if the stored deadline is not among the
        // generated choices, the picker starts at the first, earliest choice.
        var currentChoice: Choice<out Date> = deadlineChoices.find {
            it.value == deadlineDate
        } ?: deadlineChoices[0]

        val rowList = mutableListOf<ListingItem>()
        rowList.add(HeaderRow(
            "inventoryDetailsHeader",
            resolveString(R.string.inventory_details)
        )
        )
        rowList.add(ActionRow(
            "inventoryTypeRow",
            resolveString(R.string.inventory_type),
            InventoryManager.inventoryTitle(inventory),
            resolveString(R.string.inventoryType)
        )
        )
        rowList.add(DetailRow(
            resolveString(R.string.period),
            repetitionType.stringValue(),
            resolveString(R.string.period)
        )
        )
        rowList.add(DeadlineDatePickerRow(
            "deadlineRow",
            resolveString(R.string.deadline),
            deadlineDateStr,
            resolveString(R.string.deadline),
            currentChoice as Choice<Date>,
            false
        )
        )

        val actualDateStr = resolveString(R.string.actual_s_date, inventory.typeFeatures().title).format()
        rowList.add(DetailRow(
            actualDateStr,
            gadgets.mediumDateTimeFormatter(inventory.getFixedEffectiveDate()),
            resolveString(R.string.actualInventoryDate)
        )
        )
        rowList.add(DetailRow(
            resolveString(R.string.created),
            gadgets.mediumDateTimeFormatter(inventory.dateCreated),
            resolveString(R.string.createdDate)
        )
        )
        rowList.add(ConflictDetailRow(
            resolveString(R.string.updated),
            gadgets.mediumDateTimeFormatter(inventory.dateUpdated),
            inventory.hasServerConflict,
            resolveString(R.string.updatedDate)
        )
        )
        rowList.add(DetailRow(
            resolveString(R.string.uploaded),
            uploadDate,
            resolveString(R.string.uploadedDate)
        )
        )
        rowList.add(DetailRow(
            resolveString(R.string.cut_off),
            gadgets.mediumDateTimeFormatter(cutOffDate),
            resolveString(R.string.cutOff)
        )
        )

        // The invoice link row and the transfer row exclude each other; a type that allows neither
        // gets no extra row.
        if (typeFeatures.canLinkToInvoice) {
            val invoice = inventory.invoice
            val linkResult = if (invoice != null) {
                val linkTitle = resolveString(R.string.unlink_s).format(InvoiceManager.typeNameWithInvoice(invoice))
                val dateStr: String = InvoiceManager.dateForInvoice(
                    invoice,
                    SharedDateFormatter.shortDateFormatter()
                )
                val amountCurrency: String =
                    Utilities.getUtilities().localeCurrencyNumberFormatter(invoice.totalAmount)
                // The info joins number, short date and currency amount, for example "1042,
                // <date>, <amount>".
                LinkResult(
                    linkTitle,
                    invoice.number + ", " + dateStr + ", " + amountCurrency
                )
            } else {
                // Without a linked invoice, the info shows the stored invoice number, or an empty
                // string when there is none.
                LinkResult(
                    resolveString(R.string.link_invoice),
                    inventory.invoiceNumber ?: ""
                )
            }

            rowList.add(PushRow(
                "linkRow",
                linkResult.title,
                resolveString(R.string.linkRow),
                linkResult.info,
                Brand.shared().color.cellTint
            )
            )
        } else if (typeFeatures.type === InventoryType.Transfer) {
            rowList.add(PushRow(
                "transferRow",
                resolveString(R.string.details),
                resolveString(R.string.transferRow),
                resolveString(R.string.to_restaurant_s_recipient_s)
                    .format(
                        inventory.transferToStoreNumber ?: "",
                        inventory.recipientName ?: ""
                    ),
                Brand.shared().color.cellTint
            )
            )
        }

        // The header id is how updateSummaryViews locates the three count rows, so these rows must
        // stay directly after this header and in this order.
        rowList.add(HeaderRow(
            "inventoryEntriesHeader",
            resolveString(R.string.inventory_entries)
        ))
        // The value starts as null and is filled later by updateSummaryViews.
        rowList.add(DetailActivityRow(
            "byProductRow",
            resolveString(R.string.by_product),
            resolveString(R.string.inventoryEntriesByProduct),
            null
        ))
        rowList.add(DetailActivityRow(
            "byProductLocationRow",
            resolveString(R.string.by_product_location),
            resolveString(R.string.inventoryEntriesByProductLocation),
            null
        ))
        rowList.add(DetailActivityRow(
            "allRow",
            resolveString(R.string.all),
            resolveString(R.string.all),
            null


        ))
        rowList.add(HeaderRow(
            "exportHeader",
            resolveString(R.string.export)
        ))

        // Seeded from displayEmptyRows so a rebuild keeps the user's choice.
        rowList.add(SwitchRow(
            "displayEmptyRowsRow",
            resolveString(R.string.display_empty_rows),
            displayEmptyRows,
            resolveString(R.string.displayEmptyRows)
        ))
        rowList.add(PushRow(
            "viewReportRow",
            resolveString(R.string.view_report),
            resolveString(R.string.viewReportRow), "", null)
        )
        rowList.add(ButtonRow(
            "exportButtonRow",
            resolveString(R.string.export),
            resolveString(R.string.exportRow)
        ))
        rowList.add(DualButtonRow(
            "clearDeleteButtonRow",
            resolveString(R.string.clear_inventory),
            resolveString(R.string.delete_inventory),
            resolveString(R.string.clearInventoryRow),
            resolveString(R.string.deleteInventoryRow)
        ))
        rowList.add(HeaderRow(
            "advancedRow",
            resolveString(R.string.advanced)
        )
        )
        rowList.add(DetailRow(
            resolveString(R.string.key),
            inventory.key,
            resolveString(R.string.key)
        )
        )
        rowList.add(ConflictDetailRow(
            resolveString(R.string.last_synced),
            syncDate,
            inventory.hasServerConflict,
            resolveString(R.string.last_sync)
        )
        )
        // These rows, and the export buttons that buttonClicked handles for them, exist only in
        // developer mode.
        if (UserDefaultsHelper.getInstance().developerMode()) {
            rowList.add(HeaderRow(
                "development",
                resolveString(R.string.development)
            )
            )
            rowList.add(ButtonRow(
                "exportButtonExperimentalRow",
                "Export Inventory Details JSON",
                "exportCloudRow"
            )
            )

            rowList.add(ButtonRow(
                "exportButtonSummaryExperimentalRow",
                "Export Inventory Summary JSON",
                "exportSummaryCloudRow"
            )
            )
        }
        // The view gets the rows together with the full deadline choice list for the picker wheel.
        return ListModel(
            rowList,
            deadlineChoices
        )
    }

    //endregion

    //region deadline choices
    private fun deadlineChoices(): MutableList<Choice<Date>> {
        // Builds every selectable deadline within 100 weeks on either side of the template's best
        // deadline for now. It reads inventory.template with !!, so an inventory without a
        // template throws here.
        val inventory = RealmService.getInstance().find("key", inventoryKey, Inventory::class.java) as Inventory
        val template = inventory.template
        val currentDeadlineDate = template!!.bestDeadlineDate(Date())

        val fromCal: Calendar = GregorianCalendar()
        fromCal.time = currentDeadlineDate
        // For example, if the best deadline is a Tuesday, the range runs from 700 days before it
        // to 700 days after.
        fromCal.add(WEEK_OF_YEAR, -100)

        val toCal: Calendar = GregorianCalendar()
        toCal.time = currentDeadlineDate
        toCal.add(WEEK_OF_YEAR, 100)

        val dateList = mutableListOf<Date>()
        val inventoryTimeSchedule: InventoryTimeSchedule? = template.inventoryTimeSchedule
        if (inventoryTimeSchedule != null) {

            val repetitionType = inventoryTimeSchedule.repetitionType
            val dateComponents = inventoryTimeSchedule.intervalDateComponents()
            val daysOfWeekSet = DayOfWeek.dayOfWeekSet(inventoryTimeSchedule.daysOfWeek)
            // With a schedule, the date service lists the deadlines that match the schedule's
            // interval, repetition and days of week within the range.
            val deadlineDateList = InventoryDateService()
                .allDeadlineDates(fromCal, toCal.time, dateComponents, repetitionType, daysOfWeekSet)
            dateList.addAll(deadlineDateList)
        } else {
            // Without a schedule, every Tuesday in the range is a deadline
            while (fromCal.timeInMillis <= toCal.timeInMillis) {
                // Walks day by day, end included, keeping each date that falls on a Tuesday. Each
                // date keeps the anchor's time of day, so with a Tuesday anchor the result is 201
                // dates, from -100 to +100 weeks.
                if (fromCal[DAY_OF_WEEK] == TUESDAY) {
                    dateList.add(fromCal.time)
                }
                fromCal.add(DATE, 1)
            }
        }

        // Scheduled dates get a date-time name label, and the Tuesday fallback gets a week-ending
        // label.
        if (inventoryTimeSchedule != null) {
            return dateList.map {
                Choice(gadgets.specialMediumDateTimeNameFormatter(it), it as Date)
            }.toMutableList()
        } else {
            val deadlineDateFormatter: SimpleDateFormat =
                SharedDateFormatter.weekendingDateFormatter()
            return dateList.map {
                Choice(deadlineDateFormatter.format(it), it as Date)
            }.toMutableList()

        }
    }

    //endregion

    internal object NameComparator : Comparator<POSDistributorInfo> {
        /**
         * Case-insensitive ordering by name; a null name throws.
         */
        override fun compare(
            lhs: POSDistributorInfo,
            rhs: POSDistributorInfo
        ): Int {
            return lhs.name!!.compareTo(rhs.name!!, ignoreCase = true)
        }
    }


    internal object TitleComparator : Comparator<InventoryTypeFeatures> {
        override fun compare(
            lhs: InventoryTypeFeatures,
            rhs: InventoryTypeFeatures
        ): Int {
            // Case-insensitive ordering by title; a null title throws.
            return lhs.title!!.compareTo(rhs.title!!, ignoreCase = true)
        }
    }

    /**
     * Sorts the returned list in place by name and returns that same list.
     */
    private fun storeDistributorInfoList(inventory: Inventory): MutableList<POSDistributorInfo> {
        var infos = StoreManager.storePOSDistributorInfoWithStore(inventory.store)
        infos.sortWith(NameComparator)
        return infos
    }

    /**
     * Writes "with entry/total" counts into the three entry rows, for example "12/40" for 12 of 40
     * products, skipping any row not found. It then refreshes the three positions after the
     * entries header, so it relies on createModel's row order.
     */
    fun updateSummaryViews(summary: InventoryItemSummary) {
        var listingItem: ListingItem? = currentModel.find("byProductRow")
        listingItem?.let {
            var row = listingItem as DetailActivityRow
            val string = java.lang.String.format(
                "%d/%d",
                summary.productsWithEntry,
                summary.products
            )
            row.value = string
        }

        listingItem = currentModel.find("byProductLocationRow")
        listingItem?.let {
            var row = listingItem as DetailActivityRow
            val string = java.lang.String.format(
                "%d/%d",
                summary.productLocationsWithEntry,
                summary.productLocations
            )
            row.value = string
        }

        listingItem = currentModel.find("allRow")
        listingItem?.let {
            var row = listingItem as DetailActivityRow
            val string = java.lang.String.format(
                "%d/%d",
                summary.productLocationsMeasuresWithEntry,
                summary.productLocationsMeasures
            )
            row.value = string
        }

        // With the header at index k, this refreshes positions k+1 through k+3, the by-product,
        // by-location and all rows.
        currentModel.indexOf("inventoryEntriesHeader")?.let {
            val index = it
            adapterEventLiveData.value =
                AdapterAction.UpdateRangeOfItems(
                    index + 1,
                    3
                )
        }
    }

}
