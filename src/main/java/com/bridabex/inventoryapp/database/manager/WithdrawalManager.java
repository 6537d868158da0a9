/*
 * Keeps the local store of product withdrawal notices, withdrawals and withdrawal items in step
 * with scanned barcodes and with the server. Notices are created, repaired and deleted inside
 * RealmService.update transactions, and each new object is re-fetched by key or id once its
 * transaction ends. A scan is judged against the store's active notices, newest first: each
 * notice's comma-separated rules compare SPC, GTIN, lot code and date against a
 * WithdrawalItemMatchInfo built from the GS1 barcode items, giving REMOVE, KEEP or UNKNOWN. A
 * finished withdrawal becomes one JSON part plus image file parts for PostWithdrawalService. Read
 * status, invalidation and SPC checks go through REST and QNet clients with callbacks.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.BarcodeMatch;
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem;
import com.bridabex.inventoryapp.loadconfiguration.FileCenter;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalItemMatchInfo;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawalNoticeMatchInfo;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.PostWithdrawalService;
import com.bridabex.inventoryapp.services.ProductSPCValidityModel;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.services.SubwayServiceResponse;
import com.bridabex.inventoryapp.services.qnet.SPCValidationResult;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.withdrawalviews.LockingLevel;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFormatter;

import app.inventory.util.InventoryUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles withdrawal data
 */
public final class WithdrawalManager {

    /**
     * Shared by every instance and built once from the application context when the class loads;
     * the date rule uses it to turn a notice's expiry upper bound into a yyMMdd string that is
     * then compared as text.
     */
    public static WithdrawalFormatter withdrawalFormatter = new WithdrawalFormatter(SubWayApplication.Companion.getAppContext());
    /**
     * withdrawalNoticeGroupsForStore deletes any notice whose name equals this exact string, case
     * and asterisks included, instead of grouping it.
     */
    public static String TO_BE_DELETED_NAME = "*** TO BE DELETED ***";
    /**
     * Sent as both productKey and productName in the withdrawal JSON when the notice has no linked
     * product, so the upload always carries both fields.
     */
    public static String UNKNOWN_PRODUCT_KEY = "Unknown";

    /**
     * Create a withdrawal notice and fill in its fields.
     */
    public static void fillWithdrawalNotice(final int id, final Store store, final String key, final Date creationDate, final Date modificationDate, final Date deadlineDate,
                                            final Date expiryUpperBoundDate, final String name, final String withdrawnItemMessage, final String withdrawalItemRules, final String spcNumber,
                                            final boolean validateSPC, final boolean active, final String gtinList, final String lotCodeList, final String dateTypeCode,
                                            final String dateList, final String caseDateRanges, final String instructionsLink, final String mandatoryFields,
                                            final LockingLevel lockingLevel, final String productMatchMessage, final String productNoMatchMessage, @NonNull Realm realm) {
        // Builds the object with the given id as its primary key, so this has to run inside a
        // write transaction; createWithdrawalNoticeWithStore calls it from within
        // RealmService.update. Every field is copied as given, and lockingLevel is stored as its
        // description string, so a null lockingLevel throws here.
        WithdrawalNotice withdrawalNotice = RealmService.getInstance().createObject(WithdrawalNotice.class, id);
        withdrawalNotice.setStore(store);
        withdrawalNotice.setKey(key);
        withdrawalNotice.setCreationDate(creationDate);
        withdrawalNotice.setModificationDate(modificationDate);
        withdrawalNotice.setDeadlineDate(deadlineDate);
        withdrawalNotice.setExpiryUpperBoundDate(expiryUpperBoundDate);
        withdrawalNotice.setName(name);
        withdrawalNotice.setWithdrawnItemMessage(withdrawnItemMessage);
        withdrawalNotice.setWithdrawalItemRules(withdrawalItemRules);
        withdrawalNotice.setSpcNumber(spcNumber);
        withdrawalNotice.setValidateSPC(validateSPC);
        withdrawalNotice.setActive(active);
        withdrawalNotice.setGtinList(gtinList);
        withdrawalNotice.setLotCodeList(lotCodeList);
        withdrawalNotice.setDateTypeCode(dateTypeCode);
        withdrawalNotice.setDateList(dateList);
        withdrawalNotice.setCaseDateRanges(caseDateRanges);
        withdrawalNotice.setInstructionsLink(instructionsLink);
        withdrawalNotice.setMandatoryFields(mandatoryFields);
        withdrawalNotice.setLockingLevel(lockingLevel.getDescription());
        withdrawalNotice.setProductMatchMessage(productMatchMessage);
        withdrawalNotice.setProductNoMatchMessage(productNoMatchMessage);
    }

    /**
     * Find & return all barcodes for a store given multiple barcode validates.
     * @param validates barcode codes to look up.
     */
    private List<Barcode> barcodesForStore(String[] validates) {
        // Lookup results are concatenated in the order of the codes given, so a barcode matching
        // two listed codes appears twice; an empty array gives an empty list.
        List<Barcode> barcodes = new ArrayList<Barcode>();
        for (String validate : validates) {
            barcodes.addAll(barcodesForStore(validate));
        }
        return barcodes;
    }

