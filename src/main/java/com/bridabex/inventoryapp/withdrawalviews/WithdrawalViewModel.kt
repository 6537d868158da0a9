/*
 * ViewModel behind the withdrawal notice screens. The constructor loads the notice and its
 * withdrawal once, publishes the notice detail rows and builds the report bundle. After that, each
 * UI action goes through handleEvent, which either updates the repository and rebuilds the item
 * summary list or posts a one-shot action for the view to act on. Submission shows a progress
 * dialog, optionally files a QNet complaint first, then submits in the background and puts the old
 * submission date back if the submission fails. The summary list is not built in init, so the view
 * must call loadWithdrawalItemSummaryData before it has item rows to show.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.pathExtension
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.toNearestSecond
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.qnet.QNWithdrawalComplaintModel
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure
import com.bridabex.inventoryapp.realm.pojos.Withdrawal
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem
import com.bridabex.inventoryapp.reportview.ReportViewFragment
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.SubmitWithdrawalAsync
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDetailItemIdentifier.WITHDRAWAL_DESCRIPTION
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalDetailItemIdentifier.WITHDRAWAL_TITLE
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.ADD_ITEM
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.INSTRUCTIONS
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.NO_ITEMS
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.ORDERED_WITHDRAWAL_ITEMS
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.PRODUCT_ITEM
import java.util.Date

/**
 * withdrawalNoticeId is only used in init to load the notice; isQnetLicensed decides whether a
 * QNet complaint is filed before submission.
 */
