/*
 * Backs a screen that edits the item details stored on one RFID ScanTag (GTIN, lot, serial,
 * weight, date type and date, product) and lists the tag's scan history. Construction loads the
 * tag by id and fills every LiveData through initWith; with no id, noTagFlow disables every field
 * and asks for an RFID scan. The UI sends each request as an InputAction to handle(), which writes
 * the change to currentScanTag inside a RealmService update block and then publishes a fresh
 * DetailValue. Barcodes go through two steps: ReceiveBarcode only builds a preview in
 * barcodeScanData, and Update later copies its GS1 items into the fields through updateValues,
 * which calls handle() again. Which fields a barcode may overwrite depends on the isEnabled flags
 * that initWith derives from the decoded EPC type, so initWith must run before any Update.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.barcode.BarcodeData
import com.bridabex.inventoryapp.barcode.BarcodeDetail
import com.bridabex.inventoryapp.barcode.BarcodeInfo
import com.bridabex.inventoryapp.barcode.BarcodeParseUtil
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.database.manager.BarcodeManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.encoding.CustomLicensePlate
import com.bridabex.inventoryapp.rfid.encoding.EnhancedSGTIN128
import com.bridabex.inventoryapp.rfid.encoding.LicensePlate
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import java.util.Date

/**
 * A null tagId selects noTagFlow in init; otherwise the tag is loaded by its "id" field.
 */
class ScanAssignTagsPageViewModel(tagId: Int?): ViewModel() {

    /**
     * Preview of a scanned barcode; product is the one carried by the last visible Product detail,
     * or null if there is none.
     */
    class ShowBarcodeInfo(val barcodeInfo: BarcodeInfo, val detailRows: List<DetailRow>,
        val product: Product?)
    /**
     * isEnabled marks whether the field may be edited and whether canUpdateScanTag lets barcode
     * items overwrite it; values published by handle() use the default true. fromUI is true only
     * for dates picked through ChangeDateValue.
     */
    class DetailValue<T>(var value: T, var isEnabled: Boolean = true, val fromUI: Boolean = false)
    data class DetailRow(val title: String, val value: String) {
        /**
         * Set only on rows built from GS1 items, from canUpdateScanTag at the time the barcode is
         * received.
         */
        var canUpdate: Boolean = false
    }
    /**
     * A null collapse asks the observer to flip the picker; ChangeDateType sends false after it
     * fills in the current date.
     */
    data class ToggleExpandCollapse(val collapse: Boolean? = null)

    sealed class InputAction {
        object OpenDateTypePicker: InputAction()
        object ToggleDatePicker: InputAction()
        /**
         * A non-null withDateValue is stored as the item date; without it, the current date is
         * used only when no date is shown yet.
         */
        data class ChangeDateType(val dateTypeCode: GS1AppIdCode?, val withDateValue: Date? = null): InputAction()
        data class ChangeDateValue(val date: Date? = null): InputAction()
        data class ChangeProductValue(val product: Product): InputAction()
        /**
         * withProduct is applied only when gtin is empty; a non-empty GTIN looks up its own
         * product.
         */
        data class UpdateGtin(val gtin: String, val withProduct: Product? = null): InputAction()
        data class UpdateLotNumber(val lotNumber: String): InputAction()
        data class UpdateSerialNumber(val serialNumber: String): InputAction()
        data class UpdateWeight(val weight: Double?): InputAction()
        data class ReceiveBarcode(val barcodeData: BarcodeData): InputAction()
        /**
         * product is applied through UpdateGtin when the barcode has an enabled GTIN item, or
         * through ChangeProductValue when it has none.
         */
        data class Update(val barcodeInfo: BarcodeInfo, val product: Product?): InputAction()
        object ClearScannedOnNext: InputAction()
        data class InitWithTag(val id: Int): InputAction()
    }

