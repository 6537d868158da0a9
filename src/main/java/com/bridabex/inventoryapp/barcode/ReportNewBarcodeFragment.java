/*
 * Collects a report about a barcode that could not be matched, or could not be read at all, and
 * posts it to the inventory server. The report holds the barcode, the chosen product, the case
 * contents, the reporter name and a barcode photo plus a distributor label photo. onCreateView
 * reads the host activity's intent extras and builds the rows, onResume wires the row clicks and
 * calls refreshViews, and submitAction checks the inputs, builds a JSON body and hands it and the
 * image files to AddNewBarcodeService. Product choice, case contents and picked image locations
 * are static, so they outlive this instance until cleanup resets them on cancel or after a
 * successful submit.
 */
package com.bridabex.inventoryapp.barcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.CaseContents;
import com.bridabex.inventoryapp.ingredient.IngredientFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.services.AddNewBarcodeService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ImagePicker;
import com.bridabex.inventoryapp.utilities.JSONData;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.HeaderRow;
import com.bridabex.inventoryapp.widget.Row;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportNewBarcodeFragment extends BaseFragment {

    public boolean withdrawalMode;
    /**
     * Filled from the "barcode" extra and sent unchanged as the report's barcode; stays null when
     * the extra is absent.
     */
    public String barcodeNumber;
    /**
     * Filled from the "barcodeType" extra and sent unchanged; stays null when the extra is absent.
     */
    public String barcodeType;
    /**
     * Stays 0 unless an "inventoryKey" extra is supplied; used to look up the Inventory in Realm,
     * and when no Inventory matches, the inventory type is left out of the row and the report.
     */
    public int inventoryId;
    /**
     * Built in onActivityCreated in the order high, medium, low, so index i matches
     * imageQualityValues[i], maxDimensions[i] and popup button tag i.
     */
    public String[] imageQualityLevels;
    /**
     * Quality factor passed to the upload for the selected level, e.g. level 1 (medium) gives 0.8.
     */
    public Double[] imageQualityValues = new Double[] { 1.0, 0.8, 0.5 };
    /**
     * Maximum image dimension for the upload at the same index, e.g. level 1 gives 2000, level 2
     * gives 1200.
     */
    public Integer[] maxDimensions = new Integer[] { 3000, 2000, 1200 };
    /**
     * Must stay within 0..2 because it indexes both imageQualityValues and maxDimensions; only the
     * popup listener changes it after onCreateView sets it to 1.
     */
    public int imageQualityLevel;
    public IPhoneStylePopupWindow popupWindow;
    public Row barcodeNumberRow;
    public Row barcodeTypeRow;
    public Row productRow;
    public Row unitOfMeasureRow;
    public Row userNameRow;
    public Row inventoryTypeRow;
    public Row imageQualityRow;
    public HeaderRow barCodeReportHeader;
    public HeaderRow headerRowBarcodeImage;
    public ImageView barcodeImage;
    public ImageView distribuitorLabelImage;
    public int productId;
    /**
     * Static so the choice persists across fragment instances; while it is None, submitAction
     * refuses to send.
     */
    public static SIEntityManager.SIProductSelectionType productSelectionType = SIEntityManager.SIProductSelectionType.SIProductSelectionTypeNone;
    /**
     * Set only for a new product typed by the user; also handed to the product list so the typed
     * text can be shown there again.
     */
    public static String customProductDescription;
    /**
     * Created on demand by showContentsView, and the same object is given to CaseContentsFragment,
     * so edits made through that screen show up here; replaced from the product when an existing
     * product is selected.
     */
    public static CaseContents caseContents;
    public Context context;
    /**
     * Location of a picked barcode photo; at submit it takes precedence over uri.
     */
    public static Uri barcodeImageLocation;
    /**
     * Location of the picked distributor label photo; submit is blocked without it unless the RFID
     * barcode scanner is in use.
     */
    public static Uri distribuitorImageLocation;
    public View rootView;
    public LinearLayout containerReportNewBarcodeFragment;
    public ImagePicker imagePicker;
    /**
     * Host activity, set in onAttach and cleared in onDetach; used for strings, the fragment
     * manager, the intent extras and finishing the screen.
     */
    public FragmentActivity callback;
    /**
     * True only when the extras carry fromCantScanBarcode=true and a barcodeReportType equal to
     * "unreadable", ignoring case; it stops refreshViews from overwriting the rows set up for that
     * mode.
     */
    public boolean isUnreadableBarcode = false;
    /**
     * File URI built from the "originalImageLocation" extra; created only while null, so a
     * retained instance keeps it across view rebuilds, and it is the fallback barcode image at
     * submit.
     */
    public Uri uri;
    public LinearLayout parentView;

    // Lifecycle

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        this.callback = (FragmentActivity)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because the instance is retained, plain and static fields survive a configuration change
        // while the views are rebuilt by onCreateView.
        super.onCreate(savedInstanceState);
        // Allow fragment to retain its instance on configuration change events
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Labels are built here, after onCreateView has already run, so they are only read later
        // by the popup listener.
        this.imageQualityLevels = new String[] { getString(R.string.high), getString(R.string.medium), getString(R.string.low) };
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Diagnostics.leaveBreadcrumb("ReportNewBarcodeFragment");

        // The host activity doubles as the Context for Realm lookups, image decoding and file
        // copies.
        this.context = this.callback;
        this.imagePicker = new ImagePicker();

        this.rootView = inflater.inflate(R.layout.report_new_barcode_main_layout, container, false);

        containerReportNewBarcodeFragment = (LinearLayout) rootView.findViewById(R.id.containerReportNewBarcodeFragment);

        this.barCodeReportHeader = (HeaderRow)rootView.findViewById(R.id.barCodeReportHeader);
        this.productRow = (Row)rootView.findViewById(com.bridabex.GoVentory.R.id.productRow);
        this.unitOfMeasureRow = (Row)rootView.findViewById(R.id.contentsRow);
        this.userNameRow = (Row)rootView.findViewById(R.id.reportedByRow);
        this.inventoryTypeRow = (Row)rootView.findViewById(R.id.inventoryTypeRow);
        this.imageQualityRow = (Row)rootView.findViewById(R.id.imageQualityRow);
        this.headerRowBarcodeImage = (HeaderRow)rootView.findViewById(R.id.headerRowBarcodeImage);
        this.barcodeNumberRow = (Row)rootView.findViewById(R.id.barcodeNumberRow);
        this.barcodeTypeRow = (Row)rootView.findViewById(R.id.barcodeTypeRow);
        this.barcodeImage = (ImageView)rootView.findViewById(R.id.barcodePicture);
        this.distribuitorLabelImage = (ImageView)rootView.findViewById(R.id.distribuitorLabelPicture);

        containerReportNewBarcodeFragment.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        this.barCodeReportHeader.setText(getActivity().getString(R.string.report_new_barcode), R.color.black);
        this.barCodeReportHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey_2));

        this.headerRowBarcodeImage.setText(getActivity().getString(R.string.barcode_image), R.color.black);
        this.headerRowBarcodeImage.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey_2));

        // Extras come from the host activity's intent, not from fragment arguments.
        Bundle extras = this.callback.getIntent().getExtras();
        String inventoryKey = null;

        if (extras != null){
            if(extras.getString("inventoryKey") != null){
                inventoryKey = extras.getString("inventoryKey");
            }
            if(extras.containsKey("fromCantScanBarcode") && extras.getBoolean("fromCantScanBarcode")){
                // When fromCantScanBarcode is true, barcodeReportType must be present, since its
                // value is dereferenced with no null check.
                if(extras.getString("barcodeReportType").equalsIgnoreCase("unreadable")){
                    this.isUnreadableBarcode = true;
                    this.barCodeReportHeader.setText(getActivity().getString(R.string.report_unreadable_barcode), R.color.black);
                    this.barCodeReportHeader.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey_2));

                    this.headerRowBarcodeImage.setText(getActivity().getString(R.string.barcode_image), R.color.black);
                    this.headerRowBarcodeImage.setBackgroundColor(getActivity().getResources().getColor(R.color.light_grey_2));

                    // In unreadable mode the reporter defaults to the device name; refreshViews
                    // leaves this row alone in that mode.
                    this.userNameRow.setText(Utilities.getUtilities().getDeviceName());

                    this.barcodeNumberRow.setText(getActivity().getString(R.string.unreadable));
                    this.barcodeTypeRow.setText(getActivity().getString(R.string.unreadable));
                }

            }
            // Read even in unreadable mode, so the JSON carries whatever "barcode" extra exists
            // while the rows keep showing the unreadable label.
            this.barcodeNumber = extras.getString("barcode");
            this.barcodeType = extras.getString("barcodeType");

            String originalImageLocation = extras.getString("originalImageLocation");
            if(originalImageLocation != null){
                // Keeps an existing uri so a rebuilt view shows the same image without building it
                // again.
                if(uri == null){
                    uri = Uri.fromFile(new File(originalImageLocation));
                }
                // Shows the original image right away; refreshViews replaces it only once a photo
                // is picked and decodes.
                this.barcodeImage.setImageURI(uri);
            }
        }
        if(inventoryKey != null){
            this.inventoryId = InventoryManager.getInventory(inventoryKey).getId();
        }
        this.imageQualityRow.setTextColor(Brand.shared().color.labelText);
        // Medium: submits at quality 0.8 with a 2000 maximum dimension unless the user picks
        // another level.
        this.imageQualityLevel = 1; // default = medium

        // A new popup is built with each view creation, and its buttons are added by
        // initPopupWindow.
        this.popupWindow = new IPhoneStylePopupWindow(this.callback, true, true);
        this.initPopupWindow(this.popupWindow);

        this.parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);

        this.initActionBar(this.callback, this.parentView);
        return rootView;
    }

    // Button Actions

    private void showContentsView() {
        // Opens the case contents editor in main_frame; the back-stack entry brings this fragment
        // back, and onResume then refreshes the contents row.
        CaseContentsFragment fragment = new CaseContentsFragment();
        if (caseContents == null) {
            caseContents = new CaseContents();
        }
        // Hands over the reference rather than a copy, which is how the editor's changes reach
        // submitAction.
        CaseContentsFragment.caseContents = caseContents;
        FragmentManager fm = this.callback.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main_frame, fragment, null);
        ft.addToBackStack(null); // so the user can navigate back
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved, at the cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void showProductSelectionList() {
        // Opens the product list in selection mode; the choice is expected back through
        // setSelectedProduct, whose static fields survive this fragment's view being replaced.
        IngredientFragment fragment = new IngredientFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("selectProductMode", true);
        if(customProductDescription != null){
            bundle.putString("customProductDescription", customProductDescription);
        }
        fragment.setArguments(bundle);

        FragmentManager fm = this.callback.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.main_frame, fragment, null);
        ft.addToBackStack(null); // so the user can navigate back
        ft.commitAllowingStateLoss();
    }

    private void showPopupWindow() {
        // Show popup at the bottom of the screen
        this.rootView.post(new Runnable() {
            public void run() {
                ReportNewBarcodeFragment.this.popupWindow.showAtLocation(ReportNewBarcodeFragment.this.rootView, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    /**
     * Resets all static report state so the next report starts empty; it runs on cancel and after
     * a successful submit, but not after a failed one, so a retry keeps the inputs.
     */
    private void cleanup() {
        this.imagePicker.cleanup();
        barcodeImageLocation = null;
        distribuitorImageLocation = null;
        caseContents = null;
        customProductDescription = null;
        this.productId = 0;
        productSelectionType = SIEntityManager.SIProductSelectionType.SIProductSelectionTypeNone;
    }

    @Override
    public void initActionBar(Context context, LinearLayout parentView) {
        super.initActionBar(context, parentView);

        // Cancel throws away the report state, hides the keyboard and closes the host activity.
        this.actionBar.setLeftButton(getString(R.string.cancel), view -> {
            ReportNewBarcodeFragment.this.cleanup();
            Utilities.dismissKeyboard(ReportNewBarcodeFragment.this.callback, view);
            ReportNewBarcodeFragment.this.callback.finish();
        });

        this.actionBar.setRightButton(getString(R.string.submit), view -> submitAction());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attach controller events
        this.imageQualityRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
        this.productRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProductSelectionList();
            }
        });

        this.unitOfMeasureRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContentsView();
            }
        });

        this.barcodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeBarcodeImageAction();
            }
        });

        this.distribuitorLabelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeDistributorImageAction();
            }
        });

        // Each edit of the reporter name is saved to user defaults, which refreshViews reads back
        // for the row.
        this.userNameRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setUserName(ReportNewBarcodeFragment.this.context, text);
            }
        });

        // Call view refresh to make sure the barcode UI is correctly displayed
        this.refreshViews();
    }

    private void takeBarcodeImageAction() {
        // The picker delivers its result through handleResult; only the first Uri is used, so an
        // empty list would throw here.
        this.imagePicker.takeOrSelectImageWithViewController(this.callback, this.rootView, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                List<Uri> uris = (List<Uri>)msg.obj;
                barcodeImageLocation = uris.get(0);
                refreshViews();
                return false;
            }
        });
    }

    private void takeDistributorImageAction() {
        // Same flow as the barcode photo, but stores the location used for the distributor label.
        this.imagePicker.takeOrSelectImageWithViewController(this.callback, this.rootView, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                List<Uri> uris = (List<Uri>)msg.obj;
                distribuitorImageLocation = uris.get(0);
                refreshViews();
                return false;
            }
        });

    }

    private void submitAction() {
        // Close the keyboard and perform the submit action
        Utilities.dismissKeyboard(this.callback, this.rootView);
        // May be null when inventoryId matches nothing; inventoryType is then left out of the
        // report.
        Inventory inventory = RealmService.getInstance().find("id", this.inventoryId, Inventory.class);

        File barcodeImageFile = null;
        // A picked photo wins over the original image from the extras; either way it is copied to
        // the same fixed file name in the app's external files directory, overwriting the previous
        // copy.
        if(barcodeImageLocation != null){
            barcodeImageFile = new File(context.getExternalFilesDir(null), "barcodeImageLocation");
            Utilities.getUtilities().contentURiToFile(context, barcodeImageLocation, barcodeImageFile);
        }else if(uri != null){
            barcodeImageFile = new File(context.getExternalFilesDir(null), "barcodeImageLocation");
            Utilities.getUtilities().contentURiToFile(context, uri, barcodeImageFile);
        }

        File distribuitorImageFile = null;
        // The distributor photo is copied the same way; without one, submission stops with an
        // alert unless the RFID barcode scanner is in use, in which case the file stays null.
        if(distribuitorImageLocation != null){
            distribuitorImageFile = new File(context.getExternalFilesDir(null), "distributorImageLocation");
            Utilities.getUtilities().contentURiToFile(context, distribuitorImageLocation, distribuitorImageFile);
        }else{
            if(!UtilsKt.useRFIDBarcodeScanner()) {
                UIAlertView.showAlertWithTitle(this.callback, this.callback.getString(R.string.distributor_label_required),
                        this.callback.getString(R.string.you_must_submit_an_image_of_the_distributor_label));
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            Store store = StoreManager.currentStore();
            // Looked up for every selection type, but only dereferenced in the existing-product
            // case.
            Product product = RealmService.getInstance().find("id", this.productId, Product.class);

            // storeKey is the current store's number, so a current store must exist or this line
            // throws.
            jsonObject.put("storeKey", store.getNumber());
            if(inventory!=null){
                jsonObject.put("inventoryType", InventoryManager.inventoryTitle(inventory));
            }
            jsonObject.put("deviceName", Utilities.getUtilities().getDeviceName());

            jsonObject.put("userName", this.userNameRow.getText());
            jsonObject.put("barcode", this.barcodeNumber);
            jsonObject.put("barcodeType", this.barcodeType);

            // The None case returns before any network call; the image files above have already
            // been copied by then.
            switch(productSelectionType){
                case SIProductSelectionTypeNone:
                    UIAlertView.showAlertWithTitle(this.callback, this.callback.getString(R.string.product_required),
                            this.callback.getString(R.string.you_must_select_a_product_or_enter_a_new_product_name_etc));
                    return;
                case SIProductSelectionTypeExistingProduct:
                    jsonObject.put("isNewProduct", false);
                    jsonObject.put("productKey", product.getKey());
                    jsonObject.put("productName", product.getName());
                    jsonObject.put("inventoryItemId", product.getInventoryItemId());
                    break;

                case SIProductSelectionTypeNewWithDescription:
                    jsonObject.put("isNewProduct", true);
                    jsonObject.put("productName", customProductDescription);
                    break;

                // An unknown product is sent as an existing product whose name is the localized
                // "unknown" text.
                case SIProductSelectionTypeUnknown:
                    // I don't know
                    jsonObject.put("isNewProduct", false);
                    jsonObject.put("productName", getString(R.string.unknown));
                    break;
            }
            // Case Contents
            if(caseContents !=null){
                jsonObject.put("packsPerCase", JSONData.decimalNumber(caseContents.getPacksPerCase()));
                jsonObject.put("packTypeDescription", JSONData.string(caseContents.getPackTypeDescription()));
                jsonObject.put("packSize", JSONData.decimalNumber(caseContents.getPackSize()));
                jsonObject.put("packUOMDescription", JSONData.string(caseContents.getPackUOMDescription()));
                jsonObject.put("contents", caseContents.contentsDescription(this.context));
            }
        }
        catch (JSONException e) {
            SubwayLog.e("ReportNewBarcodeFragment: Unable to put data into JSONObject");
        }

        // Shown before the upload and hidden first thing in the completion handler, whatever the
        // outcome.
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", this.callback.getString(R.string.submitting_report));
        SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        String endPoint = client.getBaseUrl();
        // Quality and maximum size come from the selected level, e.g. level 2 sends 0.5 and 1200.
        AddNewBarcodeService.postNewBarcode(this.context, endPoint,
                jsonObject.toString(), barcodeImageFile, null, distribuitorImageFile,
                this.imageQualityValues[this.imageQualityLevel], this.maxDimensions[this.imageQualityLevel],
                new RestServiceClient.CompletionHandler() {

                    @Override
                    public void callback(Object contents, Object errorObject) {
                        ProgressDialogManager.getInstance().hide();
                        // A null errorObject means the request completed; the body must still
                        // report isSuccess=true, and a missing flag reads as false.
                        if(errorObject == null) {
                            String response = (String)contents;
                            JSONObject object = JSONHelper.objectFromJSONString(response);
                            boolean isSuccess = object.optBoolean("isSuccess");
                            if (isSuccess) {
                                UIAlertView.showAlertWithTitle(ReportNewBarcodeFragment.this.callback,
                                        ReportNewBarcodeFragment.this.callback.getString(R.string.report_submitted),
                                        ReportNewBarcodeFragment.this.callback.getString(R.string.the_new_barcode_report_has_been_submitted),
                                        ReportNewBarcodeFragment.this.callback.getString(R.string.ok), null, new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(Message msg) {
                                                // State is cleared and the screen closed only after
                                                // the user taps OK on the success alert.
                                                cleanup();
                                                ReportNewBarcodeFragment.this.callback.finish();
                                                return false;
                                            }
                                        }, null);

                            } else {
                                // Missing fields fall back to "" and 0 before being formatted,
                                // message then code, into the failure text.
                                String responseMessage = object.optString("responseMessage");
                                int responseCode = object.optInt("responseCode");
                                String errorMessage = String.format(ReportNewBarcodeFragment.this.callback.getString(R.string
                                        .the_new_barcode_report_failed_due_to_the_following_issue_s_d_), responseMessage, responseCode);
                                UIAlertView.showAlertWithTitle(ReportNewBarcodeFragment.this.callback, ReportNewBarcodeFragment.this.callback.getString(R.string.report_not_submitted), errorMessage);
                            }
                        } else {
                            SubwayLog.e("Failed reportNewBarcode: %s", errorObject);
                            // Transport failures arrive as the app's Error type, whose description
                            // and code fill the network error text.
                            com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error)errorObject;
                            String errorMessage = String.format(ReportNewBarcodeFragment.this.callback.getString(R.string
                                    .the_new_barcode_report_failed_due_to_the_following_server_network_error_s_d_), error.description, error.code);
                            UIAlertView.showAlertWithTitle(ReportNewBarcodeFragment.this.callback, ReportNewBarcodeFragment.this.callback.getString(R.string.server_network_error), errorMessage);
                        }
                    }
                });
    }

    // RefreshViews

    public void refreshViews() {
        // Reload the modal properties into the view controller
        Inventory inventory = RealmService.getInstance().find("id", this.inventoryId, Inventory.class);
        // In unreadable mode the barcode and user rows keep the values set in onCreateView.
        if(!this.isUnreadableBarcode){
            this.barcodeNumberRow.setText(this.barcodeNumber);
            this.barcodeTypeRow.setText(this.barcodeType);
            String savedUserName = UserDefaultsHelper.getInstance().userName();
            this.userNameRow.setText(savedUserName);
        }
            // The product row always reflects the current static selection, via productLabelText.
            this.productRow.setText(this.productLabelText());
            if(inventory != null){
                this.inventoryTypeRow.setText(InventoryManager.inventoryTitle(inventory));
            }
            // Shows the contents description, or the "_unknown_" text when no contents exist yet.
            this.unitOfMeasureRow.setText(caseContents!=null?caseContents.contentsDescription(this.context): this.callback.getString(R.string._unknown_));

            if (ReportNewBarcodeFragment.barcodeImageLocation != null) {
                // Decodes a small thumbnail of about 60 by 61 pixels; if decoding returns null,
                // the previous image stays.
                Bitmap thumbnail = Utilities.getUtilities().decodeSampledBitmapFromUri(this.context, ReportNewBarcodeFragment.barcodeImageLocation, 60, 61);
                if(thumbnail != null) {
                    this.barcodeImage.setImageBitmap(thumbnail);
                }
            }

            // Same thumbnail step for the distributor label photo.
            if(ReportNewBarcodeFragment.distribuitorImageLocation != null){
                Bitmap thumbnail = Utilities.getUtilities().decodeSampledBitmapFromUri(this.context, ReportNewBarcodeFragment.distribuitorImageLocation, 60, 61);
                if(thumbnail != null) {
                    this.distribuitorLabelImage.setImageBitmap(thumbnail);
                }
            }
    }

    /**
     * Records the product chosen in the list; the description and productId are cleared first so
     * no earlier selection leaks into the new one.
     */
    public void setSelectedProduct(SIEntityManager.SIProductSelectionType type, Object selectedProduct) {
        productSelectionType = type;
        customProductDescription = null;
        this.productId = 0;
        if (type == SIEntityManager.SIProductSelectionType.SIProductSelectionTypeExistingProduct) {//Existing item
            Product existingProduct = (Product)selectedProduct;
            this.productId = existingProduct.getId();
            // Selecting an existing product replaces caseContents with that product's contents,
            // dropping any contents entered by hand.
            caseContents = ProductManager.caseContentsFromProduct(existingProduct);
        }
        else if (type == SIEntityManager.SIProductSelectionType.SIProductSelectionTypeNewWithDescription) { //New item
            // A new product keeps any caseContents already entered; None and Unknown only change
            // the type.
            customProductDescription = (String)selectedProduct;
        }
    }

    /**
     * Builds the product row text from the static selection; the existing-product case needs
     * productId to match a Realm Product, since its name is read with no null check.
     */
    private String productLabelText() {
        String label = "";

        Product product = RealmService.getInstance().find("id", this.productId, Product.class);
        switch(productSelectionType) {
            case SIProductSelectionTypeNone:
                label = this.getString(R.string._select_);
                break;

            case SIProductSelectionTypeExistingProduct:
                label = product.getName();
                break;

            case SIProductSelectionTypeNewWithDescription:
                label = customProductDescription;
                break;

            default:
                label = this.getString(R.string.i_don_t_know);
                break;
        }
        return label;
    }

    private void initPopupWindow(IPhoneStylePopupWindow window) {
        // Each button's tag is the quality level it selects (0 high, 1 medium, 2 low); a tag of -1
        // leaves the level and row unchanged.
        IPhoneStylePopupWindow.OnItemClickListener listener = new IPhoneStylePopupWindow.OnItemClickListener(){
            @Override
            public void itemClick(View view) {
                int tag = (Integer)view.getTag();
                if(tag != -1) {
                    imageQualityLevel = tag;
                    imageQualityRow.setText(imageQualityLevels[imageQualityLevel]);
                }
            }
        };

        // Button order matches the tag values, so the tags must stay aligned with
        // imageQualityLevels and the value arrays.
        window.setTitle(this.callback.getString(R.string.select_image_quality), R.color.light_grey);
        window.addCancelButton(this.callback.getString(R.string.cancel), listener);
        window.addButton(this.callback.getString(R.string.high_quality), listener, 0);
        window.addButton(this.callback.getString(R.string.medium_quality), listener, 1);
        window.addButton(this.callback.getString(R.string.low_quality), listener, 2);
    }

    /**
     * No onActivityResult override exists here, so picker results reach imagePicker, and in turn
     * the image callbacks, only through this method.
     */
    public void handleResult( int requestCode, int resultCode, Intent data) {
        this.imagePicker.handleActivityResult(this.getActivity(), requestCode, resultCode, data);
    }
}
