/*
 * Syncs one store's withdrawal notices and then its submitted withdrawals from the subventory
 * service into Realm, and fetches the images they reference in the background. init must run
 * before mainWithQueue because the store number and fromDate it sets are read by both service
 * requests. mainWithQueue requests the notices and loads them; only if that succeeds does it
 * request withdrawals, load each one and queue its image downloads. The two counts and any error
 * are merged into one fireFinishedWithCount call. Image fields hold placeholderImageData until a
 * background download replaces it with the downloaded file's local name.
 */
package com.bridabex.inventoryapp.operations;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.operations.core.ResultOperation;
import com.bridabex.inventoryapp.parallelism.ExecutorServiceFactory;
import com.bridabex.inventoryapp.parallelism.Task;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.qnet.model.QnetWithdrawalInfo;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.FileDownloadManager;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.Result;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.withdrawalviews.LockingLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WithdrawalUpdateOperation extends ResultOperation {
    /**
     * Image slots that a download can fill; assignImageUsingDownloadInfo maps each constant to one
     * setter, and only signature is valid for a Withdrawal.
     */
    public enum ImageType {
        signature, barcode, spc, moreImg1, moreImg2, moreImg3
    }

    /**
     * Selects whether assignImageUsingDownloadInfo looks up a Withdrawal by key or a
     * WithdrawalItem by key.
     */
    public enum EntityType {
        withdrawal, withdrawalItem
    }

    /**
     * Describes one pending image fetch: the URL to download and the store, entity kind,
     * upper-cased key and slot that should receive the result once the download finishes.
     */
    public class ImageDownloadRequest {
        public EntityType entityType;
        public String entityKey;
        public ImageType imageType;
        public String storeNumber;
        public String imageUrl;

        /**
         * Returns this so a request can be built and added to a list in one expression.
         */
        public ImageDownloadRequest init(String storeNumber, EntityType entityType,
                                         String entityKey, ImageType imageType,
                                         String imageUrl)
        {
            this.storeNumber = storeNumber;
            this.entityType = entityType;
            this.entityKey = entityKey;
            this.imageType = imageType;
            this.imageUrl = imageUrl;

            return this;
        }
    }

    /**
     * Result of loading a withdrawals array: updatedCount counts only changed withdrawals, and
     * imageDownloads holds only their requests.
     */
    public class WithdrawalsBatchResult {
        public int updatedCount;
        public List<ImageDownloadRequest> imageDownloads;
    }

    /**
     * Result for a single withdrawal; changed is false when the stored submission date already
     * matches, and imageDownloads is then empty.
     */
    public class WithdrawalLoadResult {
        public boolean changed;
        public List<ImageDownloadRequest> imageDownloads;
    }

    /**
     * Shared by the loaders and by assignImageUsingDownloadInfo for lookups, creation, deletion
     * and repair.
     */
    public WithdrawalManager withdrawalManager = new WithdrawalManager();

    public String storeNumber;
    public Date fromDate;

    /**
     * Marker written into image fields when a download is queued, so an entity shows that an image
     * exists before the real value arrives.
     */
    public String placeholderImageData = "placeholder";

    public WithdrawalUpdateOperation(Context ctx) {
        super(ctx);
    }

    /**
     * Public entry point; it always uses the "withdrawalUpdated" notification name.
     */
    public WithdrawalUpdateOperation init(String storeNumber, Date fromDate) {
        return this.init(storeNumber, fromDate, "withdrawalUpdated");
    }

    private WithdrawalUpdateOperation init(String storeNumber, Date fromDate, String notificationName) {
        this.storeNumber = storeNumber;
        this.fromDate = fromDate;
        this.setNotificationName(notificationName);

        return this;
    }

    @Override
    public void mainWithQueue() {
        // A cancelled operation stops here without firing any result.
        if (Thread.currentThread().isInterrupted()) return;

        updateWithdrawalNoticesWithQueue(new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // Both values may be null: the count is null when either phase reports no count,
                // and the error is null when both phases succeed.
                Integer updatedCount = (Integer)result;
                SVError withdrawalNoticeError = (SVError)error;
                fireFinishedWithCount(updatedCount, withdrawalNoticeError);
            }
        });
    }

    /**
     * Runs the two phases in sequence: the withdrawals request starts only from the notices
     * callback and only when that phase returned no error, so withdrawals can resolve the notices
     * they reference.
     */
    private void updateWithdrawalNoticesWithQueue(final RestServiceClient.CompletionHandler handler) {
        ZYLog.log("Updating withdrawal notices for store (%s)...", this.storeNumber);
        updateWithdrawalNoticesForStoreNumber(this.context, this.storeNumber, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // check cancellation
                if (Thread.currentThread().isInterrupted()) {
                    // Cancellation reports zero updates and no error, the same outcome as an
                    // uneventful run.
                    handler.callback(0, null);
                    return;
                }

                Integer count = (Integer)result;
                if (error == null) {
                    // Withdrawals are linked to notices through noticeKey, so this phase relies on
                    // the notices just loaded.
                    updateWithdrawalsForStoreNumber(storeNumber, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(Object result, Object error) {
                            SVError err = null;
                            Integer finalCount = null;
                            Integer withdrawalsCount = (Integer)result;
                            // The total is the sum of both phases, such as 3 notices plus 2
                            // withdrawals giving 5; if either count is null the total stays null.
                            if (count != null && withdrawalsCount != null) {
                                finalCount = count + withdrawalsCount;
                            }

                            if (error != null) {
                                // Any non-String error, including the SVError built while parsing
                                // the withdrawals response, is reported as code -2000 with a
                                // generic message.
                                err = new SVError(-2000, "Unknown error");
                                if (error instanceof String) {
                                    JSONObject errJSON = JSONHelper.objectFromJSONString((String)error);
                                    if (errJSON != null) {
                                        // A String error is read as a JSON body; for
                                        // {"errorCode":"42","errorMessage":"x"} the result is
                                        // SVError(42, "x"), and a missing errorCode gives -1.
                                        String errCodeStr = errJSON.optString("errorCode");
                                        String errStr = errJSON.optString("errorMessage");
                                        int errCode = -1;
                                        if (errCodeStr.length() > 0) {
                                            errCode = errJSON.optInt("errorCode", -1);
                                        }
                                        err = new SVError(errCode, errStr);
                                    }
                                }
                            }

                            handler.callback(finalCount, err);
                        }
                    });
                }
                else {
                    // Notice-phase errors arrive either as a raw String from the service or as an
                    // SVError from parsing; both are rewrapped with code -1000 and the notice
                    // count is still passed on.
                    if (error instanceof String) {
                        handler.callback(count, new SVError(-1000, (String)error));
                    }
                    else {
                        SVError notifErr = (SVError)error;
                        handler.callback(count, new SVError(-1000, notifErr.description));
                    }
                }
            }
        });
    }

    /**
     * Requests notices changed since fromDate and parses them; the handler always gets an int
     * count, zero on cancellation or transport error, plus the transport or parse error.
     */
    private void updateWithdrawalNoticesForStoreNumber(Context context, final String storeNumber, final RestServiceClient.CompletionHandler handler) {
        SubventoryServiceClient.newWithContext().withdrawalNoticesWithStoreNumber(context, storeNumber, this.fromDate, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // check cancellation
                if (Thread.currentThread().isInterrupted()) {
                    handler.callback(0, null);
                    return;
                }

                if (error != null) {
                    handler.callback(0, error);
                    return;
                }

                int updatedCount = 0;
                SVError parseError = null;
                try {
                    // The response must be a JSON object with an "items" array; otherwise an
                    // SVError is thrown and caught below, so the handler still runs once.
                    JSONObject resultJSON = JSONHelper.objectFromJSONString((String)result);
                    if (resultJSON != null) {
                        JSONArray itemsJSON = resultJSON.optJSONArray("items");
                        if (itemsJSON != null) {
                            updatedCount = loadWithdrawalNotices(storeNumber, itemsJSON);
                        }
                        else {
                            throw new SVError(-1000, "Invalid JSON (items missing) for Withdrawal Notices");
                        }
                    }
                    else {
                        throw new SVError(-1000, "Invalid JSON");
                    }
                }
                catch (SVError err) {
                    parseError = err;
                }

                handler.callback(updatedCount, parseError);
            }
        });
    }

    /**
     * Loads notice JSON into the store's notices and returns how many loaded without error; a
     * missing store throws before anything is changed.
     */
    private int loadWithdrawalNotices(final String storeNumber, JSONArray itemsJSON) throws SVError {
        int updatedCount = 0;

        // fetch store
        final Store store = StoreManager.findStore(storeNumber);
        if (store == null) {
            throw new SVError(-1000, String.format("Unable to load store for store number %s", storeNumber));
        }

        // Mark all withdrawal notices without a submitted withdrawal for deletion
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm localRealm) {
                ListIterator<WithdrawalNotice> liter = store.getWithdrawalNotices().listIterator();
                while (liter.hasNext()) {
                    WithdrawalNotice notice = liter.next();

                    if (notice.getWithdrawal() == null || notice.getWithdrawal().getSubmissionDate() == null) {
                        notice.setName(WithdrawalManager.TO_BE_DELETED_NAME);
                    }
                }
            }
        });

        int count = itemsJSON.length();
        // A bad entry is logged and skipped, so one malformed notice doesn't stop the rest, and it
        // is left out of the count.
        for (int i = 0; i < count; i += 1) {
            JSONObject wnObj = itemsJSON.optJSONObject(i);
            try {
                this.loadWithdrawalNotice(store, wnObj);
                updatedCount += 1;
            }
            catch (SVError error) {
                // log the error
                ZYLog.log(error.localizedDescription);
            }
        }

        return updatedCount;
    }

    /**
     * Requests withdrawals since fromDate and loads them; image downloads for changed withdrawals
     * start before the handler is called and finish asynchronously.
     */
    private void updateWithdrawalsForStoreNumber(final String storeNumber, final RestServiceClient.CompletionHandler handler) {
        SubventoryServiceClient.newWithContext().withdrawalsWithStoreNumber(storeNumber, this.fromDate, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                if (error != null) {
                    handler.callback(0, error);
                    return;
                }

                int updatedCount = 0;
                SVError parseError = null;
                try {
                    JSONObject resultJSON = JSONHelper.objectFromJSONString((String)result);
                    if (resultJSON != null) {
                        ZYLog.log("JSON: %s", resultJSON.toString());

                        // The response must be a JSON object holding a "withdrawals" array; either
                        // gap becomes a parse error passed to the handler with a count of zero.
                        JSONArray withdrawalsJSON = resultJSON.optJSONArray("withdrawals");
                        if (withdrawalsJSON != null) {
                            WithdrawalsBatchResult loadResult = loadWithdrawalsForStoreNumber(storeNumber, withdrawalsJSON);
                            updatedCount = loadResult.updatedCount;

                            if (!loadResult.imageDownloads.isEmpty()) {
                                asyncDownloadAllImages(loadResult.imageDownloads);
                            }
                        }
                        else {
                            throw new SVError(-1000, "Invalid JSON (withdrawals missing) for Withdrawals");
                        }
                    }
                    else {
                        throw new SVError(-1000, "Invalid JSON");
                    }
                }
                catch (SVError err) {
                    parseError = err;
                }

                handler.callback(updatedCount, parseError);
            }
        });
    }

    /**
     * Runs loadWithdrawalForStore on each entry; unchanged entries add neither count nor
     * downloads, and failing entries are logged and skipped.
     */
    private WithdrawalsBatchResult loadWithdrawalsForStoreNumber(String storeNumber, JSONArray itemsJSON) throws SVError {
        WithdrawalsBatchResult batchResult = new WithdrawalsBatchResult();
        batchResult.imageDownloads = new ArrayList<>();

        int updatedCount = 0;

        Store store = StoreManager.findStore(storeNumber);
        if (store == null) {
            throw new SVError(-1000, String.format("Unable to load store for store number %s", storeNumber));
        }

        int count = itemsJSON.length();
        for (int i = 0; i < count; i += 1) {
            JSONObject withdrawalObj = itemsJSON.optJSONObject(i);
            try {
                WithdrawalLoadResult result = this.loadWithdrawalForStore(store, withdrawalObj);
                if (result.changed) {
                    batchResult.imageDownloads.addAll(result.imageDownloads);
                    updatedCount += 1;
                }
            }
            catch (SVError error) {
                // log the error
                ZYLog.log("Error: %s", error.toString());
            }
        }

        batchResult.updatedCount = updatedCount;

        return batchResult;
    }

    /**
     * Replaces a notice's withdrawal with one rebuilt from JSON when its submission date differs
     * from the stored one, creating items and queueing image downloads. Validation throws an
     * SVError before any database write, and key and submissionDate are checked first so an
     * unchanged withdrawal returns early without the rest of the JSON being validated.
     */
    private WithdrawalLoadResult loadWithdrawalForStore(final Store store, final JSONObject withdrawalJSON) throws SVError {
        WithdrawalLoadResult result = new WithdrawalLoadResult();

        if (! withdrawalJSON.has("key")) {
            throw invalidWithdrawalError("key missing");
        }
        // Keys are upper-cased so lookups match the keys stored by this class, which are
        // upper-cased the same way.
        final String key = withdrawalJSON.optString("key").toUpperCase();

        if (! withdrawalJSON.has("submissionDate")) {
            throw invalidWithdrawalError("submissionDate missing");
        }
        Date submissionDate = DateHelper.dateFromISO8601String(withdrawalJSON.optString("submissionDate"));
        if (submissionDate == null) {
            throw invalidWithdrawalError("submissionDate invalid");
        }

        Withdrawal existingWithdrawal = withdrawalManager.findWithdrawalForStore(store, key);

        Date existingSubmissionDate = null;
        if (existingWithdrawal != null) {
            existingSubmissionDate = existingWithdrawal.getSubmissionDate();
        }

        // A withdrawal is treated as new or changed unless a stored one with this key has an equal
        // submission date; a withdrawal never stored, or stored without a submission date, is
        // always reloaded.
        if (existingSubmissionDate != null && existingSubmissionDate.equals(submissionDate)) {
            // skip withdrawal if the submission date is unchanged
            result.changed = false;
            result.imageDownloads = new ArrayList<ImageDownloadRequest>();
            return result;
        }

        Date modificationDate = null;

        if (! withdrawalJSON.has("modificationDate")) {
            throw invalidWithdrawalError("modificationDate missing");
        }
        modificationDate = DateHelper.dateFromISO8601String(withdrawalJSON.optString("modificationDate"));

        if (modificationDate == null) {
            throw invalidWithdrawalError("modificationDate invalid");
        }

        if (! withdrawalJSON.has("noticeKey")) {
            throw invalidWithdrawalError("noticeKey missing");
        }
        String noticeKey = withdrawalJSON.optString("noticeKey").toUpperCase();

        // The notice must already exist locally, which is why the notices phase runs before this
        // one.
        WithdrawalNotice withdrawalNotice = withdrawalManager.findWithdrawalNoticeForStore(store, noticeKey);
        if (withdrawalNotice == null) {
            throw invalidWithdrawalError("withdrawal notice not found");
        }

        // The withdrawal replaced below is the one attached to this notice, found through
        // noticeKey rather than through the withdrawal key.
        final Withdrawal withdrawal = withdrawalNotice.getWithdrawal();

        Product product = null;

        // When productKey equals UNKNOWN_PRODUCT_KEY, ignoring case, the product stays null and
        // items get no product measure; for any other value the notice must carry a product.
        if (! withdrawalJSON.optString("productKey", "").equalsIgnoreCase(WithdrawalManager.UNKNOWN_PRODUCT_KEY)) {
            product = withdrawalNotice.getProduct();
            if (product == null) {
                throw invalidWithdrawalError("product missing from withdrawal notice");
            }
        }

        if (! withdrawalJSON.has("creationDate")) {
            throw invalidWithdrawalError("creationDate missing");
        }
        Date creationDate = DateHelper.dateFromISO8601String(withdrawalJSON.optString("creationDate"));
        if (creationDate == null) {
            throw invalidWithdrawalError("creationDate invalid");
        }

        if (! withdrawalJSON.has("submittedBy")) {
            throw invalidWithdrawalError("submittedBy missing");
        }
        String submittedBy = withdrawalJSON.optString("submittedBy");

        if (! withdrawalJSON.has("items")) {
            throw invalidWithdrawalError("withdrawal items missing");
        }
        // has() only proves the key exists; a value that isn't an array makes optJSONArray return
        // null.
        JSONArray itemsJSON = withdrawalJSON.optJSONArray("items");

        // Unlinking before deleting leaves the notice without a reference to the deleted
        // withdrawal; both steps share one transaction.
        if (withdrawal != null) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm localRealm) {
                    // 1. Disassociate withdrawal
                    withdrawalNotice.setWithdrawal(null);

                    // 2. Delete existing withdrawal
                    withdrawalManager.deleteWithdrawal(withdrawal);
                }
            });
        }

        // All required fields were validated before this call, so any failure past this point
        // comes from creation itself.
        final Withdrawal newWithdrawal = withdrawalManager.createWithdrawalForWithdrawalNotice(withdrawalNotice, key, creationDate, modificationDate, submissionDate, submittedBy);
        if (newWithdrawal == null) {
            throw invalidWithdrawalError("unable to create withdrawal");
        }

        List<ImageDownloadRequest> downloadRequests = new ArrayList<ImageDownloadRequest>();

        // optString without a default returns an empty string for a missing key, so only a
        // non-empty URL sets a placeholder and queues a download.
        String submitSigImageUrl = withdrawalJSON.optString("submitSignatureImageUrl");
        if (submitSigImageUrl.length() > 0) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm localRealm) {
                    newWithdrawal.setSignatureImage(placeholderImageData);
                }
            });

            // The request carries the withdrawal key, which assignImageUsingDownloadInfo later
            // uses to find this withdrawal again.
            ImageDownloadRequest dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawal, key, ImageType.signature, submitSigImageUrl);
            downloadRequests.add(dlRequest);
        }

        // A final copy lets the transaction body below capture the product.
        final Product finalProduct = product;

        // All items are created in one transaction, and each queued image request is collected
        // into downloadRequests for the caller.
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm localRealm) {
                for (int i = 0; i < itemsJSON.length(); i += 1) {
                    JSONObject itemJSON = itemsJSON.optJSONObject(i);

                    String itemKey = itemJSON.optString("key", null);
                    // Items without a key are skipped, since a key is needed to route their image
                    // downloads back to them.
                    if (itemKey == null) continue;
                    itemKey = itemKey.toUpperCase();

                    // The item's id is the hashCode of a random UUID string.
                    WithdrawalItem item = RealmService.getInstance().createObject(WithdrawalItem.class, UUID.randomUUID().toString().hashCode());
                    item.setKey(itemKey);
                    item.setWithdrawal(newWithdrawal);
                    item.setLotCode(itemJSON.optString("lotCode"));
                    item.setMeasureName(itemJSON.optString("measureName"));
                    item.setSpcNumber(itemJSON.optString("spc"));
                    item.setGtin(itemJSON.optString("gtin"));
                    item.setDate(itemJSON.optString("date"));
                    // Missing item fields fall back to defaults: status UNKNOWN here, quantity 0.0
                    // when absent or not parsed, measure type Case, and the current time as the
                    // creation date.
                    item.setStatus(itemJSON.optString("status", WithdrawnStatus.UNKNOWN.getStatus()));

                    Double quantity = Utilities.decimalNumberFromDataString(itemJSON.optString("quantity", null));
                    item.setQuantity(quantity != null ? quantity : 0.0);
                    String measureType = itemJSON.optString("measureType", ProductMeasureType.Case.getProductMeasureTypeValue());
                    item.setMeasureType(measureType);
                    if (finalProduct != null) {
                        // The product measure is resolved from the item's measure type, only when
                        // the notice has a product.
                        item.setProductMeasure(finalProduct.measure(measureType));
                    }

                    Date creationDate = DateHelper.dateFromISO8601String(itemJSON.optString("creationDate", null));
                    if (creationDate != null) {
                        item.setCreationDate(creationDate);
                    }
                    else {
                        item.setCreationDate(new Date());
                    }

                    String imgUrl = itemJSON.optString("spcImageUrl");
                    if (imgUrl.length() > 0) {
                        item.setSpcImage(placeholderImageData);

                        ImageDownloadRequest dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawalItem, itemKey, ImageType.spc, imgUrl);
                        downloadRequests.add(dlRequest);
                    }

                    imgUrl = itemJSON.optString("barcodeImageUrl");
                    if (imgUrl.length() > 0) {
                        item.setBarcodeImage(placeholderImageData);

                        ImageDownloadRequest dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawalItem, itemKey, ImageType.barcode, imgUrl);
                        downloadRequests.add(dlRequest);
                    }

                    String qnetInfoStr = itemJSON.optString("qnetInfo");
                    Gson gson = new Gson();
                    // An absent qnetInfo yields an empty string, which Gson parses to null, so
                    // such items get no extra images.
                    QnetWithdrawalInfo qnetInfo = gson.fromJson(qnetInfoStr, QnetWithdrawalInfo.class);
                    if (qnetInfo != null) {
                        ArrayList<String> imageURLStrs = qnetInfo.getImageURLs();
                        // At most the first three URLs are used, filling moreImg1 to moreImg3 in
                        // order; further URLs are ignored.
                        if (imageURLStrs != null && imageURLStrs.size() > 0) {
                            imgUrl = imageURLStrs.get(0);
                            item.setFirstImage(placeholderImageData);

                            ImageDownloadRequest dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawalItem, itemKey, ImageType.moreImg1, imgUrl);
                            downloadRequests.add(dlRequest);

                            if (imageURLStrs.size() > 1) {
                                imgUrl = imageURLStrs.get(1);
                                item.setSecondImage(placeholderImageData);

                                dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawalItem, itemKey, ImageType.moreImg2, imgUrl);
                                downloadRequests.add(dlRequest);
                            }

                            if (imageURLStrs.size() > 2) {
                                imgUrl = imageURLStrs.get(2);
                                item.setThirdImage(placeholderImageData);

                                dlRequest = new ImageDownloadRequest().init(storeNumber, EntityType.withdrawalItem, itemKey, ImageType.moreImg3, imgUrl);
                                downloadRequests.add(dlRequest);
                            }
                        }
                    }
                }
            }
        });

        // Reaching here means the withdrawal was rebuilt, so the caller counts it and starts its
        // downloads.
        result.changed = true;
        result.imageDownloads = downloadRequests;

        return result;
    }

    /**
     * All withdrawal validation failures share code -1000 with a prefixed message.
     */
    private SVError invalidWithdrawalError(String info) {
        return new SVError(-1000, String.format("Withdrawal loading issue: %s", info));
    }

    /**
     * Parses one notice and updates the stored notice with the same upper-cased identifier, or
     * creates it. Required keys throw an SVError before any write; optional ones fall back to
     * defaults.
     */
    private void loadWithdrawalNotice(final Store store, JSONObject noticeObj) throws SVError {
        String key = noticeObj.optString("identifier", null);
        if (key != null) {
            key = key.toUpperCase();
        }
        else {
            throw withdrawalNoticeError("identifier missing");
        }

        Date creationDate = null;
        String creationDateData = noticeObj.optString("creationDate", null);
        if (creationDateData != null) {
            creationDate = DateHelper.dateFromISO8601String(creationDateData);
            if (creationDate == null) {
                throw withdrawalNoticeError("creationDate invalid");
            }
        }
        else {
            throw withdrawalNoticeError("creationDate missing");
        }

        Date modDate = null;
        String modDateData = noticeObj.optString("modificationDate", null);
        if (modDateData != null) {
            modDate = DateHelper.dateFromISO8601String(modDateData);
            if (modDate == null) {
                throw withdrawalNoticeError("modificationDate invalid");
            }
        }
        else {
            // A missing modification date takes the creation date.
            modDate = creationDate;
        }

        // without a deadline date, default to 14 days after creation
        Date deadlineDate = null;
        String deadlineDateData = noticeObj.optString("deadlineDate", null);
        if (deadlineDateData != null) {
            deadlineDate = DateHelper.dateFromISO8601String(deadlineDateData);
            if (deadlineDate == null) {
                throw withdrawalNoticeError("deadlineDate invalid");
            }
        }
        else {
            // With creation on day 1 of a month, the default deadline is day 15 of that month;
            // Calendar rolls over month ends.
            Calendar cal = Calendar.getInstance();
            cal.setTime(creationDate);
            cal.add(Calendar.DATE, 14);
            deadlineDate = cal.getTime();
        }

        String expiryNoticeDateData = noticeObj.optString("expiryUpperBoundDate", null);
        Date expiryNoticeDate = null;
        // Unlike the dates above, an unparsable expiry or read date does not throw; the field is
        // stored as null.
        if (expiryNoticeDateData != null) {
            expiryNoticeDate = DateHelper.dateFromISO8601String(expiryNoticeDateData);
        } else {
            ZYLog.log("Error: Unable to cast expiryUpperBoundDate " + expiryNoticeDateData);
        }

        Date readDate = null;
        String readDateData = noticeObj.optString("readDate", null);
        if (readDateData != null) {
            readDate = DateHelper.dateFromISO8601String(readDateData);
        } else {
            ZYLog.log("Error: Unable to cast readDate " + readDateData);
        }

        String withdrawnItemMessage = noticeObj.optString("withdrawnItemMessage", null);
        if (withdrawnItemMessage == null) {
            // The default message is localized through the operation's Context.
            withdrawnItemMessage = this.context.getString(R.string.please_discard_this_product);
        }

        JSONArray rulesArray = noticeObj.optJSONArray("withdrawalItemRules");
        // Without rules, two defaults are used and joined by newlines, giving
        // "spc,lotCode\ngtin,lotCode".
        if (rulesArray == null) {
            rulesArray = new JSONArray();
            rulesArray.put("spc,lotCode");
            rulesArray.put("gtin,lotCode");
        }
        String withdrawalItemRules = JSONHelper.joinWithSeparator(rulesArray, "\n");

        JSONArray mandatoryFieldsArray = noticeObj.optJSONArray("mandatoryFields");
        if (mandatoryFieldsArray == null) {
            mandatoryFieldsArray = new JSONArray();
        }
        String mandatoryFields = JSONHelper.joinWithSeparator(mandatoryFieldsArray, "\n");

        String lockingLevelString = noticeObj.optString("lockingLevelString", null);
        LockingLevel lockingLevel = LockingLevel.Companion.from(lockingLevelString);

        boolean active;
        if (! noticeObj.has("active")) {
            throw withdrawalNoticeError("active missing");
        }
        active = noticeObj.optBoolean("active");

        // validateSPC defaults to false; both match messages may stay null.
        boolean validateSPC = noticeObj.optBoolean("validateSPC", false);
        String productMatchMessage = noticeObj.optString("productMatchMessage",null);
        String productNoMatchMessage = noticeObj.optString("productNoMatchMessage",null);

        String spcNumber;
        if (! noticeObj.has("SPC")) {
            throw withdrawalNoticeError("SPC missing");
        }
        spcNumber = noticeObj.optString("SPC");

        String description;
        if (! noticeObj.has("description")) {
            throw withdrawalNoticeError("description missing");
        }
        description = noticeObj.optString("description");

        JSONArray GTINsJSON;
        if (! noticeObj.has("GTINs")) {
            throw withdrawalNoticeError("GTINs missing");
        }
        GTINsJSON = noticeObj.optJSONArray("GTINs");

        JSONArray lotCodesJSON;
        if (! noticeObj.has("lotCodes")) {
            throw withdrawalNoticeError("lotCodes missing");
        }
        lotCodesJSON = noticeObj.optJSONArray("lotCodes");

        String caseDateType;
        if (! noticeObj.has("caseDateCode")) {
            throw withdrawalNoticeError("caseDateCode missing");
        }
        caseDateType = noticeObj.optString("caseDateCode");

        // caseDateName must be present, but its value is not read.
        if (! noticeObj.has("caseDateName")) {
            throw withdrawalNoticeError("caseDateName missing");
        }

        JSONArray caseDatesValues;
        if (! noticeObj.has("caseDates")) {
            throw withdrawalNoticeError("caseDates missing");
        }
        caseDatesValues = noticeObj.optJSONArray("caseDates");

        JSONArray caseDatesRanges = noticeObj.optJSONArray("caseDateRanges");

        // Each range becomes "from-to", or just "from" when "to" is absent; an entry with no
        // "from" is dropped. For [{"from":"A","to":"B"},{"from":"C"}] the result is "A-B,C".
        List<String> caseDateRanges = new ArrayList<>();

        if (caseDatesRanges != null) {
            for (int i = 0; i < caseDatesRanges.length(); i++) {
                JSONObject caseDate = caseDatesRanges.optJSONObject(i);
                String from = caseDate.optString("from", null);
                String to = caseDate.optString("to", null);
                if (from != null && to != null) {
                    String separator = "-";
                    caseDateRanges.add(from + separator + to);
                }
                else if (from != null) {
                    caseDateRanges.add(from);
                }
            }
        }

        // The joined ranges stay null when the array is absent, but become an empty string when it
        // is present with no usable entries.
        String caseDateRangesString = null;
        if (caseDatesRanges != null) {
            String separator = ",";
            caseDateRangesString = TextUtils.join(separator, caseDateRanges);
        }

        // A missing link becomes an empty string, not null.
        String instructionsLink = noticeObj.optString("instructionsLink");

        final String gtinList = JSONHelper.joinWithSeparator(GTINsJSON, ",");
        final String lotCodeList = JSONHelper.joinWithSeparator(lotCodesJSON, ",");
        final String dateList = JSONHelper.joinWithSeparator(caseDatesValues, ",");

        final WithdrawalNotice existingNotice = withdrawalManager.findWithdrawalNoticeForStore(store, key);

        // Lambda and anonymous-class captures need effectively final variables, and several locals
        // above are reassigned, so they are copied here.
        final String finalWithdrawnItemMessage = withdrawnItemMessage;
        final Date finalCreationDate = creationDate;
        final Date finalModDate = modDate;
        final Date finalDeadlineDate = deadlineDate;
        final Date finalExpiryNoticeDate = expiryNoticeDate;
        final Date finalReadDate = readDate;
        final String finalWithdrawalItemRules = withdrawalItemRules;
        final String finalSpcNumber = spcNumber;
        final boolean finalValidateSPC = validateSPC;
        final boolean finalActive = active;
        final String finalCaseDateType = caseDateType;
        final String finalCaseDateRanges = caseDateRangesString;
        final String finalInstructionsLink = instructionsLink;
        final String finalMandatoryFields = mandatoryFields;
        final LockingLevel finalLockingLevel = lockingLevel;

        if (existingNotice != null) {
            // The existing notice is updated in place inside a transaction, which also replaces
            // any TO_BE_DELETED_NAME marker with the description.
            RealmService.getInstance().update(localRealm -> updateWithdrawalNotice(
                    existingNotice,
                    finalReadDate,
                    finalCreationDate,
                    finalModDate,
                    finalDeadlineDate,
                    finalExpiryNoticeDate,
                    description,
                    finalWithdrawnItemMessage,
                    finalWithdrawalItemRules,
                    finalSpcNumber,
                    finalValidateSPC,
                    finalActive,
                    gtinList,
                    lotCodeList,
                    finalCaseDateType,
                    dateList,
                    finalCaseDateRanges,
                    finalInstructionsLink,
                    finalMandatoryFields,
                    finalLockingLevel,
                    productMatchMessage,
                    productNoMatchMessage,
                    localRealm));

            ZYLog.log("Updating Withdrawal Notice %s with spc: %s based on rule %s", existingNotice.getKey(), existingNotice.getSpcNumber(), existingNotice.getWithdrawalItemRules());
        }
        else {
            // A new notice is created and then repaired, matching the repair step that
            // updateWithdrawalNotice applies to existing notices.
            final WithdrawalNotice newNotice = withdrawalManager.createWithdrawalNoticeWithStore(store,
                    key,
                    finalCreationDate,
                    finalModDate,
                    finalDeadlineDate,
                    finalExpiryNoticeDate,
                    finalReadDate,
                    description,
                    finalWithdrawnItemMessage,
                    finalWithdrawalItemRules,
                    finalSpcNumber,
                    finalValidateSPC,
                    finalActive,
                    gtinList,
                    lotCodeList,
                    finalCaseDateType,
                    dateList,
                    finalCaseDateRanges,
                    finalInstructionsLink,
                    finalMandatoryFields,
                    finalLockingLevel,
                    productMatchMessage,
                    productNoMatchMessage);

            withdrawalManager.checkAndRepairWithdrawalNotice(newNotice);

            ZYLog.log("Creating Withdrawal Notice %s with spc: %s based on rule %s", newNotice.getKey(), newNotice.getSpcNumber(), newNotice.getWithdrawalItemRules());
        }
    }

    /**
     * Overwrites every synced field of a stored notice and then repairs it; it is meant to run
     * inside a RealmService.update transaction, and the realm parameter is not read. The name
     * parameter receives the notice description from loadWithdrawalNotice.
     */
    public void updateWithdrawalNotice(final WithdrawalNotice withdrawalNotice,
                                       Date readDate,
                                       Date creationDate,
                                       Date modDate,
                                       Date deadlineDate,
                                       Date expiryUpperBoundDate,
                                       String name,
                                       String withdrawnItemMessage,
                                       String withdrawalItemRules,
                                       String spcNumber,
                                       boolean validateSPC,
                                       boolean active,
                                       String gtinList,
                                       String lotCodeList,
                                       String dateTypeCode,
                                       String dateList,
                                       String dateListRanges,
                                       String instructionsLink,
                                       String mandatoryFields,
                                       LockingLevel lockingLevel,
                                       String productMatchMessage,
                                       String productNoMatchMessage,
                                       Realm realm) {
        withdrawalNotice.setReadDate(readDate);
        withdrawalNotice.setCreationDate(creationDate);
        withdrawalNotice.setModificationDate(modDate);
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
        withdrawalNotice.setCaseDateRanges(dateListRanges);
        withdrawalNotice.setInstructionsLink(instructionsLink);
        withdrawalNotice.setMandatoryFields(mandatoryFields);
        // The locking level is stored as its description string rather than as the enum value.
        withdrawalNotice.setLockingLevel(lockingLevel.getDescription());
        withdrawalNotice.setProductMatchMessage(productMatchMessage);
        withdrawalNotice.setProductNoMatchMessage(productNoMatchMessage);

        withdrawalManager.checkAndRepairWithdrawalNotice(withdrawalNotice);
    }

    private SVError withdrawalNoticeError(String info) {
        return new SVError(-1000, String.format("WithdrawalNotice issue: %s", info));
    }

    /**
     * Starts one background task per request; each result is written in its own transaction,
     * downloads that fail are dropped without a write, and assignment errors are only logged.
     */
    private void asyncDownloadAllImages(List<ImageDownloadRequest> imageDownloads) {
        final FileDownloadManager downloadManager = FileDownloadManager.INSTANCE;
        ExecutorServiceFactory executor = new ExecutorServiceFactory(true);

        for (ImageDownloadRequest request: imageDownloads) {
            // The loop variable is copied to a final local for capture by the task and its
            // callbacks.
            final ImageDownloadRequest innerRequest = request;
            executor.executeTask(new Task("downloadImageTask") {
                @Override
                public void runnableBlock() {
                    downloadImage(downloadManager, innerRequest.imageUrl, new RestServiceClient.CompletionHandler() {
                        @Override
                        public void callback(Object result, Object error) {
                            // The value received is the local file name that getImage produced, so
                            // this name, not image bytes, replaces the placeholder.
                            final String imageData = (String)result;
                            if (imageData != null) {
                                RealmService.getInstance().update(new RealmService.OnTransaction() {
                                    @Override
                                    public void onTransactionBody(Realm localRealm) {
                                        try {
                                            assignImageUsingDownloadInfo(imageData, innerRequest);
                                        }
                                        catch (SVError assignError) {
                                            ZYLog.log("ERROR: Unable to assign downloaded image from %s, error: %s", innerRequest.imageUrl, assignError.toString());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks the target entity up again by store and key, because the download finishes after the
     * loading transaction has ended, then writes the value into the slot named by imageType; any
     * failure throws with code -1000.
     */
    private void assignImageUsingDownloadInfo(String imageData, ImageDownloadRequest request) throws SVError {
        String errorStr = null;

        Store store = StoreManager.findStore(request.storeNumber);
        if (store != null) {
            switch (request.entityType) {
                case withdrawal:
                    Withdrawal withdrawal = withdrawalManager.findWithdrawalForStore(store, request.entityKey);
                    if (withdrawal != null) {
                        switch (request.imageType) {
                            case signature:
                                withdrawal.setSignatureImage(imageData);
                                break;
                            default:
                                errorStr = String.format(Locale.US, "Invalid imageType (%d) for Withdrawal", request.imageType.ordinal());
                                break;
                        }
                    }
                    else {
                        errorStr = String.format("Withdrawal not found for key: %s", request.entityKey);
                    }
                    break;
                case withdrawalItem:
                    // Items are found by key alone, so ownership is confirmed afterwards by
                    // comparing the item's withdrawal store with the requested store.
                    WithdrawalItem item = withdrawalManager.findWithdrawalItemWithKey(request.entityKey);
                    // validate item ownership by checking the withdrawal store
                    if (item != null) {
                        Store itemStore = item.getWithdrawal().getStore();
                        if (itemStore.equals(store)) {
                            switch (request.imageType) {
                                case barcode:
                                    item.setBarcodeImage(imageData);
                                    break;
                                case spc:
                                    item.setSpcImage(imageData);
                                    break;
                                case moreImg1:
                                    item.setFirstImage(imageData);
                                    break;
                                case moreImg2:
                                    item.setSecondImage(imageData);
                                    break;
                                case moreImg3:
                                    item.setThirdImage(imageData);
                                    break;
                                default:
                                    errorStr = String.format(Locale.US, "Invalid imageType (%d) for WithdrawalItem", request.imageType.ordinal());
                                    break;
                            }
                        }
                        else {
                            // store doesn't match, issue
                            errorStr = String.format("WithdrawalItem not found for key: %s", request.entityKey);
                        }
                    }
                    else {
                        errorStr = String.format("WithdrawalItem not found for key: %s", request.entityKey);
                    }
                    break;
            }
        }
        else {
            errorStr = String.format("Unable to load store for store number %s", this.storeNumber);
        }

        if (errorStr != null) {
            throw new SVError(-1000, errorStr);
        }
    }

    /**
     * Normalizes the URL and converts getImage's result into a file name or an SVError; an empty
     * URL returns here without calling the handler.
     */
    private void downloadImage(FileDownloadManager downloadManager, String imageUrl, final RestServiceClient.CompletionHandler handler) {
        if (imageUrl.isEmpty()) {
            return;
        }

        // "img/\photo.png" first becomes "img/photo.png", and any remaining backslash becomes a
        // slash, so "img\photo.png" does as well.
        final String normalizedUrlStr = imageUrl.replace("/\\", "/").replace("\\", "/");
        getImage(downloadManager, normalizedUrlStr, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                String filename = (String) result;
                if (filename != null) {
                    handler.callback(filename, null);
                }
                else {
                    handler.callback(null, new SVError(-1000, String.format("Unable to load image from: %s", normalizedUrlStr)));
                }
            }
        });
    }

    /**
     * Stores the file to the device and passes the resulting local file name to the completion handler.
     */
    private void getImage(FileDownloadManager downloadManager, String urlStr, RestServiceClient.CompletionHandler handler) {
        // The download runs synchronously on the calling task's thread.
        Result<InputStream, com.bridabex.inventoryapp.utilities.Error> result = downloadManager.downloadFile(urlStr);

        String filename = null;

        if (result instanceof Result.Success) {
            // The local file name is the URL's last path segment, or the whole string when it
            // contains no slash.
            filename = urlStr;
            if (urlStr.contains("/")) {
                filename = urlStr.substring(urlStr.lastIndexOf("/") + 1);
            }
            InputStream in = (InputStream) ((Result.Success) result).getValue();

            WithdrawalManager withdrawalManager = new WithdrawalManager();
            String directory = withdrawalManager.imageDirectory();
            // Without an image directory nothing is written, the stream is closed and the handler
            // gets a null file name.
            if (directory != null) {
                File newFile = new File(directory, filename);

                OutputStream output = null;
                try {
                    output = new FileOutputStream(newFile);
                    // Copies in 4 KB chunks until read returns -1.
                    byte[] buffer = new byte[4 * 1024];
                    int read;

                    while ((read = in.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }

                    output.flush();
                } catch (IOException e) {
                    // A write failure reports a null file name, so the caller passes an SVError on
                    // instead of a name.
                    filename = null;
                    ZYLog.logNoFormat(e.getLocalizedMessage());
                } finally {
                    // Nested finally blocks close the output and then the input, even when closing
                    // the output throws.
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        ZYLog.logNoFormat(e.getLocalizedMessage());
                    } finally {
                        try {
                            in.close();
                        } catch (IOException e) {
                            ZYLog.logNoFormat(e.getLocalizedMessage());
                        }
                    }
                }
            }
            else {
                filename = null;
                try {
                    in.close();
                } catch (IOException e) {
                    ZYLog.logNoFormat(e.getLocalizedMessage());
                }
            }

            // Success is reported with no error even when the name is null, and downloadImage
            // turns that null into an SVError.
            handler.callback(filename, null);
        }
        else if (result instanceof Result.Failure) {
            // The download error is passed on unchanged.
            handler.callback(null, (com.bridabex.inventoryapp.utilities.Error) ((Result.Failure) result).getError());
        }
    }
}