    /**
     * Every write in handle() goes through this reference with safe calls, so with no tag the
     * RealmService update blocks change nothing. InitWithTag replaces it.
     */
    var currentScanTag: ScanTag? = tagId?.let {
        RealmService.getInstance().find("id", it, ScanTag::class.java)
    }
    private val _encodingValue: MutableLiveData<String> = MutableLiveData()
    private val _codeValue: MutableLiveData<String> = MutableLiveData()
    private val _identityValue: MutableLiveData<String> = MutableLiveData()
    private val _gtinValue: MutableLiveData<DetailValue<String>> = MutableLiveData()
    private val _lotNumberValue: MutableLiveData<DetailValue<String>> = MutableLiveData()
    private val _serialNumberValue: MutableLiveData<DetailValue<String>> = MutableLiveData()
    private val _weightValue: MutableLiveData<DetailValue<String>> = MutableLiveData()
    private val _dateCodeValue: MutableLiveData<DetailValue<GS1AppIdCode?>> = MutableLiveData()
    private val _dateValue: MutableLiveData<DetailValue<Date?>> = MutableLiveData()
    private val _dateTypePicker: MutableLiveData<Event<String>> = MutableLiveData()
    private val _datePicker: MutableLiveData<Event<ToggleExpandCollapse>> = MutableLiveData()
    private val _productRow: MutableLiveData<DetailValue<Product?>> = MutableLiveData()
    /**
     * Switched to the product-code label by initWith when a custom license plate has no GTIN.
     */
    private val _gtinTitle: MutableLiveData<String> = MutableLiveData(resolveString(
        R.string.gtin))
    private val _alertInvalidGtin: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * A null value clears the shown barcode preview (ClearScannedOnNext).
     */
    private val _barcodeScanData: MutableLiveData<ShowBarcodeInfo?> = MutableLiveData()
    /**
     * Each pair is (formatted date, label), oldest scan first after the creation row.
     */
    private val _activitySectionData: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()
    /**
     * Only noTagFlow posts this, with true.
     */
    private val _toggleRFIDScan: MutableLiveData<Event<Boolean>> = MutableLiveData()

    val encodingValue: LiveData<String> get() = _encodingValue
    val codeValue: LiveData<String> get() = _codeValue
    val identityValue: LiveData<String> get() = _identityValue
    val gtinValue: LiveData<DetailValue<String>> get() = _gtinValue
    val lotNumberValue: LiveData<DetailValue<String>> get() = _lotNumberValue
    val serialNumberValue: LiveData<DetailValue<String>> get() = _serialNumberValue
    val weightValue: LiveData<DetailValue<String>> get() = _weightValue
    val dateCodeValue: LiveData<DetailValue<GS1AppIdCode?>> get() = _dateCodeValue
    val dateValue: LiveData<DetailValue<Date?>> get() = _dateValue
    val dateTypePicker: LiveData<Event<String>> get() = _dateTypePicker
    val datePicker: LiveData<Event<ToggleExpandCollapse>> get() = _datePicker
    val productRow: LiveData<DetailValue<Product?>> get() = _productRow
    val gtinTitle: LiveData<String> get() = _gtinTitle
    val alertInvalidGtin: LiveData<Event<Unit>> get() = _alertInvalidGtin
    val barcodeScanData: LiveData<ShowBarcodeInfo?> get() = _barcodeScanData
    val activitySectionData: LiveData<List<Pair<String, String>>> get() = _activitySectionData
    val toggleRFIDScan: LiveData<Event<Boolean>> get() = _toggleRFIDScan

    /**
     * Maps a GS1 code to the isEnabled flag of the field it would fill; all five date codes share
     * the date-type field. It returns false for unlisted codes and for fields whose LiveData has
     * no value yet, so before initWith or after noTagFlow no barcode item can update anything.
     */
    private fun canUpdateScanTag(code: GS1AppIdCode): Boolean {
        return when (code) {
            GS1AppIdCode.GTIN, GS1AppIdCode.GTIN2 -> _gtinValue.value?.isEnabled
            GS1AppIdCode.BatchLotNumber -> _lotNumberValue.value?.isEnabled
            GS1AppIdCode.SerialNumber -> _serialNumberValue.value?.isEnabled
            GS1AppIdCode.NetWeightPounds -> _weightValue.value?.isEnabled
            GS1AppIdCode.BestBeforeDate -> _dateCodeValue.value?.isEnabled
            GS1AppIdCode.ExpirationDate -> _dateCodeValue.value?.isEnabled
            GS1AppIdCode.PackagingDate -> _dateCodeValue.value?.isEnabled
            GS1AppIdCode.ProductionDate -> _dateCodeValue.value?.isEnabled
            GS1AppIdCode.SellByDate -> _dateCodeValue.value?.isEnabled
            else -> false
        } ?: false
    }

