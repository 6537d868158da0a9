/*
 * Hosts the QNet complaint screens in one fragment container and keeps their shared state in
 * public fields: the attachment model, complaint list, complaint details and launch flags.
 * onCreate reads the launch extras into those fields, then shows the first screen through
 * loadFragment. Each later screen replaces the container and is pushed on the back stack. The
 * photo and document pickers copy each chosen content URI into a numbered file in the app's
 * external files directory and add it to addMessageModel. Camera permission replies and activity
 * results are routed back to imagePicker or to the barcode scanner.
 */
package com.bridabex.inventoryapp.qnet;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.barcode.BarcodeScannerActivity;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.permissions.PermissionCallback;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.permissions.SnackBarCallback;
import com.bridabex.inventoryapp.qnet.fragments.QNetAddMessageAndAttachmentFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetComplaintDetailsFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetComplaintHistoryFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetComplaintListFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetComplaintOverviewFragment;
import com.bridabex.inventoryapp.qnet.fragments.QNetViewAttachmentFragment;
import com.bridabex.inventoryapp.qnet.model.AddMessageAndAttachmentModel;
import com.bridabex.inventoryapp.qnet.model.AttachmentType;
import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.utilities.ImagePicker;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that owns the complaint fragments and the state they share; fields are public and
 * mutable, so anything holding this activity can change them between screens.
 */
public class QNetComplaintListActivity extends BaseFragmentActivity {

    /**
     * Tags passed to replace() for each screen, so a screen can later be found by tag; ARG_STATUS,
     * FRAGMENT_NAME and MODEL_DETAILS are instead intent extra keys read in onCreate.
     */
    public static final String QNET_LIST_FRAGMENT = "QNET_LIST_FRAGMENT";
    public static final String QNET_IMAGE_FRAGMENT = "QNET_IMAGE_FRAGMENT";
    public static final String QNET_OVERVIEW_FRAGMENT = "QNET_OVERVIEW_FRAGMENT";
    public static final String QNET_DETAILS_FRAGMENT = "QNET_DETAILS_FRAGMENT";
    public static final String QNET_HISTORY_FRAGMENT = "QNET_HISTORY_FRAGMENT";
    public static final String QNET_ATT_FRAGMENT = "QNET_ATT_FRAGMENT";
    public static final String ARG_STATUS = "COMP_STATUS";
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    public static final String MODEL_DETAILS = "MODEL_DETAILS";

    /**
     * Screens loadFragment can show; NotSet shows nothing and closes the activity.
     */
    public enum FragmentName {
        NotSet,
        ComplaintList,
        AddMessageAndAttachment,
        ComplaintOverview,
        ComplaintDetails,
        ViewAttachments,
        ComplaintHistory
    }


