/*
 * Builds an inventory export: a CSV file in the app's cache directory plus two JSON objects that
 * describe it, all returned together in a CSVFileInfo. csvFileInfoWithInventory first derives an
 * ExportFileInfo from the inventory, its store and the device. It then has CSVFileUtil turn that
 * into a full file path and a short name, and writes one header row and one data row per export
 * product. After the writer closes, the same file is read back into a JSON array of rows, and a
 * separate metadata object is built from the inventory, its template and the ExportFileInfo. Data
 * rows fetch products, measures, locations and alternate info through RealmService, and must emit
 * cells in exactly the order of the header columns.
 */
package com.bridabex.inventoryapp.reportview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductMeasureGroup;
import com.bridabex.inventoryapp.extensions.CSVExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.reportview.EntityExporter.InventoryExportLocation;
import com.bridabex.inventoryapp.reportview.EntityExporter.InventoryExportProduct;
import com.bridabex.inventoryapp.reportview.EntityExporter.InventoryExportTotals;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.NumberUtils;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCenter {

    /**
     * Passed on as the showCost argument by csvFileInfoWithInventoryExport; the cost cells in data
     * rows are decided by bit 0x40 of inventoryType.
     */
    public boolean showCostValues;
    /**
     * Vendors keyed by dist center key; distributorId reads it for any dist center other than the
     * primary one, so it must be set before that call.
     */
    public HashMap<String, Vendor> vendorLookup;
    /**
     * Key of the primary dist center; distributorId calls equals on it, so it must be non-null
     * there, and a match always yields the default distributor ID.
     */
    public String primaryDistCenterKey;
    /**
     * Upper bound on fraction digits for every decimal quantity written to the CSV, passed to
     * decimalFormatForReportCenter.
     */
    public static final int InventoryExportMaximumFractionalDigits = 8;

    public ReportCenter() {
    }

    /**
     * Unpacks an EntityExporter export: header locations become the CSV location columns,
     * nonEmptyRowCount becomes the item count in the file name and metadata, and the product list
     * becomes the data rows.
     */
    public CSVFileInfo csvFileInfoWithInventoryExport(Context context, EntityExporter.InventoryExport export, Store currentStore, String inventoryTemplateName, int inventoryType) {
        return csvFileInfoWithInventory(context, export.inventory, export.products, export.header.locations, export.nonEmptyRowCount, inventoryTemplateName, showCostValues, inventoryType);
    }

    /**
     * Order matters here: the path is computed before writing, and try-with-resources closes the
     * writer before the file is read back for the items JSON, so the summary sees every written
     * row.
     */
    public CSVFileInfo csvFileInfoWithInventory(Context context, Inventory inventory, List<EntityExporter.InventoryExportProduct> exportProductList, List<EntityExporter.InventoryExportLocation> exportLocations, int itemsCompleted, String inventoryName, boolean showCost, int inventoryType) {
        String csvFilePath;
        CSVFileUtil csvFileUtil;
        ExportFileInfo exportFileInfo = null;
        csvFileUtil = new CSVFileUtil(context);
        InventoryTypeFeatures inventoryTypeFeatures = InventoryTypeFeatures.featuresWithInventory(inventory);
        Store store = inventory.getStore();
        Date cutOffDate = inventory.getDeadlineDate();
        // The deadline date formatted as yyyyMMdd; it becomes the week-ending segment of both file
        // names.
        String weekNumberString = SharedDateFormatter.yyyyMMddDateFormatter().format(cutOffDate);
        boolean isPOStagged = store.isPOSConfigured();
        Date uploadDate = new Date();
        String uploadDateString = SharedDateFormatter.yyyyMMddHHmmssDateFormatter().format(uploadDate);
        String invoiceNumber = null;
        // Only types that can link to an invoice get an invoice number; a linked invoice with a
        // non-empty number wins over the inventory's own invoice number field, which may itself be
        // null.
        if (inventoryTypeFeatures.canLinkToInvoice) {
            if (inventory.getInvoice() == null || !Utilities.getUtilities().stringIsNotNullOrEmpty(inventory.getInvoice().getNumber())) {
                invoiceNumber = inventory.getInvoiceNumber();
            } else {
                invoiceNumber = inventory.getInvoice().getNumber();
            }
        }
        Integer transferToDistId = null;
        String recipientName = null;
        // Transfers, and deliveries that have an invoice, carry a destination dist center and a
        // recipient; the recipient falls back to Unknown and goes through safeName because it
        // becomes part of a file name.
        if (inventoryTypeFeatures.type == InventoryType.Transfer ||
                (inventoryTypeFeatures.type == InventoryType.Delivery && inventory.getInvoice() != null)) {
            transferToDistId = inventory.getTransferToDistId();
            recipientName = safeName(inventory.getRecipientName() != null ? inventory.getRecipientName() : "Unknown");
        }
        // The last argument is the file-name suffix: sp when the store has POS configured,
        // otherwise empty, which changes how both file names end.
        exportFileInfo = new ExportFileInfo(inventoryName,
                store.getNumber(),
                cutOffDate,
                weekNumberString,
                uploadDate,
                uploadDateString,
                inventory.getKey(),
                inventory.getTemplate().getKey(),
                getDeviceName(),
                itemsCompleted,
                invoiceNumber,
                transferToDistId,
                recipientName,
                isPOStagged ? "sp" : "");
        csvFilePath = csvFileUtil.cacheDirectoryInventoryFilePathWithInventoryFeatures(context, inventoryTypeFeatures, exportFileInfo);
        String shortFileName = csvFileUtil.inventoryShortFileNameWithExportFileInfo(exportFileInfo);
        // A failed write is swallowed, so the returned CSVFileInfo can point to a missing or
        // partial file, and the items JSON then holds whatever could be read.
        try (CSVWriter mWriter = new CSVWriter(new FileWriter(csvFilePath))) {
            writeHeaderRowWithLocations(exportLocations, mWriter);
            writeDataRowsWithProducts(context, inventory, exportProductList, mWriter, inventoryType);
        } catch (IOException iOException) {
            // The file info is still returned when the csv can't be written
        }

        JSONObject attachmentJson = jsonObject(inventory, inventoryTypeFeatures, csvFilePath, exportFileInfo);
        // Runs only after the try block has closed the writer, which is what makes the written
        // rows readable here.
        JSONObject combinedJson = summarizedInventoryJsonObject(csvFilePath);
        CSVFileInfo csvFileInfo = new CSVFileInfo(csvFilePath, shortFileName, attachmentJson, exportFileInfo, combinedJson);
        return csvFileInfo;
    }

    private String safeName(String name) {
        // Each character outside ASCII letters and digits becomes one hyphen, so the length is
        // kept: Back Room #2 gives Back-Room--2.
        String safeName = name.replaceAll("[^A-Za-z0-9]", "-");
        return safeName;

    }

    /**
     * Resolves the distributor ID for a dist center item. The default ID is used for the primary
     * dist center, for a dist center with no vendor in vendorLookup, and for a vendor with an
     * empty distributor ID. An item without a dist center is looked up under the empty key.
     */
    private String distributorId(DistCenterItem distCenterItem) {
        String defaultDistributorId = DistCenterManager.getDefaultDistributorId(SubWayApplication.Companion.getAppContext());
        String distCenterKey = distCenterItem.getDistCenter() != null ? distCenterItem.getDistCenter().getKey() : "";
        if (primaryDistCenterKey.equals(distCenterKey)) {
            return defaultDistributorId;
        }
        Vendor vendor = vendorLookup.get(distCenterKey);
        if (vendor == null) {
            return defaultDistributorId;
        }
        String distributorID = vendor.getDistributorID();
        if (TextUtils.isEmpty(distributorID)) {
            return defaultDistributorId;
        }
        return distributorID;
    }

    /**
     * Ampersands are replaced first so the entities made by later replacements are not escaped
     * again: if & came last, < would become &lt; and then &amp;lt;. Null gives an empty string,
     * and newlines become break tags only after escaping, so the tag itself survives.
     */
    private String htmlEscape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#039;")
                .replace("\n", "<br/>");
    }

    /**
     * Wraps escaped text in a table cell; the two variants below insert className or style as
     * given, without escaping them.
     */
    private String htmlTableData(String text) {
        return String.format("<td>%s</td>", htmlEscape(text));
    }

    private String htmlTableDataWithClassName(String text, String className) {
        return String.format("<td class=\"%s\">%s</td>", className, htmlEscape(text));
    }

    private String htmlTableDataWithStyle(String text, String style) {
        return String.format("<td style=\"%s\">%s</td>", style, htmlEscape(text));
    }


    /**
     * Reads a CSV file back and returns an object whose items key holds its rows as a JSON array.
     * If the file can't be opened or read, the error is logged and records stays null; a failure
     * while closing the reader is ignored.
     */
    public JSONObject summarizedInventoryJsonObject(String filePath) {
        CSVReader csvReader = null;
        org.json.JSONArray records = null;
        try {
            csvReader = new CSVReader(new InputStreamReader(new FileInputStream(filePath)));
            records = CSVExtensionsKt.jsonKeyedRows(csvReader);
        } catch (IOException e) {
            SubwayLog.e("IOException while reading csv items");
        } finally {
            if (csvReader != null) {
                try {
                    csvReader.close();
                } catch (IOException e) {

                }
            }
        }

        JSONObject fileJson = new JSONObject();
        try {
            fileJson.put("items", records);
        } catch (JSONException e) {

        }

        return fileJson;
    }

    /**
     * Builds the metadata object for the export. All puts share one try block that catches any
     * Exception, so if one value throws, the keys already put are kept, the rest are missing, and
     * a breadcrumb records the message.
     */
    private JSONObject jsonObject(Inventory inventory, InventoryTypeFeatures inventoryTypeFeatures, String fileURL, ExportFileInfo exportFileInfo) {
        JSONObject json = new JSONObject();
        // This CSVFileUtil has no cache directory; it is only used for the platform and version
        // helpers, which don't read it.
        CSVFileUtil csvFileUtil = new CSVFileUtil();
        try {
            json.put("fileURL", fileURL);
            json.put("storeNumber", exportFileInfo.storeNumber);
            json.put("inventoryType", exportFileInfo.name);
            json.put("key", exportFileInfo.inventoryKey);
            json.put("deviceName", exportFileInfo.deviceName);
            json.put("itemCount", exportFileInfo.itemCount);
            json.put("platformAndBuild", csvFileUtil.platformBuildName(SubWayApplication.Companion.getAppContext()));
            json.put("platform", csvFileUtil.platform);
            json.put("appBuild", csvFileUtil.appBuildNumber(SubWayApplication.Companion.getAppContext()));
            json.put("appVersion", csvFileUtil.appVersion(SubWayApplication.Companion.getAppContext()));
            json.put("suffix", exportFileInfo.suffix);
            InventoryTemplate template = inventory.assignedTemplate();
            json.put("type", inventory.getTypeRawValue());
            json.put("templateKey", template.getKey());
            json.put("templateName", template.getName());
            json.put("isPOSConfigured", inventory.getStore().isPOSConfigured());
            // A second put on the same key replaces the first, so the object ends up with the
            // localized template name.
            json.put("templateName", template.localizedName());
            json.put("isPOSConfigured", inventory.getStore().isPOSConfigured());
            // templateRepetitionType is present only when the template has a time schedule.
            if (template.getInventoryTimeSchedule() != null) {
                json.put("templateRepetitionType", template.getInventoryTimeSchedule().repetition().value);
            }
            json.put("timeZone", TimeZone.getDefault().getID());
            json.put("uploadDate", DateHelper.iso8601UTCStringFromDate(exportFileInfo.uploadDate));
            json.put("deadlineDate", DateHelper.iso8601UTCStringFromDate(inventory.getDeadlineDate()));
            json.put("creationDate", DateHelper.iso8601UTCStringFromDate(inventory.getDateCreated()));
            json.put("modificationDate", DateHelper.iso8601UTCStringFromDate(inventory.getDateUpdated()));

            // An explicit cutoff on the inventory wins; otherwise the template derives one from
            // the deadline date.
            Date cutoffDate = inventory.getCutoffDate() != null ? inventory.getCutoffDate() : template.cutoffDate(inventory.getDeadlineDate());

            json.put("cutoffDate", DateHelper.iso8601UTCStringFromDate(cutoffDate));
            // effectiveDate is included only for inventories with a fixed effective date.
            if (inventory.getFixedEffectiveDate() != null) {
                json.put("effectiveDate", DateHelper.iso8601UTCStringFromDate(inventory.getFixedEffectiveDate()));
            }
            json.put("hasServerConflict", inventory.getHasServerConflict());
            json.put("origin", inventory.getOrigin());
            json.put("invoiceNumber", exportFileInfo.invoiceNumber);
            json.put("transferToDistId", inventory.getTransferToDistId());
            json.put("transferToStoreNumber", inventory.getTransferToStoreNumber());
            json.put("recipientName", inventory.getRecipientName());
            String recipientName = "Unknown";
            // Replaces the raw value put above: an empty or null store number is exported as
            // Unknown.
            json.put("transferToStoreNumber", TextUtils.isEmpty(inventory.getTransferToStoreNumber()) ? recipientName : inventory.getTransferToStoreNumber());
            // Uses the sanitized recipient from ExportFileInfo, which is null unless the inventory
            // is a transfer or an invoiced delivery; in that case Unknown is written.
            json.put("receivingUsersName", TextUtils.isEmpty(exportFileInfo.recipientName) ? recipientName : exportFileInfo.recipientName);
        } catch (Exception e) {
            Diagnostics.leaveBreadcrumb("Error in jsonObject in ReportCenter %s", e.getMessage());
        }

        return json;
    }

    /**
     * Writes the single header row: 29 fixed columns, then five per location named by its key (key
     * A gives ALocationID, ACase, AInner, ALoose, AOther), then categoryName last.
     * writeDataRowWithExportProduct must emit cells in this same order and count.
     */
    private void writeHeaderRowWithLocations(List<InventoryExportLocation> locations, CSVWriter mWriter) {
        List<String> headerRow = new ArrayList<String>();
        List<String[]> data = new ArrayList<String[]>();
        headerRow.add("ZYKey");
        headerRow.add("SubExInventoryItemID");
        headerRow.add("SSIngredient");
        headerRow.add("ItemDescription");
        headerRow.add("grandTotal");
        headerRow.add("totalOther");
        headerRow.add("totalLoose");
        headerRow.add("totalInner");
        headerRow.add("totalCase");
        headerRow.add("looseUOM");
        headerRow.add("innerUOM");
        headerRow.add("caseUOM");
        headerRow.add("packPerCase");
        headerRow.add("otherPerPack");
        headerRow.add("packSize");
        headerRow.add("packUOM");
        headerRow.add("eachSize");
        headerRow.add("eachUOM");
        headerRow.add("altSubExInventoryItemID");
        headerRow.add("altPackPerCase");
        headerRow.add("altPackSize");
        headerRow.add("altPackUOM");
        headerRow.add("altConvFactor");
        headerRow.add("distributorID");
        headerRow.add("vendor");
        headerRow.add("vendorItemID");
        headerRow.add("vendorItemDescription");
        headerRow.add("vendorNetPrice");
        headerRow.add("vendorTax");
        for (InventoryExportLocation location : locations) {
            String locationPrefix = location.key;
            String locationId = locationPrefix + "LocationID";
            String locationCase = locationPrefix + "Case";
            String locationInner = locationPrefix + "Inner";
            String locationLoose = locationPrefix + "Loose";
            String locationOther = locationPrefix + "Other";

            headerRow.add(locationId);
            headerRow.add(locationCase);
            headerRow.add(locationInner);
            headerRow.add(locationLoose);
            headerRow.add(locationOther);
        }
        headerRow.add("categoryName");
        String headerRowStringValues[] = headerRow.toArray(new String[headerRow.size()]);
        data.add(headerRowStringValues);
        // The true flag makes opencsv quote every field.
        mWriter.writeAll(data, true);

    }


    /**
     * Builds every data row in memory first and writes them in one call after the header, so the
     * file's row order follows exportProductList.
     */
    private void writeDataRowsWithProducts(Context context, Inventory inventory, final List<InventoryExportProduct> exportProductList, final CSVWriter mWriter, int inventoryType) {
        final List<String[]> data = new ArrayList<String[]>();
        for (InventoryExportProduct product : exportProductList) {
            String[] inventoriesArrays = writeDataRowWithExportProduct(inventory, product, inventoryType);
            data.add(inventoriesArrays);
        }
        mWriter.writeAll(data, true);
    }

    /**
     * Produces one CSV row for a product: 12 cells of identity, totals and units; 17 dist-center,
     * alternate and vendor cells; five per location; then the category, matching
     * writeHeaderRowWithLocations. The product, its measures and its locations are fetched from
     * Realm by id for each row.
     */
    private String[] writeDataRowWithExportProduct(Inventory inventory, InventoryExportProduct exportProduct, int inventoryType) {
        // Bit 0x40 enables the cost columns
        boolean showCost = (inventoryType & 0x40) > 0;
        List<String> dataRowList = new ArrayList();
        Product product = RealmService.getInstance().find("id", exportProduct.productId, Product.class);
        InventoryExportTotals total = exportProduct.total;
        dataRowList.add(product.getKey());
        dataRowList.add(stringWithQuantityWithoutZero(product.getSubExInventoryItemId()));
        dataRowList.add(product.getIngredient());
        dataRowList.add(product.getItemDescription());

        /*
         Decimal format for grandTotal, totalOther, totalLoose, totalInner, totalCase
         (Max 8 dp)
         */
        DecimalFormat inventoryExportDecimalFormat = decimalFormatForReportCenter();
        // Columns follow the header: grandTotal takes looseTotal, then come the other, loose,
        // inner and case quantities.
        dataRowList.add(inventoryExportDecimalFormat.format(total.looseTotal));
        dataRowList.add(inventoryExportDecimalFormat.format(total.otherQuantity));
        dataRowList.add(inventoryExportDecimalFormat.format(total.looseQuantity));
        dataRowList.add(inventoryExportDecimalFormat.format(total.innerQuantity));
        dataRowList.add(inventoryExportDecimalFormat.format(total.caseQuantity));

        ProductMeasureGroup measures = exportProduct.measures;
        // The loose, inner and case measures must exist because their export names are read
        // directly below; otherMeasure may be absent and only feeds packPerOther.
        ProductMeasure looseMeasure = RealmService.getInstance(). find("id", measures.getLooseMeasureId() , ProductMeasure.class);
        ProductMeasure innerMeasure = RealmService.getInstance(). find("id", measures.getInnerMeasureId(),  ProductMeasure.class);
        ProductMeasure caseMeasure = RealmService.getInstance(). find("id",  measures.getCaseMeasureId() ,  ProductMeasure.class);
        ProductMeasure otherMeasure = RealmService.getInstance(). find("id", measures.getOtherMeasureId() , ProductMeasure.class);
        dataRowList.add(looseMeasure.getExportName());
        dataRowList.add(innerMeasure.getExportName());
        dataRowList.add(caseMeasure.getExportName());
        DistCenterItem distCenterItem = product.getDistCenterItem();
        // Without a dist center item, the else branch fills the 17 columns from packPerCase
        // through vendorTax with empty cells.
        if (distCenterItem != null) {
            // otherPerPack is packSize divided by the other measure's conversion factor: a pack
            // size of 12 with a factor of 4 gives 3. It stays NaN, and so prints empty, when there
            // is no other measure, the pack size is NaN, or the factor is NaN or zero; the zero
            // check also prevents dividing by zero.
            double packPerOther = Double.NaN;
            if (otherMeasure != null) {
                double packSize = distCenterItem.getPackSize();
                if (!Double.isNaN(packSize)) {
                    double otherConvFactor = InventoryManager.convFactorWithInventory(inventory, otherMeasure);
                    if (!Double.isNaN(otherConvFactor) && otherConvFactor != 0) {
                       packPerOther = packSize / otherConvFactor;
                    }

                }
            }
            // This inventory-aware pack size, not the item's raw one, fills the packSize column;
            // null or NaN prints empty.
            Double packSize = InventoryManager.packSizeWithInventory(inventory, product);
            dataRowList.add(inventoryExportDecimalFormat.format(distCenterItem.getPackPerCase()));
            dataRowList.add(stringWithQuantityWithoutNaN(packPerOther));
            dataRowList.add(stringWithQuantityWithoutNaN(packSize));
            dataRowList.add(distCenterItem.getPackUOM());
            dataRowList.add(stringWithQuantityWithoutZero(distCenterItem.getEachSize()));
            dataRowList.add(distCenterItem.getEachUOM());
            // When the product has no linked alternate info, a stored ProductAltInfo with the same
            // productId is attached inside a Realm write transaction, so later exports find it on
            // the product directly.
            if (product.getAltInfo() == null) {
                final ProductAltInfo altInfoFromDb = RealmService.getInstance().find("productId", product.getId(), ProductAltInfo.class);
                if (altInfoFromDb != null) {
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            product.setAltInfo(altInfoFromDb);
                        }
                    });

                }

            }
            ProductAltInfo altInfo = product.getAltInfo();

            if (altInfo != null) {
                dataRowList.add(stringWithQuantityWithoutZero(altInfo.getSubExInventoryItemId()));
                dataRowList.add(inventoryExportDecimalFormat.format(altInfo.getPackPerCase()));
                // Raw alternate values are used when there is no override unit or any factor is
                // zero. Otherwise pack size and conversion factor are scaled by
                // standardConvFactor: pack size 10 and uomConvFactor 4 with standardConvFactor 2.5
                // export 25 and 10, next to the override unit.
                if (altInfo.getStandardOverrideUOM() == null
                        || altInfo.getStandardConvFactor() == 0
                        || altInfo.getPackSize() == 0
                        || altInfo.getUomConvFactor() == 0) {
                    dataRowList.add(inventoryExportDecimalFormat.format(altInfo.getPackSize()));
                    dataRowList.add(altInfo.getPackUOM());
                    dataRowList.add(stringWithQuantityWithoutZero(altInfo.getUomConvFactor()));
                } else {
                    double altPackSize = altInfo.getPackSize();
                    dataRowList.add(inventoryExportDecimalFormat.format(altPackSize * altInfo.getStandardConvFactor()));
                    dataRowList.add(altInfo.getStandardOverrideUOM());
                    double uomConvFactor = altInfo.getUomConvFactor();
                    dataRowList.add(stringWithQuantityWithoutZero(uomConvFactor * altInfo.getStandardConvFactor()));
                }
            }
            else {
                // Five empty cells keep the alt columns aligned when no alternate info exists.
                dataRowList.add("");
                dataRowList.add("");
                dataRowList.add("");
                dataRowList.add("");
                dataRowList.add("");
            }
            // distributorID takes the dist center's export name, so the dist center must be
            // non-null here, followed by its name and the item's vendor fields.
            dataRowList.add(distCenterItem.getDistCenter().getExportName());
            dataRowList.add(distCenterItem.getDistCenter().getName());
            dataRowList.add(distCenterItem.getProductId());
            dataRowList.add(distCenterItem.getItemDescription());

            // For a tax product, vendorNetPrice is left empty and the net price goes into the
            // vendorTax column; other products get the net price, then the item's tax. A zero net
            // price still prints, while a zero tax prints empty.
            boolean isTaxProduct = ProductManager.product(product, "tax");
            if (isTaxProduct) {
                dataRowList.add("");
                dataRowList.add(showCost ? localPriceStringFromNumber(exportProduct.netPrice, Locale.US) : "");
            } else {
                dataRowList.add(showCost ? localPriceStringFromNumber(exportProduct.netPrice, Locale.US) : "");
                dataRowList.add(showCost ? localPriceStringFromNumberWithoutZero(distCenterItem.getTax(), Locale.US) : "");
            }
        } else {
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
            dataRowList.add("");
        }
        // Each product's locations list must match the header locations in count and order, or the
        // quantities land under the wrong columns.
        for (InventoryExportLocation location : exportProduct.locations) {
            Location loc = RealmService.getInstance().find("id", location.locationId, Location.class);
            // The location's own POS key wins, then its export POS key, then 0. Since 0 prints
            // empty, a location with no key gets an empty LocationID cell; zero quantities are
            // empty too.
            Integer posKey = loc.getPosKey() != null ? loc.getPosKey() : loc.getExportPOSKey();
            if (posKey == null) {
                posKey = 0;
            }
           dataRowList.add(stringWithQuantityWithoutZero(Double.valueOf(posKey)));
           dataRowList.add(stringWithQuantityWithoutZero(location.total.caseQuantity));
           dataRowList.add(stringWithQuantityWithoutZero(location.total.innerQuantity));
           dataRowList.add(stringWithQuantityWithoutZero(location.total.looseQuantity));
           dataRowList.add(stringWithQuantityWithoutZero(location.total.otherQuantity));


        }

        // Without a category an empty cell is added, so the row still fills the header's
        // categoryName.
        if(product.getCategory()!=null){
            dataRowList.add(!TextUtils.isEmpty(product.getCategory().getName())?product.getCategory().getName():"");

        } else {
            dataRowList.add("");
        }

        return dataRowList.toArray(new String[dataRowList.size()]);

    }


    /**
     * Null and zero both print empty, so a missing item ID and an ID of 0 look the same in the
     * CSV.
     */
    private String stringWithQuantityWithoutZero(Integer quantity) {
        if (quantity == null) {
            return "";
        } else if (quantity == 0) {
            return "";
        } else {
            return String.valueOf(quantity);
        }
    }




    /**
     * Null, zero and NaN all print empty; used where zero means absent, such as eachSize,
     * alternate conversion factors and location quantities.
     */
    private String stringWithQuantityWithoutZero(Double quantity) {
        if (quantity == null) return "";
        if (quantity == 0) return "";
        if (quantity.isNaN()) return "";
        /*
         Decimal format for stringWithQuantityWithoutZero -> Example: eachSize, uomConvFactor
         (Max 8 dp)
          */
        DecimalFormat format = decimalFormatForReportCenter();
        String quantityString = format.format(quantity);
        return quantityString;
    }


    /**
     * Unlike the zero-suppressing variant, a real zero is still formatted here, so a computed
     * packPerOther or packSize of zero stays visible; only null and NaN are empty.
     */
    private String stringWithQuantityWithoutNaN(Double quantity) {
        if (quantity == null) return "";
        if (quantity.isNaN()) return "";
        /*
         Decimal format for stringWithQuantityWithoutNaN -> Example: packPerOther, packSize
         (Max 8 dp)
          */
        DecimalFormat format = decimalFormatForReportCenter();
        String quantityString = format.format(quantity);
        return quantityString;
    }

    /**
     * The model name is capped at 20 characters before sanitizing because it goes into the file
     * name: a model Model X 5G becomes Model-X-5G.
     */
    private String getDeviceName() {
        String deviceName = Build.MODEL;
        if (deviceName.length() > 20) {
            deviceName = deviceName.substring(0, 20);
        }
        return safeName(deviceName);
    }

    private String localPriceStringFromNumberWithoutZero(double priceNumber, Locale locale) {
        return localPriceStringFromNumber(priceNumber, false, locale);
    }

    private String localPriceStringFromNumber(double priceNumber, Locale locale) {

        return localPriceStringFromNumber(priceNumber, true, locale);
    }

    /**
     * NaN always yields an empty string, and zero does so only when returnZeroValueAsNumber is
     * false; anything else is formatted to two decimals by Utilities with the given locale, which
     * is US at every call here.
     */
    private String localPriceStringFromNumber(double priceNumber, boolean returnZeroValueAsNumber, Locale nullableLocale) {
        if (Double.isNaN(priceNumber)) return "";
        else if (!returnZeroValueAsNumber && priceNumber == 0.0) return "";
        return Utilities.getUtilities().localeTwoDecimalFormatter(priceNumber, nullableLocale);

    }


    /**
     * The fixed US locale keeps a period as the decimal separator whatever the device locale, so
     * quantity cells read the same on every device.
     */
    @SuppressWarnings("all")
    private DecimalFormat decimalFormatForReportCenter() {
        /*
        US locale, up to 8 fraction digits
         */
        DecimalFormat format = NumberUtils.decimalFormat(Locale.US, 0, InventoryExportMaximumFractionalDigits);
        return format;

    }

    /**
     * Owns the csvCache directory under the app cache and the naming rules for export files.
     */
    public static class CSVFileUtil {

        public File cacheDir = null;
        public String platform = "Android";

        /**
         * Creates csvCache with mkdir if it is missing; only instances built this way can produce
         * file paths, because the path method reads cacheDir.
         */
        public CSVFileUtil(Context context) {
            this.cacheDir = new File(context.getCacheDir(), "csvCache");
            if (!this.cacheDir.exists()) {
                this.cacheDir.mkdir();
            }
        }

        public CSVFileUtil() {

        }


        /**
         * Deletes the direct entries of csvCache, returning early when there is no directory or
         * the listing fails; delete results are not checked, and any exception is only logged.
         */
        public void clearCache() {
            try {
                if (cacheDir == null || !cacheDir.exists()) {
                    return;
                }
                File[] files = cacheDir.listFiles();
                if (files == null) return;
                for (File file : files) {
                    file.delete();
                }
            } catch (Exception exception) {
                ZYLog.log("Error while clearing cache : %s", exception.getLocalizedMessage());
            }
        }

        public String cacheDirectoryInventoryFilePathWithInventoryFeatures(Context context, InventoryTypeFeatures inventoryTypeFeatures, ExportFileInfo exportFileInfo) {
            String fileName;
            // Eight underscore-joined fields: name, store, week-ending date, upload timestamp,
            // inventory key, device name, item count and platform build; 42 items with version
            // code 345 end the base name in _42_a345.
            fileName = String.format("%s_%s_%s_%s_%s_%s_%s_%s", exportFileInfo.name
                            , exportFileInfo.storeNumber
                            , exportFileInfo.weekEndingDateString
                            , exportFileInfo.uploadDateString
                            , exportFileInfo.inventoryKey
                            , exportFileInfo.deviceName
                            , exportFileInfo.itemCount
                            , platformBuildName(context)

            );
            // Invoice-linkable types append a non-empty invoice number with its underscores turned
            // into hyphens, so it stays one underscore-separated field. Transfers append the dist
            // center ID and recipient, either possibly empty, giving _12_ when no recipient is
            // known. The transfer branch runs only for types that can't link to an invoice.
            if (inventoryTypeFeatures.canLinkToInvoice) {
                if (exportFileInfo.invoiceNumber != null && exportFileInfo.invoiceNumber.length() > 0) {
                    fileName = fileName + "_" + convertUnderscores(exportFileInfo.invoiceNumber);
                }
            } else if (inventoryTypeFeatures.type == InventoryType.Transfer) {
                String distCenterId = exportFileInfo.transferToDistId != null ? exportFileInfo.transferToDistId.toString() : "";
                String recipientName = exportFileInfo.recipientName != null ? exportFileInfo.recipientName : "";
                fileName = fileName + "_" + distCenterId + "_" + recipientName;
            }
            // The suffix is appended only when non-empty, so a POS store's file ends in _sp.csv.
            if (!exportFileInfo.suffix.isEmpty()) {
                fileName = fileName + "_" + exportFileInfo.suffix;
            }
            fileName = fileName + ".csv";
            SubwayLog.i("fileName: " + fileName);
            String filePath = String.format("%s/%s",
                    cacheDir.getAbsolutePath(),
                    fileName);

            return filePath;
        }

        private String convertUnderscores(String value) {
            return value.replace("_", "-");
        }

        /**
         * The short name has only the name, store, week-ending and upload fields, and its trailing
         * underscore is always written: with no suffix it ends in _.csv, and with POS in _sp.csv.
         */
        public String inventoryShortFileNameWithExportFileInfo(ExportFileInfo exportFileInfo) {
            String fileName;
            fileName = String.format("%s_%s_%s_%s_",
                    exportFileInfo.name
                    , exportFileInfo.storeNumber
                    , exportFileInfo.weekEndingDateString
                    , exportFileInfo.uploadDateString);
            fileName = fileName + exportFileInfo.suffix + ".csv";
            return fileName;
        }

        public String appVersion(Context context) {
            return Utilities.getUtilities().getVersionName(context);
        }

        public String appBuildNumber(Context context) {
            return Utilities.getUtilities().getVersionCode(context);
        }

        /**
         * The version code prefixed with a, so 345 becomes a345; it appears in the full file name
         * and under the platformAndBuild key.
         */
        public String platformBuildName(Context context) {
            String versionCode = Utilities.getUtilities().getVersionCode(context);
            String name = String.format("a%s", versionCode);
            return name;
        }
    }

    /**
     * Result of one export: the CSV path, the short name, the metadata JSON, the read-back items
     * JSON and the ExportFileInfo used for naming.
     */
    public static class CSVFileInfo {

        public String csvFilePath;
        public String shortFileName;
        public JSONObject fileInfoJson;
        public JSONObject csvJson;

        public ExportFileInfo exportFileInfo;

        public CSVFileInfo(String csvFilePath, String shortFileName, JSONObject fileInfoJson, ExportFileInfo exportFileInfo, JSONObject csvJson) {
            this.csvFilePath = csvFilePath;
            this.shortFileName = shortFileName;
            this.fileInfoJson = fileInfoJson;
            this.exportFileInfo = exportFileInfo;
            this.csvJson = csvJson;
        }
    }

    // Holds the values used to build the export file names and file info
    public static class ExportFileInfo {
        /**
         * Null unless the inventory type can link to an invoice.
         */
        public String invoiceNumber;
        /**
         * Set only for transfers and invoiced deliveries, like recipientName, which is already
         * sanitized by safeName.
         */
        public Integer transferToDistId;
        public String recipientName;
        public String name;
        public String storeNumber;
        /**
         * Holds the inventory's deadline date; weekEndingDateString is its yyyyMMdd form.
         */
        public Date weekEndingDate;
        public String weekEndingDateString;
        public Date uploadDate;
        public String uploadDateString;
        public String inventoryKey;
        public String invTemplateKey;
        /**
         * The items-completed count, written into the full file name and under the itemCount key.
         */
        public int itemCount;
        public String deviceName;
        /**
         * Either sp or empty; it decides how both file names end.
         */
        public String suffix;

        public InventoryTemplate template;


        public ExportFileInfo(
                String name,
                String storeNumber,
                Date weekEndingDate,
                String weekEndingDateString,
                Date uploadDate,
                String uploadDateString,
                String inventoryKey,
                String invTemplateKey,
                String deviceName,
                int itemCount,
                String invoiceNumber,
                Integer transferToDistId,
                String recipient,
                String suffix
        ) {
            this.name = name;
            this.storeNumber = storeNumber;
            this.weekEndingDate = weekEndingDate;
            this.weekEndingDateString = weekEndingDateString;
            this.uploadDate = uploadDate;
            this.uploadDateString = uploadDateString;
            this.inventoryKey = inventoryKey;
            this.invTemplateKey = invTemplateKey;
            this.deviceName = deviceName;
            this.itemCount = itemCount;
            this.invoiceNumber = invoiceNumber;
            this.transferToDistId = transferToDistId;
            this.recipientName = recipient;
            this.suffix = suffix;
        }

    }

}