    /**
     * Raw value of the first GTIN or GTIN2 item; null when the barcode has no GS1 items or none is
     * a GTIN.
     */
    fun BarcodeInfo.gtin(): String? =
        gs1BarcodeItems?.find { item ->
            item.appIdInfo.code == GS1AppIdCode.GTIN || item.appIdInfo.code == GS1AppIdCode.GTIN2
        }?.rawValue

    /**
     * Fills every field from the stored tag, then locks the fields the decoded EPC already
     * determines.
     */
    private fun initWith(tag: ScanTag) {
        // Any failure to find a decoder or to decode leaves tagModel null, which shows the unknown
        // encoding and locks no field.
        val tagModel = try {
            TagModelList.lookup(tag.store).decode(tag.code, tag.identity)
        } catch (_: Throwable) { null }
        _encodingValue.value = tagModel?.tagModel?.name ?: resolveString(R.string.unknown)
        _codeValue.value = tag.code
        _identityValue.value = tag.identity
        makeActivitySection(tag)
        // The stored date code is a string; it is turned back into a GS1AppIdCode for the
        // date-type row.
        val param = tag.itemDateCode?.let { GS1AppIdCode.gs1AppIdCodeFromValue(it) }
        val itemDate = tag.itemDate
        // A var because the LicensePlate branch may replace it with a read-only value.
        var gtinValue = DetailValue(tag.gtin ?: "")
        val serialNumberValue = DetailValue(tag.serialNumber ?: "")
        val lotNumberValue = DetailValue(tag.lotNumber ?: "")
        val dateCodeType = DetailValue(param)
        val dateValue = DetailValue(itemDate)
        val weight = tag.netWeight?.toString() ?: ""
        val weightValue = DetailValue(weight)
        val epcCode = tagModel?.epcCode
        _gtinTitle.value = resolveString(R.string.gtin)
        // SGTIN-96 carries the GTIN and serial number in the EPC itself, so those fields are
        // locked; EnhancedSGTIN128 additionally locks lot number and both date fields.
        when (epcCode) {
            is SGTIN96 -> {
                gtinValue.isEnabled = false
                serialNumberValue.isEnabled = false
            }
            is EnhancedSGTIN128 -> {
                gtinValue.isEnabled = false
                serialNumberValue.isEnabled = false
                lotNumberValue.isEnabled = false
                dateValue.isEnabled = false
                dateCodeType.isEnabled = false
            }
            is CustomLicensePlate -> {
                // Each field stays editable only when the custom plate lacks that value; both date
                // fields follow expirationDate alone.
                if (epcCode.gtin.isEmpty()) {
                    _gtinTitle.value = resolveString(R.string.product_code)
                }
                gtinValue.isEnabled = epcCode.productCode.isEmpty()
                serialNumberValue.isEnabled = epcCode.serialNumber == null
                lotNumberValue.isEnabled = epcCode.lotNumber == null
                dateCodeType.isEnabled = epcCode.expirationDate == null
                dateValue.isEnabled = dateCodeType.isEnabled
            }
            is LicensePlate -> {
                // When the tag has no GTIN, shows the product's 14-digit barcodes that pass
                // GTINTools, joined read-only. For example, barcodes A and B that both qualify
                // display as "A, B"; if none qualify, the editable empty value stays.
                if (gtinValue.value.isEmpty()) {
                    tag.product?.barcodes?.mapNotNull {
                        if (it.code.length == 14 && GTINTools.isValidGTIN(it.code)) {
                            it.code
                        } else null
                    }?.let {
                        if (it.isNotEmpty()) {
                            gtinValue = DetailValue(it.joinToString(), false)
                        }
                    }
                }
            }
        }
        _gtinValue.value = gtinValue
        _dateCodeValue.value = dateCodeType
        _dateValue.value = dateValue
        _lotNumberValue.value = lotNumberValue
        _serialNumberValue.value = serialNumberValue
        // The product can be changed only when none is set or the EPC is a LicensePlate.
        _productRow.value =
            DetailValue(tag.product, tag.product == null || tagModel?.epcCode is LicensePlate)
        _weightValue.value = weightValue
    }

