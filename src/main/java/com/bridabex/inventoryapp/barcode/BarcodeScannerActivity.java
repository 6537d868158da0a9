/*
 * Scans barcodes from the camera or an RFID/Zebra scanner, matches them to store products, and
 * lets the user book inventory quantities, view barcode details or return a scan result to the
 * caller. Codes from every source reach detectedBarcodes, which records a ScannedBarcode and then
 * shows details, reports an unknown code, or runs processBarcodeMatch. That method chains
 * expiration and withdrawal dialogs through callbacks, then opens the entry panel or, in
 * continuous mode, books one unit automatically. Scanning pauses while a code is handled and
 * resumes through keyed one-shot timers, dialog callbacks or the user. barcodeMatch and txtResult
 * are shared state these steps read.
 */
package com.bridabex.inventoryapp.barcode;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.common.BarcodeProductMeasureItem;
import com.bridabex.inventoryapp.barcode.firebase.CameraSource;
import com.bridabex.inventoryapp.barcode.firebase.CameraSourcePreview;
import com.bridabex.inventoryapp.barcode.firebase.GraphicOverlay;
import com.bridabex.inventoryapp.barcode.firebase.NativeBarcodeCallback;
import com.bridabex.inventoryapp.barcode.firebase.NativeBarcodeScanningProcessor;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.BarcodeManager;
import com.bridabex.inventoryapp.database.manager.InventoryItemManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfoManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.main.BaseActivity;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.ScanTag;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.rfid.connectors.ScanningMode;
import com.bridabex.inventoryapp.rfid.connectors.ZebraHostBarcodeScanner;
import com.bridabex.inventoryapp.rfid.models.database.ScanItem;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProductMeasureRowListener;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.ProductMeasureRow;
import com.bridabex.inventoryapp.widgets.BrandLabelView;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.Pair;

/**
 * Implements the row, popup-dismiss and native-detector callbacks itself, so ProductMeasureRow,
 * IPhoneStylePopupWindow and NativeBarcodeScanningProcessor call straight back into this activity.
 * Most state lives in public fields that the scanning, dialog and entry flows all read and write.
 */
public class BarcodeScannerActivity extends BaseActivity implements View.OnClickListener, IPhoneStylePopupWindow.OnTouchOutside, ProductMeasureRowListener, NativeBarcodeCallback {
    /**
     * Length of one sweep of the laser line in milliseconds. The animator reverses and repeats, so
     * a full down-and-back cycle takes twice this.
     */
    public static long BarcodeLaserAnimDuration = 1000L;
    public static final String IS_MULTI_SCAN = "isMultiScan";
    public static final String TAG = "BarcodeScanning";
    /**
     * Created only on the RFID path, in prepareRFIDComponent; Zebra trigger toggles run on it
     * instead of the UI thread.
     */
    public ExecutorService asyncExecService;
    public BarcodeInfoAdapter barcodeInfoAdapter;
    public ListView barcodeInfoListView;
    public ImageView barcodeLaser;
    public BarcodeMatch barcodeMatch;
    public BrandLabelView cancel;
    public LinearLayout cantScanBarcode;
    public Context context;
    public ImageButton continuousModeButton;
    public ContinuousScanItemAdapter continuousScanItemAdapter;
    public ContinuousScanItem continuousScanItemEdit;
    public RecyclerView continuousScanRecyclerView;
    /**
     * Row currently being edited; its quantity field is also held in txtResult.
     */
    public ProductMeasureRow currentSelectedRow;
    public int defaultLocationId;
    public Button doneButton;
    public Button formButton;
    public boolean fromReportNewBarcode = false;
    public GraphicOverlay graphicOverlay;
    public ImageButton infoButton;
    public InventoryTypeFeatures invFeatures;
    public int inventoryId;
    /**
     * Ids of location items that received a committed quantity. finish returns them to the caller
     * for the Inventory purpose, and duplicates are kept when one item is booked more than once.
     */
    public ArrayList<Integer> inventoryScanned = new ArrayList<>();
    public int locationItemId;
    public TextView locationText;
    public NativeBarcodeScanningProcessor nativeBarcodeScanningProcessor;
    public ObjectAnimator animator = null;
    public ConstraintLayout overlayRoot;
    public ImageButton pauseButton;
    public CameraSourcePreview preview;
    public ArrayList<ProductMeasureSection> productMeasureSections;
    public LinearLayout productMeasuresContainer;
    public TextView productNameLabel;
    public TextView productTypeLabel;
    public ConstraintLayout rfidBarcodeArea;
    public BrandLabelView scanAction;
    public ImageView scanningImage;
    public ScrollView scrollView;
    public LocationItem selectedPMLocItem;
    /**
     * Measure id whose row selectDefaultRow highlights when the panel opens.
     */
    public int selectedProductMeasureId;
    /**
     * Sorted copy that the location popup's listener indexes into by button tag.
     */
    public List<LocationItem> sortedLocItems;
    public String storeNumber = null;
    public QuantityGroup summaryTotal;
    public TextView title;
    public ToneGenerator toneGenerator;
    public ImageButton torchButton;
    /**
     * Keys into timerDict. Scheduling under a key cancels the timer already held there, so each
     * key has at most one pending Timer.
     */
    public String exitTimerKey = "exitTimer";
    public String briefPauseTimerKey = "briefPauseTimer";
    public boolean isSensorScanningPaused = false;
    public boolean isInfoOnly = false;
    public boolean isMultiScan = false;
    public boolean isContinuousMode = false;
    public boolean displayBarcodeContinuousMode = false;
    public boolean acceptNewBarcodes = false;
    /**
     * Stored on each ScannedBarcode record; stays Unknown when the launch intent has no purpose
     * extra.
     */
    public BarcodeScanningPurpose purpose = BarcodeScanningPurpose.Unknown;
    /**
     * Text of the selected quantity field as last read by the plus/minus handlers and the
     * calculator. calcEqualButton rewrites it from txtResult.
     */
    public String inStr = "0";
    public EditText txtResult;
    public ContextHelpDialogSupport contextHelpDialogSupport = null;
    public float result = 0;
    /**
     * Counts operator presses since the last evaluation by calcEqualButton. lastOperator is the
     * operator pending at the end of the text, and originalOperator is the one compute applies; a
     * space means none.
     */
    public int operCount = 0;
    public char lastOperator = ' ';
    public char originalOperator = ' ';
    public Paint p = new Paint();
    public List<BarcodeDetailPair> barcodeDetailsList = new ArrayList<>();
    public View viewItemDetails;
    public View viewfinderView;
    public ImageView warningImage;
    public TextView notFoundText;
    public CameraSource cameraSource = null;
    /**
     * Field initializers run in textual order, so this is set before briefPauseTimeInterval is
     * derived from it: 50 ms between scans with the RFID scanner, 3000 ms with the camera.
     */
    public boolean useRFIDBarcodeScanner = UtilsKt.useRFIDBarcodeScanner();
    public int briefPauseTimeInterval = useRFIDBarcodeScanner ? 50 : 3000;
    public ScanningManager scanningManager = null;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Pending one-shot timers by key. The map is created in init, so scheduledTimerWithKey and
     * cancelTimerWithKey must not run before onCreate has called init.
     */
    public Map<String, Timer> timerDict;
    public WithdrawalManager withdrawalManager;
    public boolean withdrawalMode;
    public boolean flashOn = false;
    public boolean infoOn = false;
    /**
     * Set when handling a match pauses the camera path, even when the RFID scanner is in use,
     * because processBarcodeMatch calls pauseCameraScanningNative unconditionally.
     * briefPauseTimerAction resumes only while this is true.
     */
    public boolean isCameraScanningPaused = false;
    /**
     * User pause state for continuous mode. The pause button shows it, and the history list's
     * listener reads and sets it.
     */
    public boolean pauseContinuousMode;
    /**
     * Continuous-mode history, newest first. The adapter holds the same list, so every insert here
     * must be followed by a notify call.
     */
    public List<ContinuousScanItem> scannedItems;

    private void addContinuousScanItem(InventoryItem inventoryItem, ScanItem scanItem, ScanTag scanTag, BarcodeMatch match) {
        addContinuousScanItem(new ContinuousScanItem(inventoryItem, scanItem, scanTag, match));
    }

    private void addContinuousScanItem(InventoryItem inventoryItem, double quantity, ScanTag scanTag, BarcodeMatch match) {
        addContinuousScanItem(new ContinuousScanItem(inventoryItem, quantity, scanTag, match));
    }

