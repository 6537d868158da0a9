/*
 * Drives a form for recording one withdrawal item against a notice. It builds a sectioned list
 * model of barcode, SPC, inventory and, when the store is licensed, QualityNet rows. Data comes
 * from a Realm withdrawal, its notice and an optional existing item. User input arrives through
 * handleInput, and each handler changes shared state (match info, quantity, selected measure, or
 * picked images kept in arguments). It then patches the cell found by its string key and posts an
 * adapter event so the view redraws that row, inserts or removes the status row, or refreshes
 * everything. Most field changes end in updateStatus, which recomputes the withdrawn status and
 * drives the status row and match alerts. SPC entry may take an asynchronous validation round trip
 * through the view, and saving writes every field in one Realm transaction.
 */
package com.bridabex.inventoryapp.withdrawalviews.item

import android.graphics.Bitmap
import android.text.InputType
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.localization.LocalizeHelper
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Withdrawal
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice
import com.bridabex.inventoryapp.services.Result
import com.bridabex.inventoryapp.services.qnet.SPCValidationResult
import com.bridabex.inventoryapp.utilities.DecimalStringValidator
import com.bridabex.inventoryapp.utilities.Error
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFormatter
import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction.ItemInserted
import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction.ItemRemoved
import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction.Refresh
import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction.UpdateRowIndex
import com.bridabex.inventoryapp.withdrawalviews.item.AlertAction.SimpleWarningMessage
import com.bridabex.inventoryapp.withdrawalviews.item.ImagePickerAction.ScanBarcode
import com.bridabex.inventoryapp.withdrawalviews.item.ImagePickerAction.TakeQualityNetImage
import com.bridabex.inventoryapp.withdrawalviews.item.NavigationAction.SaveAndDismiss
import com.bridabex.inventoryapp.withdrawalviews.item.NavigationAction.ShowImage
import com.bridabex.inventoryapp.withdrawalviews.item.QNetImageIndex.First
import com.bridabex.inventoryapp.withdrawalviews.item.QNetImageIndex.Second
import com.bridabex.inventoryapp.withdrawalviews.item.QNetImageIndex.Third
import com.bridabex.inventoryapp.withdrawalviews.item.models.Arguments
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListModel
import com.bridabex.inventoryapp.withdrawalviews.item.models.ProductMeasureInfo
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section.BarcodeSection
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section.InventorySection
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section.QualityNetSection
import com.bridabex.inventoryapp.withdrawalviews.item.models.Section.SPCSection
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.ChoiceCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.DateTextFieldCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.PhotoImageCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.PhotosImagesCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.QuantityTextFieldCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.TextFieldCell
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow.WithdrawalItemCell
import io.realm.Realm
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Date
import java.util.Locale

/**
 * Holds the editing state for one withdrawal item. arguments is mutable: picked bitmaps and their
 * file paths are written into it and read back by the cells, by the mandatory checks and by
 * saving. Cells in masterModel are addressed by string keys ("spc", "gtin", "lotCode", "date",
 * "quantity", "status", "qnImages" and others), and handlers cast the found cell to the type its
 * key was built with.
 */