    /**
     * Creation row: the tag's date paired with the "created" label.
     */
    private fun makeActivityRow(tag: ScanTag): Pair<String, String> {
        val date = Gadgets.sharedGadgets()
            .shortDateTimeFormatter(SubWayApplication.appContext, tag.date)
        val title = resolveString(R.string.created)
        return date to title
    }

    /**
     * Scan row: the label names the inventory type, adds "*" when the item has a product location,
     * and ends with the inventory's creation date in brackets.
     */
    private fun makeActivityRow(tag: ScanItem): Pair<String, String> {
        val date = Gadgets.sharedGadgets()
            .shortDateTimeFormatter(SubWayApplication.appContext, tag.date)
        val inventoryDate = Gadgets.sharedGadgets()
            .shortDateTimeFormatter(SubWayApplication.appContext, tag.inventory.dateCreated)
        val locationMark = if (tag.productLocation == null) "" else "*"
        return date to "${tag.inventory.typeFeatures().title}$locationMark [$inventoryDate]"
    }

    /**
     * Starts with the creation row and appends the scan items in date order. If any item has a
     * product location, a blank spacer row and a not-yet-saved note follow, explaining the "*"
     * marks.
     */
    private fun makeActivitySection(tag: ScanTag) {
        val rows = mutableListOf<Pair<String, String>>(makeActivityRow(tag))
        if (tag.getScanItems().isNotEmpty()) {
            val sortedItems = tag.getScanItems().sortedBy { it.date }
            rows.addAll(sortedItems.map(::makeActivityRow))
            if (sortedItems.firstOrNull { it.productLocation != null } != null) {
                rows.addAll(listOf("" to "", "" to resolveString(R.string._not_yet_saved)))
            }
        }
        _activitySectionData.value = rows
    }

    private fun matchProduct(gtin: String): Product? {
        val barcodes = BarcodeManager.findAllBarcodes(gtin)
        if (barcodes.isEmpty()) {
            ZYLog.log("No matching barcode for GTIN $gtin")
            return null
        }
        // Each step converts the list to a set, which keeps insertion order and drops products
        // repeated across barcodes, then back to a list.
        val products = barcodes.fold(mutableListOf<Product>()) { list, barcode ->
            list.toMutableSet()
                .apply {
                    addAll(barcode.products ?: emptyList())
                }
                .toMutableList()
        }
        if (products.isEmpty()) {
            ZYLog.log("No products in matching barcode(s) for GTIN: $gtin")
            return null
        }
        // With several matches, the product from the earliest barcode wins; the count is only
        // logged.
        if (products.size > 1) {
            ZYLog.log("Multiple products ${products.size}} in matching barcode(s) for GTIN: $gtin")
        }
        return products.first()
    }

    /**
     * Every field is published disabled, so canUpdateScanTag blocks all barcode updates until a
     * tag is loaded.
     */
    private fun noTagFlow() {
        _gtinValue.value = DetailValue("", false)
        _dateCodeValue.value = DetailValue(null, false)
        _dateValue.value = DetailValue(null, false)
        _lotNumberValue.value = DetailValue("", false)
        _serialNumberValue.value = DetailValue("", false)
        _productRow.value = DetailValue(null, false)
        _weightValue.value = DetailValue("", false)
        _toggleRFIDScan.value = Event(true)
    }