    /**
     * Created in onCreate and used by both pickers, the camera path and the results for request
     * codes 1000 and 1001, so it must exist before any of them run.
     */
    public ImagePicker imagePicker;
    /**
     * Shared numbering for attachment file names in both pickers, raised by one per copied URI;
     * with a value of 2 and two photos picked, the files are attachment_2.jpg and attachment_3.jpg
     * and the counter ends at 4.
     */
    public int pictureCounter = 0;
    /**
     * Chooses the branch in onCameraPermissionGranted: true opens the camera picker, false starts
     * the barcode scanner.
     */
    public boolean isPhotoOrBarcode;
    public QNetBasicActivity.regions currentRegion = QNetBasicActivity.regions.NONE;
    public AddMessageAndAttachmentModel addMessageModel = new AddMessageAndAttachmentModel();
    public List<complaintListEntity> complaintList;
    public ComplaintDetailsModel complaintDetailsModel = new ComplaintDetailsModel();
    /**
     * Stays 0 unless the launch extras carry "caseid".
     */
    public int caseId = 0;
    /**
     * When true, onBackPressed calls finish() before dispatching the back press.
     */
    public boolean finishActivity = false;
    /**
     * Same default as the fallback used for ARG_STATUS in onCreate, so a missing key and no extras
     * both give "1".
     */
    public String complaintStatus = "1";
    /**
     * Screen shown by onCreate; ComplaintList unless the extras name another.
     */
    public FragmentName fragmentName = FragmentName.ComplaintList;
    public boolean addMessageDisabled;
    public boolean isEIPC;
    public boolean isMENA;
    /**
     * Flag exposed through isShouldRefresh and setShouldRefresh.
     */
    public boolean shouldRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base activity must be set up before the content view is set and fragments are
        // committed.
        super.onCreate(savedInstanceState);
        setContentView(com.bridabex.inventoryapp.R.layout.activity_qnet_open_complaints);
        imagePicker = new ImagePicker();
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing ARG_STATUS falls back to "1", the same as the field default.
            this.complaintStatus = bundle.getString(ARG_STATUS, "1");
            // When extras are present, complaintDetailsModel is taken from them as it is,
            // replacing the field default. fragmentName and the keys below are read only when
            // present, so a missing key keeps the field's default.
            FragmentName name = (FragmentName) bundle.get(FRAGMENT_NAME);
            if (name != null)
                this.fragmentName = name;
            this.complaintDetailsModel = (ComplaintDetailsModel) bundle.getSerializable(MODEL_DETAILS);
            if (bundle.containsKey("caseid"))
                this.caseId = bundle.getInt("caseid");
            if (bundle.containsKey("addMessageDisabled"))
                this.addMessageDisabled = bundle.getBoolean("addMessageDisabled");
            if (bundle.containsKey("isEIPC"))
                this.isEIPC = bundle.getBoolean("isEIPC");
            if (bundle.containsKey("isMENA"))
                this.isMENA = bundle.getBoolean("isMENA");
            if (bundle.containsKey("finishActivity"))
                this.finishActivity = bundle.getBoolean("finishActivity");
        }
        // Runs whether or not extras were present, so a launch with no extras shows the complaint
        // list.
        loadFragment(fragmentName);
    }

    /**
     * Asks the system for the active network; returns false when there is none or it is not
     * connected, and uses the passed context rather than this activity.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Maps each enum value to one loader; only NotSet closes the activity, and every other case
     * adds a screen on top of the back stack.
     */
    public void loadFragment(FragmentName fragmentName) {
        switch (fragmentName) {
            case NotSet:
                finish();
                break;
            case ComplaintList:
                loadComplaintListFragment();
                break;
            case AddMessageAndAttachment:
                loadAddMessageAndAttachmentFragment();
                break;
            case ComplaintOverview:
                loadComplaintOverviewFragment();
                break;
            case ComplaintDetails:
                loadComplaintDetailsFragment();
                break;
            case ViewAttachments:
                loadViewAttachmentsFragment();
                break;
            case ComplaintHistory:
                loadComplaintHistoryFragment();
        }
    }

    /**
     * Every loader follows the same steps: new fragment, replace whatever is in the container,
     * push the change on the back stack, and commit allowing state loss so a commit after the
     * state is saved does not throw, though it may then be lost on restore.
     */
    private void loadComplaintListFragment() {
        Fragment fragment = QNetComplaintListFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, QNET_LIST_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadAddMessageAndAttachmentFragment() {
        Fragment fragment = QNetAddMessageAndAttachmentFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, QNET_IMAGE_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only the overview receives all three launch flags as arguments; details receives isEIPC and
     * isMENA, and the other screens receive none.
     */
    private void loadComplaintOverviewFragment() {
        Fragment fragment = QNetComplaintOverviewFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("addMessageDisabled", addMessageDisabled);
        bundle.putBoolean("isEIPC", isEIPC);
        bundle.putBoolean("isMENA", isMENA);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container, fragment, QNET_OVERVIEW_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Gets isEIPC and isMENA but not addMessageDisabled.
     */
    private void loadComplaintDetailsFragment() {
        Fragment fragment = QNetComplaintDetailsFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEIPC", isEIPC);
        bundle.putBoolean("isMENA", isMENA);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container, fragment, QNET_DETAILS_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadViewAttachmentsFragment() {
        Fragment fragment = QNetViewAttachmentFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, QNET_ATT_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadComplaintHistoryFragment() {
        Fragment fragment = QNetComplaintHistoryFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, QNET_HISTORY_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Converts a server timestamp in year-month-dayTHH:mm:ss form, read in the default time zone,
     * into a month-abbreviation, day, year and 12-hour time with AM/PM, using the default locale's
     * month names; null, malformed or otherwise unparseable input is caught and gives "NA".
     */
    public static String setDateFormat(String dateString) {
        String dateStr = "NA";
        // applyPattern replaces the locale's pattern but keeps its date symbols, which is why a
        // locale formatter is cast here instead of building a new SimpleDateFormat.
        SimpleDateFormat userData = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        userData.applyPattern("MMM dd, yyyy, h:mm a");
        SimpleDateFormat serverData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            // parse(String) reads from the start and may ignore trailing text, so extra characters
            // after the seconds do not cause "NA".
            Date date = serverData.parse(dateString);
            dateStr = userData.format(date);
        } catch (Exception e) {
            ZYLog.log("Error in setDateFormat: %s", e.getLocalizedMessage());
        }
        return dateStr;
    }

    /**
     * Same parsing as setDateFormat but the result is only the month/day/year in digits; failure
     * also gives "NA".
     */
    public static String setDateFormatNoTime(String dateString) {
        String dateStr = "NA";
        SimpleDateFormat userData = (SimpleDateFormat) DateFormat.getDateTimeInstance();
        userData.applyPattern("MM/dd/yyyy");
        SimpleDateFormat serverData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = serverData.parse(dateString);
            dateStr = userData.format(date);
        } catch (Exception e) {
            ZYLog.log("Error in setDateFormatNoTime: %s", e.getLocalizedMessage());
        }
        return dateStr;
    }

    /**
     * Opens the picker with multiple selection; the callback receives a List of Uri in msg.obj and
     * the dialog reports how many were added.
     */
    public void showImagePickerDialog() {
        Utilities.dismissKeyboard(this, findViewById(android.R.id.content));
        imagePicker.allowMultiple = true;
        imagePicker.takeOrSelectImageWithViewController(
                this,
                findViewById(android.R.id.content),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        List<Uri> uris = (List<Uri>) msg.obj;
                        // A null or empty selection adds nothing and shows no dialog.
                        if (uris != null && uris.size() > 0) {
                            for (Uri uri : uris) {
                                // Every picked image is named with a .jpg extension whatever its
                                // source type, inside the app-specific external files directory.
                                File attachment = new File(getExternalFilesDir(null), "attachment_" + pictureCounter + ".jpg");
                                // The file must be written before it is handed to the model, since
                                // the model receives the File and not the URI.
                                Utilities.getUtilities().contentURiToFile(QNetComplaintListActivity.this, uri, attachment);
                                addMessageModel.addAttachments(attachment, AttachmentType.picture);
                                pictureCounter++;
                            }
                            showQnetDialog(String.format(getString(com.bridabex.inventoryapp.R.string.qnet_pic_added), uris.size()));
                        }
                        // Returning false reports the message as not handled by this callback.
                        return false;
                    }
                }
        );
    }

    /**
     * Same flow as the photo picker, except that the file extension is taken from each document's
     * MIME type.
     */
    public void showDocumentPicker() {
        Utilities.dismissKeyboard(this, findViewById(android.R.id.content));
        imagePicker.allowMultiple = true;
        imagePicker.showDocumentPicker(
                this,
                findViewById(android.R.id.content),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        List<Uri> uris = (List<Uri>) msg.obj;
                        if (uris != null && uris.size() > 0) {
                            for (Uri uri : uris) {
                                ContentResolver resolver = getContentResolver();
                                MimeTypeMap mime = MimeTypeMap.getSingleton();
                                // The resolver reports the MIME type and MimeTypeMap maps it to an
                                // extension; an unknown or missing type yields an empty or null
                                // result, which becomes "txt" below, so an application/pdf
                                // document at counter 5 is saved as attachment_5.pdf.
                                String extension = mime.getExtensionFromMimeType(resolver.getType(uri));
                                if (TextUtils.isEmpty(extension))
                                    extension = "txt";
                                File attachment = new File(getExternalFilesDir(null), "attachment_" + pictureCounter + "." + extension);
                                Utilities.getUtilities().contentURiToFile(QNetComplaintListActivity.this, uri, attachment);
                                addMessageModel.addAttachments(attachment, AttachmentType.picture);
                                pictureCounter++;
                            }
                            showQnetDialog(String.format(getString(com.bridabex.inventoryapp.R.string.qnetmessage_attachement_added), uris.size()));
                        }
                        return false;
                    }
                });
    }

    /**
     * Thin wrapper so fragments and the picker callbacks can show the QNet dialog through this
     * activity.
     */
    public void showQnetDialog(String message) {
        QNetDialogs.showQnetDialog(this, message);
    }

    @Override
    public void onBackPressed() {
        // finish() only schedules closing, so the method goes on to dispatch the back press to the
        // current fragment anyway.
        if (isFinishActivity()) {
            finish();
        }
        // The fragment currently shown in the container, as set by the last replace.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(null == fragment){
            finish();
        }
        // The list and overview screens handle back themselves through backPressed; any other
        // screen falls through to super, which pops the back stack entry pushed by its loader.
        if(fragment instanceof QNetComplaintListFragment){
            QNetComplaintListFragment fr = (QNetComplaintListFragment) fragment;
            fr.backPressed();
        }else if(fragment instanceof QNetComplaintOverviewFragment){
            QNetComplaintOverviewFragment fr = (QNetComplaintOverviewFragment) fragment;
            fr.backPressed();
        }else {
            super.onBackPressed();
        }
    }

    // region Permission handling

    public void requestCameraPermission() {
        // Forces the barcode branch in onCameraPermissionGranted for this entry point.
        isPhotoOrBarcode = false;
        // Check for camera permission for pictures only if we are not using internal barcode scanner
        if (UtilsKt.useRFIDBarcodeScanner()) {
            // With the RFID scanner in use, no camera permission is requested before proceeding.
            onCameraPermissionGranted();
        } else {
            // Check for camera permission
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0, findViewById(R.id.container),
                    new PermissionCallback() {
                        @Override
                        public void permissionsAlreadyGranted() {
                            // Called only when the permission is already held; otherwise the
                            // system reply arrives in onRequestPermissionsResult under request
                            // code 0.
                            onCameraPermissionGranted();
                        }
                    });
        }
    }

    /**
     * Shared step once the camera may be used; isPhotoOrBarcode picks between taking a photo and
     * scanning a barcode.
     */
    private void onCameraPermissionGranted() {
        if (isPhotoOrBarcode) {
            // Take a picture
            imagePicker.showImagePickerForCamera();
        } else {
            // Scan a barcode
            Intent intent = new Intent(this, BarcodeScannerActivity.class);
            // The store number is attached only when a current store exists, so the scanner is
            // also started without it.
            Store currentStore = StoreManager.currentStore();
            if (currentStore != null) {
                intent.putExtra("storeNumber", currentStore.getNumber());
            }
            intent.putExtra("isInfoOnly", true);
            intent.putExtra("isMultiScan", false);
            // Started for a result under request code 1008, with info-only, single-scan options.
            startActivityForResult(intent, 1008);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0, the camera request from requestCameraPermission, is handled here;
        // other codes go to the base class unchanged.
        if (requestCode != 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        Log.i("PermissionUtils", "Received response for Camera permission request.");
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
            Log.i("PermissionUtils", "Camera permission has now been granted. Showing preview.");
            // When granted, this opens the camera picker directly rather than through
            // onCameraPermissionGranted, so isPhotoOrBarcode is not consulted on this path.
            imagePicker.showImagePickerForCamera();
        } else {
            // A denial is passed on with the stored camera denial count and the constant 7 to
            // PermissionUtils, which decides how to react.
            PermissionUtils.permissionDenied(this, Manifest.permission.CAMERA, getString(com.bridabex.inventoryapp.R.string.camera_permission_required), getString(com.bridabex.inventoryapp.R.string.camera_permission_denied),
                    UserDefaultsHelper.getInstance().getCameraPermissionDenialCount(), 7);
        }
    }

    // endregion

    public boolean isFinishActivity() {
        return finishActivity;
    }

    public boolean isShouldRefresh() {
        return shouldRefresh;
    }

    public void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; request codes not listed below get no further
        // handling here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1000 returns from photo selection; a canceled or failed result is
            // reported to imagePicker as a cancel.
            case 1000: {
                SubwayLog.i("Select Photo returned, resultCode: %d", resultCode);
                if (resultCode == RESULT_OK) {
                    if (null != data.getData()) {
                        SubwayLog.v("Image selected: %s", data.getData().toString());
                    }
                    // Check if multiple images were selected or not
                    List<Uri> arrayImageURIs = new ArrayList<>();
                    int currentApiVersion = Build.VERSION.SDK_INT;
                    ClipData clip = data.getClipData();
                    // With multiple selection the URIs arrive in ClipData and getData may be null,
                    // so ClipData is checked first; a single pick uses getData instead.
                    if (null != clip) {
                        // Multi-selection enabled
                        int count = clip.getItemCount();
                        for (int i = 0; i < count; i++) {
                            ClipData.Item image = clip.getItemAt(i);
                            arrayImageURIs.add(image.getUri());
                        }
                    } else {
                        // Single image
                        if (null != data.getData()) {
                            arrayImageURIs.add(data.getData());
                        }
                    }
                    // The list may be empty when neither source holds a URI, and it is still
                    // passed on.
                    imagePicker.imagePickerControllerDidFinishPickingMediaWithInfo(arrayImageURIs);
                } else {
                    imagePicker.imagePickerControllerDidCancel();
                }
            }
            break;
            // Request code 1001 returns from the camera; the photo's URI comes from imagePicker's
            // last photo, not from the returned intent.
            case 1001: {
                SubwayLog.i("Take Photo returned, resultCode: %d", resultCode);
                if (resultCode == RESULT_OK) {
                    SubwayLog.v("Image taken: %s", imagePicker.lastPhotoTaken());
                    List<Uri> arrayImageURIs = new ArrayList<>();
                    arrayImageURIs.add(imagePicker.lastPhotoTaken());
                    imagePicker.imagePickerControllerDidFinishPickingMediaWithInfo(arrayImageURIs);
                } else {
                    imagePicker.imagePickerControllerDidCancel();
                }
            }
            break;

            // Request code 5 is acted on only when its result is canceled: the camera permission
            // is checked again, and if it is now granted the flow continues through
            // onCameraPermissionGranted with the current isPhotoOrBarcode.
            case 5: {
                if (resultCode == RESULT_CANCELED) {
                    if (PermissionUtils.isPermissionGranted(this, Manifest.permission.CAMERA)) {
                        onCameraPermissionGranted();
                    } else {
                        // Without the permission, a denial snackbar is shown whose dismiss and OK
                        // callbacks do nothing.
                        PermissionUtils.showSnackBar(findViewById(R.id.container), getString(com.bridabex.inventoryapp.R.string.camera_permission_denied),
                                null, 0, new SnackBarCallback() {
                                    @Override
                                    public void onSnackBarDismissed() {

                                    }

                                    @Override
                                    public void onSnackBarOK() {

                                    }
                                });
                    }
                }
            }
        }
    }

}
