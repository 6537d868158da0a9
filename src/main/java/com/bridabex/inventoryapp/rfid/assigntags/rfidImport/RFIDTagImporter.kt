/*
 * Imports RFID scan tags for one store from a spreadsheet sheet. importTags() extracts the rows
 * and loads the company-prefix length table, then processes every row inside a single Realm
 * update, counting added and updated tags. A failing row is recorded as an issue rather than
 * stopping the import. A row with a code is decoded and checked against the named tag model, while
 * a row without one gets a tag generated from the model type. Every path ends in updateScanTag,
 * which resolves the product from ZYKey or the product code and writes the row's values onto the
 * scan tag.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport

import android.net.Uri
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.barcode.GTINTools
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Barcode
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.rfid.ScanUtility
import com.bridabex.inventoryapp.rfid.encoding.CustomLicensePlate
import com.bridabex.inventoryapp.rfid.encoding.EPCCode
import com.bridabex.inventoryapp.rfid.encoding.EPCType
import com.bridabex.inventoryapp.rfid.encoding.EnhancedSGTIN128
import com.bridabex.inventoryapp.rfid.encoding.LicensePlate
import com.bridabex.inventoryapp.rfid.encoding.RFIDTag
import com.bridabex.inventoryapp.rfid.encoding.SGTIN96
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import app.rfid.importer.progress.ImportRowsProgress
import app.rfid.importer.progress.LoadingPrefixProgress
import com.bridabex.inventoryapp.utilities.ZYLog
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import kotlin.random.nextULong

class RFIDTagImporter(store: Store, val uri: Uri, val sheetName: String, val progressCallback: ((String) -> Unit)? = null) {
    /**
     * Reads one row's cells by column header; a missing cell gives null, and date and netWeight
     * stay null unless the extractor produced a Date and a Double for them.
     */
    class RFIDSheetConfig(rowData: HashMap<String, Any>) {
        val encoding: String? = rowData["encoding"]?.toString()
        val code: String? = rowData["code"]?.toString()
        val identity: String? = rowData["identity"]?.toString()
        val gtin: String? = rowData["gtin"]?.toString()
        val dateType: String? = rowData["dateType"]?.toString()
        val date: Date? = rowData["date"] as? Date
        val lotNumber: String? = rowData["lotNumber"]?.toString()
        val serialNumber: String? = rowData["serialNumber"]?.toString()
        val netWeight: Double? = rowData["netWeight"] as? Double
        val zyKey: String? = rowData["ZYKey"]?.toString()
        val name: String? = rowData["name"]?.toString()
    }

    /**
     * Only the id is kept here; the Store itself is fetched through StoreManager on first access.
     */
    private val storeId = store.id
    private val store: Store by lazy {
        StoreManager.storeById(storeId)
    }
    /**
     * Must finish loading before makeSGTIN96 looks up prefix lengths; importTags() loads it ahead
     * of the row pass.
     */
    private val gcpLengthTable = GCPLengthTable()
    /**
     * Recorded as the read point on every ScanTag that addScanTag creates.
     */
    val readpoint = "RFID Tag Importer"

    /**
     * Filled in by the private importTags as rows are processed; issues keep the sheet row number
     * with each message.
     */
    data class Summary(
        var tagsAdded: Int = 0,
        var tagsUpdated: Int = 0,
        val issues: MutableList<ImportIssue> = mutableListOf()
    )

    data class ImportIssue(val row: Int, val message: String) : java.io.Serializable {

    }

    /**
     * Every column comes back as a String except date and netWeight, which are converted so
     * RFIDSheetConfig can cast them.
     */
    private fun extractRows(): Single<List<HashMap<String, Any>>> {
        val helper = XlsxExtractHelper(uri = uri, sheetName = sheetName)
        helper.defaultColumnConversion = XlsxExtractHelper.ColumnConversion.String
        return helper.loadData(mapOf("date" to XlsxExtractHelper.ColumnConversion.Date, "netWeight" to XlsxExtractHelper.ColumnConversion.Double))
    }

    /**
     * The stages run in order: extraction with a progress message, row-count logging, the prefix
     * table load, then the row import, each reporting progress when subscribed. If extraction or
     * the table load fails, the Single errors and no rows are imported.
     */
    fun importTags(): Single<RFIDTagImporter.Summary> {

        return extractRows()
            .doOnSubscribe {
                progressCallback?.invoke(resolveString(R.string.loading_spreadsheet_file))
            }
            .doOnSuccess(RowCountLogger)
            .flatMap { rows ->
                val gcpLoadEvent = gcpLengthTable.load()
                    .doOnSubscribe(LoadingPrefixProgress(this))
                return@flatMap gcpLoadEvent.andThen(
                    Single.fromCallable { importTags(rows) }
                        .doOnSubscribe(ImportRowsProgress(this))
                )
            }
    }

    private fun importTags(rows: List<HashMap<String, Any>>): Summary {
        val summary = Summary()
        // Spreadsheet row number of the current data row; row 1 is the header
        var rowNumber = 2
        // All rows share one Realm update; a row's exception is caught inside the loop, so the
        // remaining rows are still processed.
        RealmService.getInstance().update {
            for (row in rows) {
                try {
                    when (importTag(row)) {
                        ImportTagResult.UpdatedTag -> summary.tagsUpdated += 1
                        ImportTagResult.AddedTag -> summary.tagsAdded += 1
                    }
                } catch (ex: Exception) {
                    // ImportTagException already carries a localized description; any other
                    // exception is wrapped in the generic error string with its message.
                    if (ex is ImportTagException) {
                        summary.issues.add(ImportIssue(rowNumber, ex.description))
                    } else {
                        summary.issues.add(ImportIssue(rowNumber, resolveString(R.string.error_, ex.localizedMessage)))
                    }
                }
                // Advances for failed rows too, so issue numbers match the sheet; for example, the
                // third data row is reported as row 4.
                rowNumber++
            }
        }
        return summary
    }

    /**
     * Given a key from the sheet, find the product in the store
     * @param zyKey product key from the sheet
     */
    fun validateProduct(zyKey: String): Product {
        // Compares Product.key exactly and throws ImportTagException when no product matches.
        return store.products.find {
            it.key == zyKey
        } ?: throw ImportTagException(resolveString(R.string.no_inv_item_found_zykey_, zyKey))
    }

    /**
     * If a code is given, one of the product's barcodes passing the filter must have exactly that
     * code, and the given code is returned. Otherwise, it returns the code that comes first under
     * Barcode.orderByMostRecent, or null when no barcode passes the filter.
     */
    private fun verifyOrGetProductCode(
        product: Product,
        codeParam: String?,
        filter: (Barcode) -> Boolean
    ): String? {
        val codes = product.barcodes.filter(filter)
        if (codeParam != null) {
            if (codes.none { it.code == codeParam }) {
                throw ImportTagException(
                    resolveString(
                        R.string.inventory_item_does_not_have_an_assigned_gtin_productcode_of_,
                        product.keyAndName(),
                        codeParam
                    )
                )
            }
            return codeParam
        }

        return codes.minWithOrNull(Barcode.orderByMostRecent)?.code
    }

    /**
     * Make a SGTIN96 tag
     * @throws ImportTagException with a localized description if a problem preventing import occurs.
     */
    fun makeSGTIN96(config: RFIDSheetConfig): SGTIN96 {
        // A GTIN from the sheet must pass validateGTIN. With a ZYKey, the product must own that
        // GTIN as a GTIN-14 barcode, or supplies its own GTIN-14 when the sheet has none.
        var gtin: String? = config.gtin
        if (gtin != null) {
            validateGTIN(gtin)
        }
        config.zyKey?.let {
            gtin = verifyOrGetProductCode(validateProduct(it), gtin) {
                it.hasGTIN14Code
            }
        }

        if (gtin == null) {
            throw ImportTagException(resolveString(R.string.gtin_required_create_sgtin))
        }

        // toInt() throws NumberFormatException for text such as "12A"; importTags then reports
        // that through the generic error message.
        val serialNumber =
            config.serialNumber?.toInt()
                ?: throw ImportTagException(resolveString(R.string.numeric_serialnumber_required_create_sgtin))

        return makeSGTIN96(gtin!!, serialNumber)
    }

    fun makeSGTIN96(gtin: String, serialNumber: Int): SGTIN96 {
        // The lookup gives the company prefix length used to split the GTIN; a null result means
        // no prefix matched.
        val gtinInfo =
            GTIN14Info.from(gtin) {
                gcpLengthTable.companyPrefixLengthLookup(it)
            } ?: throw ImportTagException(resolveString(R.string.invalid_company_prefix_for_gtin))

        try {
            return SGTIN96(
                2,
                gtinInfo.companyPrefix,
                gtinInfo.indicatorDigit,
                gtinInfo.itemReference,
                serialNumber
            )
        } catch (t: Throwable) {
            // Any failure from the SGTIN96 constructor becomes an ImportTagException carrying its
            // message.
            throw ImportTagException(
                resolveString(
                    R.string.unable_create_sgtin96_error_,
                    t.localizedMessage
                )
            )
        }
    }

    /**
     * Parses an unsigned decimal, so "0042" gives 42u, while null, negative or non-numeric values,
     * or values above UInt.MAX_VALUE, throw an error naming the field and the model.
     */
    fun numericValue(value: String?, fieldName: String, modelName: String): UInt {
        val uintValue = value?.toUIntOrNull()
        if (uintValue != null) {
            return uintValue
        }
        throw ImportTagException(resolveString(R.string.error_field_model_encoding, fieldName, modelName))
    }

    companion object {
        /**
         * Produces six digits (two-digit year, month, day), which dateValue reads as a number.
         */
        val yyMMddDateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())

        /**
         * True only when the decoded code's class matches the model's EPC type; a mismatch is also
         * logged.
         */
        fun isEPCCode(epcCode: EPCCode, epcType: EPCType): Boolean {
            val isCode = when (epcCode) {
                is LicensePlate -> {
                    epcType == EPCType.LICENSEPLATE
                }
                is CustomLicensePlate -> {
                    epcType == EPCType.CUSTOMLICENSEPLATE
                }
                is SGTIN96 -> {
                    epcType == EPCType.SGTIN96
                }
                is EnhancedSGTIN128 -> {
                    epcType == EPCType.ENHANCEDSGTIN128
                }
                else -> false
            }
            if (!isCode) {
                ZYLog.logNoFormat("Code does not match encoding type: ${epcType}")
            }
            return isCode
        }

        fun makeRandomLicensePlateTag(): Pair<RFIDTag, LicensePlate> {
            // The range excludes 0 and ULong.MAX_VALUE, because the upper bound of nextULong is
            // exclusive.
            val plate = LicensePlate(Random.nextULong(1u, ULong.MAX_VALUE))
            return Pair(RFIDTag(plate.epcHex(), plate.tidHex()), plate)
        }

        /**
         * Keeps generating until the store has no scan tag matching the candidate, so the result
         * never collides with an existing tag.
         */
        fun makeRandomLicensePlateTag(store: Store): Pair<RFIDTag, LicensePlate> {
            while (true) {
                val next = makeRandomLicensePlateTag()
                if (ScanUtility.findScanTag(store, next.first) == null) {
                    return next
                }
            }
        }
    }

    private fun makeCustomLicensePlate(
        tagModel: TagModel,
        tagSpreadsheetRow: RFIDSheetConfig
    ): CustomLicensePlate {
        // Fields with a fixed value are skipped. ComAuthority and Reserved get constants, and
        // other unlisted field types get no entry. The rest are filled from the row and must be
        // numeric.
        val values = hashMapOf<TagModel.FieldType, Any>()
        for (field in tagModel.fields) {
            if (field.fixedValue != null) {
                continue
            }
            when (field.type) {
                TagModel.FieldType.ComAuthority -> {
                    values[field.type] = 1
                }
                TagModel.FieldType.ProductCode -> {
                    var gtinValue = tagSpreadsheetRow.gtin
                    // With a ZYKey, the code is zero-padded to the field's size and checked
                    // against the product's custom barcodes. For example, "123" with size 6
                    // becomes "000123", which numericValue turns into 123u.
                    tagSpreadsheetRow.zyKey?.let {
                        gtinValue = validateProduct(it, gtinValue, field.padValueSize, false).second
                    }
                    values[field.type] =
                        numericValue(gtinValue, "gtin/productCode", tagModel.name)
                }
                TagModel.FieldType.SerialNumber -> {
                    values[field.type] = numericValue(tagSpreadsheetRow.serialNumber, "serialNumber", tagModel.name)
                }
                TagModel.FieldType.LotNumber -> {
                    values[field.type] = numericValue(tagSpreadsheetRow.lotNumber, "lotNumber", tagModel.name)
                }
                TagModel.FieldType.ExpirationDate -> {

                    values[field.type] = dateValue(tagSpreadsheetRow.dateType, tagSpreadsheetRow.date, "expirationDate", tagModel.name)
                }
                TagModel.FieldType.Reserved -> {
                    values[field.type] = 0
                }
                else -> {

                }
            }
        }
        return CustomLicensePlate(tagModel, values)
    }

    /**
     * Creates a tag of the model's encoding type from the row and adds it,
     * or updates the scan tag that already holds it.
     */
    fun generateScanTag(
        tagModel: TagModel,
        tagSpreadsheetRow: RFIDSheetConfig
    ): ImportTagResult {
        // License plates are always added as new random tags. SGTIN-96 and custom plates first
        // look for a scan tag with the same EPC and TID, update it if found, and add one
        // otherwise.
        return when (tagModel.type) {

            EPCType.LICENSEPLATE -> {
                val tidEpc = makeRandomLicensePlateTag(store)
                addScanTag(tagModel, tidEpc.second, tidEpc.first, tagSpreadsheetRow)
            }
            EPCType.SGTIN96 -> {
                val sgtin96Tag =
                    makeSGTIN96(tagSpreadsheetRow)
                val rfidTag = RFIDTag(sgtin96Tag.epcHex(), sgtin96Tag.tidHex())
                val existingScanTag = ScanUtility.findScanTag(store, rfidTag)
                return existingScanTag?.let {
                    updateScanTag(it, tagModel, sgtin96Tag, tagSpreadsheetRow)
                } ?: addScanTag(tagModel, sgtin96Tag, rfidTag, tagSpreadsheetRow)
            }
            EPCType.CUSTOMLICENSEPLATE -> {
                makeCustomLicensePlate(tagModel, tagSpreadsheetRow)
                    .let { plate ->
                        val rfidTag = RFIDTag(plate.epcHex(), plate.tidHex())
                        val existingScanTag = ScanUtility.findScanTag(store, rfidTag)
                        existingScanTag?.let {
                            updateScanTag(it, tagModel, plate, tagSpreadsheetRow)
                        } ?: addScanTag(tagModel, plate, rfidTag, tagSpreadsheetRow)
                    }
            }
            else -> {
                throw ImportTagException(resolveString(R.string.unsupported_encoding_type))
            }
        }
    }

    private fun importTag(tagSpreadsheetRow: HashMap<String, Any>): ImportTagResult {
        val tagSpreadSheetRow = RFIDSheetConfig(tagSpreadsheetRow)
        val encoding = tagSpreadSheetRow.encoding
            ?: throw ImportTagException(resolveString(R.string.no_encoding_value))
        // The model must match the encoding text exactly by name among the store's tag models.
        val tagModelList = TagModelList.lookup(store)
        // Enhanced SGTIN-128 models are not supported for import
        val model = tagModelList
            .models.find {
                it.name == encoding
            }
            ?.takeIf { it.type != EPCType.ENHANCEDSGTIN128 }
            ?: throw ImportTagException(
                resolveString(
                    R.string.invalid_unsupported_encoding,
                    encoding
                )
            )

        val codeValue = tagSpreadSheetRow.code
        // With no code column, a tag is generated from the model instead of decoded.
        if (codeValue == null) {

            return generateScanTag(model, tagSpreadSheetRow)
        } else {
            val identity = tagSpreadSheetRow.identity ?: ""
            val rfidTag = RFIDTag(codeValue, identity)
            var decoded: TagModelList.DecodeResult? = null
            val existingTag = ScanUtility.findScanTag(store, rfidTag)
            // An existing tag only needs to decode; unlike a new tag, it is not checked with
            // isEPCCode against the model type.
            if (existingTag != null) {
                decoded = runCatching {
                    tagModelList
                        .decode(rfidTag)
                }.getOrNull()
                    ?: throw ImportTagException(
                        resolveString(
                            R.string.tag_found_epc_invalid,
                            rfidTag
                        )
                    )
                ZYLog.logNoFormat("Found ScanTag with RFID: ${rfidTag}")

                return updateScanTag(
                    existingTag,
                    model,
                    decoded.epcCode,
                    tagSpreadSheetRow
                )
            }

            // A new tag must both decode and match the model's EPC type before it is added.
            decoded = runCatching {
                tagModelList
                    .decode(rfidTag)
            }.getOrNull()
                ?: throw ImportTagException(resolveString(R.string.invalid_supported_epc_tag, rfidTag))
            if (!isEPCCode(decoded.epcCode, model.type)) {
                throw ImportTagException(
                    resolveString(
                        R.string.code_not_much_encoding,
                        rfidTag
                    )
                )
            }

            ZYLog.logNoFormat("Adding ScanTag with RFID: ${rfidTag}")
            return addScanTag(model, decoded.epcCode, rfidTag, tagSpreadSheetRow)
        }
    }

    private fun addScanTag(
        model: TagModel,
        code: EPCCode,
        rfidTag: RFIDTag,
        tagSpreadSheetRow: RFIDSheetConfig
    ): ImportTagResult {
        // The tag is created in the store before it is validated, because updateScanTag works on
        // an existing ScanTag.
        val scanTag = ScanTag.makeScanTag(
            store,
            rfidTag,
            readpoint,
            null
        )
        try {
            updateScanTag(scanTag, model, code, tagSpreadSheetRow)
            return ImportTagResult.AddedTag
        } catch (error: Exception) {
            // Remove the newly created tag before passing the error on
            scanTag.deleteFromRealm()
            throw error
        }
    }

    /**
     * Returns a value only when the row's dateType equals fieldName and a date is present; any
     * other combination throws the field/model error.
     */
    fun dateValue(dateType: String?, date: Date?, fieldName: String, modelName: String): ULong {
        date?.let {
            if (dateType == fieldName) {
                val date = yyMMddDateFormat.format(it)
                // The yyMMdd text is read as an integer, so a leading zero in the year is dropped
                // from the value.
                val value = date.toULongOrNull() ?: throw ImportTagException(resolveString(R.string.invalid_value_for_, date))

                return value
            } else {
                throw ImportTagException(resolveString(R.string.error_field_model_encoding, fieldName, modelName))
            }
        }
        throw ImportTagException(resolveString(R.string.error_field_model_encoding, fieldName, modelName))
    }

    private fun updateScanTag(
        scanTag: ScanTag,
        model: TagModel,
        code: EPCCode,
        tagSpreadsheetRow: RFIDSheetConfig
    ): ImportTagResult {
        var gtin: String?
        var serialNumber: String?
        var expirationDate: Date? = null
        var dateItemCode: GS1AppIdCode? = null
        var productCodeMaxLength: Int? = null
        var productCodeIsGTIN = true

        // The GTIN and serial number come from the decoded code for SGTIN-96 and custom plates.
        // For other codes they come from the sheet.
        when (code) {
            is SGTIN96 -> {
                gtin = code.gtin
                serialNumber = code.serialNumber
            }
            is CustomLicensePlate -> {
                // A custom plate's GTIN takes priority; otherwise its product code is used, and
                // the product is then matched against custom barcodes instead of GTIN-14 ones.
                gtin = if (code.gtin.count() > 0) {
                    productCodeIsGTIN = true
                    code.gtin
                } else {
                    productCodeIsGTIN = false
                    if (code.productCode.count() > 0) code.productCode else null
                }
                expirationDate = code.expirationDate
                dateItemCode = if (expirationDate != null)  GS1AppIdCode.ExpirationDate else null
                serialNumber = code.serialNumber
                productCodeMaxLength = model.padValueSize(TagModel.FieldType.ProductCode)
            }
            else -> {
                gtin = tagSpreadsheetRow.gtin
                serialNumber = tagSpreadsheetRow.serialNumber
            }
        }

        var product: Product? = null

        // A ZYKey makes the product mandatory and may replace the code with the product's own.
        // Without one, the product comes from a store barcode matching the code, and stays null if
        // none matches.
        tagSpreadsheetRow.zyKey?.let {
            val validateResults = validateProduct(it, gtin, productCodeMaxLength, productCodeIsGTIN)
            product = validateResults.first
            gtin = validateResults.second
        } ?: run {
            gtin?.let {
                product = run {
                    findProduct(
                        scanTag.store,
                        it,
                        productCodeMaxLength,
                        productCodeIsGTIN
                    )
                }
            }
        }

        // dateType and date must be given together; when given, they override any expiration date
        // taken from a custom plate.
        tagSpreadsheetRow.dateType?.let { dateType ->
            expirationDate = tagSpreadsheetRow.date
                ?: throw ImportTagException(resolveString(R.string.both_datetype_date_provided))
            dateItemCode = GS1AppIdCode.gs1AppIdCodeFromKeyword(dateType)
                ?: throw ImportTagException(resolveString(R.string.invalid_datetype_keyword_, dateType))
        } ?: tagSpreadsheetRow.date?.let {
            throw ImportTagException(resolveString(R.string.both_datetype_date_provided))
        }

        val netWeight = tagSpreadsheetRow.netWeight
        // Changing the product deletes the tag's existing scan items before updateProduct, and
        // this also happens when the product becomes null.
        if (product != scanTag.product) {
            // when updating product we scan items have to be deleted.
            if (scanTag?.getScanItems()?.isNotEmpty() == true) {
                scanTag.getScanItems().forEach {
                    it.deleteFromRealm()
                }
            }

            scanTag.updateProduct(product)
        }

        // This is the code after padding and product validation, which may differ from the sheet's
        // text.
        scanTag.gtin = gtin
        scanTag.itemDateCode = dateItemCode?.value
        scanTag.itemDate = expirationDate
        scanTag.lotNumber = tagSpreadsheetRow.lotNumber
        scanTag.serialNumber = serialNumber
        scanTag.netWeight = netWeight

        return ImportTagResult.UpdatedTag
    }

    fun validateGTIN(gtin: String) {
        // Requires exactly 14 characters plus GTINTools' validity check.
        if (gtin.count() != 14 || !GTINTools.isValidGTIN(gtin)) {
            throw ImportTagException(resolveString(R.string.gtin_invalid))
        }
    }

    class ImportTagException(val description: String) : Exception() {

    }

    sealed class ImportTagResult {
        object AddedTag : ImportTagResult()
        object UpdatedTag : ImportTagResult()
    }

    private fun validateProduct(
        zyKey: String,
        gtinParam: String?,
        codeSize: Int?,
        productCodeIsGTIN: Boolean
    ): Pair<Product, String?> {
        // The code is zero-padded to codeSize before comparison, so the sheet may omit leading
        // zeros.
        val product = validateProduct(zyKey)
        var prodCode = gtinParam
        gtinParam?.let {
            if (codeSize != null) {
                prodCode = it.padStart(codeSize, '0')
            }
        }

        // productCodeIsGTIN decides whether GTIN-14 barcodes or custom barcodes are searched.
        val gtin14 = verifyOrGetProductCode(product, prodCode) {
            when (productCodeIsGTIN) {
                true -> it.hasGTIN14Code
                false -> it.isCustom
            }
        }
        return Pair(product, gtin14)
    }

    private fun findProduct(
        store: Store,
        code: String,
        codeSize: Int?,
        isGTIN: Boolean
    ): Product? {

        // Padding as in validateProduct; with no size, the code is compared as given.
        val prodCode = codeSize?.let {
            code.padStart(codeSize, '0')
        } ?: code
        // Only the first barcode with this code is considered, and only its first product is used.
        val barcode = store.barcodes.find {
            it.code == prodCode
        } ?: return null

        val product: Product =
            barcode.products?.firstOrNull() ?: return null

        // A barcode of the wrong kind gives null instead of a product.
        if (isGTIN && !barcode.hasGTIN14Code) return null
        if (!isGTIN && !barcode.isCustom) return null


        return product
    }
}
