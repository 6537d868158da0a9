/*
 * Runs the product and service complaint flow inside one activity that holds all the shared form
 * state. After the login callback, setUpComplaint seeds complaintModelMap from intent extras, the
 * current store, stored contact details and an optional inventory record. It then loads the page
 * configuration, from cached JSON or from the service, and picks the first page. Fragments swapped
 * into one container read and write the public fields, and loadNextFragment, loadPage and
 * loadNextFunction route between pages by key. Barcode results arriving in onActivityResult are
 * validated per region to choose the next page, and submission posts the map plus attachments to
 * one of two endpoints.
 */
package com.bridabex.inventoryapp.qnet;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.barcode.BarcodeScanningPurpose;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.extensions.DateExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.permissions.PermissionCallback;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.permissions.SnackBarCallback;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicAttachmentList;
import com.bridabex.inventoryapp.qnet.fragments.QNetBasicBarcodeFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetBasicFragment;
import com.bridabex.inventoryapp.qnet.fragments.basic.QNetBasicInvoiceFragment;
import com.bridabex.inventoryapp.qnet.fragments.basic.QnetBasicComplaintListingFragment;
import com.bridabex.inventoryapp.qnet.fragments.basic.QnetBasicListOfProductsFragment;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataItem;
import com.bridabex.inventoryapp.qnet.model.BasicQNetDataStringItem;
import com.bridabex.inventoryapp.qnet.model.ComplaintIPCAResponseModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.ComplaintValidationType;
import com.bridabex.inventoryapp.qnet.model.DateField;
import com.bridabex.inventoryapp.qnet.model.EipcDistributor;
import com.bridabex.inventoryapp.qnet.model.GtinValidityModel;
import com.bridabex.inventoryapp.qnet.model.IpcaDistributor;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;
import com.bridabex.inventoryapp.qnet.model.IsNgsResponse;
import com.bridabex.inventoryapp.qnet.model.ProductUnitOfMeasure;
import com.bridabex.inventoryapp.qnet.model.ProductValidityModel;
import com.bridabex.inventoryapp.qnet.model.QNetTokenResponse;
import com.bridabex.inventoryapp.qnet.model.RequiredRules;
import com.bridabex.inventoryapp.qnet.model.basic.Page;
import com.bridabex.inventoryapp.qnet.model.basic.QNetBaseConfiguration;
import com.bridabex.inventoryapp.qnet.model.basic.RequiredNoteModel;
import com.bridabex.inventoryapp.qnet.model.basic.TryGetSuffixModel;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.DateTimeUtils;
import com.bridabex.inventoryapp.utilities.ImagePicker;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the CombinedUpdateDelegate so the combined update manager can report back to this
 * screen. Only the store configuration hooks and the progress dialog hooks do work here;
 * progressText and beginCombinedUpdatesWithStore are left empty. Most other state lives in public
 * fields that the complaint fragments reach through their host activity, so renaming or retyping a
 * field affects those fragments too.
 */
public class QNetBasicActivity extends BaseFragmentActivity implements CombinedUpdateDelegate {

    /**
     * Category type ids written under "categorytypeid". setStoreInfo puts 1 by default, and the
     * "submit_service_complaint" action replaces it with QNET_SERVICE_COMPLAINT.
     * createComplaintBasic reads the value back to pick the product or service success message.
     */
    public static final int QNET_PRODUCT_COMPLAINT = 1;
    public static final int QNET_SERVICE_COMPLAINT = 2;

    public static final String QNET_FRAGMENT = "QNET_FRAGMENT";
    /**
     * Fragment tags passed to replace, so a fragment already in the container can be found by tag.
     */
    public static final String QNET_INVOICE = "QNET_INVOICE";
    public static final String QNET_PRODUCT_LIST = "QNET_PRODUCT_LIST";
    public static final String QNET_COMPLAINT_LISTING = "QNET_COMPLAINT_LISTING";
    public static final String QNET_BARCODE_FRAGMENT = "QNET_BARCODE_FRAGMENT";

    /**
     * Intent extra keys read in setUpComplaint; every boolean extra has a default there, so a
     * caller may omit any of them.
     */
    public static final String ARG_INVENTORY_KEY = "INVENTORY_KEY";
    public static final String ARG_PRODUCT_SPC_SUFFIX = null;
    public static final String ARG_PRODUCT_NAME = "PRODUCT_NAME";
    public static final String ARG_PRODUCT_SPC = "PRODUCT_SPC";
    public static final String ARG_DEFAULT_DC_IPC = "ARG_DEFAULT_DC_IPC";
    public static final String ARG_FROM_DELIVERY = "FROM_DELIVERY";
    public static final String PASSED_MODEL_MAP = "PASSED_MODEL_MAP";
    public static final String PASSED_ATTACHEMENTS = "PASSED_ATTACHEMENTS";
    public static final String SAVED_COMPLAINT = "SAVED_COMPLAINT";
    public static final String OVERRIDE_STORE_INFO = "OVERRIDE_STORE_INFO";
    public static final String INVOICE_ORIGIN = "INVOICE_ORIGIN";
    public static final String VALID_IPCA_PRODUCT = "VALID_IPCA_PRODUCT";
    public static final String IS_NGS = "IS_NGS";
    public static final String PRE_VALIDATED_SUFFIX = "PRE_VALIDATED_SUFFIX";
    /**
     * Request code for the complaint list activity; an OK result from that list closes this
     * activity as well, which onActivityResult handles.
     */
    public static final int QNET_FORM_REQUEST_CODE = 1001;
    public static final int QNET_CLOSE_COMPLAINT_LIST = 1100;

    /**
     * Regions chosen from the stored numeric user region in setUpComplaint. NONE remains when no
     * region is stored, the value cannot be parsed, or it matches none of the handled numbers;
     * createComplaint treats NONE like IPC.
     */
    public enum regions {NONE, IPC, EIPC, IPCA, MENA, SFSG}

    public FragmentActivity callback;

    /**
     * The complaint form itself, keyed by the field names the service expects. setUpComplaint,
     * setStoreInfo, fillAlternateContactInfo, scan results and the fragments all write here, and
     * the create methods send it. Back navigation clears all of it or part of it, depending on
     * which page is reached.
     */
    public ComplaintModel complaintModel = new ComplaintModel();
    public Store currentStore;
    public UserDefaultsHelper helper;
    public QNetBaseConfiguration baseConfiguration;
    public List<Page> pageListModel;
    public Page currentPageModel;
    public boolean skipSpc = false;
    public List<String> qNetIpcDistributors = new ArrayList<>();
    public List<IpcaDistributor> ipcaDistributors = new ArrayList<>();
    public List<EipcDistributor> eipcDistributors = new ArrayList<>();
    public Map<String, Object> complaintModelMap = new HashMap<>();
    /**
     * Filled by createComplaint with indexed question keys such as "ComplaintQuestions[0].Id";
     * entries are overwritten by index on a later call.
     */
    public Map<String, Object> questionsMap = new HashMap<>();
    public final Map<String, RequestBody> filesMap = new HashMap<>();
    /**
     * Holds exactly two lists, keyed by picture and distributor, created in setUpComplaint.
     * addAttachments, getAttachments, getAttachmentSize and the reset paths all look these keys up
     * without a null check, so setUpComplaint must have run first.
     */
    public Dictionary<AttachmentType, List<File>> dicAttachments = new Hashtable<>();
    public boolean oldInventories = false;
    /**
     * Running number used in attachment file names ("attachment_N.jpg"), so each copied image gets
     * a distinct name. It also advances for attachments restored from a saved complaint, which
     * keeps new files from reusing those names.
     */
    public int pictureCounter = 0;
    public ImagePicker imagePicker;
    public List<Inventory> inventories;
    public Inventory inventory;