    /**
     * Applies a confirmed barcode to the tag by dispatching, for each GS1 item whose field is
     * enabled, the same action manual entry would use. Date items apply only when their parsed
     * value is a Date, and weight only when it is a Double; other items are ignored.
     */
    private fun updateValues(info: BarcodeInfo, product: Product?) {
        if (currentScanTag == null) { return }
        var didSetGtin = false
        info.gs1BarcodeItems?.forEach { item ->
            val code = item.appIdInfo.code
            if (!canUpdateScanTag(code)) return@forEach
            when (code) {
                GS1AppIdCode.GTIN, GS1AppIdCode.GTIN2 -> {
                    // Set before the GTIN is validated, so even a GTIN that UpdateGtin rejects
                    // with an alert keeps ChangeProductValue below from running.
                    didSetGtin = true
                    handle(InputAction.UpdateGtin(item.rawValue, product))
                }
                GS1AppIdCode.BatchLotNumber ->
                    handle(InputAction.UpdateLotNumber(item.rawValue))
                GS1AppIdCode.SerialNumber ->
                    handle(InputAction.UpdateSerialNumber(item.rawValue))
                GS1AppIdCode.BestBeforeDate, GS1AppIdCode.ExpirationDate,
                GS1AppIdCode.PackagingDate, GS1AppIdCode.ProductionDate,
                GS1AppIdCode.SellByDate -> {
                    val date = item.dataValue as? Date
                    if (date != null) {
                        handle(InputAction.ChangeDateType(item.appIdInfo.code, date))
                    }
                }
                GS1AppIdCode.NetWeightPounds ->
                    (item.dataValue as? Double)?.let {
                        handle(InputAction.UpdateWeight(it))
                    }
                else -> {}
            }
        }
        // Without a usable GTIN item, the offered product is attached directly.
        if (!didSetGtin && product != null) {
            handle(InputAction.ChangeProductValue(product))
        }
    }