class WithdrawalViewModel(
    withdrawalNoticeId: Int,
    private val isQnetLicensed: Boolean,
    private val withdrawalRepository: WithdrawalRepository,
    private val withdrawalManager: WithdrawalManager,
    private val withdrawalFormatter: WithdrawalFormatter
) : ViewModel() {

    /**
     * Data
     */
    private var localWithdrawalItemSummaryData: List<WithdrawalItemSummary> = ArrayList()

    /**
     * Current [WithdrawalNoticeEntity]
     */
    private var withdrawalNoticeEntity = WithdrawalNoticeEntity()

    /**
     * [Withdrawal] of the current [WithdrawalNoticeEntity]
     */
    private val withdrawal: Withdrawal

    /** Report items **/
    private var withdrawalDetailBundle = Bundle()
    /**
     * Captured once at construction and used for every date-only display string here except in
     * dateRanges, which reads the formatter from withdrawalFormatter each time.
     */
    private val dateOnlyFormatter = withdrawalFormatter.dateOnlyFormatter

    /** List data **/
    private val _withdrawalDetailData = MutableLiveData<List<WithdrawalDetailItem>>()
    /**
     * Read-only view of the detail rows; they are posted once from init and never rebuilt
     * afterwards.
     */
    val withdrawalDetailData: LiveData<List<WithdrawalDetailItem>>
        get() = _withdrawalDetailData
    /**
     * Filled only by loadWithdrawalItemSummaryData, which also stores the same list in
     * localWithdrawalItemSummaryData.
     */
    private val _withdrawalItemSummaryData = MutableLiveData<List<WithdrawalItemSummary>>()
    val withdrawalItemSummaryData: LiveData<List<WithdrawalItemSummary>>
        get() = _withdrawalItemSummaryData

    /**
     * Util
     */
    val withdrawalNoticeDeadline
        get() = withdrawalNoticeEntity.deadlineDate
    /**
     * Built once in init from the notice's instructions link; later changes to the notice are not
     * reflected here.
     */
    val withdrawalReportBundle
        get() = withdrawalDetailBundle

    /**
     * Events
     */
    val submitWithdrawalError = SingleLiveEvent<String?>()
    /**
     * Success carries no payload, so it is fired with call() rather than postValue.
     */
    val submitWithdrawalSuccess = SingleLiveEvent<Unit?>()
    val withdrawalItemShow = SingleLiveEvent<WithdrawalAction.WithdrawalItemShowView?>()
    val withdrawalItemShowDeleteDialog = SingleLiveEvent<WithdrawalAction.WithdrawalItemShowDeleteDialog?>()
    val progressDialogState = SingleLiveEvent<WithdrawalAction.ChangeProgressDialogState?>()
    val updateActionBar = SingleLiveEvent<WithdrawalAction.UpdateActionBar?>()
    val updateViewPager = SingleLiveEvent<WithdrawalAction.UpdateViewPager?>()
    val showQuantityRequiredAlert = SingleLiveEvent<WithdrawalEvent.ShowQuantityRequiredDialog?>()
    val showNameAlert = SingleLiveEvent<WithdrawalAction.ShowNameDialog?>()
    /**
     * Updated only by the next-button event; swiping the pager posts an action bar update but
     * leaves this value unchanged.
     */
    var nextStepPosition = 0
    /**
     * Recomputed only when an UpdateWithdrawalWarningStatus event arrives, so it can be stale
     * between those events.
     */
    var withdrawalCreditWarning = false

    /**
     * Init
     */
    init {
        // The notice must be loaded first, because the withdrawal is looked up by the notice's
        // withdrawalId; either `!!` throws if the repository returns null, and the ViewModel is
        // then never constructed.
        withdrawalNoticeEntity = withdrawalRepository.loadWithdrawalNoticeById(withdrawalNoticeId)!!
        withdrawal = withdrawalRepository.loadWithdrawalById(withdrawalNoticeEntity.withdrawalId)!!
        ZYLog.log("Withdrawal Notice selected: %s", withdrawalNoticeEntity.toString())

        // Detail rows are delivered asynchronously through postValue, while the bundle is ready as
        // soon as init returns.
        loadWithdrawalDetailData()
        loadWithdrawalDetailBundle()
    }

    /**
     * Single dispatch point for view events; the private submission steps also call it, so
     * internally raised steps get the same logging and routing as UI events.
     */
    fun handleEvent(event: WithdrawalEvent) {
        ZYLog.logNoFormat("WithdrawalEvent: $event")
        when (event) {
            is WithdrawalEvent.WithdrawalViewPagerSwipe -> {
                updateActionBar.postValue(WithdrawalAction.UpdateActionBar(event.position))
            }
            is WithdrawalEvent.WithdrawalNextButtonClick -> {
                nextStepPosition = event.position
                updateViewPager.postValue(WithdrawalAction.UpdateViewPager(event.position))
            }
            is WithdrawalEvent.WithdrawalNoItemSwitch -> {
                noInventoryValueChanged(event.isChecked)
            }
            is WithdrawalEvent.PreSubmitWithdrawalClick -> {
                preWithdrawalSubmissionCheck()
            }
            is WithdrawalEvent.ShowQuantityRequiredDialog -> {
                // The dialog event carries no data, so call() is used.
                showQuantityRequiredAlert.call()
            }
            is WithdrawalEvent.RequestShowNameDialog -> {
                showNameAlert.postValue(WithdrawalAction.ShowNameDialog(event.submittedBy))
            }
            is WithdrawalEvent.SubmitWithdrawalClick -> {
                // The name is saved before submission starts, so the submitted withdrawal already
                // carries it.
                updateWithdrawalSubmittedBy(event.submittedBy)
                requestWithdrawalSubmission()
            }
            is WithdrawalEvent.WithdrawalItemClick -> {
                withdrawalItemShow.postValue(WithdrawalAction.WithdrawalItemShowView(event.withdrawalId, event.withdrawalItemKey))
            }
            WithdrawalEvent.NewWithdrawalItemClick -> {
                // A null item key asks the item view to create a new item for this withdrawal
                // rather than open an existing one.
                withdrawalItemShow.postValue(WithdrawalAction.WithdrawalItemShowView(withdrawal.id, null))
            }
            is WithdrawalEvent.WithdrawalItemContextMenuClick -> {
                withdrawalItemShowDeleteDialog.postValue(WithdrawalAction.WithdrawalItemShowDeleteDialog(
                    event.withdrawalItemId,
                    event.withdrawalItemPosition
                ))
            }
            is WithdrawalEvent.WithdrawalItemDialogDeleteClick -> {
                // Deletes by id only; the position carried by the context menu action is not used
                // here.
                deleteWithdrawalItemAtPosition(event.withdrawalItemId)
            }
            is WithdrawalEvent.RequestProgressDialog -> {
                progressDialogState.postValue(WithdrawalAction.ChangeProgressDialogState(event.progressDialogState))
            }
            is WithdrawalEvent.UpdateWithdrawalWarningStatus -> {
                withdrawalWarningAlertStatus()
            }
        }.exhaustive
    }

    /**
     * Building the list has a side effect: updateWithdrawalItem writes each item's recomputed
     * match status back to the repository.
     */
    fun loadWithdrawalItemSummaryData() {
        localWithdrawalItemSummaryData = makeWithdrawalItemsSummaryData(withdrawal)
        _withdrawalItemSummaryData.postValue(localWithdrawalItemSummaryData)
    }

    /**
     * Private
     */
    private fun updateWithdrawalSubmittedBy(submittedBy: String) = withdrawalRepository.updateWithdrawalSubmittedByAndModificationDate(withdrawal, submittedBy, Date())

    /**
     * True only while the withdrawal is unsubmitted and the deadline is still in the future; for
     * example, a submitted withdrawal gives false even if its deadline is tomorrow.
     */
    private fun withdrawalWarningAlertStatus() {
        withdrawalCreditWarning = (withdrawal.submissionDate == null) && withdrawalNoticeEntity.deadlineDate.after(Date())
    }

    /**
     * The modification date is bumped before the list is rebuilt, so the rebuilt rows come from
     * the state after the delete.
     */
    private fun deleteWithdrawalItemAtPosition(withdrawalItemId: Int) {
        withdrawalRepository.deleteWithdrawalItemById(withdrawalItemId)
        // update withdrawal modification date
        updateWithdrawalModificationDate(withdrawal)
        loadWithdrawalItemSummaryData()
    }

    /**
     * True when at least one item has a status other than KEEP and a positive quantity. Items
     * [KEEP qty 3, REMOVE qty 0] give false; [UNKNOWN qty 2] gives true; no items gives false.
     * Statuses are whatever the last summary build stored.
     */
    private fun isValidComplaint(): Boolean {
        withdrawal.items.apply {
            if (isEmpty()) {
                return false
            } else {
                forEach {
                    if (it.status != WithdrawnStatus.KEEP.status && it.quantity > 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun loadWithdrawalDetailBundle() {
        withdrawalDetailBundle = prepareWithdrawalDetailsBundle(withdrawalNoticeEntity)
    }

    private fun loadWithdrawalDetailData() {
        _withdrawalDetailData.postValue(makeWithdrawalDetailData(withdrawalNoticeEntity))
    }

    private fun makeWithdrawalDetailData(withdrawalNoticeEntity: WithdrawalNoticeEntity): List<WithdrawalDetailItem> {

        // An empty list string splits into one empty element, so the joined row text is then empty
        // rather than missing.
        val gtinList = withdrawalNoticeEntity.gtinList.split(",")
        val lotList = withdrawalNoticeEntity.lotCodeList.split(",")

        // Parse the dates. Format them to date only.
        val formattedDateList = withdrawalNoticeEntity.dateList.split(",").mapNotNull {
            // Entries that do not parse as yyMMdd return null and are dropped by mapNotNull, so
            // they never reach the display list.
            val parsedDate = withdrawalFormatter.yyMMddDateFormatter(it)
            parsedDate?.let { d -> dateOnlyFormatter.format(d) }
        }.toMutableList()

        var dateString = withdrawalNoticeEntity.dateTypeName
        var dateListString = formattedDateList.joinToString(",")

        // Precedence: caseDateRanges replaces the date text completely. Otherwise an upper bound
        // is appended, the label gets the "range" suffix, and all dates are joined with " - ".
        // With neither, the dates stay comma-joined without spaces.
        withdrawalNoticeEntity.caseDateRanges?.let {
            // Override
            dateListString = dateRanges(it)
        } ?: run {
            withdrawalNoticeEntity.expiryUpperBoundDate?.let {
                val upperDate = dateOnlyFormatter.format(it)
                formattedDateList.add(upperDate)
                dateString = withdrawalNoticeEntity.dateTypeName + " ${resolveString(R.string.range)}"
                dateListString = formattedDateList.joinToString(" - ")
            }
        }

        return mutableListOf(
            WithdrawalDetailItem(WITHDRAWAL_TITLE, withdrawalNoticeEntity.name),
            WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, resolveString(R.string.date), dateOnlyFormatter.format(withdrawalNoticeEntity.creationDate)),
            WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, resolveString(R.string.deadline), dateOnlyFormatter.format(withdrawalNoticeEntity.deadlineDate)),
            WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol), withdrawalNoticeEntity.spcNumber),
            WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, resolveString(R.string.gtin), gtinList.joinToString(", ")),
            WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, resolveString(R.string.lot_code), lotList.joinToString(", ")),
        ).apply {
            // The six rows above are always present; the case date row is added only when the
            // notice has a case date.
            if (withdrawalNoticeEntity.hasCaseDate) {
                add(WithdrawalDetailItem(WITHDRAWAL_DESCRIPTION, dateString, dateListString))
            }
        }
    }

    /**
     * Turn a list of date ranges in the format
     *
     * "220101-221231,230101-231231"
     *
     * into the formatted ranges joined by ", "
     *
     * @param dateListString String list of date '-' separated ranges
     *
     * @return String of formatted joined dates
     */
    private fun dateRanges(dateListString: String): String {
        // Each entry is split on "-". If the first part does not parse, the whole entry is
        // dropped; if the second part is missing or does not parse, only the first date is shown.
        // For example, "220101-221231,230101" gives "<220101> - <221231>, <230101>", each date in
        // date-only format.
        return dateListString.split(",").mapNotNull {
            val pair = it.split("-")
            // Transform each pair into "date to date"
            if (pair.isNotEmpty()) {
                withdrawalFormatter.yyMMddDateFormatter(pair[0])?.let { first ->
                    var second = if (pair.size > 1) {
                        withdrawalFormatter.yyMMddDateFormatter(pair[1])
                    } else
                        null

                    second?.let { s ->
                        withdrawalFormatter.dateOnlyFormatter.format(first) + " - " + withdrawalFormatter.dateOnlyFormatter.format(s)
                    } ?: run {
                        withdrawalFormatter.dateOnlyFormatter.format(first)
                    }
                }
            } else
                null
        }.joinToString(", ")
    }

    /**
     * Return list of withdrawal item summary for the
     * list, each with all various possible types
     */
    private fun makeWithdrawalItemsSummaryData(withdrawal: Withdrawal): List<WithdrawalItemSummary> {
        // Each row gets a 1-based index, incremented in the order the rows are added.
        var index = 1
        // Newest items come first.
        val withdrawnItems = withdrawal.items.sortedByDescending { it.creationDate }
        // Row order: instructions, then the product row if the notice has a product, then the
        // withdrawn items, then the no-items toggle, then the add-item row.
        return mutableListOf(
            WithdrawalItemSummary(index++, INSTRUCTIONS, resolveString(R.string.withdrawal_instructions))
        ).apply {
            val withdrawalNotice = withdrawal.notice
            withdrawalNotice.product?.let {
                add(WithdrawalItemSummary(index++, PRODUCT_ITEM, product = withdrawalNotice.product))
            }

            // add all withdrawal items to list objects
            withdrawnItems.forEach { withdrawalItem ->
                updateWithdrawalItem(withdrawalItem).also { (item, text, status) ->
                    add(WithdrawalItemSummary(
                        index++,
                        ORDERED_WITHDRAWAL_ITEMS, // Identifier
                        withdrawalItem.spcNumber ?: "", // item SPC number
                        withdrawalNotice.withdrawnItemMessage,
                        (if (status == WithdrawnStatus.REMOVE) withdrawalNotice.productMatchMessage else withdrawalNotice.productNoMatchMessage) ?: "", // Matching message for the status
                        status,
                        withdrawalItemStatusImage(status),
                        item, // Quantity | Measure | Unit
                        text, // date | spc | lot | gtin
                        isNoQuantityItem = withdrawalItem.isNoQuantityItem,
                        withdrawalItemId = withdrawalItem.id,
                        withdrawalItemKey = withdrawalItem.key,
                        withdrawalId = withdrawal.id
                    ))
                }
            }

            // Empty withdrawal items
            val emptyWithdrawalItem = withdrawnItems.firstOrNull { it.isNoQuantityItem }
            // The no-items toggle is shown when there are no items at all, or when the no-quantity
            // placeholder item created by confirming "no inventory" is present.
            if (withdrawnItems.isEmpty() || emptyWithdrawalItem != null) {
                // An unset confirmation counts as unchecked.
                val isChecked = withdrawal.userConfirmedNoItems ?: false
                add(WithdrawalItemSummary(
                    index++,
                    NO_ITEMS,
                    resolveString(R.string.no_inventory_to_enter),
                    userConfirmedNoItems = isChecked
                ))
            }

            // Add manually inventory item
            emptyWithdrawalItem?.let {
                // Do nothing
            } ?: run {
                // The add row is skipped while the placeholder exists. With zero items, the list
                // shows the toggle plus "enter inventory"; with the placeholder, only the toggle;
                // with real items only, "enter additional inventory".
                val addItem = withdrawnItems.isEmpty()
                add(WithdrawalItemSummary(
                    index++,
                    ADD_ITEM,
                    resolveString(if (addItem) R.string.enter_inventory else R.string.enter_addtional_inventory),
                    withdrawalId = withdrawal.id
                ))
            }
        }
    }

    /**
     * Maps every status to its icon; adding a WithdrawnStatus value makes this when fail to
     * compile until the new value is handled.
     */
    private fun withdrawalItemStatusImage(status: WithdrawnStatus) = when (status) {
        WithdrawnStatus.KEEP -> R.drawable.face
        WithdrawnStatus.REMOVE -> R.drawable.matching_warning
        WithdrawnStatus.UNKNOWN -> R.drawable.white_question_mark
    }

    /**
     * Store whether the user confirmed that there are no items
     * and reload the summary list
     */
    private fun noInventoryValueChanged(value: Boolean) {
        // Update only if changed
        if (value != (withdrawal.userConfirmedNoItems ?: false)) {
            // Runs only when the toggle value really changes, so repeated identical events do not
            // add duplicate placeholders.
            withdrawalRepository.updateWithdrawalUserConfirmedNoItems(withdrawal, value)
            if (value) {
                // Confirming adds a placeholder item, which makes the summary show the toggle but
                // no add row.
                withdrawalRepository.addEmptyWithdrawalItem(withdrawal)
                // update withdrawal modification date
                withdrawalRepository.updateWithdrawalModificationDate(withdrawal)
                loadWithdrawalItemSummaryData()
            } else {
                // Unchecking deletes every item of the withdrawal, not only the placeholder.
                withdrawalRepository.deleteWithdrawalItemsForWithdrawal(withdrawal.id)
                // update withdrawal modification date
                withdrawalRepository.updateWithdrawalModificationDate(withdrawal)
                loadWithdrawalItemSummaryData()
            }
        }
    }

    private fun preWithdrawalSubmissionCheck() {
        // Quantity is mandatory only if the notice's mandatory fields list contains "quantity"; a
        // null notice or list counts as not mandatory.
        val mandatory = withdrawal.notice?.mandatoryFieldsList()?.contains("quantity") ?: false
        val emptyItems = withdrawal.items.isEmpty()
        val noInventoryConfirmed = withdrawal.userConfirmedNoItems ?: false
        // Submission is blocked only when quantity is mandatory, there are no items and "no
        // inventory" is not confirmed. Confirming adds a placeholder item, so in practice the list
        // is no longer empty either.
        if (mandatory && emptyItems && !noInventoryConfirmed) {
            handleEvent(WithdrawalEvent.ShowQuantityRequiredDialog)
            return
        }
        // The name dialog is pre-filled with the previous submitter, or empty if there is none.
        handleEvent(WithdrawalEvent.RequestShowNameDialog(withdrawal.submittedBy ?: ""))
    }

    private fun prepareWithdrawalDetailsBundle(withdrawalNoticeEntity: WithdrawalNoticeEntity): Bundle {
        val linkString = withdrawalNoticeEntity.instructionsLink
        // The comparison with "pdf" is exact, so any other extension string takes the HTML branch.
        val extension = linkString.pathExtension()

        // prepare the withdrawal files
        return Bundle().apply {
            // PDF
            if (extension == "pdf") {
                // A PDF link goes under "pdfURL" with the PDF export format ordinal and
                // HTML-to-PDF conversion turned off.
                putString("pdfURL", linkString)
                putInt("exportFormat", ReportViewFragment.ReportExportFormat.PDF.ordinal)
                putBoolean("allowHTMLToPDFConversion", false)
            }
            // HTML
            else {
                // Any other link goes under "link" with conversion enabled, so the page can be
                // exported as PDF.
                putString("link", linkString)
                putBoolean("allowHTMLToPDFConversion", true)
            }
            // Same general values
            putString("baseFileName", "WithdrawalNotice")
            putString("emailSubject", resolveString(R.string.withdrawal_notice))
            putString("storeNumber", withdrawalNoticeEntity.storeNumber)
            putBoolean("overviewMode", false)
            // Hide the menubar button
            putBoolean("hideMenuBarButton", true)
            // Default size
            putInt("defaultFontSize", 36)
            // Hide the action bar
            putBoolean("showActionBar", false)
        }
    }

