/*
 * Uploads an inventory's export files to the service, one request per set of activity items. The
 * flow runs start, then performActivity, which takes the shared export, then checkVerification.
 * That step either asks for a master access code (MasterAccessCodeHandler, then
 * MasterAccessCodeCallback) or goes straight to checkInventoryIssues. That check confirms empty
 * inventories or hands product issues to the warning callback, which can call forceUpload.
 * Otherwise it calls performUpload. prepareWithActivityItems must fill filePaths first.
 * saveFilePathAtIndex then works through them with the shared index, and each successful upload's
 * OK button starts the next one.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ConfigWarning;
import com.bridabex.inventoryapp.inventoryExport.InventoryExportXlsx;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.surveys.SurveyActivity;
import com.bridabex.inventoryapp.surveys.SurveyManager;
import com.bridabex.inventoryapp.surveys.model.SurveyTrigger;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import com.bridabex.inventoryapp.utilities.Appirater;
import app.reportview.upload.UploadToPosDialogListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadToPOSActivity extends SIActivity {
    public Store store;
    public String storeNumber;
    /**
     * Holds the non-null activity items in their original order. saveFilePathAtIndex reads them as
     * a path followed by a JSON text, or as a five-item set.
     */
    public String[] filePaths;
    public FragmentActivity activity;
    public Handler.Callback uploadToPOSWarningCallback;
    /**
     * Taken from ExportService when the activity is performed. A null export stops the flow in
     * checkInventoryIssues.
     */
    public EntityExporter.InventoryExport inventoryExport;
    public final String inventoryKey;
    public final String uploadDateString;
    public final Date uploadDate;
    /**
     * Cursor into filePaths, shared across the chained upload callbacks. performUpload resets it
     * to 0.
     */
    public int index;
    public boolean isSubOpsTemplate;
    /**
     * fiveUploads is the counter value that triggers the rate-the-app dialog. removeDialog is a
     * stored value that stops the counter changing.
     */
    public int fiveUploads = 5;
    public int removeDialog = 999;
    /**
     * When true, checkVerification asks for a master access code before any upload. It defaults to
     * false.
     */
    public boolean requiresVerificationToUpload = false;
    public UploadToPos uploadToPosInterface;
    /**
     * Static, so it holds the last value read from the stored upload counter for every instance.
     */
    public static int uploadCounter;

    public UploadToPOSActivity(Inventory inventory, String uploadDateString, Date uploadDate, FragmentActivity activity, boolean isSubOpsTemplate, Handler.Callback uploadToPOSWarningCallback, UploadToPos uploadToPosInterface) {
        // Only the key is kept, and the inventory is fetched again by key at each later step.
        // store and storeNumber stay null when the inventory has no store.
        inventoryKey = inventory.getKey();
        this.activity = activity;
        this.uploadToPOSWarningCallback = uploadToPOSWarningCallback;
        this.uploadDateString = uploadDateString;
        this.uploadDate = uploadDate;
        this.uploadToPosInterface = uploadToPosInterface;
        this.isSubOpsTemplate = isSubOpsTemplate;

        if(inventory.getStore() != null)
        {
            store = inventory.getStore();
            storeNumber = inventory.getStore().getNumber();
        }
    }

    @Override
    public String activityTitle() {
        return store != null ? store.uploadInventoryPhrase() : activity.getString(R.string.upload_to_cloud);
    }

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems) {
        // Filters the items and always accepts them.
        prepareWithActivityItems(activityItems);
        return true;
    }

    @Override
    public void start(FragmentActivity activity) {
        // The activity passed in is not used; the flow uses the activity given to the constructor.
        performActivity();
    }

    public void performActivity() {

        inventoryExport = ExportService.inventoryExport;
        readyToPerformWithUploadToPOSActivity(activity);
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems)
    {
        ArrayList<String> items = new ArrayList<>();

        // Null items are dropped, so later positions refer to the filtered array. For example,
        // {"a", null, "b"} becomes {"a", "b"}.
        for(String id : activityItems)
        {
            if(id != null)
            {
                items.add(id);
            }
        }
        filePaths = items.toArray(new String[items.size()]);
    }

    public interface UploadToPos {
        void didUploadToPos();
    }

    private void readyToPerformWithUploadToPOSActivity(Context context) {
        checkVerification(context);
    }

    private void checkVerification(Context context)
    {
        // When verification is needed, the code dialog's handler calls checkInventoryIssues only
        // after the service accepts the code.
        if (requiresVerificationToUpload) {
            // show verification alert window
            showAlertDialog(context);
        }else{
            checkInventoryIssues(context);
        }
    }
    /**
     * Package-private so that MasterAccessCodeCallback can resume here after verification.
     */
    void checkInventoryIssues(Context context)
    {
        if(inventoryExport != null) {
            // An export with no rows that have a quantity skips the product-issue scan. Its
            // confirm alert's handler starts the upload directly.
            if(inventoryExport.nonEmptyRowCount == 0)
            {
                UIAlertView.showAlertWithTitle(activity,context.getString(R.string.empty_inventory_warning),context.getString(R.string.the_inventory_delivery_to_be_uploaded_has_no_items_with_any_quantity_do_you_still_wish_to_upload_),context.getString(R.string.cancel_upload),context.getString(R.string.upload), msg -> {
                    performUpload();
                    return false;
                });
                return;
            }
            UploadToPOSActivity.ProductsWithUploadToPOSIssueResult productsWithUploadToPOSIssueResult = productsWithUploadToPOSIssue(context, inventoryExport);
            List<EntityExporter.InventoryExportProduct> productsWithWarning = productsWithUploadToPOSIssueResult.productsWithWarning;
            List<EntityExporter.InventoryExportProduct> productsWithNullQuantity = productsWithUploadToPOSIssueResult.productsWithNullQuantity;
            List<Product> productsWithCriticalNoQuantity = productsWithUploadToPOSIssueResult.productsWithCriticalNoQuantity;

            // Uploads right away only when all three issue lists are empty. Otherwise the result
            // travels in msg.obj to the warning callback.
            if(productsWithWarning.size() == 0 && productsWithNullQuantity.size() == 0 && productsWithCriticalNoQuantity.isEmpty()) {
                performUpload();
            }
            else {
                Message message = new Message();
                message.obj = productsWithUploadToPOSIssueResult;
                uploadToPOSWarningCallback.handleMessage(message);
            }
        }else{
            ZYLog.log("InventoryExport missing when ready to perform upload");
        }
    }

    private void performUpload() {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        InventoryManager.logDetails(inventory.getId(),"Uploading inventory of type: " + inventory.inventoryType().debugDescription());
        // Restarts at the first item, so each call to performUpload or forceUpload uploads the
        // whole set again.
        index = 0;
        saveFilePathAtIndex();
    }

    private void saveFilePathAtIndex() {
        // Ends the upload chain once the index passes the last item.
        if(index < filePaths.length){
            String filePathOne = filePaths[index];
            index = index + 1;

            JSONObject filePathTwo = new JSONObject();
            try {
               // Layout example with four items: the first call sends items 0 and 1 and leaves
               // index at 2. The next call, from the OK button, sends items 2 and 3 and leaves
               // index at 4. The call after that stops.
               if(index < filePaths.length) {
                   filePathTwo = new JSONObject(filePaths[index]);
                   index = index + 1;
               }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String filePathThree = null;
            JSONObject filePathFour = null;
            String filepathFive = null;
            JSONObject filepathSix = null;

            // With exactly five items, item 2 is a base name for the detail JSON and summary CSV
            // file names, which are written into the item-1 JSON. Items 3 and 4 are parsed as JSON
            // as well. Setting index to 5 makes this a single upload.
            if(filePaths.length == 5)
            {
                try {
                    filePathThree = filePaths[2] + "_detail.json";
                    filePathTwo.put("inventoryDetailedFile",filePathThree );
                    filepathFive = filePaths[2]  + "_summary.csv";
                    filePathTwo.put("inventorySummarizedFile", filepathFive);
                    filePathFour = new JSONObject(filePaths[3]);
                    filepathSix = new JSONObject(filePaths[4]);
                    index = 5;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Effectively final copies are needed because the anonymous completion handler
            // captures them.
            String finalFilePathThree = filePathThree;
            JSONObject finalFilePathFour = filePathFour;
            String finalFilepathFive = filepathFive;
            JSONObject finalFilepathSix = filepathSix;

            Boolean firstUpload = false;
            // Read before the request, because a successful upload sets the upload date. The
            // captured flag later decides whether surveys are checked.
            if(InventoryManager.getInventory(inventoryKey).getUploadDate() == null) {
                firstUpload = true;
            }
            Diagnostics.leaveBreadcrumb("Uploading file: %s", filePathOne);

            ProgressDialogManager.getInstance().show(activity.getSupportFragmentManager(), "", activity.getString(R.string.uploading_file_));

            Boolean finalFirstUpload = firstUpload;
            ZYServiceClient.Companion.currentService().uploadInventory(activity, storeNumber, filePathOne, filePathTwo, finalFilePathThree, finalFilePathFour, finalFilepathFive, finalFilepathSix, new RestServiceClient.CompletionHandler() {
                @Override
                public void callback(final Object response, final Object error) {
                    // With no activity, the response is ignored and no dialog is hidden.
                    if (activity != null) {
                        ProgressDialogManager.getInstance().hide();
                            activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                com.bridabex.inventoryapp.utilities.Error serviceError = new com.bridabex.inventoryapp.utilities.Error();
                                // The response is always parsed, but a transport error takes
                                // precedence over the parsed status.
                                boolean success = uploadStatusWithResponse(response, serviceError);
                                if (error != null) { // network or server error
                                    Diagnostics.leaveBreadcrumb("Failed uploading file: %s", filePathOne);
                                    SubwayLog.e("Failed uploading file: %s", filePathOne);
                                    AuthorizationService authService = new AuthorizationService();
                                    authService.handleServiceError(activity, error, activity.getString(R.string.upload_error), false);
                                } else if (success) {
                                    Diagnostics.leaveBreadcrumb("File uploaded: %s", filePathOne);
                                    SubwayLog.i("File uploaded: %s", filePathOne);

                                    Inventory inventory = InventoryManager.getInventory(inventoryKey);

                                    // Stores the date string and dates given to the constructor as
                                    // the upload and update dates inside a Realm write.
                                    RealmService.getInstance().update(realm -> {
                                        if(inventory != null)
                                        {
                                            inventory.setUploadDateString(uploadDateString);
                                            inventory.setUploadDate(uploadDate);
                                            inventory.setDateUpdated(uploadDate);
                                        }
                                    });

                                    String uploadToPOSMessage = activity.getString(R.string.your_inventory_delivery_was_successfully_uploaded_to_the_cloud);
                                    // The step about hitting F9 on the POS is added unless the
                                    // store carries the NoPOSConfiguration restriction.
                                    if(!inventory.getStore().getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue))
                                        uploadToPOSMessage = uploadToPOSMessage + " " + activity.getString(R.string.you_need_now_to_hit_f9_on_your_pos_system_and_load_the_inventory_into_the_pos_software);
                                    String finalUploadToPOSMessage = uploadToPOSMessage;
                                    // Cloud-only inventories whose template has a non-empty target
                                    // replace the whole message with a target-specific one.
                                    if(inventory.isCloudOnly() && inventory.getTemplate() != null) {
                                        String storeName = inventory.getTemplate().getTarget();
                                        if (!TextUtils.isEmpty(storeName))
                                            finalUploadToPOSMessage = String.format(activity.getString(R.string.your_inventory_counts_are_successfully_uploaded_to_target), storeName);
                                    }
                                // Everything below runs only when the user presses OK. That
                                // includes the next upload in the chain, the listener notice, the
                                // rating counter and surveys.
                                UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.upload_completed), finalUploadToPOSMessage, null, activity.getString(R.string.ok), msg -> {
                                        saveFilePathAtIndex();
                                        if(uploadToPosInterface != null) {
                                            uploadToPosInterface.didUploadToPos();
                                        }
                                    // Counter example: a stored 4 becomes 5. The next success
                                    // reads 5, shows the rate dialog and stores 0. A stored 999 is
                                    // never changed.
                                    uploadCounter = UserDefaultsHelper.getInstance().getUploadToPOSCounter();
                                    if(uploadCounter != removeDialog) {
                                    if(uploadCounter == fiveUploads) {
                                    Utilities.getUtilities().rateTheAppDialog(activity);
                                        uploadCounter = 0;
                                        UserDefaultsHelper.getInstance().setUploadToPOSCounter(activity, uploadCounter);
                                    } else{
                                            uploadCounter++;
                                            UserDefaultsHelper.getInstance().setUploadToPOSCounter(activity, uploadCounter);
                                        }
                                    }
                                    Appirater.listener = new UploadToPosDialogListener(UploadToPOSActivity.this);
                                    if(finalFirstUpload){
                                        checkSurveys();
                                    }
                                    return false;
                                });
                                    // Sends the store's scanned barcodes from the last 30 days. It
                                    // starts as soon as the alert is shown, without waiting for
                                    // OK.
                                    GregorianCalendar calendar = new GregorianCalendar();
                                    calendar.setTime(new Date());
                                    calendar.add(GregorianCalendar.DATE, -30);
                                    Date lastUpload = calendar.getTime();
                                    BarcodeManager.uploadScannedBarcodesForStore(storeNumber, lastUpload, new Handler.Callback(){
                                        @Override
                                        public boolean handleMessage(Message msg) {
                                            // Barcode upload errors are only logged and do not
                                            // affect the inventory upload.
                                            if(msg != null && msg.obj != null && msg.obj instanceof SVError){
                                                SVError error = (SVError) msg.obj;
                                                ZYLog.log("Error uploading scanned barcodes: %s", error.toString());
                                            }
                                            return false;
                                        }
                                    });

                                    // Delete the reminder if we are uploading to pos.
                                    InventoryReminderManager.cancelInventoryReminderWithKey(activity, inventoryKey, true);

                                } else {
                                    // Reached when the request had no error but the response was
                                    // not a success status. The filled serviceError is reported
                                    // instead.
                                    Diagnostics.leaveBreadcrumb("Failed uploading file: %s", filePathOne);
                                    SubwayLog.e("Failed uploading file: %s", filePathOne);
                                    AuthorizationService authService = new AuthorizationService();
                                    authService.handleServiceError(activity, serviceError, activity.getString(R.string.upload_error), true);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Only a delivery inventory linked to an invoice sets a trigger. Any other inventory opens no
     * survey.
     */
    private void checkSurveys() {
        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        SurveyTrigger trigger = null;
        if(inventory.inventoryType() == InventoryType.Delivery && inventory.getInvoice() != null)
            trigger = SurveyTrigger.UploadLinkedDeliveryInventory;
        if(trigger != null)
        {
            Invoice invoice = inventory.getInvoice();
            String dcCode = invoice.getDcCode();
            // The survey screen opens only when the store has active surveys for the trigger. It
            // receives the survey keys and the invoice's DC code.
            String[] surveyKeys = SurveyManager.Companion.activeSurveyKeys(inventory.getStore(), trigger );
            if(surveyKeys.length > 0)
            {
                if(activity != null) {
                    Intent intent = new Intent(activity, SurveyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("surveyKeys", surveyKeys);
                    bundle.putString("dcCode", dcCode);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, Constants.SurveyActivityRequestCode);
                    activity.overridePendingTransition(R.anim.survey_fadein, R.anim.survey_fadeout);
                }
            }
        }
    }


    /**
     * Parses the response text as JSON and uses the nested "result" object when one exists. If
     * "result" is missing, getJSONObject throws and the outer object is used. Success needs status
     * 0 and statusMessage "Success". For example,
     * {"result":{"status":0,"statusMessage":"Success"}} gives true.
     * {"status":3,"statusMessage":"Busy"} gives false with a formatted message.
     */
    private boolean uploadStatusWithResponse(Object response, com.bridabex.inventoryapp.utilities.Error outErr) {
        JSONObject json = null;
        try {
            json = new JSONObject(String.valueOf(response));
            JSONObject jsonTwo = json.getJSONObject("result");
            if(jsonTwo != null)
            {
                json = jsonTwo;
            }
        } catch (JSONException e) {
        }

        String errorStr = null;
        if (json != null) { // a valid response json
            // A missing status reads as -1, which selects the invalid-status message.
            int status = json.optInt("status", -1);
            String statusMessage = json.optString("statusMessage");
            boolean success = false;
            if (status != -1 && statusMessage != null) {
                success = status == 0 && statusMessage.equals("Success");
                if (success) {
                    return true;
                }
                // invalid status response
                errorStr = String.format(activity.getString(R.string.service_failure_status_d_statusmessage_s_), status, statusMessage);
            } else {
                // no "status" field in the response
                errorStr = activity.getString(R.string.invalid_response_status_);
            }

        } else { // invalid response to parse as json
            errorStr = activity.getString(R.string.invalid_response_format_);
        }

        // On failure, the message is logged and copied into outErr with code -2000.
        if (outErr != null) { // fill error of appropriate information
            ZYLog.log(errorStr);
            outErr.fillError(-2000, errorStr);
        }

        return false;
    }

    private void showAlertDialog(Context context) {
        // The input is numeric and masked as a password. MasterAccessCodeHandler receives the
        // dialog's EditText when the user proceeds.
        UIAlertView.showAlertWithInput(activity,context.getString(R.string.verification_required),context.getString(R.string.enter_master_access_code),
                context.getString(R.string.master_access_code), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, context.getString(R.string.cancel), context.getString(R.string.proceed), null, new MasterAccessCodeHandler(this, context));
    }

    void authenticateFailureAlert(Context context, String message)
    {
        // The context must be an Activity because of the cast. Try Again calls checkVerification,
        // which shows the code dialog again while verification is still required.
        UIAlertView.showAlertWithTitle((Activity) context,context.getString(R.string.verification_failed),
                message, context.getString(R.string.cancel), context.getString(R.string.try_again), new Handler.Callback(){
                    @Override
                    public boolean handleMessage(Message msg) {
                        checkVerification(context);
                        return false;
                    }
                });
    }

    public String csvFileUrlActivityItemsWithInventoryExport(Context context, String filePath) {
        String path = null;
        ZYLog.log("Creating CSV file for activity");
        // Looks up the inventory by the export's id and has ReportCenter write a CSV of every
        // export product at filePath. It returns the written file's path.
        List<EntityExporter.InventoryExportLocation> locations = inventoryExport.header.locations;
        Inventory inventory = RealmService.getInstance().find("id", inventoryExport.inventoryId, Inventory.class);
        ReportCenter reportCenter = new ReportCenter();
        path = reportCenter.csvFileInfoWithInventory(context, inventory, inventoryExport.products, locations, inventoryExport.products.size(), filePath, true, 0).csvFilePath;

        return path;
    }

    public String xlsxFilePathActivityItemsWithInventoryExport(Context context, String filePath) {
        ZYLog.log("Creating XLSX file for activity");
        // Sorts locations before the export reads the sorted export locations for the XLSX
        // columns.
        LocationManager.sortedLocations();
        Inventory inventory = RealmService.getInstance().find("id", inventoryExport.inventoryId, Inventory.class);
        return new InventoryExportXlsx(filePath, inventory, inventoryExport.products, LocationManager.sortedExportLocations(), inventoryExport.products.size(), true).performExport().getFilePath();
    }

    /**
     * Holds the three issue lists that the warning callback receives through msg.obj.
     */
    public class ProductsWithUploadToPOSIssueResult {
        public List<EntityExporter.InventoryExportProduct> productsWithWarning;
        public List<EntityExporter.InventoryExportProduct> productsWithNullQuantity;
        public List<Product> productsWithCriticalNoQuantity;
    }

    private ProductsWithUploadToPOSIssueResult productsWithUploadToPOSIssue(Context context, EntityExporter.InventoryExport inventoryExport) {
        UploadToPOSActivity.ProductsWithUploadToPOSIssueResult result = new UploadToPOSActivity.ProductsWithUploadToPOSIssueResult();

        List<EntityExporter.InventoryExportProduct> productsWithWarning = new ArrayList<>();
        List<EntityExporter.InventoryExportProduct> productsWithNullQuantity = new ArrayList<>();
        List<Product> productsWithCriticalNoQuantity = new ArrayList<>();

        Inventory inventory = InventoryManager.getInventory(inventoryKey);
        // Null-quantity notices apply only to OnHand inventories whose account asks for them. The
        // critical-item check follows the inventory type's warnOnUploadCriticalItems feature.
        Boolean notifyUploadCriticalItems = (inventory.getTypeRawValue() == InventoryType.OnHand.getType());
        Boolean notifyUploadCritical = inventory.typeFeatures().warnOnUploadCriticalItems;
        Boolean notifyNull = notifyUploadCriticalItems && inventory.getStore().getAccount().isNotifyNullQuantityOnExport();
        HashMap<String, EntityExporter.InventoryExportProduct> inventoryProductsByKeys = new HashMap<>();
        for (EntityExporter.InventoryExportProduct inventoryProduct : inventoryExport.products) {
            Product product = RealmService.getInstance().find("id", inventoryProduct.productId, Product.class);
            boolean hasInventoryItems = inventoryProduct.hasInventoryItems;
            // Products without counted items are never added to the key map. The critical check
            // below therefore treats them as missing.
            if (!hasInventoryItems) {
                if (notifyNull) {
                    productsWithNullQuantity.add(inventoryProduct);
                }
                continue;
            }

            ConfigWarning configWarning = ProductManager.configWarningWithProduct(context, product, null);
            // Only red configuration warnings are collected. Other warning levels do not block the
            // direct upload.
            if(configWarning != ConfigWarning.None && configWarning.isRedWarning()) {
                productsWithWarning.add(inventoryProduct);
            }
            inventoryProductsByKeys.put(product.getKey(),inventoryProduct);

        }

        if (notifyUploadCritical)
            for (Product product : ProductManager.enabledProducts(inventory)) {
                // An enabled product is listed when it is a critical item enabled for on-hand
                // counts and has no counted entry in this export.
                boolean productShouldHaveBeenInCount = product.isInventoryCriticalItem() && product.isEnabledForOnHandInventory();
                if (productShouldHaveBeenInCount && !inventoryProductsByKeys.containsKey(product.getKey())) {
                    productsWithCriticalNoQuantity.add(product);
                }
            }
        result.productsWithWarning = productsWithWarning;
        result.productsWithNullQuantity = productsWithNullQuantity;
        result.productsWithCriticalNoQuantity = productsWithCriticalNoQuantity;
        return result;
    }

    /**
     * Skips the empty-inventory and issue checks, for use after the user accepts the warnings.
     */
    public void forceUpload() {
        performUpload();
    }

    /**
     * Returns one "false" per distribution center. For example, three centers give
     * {"false","false","false"}.
     */
    private String[] defaultValuesForDistCenters(List<DistCenter> distCenters){
        String [] result = new String[distCenters.size()];
        for(int i =0;i<distCenters.size();i++){
            result[i] = "false";
        }
        return result;
    }
}