    /**
     * Check the WithdrawalItem for missing/incorrect properties and for missing data.
     * @param item to check for correctness.
     * @return true if we were able to repair/correct the withdrawal item.
     */
    private boolean checkAndRepairWithdrawalItem(@NonNull WithdrawalItem item) {
        // A null key and the literal text "key" are both treated as missing, and a freshly
        // generated unique id is written in its own transaction.
        if (item.getKey() == null || item.getKey().equals("key")) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(@NonNull Realm realm) {
                    item.setKey(Utilities.getUtilities().generateUniqueIdString());
                }
            });
        }
        // The measure is repaired by asking the notice's product for a measure whose name equals
        // the item's measure type; the method returns false only when the measure is missing and
        // this lookup cannot supply one, and a key repair alone never makes it return false.
        if (item.getProductMeasure() == null) {
            WithdrawalNotice notice = item.getWithdrawal().getNotice();
            Product product = notice != null ? notice.getProduct() : null;
            String measureName = item.getMeasureType();
            if (notice != null && product != null && measureName != null) {
                final ProductMeasure productMeasure = product.measure(measureName);
                if (productMeasure != null) {
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(@NonNull Realm realm) {
                            item.setProductMeasure(productMeasure);
                        }
                    });
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    /**
     * Check the WithdrawalNotice ONLY for missing/incorrect properties and for missing data.
     * @param withdrawalNotice to check for correctness.
     * @return true if we were able to repair/correct the withdrawal notice.
     */
    private boolean checkAndRepairWithdrawalNoticeOnly(WithdrawalNotice withdrawalNotice) {
        // Two fallbacks are tried in order: first the stored productKey within the notice's store
        // through ProductManager, then the notice's comma-separated GTIN list through the barcode
        // table. Only the second one also writes productKey, because the first already started
        // from a valid key.
        if (withdrawalNotice.getProduct() == null) {
            if (withdrawalNotice.getStore() != null && withdrawalNotice.getProductKey() != null) {
                String productKey = withdrawalNotice.getProductKey();
                final Product product = ProductManager.productForStore(withdrawalNotice.getStore(), productKey);
                if (product != null) {
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(@NonNull Realm realm) {
                            withdrawalNotice.setProduct(product);
                        }
                    });
                    return true;
                }
            }
            final String gtinList = withdrawalNotice.getGtinList();
            if (gtinList != null) {
                // The store argument does not enter this lookup; the GTIN list is split on commas
                // and the first barcode product without children is taken, or failing that the
                // last one seen.
                final Product product = productForStore(withdrawalNotice.getStore(), gtinList);
                if (product != null) {
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(@NonNull Realm realm) {
                            withdrawalNotice.setProduct(product);
                            withdrawalNotice.setProductKey(product.getKey());
                        }
                    });
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Return a valid string for the number if one is available.
     * @param number to use to create a string.
     * @return null if no valid string available.
     */
    @Nullable
    private String dataDecimalStringFromDecimalNumber(@Nullable Double number) {
        // Double's own string form is used, so 2.5 gives "2.5" and 3 gives "3.0"; null stays null
        // so callers can leave the field out.
        if (number != null) {
            return String.valueOf(number);
        }
        return null;
    }

    /**
     * Convert a Withdrawal into form data parts.
     * @param withdrawal to convert to form data parts.
     * @return form data parts representing the data in withdrawal.
     */
    private List<PostWithdrawalService.FormDataPart> formDataPartsFromWithdrawal(Withdrawal withdrawal) {
        // Filled step by step inside one try; if a put throws, the fields written so far are still
        // sent, because the JSON part is added after the catch in any case.
        JSONObject withdrawalJSON = new JSONObject();

        List<PostWithdrawalService.FormDataPart> formDataParts = new ArrayList<PostWithdrawalService.FormDataPart>();

        String key = withdrawal.getKey();
        try {
            withdrawalJSON.put("key", key);
            withdrawalJSON.put("noticeKey", withdrawal.getNotice().getKey());
            withdrawalJSON.put("creationDate", DateHelper.dateToISO8601String(withdrawal.getCreationDate()));
            withdrawalJSON.put("modificationDate", DateHelper.dateToISO8601String(withdrawal.getModificationDate()));
            withdrawalJSON.put("submissionDate", DateHelper.dateToISO8601String(withdrawal.getSubmissionDate()));
            // A missing submitter is sent as an empty string so the server always receives the
            // field.
            withdrawalJSON.put("submittedBy", withdrawal.getSubmittedBy() != null ? withdrawal.getSubmittedBy() : "");
            Product product = withdrawal.getNotice().getProduct();
            if (product != null) {
                withdrawalJSON.put("productKey", product.getKey());
                withdrawalJSON.put("productName", product.getName());
            } else {
                withdrawalJSON.put("productKey", UNKNOWN_PRODUCT_KEY);
                withdrawalJSON.put("productName", UNKNOWN_PRODUCT_KEY);
            }
            // A signature is attached only when its file exists in the image cache directory; the
            // post name is built from the withdrawal key, so a key of abc gives signature_abc.jpg,
            // and that same name is written into the JSON so the server can pair the file with the
            // record.
            String signatureImagePath = imagePathWithFilename(withdrawal.getSignatureImage());
            if (signatureImagePath != null) {
                final String signaturePostName = String.format("signature_%s.jpg", key);
                formDataParts.add(
                        new PostWithdrawalService.FormDataPart().init(
                                PostWithdrawalService.DataPartType.File, signatureImagePath,
                                "files[]", signaturePostName));
                withdrawalJSON.put("submitSignatureImageName", signaturePostName);
            }
            JSONArray withdrawalItemsJSON = new JSONArray();
            // Each item adds its JSON object to the items array and its own image parts to the
            // shared list, in item order, so all files travel as repeated files[] parts of one
            // request.
            for (WithdrawalItem item : withdrawal.getItems()) {
                // this upload is made up of a JSON and attached images
                SubmitInfo submitInfo = submitInfoFromWithdrawalItem(item);
                withdrawalItemsJSON.put(submitInfo.json);
                if (!submitInfo.formDataParts.isEmpty()) {
                    formDataParts.addAll(submitInfo.formDataParts);
                }
            }
            withdrawalJSON.put("items" ,withdrawalItemsJSON);
            // Logs the whole payload indented by two spaces, which happens only when every field
            // before it was written without an exception.
            ZYLog.log("withdrawal.json: %s", withdrawalJSON.toString(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON part goes first, ahead of the image parts
        formDataParts.add(0, new PostWithdrawalService.FormDataPart().init(PostWithdrawalService.DataPartType.String, withdrawalJSON,
                "files[]", "withdrawal.json"));

        // The list always holds at least the withdrawal.json part at index 0, followed by the
        // signature part if any and then each item's image parts.
        return formDataParts;
    }

    /**
     * Return a sorted list of active withdrawal notices.
     * @return a list of active withdrawal notices.
     */
    @NonNull
    private ArrayList<WithdrawalNotice> getSortedActiveWithdrawalNotices(@NonNull final Store store, @NonNull Date startDate) {
        // Both sides of the comparison are cut to the start of their day, so only calendar days
        // count: a notice whose deadline falls on the start date's day fails the strict before
        // test and is left out, while one due the next day is kept.
        startDate = DateHelper.startOfDate(startDate);
        final Date finalStartDate = startDate;
        // The filtered result is cast to ArrayList, which relies on CollectionUtils returning one;
        // the list is then sorted in place.
        ArrayList<WithdrawalNotice> sortedActiveNotices = (ArrayList) CollectionUtils.filteredSetUsingPredicate(store.getWithdrawalNotices(), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                WithdrawalNotice notice = (WithdrawalNotice) object;
                return notice.isActive() && finalStartDate.before(DateHelper.startOfDate(notice.getDeadlineDate()));
            }
        });
        // Arguments are compared in reverse, so the newest creation date comes first and callers
        // that stop at the first match favour the latest notice.
        Collections.sort(sortedActiveNotices, new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {
                WithdrawalNotice notice1 = (WithdrawalNotice) object1;
                WithdrawalNotice notice2 = (WithdrawalNotice) object2;
                return notice2.getCreationDate().compareTo(notice1.getCreationDate());
            }
        });
        return sortedActiveNotices;
    }

    /**
     * Remove WithdrawalNotices whose creation date is before thisDate.
     */
    private void removeWithdrawalNotices(final Store store, final Date thisDate) {
        // An invalid store, for example one already deleted, is left alone so its notice list is
        // never read.
        if (!store.isValid()) {
            return;
        }

        // Remove this Store's withdrawal notices which are older than thisDate.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(@NonNull Realm realm) {
                for (WithdrawalNotice withdrawalNotice : store.getWithdrawalNotices()) {
                    // Strictly before: a notice created at exactly thisDate is kept. Deletion
                    // happens inside the same transaction that walks the store's notice list.
                    if (withdrawalNotice.getCreationDate().before(thisDate)) {
                        RealmService.getInstance().delete(withdrawalNotice);
                    }
                }
            }
        });
    }

    /**
     * Convert a WithdrawalItem into a SubmitInfo record.
     * @param item to convert.
     * @return SubmitInfo representing the data in item.
     */
    private SubmitInfo submitInfoFromWithdrawalItem(WithdrawalItem item) {

        JSONObject withdrawalItemJSON = new JSONObject();
        List<PostWithdrawalService.FormDataPart> formDataParts = new ArrayList<PostWithdrawalService.FormDataPart>();

        // The item key names the image parts below, so an item with key abc posts barcode_abc.jpg
        // and spc_abc.jpg.
        String key = item.getKey();
        try {
            withdrawalItemJSON.put("key", key);
            withdrawalItemJSON.put("creationDate", DateHelper.dateToISO8601String(item.getCreationDate()));
            withdrawalItemJSON.put("status", item.getStatus());
            // Missing text fields are sent as empty strings and a missing quantity as "0", so
            // these keys are always present for the server.
            withdrawalItemJSON.put("spc", item.getSpcNumber() != null ? item.getSpcNumber() : "");
            withdrawalItemJSON.put("gtin", item.getGtin() != null ? item.getGtin() : "");
            withdrawalItemJSON.put("lotCode", item.getLotCode() != null ? item.getLotCode() : "");
            withdrawalItemJSON.put("date", item.getDate() != null ? item.getDate() : "");
            withdrawalItemJSON.put("quantity", item.getQuantity() != null ? item.getQuantity() : "0");
            // Not defaulted like its neighbours: with org.json a null value removes the key, so
            // measureType is simply absent when the item has none.
            withdrawalItemJSON.put("measureType", item.getMeasureType());
            withdrawalItemJSON.put("measureName", item.getMeasureName() != null ? item.getMeasureName() : "");
            String barcodeImagePath = imagePathWithFilename(item.getBarcodeImage());
            if (barcodeImagePath != null) {
                final String barcodePostName = String.format("barcode_%s.jpg", key);
                formDataParts.add(
                        new PostWithdrawalService.FormDataPart().init(
                                PostWithdrawalService.DataPartType.File, barcodeImagePath,
                                "files[]", barcodePostName));
                withdrawalItemJSON.put("barcodeImageName", barcodePostName);
            }
            String spcImagePath = imagePathWithFilename(item.getSpcImage());
            if (spcImagePath != null) {
                final String spcPostName = String.format("spc_%s.jpg", key);
                formDataParts.add(
                        new PostWithdrawalService.FormDataPart().init(
                                PostWithdrawalService.DataPartType.File, spcImagePath,
                                "files[]", spcPostName));
                withdrawalItemJSON.put("spcImageName", spcPostName);
            }

            // Only non-empty public URLs are collected, keeping their first, second, third order,
            // so an item with just a third URL sends a one-element array.
            List<String> imgUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getFirstImagePublicUrl())) {
                imgUrls.add(item.getFirstImagePublicUrl());
            }
            if (!TextUtils.isEmpty(item.getSecondImagePublicUrl())) {
                imgUrls.add(item.getSecondImagePublicUrl());
            }
            if (!TextUtils.isEmpty(item.getThirdImagePublicUrl())) {
                imgUrls.add(item.getThirdImagePublicUrl());
            }
            JSONArray imgUrlsJsonArray = new JSONArray(imgUrls);

            JSONObject qnetJSON = new JSONObject()
                    .put("imageURLs", imgUrlsJsonArray);
            // qnetInfo is stored as a JSON string rather than a nested object, for example the
            // text {"imageURLs":["u1"]} inside the item JSON.
            withdrawalItemJSON.put("qnetInfo", qnetJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SubmitInfo submitInfo = new SubmitInfo();
        submitInfo.json = withdrawalItemJSON;
        submitInfo.formDataParts = formDataParts;
        return submitInfo;
    }

    /**
     * Check a particular WithdrawalItemMatchInfo data against a WithdrawalNoticeMatchInfo to
     * determine a withdrawal status.
     * @param withdrawalNoticeMatchInfo (and rules) to match the withdrawal item against.
     * @param withdrawalItemMatchInfo containing fields from the withdrawal item
     * @return a status based on the matching data.
     */
    private WithdrawnStatus withdrawnItemStatusWithWithdrawalNoticeMatchInfo(WithdrawalNoticeMatchInfo withdrawalNoticeMatchInfo, WithdrawalItemMatchInfo withdrawalItemMatchInfo) {
        // Stays UNKNOWN unless some rule returns a status whose ordinal is 1 or 2; statuses with
        // any other ordinal never replace the current result.
        WithdrawnStatus status = WithdrawnStatus.UNKNOWN;
        for (String rule : withdrawalNoticeMatchInfo.getRules()) {

            WithdrawnStatus ruleStatus = withdrawnStatusWithWithdrawalNoticeMatchInfo(withdrawalNoticeMatchInfo, rule, withdrawalItemMatchInfo);

            // A rule status with ordinal 1 ends the search; one with ordinal 2 is taken and the search goes on
            int ordinal = ruleStatus.ordinal();
            // The first ordinal-1 result wins outright and later rules are not evaluated; an
            // ordinal-2 result is remembered, but a later ordinal-1 result still replaces it.
            if (ordinal == 1) {
                status = ruleStatus;
                break;
            }
            if (ordinal == 2) {
                status = ruleStatus;
            }
        }
        return status;
    }

    /**
     * Check a particular WithdrawalItemMatchInfo data against a WithdrawalNoticeMatchInfo to
     * determine a withdrawal status.
     * @param withdrawalNoticeMatchInfo (and rules) to match the withdrawal item against.
     * @param rule to use.
     * @param withdrawalItemMatchInfo containing fields from the withdrawal item
     * @return a status based on the matching data.
     */
    private WithdrawnStatus withdrawnStatusWithWithdrawalNoticeMatchInfo(WithdrawalNoticeMatchInfo withdrawalNoticeMatchInfo, String rule, WithdrawalItemMatchInfo withdrawalItemMatchInfo) {
        // A rule is a comma-separated list of field codes, for example "gtin,lotCode". Codes are
        // matched exactly, without trimming or case folding, so "gtin, lotCode" yields the code "
        // lotCode", which falls to the default branch.
        String[] ruleCodes = rule.split(",");
        // Only a rule made of commas alone, such as ",", splits to an empty array; an empty rule
        // splits to one empty code, which the default branch turns into UNKNOWN.
        if (ruleCodes.length == 0) {
            return WithdrawnStatus.UNKNOWN;
        }
        List<WithdrawnStatus> withdrawnStatuses = new ArrayList<>();
        for (String ruleCode : ruleCodes) {
            switch (ruleCode) {
                case "spc":
                    // An empty scanned value gives UNKNOWN rather than KEEP, so missing data never
                    // clears an item on its own; this check is repeated for every field code
                    // below.
                    if (withdrawalItemMatchInfo.getSpcNumber().length() == 0) {
                        withdrawnStatuses.add(WithdrawnStatus.UNKNOWN);
                    } else {
                        withdrawnStatuses.add(withdrawalItemMatchInfo.getSpcNumber().equals(withdrawalNoticeMatchInfo.getSpcNum()) ? WithdrawnStatus.REMOVE : WithdrawnStatus.KEEP);
                    }
                    break;
                case "gtin":
                    if (withdrawalItemMatchInfo.getGtin().length() == 0) {
                        withdrawnStatuses.add(WithdrawnStatus.UNKNOWN);
                    } else {
                        // GTIN matching is an exact set lookup, unlike lot codes below, which
                        // ignore case.
                        withdrawnStatuses.add(withdrawalNoticeMatchInfo.getGtinSet().contains(withdrawalItemMatchInfo.getGtin()) ? WithdrawnStatus.REMOVE : WithdrawnStatus.KEEP);
                    }
                    break;
                case "lotCode":
                    if (withdrawalItemMatchInfo.getLotCode().length() == 0) {
                        withdrawnStatuses.add(WithdrawnStatus.UNKNOWN);
                    } else {
                        // Case-insensitive match against the notice's lot codes
                        final String itemLotCode = withdrawalItemMatchInfo.getLotCode();
                        // The notice's lot codes are copied into a list so findFirst can scan
                        // them; the scanned lot code abc1 matches a configured ABC1.
                        String foundValue = CollectionUtilsKt.findFirst(new ArrayList<String>(withdrawalNoticeMatchInfo.getLotCodeSet()),
                                configuredLot -> itemLotCode.equalsIgnoreCase(configuredLot));
                        if (foundValue != null)
                            withdrawnStatuses.add(WithdrawnStatus.REMOVE);
                        else
                            withdrawnStatuses.add(WithdrawnStatus.KEEP);
                    }
                    break;
                case "date":
                    if (withdrawalItemMatchInfo.getDate().length() == 0) {
                        withdrawnStatuses.add(WithdrawnStatus.UNKNOWN);
                    } else {
                        // 1. Check Case Specific Range Date 2. If Case Date not configured then try Single Range Date
                        if (!withdrawalNoticeMatchInfo.getCaseDateRange().isEmpty()) {
                            // Case date ranges take priority: when any are configured, the
                            // single-range and date-list checks below are never consulted.
                            withdrawnStatuses.add(isCaseDateMatch(withdrawalNoticeMatchInfo, withdrawalItemMatchInfo.getDate()) ? WithdrawnStatus.REMOVE : WithdrawnStatus.KEEP);
                        } else if (withdrawalNoticeMatchInfo.getExpiryDateUpperBound() != null && !withdrawalNoticeMatchInfo.getDateSet().isEmpty()) {
                            // The range runs from the first date taken from the notice's date set
                            // up to the formatted expiry upper bound, both ends inclusive,
                            // compared as strings, so it orders correctly only while both sides
                            // share the yyMMdd layout.
                            final String startDate = (String) withdrawalNoticeMatchInfo.getDateSet().iterator().next();
                            final String endDate = withdrawalFormatter.yyMMddDateFormatStringFromDate(withdrawalNoticeMatchInfo.getExpiryDateUpperBound());
                            withdrawnStatuses.add((withdrawalItemMatchInfo.getDate().compareTo(startDate) >= 0 && withdrawalItemMatchInfo.getDate().compareTo(endDate) <= 0) ? WithdrawnStatus.REMOVE : WithdrawnStatus.KEEP);
                        } else {
                            // With no case ranges and no usable upper bound, only an exact match
                            // against the listed dates counts as REMOVE.
                            withdrawnStatuses.add(withdrawalNoticeMatchInfo.getDateSet().contains(withdrawalItemMatchInfo.getDate()) ? WithdrawnStatus.REMOVE : WithdrawnStatus.KEEP);
                        }
                    }
                    break;
                default:
                    // Unrecognised codes are logged and count as UNKNOWN, which keeps the whole
                    // rule from reaching REMOVE unless another code returns KEEP.
                    ZYLog.log("Invalid rule code: %s", ruleCode);
                    withdrawnStatuses.add(WithdrawnStatus.UNKNOWN);
                    break;
            }
        }
        // KEEP from any single code decides the rule; REMOVE needs every code to be REMOVE; any
        // other mix is UNKNOWN. For example, a GTIN match together with an empty lot code gives
        // REMOVE and UNKNOWN, so UNKNOWN.
        if (withdrawnStatuses.contains(WithdrawnStatus.KEEP)) {
            return WithdrawnStatus.KEEP;
        }
        else if (CollectionUtilsKt.filter(withdrawnStatuses, status -> status == WithdrawnStatus.REMOVE).size() == withdrawnStatuses.size()) {
            return WithdrawnStatus.REMOVE;
        } else {
            return WithdrawnStatus.UNKNOWN;
        }
    }

    private boolean isCaseDateMatch(@NonNull WithdrawalNoticeMatchInfo noticeInfo, @NonNull String itemDate) {
        // An empty range list gives false, and any entry that splits into more than two pieces is
        // skipped.
        for (String element: noticeInfo.getCaseDateRange()) {
            // Each entry is either a single date or a "start-end" range
            String[] dateRange = element.split("-");
            // A single date must equal the item's date; a start-end pair matches inclusively by
            // string order, so with the pair A-C an item date of B, A or C matches.
            if ((dateRange.length == 1 && dateRange[0].equals(itemDate)) || (dateRange.length == 2 && itemDate.compareTo(dateRange[0]) >= 0 && itemDate.compareTo(dateRange[1]) <= 0))
                return true;
        }
        return false;
    }

    /**
     * Update the withdrawal notice with checking and repairing dependencies.
     * @param withdrawalNotice to update.
     * @return true if withdrawalNotice is valid.
     */
    public boolean checkAndRepairWithdrawalNotice(@NonNull WithdrawalNotice withdrawalNotice) {
        // The notice's items are repaired only after the notice itself has a product, since item
        // repair reads measures from that product; the item results do not change the return
        // value.
        if (checkAndRepairWithdrawalNoticeOnly(withdrawalNotice)) {
            Withdrawal withdrawal = withdrawalNotice.getWithdrawal();
            if (withdrawal != null) {
                for (WithdrawalItem withdrawalItem : withdrawal.getItems()) {
                    checkAndRepairWithdrawalItem(withdrawalItem);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Create a withdrawal for a withdrawal notice.
     * @param withdrawalNotice to base the withdrawal for.
     */
    public void createWithdrawalForWithdrawalNotice(@NonNull WithdrawalNotice withdrawalNotice) {
        // Checked here as well as in the overload, so an existing withdrawal is never replaced and
        // no key is generated for nothing.
        if (withdrawalNotice.getWithdrawal() != null) {
            ZYLog.log("Withdrawal Notice already has an assigned Withdrawal");
            return;
        }
        Date now = new Date();
        // A new withdrawal starts with equal creation and modification times, no submission date
        // and an empty submitter.
        createWithdrawalForWithdrawalNotice(withdrawalNotice, Utilities.getUtilities().generateUniqueIdString(), now, now, null, "");
    }

    /**
     * Create a withdrawal item with unknown status for a withdrawal.
     */
    public WithdrawalItem createWithdrawalItemForWithdrawal(@NonNull final Withdrawal withdrawal) {
        final String key = Utilities.getUtilities().generateUniqueIdString();
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(@NonNull Realm realm) {
                // The random id is the primary key, while the generated key string is what the
                // lookup after the transaction uses to fetch the live object back.
                int id = InventoryUtils.randomUuidHash();
                WithdrawalItem item = RealmService.getInstance().createObject(WithdrawalItem.class, id);
                item.setKey(key);
                item.setWithdrawal(withdrawal);
                item.setCreationDate(new Date());
                // New items start UNKNOWN until a match result is written to them elsewhere.
                item.setStatus(WithdrawnStatus.UNKNOWN.getStatus());
            }
        });

        return RealmService.getInstance().find("key", key, WithdrawalItem.class);
    }

    /**
     * Create a withdrawal notice.
     */
    public WithdrawalNotice createWithdrawalNoticeWithStore(final Store store, final String key, final Date creationDate, final Date modificationDate, final Date deadlineDate,
                                                            final Date expiryUpperBoundDate, final Date lastRuleUpdateDate, final String name, final String withdrawnItemMessage, final String withdrawalItemRules, final String spcNumber,
                                                            final boolean validateSPC, final boolean active, final String gtinList, final String lotCodeList, final String dateTypeCode,
                                                            final String dateList, final String caseDateRanges, final String instructionsLink, final String mandatoryFields,
                                                            final LockingLevel lockingLevel, final String productMatchMessage, final String productNoMatchMessage) {
        // The id is chosen outside the transaction so the same value can be used to fetch the
        // created notice afterwards.
        final int id = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(realm -> fillWithdrawalNotice(id, store, key, creationDate, modificationDate, deadlineDate,
                expiryUpperBoundDate, name, withdrawnItemMessage, withdrawalItemRules, spcNumber,
                validateSPC, active, gtinList, lotCodeList, dateTypeCode,
                dateList, caseDateRanges, instructionsLink, mandatoryFields,
                lockingLevel, productMatchMessage, productNoMatchMessage, realm));
        // lastRuleUpdateDate is not passed on to fillWithdrawalNotice, so the created notice
        // carries no value for it from this call.
        return RealmService.getInstance().find("id", id, WithdrawalNotice.class);
    }

    /**
     * Create and return a withdrawal for a withdrawal notice.
     * @param notice to base the withdrawal for.
     * @return a withdrawal for notice, or null if the notice already has one.
     */
    public Withdrawal createWithdrawalForWithdrawalNotice(@NonNull final WithdrawalNotice notice, final String key, final Date creationDate, final Date modificationDate, final Date submissionDate, final String submittedBy) {
        // Returns null instead of creating a second withdrawal, so callers must handle null for a
        // notice that already has one.
        if (notice.getWithdrawal() != null) {
            ZYLog.log("Withdrawal Notice already has an assigned Withdrawal");
            return null;
        }

        final Store store = notice.getStore();

        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(@NonNull Realm realm) {
                int id = InventoryUtils.randomUuidHash();
                Withdrawal withdrawal = RealmService.getInstance().createObject(Withdrawal.class, id);
                withdrawal.setKey(key);
                // The link is kept both ways: the withdrawal stores the notice and its key, and
                // the notice below stores the withdrawal, all in one transaction so neither side
                // exists without the other.
                withdrawal.setNotice(notice);
                withdrawal.setNoticeKey(notice.getKey());
                withdrawal.setStore(store);
                withdrawal.setCreationDate(creationDate);
                withdrawal.setModificationDate(modificationDate);
                withdrawal.setSubmissionDate(submissionDate);
                withdrawal.setSubmittedBy(submittedBy);

                notice.setWithdrawal(withdrawal);
            }
        });

        // getWithdrawal narrows by the cached current store id, so the new withdrawal is found
        // only when the notice's store is that current store; otherwise null is returned.
        Withdrawal withdrawal = getWithdrawal(key);
        return withdrawal;
    }

    /**
     * Delete a withdrawal and dependencies.
     * @param withdrawal the withdrawal to delete.
     */
    public void deleteWithdrawal(Withdrawal withdrawal) {
        // The signature file is removed from disk first because its name is read from the
        // withdrawal, which cannot be read after the database delete below.
        String signatureImagePath = imagePathWithFilename(withdrawal.getSignatureImage());
        if (signatureImagePath != null) {
            File file = new File(signatureImagePath);
            if (file.exists()) {
                file.delete();
            }
        }
        // Items are deleted with their images before the withdrawal, since the item list is
        // reached through the withdrawal object.
        for (WithdrawalItem item : withdrawal.getItems()) {
            deleteWithdrawalItemWithImages(item);
        }
        RealmService.getInstance().delete(withdrawal);
    }

    /**
     * Delete a withdrawal item and its images.
     * @param item the withdrawal item to delete.
     */
    public void deleteWithdrawalItemWithImages(WithdrawalItem item) {
        // Image files go first because their names are read from the item; after the database
        // delete the item's fields can no longer be read.
        removeWithdrawalItemImages(item);
        RealmService.getInstance().delete(item);
    }

    /**
     * Return a withdrawal for a store and withdrawal key.
     */
    public Withdrawal findWithdrawalForStore(Store store, final String key) {
        // A linear scan of the store's withdrawals returning the first one whose key equals the
        // given key; the key is compared with equals on the withdrawal side, so a withdrawal with
        // a null key throws.
        return (Withdrawal) CollectionUtils.findFirstWithPredicate(store.getWithdrawals(), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                Withdrawal withdrawal = (Withdrawal) object;
                return withdrawal.getKey().equals(key);
            }
        });
    }

    /**
     * Return a withdrawal item that matches the key string.
     * @param key to find withdrawal item with.
     * @return the withdrawal item associated with the key.
     */
    public WithdrawalItem findWithdrawalItemWithKey(String key) {
        return RealmService.getInstance().find("key", key, WithdrawalItem.class);
    }

    /**
     * Return a withdrawal notice for a store and withdrawal notice key.
     */
    public WithdrawalNotice findWithdrawalNoticeForStore(Store store, final String key) {
        // Same linear, first-match scan as findWithdrawalForStore, over the store's notices.
        return (WithdrawalNotice) CollectionUtils.findFirstWithPredicate(store.getWithdrawalNotices(), new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                WithdrawalNotice withdrawalNotice = (WithdrawalNotice) object;
                return withdrawalNotice.getKey().equals(key);
            }
        });
    }


    /**
     * Return a notice if its a valid notice for a withdrawal notice id.
     * @param id for a notice to find.
     * @return notice corresponding to the id.
     */
    @Nullable
    public WithdrawalNotice findWithdrawalNoticeWithId(int id) {
        return RealmService.getInstance().find("id", id, WithdrawalNotice.class);
    }

    /**
     * Find & return the first active withdrawal notice that associates with the set of barcode items.
     * @param store - associated with active withdrawal notices to check.
     * @param barcodeMatch containing the set of barcode items.
     * @param now to compare against.
     * @return the withdrawal notice associated with the barcode items or null if not found.
     */
    public WithdrawalNotice findWithdrawalNoticeWithRemoveUnknownStatusForStore(Store store, BarcodeMatch barcodeMatch, Date now) {
        // Null or exactly one barcode item returns null at once; an empty list is not excluded
        // here and goes on to the notice loop.
        List<GS1BarcodeItem> barcodeSet = barcodeMatch.barcodeInfo.gs1BarcodeItems;
        if (barcodeSet == null || barcodeSet.size() == 1) {
            return null;
        }
        ArrayList<WithdrawalNotice> withdrawalNotices = getSortedActiveWithdrawalNotices(store, now);
        for (WithdrawalNotice withdrawalNotice : withdrawalNotices) {
            WithdrawalNoticeMatchInfo matchInfo = new WithdrawalNoticeMatchInfo(withdrawalNotice);
            WithdrawalItemMatchInfo withdrawalItemMatchInfo = new WithdrawalItemMatchInfo(barcodeSet, matchInfo.getDateTypeCod());
            // Notices are tried newest first; the first one whose status is REMOVE or UNKNOWN is
            // returned, so a notice is skipped only when its result is KEEP or another status. The
            // status is computed twice for a non-REMOVE result.
            if (withdrawnItemStatusWithWithdrawalNoticeMatchInfo(matchInfo, withdrawalItemMatchInfo) == WithdrawnStatus.REMOVE) {
                return withdrawalNotice;
            }
            else if (withdrawnItemStatusWithWithdrawalNoticeMatchInfo(matchInfo, withdrawalItemMatchInfo) == WithdrawnStatus.UNKNOWN) {
                return withdrawalNotice;
            }
        }
        return null;
    }

    /**
     * Find the first active withdrawal notice that has a deadline date after today and associates
     * with the set of barcode items, and return a status for it.
     * @param store - associated with active withdrawal notices to check.
     * @param barcodeMatch containing the set of barcode items.
     * @param now to compare against.
     * @return REMOVE or KEEP for the first matching notice, or null if not found.
     */
    public WithdrawnStatus findWithdrawalStatusNoticeWithRemoveUnknownStatusForStore(Store store, BarcodeMatch barcodeMatch, Date now) {
        // The same barcode-count check as above: null or a single GS1 item gives null.
        List<GS1BarcodeItem> barcodeSet = barcodeMatch.barcodeInfo.gs1BarcodeItems;
        if (barcodeSet == null || barcodeSet.size() == 1) {
            return null;
        }
        ArrayList<WithdrawalNotice> withdrawalNotices = getSortedActiveWithdrawalNotices(store, now);
        for (WithdrawalNotice withdrawalNotice : withdrawalNotices) {
            WithdrawalNoticeMatchInfo matchInfo = new WithdrawalNoticeMatchInfo(withdrawalNotice);
            WithdrawalItemMatchInfo withdrawalItemMatchInfo = new WithdrawalItemMatchInfo(barcodeSet, matchInfo.getDateTypeCod());
            // return the status if the deadline date for the notice is after today
            if (withdrawalNotice.getDeadlineDate().after(new Date())) {
                // Maps REMOVE to REMOVE and UNKNOWN to KEEP; a KEEP result moves on to the next
                // notice, and null means no current notice gave either.
                if (withdrawnItemStatusWithWithdrawalNoticeMatchInfo(matchInfo, withdrawalItemMatchInfo) == WithdrawnStatus.REMOVE) {
                    return WithdrawnStatus.REMOVE;
                } else if (withdrawnItemStatusWithWithdrawalNoticeMatchInfo(matchInfo, withdrawalItemMatchInfo) == WithdrawnStatus.UNKNOWN) {
                    return WithdrawnStatus.KEEP;
                }
            }
        }
        return null;
    }

    /**
     * Return a withdrawal for a withdrawal id.
     */
    public Withdrawal findWithdrawalWithId(int id) {
        return RealmService.getInstance().find("id", id, Withdrawal.class);
    }

    /**
     * Check all active withdrawal notices associated with a store and return the first whose
     * withdrawal status is remove.
     */
    public WithdrawalNotice firstActiveWithdrawalNoticeWithRemoveStatus(Store store, BarcodeMatch barcodeMatch, Date now) {
        List<GS1BarcodeItem> barcodeSet = barcodeMatch.barcodeInfo.gs1BarcodeItems;
        // Same guard as the other barcode lookups; an empty list still reaches the loop.
        if (barcodeSet == null || barcodeSet.size() == 1) {
            return null;
        }
        ArrayList<WithdrawalNotice> withdrawalNotices = getSortedActiveWithdrawalNotices(store, now);
        for (WithdrawalNotice withdrawalNotice : withdrawalNotices) {
            WithdrawalNoticeMatchInfo matchInfo = new WithdrawalNoticeMatchInfo(withdrawalNotice);
            WithdrawalItemMatchInfo withdrawalItemMatchInfo = new WithdrawalItemMatchInfo(barcodeSet, matchInfo.getDateTypeCod());
            // Unlike findWithdrawalNoticeWithRemoveUnknownStatusForStore, only REMOVE selects a
            // notice here; UNKNOWN and KEEP are passed over.
            WithdrawnStatus status = withdrawnItemStatusWithWithdrawalNoticeMatchInfo(matchInfo, withdrawalItemMatchInfo);
            if (status == WithdrawnStatus.REMOVE) {
                return withdrawalNotice;
            }
        }
        return null;
    }

    /**
     * Return the current store's withdrawal with the given key.
     */
    public Withdrawal getWithdrawal(final String key) {
        // The query is scoped to the store id cached in UserDefaultsHelper, not to a store passed
        // in, so the same key under another store is not found.
        final int id = UserDefaultsHelper.getInstance().getCachedCurrentStoreId();
        Realm realm = RealmService.getmRealm();
        return (Withdrawal) InventoryUtils.buildRealmQuery(realm, realm, Withdrawal.class)
                .equalTo("store.id", id)
                .equalTo("key", key).findFirst();
    }

    /**
     * @return the receiver's image path.
     */
    public String imageDirectory() {
        // Image files live in the cache directory given by FileCenter; this may be null, which
        // imagePathWithFilename treats as no image.
        return new FileCenter().cacheDirectoryPathWithError();
    }

    /**
     * @return the canonical image path or null if not present or problematic.
     */
    @Nullable
    public String imagePathWithFilename(String filename) {

        String cacheDirectory = imageDirectory();
        // Null is returned for a null directory or file name, a file that does not exist, or a
        // path that cannot be made canonical, so callers can test one value before attaching or
        // deleting a file.
        if (cacheDirectory == null || filename == null) {
            return null;
        }
        File file = new File(cacheDirectory, filename);
        if (file.exists()) {
            try {
                // The canonical path resolves links and parts such as ".." into an absolute path
                // that the upload and delete code then use.
                return file.getCanonicalPath();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Invalidate a withdrawal notice.
     * @param storeNumber associated with the withdrawal notice.
     * @param withdrawalNotice to invalidate.
     */
    public void invalidateWithdrawalNotice(final String storeNumber, final WithdrawalNotice withdrawalNotice) {
        final String withdrawalNoticeKey = withdrawalNotice.getKey();
        SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        // The request is sent and its outcome is not used; nothing local changes whether it
        // succeeds or fails.
        client.invalidateWithdrawal(storeNumber, withdrawalNoticeKey, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(@Nullable Object object, @Nullable Object object2) {
                // nop
            }
        });
    }

    /**
     * Find & return a product for a list of barcode codes, preferring one without children.
     * @param validates barcode codes to look up in the db.
     * @return the first product without children, else the last product looked at.
     */
    @Nullable
    public Product productForStore(String[] validates) {
        // A simple search using only Barcode
        Product validProduct = null;
        // The label lets the inner loop leave both loops as soon as a product without children is
        // found.
        barcodeLoop:
        for (Barcode barcode : barcodesForStore(validates)) {
            for (Product product : barcode.getProducts()) {
                // Every product looked at overwrites the result, so if each one has children the
                // last one seen is returned. For example, with a barcode listing P1 with children
                // and then P2 without, P2 is returned; no barcodes at all gives null.
                validProduct = product;
                if (product.getChildren().isEmpty()) {
                    break barcodeLoop;
                }
            }
        }
        return validProduct;
    }

    /**
     * Remove withdrawal item images from disk.
     */
    public boolean removeWithdrawalItemImages(final WithdrawalItem item) {
        // All five image names of the item are tried; null names or missing files are passed over
        // by imagePathWithFilename.
        String[] images = {item.getBarcodeImage(), item.getSpcImage(), item.getFirstImage(), item.getSecondImage(), item.getThirdImage()};
        boolean filesDeleted = false;
        for (String image : images) {
            String imagePath = imagePathWithFilename(image);
            if (imagePath != null) {
                File file = new File(imagePath);
                if (file.exists()) {
                    // The flag is ORed, so true means at least one file was deleted, not that all
                    // were.
                    filesDeleted |= file.delete();
                }
            }
        }
        return filesDeleted;
    }

    /**
     * Find & return the spc associated with a validate.
     */
    @Nullable
    public String spcForBarcode(final Store store, String validate) {
        // Looks the code up across all barcodes; first(null) gives the first match or null when
        // none exists, and the store argument plays no part.
        Barcode barcode = barcodesForStore(validate).first(null);
        return barcode != null ? barcode.getProductCode() : null;
    }

    /**
     * Submit a withdrawal to the server synchronously.
     */
    public SVError submitWithdrawalSync(int withdrawalId) {
        // Fetched by id on the calling thread; the post is made on the same thread, so this should
        // not run on the main thread.
        Withdrawal withdrawal = RealmService.getInstance().find("id", withdrawalId, Withdrawal.class);

        String storeNumber = withdrawal.getStore().getNumber();
        List<PostWithdrawalService.FormDataPart> formDataParts = formDataPartsFromWithdrawal(withdrawal);
        SVError error = null;
        PostWithdrawalService postWithdrawalService = new PostWithdrawalService();
        // Returns whatever postWithdrawal reports; this method adds no error of its own.
        error = postWithdrawalService.postWithdrawal(storeNumber, formDataParts);
        return error;
    }

    /**
     * Toggle the read status of a withdrawal notice from a store's employee.
     */
    public void toggleWithdrawalNoticeReadStatus(String storeNumber, boolean read, WithdrawalNotice withdrawalNotice) {

        // The time is taken before the request, so the stored read date is the moment the toggle
        // was sent, not when the reply came back.
        final Date now = new Date();
        final WithdrawalManager this_ = this;
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        final WithdrawalNotice notice = withdrawalNotice;
        client.toggleWithdrawalNoticeReadStatus(storeNumber, read, withdrawalNotice.getKey(), new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(@Nullable Object object, @Nullable Object object2) {
                String errorString = "Unknown Error";
                // A string in the second callback argument becomes the error description,
                // otherwise "Unknown Error"; the code -1000 marks errors made here on the client.
                if (object2 instanceof String) {
                    errorString = (String) object2;
                }
                SVError error = new SVError(-1000, errorString);
                SubwayServiceResponse response = client.makeFromResponseObject(object, error);
                if (response != null) {
                    // Status code 0 is the only outcome that writes to the notice; the read date
                    // is set to the request time whether read was true or false.
                    if (response.statusCode == 0) {
                        // WithdrawalManager.update
                        this_.update(notice, now);
                    } else {
                        // Failures only log the status code followed directly by the message; the
                        // caller gets no signal.
                        SubwayLog.v("Invalid service response %s", InventoryUtils.newStringBuilderWith("Status ").append(response.statusCode).append(response.statusMessage).toString());
                    }
                } else {
                    SubwayLog.v("Invalid service response %s", InventoryUtils.newStringBuilderWith("Status ").append(error.code).append(error.description).toString());
                }
            }
        });
    }

    /**
     * Writes the given read date onto the notice in its own transaction;
     * toggleWithdrawalNoticeReadStatus calls it after a successful reply.
     */
    public void update(final WithdrawalNotice withdrawalNotice, final Date useReadDate) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(@NonNull Realm realm) {
                withdrawalNotice.setReadDate(useReadDate);
            }
        });
    }

    /**
     * Validate a spc number by using the QNet validateSPC web service.
     *
     * @param context  that will be used to make web service requests
     * @param spc      number to validate
     * @param callback to be called upon completion or error.
     */
    public void validateSPC(Context context, String spc, final Function1<Result<SPCValidationResult, Error>, Unit> callback) {
        // The result reaches the caller only through callback, as a Result success or failure;
        // nothing is returned.
        new QNetClient(context).validateProductSPC(spc, new Callback<ProductSPCValidityModel>() {
            @Override
            public void onFailure(Call<ProductSPCValidityModel> call, Throwable t) {
                Result.Failure<SPCValidationResult, Error> errorResponse;
                // Network failures carry an empty Error, so the throwable's details do not reach
                // the caller.
                Error error = new Error();
                errorResponse = new Result.Failure<>(error);
                callback.invoke(errorResponse);
            }

            @Override
            public void onResponse(Call<ProductSPCValidityModel> call, Response<ProductSPCValidityModel> response) {

                // Retrofit gives a null body for non-success HTTP codes, so those responses also
                // fall into the failure branch below.
                ProductSPCValidityModel productSPCValidityModel = response.body();
                // All six fields must be present; one missing value fails the whole validation
                // instead of building a partial result.
                if (productSPCValidityModel == null ||
                        productSPCValidityModel.getValidSPC() == null ||
                        productSPCValidityModel.getValidSuffix() == null ||
                        productSPCValidityModel.getSPC() == null ||
                        productSPCValidityModel.getSuffix() == null ||
                        productSPCValidityModel.getGtin() == null ||
                        productSPCValidityModel.getContainsSuffix() == null) {
                    Result.Failure<SPCValidationResult, Error> errorResponse = null;
                    Error error = new Error();
                    errorResponse = new Result.Failure<>(error);
                    callback.invoke(errorResponse);
                    return;
                }

                // The argument order differs from the getter order above: the containsSuffix flag
                // goes third, ahead of the SPC, suffix and GTIN values.
                SPCValidationResult spcValidationResult = new SPCValidationResult(
                        productSPCValidityModel.getValidSPC(),
                        productSPCValidityModel.getValidSuffix(),
                        productSPCValidityModel.getContainsSuffix(),
                        productSPCValidityModel.getSPC(),
                        productSPCValidityModel.getSuffix(),
                        productSPCValidityModel.getGtin()
                );
                Result.Success<SPCValidationResult, Error> successResponse = new Result.Success<>(spcValidationResult);
                callback.invoke(successResponse);
            }
        });
    }

    /**
     * @return the withdrawal status of withdrawalItemMatchInfo against the rules of withdrawalNotice
     */
    public WithdrawnStatus withdrawnItemStatusWithWithdrawalNotice(WithdrawalNotice withdrawalNotice, WithdrawalItemMatchInfo withdrawalItemMatchInfo) {
        // Builds the notice's match info on every call and runs the same rule loop used by the
        // barcode lookups.
        WithdrawalNoticeMatchInfo withdrawalNoticeMatchInfo = new WithdrawalNoticeMatchInfo(withdrawalNotice);
        return withdrawnItemStatusWithWithdrawalNoticeMatchInfo(withdrawalNoticeMatchInfo, withdrawalItemMatchInfo);
    }

    /**
     * @return the store's active withdrawal notices grouped into start, update and review groups
     */
    public WithdrawalNoticeGroups withdrawalNoticeGroupsForStore(final Store store) {

        // A single pass both prunes the store and sorts its notices into groups: old notices are
        // deleted first, then the remaining ones are read back, so this call changes stored data
        // and is not a pure query.
        final WithdrawalManager this_ = this;

        WithdrawalNoticeGroups groups = new WithdrawalNoticeGroups();

        List<WithdrawalNotice> startGroup = new ArrayList<WithdrawalNotice>();
        List<WithdrawalNotice> updateGroup = new ArrayList<WithdrawalNotice>();
        List<WithdrawalNotice> reviewGroup = new ArrayList<WithdrawalNotice>();

        // Remove withdrawal notices created before the store's past weeks date
        this_.removeWithdrawalNotices(store, InventoryManager.pastWeeksDate(store));

        List<WithdrawalNotice> withdrawalNotices = this_.withdrawalNoticesForStore(store);
        // Now sort the remaining
        Collections.sort(withdrawalNotices, new Comparator<Object>() {
            @Override
            public int compare(Object object1, Object object2) {
                WithdrawalNotice notice1 = (WithdrawalNotice) object1;
                WithdrawalNotice notice2 = (WithdrawalNotice) object2;
                return notice2.getCreationDate().compareTo(notice1.getCreationDate());
            }
        });

        for (final WithdrawalNotice withdrawalNotice : withdrawalNotices) {

            Withdrawal withdrawal = withdrawalNotice.getWithdrawal();
            Date deadlineDate = withdrawalNotice.getDeadlineDate();

            // Marked notices are deleted and skipped at once; continue stops the rest of the loop
            // from reading an object that no longer exists.
            if (withdrawalNotice.getName().equals(WithdrawalManager.TO_BE_DELETED_NAME)) {
                ZYLog.log("Removed withdrawal notice" + withdrawalNotice.getKey());
                RealmService.getInstance().update(new RealmService.OnTransaction() {
                    @Override
                    public void onTransactionBody(@NonNull Realm realm) {
                        withdrawalNotice.deleteFromRealm();
                    }
                });
                continue;
            }
            // Inactive notices are dropped from all groups. Active ones past their deadline go to
            // review; the rest go to update if a withdrawal was started and to start if not. A
            // null deadline never counts as past.
            if (withdrawalNotice.isActive()) {
                if (deadlineDate != null && deadlineDate.before(new Date())) {
                    reviewGroup.add(withdrawalNotice);
                } else {
                    if (withdrawal != null) {
                        updateGroup.add(withdrawalNotice);
                    } else {
                        startGroup.add(withdrawalNotice);
                    }
                }
            }
        }

        // init keeps these lists as given, replacing the empty ones made by the constructor.
        groups.init(startGroup, updateGroup, reviewGroup);

        return groups;
    }

    public List<WithdrawalNotice> withdrawalNoticesForStore(Store store) {
        // Returns every notice whose store id matches, by way of findAllAndConvert; the caller
        // sorts the result in place.
        return RealmService.getInstance().findAllAndConvert("store.id", store.getId(), WithdrawalNotice.class);
    }

    private RealmResults<Barcode> barcodesForStore(String validate) {
        // Matches only on the barcode's code field; no store condition is applied.
        return RealmService.getInstance().findAll("code", validate, Barcode.class);
    }

    private Product productForStore(Store store, String gtinList) {
        // The store does not enter the lookup; the GTIN list is split on commas.
        return productForStore(gtinList, ",");
    }

    private Product productForStore(String validates, String separator) {
        // split takes a regular expression, which is harmless for a comma; values are not trimmed,
        // so "A, B" looks up "A" and " B".
        return productForStore(validates.split(separator));
    }

    /**
     * Holds the JSON and the file parts of one withdrawal item.
     */
    public class SubmitInfo {
        /**
         * The JSON object for one item, added to the withdrawal's items array.
         */
        public JSONObject json;
        /**
         * The item's image file parts, empty when no image files exist; appended after the
         * withdrawal JSON part.
         */
        public List<PostWithdrawalService.FormDataPart> formDataParts;
    }

    /**
     * Result of withdrawalNoticeGroupsForStore: three lists of active notices, each sorted newest
     * first.
     */
    public static class WithdrawalNoticeGroups {
        public List<WithdrawalNotice> startGroup;
        public List<WithdrawalNotice> updateGroup;
        public List<WithdrawalNotice> reviewGroup;

        /**
         * Starts with empty lists, so an instance that is never given lists via init still reads
         * as three empty groups.
         */
        public WithdrawalNoticeGroups() {
            startGroup = new ArrayList<WithdrawalNotice>();
            updateGroup = new ArrayList<WithdrawalNotice>();
            reviewGroup = new ArrayList<WithdrawalNotice>();
        }

        /**
         * Stores the caller's lists as they are and returns this so the call can be chained.
         */
        public WithdrawalNoticeGroups init(List<WithdrawalNotice> startGroup, List<WithdrawalNotice> updateGroup, List<WithdrawalNotice> reviewGroup) {
            this.startGroup = startGroup;
            this.updateGroup = updateGroup;
            this.reviewGroup = reviewGroup;
            return this;
        }
    }
}