    /**
     * Inserts at index 0 so the newest scan appears on top, notifies the adapter of that single
     * insert, and scrolls to it.
     */
    private void addContinuousScanItem(ContinuousScanItem scanItem) {
        scannedItems.add(0, scanItem);
        continuousScanItemAdapter.notifyItemInserted(0);
        continuousScanRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Writes to the ScannedBarcode of the barcodeMatch field, not a parameter, so callers must set
     * barcodeMatch first. A match without a scanned record stores nothing. The setter runs inside
     * a Realm transaction because managed Realm objects can only be changed there.
     */
    private void addErrorReasonToScannedBarcode(final String errorReason) {
        final ScannedBarcode scannedBarcode = barcodeMatch.scannedBarcode;
        if (scannedBarcode != null) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    scannedBarcode.setErrorReason(errorReason);
                }
            });
        }
    }

    final void addOverlayProductPanel(BarcodeMatch match, Inventory inventory, LocationItem pmLocItem) {

        // Builds the measure sections and the initial measure item for the chosen location item,
        // then shows the entry panel with them.
        Pair<List<ProductMeasureSection>, ProductMeasureItem> pair = BarcodeScannerHelper.productMeasureSections(pmLocItem, match);
        addOverlayProductPanel(match, inventory, pmLocItem, pair.getFirst(), pair.getSecond());
    }

    /**
     * Hides the continuous-mode toggle while the panel is open. The form button is hidden when the
     * panel edits an existing continuous-scan item and shown for a fresh scan.
     */
    private void addOverlayProductPanel(BarcodeMatch match, Inventory inventory, LocationItem pmLocItem, List<ProductMeasureSection> productMeasureSections, ProductMeasureItem initPMItem) {
        continuousModeButton.setVisibility(View.GONE);
        addOverlayProductPanelWithPrimaryLocation(match, inventory, pmLocItem, productMeasureSections, initPMItem);
        if (continuousScanItemEdit != null) {
            formButton.setVisibility(View.INVISIBLE);
        } else {
            formButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header labels, the warning icon and the measure rows. A zero image resource means
     * no warning, and the icon is hidden. When an initial measure item exists, a catch-weight
     * prompt opens; its answer goes to ignoreMessage, which discards it.
     */
    private void addOverlayProductPanelWithPrimaryLocation(BarcodeMatch match, Inventory inventory, LocationItem pmLocItem, List<ProductMeasureSection> productMeasureSections, ProductMeasureItem initPmItem) {
        String displayCode = match.barcode;
        String displayType = match.barcodeType;
        Product product = pmLocItem.getProduct();
        String locationName = pmLocItem.getLocation().getName();
        // For example, product "Milk" in location "Cooler" gives "Milk in Cooler".
        String nameStr = String.format("%s in %s", product.getName(), locationName);
        productNameLabel.setText(nameStr);
        int imageName = ProductManager.configWarningImageNameWithLocationItem(this, pmLocItem, false);
        if (imageName != 0) {
            warningImage.setImageResource(imageName);
        } else {
            this.warningImage.setVisibility(View.GONE);
        }

        productTypeLabel.setText(String.format("%s (%s)", displayCode, displayType));
        viewItemDetails.setVisibility(View.VISIBLE);
        displayItemLocationBean(inventory, match, productMeasureSections);
        if (initPmItem != null) {
            askUserForCatchWeightWithProductMeasure(false, BarcodeScannerActivity::ignoreMessage);
        }
    }

    private void askUserForCatchWeightWithMeasureRowView(ProductMeasureRow rowView) {
        askUserForCatchWeightWithMeasureRowView(rowView, false);
    }

    /**
     * Prompts for a weight to add, or to take away when remove is true, for the row's measure.
     * updateCatchWeights applies the answer to the row's weight list. A row without a
     * productMeasureItem gets no prompt.
     */
    private void askUserForCatchWeightWithMeasureRowView(ProductMeasureRow rowView, boolean remove) {
        final BarcodeProductMeasureItem pmItem = rowView.productMeasureItem;
        if (pmItem != null) {
            askUserForCatchWeightWithProductMeasure(remove, message -> updateCatchWeights(remove, pmItem, rowView, message));
        }
    }

    private void askUserForCatchWeightWithProductMeasure(Handler.Callback handleMessage) {
        askUserForCatchWeightWithProductMeasure(false, handleMessage);
    }

    /**
     * Shows a non-cancelable numeric dialog and passes the entered weight to callback as a Double
     * in Message.obj. The button in the positive slot carries the Cancel label and only dismisses,
     * so callback is not called then. The button in the negative slot carries the OK label and
     * delivers the value.
     */
    private void askUserForCatchWeightWithProductMeasure(boolean remove, final Handler.Callback callback) {
        String promptString = getString(remove ? R.string.enter_weight_to_remove_this_item : R.string.enter_weight_to_add_this_item);

        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Catch Weight Item");
        alert.setMessage(promptString);
        final EditText alertTextField = new EditText(this);
        alertTextField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(alertTextField);
        alert.setView(linearLayout);
        alert.setCancelable(false);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
            }
        });
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = alertTextField.getText().toString().trim();
                Double weight = null;
                // A blank field yields a null weight, which every callback here treats as no
                // entry.
                if (value.length() > 0) {
                    weight = Utilities.decimalNumberFromLocaleString(value);
                }

                Message msg = new Message();
                msg.obj = weight;
                callback.handleMessage(msg);
            }
        });
        alert.show();

    }

    /**
     * Runs on the Timer's own background thread. Only when a match has paused the camera path does
     * it switch to the UI thread to clear barcodeMatch and restart the active scanner.
     */
    private void briefPauseTimerAction() {
        if (isCameraScanningPaused) {
            runOnUiThread(() -> resumeScanningWithBarcodeReset());
        }
    }

    /**
     * Cancels and forgets the timer for key; purge drops the cancelled task from that timer's
     * queue. A key with no timer is ignored.
     */
    private void cancelTimerWithKey(String key) {
        Timer timer = timerDict.get(key);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerDict.remove(key);
        }
    }

    /**
     * Records a ScannedBarcode with code and type "unreadable" and an error reason for the current
     * store, inventory and default location. It then opens ReportNewBarcodeActivity marked as
     * coming from this button. The inventory key is passed only when the inventory exists.
     */
    private void cantScanAction() {
        Store store = StoreManager.currentStore();
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        Location location = RealmService.getInstance().find("id", Integer.valueOf(defaultLocationId), Location.class);
        BarcodeData data = new BarcodeData("unreadable", "unreadable");
        final ScannedBarcode scanBarcode = BarcodeManager.createScannedBarcode(store, purpose, inventory, location, data);
        RealmService.getInstance().update(realm -> scanBarcode.setErrorReason("Can not scan barcode"));

        Intent intent = new Intent(this, ReportNewBarcodeActivity.class);
        if (inventory != null) {
            intent.putExtra("inventoryKey", inventory.getKey());
        }
        intent.putExtra("barcodeReportType", "unreadable");
        intent.putExtra("fromCantScanBarcode", true);
        startActivity(intent);
    }

    /**
     * Works out the warning window and whether to show the expiration date, then hands the alert
     * to BarcodeManager, which calls handleMsg when done. The match passed on is the barcodeMatch
     * field, so callers must set that field before calling.
     */
    private void checkAndShowExpirationWarningAlert(Activity activity, final BarcodeInfo barcodeInfo, Product product, boolean askForExpiredWeight, final RestServiceClient.CompletionHandlerDynamicParams handleMsg) {
        Store store = StoreManager.currentStore();
        Account account = store.getAccount();

        // Defaults to 1 day when the store has no account or the account has no setting. An
        // account value of 5, for example, widens the window to 5 days.
        Integer expiredProductWarningDays = 1;
        if (account != null) {
            expiredProductWarningDays = account.getExpiredProductWarningDays();
            if (expiredProductWarningDays == null)
                expiredProductWarningDays = 1;
        }

        boolean showExpirationDate = false;
        // The expiration date is shown only when the inventory type enables the shelf-life
        // warning; with no inventory features it stays hidden.
        if (invFeatures != null && invFeatures.showBarcodeShelfLifeWarning) {
            showExpirationDate = true;
        }

        BarcodeManager.showExpirationWarningAlert(activity, barcodeMatch, barcodeInfo, product, expiredProductWarningDays, showExpirationDate, askForExpiredWeight, handleMsg);
    }

    /**
     * Looks for an active withdrawal notice whose deadline is still ahead. If one exists and this
     * match has not already shown one, it presents the warning, flags the match and records
     * "withdrawalWarning" on its scanned barcode. handleMsg runs after the dialog closes, or at
     * once when no warning applies.
     */
    final void checkAndShowWithdrawalWarningAlert(BarcodeMatch match, Product product, final RestServiceClient.CompletionHandlerDynamicParams handleMsg) {
        WithdrawalNotice withdrawalNotice = null;
        RealmList<WithdrawalNotice> withdrawalNotices = product.getWithdrawalNotices();
        Date now = new Date();
        List<WithdrawalNotice> warningNotices = (List<WithdrawalNotice>) CollectionUtils.filteredSetUsingPredicate(withdrawalNotices, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                WithdrawalNotice wn = (WithdrawalNotice) object;
                // A deadline equal to now is skipped, because Date.before is false for equal
                // times.
                if (wn.isActive() && now.before(wn.getDeadlineDate())) {
                    return true;
                }
                return false;
            }
        });
        if (!warningNotices.isEmpty()) {
            withdrawalNotice = warningNotices.get(0);
        }
        // withdrawalNoticeMatched keeps one match from showing a warning twice.
        if (withdrawalNotice != null && !match.withdrawalNoticeMatched) {
            match.withdrawalNoticeMatched = true;
            WithdrawalViewHelper.presentWithdrawalWarning(this, withdrawalNotice, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    handleMsg.callback();
                    return false;
                }
            });
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    match.scannedBarcode.insertWarningCode("withdrawalWarning");
                }
            });
        } else {
            handleMsg.callback();
        }
    }

    /**
     * Reports through handleMessage whether the product must be removed. Message.obj is
     * Boolean.TRUE after the removal dialog closes, or Boolean.FALSE straight away when no removal
     * notice applies. Callers resume or pause scanning on true and continue the entry flow on
     * false.
     */
    final void checkWithdrawalStatus(BarcodeMatch match, final Handler.Callback handleMessage) {
        Store store = StoreManager.currentStore();
        WithdrawalNotice withdrawalNotice = withdrawalManager.firstActiveWithdrawalNoticeWithRemoveStatus(store, match, new Date());

        if (withdrawalNotice != null) {
            match.withdrawalNoticeMatched = true;
            WithdrawalViewHelper.presentWithdrawalRemove(this, withdrawalNotice, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Message cmsg = new Message();
                    cmsg.obj = true;
                    handleMessage.handleMessage(cmsg);
                    return false;
                }
            });
            // The warning code is written while the dialog is still open; the callback fires
            // later, when the user closes it.
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    match.scannedBarcode.insertWarningCode("withdrawal");
                }
            });
        } else {
            Message msg = new Message();
            msg.obj = false;
            handleMessage.handleMessage(msg);
        }
    }

    /**
     * With one item it calls the listener directly. With several it shows a popup of "product in
     * location" buttons, sorted by location name ignoring case. The list must not be empty;
     * processBarcodeMatch returns before calling with none.
     */
    final void chooseBarcodeLocationItem(List<LocationItem> locationItems, LocationSelectionListener locationSelectionListener) {
        if (locationItems.size() > 1) {
            // Kept in a field because the popup listener resolves each button tag as an index into
            // this sorted copy.
            sortedLocItems = new ArrayList<LocationItem>(locationItems);
            Collections.sort(sortedLocItems, (o1, o2) -> {
                String name1 = o1.getLocation().getName();
                String name2 = o2.getLocation().getName();
                return name1.compareToIgnoreCase(name2);
            });

            IPhoneStylePopupWindow.OnItemClickListener listener = view -> {
                Integer tag = (Integer) ((Button) view).getTag();
                int val = tag.intValue();
                // A tag of -1 means no location was chosen. The screen is reset and the listener
                // gets null, which processBarcodeMatch answers by resuming scanning.
                if (val == -1) {
                    cleanScreen();
                    locationSelectionListener.locationSelected(null);
                } else {
                    locationSelectionListener.locationSelected(sortedLocItems.get(val));
                }
            };

            IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(this, false, true);
            popup.setOnTouchOutside(this);
            popup.setTitle("Select Product/Location:", R.color.light_grey);
            popup.addCancelButton("Cancel", listener);


            String[] locationNames = new String[sortedLocItems.size()];

            for (int ii = 0; ii < sortedLocItems.size(); ii++) {
                LocationItem locItem = sortedLocItems.get(ii);
                locationNames[ii] = String.format("%s in %s", locItem.getProduct().getName(), locItem.getLocation().getName());
                popup.addButton(locationNames[ii], listener, ii);
            }

            popup.showAtLocation(viewfinderView, Gravity.BOTTOM, 0, 0);
        } else {
            locationSelectionListener.locationSelected(locationItems.get(0));
        }
    }

    /**
     * Wires the connected scanner to this screen when the connection state reaches ordinal 4. On a
     * Zebra device it mirrors the trigger state in the button text, title and laser animation, and
     * feeds collected codes to detectedBarcodes. On an RFIDConnector2 it switches the reader to
     * barcode mode and feeds each received code the same way. Any other connector gets no
     * listeners.
     */
    private void configureBarcodeScanning() {
        Log.d(TAG, "Configuring Barcode scanner");
        if (UtilsKt.isZebraDevice()) {
            ZebraHostBarcodeScanner scanner = (ZebraHostBarcodeScanner) scanningManager.getPeekCurrentConnector();
            compositeDisposable.add(scanner.getScanningState().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
                if (state) {
                    scanAction.setText(ContextExtensionsKt.resolveString(R.string.stop_scanning));
                    title.setText(ContextExtensionsKt.resolveString(R.string.scanning_new_barcode));
                    startAnimation();
                } else {
                    scanAction.setText(ContextExtensionsKt.resolveString(R.string.start_scanning));
                    title.setText(ContextExtensionsKt.resolveString(R.string.press_trigger_to_begin_scan));
                    stopAnimation();
                }
            }));

            compositeDisposable.add(scanner.getTagCollector().observeOn(AndroidSchedulers.mainThread()).subscribe(codes -> {
                // Each Zebra result becomes BarcodeData with its label type name as the type and
                // no image, so detectedBarcodes handles it like a camera result.
                List<BarcodeData> barcodeDataList = CollectionUtilsKt.map(codes, data -> new BarcodeData(data.getData(), data.getLabelType().name(), null));
                detectedBarcodes(this, new ArrayList<>(barcodeDataList));
            }));

        } else {
            DisposableConnector connector = scanningManager.getPeekCurrentConnector();
            if (connector instanceof RFIDConnector2) {
                RFIDConnector2 rfidConnector = (RFIDConnector2) connector;
                compositeDisposable.add(rfidConnector.switchMode(ScanningMode.Barcode).subscribe(() -> {
                    Log.d(TAG, "Switching to barcode mode Result:Success");
                }, (e) -> {
                    Log.d(TAG, "Switching to barcode mode Result:Failure");
                }));

                compositeDisposable.add(rfidConnector.getBarcodeReceiver().observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    Log.d(TAG, "Got barcode [ " + data.code + "]");
                    detectedBarcodes(this, new ArrayList<>(Collections.singletonList(data)));
                }));
            }
        }

        // On Zebra devices a tap toggles scanning on the single-thread executor rather than the UI
        // thread. On other devices each tap starts one barcode scan on the RFID connector.
        scanAction.setOnClickListener((v) -> {
            if (UtilsKt.isZebraDevice()) {
                asyncExecService.execute(() -> {
                    if (scanningManager.getScanning().get()) {
                        scanningManager.stopScanning();
                    } else {
                        scanningManager.startScanning();
                    }
                });
            } else {
                RFIDConnector2 rfidConnector = (RFIDConnector2) scanningManager.getPeekCurrentConnector();
                compositeDisposable.add(rfidConnector.startBarcodeScan().subscribe());
            }
        });
    }

    /**
     * Schedules a one-shot resume after briefPauseTimeInterval, replacing any pending brief-pause
     * timer.
     */
    final void continueScanningAfterBriefPause() {
        scheduledTimerWithKey(briefPauseTimerKey, briefPauseTimeInterval, this, new TimerTask() {
            @Override
            public void run() {
                briefPauseTimerAction();
            }
        }, null, false);
    }

    /**
     * Creates the camera source once and attaches a new native barcode processor built with this
     * activity as its callback, so codes arrive in codesDetected. If the processor constructor
     * throws, the error is logged and the camera source has no frame processor.
     */
    private void createCameraResource() {
        if (cameraSource == null) {
            cameraSource = new CameraSource(this, graphicOverlay);
        }
        try {
            nativeBarcodeScanningProcessor = new NativeBarcodeScanningProcessor(this);
            cameraSource.setMachineLearningFrameProcessor(nativeBarcodeScanningProcessor);
        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
    }

    /**
     * Central handler for codes from every source; an empty list does nothing. Otherwise it
     * records a ScannedBarcode for the first code. It then shows details in info mode, processes a
     * product match, reports an unknown code inside an inventory, or returns the raw code when the
     * caller accepts new barcodes.
     */
    private void detectedBarcodes(final Context context, ArrayList<BarcodeData> barcodes) {
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        Location location = RealmService.getInstance().find("id", Integer.valueOf(defaultLocationId), Location.class);
        BarcodeData firstBarcodeData = (barcodes.size() > 0) ? barcodes.get(0) : null;

        if (firstBarcodeData != null) {
            Store store = StoreManager.currentStore();
            final ScannedBarcode scanBarcode = BarcodeManager.createScannedBarcode(store, purpose, inventory, location, firstBarcodeData);

            // In info mode the details are shown and scanning resumes after the brief pause. Only
            // in info-only mode does the result go back to the caller, after any withdrawal
            // dialog.
            if (infoOn) {
                showInfoModeBarcodeDetailsWithBarcodeDataList(context, barcodes);
                if (isInfoOnly) {
                    BarcodeMatch match = findBarcodeMatchFromBarcodeDataList(barcodes, scanBarcode);
                    if (match != null) {
                        WithdrawalNotice notice = withdrawalManager.findWithdrawalNoticeWithRemoveUnknownStatusForStore(store, match, new Date());
                        WithdrawnStatus status = withdrawalManager.findWithdrawalStatusNoticeWithRemoveUnknownStatusForStore(store, match, new Date());
                        if (status != null) {
                            // Branches on the enum position of the withdrawal status. Position 0
                            // shows a warning first when a notice exists, then returns the
                            // details. Position 1 shows the removal dialog when a notice exists
                            // and keeps the screen open either way. Any other position returns the
                            // details directly.
                            switch (status.ordinal()) {
                                case 0:
                                    if (notice != null)
                                        WithdrawalViewHelper.presentWithdrawalWarning(BarcodeScannerActivity.this, notice, new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(Message msg) {
                                                proceedNormalQnetFlow(firstBarcodeData);
                                                return false;
                                            }
                                        });
                                    else
                                        proceedNormalQnetFlow(firstBarcodeData);
                                    break;
                                case 1:
                                    if (notice != null)
                                        WithdrawalViewHelper.presentWithdrawalRemoveQNet(BarcodeScannerActivity.this, new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(Message msg) {
                                                return false;
                                            }
                                        });
                                    break;
                                default:
                                    proceedNormalQnetFlow(firstBarcodeData);
                                    break;
                            }
                        } else {
                            proceedNormalQnetFlow(firstBarcodeData);
                        }
                    } else {
                        proceedNormalQnetFlow(firstBarcodeData);
                    }
                }
                return;
            }
            BarcodeMatch match = findBarcodeMatchFromBarcodeDataList(barcodes, scanBarcode);

            // Only the RFID path gets a matched or unmatched sound here. processBarcodeMatch adds
            // its own beep for matches outside withdrawal mode on both paths.
            if (useRFIDBarcodeScanner) {
                generateBeepSound(match != null);
            }

            if (match != null) {
                processBarcodeMatch(match);
            } else {
                BarcodeInfo barcodeInfo = BarcodeParseUtil.barcodeInfoFromBarcodeData(firstBarcodeData);
                // Builds a match with no matched products so that the expiration alert, which
                // reads the barcodeMatch field, has the scanned record and parsed info. Base code
                // and scanned code are both the raw code.
                barcodeMatch = new BarcodeMatch(firstBarcodeData, scanBarcode, barcodeInfo, firstBarcodeData.code, firstBarcodeData.code, "", firstBarcodeData.type, new ArrayList<>());
                if (inventory != null) {
                    checkAndShowExpirationWarningAlert(BarcodeScannerActivity.this, barcodeInfo, null, false, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... objects) {
                            reportNewBarcode(context, barcodeInfo.displayStringWithBarcodeInfo(), barcodeInfo.barcodeData.type, barcodeInfo.barcodeData.nativeScannerImage);
                        }
                    });
                } else if (acceptNewBarcodes) {
                    // Outside an inventory, the raw BarcodeData is returned only when the caller
                    // asked for new barcodes; otherwise the unknown code is dropped and the screen
                    // stays as it is.
                    Intent intent = new Intent();
                    intent.putExtra("ScannedBarcode", firstBarcodeData);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Rebuilds the entry panel with one ProductMeasureRow per measure item. When there are several
     * sections, a bold product title comes before every section after the first. It then scrolls
     * to the top, selects the remembered measure's row and refreshes totals. barcodeMatch and
     * locationItemId are updated here, and later commits read them.
     */
    private void displayItemLocationBean(Inventory inventory, BarcodeMatch barcodeMatch, List<ProductMeasureSection> productMeasureSections) {
        this.barcodeMatch = barcodeMatch;
        // True in developer mode or when the current user is not in demo mode; the inner-pack
        // price below is shown only then.
        boolean hasDemoMode = UserDefaultsHelper.getInstance().developerMode() || !User.Companion.getCurrent().getDemoMode();
        locationItemId = barcodeMatch.locationItem.getId();
        productMeasuresContainer.removeAllViews();
        for (int secIndex = 0; secIndex < productMeasureSections.size(); secIndex++) {
            ProductMeasureSection section = productMeasureSections.get(secIndex);
            if (productMeasureSections.size() > 1 && secIndex > 0) {
                TextView sectionTitleLabel = new TextView(context);
                sectionTitleLabel.setTextSize(16);
                sectionTitleLabel.setTypeface(null, Typeface.BOLD_ITALIC);
                sectionTitleLabel.setBackgroundColor(Color.TRANSPARENT);
                sectionTitleLabel.getBackground().setAlpha(50);
                sectionTitleLabel.setTextColor(getResources().getColor(R.color.green_border));
                sectionTitleLabel.setText(section.getLocationItem().getProduct().getName());
                sectionTitleLabel.setMaxLines(1);
                sectionTitleLabel.setTag(Integer.valueOf(secIndex));
                sectionTitleLabel.setGravity(Gravity.CENTER);

                productMeasuresContainer.addView(sectionTitleLabel);
            }

            for (int itemIndex = 0; itemIndex < section.getProductMeasureItems().size(); itemIndex++) {
                ProductMeasureItem pmItem = section.getProductMeasureItems().get(itemIndex);
                ProductMeasureInfo pmInfo = pmItem.getInfo();

                ProductMeasure pm = pmInfo.getProductMeasure();
                LocationItem pmLocItem = pmInfo.getLocationItem();
                boolean measureAllowed = pmInfo.measureAllowed;
                List<InventoryItem> invItems = inventoryItems(pmLocItem);
                InventoryItem invItem = InventoryItemManager.findFirstByProductMeasureId(invItems, pm.getId()); // retrieve invItem for results display
                String priceStr = "";
                // A price is shown for case measures, and for inner measures when the product has
                // an inner price and the flag above is true. A NaN net price leaves the column
                // blank.
                if (pm.measureType() == ProductMeasureType.Case ||
                        (pm.measureType() == ProductMeasureType.Inner && pmLocItem.getProduct().hasInnerPrice() && hasDemoMode)) {
                    Double val = ProductManager.netPriceByProductMeasureType(inventory, pmLocItem.getProduct(), pm.measureType());
                    if (!val.isNaN()) {
                        priceStr = Utilities.getUtilities().localeCurrencyNumberFormatter(val);
                    }
                }

                ProductMeasureRow pmRow = new ProductMeasureRow(this, null, 0, true);
                String name = ProductManager.productMeasureName(pm);
                pmRow.setTextItem(name);
                updateQuantityText(pmRow, pmItem);
                // A measure that is not allowed keeps its row but loses the step buttons. Its
                // field gets a dim black background (alpha 80 of 255) instead of an opaque white
                // one.
                pmRow.incrementButton.setVisibility(measureAllowed ? View.VISIBLE : View.INVISIBLE);
                pmRow.decrementButton.setVisibility(measureAllowed ? View.VISIBLE : View.INVISIBLE);
                pmRow.quantityTextField.setBackgroundColor(measureAllowed ? Color.WHITE : Color.BLACK);
                pmRow.quantityTextField.getBackground().setAlpha(measureAllowed ? 255 : 80);
                pmRow.productMeasureItem = new BarcodeProductMeasureItem(pm);
                pmRow.setTextTotal(priceStr);

                pmRow.setLocationItem(pmLocItem);
                pmRow.setInventoryItem(invItem);
                pmRow.setProductMeasureInfo(pmInfo);
                pmRow.setActionListener(this);
                productMeasuresContainer.addView(pmRow);
            }
        }
        scrollView.smoothScrollTo(0, 0);
        selectDefaultRow();
        updateTotalQuantityWithProductMeasure();
        updateQuantitySummary();
    }

    /**
     * Returns the match for the first code, in list order, that BarcodeParseUtil can tie to a
     * product, or null when none can. Each code is parsed separately and logged with its type.
     */
    private BarcodeMatch findBarcodeMatchFromBarcodeDataList(ArrayList<BarcodeData> barcodes, ScannedBarcode scanBarcode) {
        for (BarcodeData barcode : barcodes) {
            ZYLog.log("type: %s, value: %s", barcode.type, barcode.code);
            BarcodeInfo barcodeInfo = BarcodeParseUtil.barcodeInfoFromBarcodeData(barcode);
            ZYLog.log("display: %s", barcodeInfo.displayStringWithBarcodeInfo());
            String detectorDebugInfo = String.valueOf(barcode.type);

            BarcodeMatch match = BarcodeParseUtil.barcodeMatch(barcodeInfo, barcode, scanBarcode, detectorDebugInfo);
            if (match != null) {
                return match;
            }
        }
        return null;
    }

    /**
     * Zebra devices play the tone locally through toneGenerator. An RFIDConnector2 is asked to
     * sound its own beep, and other connectors stay silent.
     */
    private void generateBeepSound(boolean matched) {
        if (UtilsKt.isZebraDevice()) {
            playTone(matched);
        } else {
            DisposableConnector connector = scanningManager.getPeekCurrentConnector();
            if (connector instanceof RFIDConnector2) {
                RFIDConnector2 rfidConnector = (RFIDConnector2) connector;
                compositeDisposable.add(rfidConnector.generateBeep(matched).subscribe(() -> {
                    Log.d(TAG, "Generate unmatched sound :Success");
                }, (e) -> {
                    Log.d(TAG, "Generate unmatched sound :Failure");
                }));
            }
        }
    }

    /**
     * Reads the account's continuous-display setting only when the current inventory exists. It
     * also creates the withdrawal manager, the timer map and the continuous-scan list. initUI
     * needs scannedItems, so this must run before it.
     */
    private void init() {
        Account account = AccountManager.currentAccount(this);
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        if (inventory != null) {
            if (account != null) {
                this.displayBarcodeContinuousMode = account.isDisplayBarcodeContinuousMode();
            }
        }
        this.withdrawalManager = new WithdrawalManager();
        this.timerDict = new HashMap<>();
        scannedItems = new ArrayList<>();
    }

    /**
     * The adapter shares scannedItems, so adding to that list plus a notify call is how rows
     * appear. Its listener deletes an item's entries, opens an item for editing, and reads or sets
     * the continuous pause state.
     */
    private void initRecyclerView() {
        continuousScanRecyclerView = findViewById(R.id.continuousScanRecyclerView);
        continuousScanRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        continuousScanRecyclerView.setLayoutManager(layoutManager);

        continuousScanItemAdapter = new ContinuousScanItemAdapter(scannedItems, displayBarcodeContinuousMode);
        continuousScanItemAdapter.setContinuousScanItemActionsListener(new ContinuousScanItemActionsListener() {
            @Override
            public void didDeleteItem(ContinuousScanItem item) {
                item.deleteEntries();
            }

            @Override
            public void editItem(ContinuousScanItem item) {
                editContinuousScanItem(item);
            }

            @Override
            public boolean isPaused() {
                return BarcodeScannerActivity.this.pauseContinuousMode;
            }

            @Override
            public void pause(boolean pause) {
                BarcodeScannerActivity.this.pauseOn(pause);
            }
        });
        continuousScanRecyclerView.setAdapter(continuousScanItemAdapter);

    }

    /**
     * Looks up every view and registers this activity as the click listener. It then applies the
     * mode flags from receiveArgs: multi-scan shows the continuous toggle, info-only turns info on
     * and hides its button, and the RFID path shows the scanner area and hides the torch. Finally
     * the layout is fitted to the current orientation.
     */
    private void initUI() {
        Location location = RealmService.getInstance().find("id", Integer.valueOf(defaultLocationId), Location.class);
        viewItemDetails = findViewById(R.id.viewItemDetails);
        viewfinderView = findViewById(R.id.view_finder);
        initRecyclerView();
        warningImage = findViewById(R.id.warningImage);
        overlayRoot = findViewById(R.id.canvasdraw);
        productMeasuresContainer = findViewById(R.id.holderLinearLayout);
        cantScanBarcode = findViewById(R.id.cantScanBarcode);
        cantScanBarcode.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        doneButton = findViewById(R.id.button_done);
        doneButton.setOnClickListener(this);
        formButton = viewItemDetails.findViewById(R.id.btnVideoLink);

        locationText = findViewById(R.id.txtlocation);
        locationText.setText(location != null ? String.format("Location: %s", location.getName()) : "");
        notFoundText = findViewById(R.id.txtnotfound);
        productNameLabel = findViewById(R.id.lblProductname);
        productTypeLabel = findViewById(R.id.lblProducttype);
        torchButton = findViewById(R.id.button_toggle_torch);
        torchButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.button_request_pause);
        pauseButton.setOnClickListener(this);
        infoButton = findViewById(R.id.button_toggle_info);
        infoButton.setOnClickListener(this);
        preview = (CameraSourcePreview) findViewById(R.id.firePreview);
        if (preview == null) {
            Log.d(TAG, "Preview is null");
        }
        preview.setVisibility(View.VISIBLE);

        graphicOverlay = (GraphicOverlay) findViewById(R.id.fireFaceOverlay);
        if (graphicOverlay == null) {
            Log.d(TAG, "graphicOverlay is null");
        }
        barcodeInfoAdapter = new BarcodeInfoAdapter(this, getLayoutInflater());
        barcodeInfoListView = findViewById(R.id.barcodeInfoListView);
        barcodeInfoListView.setAdapter(barcodeInfoAdapter);
        continuousModeButton = findViewById(R.id.continuousModeButton);
        if (isMultiScan) {
            continuousModeButton.setVisibility(View.VISIBLE);
            continuousModeButton.setOnClickListener(this);
        }

        if (isInfoOnly) {
            toggleInfo();
            infoButton.setVisibility(View.GONE);
        }

        // Configure RFID device.
        if (useRFIDBarcodeScanner) {
            rfidBarcodeArea = findViewById(R.id.rfidBarcodeArea);
            rfidBarcodeArea.setVisibility(View.VISIBLE);
            rfidBarcodeArea.setBackgroundColor(Color.WHITE);
            scanAction = findViewById(R.id.scanAction);
            cancel = findViewById(R.id.cancel);
            title = findViewById(R.id.title);
            scanningImage = findViewById(R.id.scanningImage);
            barcodeLaser = findViewById(R.id.barcodeLaser);
            scanningImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.barcode));
            torchButton.setVisibility(View.GONE);
        } else {
            torchButton.setVisibility(View.VISIBLE);
        }
        updateLayoutOnOrientationChange();
    }

    /**
     * Returns the starting measure that ProductMeasureInfoManager picks from the first section
     * that yields one. Its id is stored in selectedProductMeasureId so selectDefaultRow can
     * highlight it. Returns null when no section yields one.
     */
    private ProductMeasure initialProductMeasure(ArrayList<ProductMeasureSection> productMeasureSections) {
        for (ProductMeasureSection section : productMeasureSections) {
            List<InventoryItem> invItems = inventoryItems(section.getLocationItem());
            ArrayList<ProductMeasureInfo> infos = new ArrayList<>();
            for (ProductMeasureItem item : section.getProductMeasureItems()) {
                infos.add(item.getInfo());
            }
            ProductMeasureInfo initialProductMeasureInfo = ProductMeasureInfoManager.initialProductMeasureInfoFromArray(infos, invItems);

            if (initialProductMeasureInfo != null) {
                for (ProductMeasureInfo info : infos) {
                    // The picked info is mapped back to its measure by ProductMeasure equality.
                    if (info.getProductMeasure().equals(initialProductMeasureInfo.getProductMeasure())) {
                        ProductMeasure initialProductMeasure = info.getProductMeasure();
                        selectedProductMeasureId = initialProductMeasure.getId();
                        return initialProductMeasure;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Inventory lines for one location item in the current inventory; the inventory is fetched
     * again on each call.
     */
    private List<InventoryItem> inventoryItems(LocationItem pmLocItem) {
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        return InventoryManager.inventoryItems(inventory, pmLocItem);
    }

    /**
     * Expired means a negative day count: -1 counts as expired, 0 does not. Missing expiration
     * info counts as not expired.
     */
    final boolean isProductExpired(Product product, BarcodeInfo barcodeInfo) {
        BarcodeExpirationInfo info = BarcodeManager.primaryExpirationInfo(barcodeInfo, product);
        if (info != null && info.daysUntilExpired < 0) {
            return true;
        }
        return false;
    }

    /**
     * Marks the camera path paused and clears flashOn, so the delayed updateFlash after the next
     * camera start turns the torch off.
     */
    private void pauseCameraScanningNative() {
        isCameraScanningPaused = true;
        flashOn = false;
        pauseCameraSource();
    }

    /**
     * With no preview view this logs and returns, leaving the pause flag as the caller set it.
     */
    private void pauseCameraSource() {
        if (preview == null) {
            Log.d(TAG, "resume: Preview is null");
            return;
        }
        isCameraScanningPaused = true;
        preview.pause();
    }

    /**
     * Pauses only the active source: the RFID scanner or the camera.
     */
    private void pauseScanning() {
        if (useRFIDBarcodeScanner) {
            pauseSensorScanning();
        } else {
            pauseCameraScanningNative();
        }
    }

    private void pauseSensorScanning() {
        if (useRFIDBarcodeScanner) {
            isSensorScanningPaused = true;
            scanningManager.disableScanner();
        }
    }

    /**
     * The matched and unmatched tone types come from user defaults, and each sounds for 50 ms.
     */
    private void playTone(boolean matched) {
        int toneType = matched ? UserDefaultsHelper.getInstance().getToneGeneratorMatchedBeep() : UserDefaultsHelper.getInstance().getToneGeneratorUnmatchedBeep();
        toneGenerator.startTone(toneType, 50);
    }

    /**
     * Runs on the RFID path only. It gets the shared scanning manager, a single-thread executor
     * for Zebra trigger toggles, and the Zebra device type where applicable, then shows progress
     * while connecting. Ordinal 1 shows "Connecting...", ordinal 2 shows or updates
     * "Configuring...", ordinal 4 calls configureBarcodeScanning, and ordinals 0 and 3 hide the
     * dialog.
     */
    private void prepareRFIDComponent() {
        if (!useRFIDBarcodeScanner) {
            return;
        }
        scanningManager = ScanningManager.getOrCreate(this, true);
        asyncExecService = Executors.newSingleThreadExecutor();
        if (UtilsKt.isZebraDevice()) {
            scanningManager.setDeviceType(ScanningManager.DeviceType.ZebraBarcodeScan);
        }
        compositeDisposable.add(scanningManager.getConnectionState().observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            switch (state.ordinal()) {
                case 1:
                    ProgressDialogManager.getInstance().show(getSupportFragmentManager(), "", "Connecting...");
                    break;
                case 2:
                    if (ProgressDialogManager.getInstance().isVisible()) {
                        ProgressDialogManager.getInstance().updateMessage("Configuring...");
                    } else {
                        ProgressDialogManager.getInstance().show(getSupportFragmentManager(), "", "Configuring...");
                    }
                    break;
                case 4:
                    configureBarcodeScanning();
                    // falls through to hide the progress dialog
                case 0:
                case 3:
                    if (ProgressDialogManager.getInstance().isVisible()) {
                        ProgressDialogManager.getInstance().hide();
                    }
                    break;
                default:
                    break;
            }
        }));
    }

    /**
     * Returns the shown barcode details to the caller as string extras keyed by their labels, then
     * finishes. When the "Code" value is non-empty but shorter than 13 characters, the list is
     * rebuilt from the newest product that has a distribution-center item. The new values
     * overwrite entries that share a key.
     */
    private void proceedNormalQnetFlow(BarcodeData firstBarcodeData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (BarcodeDetailPair barcodeDetail : barcodeDetailsList) {
            bundle.putString(barcodeDetail.key, barcodeDetail.value);
        }
        // For example, a 12-character code is rebuilt, while a 13-character one is returned as
        // shown.
        if (!TextUtils.isEmpty(bundle.getString("Code")) && bundle.getString("Code").length() < 13) {
            List<BarcodeDetailPair> barcodeDetailPairList = barcodeDetailListFromBarcodeDataOfNewestProduct(firstBarcodeData);
            barcodeDetailsList = barcodeDetailPairList;
            for (BarcodeDetailPair barcodeDetail : barcodeDetailsList) {
                bundle.putString(barcodeDetail.key, barcodeDetail.value);
            }
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Stores the match and pauses both scanner paths, so no second code arrives while the dialogs
     * run, then starts processing.
     */
    private void processBarcodeMatch(BarcodeMatch barcodeMatch) {
        this.barcodeMatch = barcodeMatch;
        pauseCameraScanningNative();
        pauseSensorScanning();
        processBarcodeMatch();
    }

    /**
     * In withdrawal mode it returns parsed GS1 data or waits for another code. Otherwise it
     * analyses the product lookup: a failure shows an alert and records an error reason. A success
     * runs the expiration check, withdrawal-removal check and withdrawal warning in sequence
     * through callbacks. Continuous mode then books the item; otherwise the user picks a location
     * and gets the entry panel.
     */
    private void processBarcodeMatch() {
        Diagnostics.leaveBreadcrumb("barCode scanned. (%s, %s)", barcodeMatch.barcode, barcodeMatch.barcodeType);
        final Location defaultLocation = RealmService.getInstance().find("id", Integer.valueOf(defaultLocationId), Location.class);
        final Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        if (withdrawalMode) {
            // A code without GS1 items is not returned, and scanning resumes after the brief
            // pause.
            List<GS1BarcodeItem> gs1BarcodeItems = barcodeMatch.barcodeInfo.gs1BarcodeItems;
            if (gs1BarcodeItems != null) {
                Intent intent = new Intent();
                BarcodeData barcodeData = barcodeMatch.barcodeInfo.barcodeData;
                // The scanner image is decoded from its bytes and written as a PNG to a fixed
                // cache file, which each scan overwrites. Its path and size go back to the caller.
                if (barcodeData != null && barcodeData.nativeScannerImage != null) {
                    byte[] imageBytes = barcodeData.nativeScannerImageBytes;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    String imagePath = getCacheDir() + "/scannedResult.bin";
                    FileOutputStream stream = null;
                    try {
                        stream = new FileOutputStream(imagePath);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    } catch (Exception e) {
                        ZYLog.logNoFormat(e.getLocalizedMessage());
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                ZYLog.logNoFormat(e.getLocalizedMessage());
                            }
                        }
                    }
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("imageWidth", barcodeData.width);
                    intent.putExtra("imageHeight", barcodeData.height);
                }
                // The GS1 items are returned whether or not an image was saved.
                intent.putParcelableArrayListExtra("gs1BarcodeItems", new ArrayList<>(gs1BarcodeItems));
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                continueScanningAfterBriefPause();
            }
            return;
        }
        BarcodeScannerHelper.beep(this);
        // Without inventory features, the delivery-inventory area decides which products count.
        ProductArea area = invFeatures != null ? invFeatures.areaVisibility : ProductArea.deliveryInventory;
        ProductMeasureType[] allowedMeasureTypes = barcodeMatch.allowedMeasureTypes(isContinuousMode);
        BarcodeAnalysis analysis = BarcodeManager.analyzeBarcodes(barcodeMatch.matchedBarcodes, allowedMeasureTypes, area);
        // Any result other than Matched ends here with an alert. The first matched barcode names
        // the product in the message, and pressing OK resumes scanning.
        if (analysis.result != BarcodeProductLookupResult.Matched) {
            Barcode barcode = barcodeMatch.matchedBarcodes.get(0);
            Store store = StoreManager.currentStore();
            BarcodeProductLookupResult lookupResult = analysis.result;
            String alertMessage;
            String alertTitle;
            if (lookupResult == BarcodeProductLookupResult.NoEnabledLocations) {
                alertMessage = store.isPOSConfigured()
                        ? String.format("This store is has no location to enter a case for Inventory Item: %s. Please updateViews your RetailHub Configuration.", barcode.getName())
                        : String.format("This store is has no location to enter a case for Ingredient: %s. Please updateViews your ingredient file.", barcode.getName());
                addErrorReasonToScannedBarcode("No Location Configured");
                alertTitle = "Product Case Measure";
            } else if (lookupResult == BarcodeProductLookupResult.MatchedDisabled) {
                // The first disabled match names the product in the alert.
                alertMessage = String.format("This barcode matches a disabled product (%s)", analysis.disabledItems.get(0).getProduct().getName());
                addErrorReasonToScannedBarcode("Product Disabled");
                alertTitle = "Disabled Product Found";
            } else {
                alertMessage = store.isPOSConfigured()
                        ? String.format("This store is not configured for Inventory Item: %s. Please updateViews your RetailHub Configuration.", barcode.getName())
                        : String.format("This store is not configured for Ingredient: %s. Please updateViews your ingredient file.", barcode.getName());
                addErrorReasonToScannedBarcode("Product Not in Configuration");
                alertTitle = "Product Not Found";
            }
            UIAlertView.showAlertWithTitle(this, alertTitle, alertMessage, "OK", null, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    resumeScanningWithBarcodeReset();
                    return false;
                }
            }, null);
            return;
        }
        List<LocationItem> items = analysis.items;
        List<LocationItem> pmLocItems = items;
        if (defaultLocation != null) {
            // Prefer the default location when exactly one matching item is in it.
            List<LocationItem> defaultLocationItems = (List<LocationItem>) CollectionUtils.filteredSetUsingPredicate(items, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object object) {
                    return ((LocationItem) object).getLocation().getId() == defaultLocation.getId();
                }
            });
            // For example, three matches with one in the default location narrow to that one,
            // while two in the default location leave all three.
            if (defaultLocationItems.size() == 1) {
                pmLocItems = defaultLocationItems;
            }
        }
        SubwayLog.i("pmLocItems size %d", pmLocItems.size());
        // Waste inventories are not asked for the weight of expired product; every other type
        // passes true.
        boolean isWaste = inventory != null && inventory.inventoryType() == InventoryType.Waste;
        if (pmLocItems.size() == 0) {
            return;
        }
        final BarcodeMatch match = barcodeMatch;
        // Continuous mode picks a location without asking: the only item, or else the first by
        // location search position.
        if (isContinuousMode) {
            if (pmLocItems.size() == 1) {
                selectedPMLocItem = pmLocItems.get(0);
            } else {
                selectedPMLocItem = (LocationItem) LocationManager.sortedLocationItemsByLocationSearchPosition(pmLocItems).get(0);
            }
            final LocationItem continuousLocItem = selectedPMLocItem;
            Product product = continuousLocItem.getProduct();
            BarcodeManager.updateScannedBarcode(match.scannedBarcode, continuousLocItem);
            checkAndShowExpirationWarningAlert(this, match.barcodeInfo, product, !isWaste, new RestServiceClient.CompletionHandlerDynamicParams() {
                @Override
                public void callback(Object... objects) {
                    checkWithdrawalStatus(match, message -> {
                        // A removal notice skips booking; scanning resumes after the brief pause
                        // and waits for the next code.
                        if ((Boolean) message.obj) {
                            continueScanningAfterBriefPause();
                        } else {
                            checkAndShowWithdrawalWarningAlert(match, product, new RestServiceClient.CompletionHandlerDynamicParams() {
                                @Override
                                public void callback(Object... params) {
                                    processContinuousMode(BarcodeScannerActivity.this, match, continuousLocItem);
                                }
                            });
                        }
                        return false;
                    });
                }
            });
            return;
        }
        // The first item is stored on the match up front so the expiration and withdrawal steps
        // have a location; the popup choice may replace it.
        selectedPMLocItem = pmLocItems.get(0);
        match.locationItem = selectedPMLocItem;
        Product product = pmLocItems.get(0).getProduct();
        final List<LocationItem> locationItems = pmLocItems;
        checkAndShowExpirationWarningAlert(this, match.barcodeInfo, product, !isWaste, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... objects) {
                checkWithdrawalStatus(match, message -> {
                    if ((Boolean) message.obj) {
                        resumeScanningWithBarcodeReset();
                    } else {
                        checkAndShowWithdrawalWarningAlert(match, product, new RestServiceClient.CompletionHandlerDynamicParams() {
                            @Override
                            public void callback(Object... params) {
                                chooseBarcodeLocationItem(locationItems, locationItem -> {
                                    if (locationItem != null) {
                                        match.locationItem = locationItem;
                                        addOverlayProductPanel(match, inventory, locationItem);
                                    } else {
                                        resumeScanningWithBarcodeReset();
                                    }
                                });
                            }
                        });
                    }
                    return false;
                });
            }
        });
    }

    /**
     * Books one entry for the match without showing the panel, using the first measure type
     * allowed in continuous mode. If that type, the product measure or its permission is missing,
     * it logs and returns; those returns schedule no resume timer. Catch-weight measures ask for a
     * weight first; others add one unit to the scanned barcode, a scan item and the inventory.
     * Both paths then schedule the brief-pause resume.
     */
    final void processContinuousMode(final Context context, final BarcodeMatch match, LocationItem pmLocItem) {
        match.locationItem = pmLocItem;
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        // Only the first allowed type is used; booking any other measure needs the panel.
        ProductMeasureType measureType = (match.allowedMeasureTypes(true))[0];
        if (measureType == null) {
            ZYLog.logNoFormat("No allowedMeasureType(s) assigned for continous mode. There needs to be at least one defined to auto-assign entry!");
            return;
        }
        ProductMeasure productMeasure = pmLocItem.getProduct().measure(measureType);
        if (productMeasure == null) {
            ZYLog.log("No product measure exists for the allowed measure type: %s", measureType.value);
            return;
        }

        if (!ProductMeasureInfoManager.isAllowedProductMeasure(productMeasure, pmLocItem)) {
            ZYLog.log("The product measure is not configured as an allowed measure: %s", measureType.value);
            return;
        }

        if (productMeasure.getUseCatchWeight()) {
            final LocationItem locationItem = pmLocItem;
            askUserForCatchWeightWithProductMeasure(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    Double weight = (Double) msg.obj;
                    // A blank weight or a missing inventory books nothing, but scanning still
                    // resumes below.
                    if (weight != null && inventory != null) {
                        List<Double> weights = new ArrayList<Double>();
                        weights.add(weight);
                        ScanTag scanTag = ScanTag.makeScanTag(inventory.getStore(), match, "TBD", productMeasure.getProduct());
                        // The first element of the returned pair is the updated inventory line; a
                        // null line adds nothing to the history list.
                        InventoryItem invItem = (InventoryItem) InventoryManager.updateInventoryItemWithInventory(context, inventory, locationItem, productMeasure, weights, 13).first;
                        if (invItem != null) {
                            addContinuousScanItem(invItem, weight, scanTag, match);
                        }
                    }
                    scheduledTimerWithKey(briefPauseTimerKey, briefPauseTimeInterval, BarcodeScannerActivity.this, new TimerTask() {
                        @Override
                        public void run() {
                            briefPauseTimerAction();
                        }
                    }, null, false);
                    return false;
                }
            });
        } else {
            if (inventory != null) {
                ScannedBarcode scanBarcode = match.scannedBarcode;
                if (scanBarcode != null) {
                    // An empty type string is stored when the measure has none.
                    BarcodeManager.addScannedBarcodeEntryToScannedBarcode(scanBarcode, (productMeasure.getType() == null) ? "" : productMeasure.getType(), 1d);
                    BarcodeManager.updateTotalCaseQuantityForScannedBarcode(scanBarcode, inventory, productMeasure.getProduct());
                }

                ScanTag scanTag = ScanTag.makeScanTag(inventory.getStore(), match, "TBD", productMeasure.getProduct());
                ScanItem scanItem = ScanItem.insertBarcodeScanItem(inventory, scanTag, productMeasure, 1.0);
                // The history entry is added in the callback, once the inventory update reports
                // its item; a null response or object adds none.
                InventoryManager.updateInventoryItemWithInventory(context, inventory, pmLocItem, productMeasure, 1.0, scanItem, 7, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if ((msg != null) && (msg.obj != null)) {
                            addContinuousScanItem(((UpdateInventoryCompletionResponse) msg.obj).item, scanItem, scanTag, match);
                        }
                        return false;
                    }
                });
                // Recorded right away rather than in the callback, so finish can report it.
                inventoryScanned.add(pmLocItem.getId());
            }
            scheduledTimerWithKey(briefPauseTimerKey, briefPauseTimeInterval, this, new TimerTask() {
                @Override
                public void run() {
                    briefPauseTimerAction();
                }
            }, null, false);
        }
    }

    /**
     * Reads the launch extras into fields; a default location id of 0 means none. An inventory key
     * sets inventoryId and the inventory-type features, and without one invFeatures stays null. A
     * missing purpose becomes Unknown.
     */
    private void receiveArgs() {
        if (getIntent() != null) {
            int defaultLocationId = getIntent().getIntExtra("defaultLocationId", 0);
            if (defaultLocationId != 0) {
                this.defaultLocationId = LocationManager.fetchLocationById(defaultLocationId).getId();
            }

            String inventoryKey = getIntent().getStringExtra("inventoryKey");
            Inventory inventory = null;
            if (inventoryKey != null) {
                inventory = InventoryManager.getInventory(inventoryKey);
                // The key must name an existing inventory, because its id is read directly.
                this.inventoryId = inventory.getId();
            }
            this.invFeatures = (inventory != null) ? InventoryTypeFeatures.featuresWithInventory(inventory) : null;
            this.storeNumber = getIntent().getStringExtra("storeNumber");
            this.isMultiScan = getIntent().getBooleanExtra(IS_MULTI_SCAN, false);
            this.withdrawalMode = getIntent().getBooleanExtra("withdrawalMode", false);
            this.acceptNewBarcodes = getIntent().getBooleanExtra("acceptNewBarcodes", false);
            this.isInfoOnly = getIntent().getBooleanExtra("isInfoOnly", false);
            String purposeStr = getIntent().getStringExtra("purpose");
            this.purpose = purposeStr != null ? BarcodeScanningPurpose.withValue(purposeStr) : BarcodeScanningPurpose.Unknown;
        }
    }

    /**
     * Pauses the RFID scanner and sets fromReportNewBarcode so onResume restarts it after the
     * report screen. Records a ScannedBarcode with the "Product Not in Configuration" reason.
     * Opens ReportNewBarcodeActivity with the code, type, screen rotation and, when present, a
     * saved copy of the image. The current inventory must exist, since its key is read.
     */
    private void reportNewBarcode(Context context, String barcode, String barcodeType, Bitmap originalImage) {
        pauseSensorScanning();
        fromReportNewBarcode = true;
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        Store store = StoreManager.currentStore();
        Location location = RealmService.getInstance().find("id", Integer.valueOf(defaultLocationId), Location.class);
        final ScannedBarcode scanBarcode = BarcodeManager.createScannedBarcode(store, purpose, inventory, location, new BarcodeData(barcode, barcodeType, originalImage));
        RealmService.getInstance().update(realm -> scanBarcode.setErrorReason("Product Not in Configuration"));

        int rotateAngle = Utilities.getUtilities().rotateByWithContext(context);
        String inventoryKey = inventory.getKey();
        Intent intent = new Intent(this, ReportNewBarcodeActivity.class);
        intent.putExtra("inventoryKey", inventoryKey);
        intent.putExtra("barcode", barcode);
        if (originalImage != null) {
            File originalImageLocation = Utilities.getUtilities().saveBitmap(context, originalImage);
            // The bitmap is recycled once saved, so neither this method nor its caller may draw it
            // afterwards.
            originalImage.recycle();
            intent.putExtra("originalImageLocation", originalImageLocation.getAbsolutePath());
        }
        intent.putExtra("rotateAngle", rotateAngle);
        intent.putExtra("barcodeType", barcodeType);
        startActivity(intent);
    }

    /**
     * Closes the entry panel. After editing a continuous item it clears the edit state and returns
     * to continuous mode; otherwise it resumes normal scanning.
     */
    private void resumeAfterAction() {
        viewItemDetails.setVisibility(View.GONE);
        if (continuousScanItemEdit != null) {
            continuousScanItemEdit = null;
            barcodeMatch = null;
            setContinuousMode(true, false);
        } else {
            resumeScanningWithBarcodeReset();
        }
    }

    final void resumeScanningWithBarcodeReset() {
        // Clearing barcodeMatch first makes the next detected code start a fresh match before the
        // active scanner restarts.
        barcodeMatch = null;
        if (useRFIDBarcodeScanner) {
            resumeSensorScanning();
        } else {
            startCameraIfUsed();
        }
    }

    private void resumeSensorScanning() {
        if (useRFIDBarcodeScanner) {
            isSensorScanningPaused = false;
            scanningManager.enableScanner();
        }
    }

    /**
     * Replaces any timer under key with a new java.util.Timer, which runs its task on its own
     * background thread. Tasks that touch views must switch to the UI thread, as
     * briefPauseTimerAction does. With repeats true, the task runs every interval after the first
     * delay.
     */
    private void scheduledTimerWithKey(String key, long interval, BarcodeScannerActivity obj, TimerTask timerTask, Object userInfo, boolean repeats) {
        cancelTimerWithKey(key);
        Timer timer = new Timer();
        if (!repeats) {
            timer.schedule(timerTask, interval);
        } else {
            timer.scheduleAtFixedRate(timerTask, interval, interval);
        }
        timerDict.put(key, timer);
    }

    /**
     * Selects the row whose measure id equals selectedProductMeasureId. If that id matches no
     * stored measure, no row is selected.
     */
    private void selectDefaultRow() {
        ProductMeasure pm = RealmService.getInstance().find("id", Integer.valueOf(selectedProductMeasureId), ProductMeasure.class);
        if (pm != null) {
            int count = productMeasuresContainer.getChildCount();
            for (int ii = 0; ii < count; ii++) {
                View childView = productMeasuresContainer.getChildAt(ii);
                if (childView instanceof ProductMeasureRow) {
                    ProductMeasureRow childPMRow = (ProductMeasureRow) childView;
                    if (childPMRow.getProductMeasure().getId() == pm.getId()) {
                        selectProductMeasureRow(childPMRow);
                    }
                }
            }
        }
    }

    /**
     * Exactly one row ends up selected: the given row becomes currentSelectedRow and its field
     * becomes txtResult, which the step buttons and calculator edit. Every other row is deselected
     * and loses focus.
     */
    private void selectProductMeasureRow(ProductMeasureRow productMeasureRow) {
        int count = productMeasuresContainer.getChildCount();
        for (int ii = 0; ii < count; ii++) {
            View childView = productMeasuresContainer.getChildAt(ii);
            if (childView instanceof ProductMeasureRow) {
                ProductMeasureRow childPMRow = (ProductMeasureRow) childView;
                if (childView == productMeasureRow) {
                    currentSelectedRow = childPMRow;
                    childPMRow.setSelected(true);
                    txtResult = childPMRow.getTextResult();
                    updateTotalQuantityWithProductMeasure();
                } else {
                    childPMRow.setSelected(false);
                    childPMRow.getTextResult().clearFocus();
                }
            }
        }
    }

    /**
     * Shows the details list only when it has entries. The adapter reads the barcodeDetailsList
     * field directly, so a replaced list appears after notifyDataSetChanged.
     */
    private void showBarcodeDetails() {
        if (barcodeDetailsList != null && barcodeDetailsList.size() > 0) {
            barcodeInfoListView.setVisibility(View.VISIBLE);
            barcodeInfoAdapter.notifyDataSetChanged();
        } else {
            barcodeInfoListView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the "can't scan" link 3 seconds after the screen resumes.
     */
    private void showCantScanButton() {
        new Handler().postDelayed(() -> {
                    runOnUiThread(() -> {
                        cantScanBarcode.setVisibility(View.VISIBLE);
                    });
                }
                , 3000);
    }

    /**
     * Pauses both scanner paths, beeps, cancels the exit timer, fills the details from the first
     * code and schedules the brief-pause resume. A null first code keeps the previous details.
     */
    private void showInfoModeBarcodeDetailsWithBarcodeDataList(final Context context, List<BarcodeData> results) {
        pauseCameraScanningNative();
        pauseSensorScanning();

        BarcodeScannerHelper.beep(context);
        cancelTimerWithKey(exitTimerKey);
        BarcodeData barcode = results.get(0);

        if (barcode != null) {
            barcodeDetailsList = barcodeDetailListFromBarcodeData(barcode);
        }
        showBarcodeDetails();
        scheduledTimerWithKey(briefPauseTimerKey, briefPauseTimeInterval, BarcodeScannerActivity.this, new TimerTask() {
            @Override
            public void run() {
                briefPauseTimerAction();
            }
        }, null, false);
    }

    /**
     * Lazily creates an endless up-and-down translation of the laser over the scanning image. The
     * travel is 80% of the image height minus twice the laser height: a 400 px image with a 10 px
     * laser gives (400 - 20) * 0.8 = 304 px. The animator is reused afterwards, so the travel
     * keeps the sizes measured on the first start.
     */
    private void startAnimation() {
        if (animator != null) {
            barcodeLaser.setVisibility(View.VISIBLE);
            animator.setDuration(BarcodeLaserAnimDuration);
            animator.start();
        } else {
            barcodeLaser.setVisibility(View.VISIBLE);
            float verticalDisplacement = (scanningImage.getHeight() - barcodeLaser.getHeight() * 2) * 0.8f;
            animator = ObjectAnimator.ofFloat(barcodeLaser, "translationY", verticalDisplacement);
            animator.setDuration(BarcodeLaserAnimDuration);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    private void startCameraIfUsed() {
        if (!useRFIDBarcodeScanner) {
            startCameraSource();
        }
    }

    /**
     * Re-enables the detector, clears the camera pause flag and starts the preview. If starting
     * throws, the camera source is released and dropped, so later starts and updateFlash do
     * nothing. The torch state is applied 2 seconds later on the UI thread.
     */
    private void startCameraSource() {
        if (cameraSource != null) {
            try {
                if (preview == null) {
                    Log.d(TAG, "resume: Preview is null");
                }
                if (graphicOverlay == null) {
                    Log.d(TAG, "resume: graphOverlay is null");
                }

                nativeBarcodeScanningProcessor.unlockDetector(false);
                isCameraScanningPaused = false;
                preview.start(cameraSource, graphicOverlay);
            } catch (Exception e) {
                Log.e(TAG, "Unable to start camera source.", e);
                cameraSource.release();
                cameraSource = null;
            }
            new Handler().postDelayed(() -> runOnUiThread(() -> {
                updateFlash();
            }), 2000);
        }
    }

    /**
     * Hides the laser; startAnimation sets the duration again before each restart.
     */
    private void stopAnimation() {
        if (animator != null) {
            animator.end();
            barcodeLaser.setVisibility(View.GONE);
            animator.setDuration(0);
            animator.reverse();
        }
    }

    private void stopCameraSource() {
        if (preview == null) {
            Log.d(TAG, "resume: Preview is null");
            return;
        }
        preview.stop();
    }

    /**
     * Flips the user pause.
     */
    private void toggleCameraPreview() {
        pauseOn(!pauseContinuousMode);
    }

    /**
     * Flips continuous mode and refreshes the controls to match.
     */
    private void toggleContinuousScanMode() {
        isContinuousMode = !isContinuousMode;
        continuousModeChange();
    }

    private void toggleFlash() {
        flashOn = !flashOn;
        updateFlash();
    }

    private void toggleInfo() {
        infoOn = !infoOn;
        updateInfoToggle();
    }

    /**
     * Hides the torch button when the camera has no torch; otherwise it shows the on or off icon
     * and applies flashOn. Without a camera source nothing changes.
     */
    private void updateFlash() {
        if (cameraSource == null) {
            return;
        }
        if (!cameraSource.isTorchAvailable) {
            torchButton.setVisibility(View.GONE);
            return;
        } else {
            torchButton.setVisibility(View.VISIBLE);
        }
        if (flashOn) {
            torchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.flashlighth));
        } else {
            torchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.flashlight));
        }
        cameraSource.setTorch(flashOn);
        torchButton.postInvalidate();
    }

    /**
     * Turning info on hides the continuous toggle. Turning it off hides any open details list and
     * shows the toggle again.
     */
    private void updateInfoToggle() {
        if (infoOn) {
            continuousModeButton.setVisibility(View.INVISIBLE);
            infoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.barcode_info_icon_h));
        } else {
            if (barcodeInfoListView.getVisibility() == View.VISIBLE) {
                barcodeInfoListView.setVisibility(View.GONE);
            }
            continuousModeButton.setVisibility(View.VISIBLE);
            infoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.barcode_info_icon));
        }
        torchButton.postInvalidate();
    }

    /**
     * In portrait the continuous list is anchored to the overlay's start edge and spans the full
     * width. In landscape its start anchor is cleared and it takes half the width.
     */
    private void updateLayoutOnOrientationChange() {
        int orientation = context.getResources().getConfiguration().orientation;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(overlayRoot);

        int id = continuousScanRecyclerView.getId();
        constraintSet.clear(id, ConstraintSet.START);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the list spans the full width from the start of the overlay.
            constraintSet.connect(id, ConstraintSet.START, overlayRoot.getId(), ConstraintSet.START);
            constraintSet.constrainPercentWidth(continuousScanRecyclerView.getId(), 1.0f);
        } else {
            constraintSet.constrainPercentWidth(continuousScanRecyclerView.getId(), 0.5f);
        }

        constraintSet.applyTo(overlayRoot);
    }

    /**
     * Recomputes summaryTotal for the product of locationItemId in the current inventory. With no
     * previous total it returns whether one now exists; a null new total returns true. Otherwise
     * it pushes the total to every row and returns whether old and new are equal. Rows are
     * refreshed only in that last case, so on first display a later call in
     * displayItemLocationBean fills them.
     */
    private boolean updateQuantitySummary() {
        LocationItem locItem = RealmService.getInstance().find("id", Integer.valueOf(locationItemId), LocationItem.class);
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        QuantityGroup oldQuantityGroup = summaryTotal;
        summaryTotal = ProductManager.productInventorySummaryWithProduct(locItem.getProduct(), inventory);
        if (oldQuantityGroup == null) {
            return (summaryTotal == null) ? false : true;
        } else if (summaryTotal == null) {
            return true;
        } else {
            refreshRowMeasureTotals();
            return oldQuantityGroup.equals(summaryTotal);
        }
    }

    /**
     * Catch-weight rows show how many weights were entered, for example "3" for three weights and
     * blank for none. Other rows show the formatted quantity, or blank when it is null or NaN.
     */
    private void updateQuantityText(ProductMeasureRow pmRow, ProductMeasureItem pmItem) {
        boolean useCatchWeight = pmItem.getInfo().getProductMeasure().getUseCatchWeight();
        if (useCatchWeight) {
            int quantity = pmItem.getWeights().size();
            pmRow.quantityTextField.setText(quantity > 0 ? String.format("%s", quantity) : "");
        } else if (pmItem.getQuantity() != null && !Double.isNaN(pmItem.getQuantity())) {
            pmRow.quantityTextField.setText(Utilities.getUtilities().formatNumber(pmItem.getQuantity()));
        } else {
            pmRow.quantityTextField.setText("");
        }
    }

    /**
     * Same as updateQuantitySummary, with its result discarded.
     */
    private void updateTotalQuantityWithProductMeasure() {
        updateQuantitySummary();
    }

    /**
     * Builds label/value pairs for the info list: code, type, matched base code, limited-entry
     * measure and first matched product. In info-only mode it adds that product's last
     * distribution-center product id and its key. GS1 fields, expiration date and shelf-life
     * values follow. Rows that need a product are left out when nothing matched, except the
     * product row, which is blank.
     */
    public List<BarcodeDetailPair> barcodeDetailListFromBarcodeData(BarcodeData barcodeData) {
        BarcodeInfo barcodeInfo = BarcodeParseUtil.barcodeInfoFromBarcodeData(barcodeData);
        List<BarcodeDetailPair> barcodeDetails = new ArrayList<BarcodeDetailPair>();
        barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.code), barcodeInfo.displayStringWithBarcodeInfo()));
        barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.type), barcodeData.type));
        Product product = null;
        MatchData matchData = BarcodeParseUtil.matchedBarcodes(barcodeInfo);
        if (matchData != null) {
            // Added only when parsing reduced the scanned code to a different base code, compared
            // ignoring case.
            if (!matchData.scannedCode.equalsIgnoreCase(matchData.baseCode)) {
                barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.matched_code), matchData.baseCode));
            }

            MeasureCode measureCode = MeasureCode.get(matchData.prefixCode);
            // A measure code of none adds no row.
            if (measureCode != null && measureCode != MeasureCode.none) {
                barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.limited_entry), measureCode.localizedName()));
            }

            List<Product> products = BarcodeManager.productList(matchData.barcodes);
            if (!products.isEmpty()) {
                product = products.get(0);
            }
        }
        barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.product), product != null ? product.getName() : ""));
        if (isInfoOnly && product != null && product.getDistCenterItem() != null) {
            String regionList = !TextUtils.isEmpty(product.getDistCenterItem().getProductId()) ? product.getDistCenterItem().getProductId() : "";
            if (!TextUtils.isEmpty(regionList)) {
                // The product id is the last ";"-separated part: "A;B;C" gives "C".
                String itemCodeList[] = regionList.split(";");
                if (itemCodeList.length > 0) {
                    String itemCode = itemCodeList[itemCodeList.length - 1];
                    barcodeDetails.add(new BarcodeDetailPair("productId", itemCode));
                }
            }
            barcodeDetails.add(new BarcodeDetailPair("Key", product.getKey()));
        }
        if (barcodeInfo.gs1BarcodeItems != null) {
            for (GS1BarcodeItem gs1Item : barcodeInfo.gs1BarcodeItems) {
                String[] comboKeyAndValue = BarcodeParseUtil.displayInfoWithGS1BarcodeItem(gs1Item);
                String barcodeDetailKey = comboKeyAndValue[0];
                String barcodeDetailKeyValue = comboKeyAndValue[1];
                barcodeDetails.add(new BarcodeDetailPair(barcodeDetailKey, barcodeDetailKeyValue));
            }
        }

        BarcodeExpirationInfo expirationInfo = BarcodeManager.primaryExpirationInfo(barcodeInfo, product);
        if (expirationInfo != null) {
            String dateString = DateHelper.stringFromDate(expirationInfo.expirationDate);
            barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.product_expiration_date), dateString));
        }
        if (product != null) {
            barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.product_shelf_life), Utilities.getUtilities().stringForNumberValue(product.getShelfLife(), false)));
            barcodeDetails.add(new BarcodeDetailPair(ContextExtensionsKt.resolveString(R.string.product_required_shelf_life_at_delivery), Utilities.getUtilities().stringForNumberValue(product.getMinDeliveryShelfLife(), false)));
        }

        return barcodeDetails;
    }

    /**
     * Returns a list of barcode details for the provided {@link BarcodeData}.
     * The product and its distribution center item are taken from the last matched product
     * that has a distribution center item, stopping at a product without a parent key once
     * a product has been found.
     *
     * @param barcodeData the scanned barcode data
     * @return a list of {@link BarcodeDetailPair} objects describing the barcode and product
     */
    public List<BarcodeDetailPair> barcodeDetailListFromBarcodeDataOfNewestProduct(BarcodeData barcodeData) {
        BarcodeInfo barcodeInfo = BarcodeParseUtil.barcodeInfoFromBarcodeData(barcodeData);
        List<BarcodeDetailPair> barcodeDetails = new ArrayList<BarcodeDetailPair>();
        barcodeDetails.add(new BarcodeDetailPair(getString(R.string.code), barcodeInfo.displayStringWithBarcodeInfo()));
        barcodeDetails.add(new BarcodeDetailPair(getString(R.string.type), barcodeData.type));
        Product product = null;
        List<Product> products = BarcodeManager.productList(barcodeInfo);
        DistCenterItem distCenterItem = null;
        if (products.size() > 0) {
            // Each later product with a distribution-center item replaces the one picked before,
            // until a product without a parent key appears after a pick. For P1 (no parent, item),
            // P2 (parent, item), P3 (no parent) the result is P2.
            for (Product temp : products) {
                if (TextUtils.isEmpty(temp.getParentKey())) {
                    if (product != null) {
                        break;
                    }
                }
                if (temp.getDistCenterItem() != null) {
                    product = temp;
                    distCenterItem = temp.getDistCenterItem();
                }
            }
        }
        barcodeDetails.add(new BarcodeDetailPair(getString(R.string.product), product != null ? product.getName() : ""));
        // The SPC and dckey rows are always added, blank when no distribution-center item was
        // found.
        String spc = distCenterItem != null ? distCenterItem.getSpc() : "";
        String dcKey = distCenterItem != null ? distCenterItem.getDistCenter().getKey() : "";
        barcodeDetails.add(new BarcodeDetailPair(getString(R.string.product_options_spc_title), spc));
        barcodeDetails.add(new BarcodeDetailPair("dckey", dcKey));
        if (distCenterItem != null) {
            String regionList = !TextUtils.isEmpty(distCenterItem.getProductId()) ? distCenterItem.getProductId() : "";
            if (!TextUtils.isEmpty(regionList)) {
                String itemCodeList[] = regionList.split(";");
                if (itemCodeList.length > 0) {
                    String itemCode = itemCodeList[itemCodeList.length - 1];
                    barcodeDetails.add(new BarcodeDetailPair("productId", itemCode));
                }
            }
        }
        if (barcodeInfo.gs1BarcodeItems != null) {
            for (GS1BarcodeItem gs1Item : barcodeInfo.gs1BarcodeItems) {
                String[] comboKeyAndValue = BarcodeParseUtil.displayInfoWithGS1BarcodeItem(gs1Item);
                String barcodeDetailKey = comboKeyAndValue[0];
                String barcodeDetailKeyValue = comboKeyAndValue[1];
                barcodeDetails.add(new BarcodeDetailPair(barcodeDetailKey, barcodeDetailKeyValue));
            }
        }
        BarcodeExpirationInfo expirationInfo = BarcodeManager.primaryExpirationInfo(barcodeInfo, product);
        if (expirationInfo != null) {
            String dateString = DateHelper.stringFromDate(expirationInfo.expirationDate);
            barcodeDetails.add(new BarcodeDetailPair(getString(R.string.product_expiration_date), dateString));
        }
        if (product != null) {
            barcodeDetails.add(new BarcodeDetailPair(getString(R.string.product_shelf_life), Utilities.getUtilities().stringForNumberValue(product.getShelfLife(), false)));
            barcodeDetails.add(new BarcodeDetailPair(getString(R.string.product_required_shelf_life_at_delivery), Utilities.getUtilities().stringForNumberValue(product.getMinDeliveryShelfLife(), false)));
        }

        return barcodeDetails;
    }

    /**
     * Resets the pause icon and the Done button and hides the not-found text; popup dismissal and
     * commits both call it.
     */
    public void cleanScreen() {
        pauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pausep));
        doneButton.setVisibility(View.VISIBLE);
        notFoundText.setVisibility(View.GONE);
    }

    @Override
    public void codesDetected(final ArrayList<BarcodeData> barcodes) {
        // Camera detections enter the same path as RFID and Zebra codes.
        detectedBarcodes(this, barcodes);
    }

    /**
     * Commits every enabled row for the current barcodeMatch and returns history entries for
     * non-catch-weight rows. Catch-weight rows book their weight list; other rows book the typed
     * quantity when it parses to more than zero. All rows of one commit share a single ScanTag.
     */
    public List<ContinuousScanItem.Entry> commitQuantities() {
        BarcodeProductMeasureItem pmItem;
        Inventory inventory = RealmService.getInstance().find("id", Integer.valueOf(inventoryId), Inventory.class);
        cleanScreen();
        ArrayList<ContinuousScanItem.Entry> result = new ArrayList<ContinuousScanItem.Entry>();
        boolean shouldUpdateCaseTotal = false;
        Product product = null;
        ScanTag scanTag = null;
        int count = productMeasuresContainer.getChildCount();

        for (int ii = 0; ii < count; ii++) {
            View childView = productMeasuresContainer.getChildAt(ii);
            if (childView instanceof ProductMeasureRow) {
                ProductMeasureRow pmRow = (ProductMeasureRow) childView;

                // Each row is made the selected one in turn, so txtResult and the totals follow
                // it; the typed value is then read through txtResult.
                this.currentSelectedRow = pmRow;
                currentSelectedRow.setSelected(true);
                txtResult = currentSelectedRow.getTextResult();
                updateTotalQuantityWithProductMeasure();

                if (currentSelectedRow != null && currentSelectedRow.isEnabled()) {
                    ProductMeasure pm = pmRow.productMeasure;
                    product = pm.getProduct();
                    LocationItem pmLocItem = pmRow.locationItem;
                    if (pm.getUseCatchWeight()) {
                        pmItem = pmRow.productMeasureItem;
                        if (pmItem != null && pmItem.getWeights().size() > 0) {
                            ScannedBarcode scanBarcode = barcodeMatch.scannedBarcode;
                            // Catch-weight rows count their weights as the entry quantity, so
                            // three weights add 3.
                            BarcodeManager.addScannedBarcodeEntryToScannedBarcode(scanBarcode, (pm.getType() == null) ? "" : pm.getType(), pmItem.getWeights().size());
                            InventoryManager.updateInventoryItemWithInventory(context, inventory, pmLocItem, pm, pmItem.getWeights(), 13);
                            shouldUpdateCaseTotal = true;
                        }
                    } else {
                        String typedQuantity = txtResult.getText().toString();
                        if (typedQuantity.length() != 0) {
                            // Check for a valid quantity.
                            double quantity2 = 0;
                            try {
                                quantity2 = Double.parseDouble(typedQuantity);
                            } catch (NumberFormatException e) {
                                SubwayLog.e("NumberFormatException unable to parse number: %s", e);
                            }
                            // Unparsable text leaves quantity2 at 0, so it is skipped like zero or
                            // negative input. A missing inventory or location item also skips the
                            // row.
                            if (quantity2 <= 0 || inventory == null || pmLocItem == null) {
                                continue;
                            }
                            ScannedBarcode scanBarcode = barcodeMatch.scannedBarcode;
                            BarcodeManager.addScannedBarcodeEntryToScannedBarcode(scanBarcode, (pm.getType() == null) ? "" : pm.getType(), quantity2);
                            shouldUpdateCaseTotal = true;
                            if (scanTag == null) {
                                scanTag = ScanTag.makeScanTag(inventory.getStore(), barcodeMatch, "TBD", pm.getProduct());
                            }
                            ScanItem scanItem = ScanItem.insertBarcodeScanItem(inventory, scanTag, pm, quantity2);
                            // addScanItemEntry adds the row's history entry to result in the
                            // update callback.
                            InventoryManager.updateInventoryItemWithInventory(context, inventory, pmLocItem, pm, quantity2, scanItem, 7, message -> addScanItemEntry(pm, scanItem, result, message));
                            inventoryScanned.add(pmLocItem.getId());
                        }
                    }
                }
            }
        }
        // The case total is refreshed once, for the product of the last enabled row seen.
        if (shouldUpdateCaseTotal) {
            ScannedBarcode scanBarcode = barcodeMatch.scannedBarcode;
            if (product != null) {
                BarcodeManager.updateTotalCaseQuantityForScannedBarcode(scanBarcode, inventory, product);
            }
        }

        return result;
    }

    /**
     * Runs the commit inside one Realm transaction. An edited continuous item loses its old
     * entries first and then receives the new ones, so its booked quantities are replaced rather
     * than added to. The panel closes afterwards.
     */
    public void commitQuantity(View view) {
        RealmService.getInstance().update(realm -> {
            if (continuousScanItemEdit != null) {
                continuousScanItemEdit.deleteEntries();
            }
            List<ContinuousScanItem.Entry> result = commitQuantities();
            if (continuousScanItemEdit != null) {
                continuousScanItemEdit.setEntries(result);
            }
        });

        resumeAfterAction();
    }

    public void continuousModeChange() {
        continuousModeChange(null);
    }

    /**
     * Applies pause first, and then each branch calls pauseOn(false), which ends with scanning
     * resumed and the unpaused icon shown. Continuous mode shows the history list and pause button
     * and hides info and the panel. Normal mode shows info and hides the list.
     */
    public void continuousModeChange(Boolean pause) {
        continuousModeButton.setVisibility(View.VISIBLE);
        pauseOn(pause != null ? pause.booleanValue() : false);
        if (isContinuousMode) {
            pauseOn(false);
            infoButton.setVisibility(View.INVISIBLE);
            pauseButton.setVisibility(View.VISIBLE);
            continuousModeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.continuoush));
            continuousScanRecyclerView.setVisibility(View.VISIBLE);
            continuousScanRecyclerView.getAdapter().notifyDataSetChanged();
            viewItemDetails.setVisibility(View.GONE);
        } else {
            pauseOn(false);
            infoButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            continuousModeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.continuous));
            continuousScanRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the panel as resumeAfterAction does, then shows Done and the continuous toggle again.
     */
    public void dissmissDetails(View view) {
        resumeAfterAction();
        doneButton.setVisibility(View.VISIBLE);
        continuousModeButton.setVisibility(View.VISIBLE);
        viewItemDetails.setVisibility(View.GONE);
    }

    /**
     * Sets continuousScanItemEdit before leaving continuous mode. The panel then hides the form
     * button, and a later commit replaces that item's entries.
     */
    public void editContinuousScanItem(ContinuousScanItem scanItem) {
        List<ProductMeasureSection> sections = BarcodeScannerHelper.productMeasureSections(scanItem);
        continuousScanItemEdit = scanItem;
        setContinuousMode(false, true);
        addOverlayProductPanel(scanItem.getBarcodeMatch(), scanItem.getInventory(), scanItem.getLocationItem(), sections, null);
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // For the Inventory purpose with bookings, this result replaces any result a caller set
        // just before finish, such as the extras from fullDetails or the GS1 items.
        if (purpose == BarcodeScanningPurpose.Inventory && !inventoryScanned.isEmpty()) {
            result.putExtra("inventoryScannedItems", inventoryScanned);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    /**
     * Finds the product tree entry for the current location item's product in its location and
     * returns the product and location ids to the caller. When none matches, the screen stays
     * open.
     */
    public void fullDetails(View view) {
        final ArrayList<ItemLocationBean> locationIndex = new ArrayList<ItemLocationBean>();
        final LocationItem locItem = RealmService.getInstance().find("id", Integer.valueOf(locationItemId), LocationItem.class);
        MainActivity.getProductIndexById(locationIndex, locItem.getProduct().getId());
        ItemLocationBean item = (ItemLocationBean) CollectionUtils.findFirstWithPredicate(locationIndex, new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                ItemLocationBean bean = (ItemLocationBean) object;
                return bean.getLocationTreeItem().locationId == locItem.getLocation().getId();
            }
        });
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("productId", item.getProductTreeItem().productId);
            intent.putExtra("locationId", item.getLocationTreeItem().locationId);
            setResult(RESULT_OK, intent);
            finish();
            viewItemDetails.setVisibility(View.GONE);
            continuousModeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_done:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.button_request_pause:
                toggleCameraPreview();
                break;
            case R.id.button_toggle_torch:
                toggleFlash();
                break;
            case R.id.button_toggle_info:
                toggleInfo();
                break;
            case R.id.continuousModeButton:
                toggleContinuousScanMode();
                break;
            case R.id.cantScanBarcode:
                cantScanAction();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        // Updates the camera's rotation and the list layout. In continuous mode it then re-applies
        // the pause of each path whose flag is set.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (cameraSource != null) {
            cameraSource.updateCameraOrientation(rotation);
        }
        updateLayoutOnOrientationChange();
        if (isContinuousMode) {
            if (isCameraScanningPaused) {
                pauseCameraScanningNative();
            }
            if (isSensorScanningPaused) {
                pauseSensorScanning();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.barcode_scanner_main_layout_new);
        // Set before initUI, because updateLayoutOnOrientationChange and the row builders read it.
        context = getApplicationContext();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The RFID manager and its connection listener are set up before the views; their state
        // handlers are delivered on the main thread.
        prepareRFIDComponent();
        // receiveArgs must come before init and initUI: init reads inventoryId, and initUI reads
        // defaultLocationId, isMultiScan and isInfoOnly.
        receiveArgs();
        init();
        initUI();

        if (UtilsKt.isZebraDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (!useRFIDBarcodeScanner) {
            // The camera source is started in onResume.
            createCameraResource();
        }
        // Created last; playTone uses it, and onDestroy releases it.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops all subscriptions and pending timers, shuts down the executor, and releases the
        // camera and tone generator.
        compositeDisposable.clear();
        if (timerDict != null) {
            for (Timer timer : timerDict.values()) {
                timer.cancel();
            }
            timerDict.clear();
        }
        if (asyncExecService != null) {
            asyncExecService.shutdown();
        }
        if (cameraSource != null) {
            cameraSource.release();
        }
        Utilities.fixLeakCanary696(getApplicationContext());
        toneGenerator.release();
        toneGenerator = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the camera focus and camera hardware keys.
        if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMinusButtonClicked(ProductMeasureRow rowView) {
        // The calculator first evaluates any pending expression in txtResult, which also reassigns
        // inStr from txtResult, so the value stepped is the selected row's field. Catch-weight
        // rows ask for a weight to remove. Other rows subtract one step: 1, or for the Other
        // measure 0.25 or the account's step. Empty or non-positive input is left alone; a value
        // equal to the step clears the field, so "1" becomes "" and "3" becomes "2".
        inStr = rowView.getTextResult().getText().toString().trim();
        BtnListener ll = new BtnListener();
        ll.calcEqualButton();
        BarcodeProductMeasureItem pmItem = rowView.productMeasureItem;
        if (pmItem != null) {
            ProductMeasure pm = pmItem.getProductMeasure();
            if (pm.getUseCatchWeight()) {
                askUserForCatchWeightWithMeasureRowView(rowView, true);
            } else {
                if (TextUtils.isEmpty(inStr) || Double.parseDouble(inStr) <= 0) {
                    return;
                }
                Store store = StoreManager.currentStore();
                Double step_value = 1.0;
                if (pm.getType().equalsIgnoreCase(ProductMeasureType.Other.getProductMeasureTypeValue())) {
                    step_value = 0.25;
                    if (store.getAccount().getOtherMeasureStepQuantity() != null)
                        step_value = store.getAccount().getOtherMeasureStepQuantity().doubleValue();
                }
                Double minusValue = step_value;
                try {
                    Double item = Double.parseDouble(inStr);
                    if (item.equals(minusValue)) {
                        txtResult.setText("");
                    } else {
                        txtResult.setText(Utilities.getUtilities().formatNumber((item - minusValue)));
                    }
                } catch (NumberFormatException ex) {
                    txtResult.setText(Utilities.getUtilities().formatNumber(Double.parseDouble(inStr) - minusValue));
                }
                txtResult.setSelection(txtResult.getText().length());
            }
        }
    }

    @Override
    public void onPause() {
        // Turns the torch off and stops the camera when leaving; onResume starts it again.
        super.onPause();
        flashOn = false;
        updateFlash();
        stopCameraSource();
        enableLeftMenu();
    }

    @Override
    public void onPlusButtonClicked(ProductMeasureRow rowView) {
        // Evaluates any pending expression first, as onMinusButtonClicked does. Catch-weight rows
        // ask for a weight to add, and an empty field gets one step. Otherwise inStr and the step
        // are joined as text for parseInt: "5" and 1.0 give "51.0", which throws, so the catch
        // adds numerically, 5 + 1.0 = 6. Text that is not a number resets the field to "0".
        inStr = rowView.getTextResult().getText().toString().trim();
        BtnListener ll = new BtnListener();
        ll.calcEqualButton();
        BarcodeProductMeasureItem pmItem = rowView.productMeasureItem;
        if (pmItem != null) {
            ProductMeasure pm = pmItem.getProductMeasure();
            if (pm.getUseCatchWeight()) {
                askUserForCatchWeightWithMeasureRowView(rowView);
            } else {
                Store store = StoreManager.currentStore();
                Double step_value = 1.0;
                if (pm.getType().equalsIgnoreCase(ProductMeasureType.Other.getProductMeasureTypeValue())) {
                    step_value = 0.25;
                    if (store.getAccount().getOtherMeasureStepQuantity() != null)
                        step_value = store.getAccount().getOtherMeasureStepQuantity().doubleValue();
                }
                if (TextUtils.isEmpty(inStr)) {
                    inStr = Utilities.getUtilities().formatNumber(step_value);
                    txtResult.setText(inStr);
                } else {
                    try {
                        int item = 0;
                        item = Integer.parseInt(inStr + step_value);
                        txtResult.setText(String.valueOf(item));
                    } catch (NumberFormatException e) {
                        try {
                            txtResult.setText(Utilities.getUtilities().formatNumber(Double.parseDouble(inStr) + step_value));
                        } catch (NumberFormatException ex) {
                            txtResult.setText("0");
                            inStr = "0";
                        }
                    }
                    txtResult.setSelection(txtResult.getText().length());
                }
            }
        }
    }

    @Override
    public void onPriceSelect(ProductMeasureRow rowView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera source is stopped in onPause, so it is started again here.
        startCameraIfUsed();
        // Returning from the report screen re-enables the RFID scanner that reportNewBarcode
        // paused.
        if ((fromReportNewBarcode) && (useRFIDBarcodeScanner)) {
            resumeSensorScanning();
        }
        // The can't-scan link is offered only for camera scanning outside info-only mode.
        if (!isInfoOnly && !useRFIDBarcodeScanner) {
            showCantScanButton();
        }
        contextHelpDialogSupport = showContextHelpDialog(contextHelpDialogSupport, "barcodeScan");
        disableLeftMenu();
    }

    /*
     * UI callback
     * */

    @Override
    public void onSelectRow(ProductMeasureRow rowView, int location) {
        selectProductMeasureRow(rowView);
    }

    @Override
    public void rowGotFocus(ProductMeasureRow rowView) {

    }

    /**
     * Pausing cancels the pending brief-pause resume, so that timer cannot undo the user's pause,
     * and then stops the active source. Unpausing clears barcodeMatch and restarts scanning.
     */
    public void pauseOn(boolean pause) {
        this.pauseContinuousMode = pause;
        pauseButton.setBackgroundDrawable(getResources().getDrawable(pause ? R.drawable.pauseph : R.drawable.pausep));
        if (pause) {
            cancelTimerWithKey(briefPauseTimerKey);
            pauseScanning();
        } else {
            resumeScanningWithBarcodeReset();
        }
    }

    /**
     * Pushes summaryTotal to every measure row and redraws that row's totals.
     */
    public void refreshRowMeasureTotals() {
        int count = productMeasuresContainer.getChildCount();
        for (int ii = 0; ii < count; ii++) {
            View childView = productMeasuresContainer.getChildAt(ii);
            if (childView instanceof ProductMeasureRow) {
                ProductMeasureRow pmRow = (ProductMeasureRow) childView;
                pmRow.setSummaryTotal(summaryTotal);
                pmRow.refreshTotals();
            }
        }
    }

    /**
     * Sets the mode before continuousModeChange reads it.
     */
    public void setContinuousMode(boolean continuousMode, Boolean pause) {
        this.isContinuousMode = continuousMode;
        continuousModeChange(pause);
    }

    @Override
    public void touchClick() {
        cleanScreen();
    }

    /**
     * Handles the catch-weight dialog; a null weight changes nothing. Removing drops the first
     * equal weight, so [2.5, 3.0] minus 2.5 leaves [3.0] and the field shows "1". A weight that is
     * not in the list leaves the list unchanged. Always returns false.
     */
    public static boolean updateCatchWeights(boolean remove, BarcodeProductMeasureItem pmItem, ProductMeasureRow pmRow, Message message) {
        Double weight = (Double) message.obj;
        if (weight != null) {
            if (remove) {
                pmItem.getWeights().remove(weight);
            } else {
                pmItem.getWeights().add(weight);
            }
            int quantity = pmItem.getWeights().size();
            pmRow.quantityTextField.setText(quantity > 0 ? String.format("%s", quantity) : "");
        }
        return false;
    }

    /**
     * Adds an entry only when the inventory update returned an item and the measure has a type;
     * otherwise entries stays unchanged.
     */
    public static boolean addScanItemEntry(ProductMeasure productMeasure, ScanItem scanItem, ArrayList<ContinuousScanItem.Entry> entries, Message message) {
        if (message != null) {
            Object response = message.obj;
            if (response != null && ((UpdateInventoryCompletionResponse) response).item != null) {
                ProductMeasureType measureType = productMeasure.measureType();
                if (measureType != null) {
                    entries.add(new ContinuousScanItem.Entry(scanItem, measureType));
                }
            }
        }
        return false;
    }

    /**
     * Dialog callback that discards the result.
     */
    public static boolean ignoreMessage(Message message) {
        return false;
    }

    /**
     * Receives the chosen location item, or null when the popup was cancelled.
     */
    public interface LocationSelectionListener {
        void locationSelected(LocationItem locationItem);
    }

    /**
     * One label/value row in the details list, and one string extra in proceedNormalQnetFlow.
     */
    public static class BarcodeDetailPair {
        public String key;
        public String value;

        public BarcodeDetailPair(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }

    /**
     * Renders barcodeDetailsList as name/value rows, reusing row views through a ViewHolder stored
     * in each view's tag.
     */
    public class BarcodeInfoAdapter extends BaseAdapter {
        public ViewHolder holder;
        public LayoutInflater inflater;
        public Context ctx;

        public BarcodeInfoAdapter(Context ctx, LayoutInflater inflater) {
            this.ctx = ctx;
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Reads the activity field on each call, so a replaced list is picked up after
            // notifyDataSetChanged.
            return barcodeDetailsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_barcode_info, null);
                // Minimum row height of 30 dp, converted to pixels.
                convertView.setMinimumHeight((int) Utilities.getUtilities().convertDpToPixel(30, ctx));
                holder.nameText = convertView.findViewById(R.id.name);
                holder.valueText = convertView.findViewById(R.id.value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(barcodeDetailsList.get(position).key);
            holder.valueText.setText(barcodeDetailsList.get(position).value);
            return convertView;

        }

        public class ViewHolder {
            public TextView nameText;
            public TextView valueText;
        }
    }

    /**
     * Small calculator for the selected quantity field; it handles one binary +, - or * expression
     * at a time.
     */
    public class BtnListener implements View.OnClickListener {

        /**
         * Evaluates the field's expression in place, after removing commas. A trailing operator is
         * dropped, so "5*" becomes "5", and text without an operator is left as is. Operators are
         * checked in the order +, -, *: "3+4" gives "7", and "-3+2" splits on + to give "-1".
         */
        public void calcEqualButton() {

            inStr = txtResult.getText().toString();

            if (inStr != null && !inStr.equals("")) {
                inStr = inStr.replace(",", "");
                txtResult.setText(inStr);
                String temp = "";
                if (inStr.substring(inStr.length() - 1, inStr.length())
                        .matches("[-+*/]")) {
                    temp = inStr.substring(0, inStr.length() - 1);
                    txtResult.setText(temp);
                    inStr = temp;
                    operCount = 0;
                    return;
                } else if (inStr.contains("+")) {
                    originalOperator = '+';
                } else if (inStr.contains("-")) {
                    originalOperator = '-';
                } else if (inStr.contains("*")) {
                    originalOperator = '*';
                } else {
                    return;
                }

                lastOperator = ' ';
                compute();
                operCount = 0;

            }

        }

        /**
         * Splits inStr on originalOperator and applies it to the two operands as floats, then
         * writes the result back with lastOperator appended. Integral results print without
         * decimals: 2.5*2 gives "5", while 1.5+1 gives "2.5". A space operator yields 0.
         */
        public void compute() {

            if (originalOperator == ' ') {
                result = 0;
            } else if (originalOperator == '+') {
                String temp[] = inStr.split("\\+");
                result = Float.parseFloat(temp[0]) + Float.parseFloat(temp[1]);
            } else if (originalOperator == '-') {
                String temp[];
                // A leading minus belongs to the first operand: "-5-2" splits "5-2" into 5 and 2,
                // giving -5 - 2 = -7.
                if (inStr.substring(0, 1).equals("-")) {

                    temp = inStr.substring(1).split("\\-");
                    result = Float.parseFloat(temp[0]) * -1;
                } else {
                    temp = inStr.split("\\-");
                    result = Float.parseFloat(temp[0]);
                }

                result = result - Float.parseFloat(temp[1]);

            } else if (originalOperator == '*') {
                String temp[] = inStr.split("\\*");
                result = Float.parseFloat(temp[0]) * Float.parseFloat(temp[1]);
            }

            String trailingOperator = String.valueOf(lastOperator).trim();

            if (result == (int) result) {
                txtResult.setText(String.valueOf((int) result) + trailingOperator);
                inStr = (int) result + trailingOperator + "";
            } else {
                txtResult.setText(String.valueOf(result) + trailingOperator);
                inStr = result + trailingOperator + "";
            }
            txtResult.setSelection(txtResult.getText().length());
        }

        /**
         * Handles the add and subtract keys when the selected row is editable. The first operator
         * press appends the operator. A later press replaces a different trailing operator, or
         * else evaluates the pending expression and keeps the new operator at the end: "3+4" then
         * + gives "7+". Pressing the same operator twice in a row is ignored.
         */
        @Override
        public void onClick(View v) {
            if (currentSelectedRow != null && !currentSelectedRow.readOnly()) {
                if (txtResult != null) {
                    inStr = txtResult.getText().toString();
                }

                switch (v.getId()) {

                    case R.id.btnAddId:
                        if (inStr.equals("") || inStr == null || inStr.length() == 0 || txtResult.getText().toString().equals("")) {
                            return;
                        }

                        if (inStr.substring(inStr.length() - 1, inStr.length())
                                .matches("[+]")) {
                            return;
                        }

                        // operCount is reset only by calcEqualButton, so after one evaluation here
                        // every further press takes the evaluate-or-replace branch.
                        operCount++;

                        if (operCount > 1) {
                            //already one operation in thr box
                            //if last one is an operator
                            if (lastOperator != '+' && inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")) {
                                //just replace last operator with new one
                                inStr = inStr.substring(0, inStr.length() - 1);
                                inStr = inStr + "+";
                                txtResult.setText(inStr);
                                lastOperator = '+';
                            } else {
                                if (lastOperator != '+' && ((lastOperator + "").matches("[-*/]"))) {
                                    //perform mathematical operation of last operator
                                    originalOperator = lastOperator;
                                } else {
                                    originalOperator = '+';
                                }
                                lastOperator = '+';
                                compute();
                            }
                        } else {
                            inStr = inStr + "+";
                            txtResult.setText(inStr);
                            lastOperator = '+';
                        }
                        break;
                    case R.id.btnSubId:
                        if (inStr.equals("") || inStr == null || inStr.length() == 0 || txtResult.getText().toString().equals("")) {
                            return;
                        }

                        if (inStr.substring(inStr.length() - 1, inStr.length())
                                .matches("[-]")) {
                            return;
                        }
                        operCount++;

                        if (operCount > 1) {
                            //already one operation in thr box
                            //if last one is an operator
                            if (lastOperator != '-' && inStr.substring(inStr.length() - 1, inStr.length()).matches("[-+*/]")) {
                                //just replace last operator with new one
                                inStr = inStr.substring(0, inStr.length() - 1);
                                inStr = inStr + "-";
                                txtResult.setText(inStr);
                                lastOperator = '-';
                            } else {
                                if (lastOperator != '-' && (lastOperator + "").matches("[+*/]")) {
                                    //perform mathematical operation of last operator
                                    originalOperator = lastOperator;
                                } else {
                                    originalOperator = '-';
                                }
                                lastOperator = '-';
                                compute();
                            }
                        } else {
                            inStr = inStr + "-";
                            txtResult.setText(inStr);
                            lastOperator = '-';
                        }

                        break;
                }
                txtResult.setSelection(txtResult.getText().length());
            }
        }
    }
}
