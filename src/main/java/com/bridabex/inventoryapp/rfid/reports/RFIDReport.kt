/*
 * Builds an RFID export for one store and writes it twice from the same workbook, once as an .xlsx
 * file and once as a preview file, in the export cache directory. generateReport drives the flow:
 * it names the files, clears the cache directory, builds the workbook with createWorkBook, and
 * then passes it to the two converters. The first sheet has one header row followed by one
 * detailRow per scan tag, and the second sheet lists the store's enabled products. The tag model
 * list is looked up once, at construction, and reused to decode every tag.
 */
package com.bridabex.inventoryapp.rfid.reports

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.barcode.GS1AppIdCode
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ingredient.reports.ProductWorkSheetBuilder
import com.bridabex.inventoryapp.inventoryExport.InventoryExportFileUtil
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.reports.converters.PreviewWorkbookConverter
import com.bridabex.inventoryapp.reports.converters.XlsWorkbookConverter
import com.bridabex.inventoryapp.reports.daterange.InventoryReportHelper
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.daterange.WorkBook
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import com.bridabex.inventoryapp.utilities.ZYLog
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
    RFID Report
 */

class RFIDReport {

    val store: Store
    val scanTags: List<ScanTag>
    val tagModelList: TagModelList
    /*
        ctor
     */
    constructor(store: Store, scanTags: List<ScanTag>) {
        this.store = store
        this.scanTags = scanTags
        // Resolved once per report instance, so every row is decoded against the same models for
        // the store.
        tagModelList = TagModelList.lookup(store)
    }

    /**
     *
     * save report data to preview and xlsx files
     * return overall report data
     */
    fun generateReport(): Report {
        val timeStamp = DateHelper.yyyyMMddHHmmssStringFromDate(Date())
        val rIdFilePrefix = "RFID"
        val reportNameStart = StringBuilder(rIdFilePrefix).append('_')
        val mid = store.number
        // Both file names share this base, so store number 12 gives RFID_12_ plus the timestamp,
        // then .xlsx or .preview.
        reportNameStart.append(mid).append('_').append(timeStamp)
        val start = reportNameStart.toString()
        val end = start + ".xlsx"
        val fileName = end
        val end1 = start + ".preview"
        val previewFileName = end1

        val format = resolveString(R.string._s_data_export_for_restaurant_s)
        // The app name fills the first placeholder and the store number fills the second, so the
        // argument order must match the format string.
        val titleString = String.format(
                format,
                resolveString(R.string.app_name),
                store.number
        )
        // Runs before either file is created, so it clears earlier exports without touching the
        // files this call writes.
        InventoryReportHelper.deleteContentsOf(InventoryExportFileUtil.cacheDir)
        val fileObject = File(InventoryExportFileUtil.cacheDir, fileName)
        val previewFileObject = File(InventoryExportFileUtil.cacheDir, previewFileName)
        // The workbook is built once and handed to both converters, so the xlsx and preview files
        // carry the same rows.
        val book = createWorkBook()
        val filePath = fileObject.absolutePath
        createXlsxFile(book, filePath)
        val previewPath = previewFileObject.absolutePath
        createPreviewFile(book, previewPath)
        // The xlsx path comes first and the preview path last.
        return Report(filePath, titleString, previewPath)
    }

    private fun createPreviewFile(book: WorkBook, filePath: String) {
        ZYLog.logNoFormat("generating report with $filePath")
        val converter = PreviewWorkbookConverter()
        converter.convert(book, filePath)
    }

    private fun createXlsxFile(book: WorkBook, filePath: String) {
        ZYLog.logNoFormat("generating report with $filePath")
        val converter = XlsWorkbookConverter()
        converter.convert(book, filePath)
    }