    public DateField activeDateField = null;
    /**
     * Chooses what onCameraPermissionGranted opens: false opens the barcode scanner, true opens
     * the camera picker. requestCameraPermission clears it and the attachment picker variant sets
     * it.
     */
    public boolean isPhotoOrBarcode;
    public List<ProductUnitOfMeasure> uoms = new ArrayList<>();
    /**
     * Set once in setUpComplaint and read by nearly every routing decision, and by the choice of
     * plain or "u"-prefixed map keys for IPCA.
     */
    public regions currentRegion = regions.NONE;
    public List<ComplaintType> complaintTypes = new ArrayList<>();
    public List<ComplaintQuestionModel> complaintQuestions = new ArrayList<>();
    public ArrayList<IpcaUser> ipcaUsers = new ArrayList<>();
    public String complaintStatus = "1";
    public InventoryType inventoryType;
    public InventoryTypeFeatures features;
    public String ipcDefaultDcName = "";
    public int caseId = 0;
    public ArrayList<RequiredRules> requiredRules;
    public ArrayList<String> requiredDates;
    /**
     * True once the product came from a barcode scan; the scan result paths set it before routing
     * to the next page.
     */
    public boolean barcodeOrigin = false;
    public boolean fromDelivery;
    /**
     * Set from the INVOICE_ORIGIN extra. It changes the first page, the "qnet_deliveries" route
     * and the whole branch taken for a scan result.
     */
    public boolean invoiceOrigin = false;
    public boolean isValidIpcaProduct = false;
    public boolean overrideStoreInfo = true;
    public WithdrawalManager withdrawalManager;
    public boolean savedComplaint = false;
    public ArrayList<BasicQNetDataItem> configComplaintTypesFilter;
    public ArrayList<BasicQNetDataItem> configComplaintStatusFilter;
    public ArrayList<BasicQNetDataStringItem> configComplaintStrings;
    public ArrayList<BasicQNetDataStringItem> configCreateComplaintTypes;
    public List<complaintListEntity> complaintList;
    public boolean isNGS = false;
    /**
     * When set from the extra, the first page is the SPC page, and pressing back on the invoice
     * list finishes the activity instead of popping.
     */
    public boolean preValidatedSuffix = false;
    public String productNumber = "";
    /**
     * Created in setUpComplaint; onPause turns its allowStoreConfigUpdate flag off again.
     */
    public CombinedUpdateManager combinedUpdateManager;

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        // Fields that other methods need whatever happens next (picker, store, helper, withdrawal
        // manager) are set before the network check, so they exist even when the flow stops early.
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_qnet_main );

        imagePicker = new ImagePicker ( );
        currentStore = StoreManager.currentStore ( );

        helper = UserDefaultsHelper.getInstance ( );
        withdrawalManager = new WithdrawalManager ( );

        // Without a connection, a dialog is shown and setUpComplaint never runs, so no fragment is
        // loaded and the attachment lists are never created.
        if ( ! isNetworkAvailable ( this ) ) {
            showQnetDialog ( getString ( R.string.no_internet_connection ) );
            return;
        }

        // The QNet login stores the user's region, which the rest reads: it waits for the login's
        // answer (given at once when a token is already stored).
        new QNetClient ( this ).setupServiceTokenAsync ( false, new Callback<QNetTokenResponse> ( ) {
            // Both the success and failure callbacks continue the same way, so a failed login
            // still opens the flow; if no region was stored, setUpComplaint then runs with NONE.
            @Override
            public void onResponse ( Call<QNetTokenResponse> call, Response<QNetTokenResponse> response ) {
                setUpComplaint ( );
            }

            @Override
            public void onFailure ( Call<QNetTokenResponse> call, Throwable t ) {
                setUpComplaint ( );
            }
        } );
    }

    /**
     * Reads the launch extras, resolves the region, fills the form map and chooses the first page.
     * The region must be resolved before the product, invoice and delivery keys are written,
     * because IPCA uses separate "u"-prefixed keys, and before fillAlternateContactInfo and
     * setStoreInfo, which both check for SFSG.
     */
    private void setUpComplaint ( ) {
        String spcSuffix = "";
        String productName = null;
        String productSpc = null;
        String inventoryKey = null;

        // With no extras, every local stays at its initial value (spcSuffix "" and the rest null),
        // so the first-page choice falls through to the options or complaint listing page.
        Bundle b = getIntent ( ).getExtras ( );
        if ( b != null ) {
            productName = b.getString ( ARG_PRODUCT_NAME, "" );
            productSpc = b.getString ( ARG_PRODUCT_SPC, "" );
            spcSuffix = b.getString ( ARG_PRODUCT_SPC_SUFFIX, "" );
            inventoryKey = b.getString ( ARG_INVENTORY_KEY, "" );
            fromDelivery = b.getBoolean ( ARG_FROM_DELIVERY, false );
            savedComplaint = b.getBoolean ( SAVED_COMPLAINT, false );
            overrideStoreInfo = b.getBoolean ( OVERRIDE_STORE_INFO, true );
            invoiceOrigin = b.getBoolean ( INVOICE_ORIGIN, false );
            isValidIpcaProduct = b.getBoolean ( VALID_IPCA_PRODUCT, false );
            isNGS = b.getBoolean ( IS_NGS, false );
            preValidatedSuffix = b.getBoolean ( PRE_VALIDATED_SUFFIX, false );
            productNumber = b.getString ( ARG_PRODUCT_NUMBER, "" );
            ipcDefaultDcName = b.getString ( ARG_DEFAULT_DC_IPC, "" );
        }

        // The stored region string is parsed and compared against fixed numbers: "1" gives IPC,
        // "2" EIPC, "3" IPCA, "5" MENA and "6" SFSG. "4" matches nothing and keeps NONE; a
        // non-numeric value is only logged and also keeps NONE.
        if ( helper != null && helper.QNetUserRegion ( ) != null ) {
            try {
                if ( Integer.parseInt ( helper.QNetUserRegion ( ) ) == 1 ) {
                    currentRegion = regions.IPC;
                } else if ( Integer.parseInt ( helper.QNetUserRegion ( ) ) == 2 ) {
                    currentRegion = regions.EIPC;
                } else if ( Integer.parseInt ( helper.QNetUserRegion ( ) ) == 3 ) {
                    currentRegion = regions.IPCA;
                } else if ( Integer.parseInt ( helper.QNetUserRegion ( ) ) == 5 ) {
                    currentRegion = regions.MENA;
                } else if ( Integer.parseInt ( helper.QNetUserRegion ( ) ) == 6 ) {
                    currentRegion = regions.SFSG;
                }
            } catch ( NumberFormatException ex ) {
                ZYLog.log ( "Unable to parse QNetUserRegion - Number format exception" );
            }
        } else {
            // With no stored region, a fresh token request is started without a callback, so this
            // screen goes on with NONE and does not wait for it.
            new QNetClient ( this ).setupServiceTokenAsync ( false, null );
        }

        // Created before setStoreInfo and the page choice, since "qnet_product_list" routing calls
        // checkStoreConfigurations, which uses this manager.
        combinedUpdateManager = new CombinedUpdateManager (  this );
        combinedUpdateManager.allowStoreConfigUpdate = true;

        // Runs before storeNumberForTest is read, because setStoreInfo reloads currentStore from
        // StoreManager.
        setStoreInfo ( );

        // Store number passed to fillConfigurationDetails as the store argument of the
        // configuration request.
        String storeNumberForTest = currentStore.getNumber ( );
        if ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) {
            // The raw SPC and suffix are kept under their own keys as well, because
            // createComplaint and createIpcaComplaintBasic later join "spc" and "suffix" again.
            complaintModelMap.put ( "spc", productSpc );
        }

        if ( ! TextUtils.isEmpty ( spcSuffix ) ) {
            complaintModelMap.put ( "suffix", spcSuffix.toString ( ) );
        }

        // IPCA stores the joined product number as "uproduct", and other regions store it as
        // "productnumber". For example, SPC "12345" with suffix "6" gives "123456"; with an empty
        // suffix, the SPC alone is stored.
        if ( currentRegion.equals ( regions.IPCA ) ) {
            if ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) {
                String concatProduct = productSpc;
                if ( ! TextUtils.isEmpty ( spcSuffix ) ) {
                    concatProduct = concatProduct + spcSuffix;
                }
                complaintModelMap.put ( "uproduct", concatProduct );
            }
        } else {
            if ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) {
                String concatProduct = productSpc;
                if ( ! TextUtils.isEmpty ( spcSuffix ) ) {
                    concatProduct = concatProduct + spcSuffix;
                }
                complaintModelMap.put ( "productnumber", concatProduct );
            }
        }

        // The product name is stored under both "productname" and "header2".
        if ( productName != null && ! TextUtils.isEmpty ( productName ) ) {
            complaintModelMap.put ( "productname", productName );
        }

        if ( productName != null && ! TextUtils.isEmpty ( productName ) ) {
            complaintModelMap.put ( "header2", productName );
        }

        // The invoice number is taken from the inventory's own field first, then from its linked
        // Invoice. If neither exists, both invoice keys are removed, so no value is left over from
        // a saved complaint or an earlier state.
        if ( inventoryKey != null && ! TextUtils.isEmpty ( inventoryKey ) ) {
            inventory = InventoryManager.getInventory ( inventoryKey );
            if ( inventory != null ) {
                String invoiceNumber = inventory.getInvoiceNumber ( );
                if ( ! TextUtils.isEmpty ( invoiceNumber ) ) {
                    if ( currentRegion.equals ( regions.IPCA ) ) {
                        complaintModelMap.put ( "udcinvoicenumber", invoiceNumber );
                    } else {
                        complaintModelMap.put ( "dcinvoicenumber", invoiceNumber );
                    }
                } else {
                    Invoice invoice = inventory.getInvoice ( );
                    if ( invoice != null ) {
                        if ( currentRegion.equals ( regions.IPCA ) ) {
                            complaintModelMap.put ( "udcinvoicenumber", invoice.getNumber ( ) );
                        } else {
                            complaintModelMap.put ( "dcinvoicenumber", invoice.getNumber ( ) );
                        }
                    } else {
                        complaintModelMap.remove ( "dcinvoicenumber" );
                        complaintModelMap.remove ( "udcinvoicenumber" );
                    }
                }

                // The delivery date is the inventory's creation date moved to local midnight, then
                // written as ISO 8601. For example, a record created at 14:35 yields 00:00:00.000
                // of the same day.
                Date inventoryDate = inventory.getDateCreated ( );
                Calendar cal = Calendar.getInstance ( );
                cal.setTime ( inventoryDate );
                cal.set ( Calendar.HOUR_OF_DAY, 0 );
                cal.set ( Calendar.MINUTE, 0 );
                cal.set ( Calendar.SECOND, 0 );
                cal.set ( Calendar.MILLISECOND, 0 );
                Date resetTime = cal.getTime ( );
                if ( resetTime != null ) {
                    if ( currentRegion.equals ( regions.IPCA ) ) {
                        complaintModelMap.put ( "udeliverydate", DateHelper.dateToISO8601String ( resetTime ) );
                    } else {
                        complaintModelMap.put ( "deliverydate", DateHelper.dateToISO8601String ( resetTime ) );
                    }
                }
            }
        }

        // The attachment lists are created here and nowhere else; every later attachment call
        // depends on these two entries.
        dicAttachments.put ( AttachmentType.picture, new ArrayList<File> ( ) );
        dicAttachments.put ( AttachmentType.distributor, new ArrayList<File> ( ) );

        fillAlternateContactInfo ( );

        // New complaints start as manual entries; the scan and validation paths switch this to
        // false once a product has been recognised.
        complaintModelMap.put ( "manualentry", true );

        // A saved complaint overlays its stored map on top of everything set above, since putAll
        // overwrites equal keys. Its files are re-added as pictures with the counter advanced, and
        // it always starts on the SPC page. This branch reads b, so SAVED_COMPLAINT can only be
        // true when extras were present.
        if ( savedComplaint ) {
            complaintModelMap.putAll ( ( Map<String, Object> ) b.getSerializable ( PASSED_MODEL_MAP ) );
            ArrayList<File> tempAttachments = ( ArrayList<File> ) b.getSerializable ( PASSED_ATTACHEMENTS );
            if ( tempAttachments != null && tempAttachments.size ( ) > 0 ) {
                for ( File file : tempAttachments ) {
                    addAttachments ( file, AttachmentType.picture );
                    pictureCounter++;
                }
            }
            fillConfigurationDetails ( storeNumberForTest, "qnet_spc" );
        } else {
            // First-page choice, where the first matching branch wins. Both SPC and suffix outside
            // an invoice go to take-image. IPCA invoice with a valid product goes to take-image. A
            // 14-digit numeric SPC with a suffix from an invoice, for example "00012345678905"
            // plus "1", also goes to take-image. MENA from a delivery invoice goes to take-image.
            if ( ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) && ( spcSuffix != null && ! TextUtils.isEmpty ( spcSuffix ) ) && ! invoiceOrigin ) {
                fillConfigurationDetails ( storeNumberForTest, "qnet_take_image" );
            } else if ( ( currentRegion.equals ( regions.IPCA ) ) && invoiceOrigin && ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) && isValidIpcaProduct ) {
                fillConfigurationDetails ( storeNumberForTest, "qnet_take_image" );
            } else if ( ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) && productSpc.length ( ) == 14 && productSpc.matches ( "[0-9]+" ) ) && ( spcSuffix != null && ! TextUtils.isEmpty ( spcSuffix ) ) && invoiceOrigin ) {
                fillConfigurationDetails ( storeNumberForTest, "qnet_take_image" );
            } else if ( ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) && invoiceOrigin && currentRegion.equals( regions.MENA ) && fromDelivery) {
                fillConfigurationDetails ( storeNumberForTest, "qnet_take_image" );
            } else if ( isNGS ) {
                if ( ! TextUtils.isEmpty ( productNumber ) ) {
                    complaintModelMap.put ( "productnumber", productNumber );
                }
                complaintModelMap.put ( "IsNgsProduct", true );
                fillConfigurationDetails ( storeNumberForTest, "qnet_deliveries" );
            } else if ( preValidatedSuffix ) {
                if ( ! TextUtils.isEmpty ( productNumber ) ) {
                    complaintModelMap.put ( "productnumber", productNumber );
                }
                fillConfigurationDetails ( storeNumberForTest, "qnet_spc" );
            } else if ( productSpc != null && ! TextUtils.isEmpty ( productSpc ) ) {
                if ( currentRegion.equals ( regions.SFSG ) ) {
                    fillConfigurationDetails ( storeNumberForTest, "qnet_take_image" );
                } else {
                    fillConfigurationDetails ( storeNumberForTest, "qnet_spc" );
                }
            } else {
                if ( fromDelivery ) {
                    fillConfigurationDetails ( storeNumberForTest, "qnet_options" );
                } else {
                    fillConfigurationDetails ( storeNumberForTest, "qnet_complaint_listing" );
                }
            }
        }
    }

    /**
     * Reached from loadNextFragment("qnet_product_list"). The loading dialog stays up until
     * finishedWithStoreConfigUpdate hides it, and that method then opens the product list or
     * closes the screen.
     */
    private void checkStoreConfigurations () {
        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.loading_ ) );
        combinedUpdateManager.checkAndStartUpdatesWithStore ( QNetBasicActivity.this, currentStore );
    }

    @Override
    public void hideProgressHUD () {
        ProgressDialogManager.getInstance ( ).hide ( );
    }

    @Override
    public void showProgressHUD ( String message ) {
        // The dialog is shown with an empty message first; the text is only replaced when a
        // non-empty message is given.
        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", "" );
        if ( ! TextUtils.isEmpty ( message ) ) {
            ProgressDialogManager.getInstance ( ).updateMessage ( message );
        }
    }

    @Override
    public void progressText ( String message ) {

    }

    @Override
    public void performStoreConfigUpdateWithStore ( Store store, RestServiceClient.CompletionHandlerDynamicParams completion ) {
        completion.callback ( false ); // no update from QNet: the product list opens (the main screen updates the store)
    }

    /**
     * An error closes the activity with RESULT_CANCELED and the error under the "error" extra.
     * Without an error, the product list opens, and its skip button is shown only for EIPC.
     */
    @Override
    public void finishedWithStoreConfigUpdate ( Boolean updatesAreStillRunning, SVError error ) {
        ProgressDialogManager.getInstance ( ).hide ( );
        if ( error != null ) {
            Intent intent = new Intent ( );
            intent.putExtra ( "error", error );
            setResult ( RESULT_CANCELED, intent );
            finish ( );
        } else {
            loadProductListFragment ( "qnet_spc", currentRegion == regions.EIPC );
        }
    }

    @Override
    public void beginCombinedUpdatesWithStore ( Store store, boolean promptUserToDownloadOnlyIfLarge ) {

    }

    public Store getCurrentStore () {
        return currentStore;
    }

    /**
     * Re-reads the store only when the held record reports isValid false, and keeps the existing
     * object otherwise.
     */
    public void refreshCurrentStore () {
        if ( ! currentStore.isValid ( ) ) {
            currentStore = StoreManager.currentStore ( );
        }
    }

    /**
     * A null type is ignored. The type must be picture or distributor, since those are the only
     * keys with lists.
     */
    public void addAttachments ( File item, AttachmentType tittle ) {
        if ( tittle != null ) {
            dicAttachments.get ( tittle ).add ( item );
        }
    }

    /**
     * A given type returns the stored list itself, so changes made by the caller change the
     * attachments. A null type returns a new combined list, pictures first and distributor files
     * after, which the create methods upload.
     */
    public List<File> getAttachments ( AttachmentType type ) {
        if ( type != null ) {
            return dicAttachments.get ( type );
        } else {
            List<File> list = new ArrayList<File> ( );
            list.addAll ( dicAttachments.get ( AttachmentType.picture ) );
            list.addAll ( dicAttachments.get ( AttachmentType.distributor ) );
            return list;
        }
    }

    private int getAttachmentSize () {
        int total = 0;
        total = total + dicAttachments.get ( AttachmentType.picture ).size ( );
        total = total + dicAttachments.get ( AttachmentType.distributor ).size ( );
        return total;
    }

    /**
     * Returns true, and shows the configured alert, once the stored file count reaches the
     * configured limit. With a limit of 5, the fifth file is still accepted and the sixth is
     * refused. This needs baseConfiguration with its qnet data loaded.
     */
    private boolean checkImageLimit () {
        if ( getAttachmentSize ( ) >= baseConfiguration.getConfiguration ( ).getQnetData ( ).getMaxAttachment ( ).getLimit ( ) ) {
            UIAlertView.showAlertWithTitle ( this, null, baseConfiguration.getConfiguration ( ).getQnetData ( ).getMaxAttachment ( ).getAlertMessage ( ), getString ( R.string.ok ) );
            return true;
        }
        return false;
    }

    public WithdrawalManager getWithdrawalManager () {
        return withdrawalManager;
    }

    private void displayWarning ( String title, String message ) {
        UIAlertView.showAlertWithTitle ( this, title, message );
    }

    /**
     * Copies each stored alternate contact value only when it is non-empty, so a blank stored
     * value leaves any earlier map value untouched. For SFSG, all three fields are then
     * overwritten with fixed values whatever was stored.
     */
    private void fillAlternateContactInfo () {
        UserDefaultsHelper instance = UserDefaultsHelper.getInstance ( );
        if ( ! TextUtils.isEmpty ( instance.QNetAltName ( ) ) ) {
            complaintModelMap.put ( "alternatecontactname", instance.QNetAltName ( ) );
        }
        if ( ! TextUtils.isEmpty ( instance.QNetAltEmail ( ) ) ) {
            complaintModelMap.put ( "alternatecontactemail", instance.QNetAltEmail ( ) );
        }
        if ( ! TextUtils.isEmpty ( instance.QNetAltPhone ( ) ) ) {
            complaintModelMap.put ( "alternatecontactphone", instance.QNetAltPhone ( ) );
        }
        if ( currentRegion.equals ( regions.SFSG ) ) {
            if ( currentRegion.equals ( regions.SFSG ) ) {
                complaintModelMap.put ( "alternatecontactname", "Jane Doe" );
                complaintModelMap.put ( "alternatecontactemail", "Jane.doe@contact.example" );
                complaintModelMap.put ( "alternatecontactphone", "555-010-0100" );
            }
        }
    }

    /**
     * Always reloads currentStore. The store fields are written only while "storeNumber" is
     * missing or empty, so repeated calls keep the values already in the map until a reset clears
     * it. The primary contact is copied from the helper only when OVERRIDE_STORE_INFO is true, its
     * default.
     */
    private void setStoreInfo () {
        currentStore = StoreManager.currentStore ( );
        ZYLog.log ( "****Product - setStoreInfo*****" );
        if ( TextUtils.isEmpty ( ( String ) complaintModelMap.get ( "storeNumber" ) ) ) {
            ZYLog.log ( "****Product Activity -setStoreInfo*****" );
            ZYLog.log ( "Store : " + currentStore.getId ( ) + " " + currentStore.getNumber ( ) );
            complaintModelMap.put ( "storeNumber", currentStore.getNumber ( ) );
            // Defaults the complaint to the product category (QNET_PRODUCT_COMPLAINT's value); the
            // service submit action overwrites it.
            complaintModelMap.put ( "categorytypeid", 1 );
            if ( overrideStoreInfo ) {
                complaintModelMap.put ( "primarycontactemail", helper.getQNetRestContactInfoEmail ( ) );
                complaintModelMap.put ( "primarycontactname", helper.getQNetRestContactInfoName ( ) );
                complaintModelMap.put ( "primarycontactphone", helper.getQNetRestContactInfoPhoneNo ( ) );
            }
            if ( currentRegion.equals ( regions.SFSG ) ) {
                complaintModelMap.put ( "alternatecontactname", "Jane Doe" );
                complaintModelMap.put ( "alternatecontactemail", "Jane.doe@contact.example" );
                complaintModelMap.put ( "alternatecontactphone", "555-010-0100" );
            }
            complaintModelMap.put ( "address1", currentStore.getAddress1 ( ) );
            complaintModelMap.put ( "countryid", null );
            complaintModelMap.put ( "city", currentStore.getCity ( ) );
            complaintModelMap.put ( "postalcode", currentStore.getPostalCode ( ) );
            complaintModelMap.put ( "statecode", currentStore.getState ( ) );
            complaintModelMap.put ( "complaintsource", 3 );
        }
    }

    /**
     * The scanner returns dates under keys taken from localized string resources, so the same
     * resources must be used here to read them back. Each date is passed to checkDate under its
     * service field name.
     */
    private void fillModelDates ( Bundle b ) {
        String date = b.getString ( getString ( R.string.production_date ) );
        String date1 = b.getString ( getString ( R.string.product_expiration_date ) );
        String date4 = b.getString ( getString ( R.string.packaging_date ) );
        String date2 = b.getString ( getString ( R.string.best_before_date ) );
        String date3 = b.getString ( getString ( R.string.sell_by_date ) );
        checkDate ( date, "productiondate" );
        checkDate ( date1, "expirationdate" );
        checkDate ( date4, "packdate" );
        checkDate ( date2, "bestbeforedate" );
        checkDate ( date3, "sellbydate" );
    }

    /**
     * Parses the text with the QNet date format and stores it as ISO 8601 under key. An empty date
     * removes the key, so a later scan without that date clears an older value. A parse failure
     * only prints the stack trace and keeps any earlier value.
     */
    public void checkDate ( String date, String key ) {
        if ( ! TextUtils.isEmpty ( date ) ) {
            try {
                SimpleDateFormat tempFormat = DateTimeUtils.simpleDateFormatForQNetDatesData ( );
                Date tempDate = tempFormat.parse ( date );
                date = DateHelper.dateToISO8601String ( tempDate );
                complaintModelMap.put ( key, date );
            } catch ( ParseException e ) {
                e.printStackTrace ( );
            }
        } else if ( complaintModelMap.containsKey ( key ) ) {
            complaintModelMap.remove ( key );
        }
    }

    /**
     * Uses the cached configuration JSON when one is stored, and fetches it for the store only
     * when the cache is empty, showing a loading dialog during the request. Both paths set the
     * page list, make the first page current, copy the four qnet data lists when present, and then
     * open the requested page.
     */
    private void fillConfigurationDetails ( String storeNumber, String fragmentName ) {
        String strConfig = UserDefaultsHelper.getInstance ( ).getBaseConfiguration ( );
        if ( TextUtils.isEmpty ( strConfig ) ) {
            ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.loading ) );
            new QNetClient ( this ).getConfiguration ( storeNumber, new Callback<QNetBaseConfiguration> ( ) {
                @Override
                public void onResponse ( Call<QNetBaseConfiguration> call, Response<QNetBaseConfiguration> response ) {
                    ProgressDialogManager.getInstance ( ).hide ( );
                    // Only status 200 is accepted. Any other code, or a transport failure, shows
                    // the load error dialog and finishes the activity.
                    if ( response.code ( ) == 200 ) {
                        ZYLog.log ( "Success retrieving the QNetBaseConfiguration" );
                        baseConfiguration = response.body ( );

                        Headers headers = response.headers ( );
                        int configVersion;
                        if ( headers != null ) {
                            // The "config-version" header is stored as an integer next to the
                            // JSON, so both stay in step with the cached configuration.
                            configVersion = Integer.parseInt ( headers.get ( "config-version" ) );
                            UserDefaultsHelper.getInstance ( ).setBaseConfigurationVersion ( QNetBasicActivity.this, configVersion );
                        }

                        Gson gson = new Gson ( );
                        String json = gson.toJson ( baseConfiguration );
                        UserDefaultsHelper.getInstance ( ).setBaseConfiguration ( QNetBasicActivity.this, json );
                        // The device language is stored with the cache; onResume compares against
                        // it and closes the screen once the language changes.
                        UserDefaultsHelper.getInstance ( ).setBaseConfigurationLanguage ( QNetBasicActivity.this, Locale.getDefault ( ).getLanguage ( ) );

                        pageListModel = baseConfiguration.getPages ( );
                        currentPageModel = baseConfiguration.getPages ( ).get ( 0 );

                        if ( baseConfiguration.getConfiguration ( ).getQnetData ( ) != null ) {
                            configComplaintTypesFilter = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintTypes ( );
                            configComplaintStatusFilter = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintStatus ( );
                            configCreateComplaintTypes = baseConfiguration.getConfiguration ( ).getQnetData ( ).getCreateComplaint ( );
                            configComplaintStrings = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintStrings ( );
                        }

                        if ( ! TextUtils.isEmpty ( fragmentName ) ) {
                            // The complaint listing and deliveries names are special routes in
                            // loadNextFragment rather than configuration page keys. Any other name
                            // must match a page key, or loadFirstFragment loads nothing, and an
                            // empty name opens the configuration's first page.
                            if ( fragmentName.equals ( "qnet_complaint_listing" ) || fragmentName.equals ( "qnet_deliveries" ) ) {
                                loadNextFragment ( fragmentName );
                            } else {
                                loadFirstFragment ( fragmentName );
                            }
                        } else {
                            loadFirstFragment ( currentPageModel.getKey ( ) );
                        }
                    } else {
                        ZYLog.log ( "Could not retrieve the QNetBaseConfiguration ! responseCode: " + response.code ( ) );
                        showQnetDialog ( getString ( R.string.error_loading_qnet_section ) );
                        finish ( );
                    }
                }

                @Override
                public void onFailure ( Call<QNetBaseConfiguration> call, Throwable throwable ) {
                    ProgressDialogManager.getInstance ( ).hide ( );
                    ZYLog.log ( "Error occured when retrieving the QNetBaseConfiguration ! Stack: " + throwable.getMessage ( ) );
                    showQnetDialog ( getString ( R.string.error_loading_qnet_section ) );
                    finish ( );
                }
            } );
        } else {
            // The cached path runs synchronously with no dialog, and then follows the same setup
            // and page choice as a successful fetch.
            baseConfiguration = new Gson ( ).fromJson ( strConfig, QNetBaseConfiguration.class );
            pageListModel = baseConfiguration.getPages ( );
            currentPageModel = baseConfiguration.getPages ( ).get ( 0 );
            if ( baseConfiguration.getConfiguration ( ).getQnetData ( ) != null ) {
                configComplaintTypesFilter = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintTypes ( );
                configComplaintStatusFilter = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintStatus ( );
                configCreateComplaintTypes = baseConfiguration.getConfiguration ( ).getQnetData ( ).getCreateComplaint ( );
                configComplaintStrings = baseConfiguration.getConfiguration ( ).getQnetData ( ).getComplaintStrings ( );
            }
            if ( ! TextUtils.isEmpty ( fragmentName ) ) {
                if ( fragmentName.equals ( "qnet_complaint_listing" ) || fragmentName.equals ( "qnet_deliveries" ) ) {
                    loadNextFragment ( fragmentName );
                } else {
                    loadFirstFragment ( fragmentName );
                }
            } else {
                loadFirstFragment ( currentPageModel.getKey ( ) );
            }
        }
    }

    /**
     * Prepares the map just before sending. IPC and NONE stamp the creation time and rebuild
     * "productnumber" from SPC plus suffix, except for NGS products, whose number came from the
     * scan. EIPC rebuilds it without a timestamp, and other regions leave it unchanged. For
     * example, SPC "12345" with suffix "02" gives "1234502", and missing keys contribute "".
     */
    private void createComplaint () {
        if ( currentRegion == regions.IPC || currentRegion == regions.NONE ) {
            complaintModelMap.put ( "createddate", DateHelper.dateToISO8601String ( new Date ( ) ) );
            if ( ! isNGS ( ) ) {
                String prefix = complaintModelMap.get ( "spc" ) != null ? complaintModelMap.get ( "spc" ).toString ( ) : "";
                String suffix = complaintModelMap.get ( "suffix" ) != null ? complaintModelMap.get ( "suffix" ).toString ( ) : "";
                complaintModelMap.put ( "productnumber", prefix + suffix );
            }
        } else if ( currentRegion == regions.EIPC ) {
            String prefix = complaintModelMap.get ( "spc" ) != null ? complaintModelMap.get ( "spc" ).toString ( ) : "";
            String suffix = complaintModelMap.get ( "suffix" ) != null ? complaintModelMap.get ( "suffix" ).toString ( ) : "";
            complaintModelMap.put ( "productnumber", prefix + suffix );
        }

        // Each question becomes an indexed Id and Answer pair, and an empty answer is sent as
        // "N/A". Two questions produce indexes 0 and 1.
        if ( complaintQuestions != null && complaintQuestions.size ( ) > 0 ) {
            int count = 0;
            for ( ComplaintQuestionModel question : complaintQuestions ) {
                questionsMap.put ( "ComplaintQuestions[" + count + "].Id", question.getId ( ) );
                questionsMap.put ( "ComplaintQuestions[" + count + "].Answer", ! TextUtils.isEmpty ( question.getAnswer ( ) ) ? question.getAnswer ( ) : "N/A" );
                count = count + 1;
            }
        }

        // An SPC key holding an empty string marks the complaint as not manually entered.
        if ( complaintModelMap.get ( "spc" ) != null ) {
            if ( TextUtils.isEmpty ( complaintModelMap.get ( "spc" ).toString ( ) ) ) {
                complaintModelMap.put ( "manualentry", false );
            }
        }

        // The connection check comes after the map edits, so those edits stay in the map even when
        // sending is stopped here.
        if ( ! isNetworkAvailable ( this ) ) {
            showQnetDialog ( getString ( R.string.no_internet_connection ) );
            ZYLog.log ( "No internet connection" );
            return;
        }

        // A severity of 3 with customeraffected true first shows the insurance reminder, and the
        // complaint is only sent from that alert's callback. Any other severity, or no severity
        // key, sends at once. The severity must be numeric text or a number, or parseInt throws.
        if ( complaintModelMap.containsKey ( "complainttypeseverity" ) ) {
            int severity = Integer.parseInt ( complaintModelMap.get ( "complainttypeseverity" ).toString ( ) );
            boolean customerAffected = false;

            if ( complaintModelMap.get ( "customeraffected" ) != null ) {
                try {
                    customerAffected = Boolean.parseBoolean ( complaintModelMap.get ( "customeraffected" ).toString ( ) );
                } catch ( Exception ex ) {
                    ZYLog.log ( "Error occured while parsing customer affected boolean %s", ex.getLocalizedMessage ( ) );
                }
            }
            if ( severity == 3 && customerAffected ) {
                UIAlertView.showAlertWithTitle ( this, null,
                        getString ( R.string.dont_forget_to_contact_insurance ), null,
                        getString ( R.string.ok ), new Handler.Callback ( ) {
                            @Override
                            public boolean handleMessage ( Message msg ) {
                                createComplaintBasic ( );
                                return false;
                            }
                        } );
            } else {
                createComplaintBasic ( );
            }
        } else {
            createComplaintBasic ( );
        }
    }

    /**
     * Chooses the progress text from StatusId: 10 means saving, any other value submitting, and no
     * key creating. The store number is put back if an earlier step removed it. The map, every
     * attachment and the question list go to createComplaintBasic.
     */
    private void createComplaintBasic () {
        final QNetBasicActivity activity = this;
        String message = getString ( R.string.creating_complaint );
        if ( complaintModelMap.containsKey ( "StatusId" ) ) {
            message = ( int ) complaintModelMap.get ( "StatusId" ) == 10 ? getString ( R.string.saving_complaint ) : getString ( R.string.submitting_complaint );
        }

        if ( ! complaintModelMap.containsKey ( "storeNumber" ) ) {
            complaintModelMap.put ( "storeNumber", currentStore.getNumber ( ) );
        }

        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", message );
        new QNetClient ( this ).createComplaintBasic ( complaintModelMap, getAttachments ( null ), complaintQuestions, new Callback<ComplaintResponseModel> ( ) {
            @Override
            public void onResponse ( Call<ComplaintResponseModel> call, Response<ComplaintResponseModel> response ) {
                ProgressDialogManager.getInstance ( ).hide ( );
                // Only status 200 counts as success. The success message is chosen in order, each
                // later rule replacing the earlier one: generic text, then text by category type 1
                // or 2, then the reference text when one is returned, then the saved text when
                // StatusId is 10.
                if ( response.code ( ) == 200 ) {
                    ComplaintResponseModel complaintResponse = response.body ( );
                    String alertTitle = getString ( R.string.complaint_created );
                    String complaintId = complaintResponse.getComplaintId ( );
                    String alertMessage = String.format ( getString ( R.string.complaint_created_successfully ), complaintId );
                    if ( complaintModelMap.containsKey ( "categorytypeid" ) ) {
                        int serviceType = Integer.parseInt ( complaintModelMap.get ( "categorytypeid" ).toString ( ) );
                        if ( serviceType == 1 ) {
                            alertMessage = String.format ( getString ( R.string.product_complaint_created_successfully ), complaintId );
                        } else if ( serviceType == 2 ) {
                            alertMessage = String.format ( getString ( R.string.service_complaint_created_successfully ), complaintId );
                        }
                    }
                    if ( ! TextUtils.isEmpty ( complaintResponse.getReference ( ) ) ) {
                        alertMessage = getString ( R.string.complaint_logged__s_reference_s, Brand.shared ( ).info.appDisplayName ( ), complaintResponse.getReference ( ) );
                    }
                    if ( complaintModelMap.containsKey ( "StatusId" ) ) {
                        if ( ( int ) complaintModelMap.get ( "StatusId" ) == 10 ) {
                            alertTitle = getString ( R.string.complaint_saved );
                            alertMessage = getString ( R.string.complaint_saved_successfully, complaintResponse.getReference ( ) );
                        }
                    }
                    // Confirming the success alert sets RESULT_OK before finishing, so the caller
                    // can tell a created complaint from a cancelled screen.
                    UIAlertView.showAlertWithTitle ( activity, alertTitle, alertMessage, getString ( R.string.ok ), "", new Handler.Callback ( ) {
                        @Override
                        public boolean handleMessage ( Message msg ) {
                            setResult ( RESULT_OK );
                            activity.finish ( );
                            return false;
                        }
                    }, null );
                } else {
                    // For an error status, the error body is parsed as a ComplaintResponseModel
                    // and its model state is formatted into the message, using the save wording
                    // when StatusId is 10. If reading or parsing fails, a generic error alert is
                    // shown instead.
                    try {
                        ResponseBody errorBody = response.errorBody ( );
                        Gson gson = new GsonBuilder ( ).create ( );
                        ComplaintResponseModel errorModel = gson.fromJson ( errorBody.string ( ), ComplaintResponseModel.class );
                        String alertTitle = getString ( R.string.unable_to_create_complaint );
                        int formatter = R.string.an_error_occured;
                        if ( complaintModelMap.containsKey ( "StatusId" ) ) {
                            if ( ( int ) complaintModelMap.get ( "StatusId" ) == 10 ) {
                                alertTitle = getString ( R.string.unable_to_save_complaint );
                                formatter = R.string.an_error_occured_saving;
                            }
                        }
                        UIAlertView.showAlertWithTitle ( activity, alertTitle, String.format ( getString ( formatter ), errorModel.getModelState ( ) ), getString ( R.string.ok ) );
                    } catch ( Exception error ) {
                        ZYLog.log ( "Error occured when creating new complaint: %s", error.getLocalizedMessage ( ) );
                        UIAlertView.showAlertWithTitle ( activity, getString ( R.string.unable_to_create_complaint ), getString ( R.string.unknown_error_creating_complaint ), getString ( R.string.ok ) );
                    }
                }
            }

            @Override
            public void onFailure ( Call<ComplaintResponseModel> call, Throwable throwable ) {
                ProgressDialogManager.getInstance ( ).hide ( );
                UIAlertView.showAlertWithTitle ( activity, getString ( R.string.unable_to_create_complaint ), getString ( R.string.unknown_error_creating_complaint ), getString ( R.string.ok ) );
            }
        } );
    }

    /**
     * Sends an IPCA complaint. SPC and suffix are joined into "uproduct" (skipped when both are
     * empty), and the store number is sent as "company", with the store re-read if its record is
     * no longer valid. Keys the IPCA endpoint does not use are then removed.
     */
    private void createIpcaComplaintBasic () {
        final QNetBasicActivity activity = this;
        String prefix = complaintModelMap.get ( "spc" ) != null ? complaintModelMap.get ( "spc" ).toString ( ) : "";
        String suffix = complaintModelMap.get ( "suffix" ) != null ? complaintModelMap.get ( "suffix" ).toString ( ) : "";
        String uproduct = prefix + suffix;

        if ( ! TextUtils.isEmpty ( uproduct ) ) {
            complaintModelMap.put ( "uproduct", uproduct );
        }
        if ( ! currentStore.isValid ( ) ) {
            currentStore = StoreManager.currentStore ( );
        }
        complaintModelMap.put ( "company", currentStore.getNumber ( ) );
        // The affected unit id is replaced by the matching unit's value with spaces turned into
        // underscores. For example, id 4 whose value is "Each Case" becomes "Each_Case". A value
        // that is already text fails parseInt, is logged, and stays as it is, so a repeated submit
        // does not translate it twice.
        if ( complaintModelMap.get ( "uaffecteduom" ) != null ) {
            try {
                int uomId = Integer.parseInt ( complaintModelMap.get ( "uaffecteduom" ).toString ( ) );
                for ( ProductUnitOfMeasure uom : uoms ) {
                    if ( uom.getId ( ) == uomId ) {
                        String value = uom.getValue ( ).replace ( " ", "_" );
                        complaintModelMap.put ( "uaffecteduom", value );
                    }
                }
            } catch ( NumberFormatException e ) {
                Log.d ( "uom", new StringBuilder ( "uom already set to " ).append ( complaintModelMap.get ( "uaffecteduom" ) ).toString ( ) );
            }
        }
        // The product name shown under "header2" is sent as "uproductname" when it is non-empty.
        if ( complaintModelMap.containsKey ( "header2" ) ) {
            String tempProductName = complaintModelMap.get ( "header2" ).toString ( );
            if ( ! TextUtils.isEmpty ( tempProductName ) ) {
                complaintModelMap.put ( "uproductname", tempProductName );
            }
        }

        // Store, contact, SPC and category keys are removed before sending. Afterwards the map no
        // longer holds them, and only setStoreInfo or a reset writes them again.
        complaintModelMap.remove ( "storeNumber" );
        complaintModelMap.remove ( "primarycontactphone" );
        complaintModelMap.remove ( "city" );
        complaintModelMap.remove ( "address1" );
        complaintModelMap.remove ( "primarycontactemail" );
        complaintModelMap.remove ( "primarycontactname" );
        complaintModelMap.remove ( "spc" );
        complaintModelMap.remove ( "suffix" );
        complaintModelMap.remove ( "productname" );
        complaintModelMap.remove ( "urequestoruser" );
        complaintModelMap.remove ( "statecode" );
        complaintModelMap.remove ( "countryid" );
        complaintModelMap.remove ( "categorytypeid" );
        complaintModelMap.remove ( "postalcode" );
        complaintModelMap.remove ( "manualentry" );

        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.creating_complaint ) );
        new QNetClient ( this ).createComplaintIPCABasic ( complaintModelMap, getAttachments ( null ), new Callback<ComplaintIPCAResponseModel> ( ) {
            @Override
            public void onResponse ( Call<ComplaintIPCAResponseModel> call, Response<ComplaintIPCAResponseModel> response ) {
                ProgressDialogManager.getInstance ( ).hide ( );
                // On status 200, the message depends on "usupportservicetype": "Product Issue",
                // compared without case, gives the product text, any other value the distribution
                // text, and no key the generic text. Confirming the alert finishes without setting
                // a result.
                if ( response.code ( ) == 200 ) {
                    ComplaintIPCAResponseModel complaintResponse = response.body ( );
                    String alertTitle = getString ( R.string.complaint_created );
                    int mainMessageStringPointer = R.string.complaint_created_successfully;
                    if ( complaintModelMap.containsKey ( "usupportservicetype" ) ) {
                        String supportServiveType = complaintModelMap.get ( "usupportservicetype" ).toString ( );
                        if ( supportServiveType.equalsIgnoreCase ( "Product Issue" ) ) {
                            mainMessageStringPointer = R.string.product_complaint_created_successfully;
                        } else {
                            mainMessageStringPointer = R.string.distribution_complaint_created_successfully;
                        }
                    }
                    UIAlertView.showAlertWithTitle ( activity, alertTitle,
                            String.format ( getString ( mainMessageStringPointer ), complaintResponse.getNumber ( ) ),
                            getString ( R.string.ok ), "", new Handler.Callback ( ) {
                                @Override
                                public boolean handleMessage ( Message msg ) {
                                    activity.finish ( );
                                    return false;
                                }
                            }, null );
                } else {
                    try {
                        ResponseBody errorBody = response.errorBody ( );
                        Gson gson = new GsonBuilder ( ).create ( );
                        ComplaintIPCAResponseModel errorModel = gson.fromJson ( errorBody.string ( ), ComplaintIPCAResponseModel.class );
                        String alertTitle = getString ( R.string.unable_to_create_complaint );
                        int formatter = R.string.an_error_occured;
                        UIAlertView.showAlertWithTitle ( activity, alertTitle, String.format ( getString ( formatter ), errorModel.getModelState ( ) ), getString ( R.string.ok ) );
                    } catch ( Exception error ) {
                        ZYLog.log ( "Error occured when creating new complaint: %s", error.getLocalizedMessage ( ) );
                        UIAlertView.showAlertWithTitle ( activity, getString ( R.string.unable_to_create_complaint ), getString ( R.string.unknown_error_creating_complaint ), getString ( R.string.ok ) );
                    }
                }
            }

            @Override
            public void onFailure ( Call<ComplaintIPCAResponseModel> call, Throwable throwable ) {
                ProgressDialogManager.getInstance ( ).hide ( );
                UIAlertView.showAlertWithTitle ( activity, getString ( R.string.unable_to_create_complaint ), getString ( R.string.unknown_error_creating_complaint ), getString ( R.string.ok ) );
            }
        } );
    }

    /**
     * Opens the complaint list with a status code under "COMP_STATUS". An OK result from it closes
     * this activity too.
     */
    public void startQNetComplaintListActivity ( Class<?> _class, String status ) {
        Bundle bundle = new Bundle ( );
        Intent intent = new Intent ( this, _class );
        bundle.putString ( "COMP_STATUS", status );
        intent.putExtras ( bundle );
        startActivityForResult ( intent, QNET_CLOSE_COMPLAINT_LIST );
    }

    /**
     * Looks up the page by key, ignoring case, makes it current, and replaces the container
     * without adding to the back stack, so pressing back on this first page closes the activity.
     * An unknown key loads nothing. commitAllowingStateLoss does not throw when state has already
     * been saved, which can happen here because the call may come from a network callback.
     */
    public void loadFirstFragment ( String frag ) {
        for ( Page pageModel : pageListModel ) {
            if ( pageModel.getKey ( ).equalsIgnoreCase ( frag ) ) {
                currentPageModel = pageModel;
                FragmentManager transaction = getSupportFragmentManager ( );
                QNetBasicFragment newFragment = QNetBasicFragment.newInstance ( );
                FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
                fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, frag );
                Bundle args = new Bundle ( );
                args.putString ( "FragmentName", frag );
                newFragment.setArguments ( args );
                fragmentTransaction.commitAllowingStateLoss ( );
                break;
            }
        }
    }

    /**
     * The fragment finds its page through the "FragmentName" argument. The caller must set
     * currentPageModel first, as loadPage does. The home page refreshes the alternate contact and
     * stays off the back stack, while every other page is pushed so that back returns to the
     * previous page.
     */
    public void loadFragment ( String frag ) {
        if ( frag.equals ( "qnet_home" ) ) {
            fillAlternateContactInfo ( );
            FragmentManager transaction = getSupportFragmentManager ( );
            QNetBasicFragment newFragment = QNetBasicFragment.newInstance ( );
            FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
            fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, frag );
            Bundle args = new Bundle ( );
            args.putString ( "FragmentName", frag );
            newFragment.setArguments ( args );
            fragmentTransaction.commitAllowingStateLoss ( );
        } else {
            FragmentManager transaction = getSupportFragmentManager ( );
            QNetBasicFragment newFragment = QNetBasicFragment.newInstance ( );
            FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
            fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, frag );
            Bundle args = new Bundle ( );
            args.putString ( "FragmentName", frag );
            newFragment.setArguments ( args );
            fragmentTransaction.addToBackStack ( null );
            fragmentTransaction.commitAllowingStateLoss ( );
        }
    }

    /**
     * SPC and suffix are cleared so that a product chosen from the list starts fresh. The fragment
     * always receives "qnet_spc" as its name, whatever frag holds, and isEipc only controls the
     * skip button.
     */
    public void loadProductListFragment ( String frag, boolean isEipc ) {
        if ( complaintModelMap.containsKey ( "spc" ) ) {
            complaintModelMap.remove ( "spc" );
        }
        if ( complaintModelMap.containsKey ( "suffix" ) ) {
            complaintModelMap.remove ( "suffix" );
        }

        FragmentManager transaction = getSupportFragmentManager ( );
        QnetBasicListOfProductsFragment newFragment = QnetBasicListOfProductsFragment.newInstance ( );
        FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
        Bundle args = new Bundle ( );
        args.putString ( "FragmentName", "qnet_spc" );
        args.putBoolean ( "showSkipButton", isEipc );
        newFragment.setArguments ( args );
        fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, QNET_PRODUCT_LIST );
        fragmentTransaction.addToBackStack ( null );
        fragmentTransaction.commitAllowingStateLoss ( );
    }

    private void loadInvoiceListFragment () {
        FragmentManager transaction = getSupportFragmentManager ( );
        Fragment newFragment = QNetBasicInvoiceFragment.newInstance ( );
        FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
        fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, QNET_INVOICE );
        Bundle args = new Bundle ( );
        args.putInt ( "type", 1 );
        newFragment.setArguments ( args );
        fragmentTransaction.addToBackStack ( null );
        fragmentTransaction.commitAllowingStateLoss ( );
    }

    /**
     * The listing title is the current page's first header title when one exists. The listing
     * replaces the container without a back stack entry.
     */
    private void loadComplaintListingFragment () {
        FragmentManager transaction = getSupportFragmentManager ( );
        Fragment newFragment = QnetBasicComplaintListingFragment.newInstance ( );
        FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
        Bundle args = new Bundle ( );
        if ( currentPageModel.getHeader ( ) != null && currentPageModel.getHeader ( ).getTitles ( ) != null && currentPageModel.getHeader ( ).getTitles ( ).size ( ) > 0 ) {
            args.putString ( "title1", ( String ) currentPageModel.getHeader ( ).getTitles ( ).get ( 0 ) );
        }
        newFragment.setArguments ( args );
        fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, newFragment, QNET_COMPLAINT_LISTING );
        fragmentTransaction.commitAllowingStateLoss ( );
    }

    private void loadBarcodeScreenFragment () {
        FragmentManager transaction = getSupportFragmentManager ( );
        QNetBasicBarcodeFragment barcodeFragment = QNetBasicBarcodeFragment.newInstance ( );
        FragmentTransaction fragmentTransaction = transaction.beginTransaction ( );
        fragmentTransaction.replace ( com.bridabex.GoVentory.R.id.container, barcodeFragment, QNET_BARCODE_FRAGMENT );
        fragmentTransaction.addToBackStack ( null );
        fragmentTransaction.commitAllowingStateLoss ( );
    }

    /**
     * Finds the minimum delivery shelf life in several lookups: distributor code to DistCenter id,
     * then the DistCenterItem with that centre id and the complaint's SPC, then the Product by
     * that item id. Each lookup is expected to find a record, so the distributor code and SPC must
     * already be in the map.
     */
    private Double minDeliveryShelfLife () {
        int distCenter = RealmService.getInstance ( ).find ( "key", ( String ) complaintModelMap.get ( "distributorcode" ), DistCenter.class ).getId ( );
        Realm mRealm = RealmService.getmRealm ( );
        RealmQuery query = mRealm.where ( DistCenterItem.class );
        Integer id = distCenter;
        query.equalTo ( "distCenterId", id );
        DistCenterItem distCenterItem = ( DistCenterItem ) query.equalTo ( "spc", ( String ) complaintModelMap.get ( "spc" ) ).findFirst ( );
        Integer dcItemID = distCenterItem.getId ( );
        Product product = RealmService.getInstance ( ).find ( "distCenterItemId", dcItemID, Product.class );
        Double shelfLife = product.getMinDeliveryShelfLife ( );
        return shelfLife;
    }

    /**
     * Marks the request as using the new validation model. When required fields are missing, the
     * complaint is sent only if the user has already filled "missingrequiredfieldsnote"; otherwise
     * the listing of missing fields is shown and nothing is sent.
     */
    private void makeFinalIpcCheckOnRequiredFields () {
        RequiredNoteModel reqNote = showRequiredFieldsNote ( );
        boolean isMissingInfoNoteShowing = reqNote.isShow ( );
        String note = reqNote.getMessage ( );

        complaintModelMap.put ( "NewValidationModel", true );
        if ( isMissingInfoNoteShowing ) {
            if ( complaintModelMap.containsKey ( "missingrequiredfieldsnote" ) && ! TextUtils.isEmpty ( complaintModelMap.get ( "missingrequiredfieldsnote" ).toString ( ) ) ) {
                createComplaint ( );
            } else {
                UIAlertView.showAlertWithTitle ( QNetBasicActivity.this, null, note, getString ( R.string.ok ) );
            }
        } else {
            createComplaint ( );
        }
    }

    /**
     * Builds the missing-fields text and its show flag. Expiration and pack date count as one
     * field, so either is enough. For example, a map with a delivery date and batch/lot but no
     * expiration or pack date, plus one attachment, lists only "Expiration or Pack Date" and
     * returns show true.
     */
    public RequiredNoteModel showRequiredFieldsNote () {
        boolean isMissingInfoNoteShowing = false;
        String note = "The following fields are missing\n";
        if ( ! complaintModelMap.containsKey ( "expirationdate" ) && ! complaintModelMap.containsKey ( "packdate" ) ) {
            note = note + "- Expiration or Pack Date\n";
            isMissingInfoNoteShowing = true;
        }
        if ( ! complaintModelMap.containsKey ( "deliverydate" ) ) {
            note = note + "- Delivery Date\n";
            isMissingInfoNoteShowing = true;
        }
        if ( ! complaintModelMap.containsKey ( "batchlotnumber" ) ) {
            note = note + "- Batch/Lot\n";
            isMissingInfoNoteShowing = true;
        }
        if ( getAttachmentSize ( ) == 0 ) {
            note = note + "- Attachments\n";
            isMissingInfoNoteShowing = true;
        }
        note = note + "\nYou can either describe the reason why these fields can't be provided and submit normally, or get back to the complaint form and try again after filling them";
        return new RequiredNoteModel ( note, isMissingInfoNoteShowing );
    }

    /**
     * A pack date, when present, replaces the expiration date as the date compared. Both dates and
     * at least one distributor attachment are required, or a warning is shown. A delivery later
     * than expiration sends the complaint at once; any other case goes on to the minimum
     * shelf-life check. The return value is always false.
     */
    private boolean validateExpiredAtTimeOfDelivery () {
        Date expirationDate = null;
        if ( complaintModelMap.containsKey ( "expirationdate" ) ) {
            expirationDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "expirationdate" ) );
        }
        if ( complaintModelMap.containsKey ( "packdate" ) ) {
            expirationDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "packdate" ) );
        }
        Date deliveryDate = null;
        if ( complaintModelMap.containsKey ( "deliverydate" ) ) {
            deliveryDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "deliverydate" ) );
        }
        if ( expirationDate == null || deliveryDate == null || getAttachments ( AttachmentType.distributor ).size ( ) == 0 ) {
            displayWarning ( getString ( R.string.warning ), getString ( R.string.please_provide ) );
        } else {
            boolean hasExpiredAtDelivery = false;
            if ( deliveryDate.after ( expirationDate ) ) {
                hasExpiredAtDelivery = true;
            }
            if ( hasExpiredAtDelivery ) {
                createComplaint ( );
            } else {
                validateMinDeliveryShelfLife ( );
            }
        }
        return false;
    }

    /**
     * Divides the value of timeIntervalSince(expirationDate, deliveryDate) by 86,400 (60*60*24)
     * and truncates it. If the result meets or exceeds the product's minimum, only the gold
     * standard warning is shown and nothing is sent; below it, the complaint is sent. For example,
     * 864,000 gives 10, and against a minimum of 14 the complaint is sent.
     */
    private void validateMinDeliveryShelfLife () {
        Double minDeliveryShelfLife = minDeliveryShelfLife ( );

        //check attachments and exp date,delivery date
        Date expirationDate = null;
        if ( complaintModelMap.containsKey ( "expirationdate" ) ) {
            expirationDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "expirationdate" ) );
        }
        if ( complaintModelMap.containsKey ( "packdate" ) ) {
            expirationDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "packdate" ) );
        }
        Date deliveryDate = null;
        if ( complaintModelMap.containsKey ( "deliverydate" ) ) {
            deliveryDate = DateHelper.dateFromSimpleDateString ( ( String ) complaintModelMap.get ( "deliverydate" ) );
        }

        //MinShelf
        if ( minDeliveryShelfLife != null ) {
            if ( expirationDate == null || deliveryDate == null || getAttachments ( AttachmentType.distributor ).size ( ) == 0 ) {
                displayWarning ( getString ( R.string.warning ), getString ( R.string.please_provide ) );
            } else {
                long minShelfLife = ( long ) ( double ) ( DateExtensionsKt.timeIntervalSince ( expirationDate, deliveryDate ) / ( 60 * 60 * 24 ) );
                if ( ( ( int ) minShelfLife ) >= minDeliveryShelfLife.intValue ( ) ) {
                    displayWarning ( getString ( R.string.warning ), getString ( R.string.gold_standard ) );
                } else {
                    createComplaint ( );
                }
            }
        } else {
            // With no minimum shelf life on record, the last required-field check runs instead.
            makeFinalIpcCheckOnRequiredFields ( );
        }
    }

    /**
     * Returns the validation kind of the complaint type whose id equals "complainttypeid". A
     * missing id, no matching type, or a type with no validation value all give none.
     */
    public ComplaintValidationType getComplaintType () {
        ComplaintValidationType type = ComplaintValidationType.none;

        for ( ComplaintType complaintType : complaintTypes ) {
            if ( complaintModelMap.get ( "complainttypeid" ) != null && complaintType.getId ( ) == ( int ) complaintModelMap.get ( "complainttypeid" ) ) {
                type = complaintType.getShouldValidateShelfLife ( ) != null ? complaintType.getShouldValidateShelfLife ( ) : ComplaintValidationType.none;
                break;
            }
        }
        return type;
    }

    /**
     * With no service questions, routing jumps to the service contact page and false tells the
     * caller not to open the question page.
     */
    private boolean validateServiceComplaintTypeAnswer () {
        if ( complaintQuestions.size ( ) == 0 ) {
            loadNextFragment ( "qnet_service_contact" );
        } else {
            return true;
        }
        return false;
    }

    /**
     * Routes a page name. A few names are routes of their own (product list, deliveries, listing,
     * IPCA SPC validation, incomplete complaints), and any other name goes to loadPage as a
     * configuration page key.
     */
    public void loadNextFragment ( String frag ) {
        // IPC NGS products skip the complaint type page and go straight to contact information.
        if ( frag.equals ( "qnet_complaint_type" ) && currentRegion == regions.IPC && isNGS ) {
            loadNextFragment ( "qnet_contact_info" );
        } else if ( frag.equals ( "qnet_product_list" ) ) {
            //call for configuration
            checkStoreConfigurations ( );
        } else if ( frag.equals ( "qnet_deliveries" ) ) {
            // Reaching deliveries clears the complaint types and units, which depend on the
            // product. From an invoice, the invoice is already known, so routing goes to
            // take-image; otherwise the invoice list opens.
            complaintTypes.clear ( );
            uoms.clear ( );
            if ( invoiceOrigin ) {
                loadNextFragment ( "qnet_take_image" );
            } else {
                //call delivery invoice screen
                loadInvoiceListFragment ( );
            }
        } else if ( frag.equals ( "qnet_product_info_ipca" ) || frag.equals ( "qnet_product_info" ) ) {
            // In the invoice flow, a request for product info coming from the take-image page
            // opens the barcode screen first. It then renames the current page's key to the
            // product info key, so the next request for the same name takes the loadPage branch.
            // onBackPressed sets the key back to take-image when the barcode screen is left.
            if ( invoiceOrigin && currentPageModel.getKey ( ).equals ( "qnet_take_image" ) ) {
                loadBarcodeScreenFragment ( );
                if ( currentRegion == regions.IPCA ) {
                    currentPageModel.setKey ( "qnet_product_info_ipca" );
                } else {
                    currentPageModel.setKey ( "qnet_product_info" );
                }
            } else if ( currentRegion == regions.IPCA ) {
                loadPage ( "qnet_product_info_ipca" );
            } else {
                loadPage ( "qnet_product_info" );
            }
        } else if ( frag.equals ( "qnet_service_question" ) ) {
            // The question page opens only when there are service questions; otherwise
            // validateServiceComplaintTypeAnswer has already moved on to the contact page.
            if ( ! validateServiceComplaintTypeAnswer ( ) ) {
                return;
            }
            loadPage ( frag );
        } else if ( frag.equals ( "qnet_incomplete_comp" ) ) {
            loadNextFunction ( "getSavedComplaints" );
            return;
        } else if ( frag.equals ( "validate_spc_ipca" ) ) {
            //skip spc page call next page
            loadNextFragment ( "qnet_deliveries" );
        } else if ( frag.equals ( "qnet_complaint_listing" ) ) {
            loadComplaintListingFragment ( );
        } else {
            loadPage ( frag );
        }
    }

    /**
     * Makes the matching page current before loading it, comparing keys without case. An unknown
     * name changes nothing.
     */
    public void loadPage ( String pageName ) {
        for ( Page pageModel : pageListModel ) {
            if ( pageModel.getKey ( ).equalsIgnoreCase ( pageName ) ) {
                currentPageModel = pageModel;
                loadFragment ( pageName );
                break;
            }
        }
    }

    /**
     * Runs a named action rather than a page. The three list actions pass status "1", "2" and "3"
     * for open, closed and saved complaints.
     */
    public void loadNextFunction ( String functionName ) {
        switch ( functionName ) {
            case "getOpenComplaints":
                startQNetComplaintListActivity ( QNetComplaintListActivity.class, "1" );
                break;
            case "getClosedComplaints":
                startQNetComplaintListActivity ( QNetComplaintListActivity.class, "2" );
                break;
            case "getSavedComplaints":
                startQNetComplaintListActivity ( QNetComplaintListActivity.class, "3" );
                break;
            case "submit_service_complaint":
                // The service complaint is only sent through the handler given to the confirmation
                // alert together with its proceed button, which also switches the category to
                // service.
                UIAlertView.showAlertWithTitle ( this, null, getString ( R.string.if_product_requires_dc_credit ), getString ( R.string.cancel ), getString ( R.string.proceed ), new Handler.Callback ( ) {
                    @Override
                    public boolean handleMessage ( Message msg ) {
                        complaintModelMap.put ( "categorytypeid", QNET_SERVICE_COMPLAINT );
                        createComplaint ( );
                        return false;
                    }
                } );
                break;
            case "submit":
                // A complaint that carries a case id is given StatusId 1 before sending. IPC
                // complaints pass through checkRequiredFields; every other region sends directly.
                if ( complaintModelMap.containsKey ( "CaseId" ) ) {
                    complaintModelMap.put ( "StatusId", 1 );
                }

                if ( currentRegion.equals ( regions.IPC ) ) {
                    checkRequiredFields ( );
                } else {
                    createComplaint ( );
                }
                break;
            case "save_complaint":
                String title = "", message = "";
                // The confirmation title and message come from the configured strings, matched by
                // key without case, and the last match wins. With no message configured, the
                // complaint is saved as StatusId 10 without asking.
                if ( configComplaintStrings != null && configComplaintStrings.size ( ) > 0 ) {
                    for ( BasicQNetDataStringItem s : configComplaintStrings ) {
                        if ( s.getKey ( ).equalsIgnoreCase ( "qnet_saveconfirmation_title" ) ) {
                            title = s.getValue ( );
                        }
                        if ( s.getKey ( ).equalsIgnoreCase ( "qnet_saveconfirmation_message" ) ) {
                            message = s.getValue ( );
                        }
                    }
                }
                if ( ! TextUtils.isEmpty ( message ) ) {
                    UIAlertView.showAlertWithTitle ( this, title, message, getString ( R.string.cancel ), getString ( R.string.yes ), new Handler.Callback ( ) {
                        @Override
                        public boolean handleMessage ( Message msg ) {
                            complaintModelMap.put ( "StatusId", 10 );
                            createComplaint ( );
                            return false;
                        }
                    } );
                } else {
                    complaintModelMap.put ( "StatusId", 10 );
                    createComplaint ( );
                }
                break;
            case "submit_ipca":
                createIpcaComplaintBasic ( );
                break;
            case "checkCustomerAffected":
                // Only a value whose text is "true", ignoring case, counts as affected and leads
                // to the customer-affected page; anything else goes to the summary.
                boolean customerAffected = false;
                if ( complaintModelMap.get ( "customeraffected" ) != null ) {
                    customerAffected = Boolean.parseBoolean ( complaintModelMap.get ( "customeraffected" ).toString ( ) );
                }
                if ( customerAffected ) {
                    loadNextFragment ( "qnet_customer_affected" );
                } else {
                    loadNextFragment ( "qnet_summary_page" );
                }
                break;
            // Same action name as the IPCA route in loadNextFragment, but as an action it leads to
            // take-image.
            case "validate_spc_ipca":
                loadNextFragment ( "qnet_take_image" );
                break;
        }
    }

    /**
     * Switches to barcode mode. With the RFID barcode scanner, no camera is needed, so the scanner
     * opens without a permission request. Request code 0 here must match the case handled in
     * onRequestPermissionsResult.
     */
    public void requestCameraPermission () {
        isPhotoOrBarcode = false;

        if ( UtilsKt.useRFIDBarcodeScanner ( ) ) {
            onCameraPermissionGranted ( );
            return;
        }

        PermissionUtils.requestPermissions ( this, new String[]{ Manifest.permission.CAMERA }, 0, findViewById ( com.bridabex.GoVentory.R.id.container ), new PermissionCallback ( ) {
            @Override
            public void permissionsAlreadyGranted () {
                onCameraPermissionGranted ( );
            }
        } );
    }

    /**
     * Barcode mode opens the scanner for a single, information-only scan with request code 1008,
     * which onActivityResult handles. The store number is attached only when a current store
     * exists. Photo mode opens the camera picker instead.
     */
    private void onCameraPermissionGranted () {
        if ( ! isPhotoOrBarcode ) {
            Intent i = new Intent ( this, BarcodeScannerActivity.class );

            Store store = StoreManager.currentStore ( );
            if ( store != null ) {
                i.putExtra ( "storeNumber", store.getNumber ( ) );
            }
            i.putExtra ( "isInfoOnly", true );
            i.putExtra ( "isMultiScan", false );
            i.putExtra ( "purpose", BarcodeScanningPurpose.QualityNetPro );
            startActivityForResult ( i, 1008 );
        } else {
            imagePicker.showImagePickerForCamera ( );
        }
    }

    /**
     * Chooses IPC validation by the complaint type: the short shelf-life check, the
     * expired-at-delivery check, or straight to the required-field note.
     */
    private void checkRequiredFields () {
        ComplaintValidationType tempComplaintType = getComplaintType ( );
        if ( tempComplaintType == ComplaintValidationType.shortShelfLife ) {
            validateMinDeliveryShelfLife ( );
        } else if ( tempComplaintType == ComplaintValidationType.expiredProductAtTimeOfDelivery ) {
            validateExpiredAtTimeOfDelivery ( );
        } else {
            makeFinalIpcCheckOnRequiredFields ( );
        }
    }

    public List<EipcDistributor> getEipcDistributors () {
        return eipcDistributors;
    }

    public void setEipcDistributors ( List<EipcDistributor> temp ) {
        eipcDistributors = temp;
    }

    public UserDefaultsHelper getUserDefaultHelper () {
        return helper;
    }

    public boolean isNetworkAvailable ( Context context ) {
        // Uses the platform's active network info; no active network, or one not connected, counts
        // as offline.
        NetworkInfo activeNetworkInfo = ( ( ConnectivityManager ) context.getSystemService ( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo ( );
        return activeNetworkInfo != null && activeNetworkInfo.isConnected ( );
    }

    @Override
    public void onActivityResult ( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult ( requestCode, resultCode, data );

        switch ( requestCode ) {
            case 5:
                // the camera permission may have been granted in the meantime
                if ( resultCode == RESULT_CANCELED ) {
                    if ( PermissionUtils.isPermissionGranted ( this, Manifest.permission.CAMERA ) ) {
                        onCameraPermissionGranted ( );
                    } else {
                        PermissionUtils.showSnackBar ( findViewById ( com.bridabex.GoVentory.R.id.container ), getString ( R.string.camera_permission_denied ), null, 0, new SnackBarCallback ( ) {
                            @Override
                            public void onSnackBarDismissed () {
                            }

                            @Override
                            public void onSnackBarOK () {
                            }
                        } );
                    }
                }
                break;
            // Handles the photo selection result (1000). Several picked images arrive in ClipData
            // and a single one in getData; the URIs are handed to the picker, and a cancel is
            // reported to it as well.
            case 1000:
                SubwayLog.i ( "Select Photo returned, resultCode: %d", resultCode );
                if ( resultCode == RESULT_OK ) {
                    if ( data.getData ( ) != null ) {
                        SubwayLog.v ( "Image selected: %s", data.getData ( ).toString ( ) );
                    }

                    List<Uri> uris = new ArrayList<> ( );
                    int apiLevel = Build.VERSION.SDK_INT;
                    ClipData clipData = data.getClipData ( );

                    if ( clipData != null ) {
                        for ( int i = 0; i < clipData.getItemCount ( ); i++ ) {
                            ClipData.Item item = clipData.getItemAt ( i );
                            Uri uri = item.getUri ( );
                            uris.add ( uri );
                        }
                    } else if ( data.getData ( ) != null ) {
                        uris.add ( data.getData ( ) );
                    }
                    imagePicker.imagePickerControllerDidFinishPickingMediaWithInfo ( uris );
                } else {
                    imagePicker.imagePickerControllerDidCancel ( );
                }
                break;
            case 1001:
                SubwayLog.i ( "Take Photo returned, resultCode: %d", resultCode );
                if ( resultCode == RESULT_OK ) {
                    SubwayLog.v ( "Image taken: %s", imagePicker.lastPhotoTaken ( ) );

                    Uri imageUri = this.imagePicker.lastPhotoTaken ( );
                    // Without a photo URI, an error dialog is shown and the picker is never told,
                    // so no attachment is added.
                    if ( imageUri == null ) {
                        showQnetDialog ( getString ( R.string.take_image_error ) );
                        return;
                    }

                    // The taken photo is also copied into the media store under its last path
                    // segment; a failure there is only logged and the photo is still handed to the
                    // picker.
                    String imageUrl = imageUri.getLastPathSegment ( );
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap ( getContentResolver ( ), imageUri );
                        MediaStore.Images.Media.insertImage ( getContentResolver ( ), bitmap, imageUrl, "Desc" );
                    } catch ( Exception e ) {
                        ZYLog.log ( "Take Photo Error: %s", e.getLocalizedMessage ( ) );
                    }

                    List<Uri> uris = new ArrayList<> ( );
                    uris.add ( imageUri );
                    imagePicker.imagePickerControllerDidFinishPickingMediaWithInfo ( uris );
                } else {
                    imagePicker.imagePickerControllerDidCancel ( );
                }
                break;
            // Handles a scan result (1008). The code is the GTIN, or GTIN2 as fallback. Without
            // either, a 14-character "Code" becomes the SPC, or an "SPC" extra does; the latter
            // takes its code from a localized-key extra. For MENA, any product id then replaces
            // the SPC.
            case 1008:
                if ( resultCode == RESULT_OK ) {
                    skipSpc = false;
                    Bundle b = data.getExtras ( );
                    String code = b.getString ( "GTIN", b.getString ( "GTIN2" ) );
                    String code2 = b.getString ( "Code" );
                    b.getString ( "Key" );
                    String dcKey = b.getString ( "dckey" );
                    String productId = b.getString ( "productId" );
                    String productName = b.getString ( getString ( R.string.product ) );
                    String batchLot = b.getString ( getString ( R.string.Batch_Lot_ ) );
                    if ( TextUtils.isEmpty ( code ) ) {
                        if ( ! TextUtils.isEmpty ( code2 ) && code2.length ( ) == 14 ) {
                            complaintModelMap.put ( "spc", code2 );
                            complaintModelMap.put ( "manualentry", false );
                            code = code2;
                        } else {
                            String code3 = b.getString ( "SPC" );
                            if ( ! TextUtils.isEmpty ( code3 ) ) {
                                code = b.getString ( getString ( R.string.product_options_spc_title ) );
                                complaintModelMap.put ( "spc", b.getString ( "SPC" ) );
                                complaintModelMap.put ( "manualentry", false );
                            }
                        }
                    }

                    if ( currentRegion.equals ( regions.MENA ) ) {
                        if ( ! TextUtils.isEmpty ( productId ) ) {
                            complaintModelMap.put ( "spc", productId );
                            complaintModelMap.put ( "manualentry", false );
                        }
                    }

                    // The product name is written even when the scan returned none, in which case
                    // "productname" becomes null; "header2" changes only for a non-null name.
                    complaintModelMap.put ( "productname", productName );

                    if ( productName != null ) {
                        complaintModelMap.put ( "header2", productName );
                    }

                    if ( invoiceOrigin ) {
                        switch ( currentRegion ) {
                            case NONE:
                                break;
                            // IPC invoice flow: only codes of at least 13 characters are checked
                            // against the service, and shorter ones change nothing. A valid GTIN
                            // must match the SPC already taken from the invoice, or the
                            // different-barcode dialog appears. With a suffix, the SPC page is
                            // skipped; without one, the service SPC is used and the suffix is
                            // removed.
                            case IPC:
                                ZYLog.log ( "Bar Code Scanned Workflow :Normal, GTIN = " + code );
                                if ( ! TextUtils.isEmpty ( code ) ) {
                                    if ( code.length ( ) >= 13 ) {
                                        String finalCode = code;
                                        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.validating_gtin ) );
                                        new QNetClient ( this ).isValidGTIN ( code, new Callback<GtinValidityModel> ( ) {
                                            @Override
                                            public void onResponse ( Call<GtinValidityModel> call, Response<GtinValidityModel> response ) {
                                                ProgressDialogManager.getInstance ( ).hide ( );
                                                if ( response.code ( ) == 200 ) {
                                                    GtinValidityModel gtinValidityModel = response.body ( );
                                                    if ( gtinValidityModel.isValid ( ) ) {
                                                        String spcAlreadySet = ( String ) complaintModelMap.get ( "spc" );
                                                        if ( ! TextUtils.isEmpty ( spcAlreadySet ) ) {
                                                            if ( spcAlreadySet.equalsIgnoreCase ( gtinValidityModel.getProductN ( ) ) ) {
                                                                fillModelDates ( b );
                                                                if ( ! TextUtils.isEmpty ( gtinValidityModel.getProductS ( ) ) ) {
                                                                    skipSpc = true;
                                                                    activeDateField = null;
                                                                    complaintModelMap.put ( "batchlotnumber", batchLot );
                                                                    complaintModelMap.put ( "gtincode", finalCode );
                                                                    complaintModelMap.put ( "suffix", gtinValidityModel.getProductS ( ) );
                                                                    barcodeOrigin = true;
                                                                    loadNextFragment ( "qnet_product_info" );
                                                                } else {
                                                                    complaintModelMap.put ( "spc", gtinValidityModel.getProductN ( ) );
                                                                    complaintModelMap.put ( "batchlotnumber", batchLot );
                                                                    complaintModelMap.put ( "manualentry", false );
                                                                    complaintModelMap.remove ( "suffix" );
                                                                    barcodeOrigin = true;
                                                                    loadNextFragment ( "qnet_product_info" );
                                                                }
                                                            } else {
                                                                showQnetDialog ( getString ( R.string.scan_of_different_bar_code ) );
                                                            }
                                                        }

                                                    } else {
                                                        showQnetDialog ( getString ( R.string.cant_find_product_spc_qnet ) );
                                                    }

                                                } else {
                                                    showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                                }
                                            }

                                            @Override
                                            public void onFailure ( Call<GtinValidityModel> call, Throwable throwable ) {
                                                ProgressDialogManager.getInstance ( ).hide ( );
                                                showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                            }
                                        } );
                                    }
                                }
                                break;
                            case EIPC:
                                fillModelDates ( b );
                                loadNextFragment ( "qnet_product_info" );
                                break;
                            // IPCA invoice flow: valid and invalid products both reach the IPCA
                            // product info page, and an invalid one also keeps the scanned code as
                            // its SPC. Codes shorter than 13 characters are not checked.
                            case IPCA:
                                if ( ! TextUtils.isEmpty ( code ) ) {
                                    if ( code.length ( ) >= 13 ) {
                                        ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", Brand.localizedProductCodeName ( Brand.ProductCodeNameType.Validating ) );
                                        String finalCode = code;
                                        new QNetClient ( this ).isValid ( code, "", new Callback<ProductValidityModel> ( ) {
                                            @Override
                                            public void onResponse ( Call<ProductValidityModel> call, Response<ProductValidityModel> response ) {
                                                ProgressDialogManager.getInstance ( ).hide ( );
                                                if ( response.code ( ) == 200 ) {
                                                    ProductValidityModel result = response.body ( );
                                                    Log.i ( "QNET", new StringBuilder ( "Product valid: " ).append ( result.isValidProduct ( ) ).toString ( ) );
                                                    ZYLog.log ( "Product valid: " + result.isValidProduct ( ) );
                                                    if ( result.isValidProduct ( ) ) {
                                                        complaintModelMap.put ( "manualentry", false );
                                                        complaintModelMap.put ( "productname", result.getProductName ( ) );
                                                        if ( ! TextUtils.isEmpty ( batchLot ) ) {
                                                            complaintModelMap.put ( "ubatchlotnumber", batchLot );
                                                        }
                                                        fillModelDates ( b );
                                                        barcodeOrigin = true;
                                                        loadNextFragment ( "qnet_product_info_ipca" );
                                                    } else {
                                                        complaintModelMap.put ( "spc", finalCode );
                                                        complaintModelMap.put ( "productname", result.getProductName ( ) );
                                                        fillModelDates ( b );
                                                        if ( ! TextUtils.isEmpty ( batchLot ) ) {
                                                            complaintModelMap.put ( "ubatchlotnumber", batchLot );
                                                        }
                                                        barcodeOrigin = true;
                                                        loadNextFragment ( "qnet_product_info_ipca" );
                                                    }
                                                } else {
                                                    showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                                                    ZYLog.log ( "Error Occured! Response code: " + response.code ( ) );
                                                }
                                            }

                                            @Override
                                            public void onFailure ( Call<ProductValidityModel> call, Throwable throwable ) {
                                                ProgressDialogManager.getInstance ( ).hide ( );
                                                ZYLog.log ( "Error Occured! Response code: " + throwable.getStackTrace ( ) );
                                                showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                                            }
                                        } );
                                    }
                                }
                                break;
                            case MENA:
                                proceedMenaBarcodeFlow ( true, productId, batchLot );
                                break;
                            case SFSG:
                                fillModelDates ( b );
                                loadNextFragment ( "qnet_product_info" );
                                break;
                        }

                    } else {
                        // Outside an invoice, product keys left from an earlier scan are removed
                        // before this scan's data is written. EIPC and SFSG go on without any
                        // service check.
                        resetParams ( );

                        fillModelDates ( b );
                        if ( currentRegion == regions.EIPC ) {
                            barcodeOrigin = true;
                            loadNextFragment ( "qnet_spc" );
                            return;
                        } else if ( currentRegion == regions.SFSG ) {
                            barcodeOrigin = true;
                            loadNextFragment ( "qnet_take_image" );
                            return;
                        }
                        else if ( currentRegion == regions.IPC ) {
                            ZYLog.log ( "Bar Code Scanned Workflow :Normal, GTIN = " + code );
                            if ( ! TextUtils.isEmpty ( code ) ) {
                                // For a code of at least 13 characters, an SPC already in the map
                                // means it came from the "Code" or "SPC" extras. With a returned
                                // suffix, deliveries opens; without one, the SPC page opens. With
                                // no SPC yet, the service product number is used, and a missing
                                // name falls back to number plus suffix as the header.
                                if ( code.length ( ) >= 13 ) {
                                    String finalCode = code;
                                    ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.validating_gtin ) );
                                    new QNetClient ( this ).isValidGTIN ( code, new Callback<GtinValidityModel> ( ) {
                                        @Override
                                        public void onResponse ( Call<GtinValidityModel> call, Response<GtinValidityModel> response ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            if ( response.code ( ) == 200 ) {
                                                GtinValidityModel gtinValidityModel = response.body ( );
                                                if ( gtinValidityModel.isValid ( ) ) {
                                                    if ( ! TextUtils.isEmpty ( ( String ) complaintModelMap.get ( "spc" ) ) ) {
                                                        complaintModelMap.put ( "batchlotnumber", batchLot );
                                                        barcodeOrigin = true;
                                                        if ( gtinValidityModel.getProductS ( ) != null && ! TextUtils.isEmpty ( gtinValidityModel.getProductS ( ).toString ( ) ) ) {
                                                            skipSpc = true;
                                                            activeDateField = null;
                                                            complaintModelMap.put ( "gtincode", finalCode );
                                                            complaintModelMap.put ( "suffix", gtinValidityModel.getProductS ( ) );
                                                            loadNextFragment ( "qnet_deliveries" );
                                                        } else {
                                                            complaintModelMap.put ( "spc", gtinValidityModel.getProductN ( ) );
                                                            complaintModelMap.put ( "manualentry", false );
                                                            complaintModelMap.remove ( "suffix" );
                                                            loadNextFragment ( "qnet_spc" );
                                                        }
                                                    } else {
                                                        complaintModelMap.put ( "spc", gtinValidityModel.getProductN ( ) );
                                                        complaintModelMap.put ( "manualentry", false );
                                                        barcodeOrigin = true;
                                                        if ( gtinValidityModel.getProductS ( ) != null && ! ( String.valueOf( gtinValidityModel.getProductS ( ) ).equals ( "") ) ) {
                                                            complaintModelMap.put ( "suffix", gtinValidityModel.getProductS ( ) );
                                                            if ( TextUtils.isEmpty ( productName ) ) {
                                                                complaintModelMap.put ( "header2", gtinValidityModel.getProductN ( ) + gtinValidityModel.getProductS ( ) );
                                                            }
                                                            loadNextFragment ( "qnet_deliveries" );
                                                        } else {
                                                            loadNextFragment ( "qnet_spc" );
                                                        }

                                                    }
                                                } else {
                                                    showQnetDialog ( getString ( R.string.cant_find_product_spc_qnet ) );
                                                }
                                            } else {
                                                showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                            }
                                        }

                                        @Override
                                        public void onFailure ( Call<GtinValidityModel> call, Throwable throwable ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                        }
                                    } );
                                } else {
                                    // A shorter code is taken as the SPC and the service is asked
                                    // for its suffix. When one is found, SPC and suffix come from
                                    // the response and "productnumber" is their join; for example,
                                    // "123456" and "7" give "1234567". Without a suffix, the
                                    // suffix key is removed.
                                    complaintModelMap.put ( "spc", code );
                                    complaintModelMap.put ( "manualentry", false );
                                    ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.loading_ ) );
                                    String tempProductNo = code;
                                    new QNetClient ( this ).tryGetSuffix ( code, new Callback<TryGetSuffixModel> ( ) {
                                        @Override
                                        public void onResponse ( Call<TryGetSuffixModel> call, Response<TryGetSuffixModel> response ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            if ( response.code ( ) == 200 ) {
                                                TryGetSuffixModel suffixModel = response.body ( );
                                                if ( ! TextUtils.isEmpty ( ( String ) complaintModelMap.get ( "spc" ) ) ) {
                                                    if ( suffixModel.getSuffix ( ) != null && ! TextUtils.isEmpty ( suffixModel.getSuffix ( ) ) ) {
                                                        skipSpc = true;
                                                        activeDateField = null;
                                                        complaintModelMap.put ( "batchlotnumber", batchLot );
                                                        complaintModelMap.put ( "gtincode", tempProductNo );
                                                        complaintModelMap.put ( "spc", suffixModel.getSpc ( ) );
                                                        complaintModelMap.put ( "suffix", suffixModel.getSuffix ( ) );
                                                        complaintModelMap.put ( "productnumber", suffixModel.getSpc ( ) + suffixModel.getSuffix ( ) );
                                                        if ( suffixModel.getProductName ( ) != null ) {
                                                            complaintModelMap.put ( "header2", suffixModel.getProductName ( ) );
                                                        }
                                                        barcodeOrigin = true;
                                                        loadNextFragment ( "qnet_spc" );
                                                    } else {
                                                        complaintModelMap.put ( "spc", suffixModel.getSpc ( ) );
                                                        complaintModelMap.put ( "manualentry", false );
                                                        complaintModelMap.put ( "batchlotnumber", batchLot );
                                                        complaintModelMap.remove ( "suffix" );
                                                        barcodeOrigin = true;
                                                        loadNextFragment ( "qnet_spc" );
                                                    }
                                                } else {
                                                    complaintModelMap.put ( "spc", suffixModel.getSpc ( ) );
                                                    complaintModelMap.put ( "manualentry", false );
                                                    complaintModelMap.put ( "batchlotnumber", batchLot );
                                                    complaintModelMap.put ( "productname", suffixModel.getProductName ( ) );
                                                    if ( suffixModel.getProductName ( ) != null ) {
                                                        complaintModelMap.put ( "header2", suffixModel.getProductName ( ) );
                                                    }
                                                    barcodeOrigin = true;
                                                    if ( suffixModel.getSuffix ( ) != null && ! TextUtils.isEmpty ( suffixModel.getSuffix ( ) ) ) {
                                                        complaintModelMap.put ( "suffix", suffixModel.getSuffix ( ) );
                                                        loadNextFragment ( "qnet_deliveries" );
                                                    } else {
                                                        loadNextFragment ( "qnet_spc" );
                                                    }
                                                }
                                            } else {
                                                showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                            }
                                        }

                                        @Override
                                        public void onFailure ( Call<TryGetSuffixModel> call, Throwable throwable ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            showQnetDialog ( getString ( R.string.failed_to_check_gtin ) );
                                        }
                                    } );
                                }
                            } else if ( !TextUtils.isEmpty ( dcKey ) && !TextUtils.isEmpty ( productId ) ) {
                                ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.loading_ ) );
                                new QNetClient ( this ).isNgsProduct ( dcKey, productId, new Callback<IsNgsResponse> ( ) {
                                    @Override
                                    public void onResponse ( Call<IsNgsResponse> call, Response<IsNgsResponse> response ) {
                                        ProgressDialogManager.getInstance ( ).hide ( );
                                        if ( ! TextUtils.isEmpty ( productName ) ) {
                                            complaintModelMap.put ( "productname", productName );
                                            complaintModelMap.put ( "header2", productName );
                                        }
                                        if ( response.body ( ) == null ) {
                                            ZYLog.log ( "IsNgs request failed, response code: " + response.code ( ) );
                                            return;
                                        }
                                        boolean isNgsResult = response.body ( ).isNgs ( );
                                        setNGS ( isNgsResult );
                                        if ( isNgsResult ) {
                                            complaintModelMap.put ( "productnumber", productId );
                                            complaintModelMap.put ( "IsNgsProduct", true );
                                            loadNextFragment ( "qnet_deliveries" );

                                        } else {
                                            //if is not ngs go to manual spc page
                                            loadNextFragment ( "qnet_spc" );
                                            showQnetDialog ( getString ( R.string.cant_find_product_spc ) );

                                        }
                                    }

                                    @Override
                                    public void onFailure ( Call<IsNgsResponse> call, Throwable throwable ) {
                                        ProgressDialogManager.getInstance ( ).hide ( );
                                        if ( throwable != null ) {
                                            ZYLog.log ( new StringBuilder ( "IsNgs request failed " ).append ( throwable.getMessage ( ) ).toString ( ) );
                                        }
                                    }
                                } );

                            } else {
                                ZYLog.log ( "User scanned a wrong barcode" );
                                showQnetDialog ( getString ( R.string.barcode_scanned_no_match_found ) );
                            }
                        } else if ( currentRegion == regions.IPCA ) {
                            // IPCA without invoice: for codes of at least 13 characters, SPC and
                            // batch are stored before the check. A valid product goes through
                            // "validate_spc_ipca", which routes to deliveries; an invalid one goes
                            // to the SPC page.
                            if ( ! TextUtils.isEmpty ( code ) ) {
                                if ( code.length ( ) >= 13 ) {
                                    ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", Brand.localizedProductCodeName ( Brand.ProductCodeNameType.Validating ) );
                                    String finalCode1 = code;
                                    new QNetClient ( this ).isValid ( code, "", new Callback<ProductValidityModel> ( ) {
                                        @Override
                                        public void onResponse ( Call<ProductValidityModel> call, Response<ProductValidityModel> response ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            if ( response.code ( ) == 200 ) {
                                                ProductValidityModel result = response.body ( );
                                                Log.i ( "QNET", new StringBuilder ( "Product valid: " ).append ( result.isValidProduct ( ) ).toString ( ) );
                                                ZYLog.log ( "Product valid: " + result.isValidProduct ( ) );
                                                if ( ! TextUtils.isEmpty ( batchLot ) ) {
                                                    complaintModelMap.put ( "ubatchlotnumber", batchLot );
                                                }
                                                complaintModelMap.put ( "spc", finalCode1 );

                                                if ( result.isValidProduct ( ) ) {
                                                    complaintModelMap.put ( "manualentry", false );
                                                    complaintModelMap.put ( "productname", result.getProductName ( ) );
                                                    barcodeOrigin = true;
                                                    loadNextFragment ( "validate_spc_ipca" );
                                                } else {
                                                    complaintModelMap.put ( "productname", result.getProductName ( ) );
                                                    barcodeOrigin = true;
                                                    loadNextFragment ( "qnet_spc" );
                                                }

                                            } else {
                                                showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                                                ZYLog.log ( "Error Occured! Response code: " + response.code ( ) );
                                            }
                                        }

                                        @Override
                                        public void onFailure ( Call<ProductValidityModel> call, Throwable throwable ) {
                                            ProgressDialogManager.getInstance ( ).hide ( );
                                            ZYLog.log ( "Error Occured! Response code: " + throwable.getStackTrace ( ) );
                                            showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                                        }
                                    } );
                                } else {
                                    // A shorter IPCA code is split into its last character as
                                    // suffix and the rest as SPC; for example, "1234567" gives SPC
                                    // "123456" and suffix "7". An empty code shows the error
                                    // dialog instead.
                                    complaintModelMap.put ( "spc", code.substring ( 0, code.length ( ) - 1 ) );
                                    complaintModelMap.put ( "suffix", code.substring ( code.length ( ) - 1, code.length ( ) ) );
                                    complaintModelMap.put ( "manualentry", false );
                                    if ( ! TextUtils.isEmpty ( batchLot ) ) {
                                        complaintModelMap.put ( "ubatchlotnumber", batchLot );
                                    }
                                    loadNextFragment ( "qnet_spc" );
                                }
                            } else {
                                showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                            }
                        } else if ( currentRegion.equals ( regions.MENA ) ) {
                            proceedMenaBarcodeFlow ( false, productId, batchLot );
                        }
                    }
                } else {
                    showQnetDialog ( getString ( R.string.barcode_scan_canceled ) );
                }
                break;
            // The complaint list closed with OK, so this screen closes too; any other result keeps
            // it open.
            case QNET_CLOSE_COMPLAINT_LIST:
                if ( resultCode == RESULT_OK ) {
                    finish ( );
                }
        }
    }

    /**
     * The invoiceOrigin parameter hides the field of the same name. A valid product keeps its
     * batch; from an invoice, the suffix is set to "" and the SPC page is skipped for product
     * info. Otherwise SPC, number and name are set and "validate_spc_ipca" leads to deliveries. An
     * invalid product, or no product number, only shows a message.
     */
    private void proceedMenaBarcodeFlow ( boolean invoiceOrigin, String productNumber, String batchLotNumber ) {
        if ( !TextUtils.isEmpty ( productNumber ) ) {

            ProgressDialogManager.getInstance ( ).show ( getSupportFragmentManager ( ), "", getString ( R.string.validating_product ) );
            new QNetClient ( this ).isValid ( productNumber, "",  new Callback<ProductValidityModel> ( ) {
                @Override
                public void onResponse ( Call<ProductValidityModel> call, Response<ProductValidityModel> response ) {
                    ProgressDialogManager.getInstance ( ).hide ( );
                    if ( response.code ( ) == 200 ) {
                        ProductValidityModel result = response.body ( );
                        Log.i ( "QNET", new StringBuilder ( "Product valid: " ).append ( result.isValidProduct ( ) ).toString ( ) );
                        ZYLog.log ( "Product valid: " + result.isValidProduct ( ) );
                        if ( result.isValidProduct ( ) ) {
                            if ( !TextUtils.isEmpty(batchLotNumber) ) {
                                complaintModelMap.put ( "batchlotnumber", batchLotNumber );
                            }

                            if ( invoiceOrigin ) {
                                skipSpc = true;
                                activeDateField = null;
                                complaintModelMap.put ( "suffix", "" );
                                barcodeOrigin = true;
                                loadNextFragment ( "qnet_product_info" );
                            } else {
                                complaintModelMap.put ( "manualentry", false );
                                complaintModelMap.put ( "productname", result.getProductName ( ) );
                                complaintModelMap.put ( "spc", productNumber );
                                complaintModelMap.put ( "productnumber", productNumber );
                                loadNextFragment ( "validate_spc_ipca" );
                            }

                        } else {
                            showQnetDialog(getString(R.string.no_complaint_on_product));
                        }

                    } else {
                        showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                        ZYLog.log ( "Error Occured! Response code: " + response.code ( ) );
                    }
                }

                @Override
                public void onFailure ( Call<ProductValidityModel> call, Throwable throwable ) {
                    ProgressDialogManager.getInstance ( ).hide ( );
                    ZYLog.log ( "Error Occured! Response code: " + throwable.getStackTrace ( ) );
                    showQnetDialog ( getString ( R.string.unknown_error_occurred ) );
                }
            } );
        } else {
            showQnetDialog ( getString ( R.string.cant_find_product_spc ) );
        }
    }

    /**
     * Clears the NGS flag and every product-identifying key, so no value from an earlier product
     * remains in the next request.
     */
    private void resetParams () {
        setNGS ( false );
        if ( complaintModelMap.containsKey ( "productnumber" ) ) {
            complaintModelMap.remove ( "productnumber" );
        }
        if ( complaintModelMap.containsKey ( "IsNgsProduct" ) ) {
            complaintModelMap.remove ( "IsNgsProduct" );
        }
        if ( complaintModelMap.containsKey ( "manualentry" ) ) {
            complaintModelMap.remove ( "manualentry" );
        }
        if ( complaintModelMap.containsKey ( "spc" ) ) {
            complaintModelMap.remove ( "spc" );
        }
        if ( complaintModelMap.containsKey ( "suffix" ) ) {
            complaintModelMap.remove ( "suffix" );
        }
        if ( complaintModelMap.containsKey ( "issuffixprefilled" ) ) {
            complaintModelMap.remove ( "issuffixprefilled" );
        }
        if ( complaintModelMap.containsKey ( "header2" ) ) {
            complaintModelMap.remove ( "header2" );
        }
    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults ) {
        switch ( requestCode ) {
            case 0:
                Log.i ( "PermissionUtils", "Received response for Camera permission request." );

                // Grant shows the scanner or camera according to isPhotoOrBarcode. A denial goes
                // to PermissionUtils with the stored denial count, and any other request code is
                // passed to the superclass.
                if ( PermissionUtils.isPermissionGranted ( permissions, grantResults, Manifest.permission.CAMERA ) ) {
                    Log.i ( "PermissionUtils", "Camera permission has now been granted. Showing preview." );
                    onCameraPermissionGranted ( );
                } else {
                    PermissionUtils.permissionDenied ( this, android.Manifest.permission.CAMERA, getString ( R.string.camera_permission_required ), getString ( R.string.camera_permission_denied ),
                            UserDefaultsHelper.getInstance ( ).getCameraPermissionDenialCount ( ), 7 );
                }

                break;
            default:
                super.onRequestPermissionsResult ( requestCode, permissions, grantResults );
                break;
        }
    }

    /**
     * Copies each picked image into app external storage as a numbered file and stores it as a
     * picture. This variant neither checks the attachment limit nor changes isPhotoOrBarcode.
     */
    public void showImagePickerDialog () {
        Utilities.dismissKeyboard ( this, findViewById ( android.R.id.content ) );
        ImagePicker picker = imagePicker;
        picker.allowMultiple = true;
        picker.takeOrSelectImageWithViewController ( this, findViewById ( android.R.id.content ), new Handler.Callback ( ) {
            @Override
            public boolean handleMessage ( Message msg ) {
                List<Uri> uris = ( List<Uri> ) msg.obj;
                if ( uris != null && uris.size ( ) > 0 ) {
                    for ( Uri uri : uris ) {
                        File file = new File ( getExternalFilesDir ( null ), new StringBuilder ( "attachment_" ).append ( pictureCounter ).append ( ".jpg" ).toString ( ) );
                        Utilities.getUtilities ( ).contentURiToFile ( QNetBasicActivity.this, uri, file );
                        addAttachments ( file, AttachmentType.picture );
                        pictureCounter++;
                    }
                    showQnetDialog ( String.format ( getString ( R.string.qnet_pic_added ), uris.size ( ) ) );
                }
                return false;
            }
        } );
    }

    /**
     * Sets photo mode so a permission grant opens the camera. The limit is checked before each
     * image and copying stops at the first refusal. For example, with a limit of 5, 3 stored files
     * and 4 picked images, 2 are added and the alert appears on the third. The list refresh and
     * the count dialog run only when at least one was added.
     */
    public void showImagePickerDialog ( final AttachmentType attachmentType, QNetBasicAttachmentList attachmentList ) {
        try {
            Utilities.dismissKeyboard ( this, findViewById ( android.R.id.content ) );
            isPhotoOrBarcode = true;
            imagePicker.allowMultiple = true;
            imagePicker.takeOrSelectImageWithViewController ( this, findViewById ( android.R.id.content ), new Handler.Callback ( ) {
                @Override
                public boolean handleMessage ( Message msg ) {
                    List<Uri> uris = ( List<Uri> ) msg.obj;
                    if ( uris != null && uris.size ( ) > 0 ) {
                        int nImgs = 0;
                        boolean isallImgfull = true;

                        for ( Uri uri : uris ) {
                            if ( checkImageLimit ( ) ) {
                                break;
                            }
                            File file = new File ( getExternalFilesDir ( null ), new StringBuilder ( "attachment_" ).append ( pictureCounter ).append ( ".jpg" ).toString ( ) );
                            Utilities.getUtilities ( ).contentURiToFile ( QNetBasicActivity.this, uri, file );
                            addAttachments ( file, attachmentType );
                            pictureCounter++;
                            nImgs++;
                            isallImgfull = false;
                        }
                        if ( ! isallImgfull ) {

                            if ( attachmentList != null ) {
                                attachmentList.refreshAttachmentList ( attachmentType );
                            }
                            ZYLog.log ( String.format ( getString ( R.string.qnet_pic_added ), nImgs ) );
                            showQnetDialog ( String.format ( getString ( R.string.qnet_pic_added ), nImgs ) );
                        }
                    }
                    return false;
                }
            } );
        } catch ( Exception intentEx ) {
            ZYLog.log ( new StringBuilder ( "Error occured attaching a new photo ! Stack: " ).append ( intentEx.getMessage ( ) ).toString ( ) );
        }
    }

    @Override
    public void onPause () {
        // Stops the update manager from starting store configuration updates while the screen is
        // not in front.
        super.onPause ( );
        if ( combinedUpdateManager != null ) {
            combinedUpdateManager.allowStoreConfigUpdate = false;
        }
    }

    @Override
    public void onResume () {
        super.onResume ( );
        // Closes the screen when the device language differs from the language stored with the
        // cached configuration.
        if ( ! ( Locale.getDefault ( ).getLanguage ( ).equalsIgnoreCase ( UserDefaultsHelper.getInstance ( ).getBaseConfigurationLanguage ( ) ) ) ) {
            finish();
        }
    }
    public void setBarcodeOrigin ( boolean barcodeOrigin ) {
        this.barcodeOrigin = barcodeOrigin;
    }

    public boolean isBarcodeOrigin () {
        return barcodeOrigin;
    }

    public void setNGS ( boolean NGS ) {
        isNGS = NGS;
    }

    public boolean isNGS () {
        return isNGS;
    }

    public boolean isSavedComplaint () {
        return savedComplaint;
    }

    /**
     * The same full reset used when back navigation reaches the options page; the attachment lists
     * are cleared in place rather than replaced.
     */
    public void resetParamsForMena() {
        complaintTypes.clear();
        complaintModelMap.clear();
        complaintModelMap.put("header1", getString(R.string.product));
        complaintModelMap.put("header2", "");
        complaintModelMap.put("manualentry", true);
        setBarcodeOrigin(false);
        setNGS(false);
        fillAlternateContactInfo();
        setStoreInfo();
        dicAttachments.get(AttachmentType.picture).clear();
        dicAttachments.get(AttachmentType.distributor).clear();
    }

    public void showQnetDialog(String message) {
        QNetDialogs.showQnetDialog(this, message);
    }

    @Override
    public void onBackPressed () {
        // Prepares state for the fragment being left, then pops the back stack. The SPC page
        // fragment handles its own back press, but the pop still follows. The product list and
        // invoice list reset the header, and a pre-validated suffix closes the screen from the
        // invoice list.
        Fragment currentFragment = getSupportFragmentManager ( ).findFragmentById ( com.bridabex.GoVentory.R.id.container );
        if ( currentFragment instanceof QNetBasicFragment ) {
            ( ( QNetBasicFragment ) currentFragment ).onBackPressed ( );
        } else if ( currentFragment instanceof QnetBasicListOfProductsFragment ) {
            complaintModelMap.put ( "header1", getString ( R.string.product ) );
            complaintModelMap.put ( "header2", "" );
        } else if ( currentFragment instanceof QNetBasicInvoiceFragment ) {
            complaintModelMap.put ( "header1", getString ( R.string.product ) );
            complaintModelMap.put ( "header2", "" );
            if ( preValidatedSuffix ) {
                finish ( );
                return;
            }
        } else if ( currentFragment instanceof QNetBasicBarcodeFragment ) {
            currentPageModel.setKey ( "qnet_take_image" );
        }

        super.onBackPressed ( );

        // After the pop, the fragment now shown is checked and the form is reset to match it. Its
        // name is read from the "FragmentName" argument set by the load methods.
        currentFragment = getSupportFragmentManager ( ).findFragmentById ( com.bridabex.GoVentory.R.id.container );
        if ( currentFragment instanceof QNetBasicFragment ) {
            String tag = currentFragment.getArguments ( ).getString ( "FragmentName" );
            int index = -1;

            switch ( tag ) {
                case "qnet_options":
                    index = 0;
                    break;
                case "qnet_home":
                    index = 1;
                    break;
                case "qnet_complaint_listing":
                    index = 2;
                    break;
                case "qnet_spc":
                    index = 3;
                    break;
            }

            switch ( index ) {
                // Back at options, home or the complaint listing, the form starts over. The map is
                // cleared and refilled with the header defaults, manual entry, alternate contact
                // and store info, and both attachment lists are emptied.
                case 0:
                    //qnet options fragment
                    complaintTypes.clear ( );
                    complaintModelMap.clear ( );
                    complaintModelMap.put ( "header1", getString ( R.string.product ) );
                    complaintModelMap.put ( "header2", "" );
                    complaintModelMap.put ( "manualentry", true );
                    setBarcodeOrigin ( false );
                    setNGS ( false );
                    fillAlternateContactInfo ( );
                    setStoreInfo ( );
                    dicAttachments.get ( AttachmentType.picture ).clear ( );
                    dicAttachments.get ( AttachmentType.distributor ).clear ( );
                    break;
                case 1:
                case 2:
                    //home or complaint listing fragment
                    complaintTypes.clear ( );
                    complaintModelMap.clear ( );
                    complaintModelMap.put ( "header1", getString ( R.string.product ) );
                    complaintModelMap.put ( "header2", "" );
                    complaintModelMap.put ( "manualentry", true );
                    setBarcodeOrigin ( false );
                    setNGS ( false );
                    fillAlternateContactInfo ( );
                    setStoreInfo ( );
                    dicAttachments.get ( AttachmentType.picture ).clear ( );
                    dicAttachments.get ( AttachmentType.distributor ).clear ( );
                    break;
                // Back at the SPC page, the product stays in the map. Only values chosen after it
                // are dropped (types, units, severity, notes, invoice, delivery date and
                // attachments), since those depend on the product.
                case 3:
                    //back to spc fragment clear complaint types
                    complaintTypes.clear ( );
                    setNGS ( false );
                    uoms.clear ( );
                    complaintModelMap.remove ( "numaffectedunits" );
                    complaintModelMap.remove ( "complainttypeseverity" );
                    complaintModelMap.remove ( "complaintnotes" );
                    complaintModelMap.remove ( "dcinvoicenumber" );
                    complaintModelMap.remove ( "unitsofmeasure" );
                    complaintModelMap.remove ( "complainttypeid" );
                    complaintModelMap.remove ( "deliverydate" );
                    dicAttachments.get ( AttachmentType.picture ).clear ( );
                    dicAttachments.get ( AttachmentType.distributor ).clear ( );
                    break;
            }
        } else if ( currentRegion.equals ( regions.MENA ) && currentFragment instanceof QnetBasicComplaintListingFragment ) {
            resetParamsForMena();
        }
    }

    /**
     * Extra key for the product number, which setUpComplaint uses in the NGS and pre-validated
     * suffix paths.
     */
    public static final String ARG_PRODUCT_NUMBER = "PRODUCT_NUMBER";
}