/**
 * ** Submission Below **
 */

    /**
     * Send to QNet first when licensed, then submit the withdrawal
     */
    private fun requestWithdrawalSubmission() {
        // The progress dialog is shown before either path; it is hidden only in submitWithdrawal's
        // completion block.
        handleEvent(WithdrawalEvent.RequestProgressDialog(true))
        // A QNet complaint is filed only when licensed and at least one item is a non-KEEP item
        // with a positive quantity; otherwise the withdrawal is submitted directly.
        if (isQnetLicensed && isValidComplaint()) {
            submitQnetWithdrawal()
        } else {
            submitWithdrawal()
        }
    }

    private fun submitQnetWithdrawal() {
        // submitWithdrawal runs from this completion callback, so the withdrawal is submitted only
        // after the complaint call returns.
        QNWithdrawalComplaintModel.submitWithdrawalComplaint(withdrawal.id) {
            submitWithdrawal()
        }
    }

    private fun submitWithdrawal() {
        // Saved so that a failed submission can restore the date, including restoring null for a
        // withdrawal never submitted before.
        val priorSubmissionDate = withdrawal.submissionDate
        val withdrawalId = withdrawal.id
        // The first block stamps the submission date, the second calls submitWithdrawalSync and
        // returns its error or null, and the last block receives that result as svError.
        SubmitWithdrawalAsync({
            // Updates the submission date
            val submissionDate = Date().toNearestSecond()
            // The new submission date is truncated to the nearest second before it is saved.
            withdrawalRepository.updateWithdrawalDates(withdrawal, submissionDate)
        }, {
            // Returns Error if not nil, nil for success
            withdrawalManager.submitWithdrawalSync(withdrawalId)
        }) { svError ->
            handleEvent(WithdrawalEvent.RequestProgressDialog(false))
            // A non-null error rolls back the submission date and reports the error's localized
            // text; null means success.
            svError?.let { err ->
                withdrawalRepository.updateWithdrawalSubmissionDate(withdrawalId, priorSubmissionDate)
                submitWithdrawalError.postValue(err.localizedDescription)
            } ?: run {
                submitWithdrawalSuccess.call()
            }
        }
    }

