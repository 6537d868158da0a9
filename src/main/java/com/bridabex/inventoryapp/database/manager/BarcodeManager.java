/*
 * Keeps the app's barcode records in the Realm database and builds scan-time checks on top of
 * them. Scanned barcodes are created with their GS1 details, then filled in with quantity entries,
 * product and location data and a total in cases. Later they are serialized to JSON, uploaded for
 * a store and deleted once the server reports success. Catalog barcodes are looked up and turned
 * into products and enabled or disabled location items. GS1 date items and product shelf lives
 * become expiration data that decides whether an expiration alert is shown before the caller's
 * handler runs. All persistent state goes through the RealmService singleton. Writes happen inside
 * its update transactions, and each created object is read back by its key.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.BarcodeAnalysis;
import com.bridabex.inventoryapp.barcode.BarcodeData;
import com.bridabex.inventoryapp.barcode.BarcodeExpirationInfo;
import com.bridabex.inventoryapp.barcode.BarcodeInfo;
import com.bridabex.inventoryapp.barcode.BarcodeMatch;
import com.bridabex.inventoryapp.barcode.BarcodeParseUtil;
import com.bridabex.inventoryapp.barcode.BarcodeProductLookupResult;
import com.bridabex.inventoryapp.barcode.BarcodeScanningPurpose;
import com.bridabex.inventoryapp.barcode.GS1AppIdCode;
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem;
import com.bridabex.inventoryapp.barcode.MatchData;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcodeDetail;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcodeEntry;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.realm.RealmList;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeManager {
    public static void addScannedBarcodeEntryToScannedBarcode(final ScannedBarcode scannedBarcode, final String measureType, final double quantity) {
        // The key is the 32-bit hashCode of a random UUID string. It is computed before the
        // transaction so the anonymous class can capture it as a final value.
        final int id = UUID.randomUUID().toString().hashCode();
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                // The entry is created as a new database object under that key. Its parent link is
                // then set to the given scanned barcode, and its measure type and quantity are
                // stored as passed.
                ScannedBarcodeEntry entry = RealmService.getInstance().createObject(ScannedBarcodeEntry.class, id);
                entry.setScannedBarcode(scannedBarcode);
                entry.setMeasureType(measureType);
                entry.setQuantity(quantity);
            }
        });
    }

    /**
     * Every product of every barcode is mapped to its visible location items, which are sorted
     * into enabled and disabled lists. The lookup result only moves forward, from None to
     * NoEnabledLocations to MatchedDisabled to Matched, and never goes back. For example, an
     * enabled parent product with one item L1 plus a disabled childless product with item L2 gives
     * items [L1], disabledItems [L2] and the result Matched.
     */
    public static BarcodeAnalysis analyzeBarcodes(List<Barcode> barcodes, ProductMeasureType[] measureTypes, ProductArea inventoryArea) {
        BarcodeAnalysis result = new BarcodeAnalysis();
        List<LocationItem> parentDisabledItems = new ArrayList<>();
        // An empty measureTypes array means no measure filter. The array itself must not be null,
        // or Arrays.asList throws.
        Set<ProductMeasureType> measureTypeSet = new HashSet<>(Arrays.asList(measureTypes));

        for (Barcode barcode : barcodes) {
            for (Product product : barcode.getProducts()) {
                // Seeing any product at all raises the result to NoEnabledLocations. A product
                // with no visible location items leaves it there.
                if (result.result == BarcodeProductLookupResult.None) {
                    result.result = BarcodeProductLookupResult.NoEnabledLocations;
                }

                // A product counts as a parent when its children list is non-null and non-empty.
                boolean productHasSubproducts = (product.getChildren() != null) && product.getChildren().size() > 0;
                // Each call receives its own copy of the set, so measureTypeSet stays the same for
                // the next product whatever the callee does with its argument.
                List<LocationItem> locationItems = measureTypeSet.isEmpty() ? ProductManager.visibleLocationItemsForProduct(product) : ProductManager.visibleLocationItems(product, new HashSet<>(measureTypeSet));

                for (LocationItem item : locationItems) {
                    // This check depends only on the product and the area. As a result, every
                    // location item of one product lands on the same side.
                    if (ProductManager.isEnabledProduct(product, inventoryArea)) {
                        if (productHasSubproducts) {
                            // Items of enabled parent products are held back and only used as a
                            // fallback.
                            parentDisabledItems.add(item);
                        } else {
                            result.items.add(item);
                        }

                        result.result = BarcodeProductLookupResult.Matched;
                    } else {
                        result.disabledItems.add(item);
                        // Once Matched has been set, a later disabled product cannot lower the
                        // result to MatchedDisabled.
                        if (result.result != BarcodeProductLookupResult.Matched) {
                            result.result = BarcodeProductLookupResult.MatchedDisabled;
                        }
                    }
                }
            }

        }

        // Checked once after all barcodes, so parent items are used only when no childless
        // product yields an item.
        if (result.items.size() == 0) {
            // The list is replaced by reference, so result.items then is the fallback list itself.
            result.items = parentDisabledItems;
        }

        return result;
    }

    /**
     * The scanned barcode record is created in one transaction and read back by key, and its GS1
     * details are then written as a separate batch. store, purpose and barcodeData must be
     * non-null. location and inventory may be null, which leaves their columns null.
     */
    public static ScannedBarcode createScannedBarcode(final Store store, final BarcodeScanningPurpose purpose, final Inventory inventory, final Location location, final BarcodeData barcodeData) {
        final int id = UUID.randomUUID().toString().hashCode();
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                ScannedBarcode scannedBarcode = RealmService.getInstance().createObject(ScannedBarcode.class, id);
                scannedBarcode.setStore(store);
                scannedBarcode.setDate(new Date());
                scannedBarcode.setPurpose(purpose.rawValue);
                scannedBarcode.setType(barcodeData.type);
                scannedBarcode.setCode(barcodeData.code);
                scannedBarcode.setLocationKey(location != null ? location.getKey() : null);
                scannedBarcode.setInventoryType(inventory != null ? inventory.getTypeRawValue() : null);
            }
        });

        // The record is found again by key after the transaction. The returned object and the
        // details' parent link therefore point at the stored record, not at the object created
        // inside the transaction body.
        ScannedBarcode scannedBarcode = RealmService.getInstance().find("id", id, ScannedBarcode.class);

        //If it exists, save GS1 details
        BarcodeInfo barcodeInfo = BarcodeParseUtil.barcodeInfoFromBarcodeData(barcodeData);
        // A barcode that does not parse into BarcodeInfo, or that has no GS1 items, gets no detail
        // rows.
        if (barcodeInfo != null) {
            if ((barcodeInfo.gs1BarcodeItems != null) && (barcodeInfo.gs1BarcodeItems.size()) > 0) {
                List<ScannedBarcodeDetail> details = new ArrayList<>();

                for (GS1BarcodeItem barcodeItem : barcodeInfo.gs1BarcodeItems) {
                    ScannedBarcodeDetail detail = new ScannedBarcodeDetail();
                    // Each detail gets its own key, made the same way as the parent's key, from a
                    // UUID string's hash.
                    detail.setId(UUID.randomUUID().toString().hashCode());
                    detail.setScannedBarcode(scannedBarcode);
                    detail.setCode(barcodeItem.fullCode());
                    detail.setValue(barcodeItem.rawValue);

                    details.add(detail);
                }

                // All detail objects are built in memory first and written in one insertOrUpdate
                // call.
                RealmService.getInstance().insertOrUpdate(details);
            }
        }

        return scannedBarcode;
    }

    /**
     * Returns a two-element array, the earliest expiration date the delivery rule accepts and the
     * required number of days, or null when the rule is off, the product has no usable minimum, or
     * the date passes. For example, with a minimum of 10 days the cutoff is today's start plus 10
     * days. An expiration 3 days away is earlier, so the result is that cutoff and 10. The caller
     * reads index 1 as an int.
     */
    public static Object[] deliveryShelfLifeExpirationData(BarcodeExpirationInfo expirationInfo, Product product, boolean checkDeliveryShelfLife) {
        if (checkDeliveryShelfLife) {
            // A null or NaN minimum turns the check off, and intValue truncates, so 10.7 becomes
            // 10.
            Integer deliveryShelfLife = (product != null) && (product.getMinDeliveryShelfLife() != null) && !Double.isNaN(product.getMinDeliveryShelfLife()) ? product.getMinDeliveryShelfLife().intValue() : null;
            if (deliveryShelfLife != null) {
                Date currentDate = DateHelper.startOfDayForDate(new Date());

                Calendar expirationDateCal = Calendar.getInstance();
                expirationDateCal.setTime(currentDate);
                expirationDateCal.add(Calendar.DATE, deliveryShelfLife);
                Date minExpirationDate = expirationDateCal.getTime();

                // expirationInfo and its expirationDate must be non-null whenever the check is
                // enabled and a minimum exists. A date exactly on the cutoff passes.
                if (expirationInfo.expirationDate.compareTo(minExpirationDate) < 0) {
                    return new Object[]{minExpirationDate, deliveryShelfLife};
                }
            }
        }

        return null;
    }

    /**
     * Turns each GS1 item that carries a date into a BarcodeExpirationInfo, counting days from the
     * start of today. Items without a usable date, or with codes the switch does not handle, are
     * skipped. An empty list means nothing could be derived.
     */
    public static List<BarcodeExpirationInfo> expirationInfoList(BarcodeInfo barcodeInfo, Product product) {
        //Get all application identifiers that represent a specific date
        if (barcodeInfo.gs1BarcodeItems == null) {
            return new ArrayList<>();
        }

        Date currentDate = DateHelper.startOfDayForDate(new Date());
        List<BarcodeExpirationInfo> result = new ArrayList<>();

        for (GS1BarcodeItem barcodeItem : barcodeInfo.gs1BarcodeItems) {
            //Try to obtain date component for the application id.
            Date date = null;
            // The date may come as a Date object or as a string for DateHelper to parse. A string
            // it cannot parse leaves date null, and the item is skipped.
            if (barcodeItem.dataValue instanceof Date) {
                date = (Date) barcodeItem.dataValue;
            } else if (barcodeItem.dataValue instanceof String) {
                date = DateHelper.dateFromSimpleDateString(String.valueOf(barcodeItem.dataValue));
            }

            if (date != null) {
                //Found. Select correct application ids that we can handle.
                switch (barcodeItem.appIdInfo.code.ordinal()) {
                    case 2:
                    case 3:
                        // In these two branches the item's date is a starting point. The
                        // expiration is that date plus the product's shelf life in days, truncated
                        // to an int. Items are dropped when the shelf life is null, NaN or not
                        // positive.
                        Integer shelfLifeDays = (product != null) && (product.getShelfLife() != null) && !Double.isNaN(product.getShelfLife()) ? product.getShelfLife().intValue() : null;
                        if (shelfLifeDays != null && shelfLifeDays > 0) {
                            //Find expiration date using shelf life from the product catalog
                            Calendar expirationDateCal = Calendar.getInstance();
                            expirationDateCal.setTime(date);
                            expirationDateCal.add(Calendar.DATE, shelfLifeDays);
                            Date expirationDate = expirationDateCal.getTime();

                            long diff = expirationDate.getTime() - currentDate.getTime();
                            // TimeUnit.convert truncates toward zero. An expiration 36 hours after
                            // today's start gives 1 day, and one 12 hours before it gives 0, not
                            // -1.
                            int days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                            // This branch passes shelfLifeDays as the fifth constructor argument,
                            // while the printed-date branch passes null.
                            result.add(new BarcodeExpirationInfo(barcodeItem.appIdInfo.code, days, date, expirationDate, shelfLifeDays, null));
                        }

                        break;
                    case 4:
                    case 5:
                    case 6:
                        //Dates that are set to the barcode's information (through GS1)
                        long diff = date.getTime() - currentDate.getTime();
                        int days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                        result.add(new BarcodeExpirationInfo(barcodeItem.appIdInfo.code, days, date, date, null, null));
                }
            }
        }

        return result;
    }

    public static List<Barcode> findAllBarcodes(String barcode) {
        return RealmService.getInstance().findAll("code", barcode, Barcode.class);
    }

    /**
     * The code match is narrowed by a second query that keeps only rows whose isCustom flag equals
     * the argument.
     */
    public static List<Barcode> findAllBarcodesFiltered(String barcode, boolean isCustom) {
        RealmQuery query = RealmService.getInstance().findAll("code", barcode, Barcode.class).where();
        query.equalTo("isCustom", isCustom);

        return query.findAll();
    }

    public static Barcode getBarcode(String code) {
        return RealmService.getInstance().find("code", code, Barcode.class);
    }

    public static RealmList<Barcode> getBarcodes() {
        // A RealmList built with the no-arg constructor is filled with every stored Barcode and
        // returned.
        RealmList<Barcode> result = new RealmList<>();
        result.addAll(RealmService.getInstance().findAll(Barcode.class));
        return result;
    }

    /**
     * Creates a barcode under the next key from RealmService and, when a product is given, appends
     * it to that product's barcodes. modifiedDate is written to both the barcode and the product
     * only when it is non-null, so a null date leaves the product's barcodesModifiedDate as it
     * was.
     */
    public static Barcode makeBarcode(final Product product, final String code, final String type, final Date modifiedDate) {
        final int id = RealmService.getInstance().getNextKey(Barcode.class);
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                Barcode barcode = RealmService.getInstance().createObject(Barcode.class, id);
                barcode.setCode(code);
                barcode.setType(type);

                if (modifiedDate != null) {
                    barcode.setModifiedDate(modifiedDate);

                    if (product != null) {
                        product.setBarcodesModifiedDate(modifiedDate);
                    }
                }

                if (product != null) {
                    product.getBarcodes().add(barcode);
                }
            }
        });

        // The barcode is read back by its key, as in createScannedBarcode.
        return RealmService.getInstance().find("id", id, Barcode.class);
    }

    /**
     * Unlike makeBarcode, modifiedDate is written even when null. It also goes to every product
     * linked to the barcode, not only to one.
     */
    public static void modifyBarcode(final Barcode barcode, final String code, final String type, final Date modifiedDate) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                barcode.setCode(code);
                barcode.setType(type);
                barcode.setModifiedDate(modifiedDate);

                for (Product product : barcode.getProducts()) {
                    product.setBarcodesModifiedDate(modifiedDate);
                }
            }
        });
    }

    /**
     * Returns the product's barcodes whose isCustom flag is false, in the product's order. An
     * empty list means the product has only custom barcodes or none.
     */
    public static List<Barcode> nonCustomBarcodesWithProductMeasure(Product product) {
        List<Barcode> result = new ArrayList<>();

        for (Barcode barcode : product.getBarcodes()) {
            if (!barcode.isCustom()) {
                result.add(barcode);
            }
        }

        return result;
    }

    /**
     * Picks the info with the fewest days until expiry, which is the soonest or most overdue date.
     * For values 5, -2 and 30, the info with -2 is returned. Collections.sort is stable, so ties
     * keep the order expirationInfoList produced.
     */
    public static BarcodeExpirationInfo primaryExpirationInfo(BarcodeInfo barcodeInfo, Product product) {
        List<BarcodeExpirationInfo> expirationInfoList = expirationInfoList(barcodeInfo, product);
        if (expirationInfoList.size() == 0) {
            return null;
        }

        Collections.sort(expirationInfoList, new Comparator() {
            @Override
            public int compare(Object info1, Object info2) {
                // daysUntilExpired is compared with Integer.compareTo, so it must be non-null on
                // every info.
                return ((BarcodeExpirationInfo) info1).daysUntilExpired.compareTo(((BarcodeExpirationInfo) info2).daysUntilExpired);
            }
        });

        return expirationInfoList.get(0);
    }

    /**
     * Products shared by several barcodes appear once, as decided by Product's equals and
     * hashCode. Order is not kept, because a HashSet collects them.
     */
    public static List<Product> productList(List<Barcode> barcodes) {
        Set<Product> products = new HashSet<>();

        for (Barcode barcode : barcodes) {
            products.addAll(barcode.getProducts());
        }

        return new ArrayList<Product>(products);
    }

    public static void removeScannedBarcodesForStore(Store store) {
        // A null date makes the two-argument overload delete every scanned barcode of the store.
        removeScannedBarcodesForStore(store, null);
    }

    /**
     * Serializes the store's scanned barcodes whose scan date is on or after lastSavedDeadlineDate
     * into the upload format. With org.json, putting a null value removes the key, so fields with
     * no value are simply left out of each object.
     */
    public static JSONArray scannedBarcodeJsonArray(Store store, Date lastSavedDeadlineDate) {
        JSONArray barcodesJsonArray = new JSONArray();
        try {
            RealmQuery query = RealmService.getInstance().findAll("store.id", store.getId(), ScannedBarcode.class).where();
            query.greaterThanOrEqualTo("date", lastSavedDeadlineDate);

            List<ScannedBarcode> barcodes = query.findAll();
            for (ScannedBarcode barcode : barcodes) {
                JSONObject entryObj = new JSONObject();
                entryObj.put("date", DateHelper.dateToISO8601String(barcode.getDate()));
                entryObj.put("code", barcode.getCode());
                entryObj.put("type", barcode.getType());
                entryObj.put("purpose", barcode.getPurpose());
                entryObj.put("productKey", barcode.getProductKey());
                entryObj.put("productDescription", barcode.getProductDescription());
                entryObj.put("dcCode", barcode.getDcCode());
                entryObj.put("dcProductId", barcode.getDcProductId());
                entryObj.put("referenceId", barcode.getReferenceId());
                entryObj.put("locationKey", barcode.getLocationKey());
                entryObj.put("inventoryType", barcode.getInventoryType());
                entryObj.put("errorReason", barcode.getErrorReason());

                // totalCaseQuantity is sent as a string and only when set, which happens in
                // updateTotalCaseQuantityForScannedBarcode.
                if (barcode.getTotalCaseQuantity() != null) {
                    entryObj.put("totalCaseQuantity", String.valueOf(barcode.getTotalCaseQuantity()));
                }

                if (barcode.getWarnings() != null) {
                    // Warnings are kept as one comma-joined string and sent as an array. For
                    // example, "expiration,shelfLife" becomes ["expiration","shelfLife"].
                    List<String> warnings = Arrays.asList(barcode.getWarnings().split(","));
                    JSONArray warningsJsonArray = new JSONArray();

                    for (String warning : warnings) {
                        warningsJsonArray.put(warning);
                    }

                    entryObj.put("warning", warningsJsonArray);
                }

                if (!barcode.getDetails().isEmpty()) {
                    JSONArray detailsJsonArray = new JSONArray();
                    for (ScannedBarcodeDetail details : barcode.getDetails()) {
                        JSONObject detailObj = new JSONObject();
                        detailObj.put("code", details.getCode());
                        detailObj.put("value", details.getValue());

                        detailsJsonArray.put(detailObj);
                    }

                    entryObj.put("details", detailsJsonArray);
                }

                if (!barcode.getEntries().isEmpty()) {
                    JSONArray entriesJsonArray = new JSONArray();
                    for (ScannedBarcodeEntry entry : barcode.getEntries()) {
                        JSONObject detailObj = new JSONObject();
                        detailObj.put("measureType", entry.getMeasureType());
                        // Quantities are sent as strings, for example 2.5 as "2.5".
                        detailObj.put("quantity", String.valueOf(entry.getQuantity()));

                        entriesJsonArray.put(detailObj);
                    }

                    entryObj.put("entries", entriesJsonArray);
                }

                barcodesJsonArray.put(entryObj);
            }
        } catch (JSONException e) {
            // On a JSON error the loop stops, and the array built so far is still returned and
            // uploaded.
            SubwayLog.e("Unable to create JSON Array");
        }

        return barcodesJsonArray;
    }

    //region Upload barcodes
    public static void uploadScannedBarcodesForStore(String storeNumber, Date lastSavedDeadlineDate, Handler.Callback callback) {
        // This overload always deletes the uploaded barcodes after a successful upload.
        uploadScannedBarcodesForStore(storeNumber, lastSavedDeadlineDate, true, callback);
    }
    //endregion

    public static void removeScannedBarcodesForStore(Store store, Date removeOldestThanDate) {
        //With a date, delete only the scanned barcodes whose deadline date is before it. Without one, delete everything.
        if (removeOldestThanDate != null) {
            // This filter uses the deadlineDate column and a strict lessThan. Serialization and
            // the post-upload cleanup use the scan date column instead. Each match is deleted
            // through its own RealmService.delete call.
            RealmQuery query = RealmService.getInstance().findAll("store.id", store.getId(), ScannedBarcode.class).where();
            query.lessThan("deadlineDate", removeOldestThanDate);

            for (Object scannedBarcode : query.findAll()) {
                RealmService.getInstance().delete((ScannedBarcode) scannedBarcode);
            }
        } else {
            for (Object scannedBarcode : RealmService.getInstance().findAll("store.id", store.getId(), ScannedBarcode.class)) {
                RealmService.getInstance().delete((ScannedBarcode) scannedBarcode);
            }
        }
    }

    /**
     * The store is resolved from the id and serialized before any request is made. The callback
     * receives a Message whose obj is null on success or an SVError on failure. When nothing
     * matches the date filter, no request is sent and the callback is never invoked.
     */
    public static void uploadScannedBarcodesForStore(final String storeId, Date lastSavedDeadlineDate, final boolean removeBarcodesAfterUploading, final Handler.Callback callback) {
        Store store = StoreManager.findStore(storeId);
        // The timestamp is taken before serialization, so barcodes scanned while the request is
        // running have a later date and survive the cleanup.
        final Date uploadStartDate = new Date();
        JSONArray barcodesJsonString = scannedBarcodeJsonArray(store, lastSavedDeadlineDate);

        if (barcodesJsonString.length() > 0) {
            final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
            client.uploadScannedBarcodesForStoreNumber(store.getNumber(), barcodesJsonString, new RestServiceClient.CompletionHandler() {
                @Override
                public void callback(Object result, Object error) {
                    if (error != null) {
                        Message message = new Message();
                        // A transport error arrives as a String and is reported with code -1000.
                        message.obj = new SVError(-1000, (String) error);
                        callback.handleMessage(message);
                    } else {
                        Message message = new Message();
                        JSONObject responseJson = JSONHelper.objectFromJSONString((String) result);
                        if (responseJson != null) {
                            // A missing status field reads as -1, so only an explicit status of 0
                            // counts as success.
                            int status = responseJson.optInt("status", -1);
                            if (status == 0) {
                                if (removeBarcodesAfterUploading) {
                                    // The store is looked up again by id inside the callback.
                                    // The scanned barcodes of the store are removed, except those
                                    // scanned after the upload started, which it did not send.
                                    RealmQuery query = RealmService.getInstance().findAll("store.id", StoreManager.findStore(storeId).getId(), ScannedBarcode.class).where();
                                    // The bound is inclusive, so a barcode whose scan date equals
                                    // the upload start time is deleted too.
                                    query.lessThanOrEqualTo("date", uploadStartDate);

                                    for (Object scannedBarcode : query.findAll()) {
                                        RealmService.getInstance().delete((ScannedBarcode) scannedBarcode);
                                    }
                                }

                                // Message.obtain leaves obj null, which is how the caller tells
                                // success from failure.
                                callback.handleMessage(Message.obtain());
                            } else {
                                message.obj = new SVError(-1000, String.format(Locale.US, "Status code: %d", status));
                                callback.handleMessage(message);
                            }
                        } else {
                            // A response body that is not a JSON object is reported with code
                            // -2000.
                            message.obj = new SVError(-2000, "Invalid json format");
                            callback.handleMessage(message);
                        }
                    }
                }
            });
        }
    }

    public static List<Product> productList(BarcodeInfo barcodeInfo) {
        // When nothing in the parsed barcode matches catalog barcodes, the result is an empty
        // list.
        MatchData matchData = BarcodeParseUtil.matchedBarcodes(barcodeInfo);
        if (matchData == null) {
            return new ArrayList<>();
        }

        return productList(matchData.barcodes);
    }

    /**
     * Without a positive shelf life on the product, the handler is called right away with no
     * arguments. Otherwise the check runs against the current time. product must be non-null.
     */
    public static void showAlertIfPastShelfLifeWithBarcodeInfo(Activity context, BarcodeInfo barcodeInfo, Product product, RestServiceClient.CompletionHandlerDynamicParams handler) {
        Double shelfLife = product.getShelfLife();
        if (shelfLife != null && shelfLife > 0) {
            showAlertIfPastShelfLifeWithBarcodeInfo(context, barcodeInfo, new Date(), shelfLife, handler);
        } else {
            handler.callback();
        }
    }

    /**
     * Shows an alert when the soonest expiry falls inside the warning window or the delivery
     * shelf-life rule fails, and otherwise calls the handler with null. For example, with a 3-day
     * window, 2 days left counts as expired and 3 days left does not. daysBeforeExpirationWarning
     * must be non-null, because it is unboxed in the comparison.
     */
    public static void showExpirationWarningAlert(final Activity context, BarcodeMatch barcodeMatch, BarcodeInfo barcodeInfo, Product product, Integer daysBeforeExpirationWarning, boolean checkDeliveryShelfLife, boolean createWasteInventory, final RestServiceClient.CompletionHandlerDynamicParams handler) {
        BarcodeExpirationInfo expirationInfo = primaryExpirationInfo(barcodeInfo, product);
        if (expirationInfo != null) {
            boolean expired = expirationInfo.daysUntilExpired < daysBeforeExpirationWarning;
            // The application context is used for the string resources here, not the activity.
            String deliveryShelfLifeWarningMessage = deliveryShelfLifeWarningMessage(SubWayApplication.Companion.getAppContext(), expirationInfo, product, checkDeliveryShelfLife);

            if (expired || !TextUtils.isEmpty(deliveryShelfLifeWarningMessage)) {
                // barcodeMatch and its scannedBarcode must be non-null on this path, because
                // warning codes are written to the scanned barcode.
                showExpiredItemAlert(context, barcodeMatch.scannedBarcode, product, expirationInfo, expired, deliveryShelfLifeWarningMessage, createWasteInventory, handler);
            } else {
                handler.callback(null);
            }
        } else {
            handler.callback(null);
        }
    }

    /**
     * Returns null when the delivery rule passes or is off. Otherwise it returns the localized
     * warning with the required day count filled in.
     */
    public static String deliveryShelfLifeWarningMessage(Context context, BarcodeExpirationInfo expirationInfo, Product product, boolean checkDeliveryShelflife) {
        Object[] expirationData = deliveryShelfLifeExpirationData(expirationInfo, product, checkDeliveryShelflife);
        if (expirationData == null || expirationData.length == 0) {
            return null;
        }

        // Element 1 holds an Integer, which is unboxed by the cast.
        int deliveryShelfLife = (int) expirationData[1];

        return context.getString(R.string.product_not_meet_min_shelf_life, deliveryShelfLife);
    }

    /**
     * Builds the alert text in parts: the product name line, the expiration line, an optional
     * detail sentence and an optional delivery warning. It records warning codes on the scanned
     * barcode along the way. The handler is called with null only after the alert's button is
     * tapped.
     */
    public static void showExpiredItemAlert(final Activity context, final ScannedBarcode scannedBarcode, Product product, BarcodeExpirationInfo expirationInfo, boolean showExpiredDetailWarning, String deliveryShelfLifeWarning, boolean createWasteInventory, final RestServiceClient.CompletionHandlerDynamicParams handler) {
        // An empty or missing product name is replaced with the localized not-available text.
        String productDescription =
                String.format(context.getString(R.string.Product_n), (product != null && !TextUtils.isEmpty(product.getName())) ? product.getName() : context.getString(R.string.n_a));

        String expirationDateString = DateHelper.stringFromDate(expirationInfo.expirationDate);

        String message;
        // A non-null shelfLife marks an expiration derived from a production-style date. That case
        // shows the source date and the shelf life and tags the barcode with the "expiration"
        // warning code. Printed dates just show the code name and the date.
        if (expirationInfo.shelfLife != null) {
            message = new StringBuilder(productDescription)
                    .append(String.format(context.getString(R.string.Expiration_date_n), expirationDateString)).toString();

            String barcodeDateString = DateHelper.stringFromDate(expirationInfo.barcodeDate);
            message = new StringBuilder(message)
                    .append(String.format(context.getString(R.string.__shelf_life_), expirationInfo.code.displayName(), barcodeDateString, expirationInfo.shelfLife)).toString();
            scannedBarcode.insertWarningCode("expiration");
        } else {
            message = new StringBuilder(productDescription).append(String.format("%s: %s", expirationInfo.code.displayName(), expirationDateString)).toString();
        }


        if (showExpiredDetailWarning) {
            message = message + "\n\n";
            // For example, -1 days reads as expired, with the waste-inventory note added when
            // createWasteInventory is set. 0 reads as today, 1 as tomorrow, and 7 as the in-N-days
            // text with 7.
            if (expirationInfo.daysUntilExpired < 0) {
                message = new StringBuilder(message)
                        .append(context.getString(R.string.this_product_has_expired)).toString();

                if (createWasteInventory) {
                    message = new StringBuilder(message)
                            .append(context.getString(R.string.waste_inventory_automatically_created)).toString();
                }
            } else if (expirationInfo.daysUntilExpired == 0) {
                message = new StringBuilder(message)
                        .append(context.getString(R.string.this_product_will_expire_today)).toString();
            } else if (expirationInfo.daysUntilExpired == 1) {
                message = new StringBuilder(message)
                        .append(context.getString(R.string.this_product_will_expire_tomorrow)).toString();
            } else {
                message = new StringBuilder(message)
                        .append(String.format(context.getString(R.string.this_product_will_expire_in__days), expirationInfo.daysUntilExpired)).toString();
            }
        }

        // The delivery warning and its "shelfLife" code are skipped once the product has already
        // expired. At -1 days neither is added, even with a non-empty warning.
        if (expirationInfo.daysUntilExpired >= 0 && !TextUtils.isEmpty(deliveryShelfLifeWarning)) {
            message = message + "\n\n" + deliveryShelfLifeWarning;
            scannedBarcode.insertWarningCode("shelfLife");
        }

        UIAlertView.showAlertWithTitle(context,
                context.getString(R.string.product_expiration_warning),
                message,
                context.getString(R.string.ok),
                null,
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Returning false after calling the handler leaves handling of the alert's
                        // dismissal to UIAlertView.
                        handler.callback(null);
                        return false;
                    }
                },
                null);
    }

    //region Expiration warning alerts
    public static void showAlertIfPastShelfLifeWithBarcodeInfo(Activity context, BarcodeInfo barcodeInfo, Date referenceDate, Double maxDaysAfterProduction, final RestServiceClient.CompletionHandlerDynamicParams handler) {
        // Returns through the handler at once when there are no GS1 items or no maximum. Otherwise
        // the first production or packaging date whose date plus maxDaysAfterProduction is before
        // referenceDate triggers an alert, and the search stops. In that case the handler runs
        // when the alert is dismissed, not here.
        if (barcodeInfo.gs1BarcodeItems == null || maxDaysAfterProduction == null) {
            handler.callback();
            return;
        }

        List<GS1AppIdCode> codesToExtend = new ArrayList<>();
        codesToExtend.add(GS1AppIdCode.ProductionDate);
        codesToExtend.add(GS1AppIdCode.PackagingDate);

        for (GS1BarcodeItem barcodeItem : barcodeInfo.gs1BarcodeItems) {
            if (codesToExtend.contains(barcodeItem.appIdInfo.code)) {
                // For these two codes, dataValue must hold a Date or null. A null date skips the
                // item.
                Date productionDate = (Date) barcodeItem.dataValue;
                Date expirationDate = null;
                if (productionDate != null) {
                    // Fractional days are kept, because the product is computed in double and then
                    // truncated to milliseconds. For example, 1.5 days adds 129,600,000 ms.
                    expirationDate = new Date((long) (productionDate.getTime() + ((maxDaysAfterProduction * BarcodeManager.DAY_IN_MILLISECONDS))));

                    // The comparison uses the exact reference time, not the start of the day as
                    // expirationInfoList does.
                    if (expirationDate.getTime() < referenceDate.getTime()) {
                        showExpiredItemAlertWithBarcodeItem(context, barcodeItem, expirationDate, productionDate, maxDaysAfterProduction, handler);
                        return;
                    }
                }
            }
        }

        handler.callback();
    }

    public static void showExpiredItemAlertWithBarcodeItem(Activity context, GS1BarcodeItem barcodeItem, Date expirationDate, Date startDate, Double maxDaysAfterProduction, final RestServiceClient.CompletionHandlerDynamicParams handler) {
        String expirationDateString = DateHelper.stringFromDate(expirationDate);
        String productionDateString = DateHelper.stringFromDate(startDate);
        // String.valueOf on a Double always shows a decimal, so 30 days reads as "30.0" in the
        // message.
        String maxDaysString = String.valueOf(maxDaysAfterProduction);

        UIAlertView.showAlertWithTitle(context,
                context.getString(R.string.past_shelf_life_title),
                String.format(context.getString(R.string.past_shelf_life_message), barcodeItem.appIdInfo.code.displayName(), productionDateString, maxDaysString, expirationDateString),
                null,
                context.getString(R.string.ok),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Unlike showExpiredItemAlert, this path calls the handler with no
                        // arguments, matching the early returns above.
                        handler.callback();
                        return false;
                    }

                });
    }
    //endregion


    //region DC Product details
    public static void updateScannedBarcode(final ScannedBarcode scannedBarcode, final LocationItem locationItem) {
        // Copies location key, product key, name and inventory item id, distribution-centre key
        // and last product id onto the scanned barcode in one transaction. locationItem's location
        // and product must be non-null. A product without a distribution-centre item stores a null
        // dcCode, and null is passed on to lastProductIdForProduct.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                scannedBarcode.setLocationKey(locationItem.getLocation().getKey());
                scannedBarcode.setProductKey(locationItem.getProduct().getKey());
                scannedBarcode.setProductDescription(locationItem.getProduct().getName());
                scannedBarcode.setReferenceId(locationItem.getProduct().getInventoryItemId());

                DistCenterItem distCenterItem = locationItem.getProduct().getDistCenterItem();
                DistCenter distCenter = distCenterItem != null ? distCenterItem.getDistCenter() : null;
                scannedBarcode.setDcCode(distCenter != null ? distCenter.getKey() : null);
                scannedBarcode.setDcProductId(ProductManager.lastProductIdForProduct(locationItem.getProduct(), distCenterItem));
            }
        });
    }

    public static void updateTotalCaseQuantityForScannedBarcode(final ScannedBarcode scannedBarcode, Inventory inventory, Product product) {
        // With no entries, or no Case measure on the product, the method returns before writing,
        // so any earlier total stays unchanged.
        if (scannedBarcode.getEntries().isEmpty()) {
            return;
        }

        ProductMeasure caseMeasure = product.measure(ProductMeasureType.Case);
        if (caseMeasure == null) {
            return;
        }

        double totalCaseQuantity = 0;
        // Each entry is converted from its own measure into cases, and entries whose measure the
        // product lacks, or whose conversion returns null, add nothing. For example, a 2-case
        // entry plus 6 units that convertQuantity turns into 0.5 cases gives 2.5.
        for (ScannedBarcodeEntry barcodeEntry : scannedBarcode.getEntries()) {
            ProductMeasure productMeasure = product.measure(barcodeEntry.getMeasureType());
            if (productMeasure != null) {
                Double convertedQuantity = InventoryManager.convertQuantity(barcodeEntry.getQuantity(), inventory, productMeasure, caseMeasure);
                if (convertedQuantity != null) {
                    totalCaseQuantity += convertedQuantity;
                }
            }
        }

        // The sum is copied into a final variable so the anonymous transaction class can capture
        // it.
        final double totalCaseQuantityToSet = totalCaseQuantity;

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                scannedBarcode.setTotalCaseQuantity(totalCaseQuantityToSet);
            }
        });
    }
    //endregion


    public static long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;
}