    /**
     * Single entry point for UI and barcode requests. Each case persists to currentScanTag first,
     * then republishes the matching LiveData.
     */
    fun handle(inputAction: InputAction) {
        when (inputAction) {
            InputAction.OpenDateTypePicker -> {
                // Sends the stored date-code string, or an empty string when the tag has none, to
                // open the type picker.
                _dateTypePicker.value = Event(currentScanTag?.itemDateCode ?: "")
            }
            is InputAction.ChangeDateType -> {
                // A null type clears the stored date as well. A type with a date stores both. A
                // type without a date keeps any date already shown; if none is shown, it stores
                // the current date and opens the picker.
                RealmService.getInstance().update {
                    currentScanTag?.itemDateCode = inputAction.dateTypeCode?.value
                    if (inputAction.dateTypeCode == null) {
                        currentScanTag?.itemDate = null
                        _dateValue.value = DetailValue(null)
                    } else {
                        if (inputAction.withDateValue != null) {
                            currentScanTag?.itemDate = inputAction.withDateValue
                            _dateValue.value = DetailValue(inputAction.withDateValue)
                        } else if (_dateValue.value?.value == null) {
                            Date().apply {
                                currentScanTag?.itemDate = this
                                _dateValue.value = DetailValue(this)
                            }
                            _datePicker.value = Event(ToggleExpandCollapse(false))
                        }
                    }
                }
                // Published after the Realm write, and re-enabled by the default isEnabled.
                _dateCodeValue.value = DetailValue(inputAction.dateTypeCode)
            }
            InputAction.ToggleDatePicker -> {
                _datePicker.value = Event(ToggleExpandCollapse())
            }
            is InputAction.ChangeDateValue -> {
                RealmService.getInstance().update {
                    currentScanTag?.itemDate = inputAction.date
                }
                // Marked fromUI so observers can tell a picked date from one set by code.
                _dateValue.value = DetailValue(inputAction.date, fromUI = true)
            }
            is InputAction.ChangeProductValue -> {
                RealmService.getInstance().update {
                    currentScanTag?.updateProduct(inputAction.product)
                }
                _productRow.value = DetailValue(inputAction.product)
                val tagGtin = currentScanTag?.gtin
                // The GTIN row is filled from the product only when the tag has no GTIN of its
                // own. The result is a read-only list of the product's valid 14-digit GTINs, or an
                // empty editable value if there are none.
                if (tagGtin.isNullOrEmpty()) {
                    inputAction.product.barcodes.mapNotNull {
                        if (it.code.length == 14 && GTINTools.isValidGTIN(it.code)) {
                            it.code
                        } else null
                    }.let {
                        if (it.isNotEmpty()) {
                            _gtinValue.value = DetailValue(it.joinToString(), false)
                        } else {
                            _gtinValue.value = DetailValue("")
                        }
                    }
                }
            }
            is InputAction.UpdateGtin -> {
                // An empty GTIN clears the stored GTIN and sets the product to withProduct, which
                // clears the product when that is null.
                if (inputAction.gtin.isEmpty()) {
                    RealmService.getInstance().update {
                        currentScanTag?.gtin = inputAction.gtin
                        currentScanTag?.updateProduct(inputAction.withProduct)
                    }
                    _gtinValue.value = DetailValue(inputAction.gtin)
                    _productRow.value = DetailValue(inputAction.withProduct)
                } else if (inputAction.gtin.length == 14 && GTINTools.isValidGTIN(inputAction.gtin)) {
                    RealmService.getInstance().update {
                        currentScanTag?.gtin = inputAction.gtin
                    }
                    _gtinValue.value = DetailValue(inputAction.gtin)
                    matchProduct(inputAction.gtin)?.let { product ->
                        RealmService.getInstance().update {
                            currentScanTag?.updateProduct(product)
                        }
                        _productRow.value = DetailValue(product)
                    } ?: run {
                        currentScanTag?.product?.let {
                            RealmService.getInstance().update {
                                currentScanTag?.updateProduct(null)
                            }
                            _productRow.value = DetailValue(null)
                        }
                    }
                } else {
                    // Any other input, such as a 13-digit code or a bad check digit, stores
                    // nothing and only raises the alert.
                    _alertInvalidGtin.value = Event(Unit)
                }
            }
            is InputAction.UpdateLotNumber -> {
                RealmService.getInstance().update {
                    currentScanTag?.lotNumber = inputAction.lotNumber
                }
                _lotNumberValue.value = DetailValue(inputAction.lotNumber)
            }
            is InputAction.UpdateSerialNumber -> {
                RealmService.getInstance().update {
                    currentScanTag?.serialNumber = inputAction.serialNumber
                }
                _serialNumberValue.value = DetailValue(inputAction.serialNumber)
            }
            is InputAction.UpdateWeight -> {
                RealmService.getInstance().update {
                    currentScanTag?.netWeight = inputAction.weight
                }
                // Read back from the tag, so the field shows what was stored, or empty when there
                // is no tag or the weight is null.
                _weightValue.value = DetailValue(currentScanTag?.netWeight?.toString() ?: "")
            }
            is InputAction.ReceiveBarcode -> {
                // Builds only the preview; the tag changes later, through Update. Hidden details
                // are skipped, a Product detail supplies the product to offer, and each GS1 row
                // records whether it can update the tag.
                val info = BarcodeParseUtil.barcodeInfoFromBarcodeData(inputAction.barcodeData)
                val barcodeDetails = BarcodeDetail.barcodeDetailList(info)
                var productToCreate: Product? = null
                val detailRows = mutableListOf<DetailRow>()
                barcodeDetails.forEach { detail ->
                    if (detail.isHidden) return@forEach
                    when (val key = detail.key) {
                        is BarcodeDetail.Key.Product -> {
                            productToCreate = key.product
                        }
                        is BarcodeDetail.Key.Gs1Item -> {
                            val data = BarcodeParseUtil.displayInfoWithGS1BarcodeItem(
                                key.gS1BarcodeItem)
                            // The display info is read as title at index 0 and value at index 1.
                            val row = DetailRow(data[0], data[1])
                            row.canUpdate = canUpdateScanTag(key.gS1BarcodeItem.appIdInfo.code)
                            detailRows.add(row)
                        }
                        else -> {
                            detailRows.add(DetailRow(detail.name, detail.value))
                        }
                    }
                }
                _barcodeScanData.value = ShowBarcodeInfo(info, detailRows, productToCreate)
            }
            is InputAction.Update -> {
                updateValues(inputAction.barcodeInfo, inputAction.product)
            }
            InputAction.ClearScannedOnNext -> {
                _barcodeScanData.value = null
            }
            is InputAction.InitWithTag -> {
                // The looked-up tag is passed directly to initWith, which does not read
                // currentScanTag, and becomes the target of later writes.
                val tag = RealmService.getInstance().find("id", inputAction.id, ScanTag::class.java)
                initWith(tag)
                currentScanTag = tag
            }
        }
    }

    /**
     * Must stay after all property declarations: Kotlin runs initializers in textual order, and
     * initWith or noTagFlow write to the LiveData fields declared above.
     */
    init {
        currentScanTag?.let { initWith(it) } ?: noTagFlow()
    }
}