/**
 * ** Update functions for the view below **
 */

    private fun updateWithQuantity(
        quantity: Double?,
        productMeasure: ProductMeasure?,
        measureType: ProductMeasureType?,
        matchIdentifier: WithdrawalItemMatchInfo,
        dateTypeName: String?
    ): Pair<String, String> {
        // A missing quantity is shown as "?".
        val formattedNumber = quantity?.let { q -> Utilities.getUtilities().formatNumber(q) } ?: run { "?" }

        // The unit name comes from the product measure first, then the measure type, then
        // "Unknown"; a null quantity counts as 0.0 when choosing the name.
        val item = formattedNumber + " " + (productMeasure?.let { ProductManager.nameForProductMeasure(it, quantity ?: 0.0) }
            ?: run { measureType?.let { ProductManager.name(it, quantity ?: 0.0) }
                ?: run { resolveString(R.string.Unknown) }
            })

        // This is the app's own StringBuilder class with appendString, not
        // java.lang.StringBuilder.
        val details = com.bridabex.inventoryapp.utilities.StringBuilder().apply {
            // Each value is wrapped in an HTML font tag with this color, so the result is markup,
            // not plain text.
            val textColor = Brand.colorString(Brand.shared().color.labelText)
            mutableListOf<String>().apply {
                // SPC
                if (matchIdentifier.spcNumber.isNotEmpty()) {
                    // Each identifier part is added only when it is non-empty, in the order code
                    // number, GTIN, lot code, date.
                    add(
                        String.format(
                            "%s: <font color=\"%s\">%s</font>",
                            Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol),
                            textColor,
                            matchIdentifier.spcNumber
                        )
                    )
                }
                // GTIN
                if (matchIdentifier.gtin.isNotEmpty()) {
                    add(String.format("GTIN: <font color=\"%s\">%s</font>", textColor, matchIdentifier.gtin))
                }
                // Lotcode
                if (matchIdentifier.lotCode.isNotEmpty()) {
                    add(String.format("Lot Code: <font color=\"%s\">%s</font>", textColor, matchIdentifier.lotCode))
                }
                // Date Type Name | Name
                if (matchIdentifier.date.isNotEmpty()) {
                    // A date that does not parse as yyMMdd is left out; the label falls back to
                    // the generic "Date" string when the notice has no date type name.
                    withdrawalFormatter.yyMMddDateFormatter(matchIdentifier.date)?.let {
                        add(String.format("%s: <font color=\"%s\">%s</font>", dateTypeName ?: resolveString(R.string.date), textColor, dateOnlyFormatter.format(it)))
                    }
                }

                // Parts are joined with ", "; with no parts the result is an empty string.
                if (isNotEmpty()) {
                    appendString(TextUtils.join(", ", this))
                }
            }
        }.toString()

        return Pair(item, details)
    }

    /**
     * Computes the item's status against its notice, saves that status to the repository, then
     * formats the quantity and detail strings for the summary row.
     */
    private fun updateWithdrawalItem(withdrawalItem: WithdrawalItem): Triple<String, String, WithdrawnStatus> {
        val identifier = WithdrawalItemMatchInfo(withdrawalItem)

        // Uses the item's own withdrawal and notice, not the ViewModel's withdrawal property,
        // which this local shadows.
        val withdrawal = withdrawalItem.withdrawal
        val withdrawalNotice = withdrawal.notice
        val status = withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(withdrawalNotice, identifier)
        withdrawalRepository.updateWithdrawalItemStatus(withdrawalItem, status.status)
        // The stored raw measure type value is converted to the enum; a null value stays null, so
        // the unit name falls through to the next option.
        val measureType = withdrawalItem.measureType?.let { ProductMeasureType.getEnumFromValue(it) }
        val (quantity, details) = updateWithQuantity(withdrawalItem.quantity, withdrawalItem.productMeasure, measureType, identifier, withdrawalNotice.dateTypeName)

        return Triple(quantity, details, status)
    }

    /**
     * Defaults to the current time when no date is given.
     */
    private fun updateWithdrawalModificationDate(withdrawal: Withdrawal, date: Date = Date()) = withdrawalRepository.updateWithdrawalModificationDate(withdrawal, date)
}