    private fun createWorkBook(): WorkBook {
        val styles = ReportStyles()
        val rows = mutableListOf<SheetRow>()
        /* header row */
        rows.add(headerRow(styles.headerStyle))
        // The header row is added first, so the sheet has scanTags.size + 1 rows and the single
        // frozen pane row is the header.
        rows.addAll(dataRows(styles))
        val rIdSheet = WorkSheet(
                resolveString(R.string.rfid),
                rows,
                "rIdRFID",
                makeSheetColumns(),
                listOf(SheetPane.frozenHeaderPane(1))
        )
        // Second Tab
        val products = ProductManager.enabledProductsForStore(store, ProductArea.any)
        // Sorting ignores case, so the key "abc" sorts before "Bcd"; plain string order would
        // place every uppercase key first.
        val sortedProducts = products.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.key })
        val productBuilder = ProductWorkSheetBuilder(store, sortedProducts, styles)
        val productSheet = productBuilder.createWorkSheet()
        return WorkBook(listOf(rIdSheet, productSheet), styles.styleSheet)
    }

    private fun dataRows(styles: ReportStyles): List<SheetRow> {
        // The capacity is preset to the tag count, and rows keep the order of scanTags.
        val result = ArrayList<SheetRow>(scanTags.size)
        for (scanTag in scanTags) {
            result.add(detailRow(scanTag, styles))
        }
        return result
    }

    private fun detailRow(scanTag: ScanTag, styles: ReportStyles): SheetRow {
        val sheetRow = SheetRow()
        /* scanCode / encoding
           code
           identity
           gtin
           itemDateCode
           itemDate
           lotnumber
           serialNumber
           netWeight
           productKey
           productName
        */
        /* scanCode / encoding */
        val decodedScanCode = runCatching {
            // Any exception from decoding is caught and turned into null, so an unreadable tag
            // still gets a row with the unknown encoding name instead of aborting the whole
            // report.
            tagModelList.decode(
                scanTag.code,
                scanTag.identity
            )
        }.getOrNull()
        val tagModel = decodedScanCode?.tagModel
        val encodingName =
            tagModel?.name ?: resolveString(R.string.unknown)
        /* Date Type */
        val dateType = scanTag.itemDateCode?.let { GS1AppIdCode.gs1AppIdCodeFromValue(it) }?.keyword ?: ""
        /* Item Date */
        val itemDate = scanTag.itemDate?.let { SharedDateFormatter.dateOnlyFormatter().format(it) } ?: ""
        /* Net Weight */
        val netWeight = scanTag.netWeight?.let { decimatFomatter.format(it.toDouble()) } ?: ""
        // All eleven cells are written as text, with null fields shown as empty strings. Their
        // order must match headerRow and the eleven columns in makeSheetColumns, or values end up
        // under the wrong heading.
        sheetRow.apply {
            appendString(encodingName, cellStyle = styles.textStyle)
            appendString(scanTag.code, cellStyle = styles.textStyle)
            appendString(scanTag.identity, cellStyle = styles.textStyle)
            appendString(scanTag.gtin ?: "", cellStyle = styles.textStyle)
            appendString(dateType, cellStyle = styles.textStyle)
            appendString(itemDate, cellStyle = styles.textStyle)
            appendString(scanTag.lotNumber ?: "", cellStyle = styles.textStyle)
            appendString(scanTag.serialNumber ?: "", cellStyle = styles.textStyle)
            appendString(netWeight, cellStyle = styles.textStyle)
            appendString(scanTag.productKey ?: "", cellStyle = styles.textStyle)
            appendString(scanTag.product?.name ?: "", cellStyle = styles.textStyle)
        }
        return sheetRow
    }

    private fun headerRow(style: CellStyle): SheetRow {
        val sheetRow = SheetRow()
        // The header labels must stay in the same order as the cells appended in detailRow.
        sheetRow.appendString("encoding", cellStyle = style)// Tag Encoding Name
        sheetRow.appendString("code", cellStyle = style)    // Raw scan code
        sheetRow.appendString("identity", cellStyle = style) // Tag Identity
        sheetRow.appendString("gtin", cellStyle = style) // GTIN
        sheetRow.appendString("dateType", cellStyle = style) // GS1 date type keyword
        sheetRow.appendString("date", cellStyle = style) // (itemDate) Date
        sheetRow.appendString("lotNumber", cellStyle = style) // (LotNumber)
        sheetRow.appendString("serialNumber", cellStyle = style) // (SerialNumber)
        sheetRow.appendString("netWeight", cellStyle = style) // (netWeight)
        sheetRow.appendString("ZYKey", cellStyle = style) // (productKey) key of the matching product
        sheetRow.appendString("name", cellStyle = style) // (product.name) product name
        return sheetRow
    }

    private fun makeSheetColumns(): List<SheetColumn> {
        // Column indices start at 1 and follow the header order, so column 2 (code) and column 11
        // (name) get the widest width of 30.
        return listOf(
                SheetColumn(1, width = 10.0),
                SheetColumn(2, width = 30.0),
                SheetColumn(3, width = 10.0),
                SheetColumn(4, width = 15.0),
                SheetColumn(5, width = 10.0),
                SheetColumn(6, width = 10.0),
                SheetColumn(7, width = 15.0),
                SheetColumn(8, width = 15.0),
                SheetColumn(9, width = 10.0),
                SheetColumn(10, width = 15.0),
                SheetColumn(11, width = 30.0)
        )
    }

    companion object {
        val yyyyMMddformatter: SimpleDateFormat = SharedDateFormatter.yyyyMMddDateFormatter()

        /**
         * Uses the US locale so the decimal separator is always a dot. It drops trailing zeros,
         * rounds to five fraction digits and skips grouping, so 2.0 becomes "2", 1234.5 stays
         * "1234.5" and 0.1234567 becomes "0.12346".
         */
        val decimatFomatter: DecimalFormat = (DecimalFormat.getInstance(Locale.US) as DecimalFormat).apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 5
            isGroupingUsed = false
        }
    }
}