class WithdrawalItemViewModel(
    val arguments: Arguments,
    private val withdrawalFormatter: WithdrawalFormatter
) : ViewModel() {

    /**
     * Assigned in init before masterModel can be built, because every shouldShowMandatory call
     * reads it. The entries are matched against the keys shouldShowMandatory switches on; any
     * other name is never reported as missing.
     */
    private lateinit var mandatoryFields: Set<String>
    private var modified = false
    /**
     * True from the moment an SPC value is sent to the view for validation until validSPCResult
     * handles the answer. While true, save clicks are ignored and GTIN focus loss does not
     * re-derive the SPC.
     */
    private var validatingSpc = false
    /**
     * The unit of measure currently chosen. It stays null when the measure list is empty, or when
     * the existing item's product measure has no id match in that list. A null value disables
     * quantity entry and saves null measure fields.
     */
    private var productMeasureInfo: ProductMeasureInfo?
    private var quantity: Double?
    private var status = WithdrawnStatus.UNKNOWN

    /**
     * Each accessor exposes a private SingleLiveEvent as read-only LiveData. The view observes
     * these, and the model posts to the mutable side.
     */
    fun alertEvent(): LiveData<AlertAction> = alertLiveData
    fun validateSpcEvent(): LiveData<String> = validateSPCLiveData
    fun imagePickerEvent(): LiveData<ImagePickerAction> = imagePickerLiveData
    fun popupEvent(): LiveData<Pair<View, Int>> = popupLiveData
    fun datePickerEvent(): LiveData<Pair<String, Date>> = datePickerLiveData
    fun adapterEvent(): LiveData<AdapterAction> = adapterLiveData
    fun navigationEvent(): LiveData<NavigationAction> = navigationLiveData

    /**
     * Single entry point from the view. Each action is routed to one private handler, and no
     * handler returns anything; all results flow back through the event streams.
     */
    fun handleInput(action: InputAction) {
        when (action) {
            is InputAction.TakePhotoButtonClicked -> takePhotoButtonClicked(action.key)
            is InputAction.TextFieldLostFocus -> textFieldLostFocus(action.key, action.textString)
            is InputAction.SpcImagePicked -> updateSpcImage(action.spcImage, action.spcImagePath)
            is InputAction.ValidateSPCResult -> updateSPCValidation(action.result)
            is InputAction.ScannedBarcodes -> scannedBarcodes(
                action.gs1BarcodeItems,
                action.image,
                action.barcodeImagePath
            )
            is InputAction.InfoButtonClicked -> infoButtonClicked(action.view, action.key)
            is InputAction.DateTextFieldClicked -> dateTextFieldClicked(action.key)
            is InputAction.DateClearImageClicked -> dateClearImageClicked(action.key)
            is InputAction.DateSelected -> dateSelected(action.key, action.date)
            is InputAction.ChoiceChanged -> choiceChanged(action.key, action.index)
            is InputAction.QualityNetImagePicked -> qualityNetImagePicked(
                action.image,
                action.imageName,
                action.path
            )
            is InputAction.RemoveImage -> removeImage(action.key)
            // BuildModel is the first read of masterModel in the normal flow, so it triggers the
            // lazy construction of all sections.
            InputAction.BuildModel -> buildModel()
            InputAction.Refresh -> refreshModel()
            // The three remove actions share one handler, which is parameterized by
            // QNetImageIndex.
            InputAction.RemoveFirstQualityNetImage -> removeQualityNetImage(First)
            InputAction.RemoveSecondQualityNetImage -> removeQualityNetImage(Second)
            InputAction.RemoveThirdQualityNetImage -> removeQualityNetImage(Third)
            is InputAction.DisplayQNetImageAction -> displayQNetImage(action.index)
            is InputAction.DisplayImage -> displayImage(action.key)
            // Save may do nothing at all while an SPC validation is still outstanding.
            InputAction.SaveButtonClicked -> saveButtonClicked()
        }.exhaustive
    }

    // #### INTERNAL PROPERTIES

    private val adapterLiveData = SingleLiveEvent<AdapterAction>()
    /**
     * Each stream carries a different kind of request: dialogs, SPC text to validate, camera or
     * scanner launches, info popups, date pickers, list updates and navigation.
     */
    private val alertLiveData = SingleLiveEvent<AlertAction>()
    private val validateSPCLiveData = SingleLiveEvent<String>()
    private val imagePickerLiveData = SingleLiveEvent<ImagePickerAction>()
    private val popupLiveData = SingleLiveEvent<Pair<View, Int>>()
    private val datePickerLiveData = SingleLiveEvent<Pair<String, Date>>()
    private val navigationLiveData = SingleLiveEvent<NavigationAction>()

    /**
     * Built on first access from status, quantity, productMeasureInfo, matchInfo and
     * mandatoryFields, so its initial rows reflect the state init prepared. Later changes mutate
     * these cells in place rather than rebuilding the model.
     */
    private val masterModel: ListModel by lazy {
        makeMasterModel()
    }
    private val withdrawalManager: WithdrawalManager by lazy(WithdrawalManagerLambda)
    /**
     * Seeded from the existing item's SPC, GTIN, lot code and date, or from empty strings for a
     * new item. It is the one record that field handlers write to and that status computation and
     * saving read from.
     */
    private val matchInfo: WithdrawalItemMatchInfo by lazy {
        initMatchInfo()
    }
    /**
     * Looked up in Realm by "id" equal to arguments.withdrawalId on first use; the property type
     * is non-null.
     */
    private val withdrawal: Withdrawal by lazy {
        RealmService.getInstance().find(
            "id",
            arguments.withdrawalId,
            Withdrawal::class.java
        )
    }
    /**
     * Supplies the mandatory field list, match messages, SPC number, GTIN list, date type name and
     * code, store and product used throughout.
     */
    private val withdrawalNotice: WithdrawalNotice by lazy {
        withdrawal.getNotice()
    }

    /**
     * Null means a new item is being created; saveWithdrawalItem then creates one. The lazy value
     * is cached, so it stays null for this view model even after a save creates an item.
     */
    private val withdrawalItem: WithdrawalItem? by lazy {
        if (arguments.withdrawalItemKey != null) {
            withdrawalManager.findWithdrawalItemWithKey(arguments.withdrawalItemKey)
        } else {
            null
        }
    }
    private val showInfoIcon: Boolean by lazy(ShowInfoIconLambda)
    /**
     * Computed once. Choice-cell indices map one to one onto this list, so its order must stay
     * fixed after the model is built.
     */
    private val sortedProductMeasureInfo: List<ProductMeasureInfo> by lazy {
        prepareSortedProductMeasureInfo()
    }

    /**
     * Read once from the notice. When true, typed SPC numbers go through the view's validation
     * round trip instead of being accepted directly.
     */
    private val spcValidationEnabled: Boolean by lazy {
        withdrawalNotice.validateSPC()
    }

    /**
     * Order matters here. productMeasureInfo pulls in the notice and its product measures,
     * quantity defaults to 1.0 for a new item, the status needs matchInfo, and mandatoryFields
     * must exist before any cell is built.
     */
    init {
        productMeasureInfo = prepareProductMeasureInfo()
        quantity = withdrawalItem?.quantity ?: 1.0
        status = WithdrawnStatus.UNKNOWN

        // For an existing item, the status is computed from its saved match info, so
        // makeInventoryRows includes the status row. A new item stays UNKNOWN and starts without
        // one.
        prepareWithdrawnStatus()
        prepareMandatoryFields()
    }

    // #### INTERNAL FUNCTIONS

    //region INTERNAL FUNCTIONS
    private fun buildModel() {
        // The adapter receives the same ListModel instance that the handlers later mutate in
        // place, so UpdateRowIndex only has to name the row.
        adapterLiveData.setValue(AdapterAction.CreateAdapter(masterModel))
    }

    /**
     * index is the position chosen in the unit-of-measure choice cell; the cell found by key is
     * assumed to be a ChoiceCell.
     */
    private fun choiceChanged(key: String, index: Int) {
        masterModel.indexOf(key)?.let { selectedIndex ->
            val cell = masterModel[selectedIndex] as ChoiceCell
            cell.selectedChoice = index

            // An index outside the list (for example -1) still records the selection on the cell,
            // but leaves the measure, status and quantity untouched. Example: with [Case, Inner,
            // Loose], index 2 selects Loose.
            if (index in 0..sortedProductMeasureInfo.lastIndex) {
                productMeasureInfo = sortedProductMeasureInfo[index]
                updateStatus()
                // updateQuantityCell posts no event of its own, so the Refresh that follows also
                // covers any forced quantity change.
                updateQuantityCell()
                adapterLiveData.value = Refresh
            }
        }
    }

    private fun dateClearImageClicked(key: String) {
        // The date is cleared in matchInfo first so that the mandatory check on the cell sees the
        // empty value.
        matchInfo.date = ""
        masterModel.indexOf(key)?.let { selectedIndex ->
            (masterModel[selectedIndex] as DateTextFieldCell).apply {
                val matchingDateTypeName = key
                value = ""
                showMandatoryText = shouldShowMandatory(matchingDateTypeName)
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
        // This runs after the row update, because clearing the date can turn the status UNKNOWN
        // and remove the status row.
        updateStatus()
    }

    private fun dateSelected(key: String, date: Date) {
        // Stored in the formatter's yyMMdd string form; dateTextFieldClicked parses the same form
        // back.
        matchInfo.date = withdrawalFormatter.yyMMddDateFormatStringFromDate(date)
        masterModel.indexOf(key)?.let { selectedIndex ->
            (masterModel[selectedIndex] as DateTextFieldCell).apply {
                value = matchInfo.date
                showMandatoryText = shouldShowMandatory("date")
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
        updateStatus()
    }

    private fun dateTextFieldClicked(key: String) {
        // The picker opens on the stored date, or on today when no date is stored or the stored
        // string fails to parse.
        val selectedDate = if (matchInfo.date.isNotEmpty()) {
            withdrawalFormatter.yyMMddDateFormatDateFromString(matchInfo.date)
                ?: Date()
        } else {
            Date()
        }

        datePickerLiveData.value = Pair(key, selectedDate)
    }

    private fun displayImage(key: String) {
        // A path picked in this session (in arguments) wins over the saved file name resolved
        // through the manager. Keys other than the two image keys give null, and nothing is shown.
        val imageLocation = when (key) {
            "spcImage" ->
                arguments.spcImageLocation
                    ?: withdrawalManager.imagePathWithFilename(withdrawalItem?.spcImage)
            "barcodeImage" ->
                arguments.barcodeImageLocation
                    ?: withdrawalManager.imagePathWithFilename(withdrawalItem?.barcodeImage)
            else ->
                null
        }

        imageLocation?.let {
            displayImagePath(it)
        }
    }

    private fun displayImagePath(fileName: String) {
        navigationLiveData.value = ShowImage(fileName)
    }

    private fun displayQNetImage(index: QNetImageIndex) {
        // Uses the same precedence as displayImage: a session path first, then the item's saved
        // file name for that slot.
        val imageLocation = when (index) {
            First ->
                arguments.firstImageLocation
                    ?: withdrawalManager.imagePathWithFilename(withdrawalItem?.firstImage)
            Second ->
                arguments.secondImageLocation
                    ?: withdrawalManager.imagePathWithFilename(withdrawalItem?.secondImage)
            Third ->
                arguments.thirdImageLocation
                    ?: withdrawalManager.imagePathWithFilename(withdrawalItem?.thirdImage)
        }

        imageLocation?.let {
            displayImagePath(it)
        }
    }

    /**
     * Returns the upper-cased SPC that the manager maps to this barcode for the notice's store. It
     * returns an empty string when the barcode is empty, the notice has no store, or there is no
     * mapping. Callers treat the empty string as "not found".
     */
    private fun extractSPCNumberFrom(barcode: String): String {
        if (barcode.isNotEmpty()) {
            withdrawalNotice.store?.let { store ->
                withdrawalManager.spcForBarcode(store, barcode)?.let { spc ->
                    return spc.toUpperCase(Locale.US)
                }
            }
        }
        return ""
    }

    /**
     * Picks the first empty slot, judged by its bitmap, in the order 1, 2, 3. The returned string
     * is the same key qualityNetImagePicked switches on. Example: only slot 2 filled gives
     * "moreImg1Location". Null means all three slots are full.
     */
    private fun getAvailableQualityNetImage(): String? {
        return when {
            arguments.firstImage == null -> "moreImg1Location"
            arguments.secondImage == null -> "moreImg2Location"
            arguments.thirdImage == null -> "moreImg3Location"
            else -> null
        }
    }

    /**
     * Only REMOVE gets the match message; every other status, including UNKNOWN and KEEP, gets the
     * no-match message. This differs from showMatchingAlert, which shows nothing for UNKNOWN.
     */
    private fun getMatchingMessage(): String? {
        return if (status == WithdrawnStatus.REMOVE) {
            withdrawalNotice.getProductMatchMessage()
        } else {
            withdrawalNotice.getProductNoMatchMessage()
        }
    }

    /**
     * The key must name a TextFieldCell; popupImage is the drawable id given when the gtin,
     * lotCode or spc cell was built.
     */
    private fun infoButtonClicked(view: View, key: String) {
        masterModel.indexOf(key)?.let { selectedIndex ->
            val cell = masterModel[selectedIndex] as TextFieldCell

            popupLiveData.setValue(Pair(view, cell.popupImage))
        }
    }

    private fun initMatchInfo(): WithdrawalItemMatchInfo {
        val withdrawalMatchInfo = WithdrawalItemMatchInfo()

        withdrawalMatchInfo.spcNumber = withdrawalItem?.spcNumber ?: ""
        withdrawalMatchInfo.gtin = withdrawalItem?.gtin ?: ""
        withdrawalMatchInfo.lotCode = withdrawalItem?.lotCode ?: ""
        withdrawalMatchInfo.date = withdrawalItem?.date ?: ""

        return withdrawalMatchInfo
    }

    /**
     * Adds the status row only when none exists. It goes to position 0 of the inventory section,
     * the same place makeInventoryRows puts it, and is built from current state. insert returns
     * the row used for ItemInserted; a null return posts nothing.
     */
    private fun insertStatusRow() {
        masterModel.indexOf("status").let { index ->
            if (index == null) {
                val cell =
                    WithdrawalItemCell(
                        "status",
                        quantity,
                        productMeasureInfo?.productMeasure,
                        productMeasureInfo?.measureType,
                        status,
                        matchInfo,
                        withdrawalNotice.getDateTypeName(),
                        withdrawalNotice.getWithdrawnItemMessage(),
                        getMatchingMessage()
                    )
                masterModel.insert("inventorySection", 0, cell)?.let { row ->
                    adapterLiveData.value = ItemInserted(row)
                }
            }
        }
    }

    /**
     * Valid only when the notice has a store and the manager finds a product for this single GTIN.
     */
    private fun isValidGTIN(gtin: String): Boolean {
        return withdrawalNotice.store != null
            && withdrawalManager.productForStore(arrayOf(gtin)) != null
    }

    /**
     * Splits the notice list on commas without trimming and matches exactly; an empty GTIN always
     * counts as valid. Example: list "111,222" accepts "222" and rejects "333".
     */
    private fun isValidNoticeGTIN(gtin: String): Boolean {
        val gtinSet = withdrawalNotice.getGtinList().split(",").toSet()

        return gtin.isEmpty() || gtinSet.contains(gtin)
    }

    /**
     * The keys given here are the ones the input handlers look up later, so renaming one breaks
     * that handler's indexOf lookup.
     */
    private fun makeBarcodeRows(): List<WithdrawalRow> {
        val rows: MutableList<WithdrawalRow> = mutableListOf()

        rows.add(
            PhotoImageCell(
                "barcodeImage",
                arguments.barcodeImage,
                resolveString(R.string.tap_to_scan_barcode),
                resolveString(R.string.tap_to_rescan_barcode)
            )
        )
        rows.add(
            TextFieldCell(
                "gtin",
                resolveString(R.string.GTIN),
                matchInfo.gtin,
                InputType.TYPE_CLASS_NUMBER,
                175,
                R.drawable.gtin_img,
                showInfoIcon,
                true,
                shouldShowMandatory("gtin")
            )
        )
        rows.add(
            TextFieldCell(
                "lotCode",
                resolveString(R.string.lot_code),
                matchInfo.lotCode,
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                125,
                R.drawable.lot_code_img,
                showInfoIcon,
                true,
                shouldShowMandatory("lotCode")
            )
        )
        // The date cell's label is the notice's date type name, and its value is the yyMMdd string
        // from matchInfo.
        rows.add(
            DateTextFieldCell(
                "date",
                withdrawalNotice.getDateTypeName(),
                matchInfo.date,
                100,
                shouldShowMandatory("date")
            )
        )

        return rows
    }

    /**
     * The status row is included only when the status is already known, matching the condition
     * insertStatusRow and removeStatusRow maintain afterwards.
     */
    private fun makeInventoryRows(): List<WithdrawalRow> {
        val rows: MutableList<WithdrawalRow> = mutableListOf()

        if (status != WithdrawnStatus.UNKNOWN) {
            rows.add(
                WithdrawalItemCell(
                    "status",
                    quantity,
                    productMeasureInfo?.productMeasure,
                    productMeasureInfo?.measureType,
                    status,
                    matchInfo,
                    withdrawalNotice.getDateTypeName(),
                    withdrawalNotice.getWithdrawnItemMessage(),
                    getMatchingMessage()
                )
            )
        }

        // This is -1 when no measure is selected or the selected one is not in the list; the
        // choice cell then shows the first entry.
        val selectedIndex = productMeasureInfo?.let {
            sortedProductMeasureInfo.indexOf(it)
        } ?: -1

        // With an empty measure list there is no choice cell, and choiceChanged can never fire.
        if (sortedProductMeasureInfo.isNotEmpty()) {
            // A real product measure is named through ProductManager; the default measures have no
            // product measure and fall back to the enum's default name.
            val names = sortedProductMeasureInfo.map {
                it.productMeasure?.let {
                    ProductManager.productMeasureName(it)
                }
                    ?: it.measureType.defaultName()
            }

            rows.add(
                ChoiceCell(
                    "uomChoice",
                    names,
                    if (selectedIndex == -1) 0 else selectedIndex
                )
            )
        }

        rows.add(
            QuantityTextFieldCell(
                "quantity",
                resolveString(R.string.quantity),
                quantity?.let {
                    // A null quantity shows as an empty field. The field is editable only when the
                    // selected measure allows quantity entry, and never when no measure is
                    // selected.
                    Utilities.getUtilities().formatNumber(it)
                }
                    ?: "",
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                75,
                productMeasureInfo?.allowQuantityEntry ?: false
            )
        )

        return rows
    }

    /**
     * Sections are ordered barcode, SPC, inventory, then QualityNet. The QualityNet section
     * depends on the licensing of StoreManager's current store, not on the notice's store.
     */
    private fun makeMasterModel(): ListModel {
        val currentStore = StoreManager.currentStore()

        var sections: MutableList<Section> = mutableListOf()

        sections.add(BarcodeSection(makeBarcodeRows()))
        sections.add(SPCSection(makeSpcRows()))
        sections.add(InventorySection(makeInventoryRows()))

        if (currentStore.qualityNetLicensed) {
            sections.add(QualityNetSection(makeQualityNetRows()))
        }

        return ListModel(sections)
    }

    /**
     * One cell carries all three QualityNet slots, seeded from the bitmaps already in arguments.
     */
    private fun makeQualityNetRows(): List<WithdrawalRow> {
        val rows: MutableList<WithdrawalRow> = mutableListOf()
        rows.add(
            PhotosImagesCell(
                "qnImages",
                arguments.firstImage,
                arguments.secondImage,
                arguments.thirdImage,
                shouldShowMandatory("images"),
                resolveString(R.string.tap_to_take_photos_dc_label),
                resolveString(R.string.tap_to_retake_photos_dc_label)
            )
        )

        return rows
    }

    /**
     * Both image prompts embed the brand's localized product code name, which is also the label of
     * the SPC text field.
     */
    private fun makeSpcRows(): List<WithdrawalRow> {
        val rows: MutableList<WithdrawalRow> = mutableListOf()

        rows.add(
            PhotoImageCell(
                "spcImage",
                arguments.spcImage,
                String.format(
                    resolveString(R.string.tap_to_take_photo_of_),
                    Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol)
                ),
                String.format(
                    resolveString(R.string.tap_to_retake_photo_of_),
                    Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol)
                )
            )
        )
        rows.add(
            TextFieldCell(
                "spc",
                Brand.localizedProductCodeName(Brand.ProductCodeNameType.NumberSymbol),
                matchInfo.spcNumber,
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                175,
                R.drawable.spc_img,
                showInfoIcon,
                true,
                shouldShowMandatory("spc")
            )
        )

        return rows
    }

    // Copies the file into the image directory; the source file is left in place.
    private fun moveFileToImageDirectory(
        fromPathName: String,
        toFileName: String
    ) {
        // With no image directory, nothing is copied and no error is logged.
        val imageDirectory = withdrawalManager.imageDirectory() ?: return
        val toFile = File(imageDirectory, toFileName)
        val fromFile = File(fromPathName)

        // A missing source or an identical canonical path is skipped. Opening a FileOutputStream
        // on the source itself would truncate it before it could be read.
        if (!fromFile.exists() || fromFile.canonicalPath == toFile.canonicalPath) return

        var toChannel: FileChannel? = null
        var fromChannel: FileChannel? = null
        try {
            toChannel = FileOutputStream(toFile).channel
            fromChannel = FileInputStream(fromFile).channel
            fromChannel.transferTo(0, fromChannel.size(), toChannel)
            fromChannel.close()
        } catch (e: IOException) {
            SubwayLog.e("Unable to move files: IOException")
        } finally {
            // The finally block closes both channels on the error path as well as on success.
            try {
                fromChannel?.close()
                toChannel?.close()
            } catch (e: IOException) {
                SubwayLog.e("Unable to close channels")
            }
        }
    }

    /**
     * Each context pairs a picked source path with the destination file name chosen during save.
     */
    private fun moveImages(imageContexts: ArrayList<MoveImageContext>) {
        for (context in imageContexts) {
            moveFileToImageDirectory(context.fromPath, context.imageName)
        }
    }

    /**
     * Used when the notice has no product: Case, Inner and Loose, with no product measure and
     * quantity entry allowed.
     */
    private fun prepareDefaultMeasures(): List<ProductMeasureInfo> =
        mutableListOf(
            ProductMeasureInfo(ProductMeasureType.Case, null, true),
            ProductMeasureInfo(ProductMeasureType.Inner, null, true),
            ProductMeasureInfo(ProductMeasureType.Loose, null, true)
        )

    private fun prepareMandatoryFields() {
        mandatoryFields = withdrawalNotice.mandatoryFieldsList().toSet()
    }

    /**
     * Precedence is a product measure id match first, then a measure type value match, then the
     * first entry. An item whose product measure has no id match gets null and does not fall
     * through to the measure type check.
     */
    private fun prepareProductMeasureInfo(): ProductMeasureInfo? {
        withdrawalItem?.productMeasure?.let { productMeasure ->
            return sortedProductMeasureInfo.firstOrNull {
                it.productMeasure?.id == productMeasure.id
            }
        }

        withdrawalItem?.measureType?.let { measureType ->
            return sortedProductMeasureInfo.firstOrNull {
                it.measureType.productMeasureTypeValue == measureType
            }
        }

        // Reached only when the item has neither a product measure nor a measure type. An empty
        // list yields null.
        return sortedProductMeasureInfo.firstOrNull()
    }

    /**
     * Uses the manager's sorted, entry-allowed measures. Measures whose type value maps to no
     * ProductMeasureType are dropped, and every kept one allows quantity entry.
     */
    private fun prepareProductMeasureInfoWithProduct(
        product: Product
    ): MutableList<ProductMeasureInfo> {
        val sortedProductMeasures = ProductManager.sortedEntryAllowedProductMeasures(
            ArrayList(product.measures)
        )
        val productMeasureInfos: MutableList<ProductMeasureInfo> = mutableListOf()

        for (productMeasure in sortedProductMeasures) {
            ProductMeasureType.getEnumFromValue(productMeasure.type)?.let { enumValue ->
                when (enumValue) {
                    ProductMeasureType.Case,
                    ProductMeasureType.Inner,
                    ProductMeasureType.Loose,
                    ProductMeasureType.Other,
                    ProductMeasureType.MenuItemLoose -> {
                        productMeasureInfos.add(
                            ProductMeasureInfo(
                                enumValue,
                                productMeasure,
                                true
                            )
                        )
                    }
                }
            }
        }

        return productMeasureInfos
    }

    /**
     * A notice with a product uses that product's measures; otherwise the three default measures
     * are used.
     */
    private fun prepareSortedProductMeasureInfo(): List<ProductMeasureInfo> {
        return withdrawalNotice.product?.let { product ->
            prepareProductMeasureInfoWithProduct(product)
        }
            ?: prepareDefaultMeasures()
    }

    private fun prepareWithdrawnStatus() {
        // Only an existing item gets a computed status; a new item starts UNKNOWN even if match
        // info were filled.
        status = if (withdrawalItem != null) {
            withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(
                withdrawalNotice,
                matchInfo
            )
        } else WithdrawnStatus.UNKNOWN
    }

    /**
     * key is the slot name getAvailableQualityNetImage handed to the picker. An unrecognized key
     * fills no slot, but the mandatory flag and the row are still refreshed.
     */
    private fun qualityNetImagePicked(
        image: Bitmap,
        key: String,
        path: String
    ) {
        masterModel.indexOf("qnImages")?.let { selectedIndex ->
            val cell = masterModel[selectedIndex] as PhotosImagesCell

            when (key) {
                "moreImg1Location" -> {
                    arguments.firstImage = image
                    arguments.firstImageLocation = path
                    cell.bitmap1 = image
                }
                "moreImg2Location" -> {
                    arguments.secondImage = image
                    arguments.secondImageLocation = path
                    cell.bitmap2 = image
                }
                "moreImg3Location" -> {
                    arguments.thirdImage = image
                    arguments.thirdImageLocation = path
                    cell.bitmap3 = image
                }
            }
            // Recomputed after the slot changes, because the images requirement is met by any one
            // of the three locations.
            cell.showMandatoryText = shouldShowMandatory("images")
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Blank text becomes a null quantity; otherwise the validator's result is stored and shown
     * reformatted. A null quantity later stops save with the valid-quantity warning.
     */
    private fun quantityTextChanged(text: String) {
        val trimmed = text.trim()

        val result = if (trimmed.isNotEmpty())
            DecimalStringValidator.validDecimalString(trimmed)
        else
            null

        // The quantity is stored before the cell lookup. updateStatus runs inside the let, so it
        // runs only when the quantity row exists.
        quantity = result

        masterModel.indexOf("quantity")?.let { selectedIndex ->
            (masterModel[selectedIndex] as QuantityTextFieldCell).apply {
                value = result?.let {
                    Utilities.getUtilities().formatNumber(it)
                } ?: ""
            }
            updateStatus()
        }
    }

    private fun refreshModel() {
        adapterLiveData.value = Refresh
    }

    /**
     * Clearing the path as well as the bitmap means a later save writes a null barcode file name,
     * and displayImage falls back to the saved file.
     */
    private fun removeBarcodeImage() {
        masterModel.indexOf("barcodeImage")?.let { selectedIndex ->
            arguments.barcodeImage = null
            arguments.barcodeImageLocation = null
            (masterModel[selectedIndex] as PhotoImageCell).bitmap = null
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Only the two single-photo keys are handled; other keys are ignored.
     */
    private fun removeImage(key: String) {
        when (key) {
            "spcImage" -> removeSpcImage()
            "barcodeImage" -> removeBarcodeImage()
        }
    }

    /**
     * Clears both the bitmap and the path of the slot, so the slot is offered again by
     * getAvailableQualityNetImage and saves as a null file name.
     */
    private fun removeQualityNetImage(index: QNetImageIndex) {
        masterModel.indexOf("qnImages")?.let { selectedIndex ->
            val cell = masterModel[selectedIndex] as PhotosImagesCell

            when (index) {
                First -> {
                    arguments.firstImage = null
                    arguments.firstImageLocation = null
                    cell.bitmap1 = null
                }
                Second -> {
                    arguments.secondImage = null
                    arguments.secondImageLocation = null
                    cell.bitmap2 = null
                }
                Third -> {
                    arguments.thirdImage = null
                    arguments.thirdImageLocation = null
                    cell.bitmap3 = null
                }
            }
            cell.showMandatoryText = shouldShowMandatory("images")
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Mirrors removeBarcodeImage for the SPC photo.
     */
    private fun removeSpcImage() {
        masterModel.indexOf("spcImage")?.let { selectedIndex ->
            arguments.spcImage = null
            arguments.spcImageLocation = null
            (masterModel[selectedIndex] as PhotoImageCell).apply {
                bitmap = null
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Removes the row by section and key; the returned id is what the adapter needs to animate the
     * removal.
     */
    private fun removeStatusRow() {
        masterModel.indexOf("status")?.let { selectedIndex ->
            val id = masterModel.remove("inventorySection", "status")

            adapterLiveData.value = ItemRemoved(id)
        }
    }

    /**
     * The checks run in order: a pending SPC validation silently blocks the save, then any empty
     * mandatory field shows a warning, then a null quantity shows a warning. Only after all three
     * does it save and dismiss.
     */
    private fun saveButtonClicked() {
        if (validatingSpc) return

        if (validateMandatoryFields()) {
            if (quantity == null) {
                alertLiveData.value = SimpleWarningMessage(
                    resolveString(R.string.warning),
                    resolveString(R.string.please_enter_a_valid_quantity)
                )
            } else {
                saveWithdrawalItem()
                navigationLiveData.value = SaveAndDismiss
            }
        } else {
            alertLiveData.value = SimpleWarningMessage(
                resolveString(R.string.warning),
                resolveString(R.string.please_fill_all_required_fields_on_this_form_before_saving)
            )
        }
    }

    /**
     * The local value shadows the property: an existing item is reused, otherwise a new one is
     * created for the withdrawal. The status is recomputed before the transaction so the stored
     * status matches the final match info.
     */
    private fun saveWithdrawalItem() {
        val withdrawalItem = withdrawalItem
            ?: withdrawalManager.createWithdrawalItemForWithdrawal(withdrawal)
        val newStatus = withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(
            withdrawalNotice,
            matchInfo
        )

        status = newStatus

        // Every setter, the withdrawal's modification date and the image copies run inside one
        // Realm transaction body.
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm?) {
                val imageContexts = arrayListOf<MoveImageContext>()

                // A picked barcode photo is saved as "barcode_<key>.jpg" and queued for copying;
                // with no session path the field is set to null. Inside also, it is the source
                // path and barcodeImage is the new name.
                withdrawalItem.setBarcodeImage(
                    arguments.barcodeImageLocation?.let {
                        String.format(
                            "barcode_%s.jpg",
                            withdrawalItem.key
                        ).also {
                                barcodeImage ->
                            imageContexts.add(MoveImageContext(it, barcodeImage))
                        }
                    }
                )
                withdrawalItem.setSpcImage(
                    arguments.spcImageLocation?.let {
                        String.format(
                            "spc_%s.jpg",
                            withdrawalItem.key
                        ).also { spcImage ->
                            imageContexts.add(MoveImageContext(it, spcImage))
                        }
                    }
                )
                // QualityNet names use only the key's text before its first "-". Example: key
                // "ab-cd" gives "Attach-0-ab.jpg", and a key without "-" is used whole.
                withdrawalItem.setFirstImage(
                    arguments.firstImageLocation?.let {
                        String.format(
                            "Attach-0-%s.jpg",
                            withdrawalItem.key.split("-".toRegex())
                                .dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0]
                        ). also { firstImage ->
                            imageContexts.add(MoveImageContext(it, firstImage))
                        }
                    }
                )
                withdrawalItem.setSecondImage(
                    arguments.secondImageLocation?.let {
                        String.format(
                            "Attach-1-%s.jpg",
                            withdrawalItem.key.split("-".toRegex())
                                .dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0]
                        ).also { secondImage ->
                            imageContexts.add(MoveImageContext(it, secondImage))
                        }
                    }
                )
                withdrawalItem.setThirdImage(
                    arguments.thirdImageLocation?.let {
                        String.format(
                            "Attach-2-%s.jpg",
                            withdrawalItem.key.split("-".toRegex())
                                .dropLastWhile { part -> part.isEmpty() }.toTypedArray()[0]
                        ).also { thirdImage ->
                            imageContexts.add(MoveImageContext(it, thirdImage))
                        }
                    }
                )

                withdrawalItem.setStatus(status.getStatus())
                withdrawalItem.setSpcNumber(matchInfo.spcNumber)
                withdrawalItem.setGtin(matchInfo.gtin)
                withdrawalItem.setLotCode(matchInfo.lotCode)
                withdrawalItem.setDate(matchInfo.date)
                // Save is only reached with a non-null quantity, so the 0.0 fallback does not come
                // into play from the save button.
                withdrawalItem.setQuantity(quantity ?: 0.0)
                withdrawalItem.setMeasureType(productMeasureInfo?.measureType?.value)
                // Stores the product measure's name, or the measure type's value when there is no
                // product measure.
                withdrawalItem.setMeasureName(
                    productMeasureInfo?.productMeasure?.name
                        ?: productMeasureInfo?.measureType?.value
                )
                withdrawalItem.setProductMeasure(productMeasureInfo?.productMeasure)
                withdrawalItem.setProductKey(productMeasureInfo?.productMeasure?.product?.getKey())

                withdrawal.setModificationDate(Date())

                // Copies run after all file names are assigned, using the contexts collected
                // above.
                moveImages(imageContexts)
            }
        })
        // The values logged are read back from the item after the transaction.
        ZYLog.log(
            "Withdrawal Item %s added, spc %s, gtin %s, lotcode %s, " +
                    "date %s, status %s based on rule %s", withdrawalItem.getKey(),
            withdrawalItem.getSpcNumber(),
            withdrawalItem.getGtin(),
            withdrawalItem.getLotCode(),
            withdrawalItem.getDate(),
            withdrawalItem.getStatus(),
            withdrawalNotice.getWithdrawalItemRules()
        )
    }

    private fun scanBarcode() {
        imagePickerLiveData.value = ScanBarcode
    }

    /**
     * The image is stored only when both the bitmap and its path are present. Fields are refreshed
     * only if updateWithBarcodeItems reports a change, using the notice's date type code or an
     * empty string. The SPC is then derived from the new GTIN, which also updates the status.
     */
    private fun scannedBarcodes(
        barcodeItems: ArrayList<GS1BarcodeItem>,
        barcodeImage: Bitmap?,
        barcodeImagePath: String?
    ) {
        if (barcodeImage != null && barcodeImagePath != null) {
            arguments.barcodeImage = barcodeImage
            arguments.barcodeImageLocation = barcodeImagePath
            updateBarcodeImage()
        }

        if (matchInfo.updateWithBarcodeItems(
                barcodeItems,
                withdrawalNotice.getDateTypeCode() ?: ""
            )
        ) {
            updateLotCode()
            updateExpirationDate()
            updateSPCFromBarcode()
        }
        // Refresh is posted even when no field changed.
        adapterLiveData.value = Refresh
        modified = true
    }

    /**
     * True means the field is mandatory and still empty. The same answer drives the red mandatory
     * hint on cells and the save check in validateMandatoryFields. Example: mandatory {"gtin"}
     * with an empty GTIN gives true for "gtin" and false for "spc".
     */
    private fun shouldShowMandatory(field: String) : Boolean {
        return when (field) {
            "spc" -> {
                mandatoryFields.contains(field)
                    && matchInfo.spcNumber.isEmpty()
            }
            "gtin" -> {
                mandatoryFields.contains(field)
                    && matchInfo.gtin.isEmpty()
            }
            "lotCode" -> {
                mandatoryFields.contains(field)
                    && matchInfo.lotCode.isEmpty()
            }
            "date" -> {
                mandatoryFields.contains(field)
                    && matchInfo.date.isEmpty()
            }
            "images" -> {
                // Any one stored QualityNet location satisfies the images requirement.
                mandatoryFields.contains(field)
                    && arguments.firstImageLocation == null
                    && arguments.secondImageLocation == null
                    && arguments.thirdImageLocation == null
            }
            else -> false
        }
    }

    /**
     * Only REMOVE and KEEP raise an alert; a null notice message also shows nothing.
     */
    private fun showMatchingAlert(status: WithdrawnStatus) {
        val message = when (status) {
            WithdrawnStatus.REMOVE -> withdrawalNotice.getProductMatchMessage()
            WithdrawnStatus.KEEP -> withdrawalNotice.getProductNoMatchMessage()
            else -> null
        }
        message?.let {
            alertLiveData.value = SimpleWarningMessage(
                resolveString(R.string.warning),
                message
            )
        }
    }

    /**
     * Keys other than the three photo cells are ignored.
     */
    private fun takePhotoButtonClicked(key: String) {
        when (key) {
            "barcodeImage" -> scanBarcode()
            "qnImages" -> takeQualityNetImage()
            "spcImage" -> takeSpcImage()
        }
    }

    private fun takeQualityNetImage() {
        // When all three slots are full, a notice about the maximum number of images is shown
        // instead of opening the picker.
        getAvailableQualityNetImage()?.let { imageName ->
            imagePickerLiveData.value = TakeQualityNetImage(imageName)
        }
        ?: run {
            alertLiveData.value = SimpleWarningMessage(
                resolveString(R.string.notice),
                resolveString(R.string.max_number_of_allowed_images)
            )
        }
    }

    private fun takeSpcImage() {
        imagePickerLiveData.value = ImagePickerAction.TakeSpcImage
    }

    private fun textFieldLostFocus(
        key: String,
        text: String
    ) {
        // Text fields commit on focus loss rather than per keystroke. GTIN and lot code are
        // trimmed and upper-cased with Locale.US so casing does not depend on the device locale.
        when (key) {
            "spc" -> updateSpc(text)
            "gtin" -> {
                matchInfo.gtin = text.trim().toUpperCase(Locale.US)

                // While validation is pending, the GTIN is not re-derived, because validSPCResult
                // overwrites both GTIN and SPC when it arrives.
                if (!validatingSpc) {
                    updateSPCFromBarcode()
                }
            }
            "lotCode" -> {
                matchInfo.lotCode = text.trim().toUpperCase(Locale.US)
                updateLotCode()
                updateStatus()
            }
            "quantity" -> quantityTextChanged(text)
        }
    }

    private fun updateBarcodeImage() {
        masterModel.indexOf("barcodeImage")?.let { selectedIndex ->
            (masterModel[selectedIndex] as PhotoImageCell).apply {
                bitmap = arguments.barcodeImage
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Called after a barcode scan, which may have changed the date in matchInfo.
     */
    private fun updateExpirationDate() {
        masterModel.indexOf("date")?.let { selectedIndex ->
            (masterModel[selectedIndex] as DateTextFieldCell).apply {
                value = matchInfo.date
                showMandatoryText = shouldShowMandatory("date")
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    private fun updateGTINRow(enabled: Boolean) {
        masterModel.indexOf("gtin")?.let { selectedIndex ->
            (masterModel[selectedIndex] as TextFieldCell).apply {
                value = matchInfo.gtin
                this.enabled = enabled
                showMandatoryText = shouldShowMandatory("gtin")
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex, true)
        }
    }

    private fun updateLotCode() {
        masterModel.indexOf("lotCode")?.let { selectedIndex ->
            (masterModel[selectedIndex] as TextFieldCell).apply {
                value = matchInfo.lotCode
                showMandatoryText = shouldShowMandatory("lotCode")
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Enabling follows the measure. When a measure exists but disallows entry, the quantity is
     * forced to the validator's parse of "1" and shown formatted. With a null measure the quantity
     * is left as it was. No row event is posted here.
     */
    private fun updateQuantityCell() {
        masterModel.indexOf("quantity")?.let { selectedIndex ->
            (masterModel[selectedIndex] as QuantityTextFieldCell).apply {
                enabled = productMeasureInfo?.allowQuantityEntry ?: false
                if (productMeasureInfo != null && !(productMeasureInfo?.allowQuantityEntry ?: true)) {
                    this@WithdrawalItemViewModel.quantity = DecimalStringValidator.validDecimalString("1")
                    value = this@WithdrawalItemViewModel.quantity?.let {
                        Utilities.getUtilities().formatNumber(it)
                    } ?: ""
                }
            }
        }
    }

    /**
     * A mapped SPC for the GTIN fills the SPC and locks the SPC field. Otherwise, a GTIN in the
     * notice list copies the notice's SPC. A mandatory GTIN with no known product shows a warning
     * and clears the GTIN. An empty GTIN clears the SPC. Example: list "111,222" with no mapping
     * and GTIN "222" gives the notice SPC and an editable SPC field.
     */
    private fun updateSPCFromBarcode() {
        var enableSpc = true

        if (matchInfo.gtin.isNotEmpty()) {
            val spcNumberFromBarcode = extractSPCNumberFrom(matchInfo.gtin)
            matchInfo.spcNumber = spcNumberFromBarcode

            if (spcNumberFromBarcode.isEmpty()) {
                if (isValidNoticeGTIN(matchInfo.gtin)) {
                    matchInfo.spcNumber = withdrawalNotice.getSpcNumber()
                } else if (
                    mandatoryFields.contains("gtin") && !isValidGTIN(matchInfo.gtin)
                ) {
                    alertLiveData.value = SimpleWarningMessage(
                        resolveString(R.string.warning),
                        resolveString(R.string.the_gtin_value_entered_is_incorrect_please_re_enter_)
                    )
                    matchInfo.gtin = ""
                }
            }

            updateGTINRow(true)
            // Only a store-mapped SPC locks the SPC field; an SPC copied from the notice leaves it
            // editable.
            enableSpc = spcNumberFromBarcode.isEmpty()
        } else {
            if (matchInfo.spcNumber.isNotEmpty()) {
                matchInfo.spcNumber = ""
            }
        }

        updateSPCRow(enableSpc)

        updateStatus()
    }

    private fun updateSPCRow(enabled: Boolean) {
        masterModel.indexOf("spc")?.let { selectedIndex ->
            (masterModel[selectedIndex] as TextFieldCell).apply {
                value = matchInfo.spcNumber
                this.enabled = enabled
                showMandatoryText = shouldShowMandatory("spc")
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex, true)
        }
    }

    /**
     * A failure is turned into an all-false result with empty strings, so validSPCResult still
     * runs and clears validatingSpc. Traced through it, a failure clears the SPC with a warning
     * whenever the notice SPC is non-empty.
     */
    private fun updateSPCValidation(result: Result<SPCValidationResult, Error>) {
        when (result) {
            is Result.Success<SPCValidationResult, Error> -> validSPCResult(result.value)
            is Result.Failure<SPCValidationResult, Error> -> validSPCResult(
                SPCValidationResult(
                    false,
                    false,
                    false,
                    "",
                    "",
                    ""
                )
            )
        }
    }

    /**
     * With validation enabled, the text goes to the view and the answer arrives later as
     * ValidateSPCResult; otherwise it is accepted upper-cased at once. Clearing the SPC also
     * clears the GTIN and re-enables the GTIN row.
     */
    private fun updateSpc(text: String) {
        if (text.isNotEmpty()) {
            if (spcValidationEnabled) {
                validateSPC(text)
            } else {
                matchInfo.spcNumber = text.toUpperCase(Locale.US)
                updateStatus()
            }
        } else {
            matchInfo.gtin = ""
            matchInfo.spcNumber = ""
            updateGTINRow(true)
            updateStatus()
        }
    }

    /**
     * The bitmap and path are written to arguments only when the spcImage row exists.
     */
    private fun updateSpcImage(spcImageBitmap: Bitmap, spcImagePath: String) {
        masterModel.indexOf("spcImage")?.let { selectedIndex ->
            arguments.spcImage = spcImageBitmap
            arguments.spcImageLocation = spcImagePath
            (masterModel[selectedIndex] as PhotoImageCell).apply {
                bitmap = spcImageBitmap
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Recomputes the status from the notice and match info, and alerts when it changes. A change
     * to UNKNOWN removes the status row; a change from UNKNOWN inserts a fresh, already current
     * row and returns. A change between two known statuses, or no change while known, updates the
     * existing row. Example: UNKNOWN to REMOVE shows the match message and inserts the row.
     */
    private fun updateStatus() {
        val oldStatus = status

        status = withdrawalManager.withdrawnItemStatusWithWithdrawalNotice(
            withdrawalNotice,
            matchInfo
        )

        if (status != oldStatus) {
            showMatchingAlert(status)

            when {
                status == WithdrawnStatus.UNKNOWN && oldStatus != WithdrawnStatus.UNKNOWN -> {
                    removeStatusRow()
                    return
                }
                status != WithdrawnStatus.UNKNOWN && oldStatus == WithdrawnStatus.UNKNOWN -> {
                    insertStatusRow()
                    return
                }
            }
        }

        if (status != WithdrawnStatus.UNKNOWN) {
            updateWithdrawalItemRow()
        }
    }

    /**
     * Copies every current value into the existing status cell; a null withdrawn message becomes
     * an empty string.
     */
    private fun updateWithdrawalItemRow() {
        masterModel.indexOf("status")?.let { selectedIndex ->
            (masterModel[selectedIndex] as WithdrawalItemCell).apply {
                quantity = this@WithdrawalItemViewModel.quantity
                productMeasure = productMeasureInfo?.productMeasure
                measureType = productMeasureInfo?.measureType
                withdrawnStatus = status
                setMatchInfo(this@WithdrawalItemViewModel.matchInfo)
                dateTypeName = withdrawalNotice.getDateTypeName()
                withdrawnMessage = withdrawalNotice.getWithdrawnItemMessage() ?: ""
                matchMessage = getMatchingMessage()
            }
            adapterLiveData.value = UpdateRowIndex(selectedIndex)
        }
    }

    /**
     * Four outcomes. A valid result with a GTIN takes that GTIN. A valid SPC equal to the notice
     * SPC takes the first GTIN of the notice list. An SPC different from the upper-cased notice
     * SPC is cleared with a warning and an empty GTIN. Anything else takes the first notice GTIN.
     * Example: notice SPC "AB12", list "111,222", valid with no GTIN gives GTIN "111".
     */
    private fun validSPCResult(result: SPCValidationResult) {
        ZYLog.logNoFormat(
            "SPC# Validation result " + result.validSPC +
                    " with SPC# value " + result.spc +
                    " gtin " + result.gtin
        )

        var newSPC = result.spc
        var newGTIN = ""

        if (result.validSPC && result.gtin.isNotEmpty()) {
            newGTIN = result.gtin
        } else if (result.validSPC && result.spc == withdrawalNotice.getSpcNumber()) {
            ZYLog.logNoFormat(
                "GTIN is empty and SPC# match to notice criteria"
            )
            // split always returns at least one element, so an empty notice list yields an empty
            // GTIN here.
            newGTIN = withdrawalNotice.getGtinList().split(",").firstOrNull() ?: newGTIN
        } else if (
            result.spc != withdrawalNotice.getSpcNumber().toUpperCase(Locale.US)
        ) {
            newSPC = ""
            alertLiveData.value =
                SimpleWarningMessage(
                    resolveString(R.string.warning),
                    LocalizeHelper.getInstance().localizedStringFromConfig(
                        resolveString(R.string.the_spc_value_entered_is_incorrect_please_re_enter_),
                        resolveString(R.string.the_spc_value_entered_is_incorrect_please_re_enter_)
                    )
                )
        } else {
            // Valid spc number
            ZYLog.logNoFormat(
                "SPC# match to notice criteria"
            )
            newGTIN = withdrawalNotice.getGtinList().split(",").firstOrNull() ?: newGTIN
        }

        matchInfo.gtin = newGTIN
        matchInfo.spcNumber = newSPC
        modified = true

        // The GTIN row stays editable only when the service returned no GTIN.
        updateGTINRow(result.gtin.isEmpty())
        updateSPCRow(true)
        updateStatus()

        // Cleared last, after the status update, so a save click arriving before this point is
        // still ignored.
        validatingSpc = false
    }

    /**
     * True when no mandatory field is still empty; mandatory names outside shouldShowMandatory's
     * keys never block the save.
     */
    private fun validateMandatoryFields(): Boolean =
        mandatoryFields.none { shouldShowMandatory(it) }

    private fun validateSPC(text: String) {
        // Text equal to the current SPC after upper-casing is not re-validated, so refocusing
        // without a change sends no request. Otherwise the flag is set before the upper-cased text
        // is posted to the view.
        if (text.isNotEmpty() && matchInfo.spcNumber != text.toUpperCase(Locale.US)) {
            validatingSpc = true
            validateSPCLiveData.value = text.toUpperCase(Locale.US)
        }
    }

    //endregion
}
