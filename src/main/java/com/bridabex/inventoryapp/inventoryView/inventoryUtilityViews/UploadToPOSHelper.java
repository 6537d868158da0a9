/*
 * Runs an inventory export in the background and then offers follow-up actions on the result. The
 * constructor registers a local broadcast receiver. exportReportAction checks the transfer
 * details, works out the permission flags and the reportOptions bit mask, and then
 * shareActionWithName starts ExportService under a freshly generated uniqueExportId. When the
 * broadcast arrives, exportDone reads the export results from the default SharedPreferences, drops
 * them unless their id matches, and showPopUp offers upload-to-POS, update-inventory and open-in
 * buttons. Instance fields carry state between these steps, and detachReceiver unregisters the
 * receiver when the helper is no longer used.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.WakefulIntentService;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.TransferInventoryDetailsActivity;
import com.bridabex.inventoryapp.main.bean.VendorItem;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.EmailActivity;
import com.bridabex.inventoryapp.reportview.EntityExporter;
import com.bridabex.inventoryapp.reportview.ExportService;
import com.bridabex.inventoryapp.reportview.ReportCenter;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.reportview.SIActivity;
import com.bridabex.inventoryapp.reportview.UpdateInventoryActivity;
import com.bridabex.inventoryapp.reportview.UploadToPOSActivity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UploadToPOSHelper implements UploadToPOSActivity.UploadToPos {
	/**
	 * Host activity, used as the Context, as the source of string resources, and for its support
	 * fragment manager.
	 */
	public final FragmentActivity callback;
	public int inventoryId;
	public String inventoryKey;
	public IPhoneStylePopupWindow popup_window;
	public Function0<Unit> completionCallback;
	public boolean requiresAuthenticationToUpload = false;
	public Date uploadDate;
	public String uploadDateString;
	public ExportCompleteReceiver exportCompleteReceiver;
	public int reportOptions;
	public boolean nonEmptyProductsOnly;
	public boolean isPOSConfiguredStore;
	public boolean hasPOSConfiguration;
	public UploadToPOSActivity uploadToPOS;
	public UploadToPOSActivity.ProductsWithUploadToPOSIssueResult productsWithUploadtoPOSIssueResult;
	public boolean isWISROnly;
	public boolean showCostValues;
	public String exportNamePrefix;
	public String uploadNamePrefix;
	public boolean isSubOpsInventory;

	/**
	 * Filled by showTransferInventoryDetails and passed as a parcelable extra to
	 * TransferInventoryDetailsActivity.
	 */
	public ArrayList<StoreManager.POSDistributorInfo> distributorInfoList;
	public InventoryTypeFeatures invFeatures;
	public boolean allowUpdateInventory;
	public boolean allowUploadToPOS;
	/**
	 * Id of the export currently in flight; exportDone ignores stored results whose id differs, so
	 * a stale or foreign broadcast cannot open the popup.
	 */
	public String uniqueExportId;

	public HashMap<Integer, DistCenter> limitToDistCenters;
	public boolean includeUOMInfo;

	/**
	 * Index into showPopUp's activities list; for sub-ops inventories the activity at this index
	 * starts directly instead of the popup being shown.
	 */
	public int exportSubOpsTemplate = 2;
	public final View view;
	/**
	 * Set to true only once the popup has actually been shown, and reset by its dismiss listener;
	 * showPopUp returns early while it is true.
	 */
	public boolean popupShowing = false;
	/**
	 * When false, the next popup dismissal keeps the stored export keys; the dismiss listener
	 * always sets it back to true afterwards.
	 */
	public boolean clearPrefs = true;
	public String inventoryTitle;
	public String csvFilePath;
	public String fileInfoJson;
	public String inventoryItemsFilename;
	public String inventoryJson;
	public String csvJson;
	public ArrayList<VendorItem> vendorItems;
	public List<DistCenter> sortedDistCenters;

	/**
	 * Assumes the inventory has a store, because its restrictions are read without a null check.
	 * The receiver registered here stays registered until detachReceiver is called.
	 */
	public UploadToPOSHelper(FragmentActivity callback, Inventory inventory, View view, boolean isSubOpsInventory) {
		this.callback = callback;
		this.inventoryId = inventory.getId();
		this.inventoryKey = inventory.getKey();

		Store store = inventory.getStore();
		this.hasPOSConfiguration = !store.getRestrictions().contains(StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);
		this.view = view;
		this.isSubOpsInventory = isSubOpsInventory;

		IntentFilter exportCompleteFilter = new IntentFilter(ExportCompleteReceiver.PROCESS_RESPONSE);
		exportCompleteFilter.addCategory(Intent.CATEGORY_DEFAULT);
		exportCompleteReceiver = new ExportCompleteReceiver();
		LocalBroadcastManager.getInstance(callback).registerReceiver(exportCompleteReceiver, exportCompleteFilter);
	}

	/**
	 * Same alert that exportReportAction shows inline; the handler passed to the alert opens the
	 * transfer-details flow.
	 */
	private void alertForTransferInventoryDetails() {
		UIAlertView.showAlertWithTitle(
				callback,
				callback.getString(R.string.inventory_details_required),
				callback.getString(R.string.transfer_inventory_requires),
				callback.getString(R.string.cancel),
				callback.getString(R.string.ok), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						showTransferInventoryDetails();
						return false;
					}
				});
	}

	/**
	 * Blanks only the id and the two path and date keys; fileInfoJson, inventoryJson and the other
	 * result keys keep their old values until the next export writes them. apply() persists
	 * asynchronously.
	 */
	private void clearPrefs() {
		this.uniqueExportId = null;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.callback);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("uniqueExportId", "");
		editor.putString("csvFilePaths", "");
		editor.putString("weekEndingDate", "");
		editor.apply();
	}

	/**
	 * Triggered by ExportCompleteReceiver. Every path hides the progress dialog that
	 * shareActionWithName opened, including the early returns.
	 */
	private void exportDone() {
		if (callback == null) return;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.callback);
		String uniqueExportId = prefs.getString("uniqueExportId", "");
		if(!Utilities.getUtilities().stringIsNotNullOrEmpty(uniqueExportId)){
			ProgressDialogManager.getInstance().hide();
			return;
		}
		// The id comparison ties the stored results to this helper's latest request; clearPrefs
		// also nulls this.uniqueExportId, so after a dismissal any late broadcast is dropped.
		if (!uniqueExportId.equals(this.uniqueExportId)) {
			ProgressDialogManager.getInstance().hide();
			return;
		}

		prefs.getString("weekEndingDate", "");
		String fileInfoJson = prefs.getString("fileInfoJson", "");
		String inventoryItemsFileName = prefs.getString("inventoryItemsFileName", null);
		String inventoryJson = prefs.getString("inventoryJson", null);
		String csvJson = prefs.getString("csvJson", null);
		String csvFilePathsSerialized = prefs.getString("csvFilePaths", "");
		// Paths are stored pipe-separated: "a.csv|b.csv" gives "a.csv" at index 0, and an empty
		// value gives a single "" entry, so index 0 always exists.
		String[] csvFilePathsArray = csvFilePathsSerialized.split("\\|");
		uploadDateString = prefs.getString("uploadDateString", "");
		// A missing uploadDate key defaults to 0, which becomes the epoch date.
		long uploadDateLong = prefs.getLong("uploadDate", 0);
		uploadDate = new Date(uploadDateLong);
		String xlsxFilePath = prefs.getString("xlsxFilePath", "");
		String xlsxShortFileName = prefs.getString("xlsxShortFileName", "");

		// The title pairs inventoryTitle with today's date in the week-ending format, for example
		// "Title - <formatted date>".
		String weekEndingDateFormatted = SharedDateFormatter.weekendingDateFormatter().format(new Date());
		String title = String.format("%s - %s", inventoryTitle, weekEndingDateFormatted);

		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
		this.showPopUp(callback, csvFilePathsArray[0], fileInfoJson, inventoryItemsFileName, inventoryJson, csvJson, title, inventory.getStore(), xlsxShortFileName, xlsxFilePath);
		ProgressDialogManager.getInstance().hide();
	}

	/**
	 * Needs csvFilePath, fileInfoJson, inventoryItemsFilename, inventoryJson and csvJson to be set
	 * first, which showPopUp does before calling this. This helper is passed as the UploadToPos
	 * listener, so didUploadToPos is called back on it.
	 */
	private void initUploadToPOSActivity(Store store, boolean isSubOpsInventory) {
		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
		uploadToPOS = new UploadToPOSActivity(inventory, uploadDateString, uploadDate, callback, isSubOpsInventory, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The handler receives the products-with-issues result in msg.obj and shows a
				// warning fragment in main_frame; choosing proceed there calls forceUpload.
				productsWithUploadtoPOSIssueResult = (UploadToPOSActivity.ProductsWithUploadToPOSIssueResult) msg.obj;
				FragmentTransaction fragmentTransaction = callback.getSupportFragmentManager().beginTransaction();
				UploadToPosWarningFragment fragment = UploadToPosWarningFragment.newInstance();
				fragment.setUploadToPOS(uploadToPOS);
				fragment.setProceedListener(() -> {
					if (uploadToPOS != null) {
						uploadToPOS.forceUpload();
					}
				});
				if (productsWithUploadtoPOSIssueResult == null) {
					ZYLog.log("initUploadToPOSActivity: productsWithUploadtoPOSIssueResult is null");
				}
				ZYLog.log("setting productsWithUploadtoPOSIssueResult to the UploadToPosWarningFragment");

				fragment.setProductsWithUploadtoPOSIssueResult(productsWithUploadtoPOSIssueResult);
				Bundle args = new Bundle();
				args.putInt("inventoryId", inventoryId);
				fragment.setArguments(args);
				fragmentTransaction.replace(R.id.main_frame, fragment, null);
				fragmentTransaction.addToBackStack(null);
				// commitAllowingStateLoss lets the transaction go through even if the activity has
				// already saved its state, at the cost of that state not being restored.
				fragmentTransaction.commitAllowingStateLoss();
				return false;
			}
		}, this);
		uploadToPOS.requiresVerificationToUpload = this.requiresAuthenticationToUpload;
		// Item order is positional and must match what prepareWithActivityItems expects.
		String[] uploadToPOSActivityItems = {csvFilePath, fileInfoJson, inventoryItemsFilename, inventoryJson, csvJson};
		uploadToPOS.prepareWithActivityItems(uploadToPOSActivityItems);
	}

	/**
	 * Returns true when either the destination store number or the recipient name is null or
	 * empty; null values are first turned into "".
	 */
	private boolean invalidTransferInventoryDetails (Inventory inventory){
		String transferToStoreNumber = inventory.getTransferToStoreNumber() != null ? inventory.getTransferToStoreNumber() : "";
		String recipientName = inventory.getRecipientName() != null ? inventory.getRecipientName() : "";
		boolean invalidInventoryDetails = transferToStoreNumber.isEmpty() || recipientName.isEmpty();
		return invalidInventoryDetails;
	}

	/**
	 * Clears the old results before generating the new id, so exportDone cannot pick up files left
	 * over from an earlier run.
	 */
	private void shareActionWithName(Context context){
		int exportReportOptions = reportOptions;
		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);

		SIEntityManager.logAction("Export Inventory", inventory);
		Diagnostics.leaveBreadcrumb("exportReportOptions: %s", String.valueOf(exportReportOptions));
		ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "", context.getString(R.string.creating_export_file_));

		clearPrefs();

		uniqueExportId = UUID.randomUUID().toString();
		Intent intent = new Intent(context.getApplicationContext(), ExportService.class);
		intent.putExtra("uniqueExportId", uniqueExportId);
		intent.putExtra("inventoryKey", inventoryKey);
		intent.putExtra("uploadNamePrefix", uploadNamePrefix);
		intent.putExtra("exportNamePrefix", exportNamePrefix);
		// Must come before the loop below, because it rebuilds vendorItems from the current
		// store's sorted dist centers with every item unchecked. For three dist centers,
		// listCheckedVendor becomes {"false","false","false"}.
		this.updateControlsAnimated();
		String[] listCheckedVendor = new String[vendorItems.size()];
		for (int i = 0; i < vendorItems.size(); i++) {
			boolean checked = vendorItems.get(i).isChecked;
			listCheckedVendor[i] = String.format("%b", checked);
		}
		intent.putExtra("listCheckedVendor", listCheckedVendor);
		intent.putExtra("exportReportOptions", exportReportOptions);
		// Sent as wakeful work on the application context so the export keeps running
		// independently of this activity; its completion comes back through the broadcast.
		WakefulIntentService.sendWakefulWork(context.getApplicationContext(), intent);
	}

	/**
	 * Builds an email activity only to obtain its attachment paths. Index 0 of the items is the
	 * CSV and index 1 is the XLSX, and the button tags 0 and 1 select between them.
	 */
	public static void showFileFormatPopUp(FragmentActivity callback, final String csvFilePath, final String xlsxFilePath,  String inventoryTitle, String title, View parentView) {
		final String emailTitle = String.format(callback.getString(R.string.email_s), inventoryTitle);
		SIActivity SIActivity = EmailActivity.emailActivityWithTitle(callback, emailTitle, title, callback.getString(R.string.inventory_attached));
		String[] items = {csvFilePath, xlsxFilePath};
		SIActivity.prepareWithActivityItems(items);

		final IPhoneStylePopupWindow window = new IPhoneStylePopupWindow(callback, true, true);
		final String csvAttachmentPath = ((EmailActivity) SIActivity).getAttachmentFilePaths()[0];
		final String xlsxAttachmentPath = ((EmailActivity) SIActivity).getAttachmentFilePaths()[1];

		final IPhoneStylePopupWindow.OnItemClickListener popupWindowClickListener = view -> {
			Button button = (Button) view;
			int activityIndex = (int) button.getTag();
			// A tag of -1 is ignored.
			if (activityIndex == -1) return;
			String filePath = activityIndex == 0 ? csvAttachmentPath : xlsxAttachmentPath;
			ReportSharing.showPopUp(callback, callback.getApplicationContext(), filePath, null, null, button, title, false);
		};

		window.addButton(callback.getString(R.string.csv), popupWindowClickListener,  0);
		window.addButton(callback.getString(R.string.excel_xlsx), popupWindowClickListener, 1);
		window.addCancelButton(callback.getString(R.string.cancel), popupWindowClickListener);

		window.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Stores the file details before the popupShowing guard, so a later export's files replace the
	 * earlier ones even when a popup is already visible.
	 */
	private void showPopUp(final FragmentActivity callback, final String csvFilePath, final String fileInfoJson, final String inventoryItemsFilename, final String inventoryJson, final String csvJson, final String title, final Store store, String xlsxShortFileName, String xlsxFilePath) {
		this.csvFilePath = csvFilePath;
		this.fileInfoJson = fileInfoJson;
		this.inventoryItemsFilename = inventoryItemsFilename;
		this.inventoryJson = inventoryJson;
		this.csvJson = csvJson;

		if (popupShowing) return;

		final List<SIActivity> activities = new ArrayList<SIActivity>();
		popup_window = new IPhoneStylePopupWindow(callback, true, true);
		// Tag -1 is ignored, and -2 opens the CSV/XLSX chooser. Any other tag is an index into
		// activities, and it lines up because each button is added with activityCount just before
		// that counter is incremented.
		final IPhoneStylePopupWindow.OnItemClickListener popupWindowClickListener = view -> {
			Button button = (Button) view;
			int activityIndex = (int) button.getTag();
			if (activityIndex == -1) return;
			if (activityIndex == -2) {
				showFileFormatPopUp(callback, csvFilePath, xlsxFilePath, inventoryTitle, title, this.view);
			} else {
				SIActivity activity = activities.get(activityIndex);
				if (activity != null) {
					activity.start(callback);
				}
			}
		};
		int activityCount = 0;
		if (allowUploadToPOS) {
			// Upload to POS is offered only when the export produced both a CSV path and file info
			// JSON.
			if (this.csvFilePath != null && this.fileInfoJson != null) {
				initUploadToPOSActivity(store, this.isSubOpsInventory);
				activities.add(uploadToPOS);
				popup_window.addButton(uploadToPOS.activityTitle(), popupWindowClickListener, activityCount);
				activityCount++;
			}
		}
		if (allowUpdateInventory) {
			RealmService realmService = RealmService.getInstance();
			Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
			// Update-inventory builds its own export and CSV file info, restricted by
			// limitToDistCenters, solely to obtain a fileInfoJson for UpdateInventoryActivity.
			EntityExporter.InventoryExport inventoryExport = new EntityExporter().inventoryExportWithInventory(callback, inventory, store, limitToDistCenters, 0);
			ReportCenter.CSVFileInfo fileInfo = new ReportCenter().csvFileInfoWithInventoryExport(callback, inventoryExport, store, "change acutal date", 0);
			SIActivity activity = UpdateInventoryActivity.Companion.updateInventoryActivityWithTitle(callback, callback.getString(R.string.update_actual_date), store.getNumber(), fileInfo.fileInfoJson);
			String[] activityItems = {csvFilePath};
			activity.prepareWithActivityItems(activityItems);
			activities.add(activity);
			popup_window.addButton(activity.activityTitle(), popupWindowClickListener, activityCount);
			activityCount++;
		}

		// Dismissing the popup clears the stored export unless clearPrefs was set to false, so a
		// later broadcast with the same id is dropped.
		popup_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
				if (clearPrefs) {
					clearPrefs();
				}
				clearPrefs = true;
			}
		});

		popup_window.addButton(callback.getString(R.string.open_in_), popupWindowClickListener, -2);

		if (isSubOpsInventory && exportSubOpsTemplate < activities.size()) {
			SIActivity activity = activities.get(exportSubOpsTemplate);
			if (activity != null) {
				activity.start(callback);
			}
		} else {
			// view.post queues the show on the view's message queue instead of running it here,
			// and popupShowing becomes true only when the show actually runs.
			this.view.post(new Runnable() {
				public void run() {
					popup_window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
					popupShowing = true;
				}
			});
		}

		popup_window.addCancelButton(callback.getString(R.string.cancel), popupWindowClickListener);
	}

	/**
	 * Shows the configuration alert only when the store has no distributors and is not restricted
	 * from POS configuration; a restricted store opens the details screen even with an empty list.
	 */
	private void showTransferInventoryDetails() {
		distributorInfoList = storeDistributorInfoList();

		if (distributorInfoList.isEmpty() && hasPOSConfiguration) {
			UIAlertView.showAlertWithTitle(callback, callback.getString(R.string.pos_configuration_needed_title), callback.getString(R.string.pos_configuration_needed_message, Brand.shared().info.appDisplayName()));
		} else {
			startTransferInventoryDetails();
		}
	}

	private void startTransferInventoryDetails() {
		Intent intent = new Intent(callback, TransferInventoryDetailsActivity.class);
		intent.putExtra("inventoryKey", inventoryKey);
		intent.putParcelableArrayListExtra("distributorInfoList", distributorInfoList);

		callback.startActivity(intent);
	}

	/**
	 * Returns an empty list when the inventory or its store cannot be found; otherwise the
	 * distributors are sorted by name, ignoring case.
	 */
	private ArrayList<StoreManager.POSDistributorInfo> storeDistributorInfoList() {
		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
		if (inventory == null || inventory.getStore() == null) return new ArrayList<StoreManager.POSDistributorInfo>();

		ArrayList<StoreManager.POSDistributorInfo> list = StoreManager.storePOSDistributorInfoWithStore(inventory.getStore());
		Collections.sort(list, (item1, item2) -> item1.name.compareToIgnoreCase(item2.name));
		return list;
	}

	/**
	 * Must be called by the owner when the helper is finished, since the constructor registered
	 * the receiver against the host activity.
	 */
	public void detachReceiver() {
		if (exportCompleteReceiver != null) {
			LocalBroadcastManager.getInstance(callback).unregisterReceiver(exportCompleteReceiver);
		}
	}

	/**
	 * Called back by UploadToPOSActivity, which received this helper as its listener; it fires the
	 * callback stored by exportReportAction, if one was given.
	 */
	@Override
	public void didUploadToPos() {
		if (completionCallback != null)	completionCallback.invoke();
	}

	/**
	 * Public entry point: a full export with showOptions on, which resets the title and options,
	 * and with UOMs not forced on.
	 */
	public void exportReportAction(Context context, Function0<Unit> completionCallback) {
		this.completionCallback = completionCallback;
		exportReportAction(context, false, true, false);
	}

	/**
	 * Only checks that a transfer inventory has both a destination store and a recipient, and
	 * shows the details alert when either is missing.
	 */
	public void uploadInventory(boolean includePrintableInfoOnly, List<DistCenter> selectedDistCenters, boolean uploadDateTipSeenForUploadMenu) {
		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);

		InventoryTypeFeatures features = InventoryTypeFeatures.featuresWithInventoryType(inventory.inventoryType());
		if (features.type == InventoryType.Transfer && invalidTransferInventoryDetails(inventory)) {
			alertForTransferInventoryDetails();
			return;
		}
	}

	/**
	 * Transfer inventories without a destination store number or recipient stop here and show the
	 * details alert, so no export starts.
	 */
	private void exportReportAction(Context context, boolean includePrintableReportOnly, boolean showOptions, boolean alwaysIncludeUOMs){
		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
		this.invFeatures = InventoryTypeFeatures.featuresWithInventoryType(InventoryType.Companion.typeWithInventory(inventory));

		if (this.invFeatures.type == InventoryType.Transfer) {
			String transferToStoreNumber = inventory.getTransferToStoreNumber() != null ? inventory.getTransferToStoreNumber() : "";
			String recipientName = inventory.getRecipientName() != null ? inventory.getRecipientName() : "";
			boolean invalidInventoryDetails = transferToStoreNumber.isEmpty() || recipientName.isEmpty();
			if (invalidInventoryDetails) {
				UIAlertView.showAlertWithTitle(
						callback,
						context.getString(R.string.inventory_details_required),
						context.getString(R.string.transfer_inventory_requires),
						context.getString(R.string.cancel),
						context.getString(R.string.ok), new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								showTransferInventoryDetails();
								return false;
							}
						});
				return;
			}
		}

		this.nonEmptyProductsOnly = !alwaysIncludeUOMs;
		this.isPOSConfiguredStore = inventory.getStore().isPOSConfigured();

		// reportOptions starts at 0 when UOMs are forced on and at 2 otherwise.
		this.reportOptions = alwaysIncludeUOMs ? 0 : 2;

		allowUploadToPOS = false;

		if (showOptions) {
			limitToDistCenters = null;
			includeUOMInfo = true;
			isWISROnly = !this.isPOSConfiguredStore;
			inventoryTitle = context.getString(invFeatures.exportTitle);
		}

		exportNamePrefix = invFeatures.exportFileNamePrefix;
		uploadNamePrefix = invFeatures.uploadFileNamePrefix;

		Store currentStore = StoreManager.currentStore();
		Boolean isDemoStore = currentStore != null ? StoreManager.isDemoStore(currentStore) : false;

		// Demo mode or a demo current store blocks uploads unless developer mode is on, as
		// computed in allowForLevel.
		boolean allowUploadBasedOnSettings = !User.Companion.getCurrent().getDemoMode() && !isDemoStore;
		// Extra verification is required only for an old inventory, a user who can modify account
		// settings, and a configured older-inventory upload deadline.
		boolean requiresAuthenticationToUpload =
				InventoryManager.isOldInventory(inventory)
						&& User.Companion.getCurrent().getCanModifyAccountSettings()
						&& UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline() != null;

		this.requiresAuthenticationToUpload = requiresAuthenticationToUpload;

		boolean allowForLevel = UserDefaultsHelper.getInstance().developerMode() || allowUploadBasedOnSettings;

		// Old inventories may be uploaded only when they fall under
		// requiresAuthenticationToUpload. Update-inventory, by contrast, requires an old inventory
		// whose POS status is "Loaded" (any case) and which has an upload date.
		allowUploadToPOS = UserDefaultsHelper.getInstance().allowUploadToPOS() && inventory.assignedTemplate().isUploadToPOS() && (!InventoryManager.isOldInventory(inventory) || requiresAuthenticationToUpload) && allowForLevel;
		this.showCostValues = allowForLevel;
		allowUpdateInventory = UserDefaultsHelper.getInstance().allowUploadToPOS() && inventory.assignedTemplate().isUploadToPOS() && inventory.getPosStatus() != null && inventory.getPosStatus().equalsIgnoreCase("Loaded") && inventory.getUploadDate() != null  && InventoryManager.isOldInventory(inventory) && allowForLevel;

		this.reportOptions |= 0;

		// Bit 4 is never set earlier in this method, so bit 16 is always added here.
		if ((this.reportOptions & 4) == 0){
			this.reportOptions |= 16;
		}

		if (includeUOMInfo){
			this.reportOptions |= 16;
		}
		// Worked values starting from 2: 2|16 = 18, and a store that is not POS-configured (so
		// WISR-only) with cost values gets 18|1|64 = 83. A POS-configured store gets 18|32|64 =
		// 114.
		if (isWISROnly) {
			this.reportOptions |= 1;
		} else if (this.isPOSConfiguredStore) {
			this.reportOptions |= 32;
		}

		if (this.showCostValues) {
			this.reportOptions |= 64;
		}
		shareActionWithName(context);
	}

	/**
	 * Reads dist centers from StoreManager.currentStore() rather than from the inventory's store;
	 * when there is no current store, both lists stay empty.
	 */
	private void updateControlsAnimated() {

		Store currentStore = StoreManager.currentStore();
		List<DistCenter> sortedDistCenters = currentStore != null ? DistCenterManager.distCentersWithStoreDistCenters(currentStore.getDistCenters()) : new ArrayList<>();

		// Raw Comparator with casts; it sorts by name ignoring case, so vendorItems and
		// listCheckedVendor follow that alphabetical order.
		Collections.sort(sortedDistCenters, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return ((DistCenter) o1).getName().compareToIgnoreCase(((DistCenter) o2).getName());
			}
		});
		this.sortedDistCenters = sortedDistCenters;

		String[] selectedVendors = new String[sortedDistCenters.size()];
		for (int i = 0; i < sortedDistCenters.size(); i++) {
			selectedVendors[i] = "false";
		}

		RealmService realmService = RealmService.getInstance();
		Inventory inventory = realmService.find("id", inventoryId, Inventory.class);
		vendorItems = new ArrayList<>();
		for (int i = 0; i < this.sortedDistCenters.size(); i++) {
			boolean isChecked = Boolean.parseBoolean(selectedVendors[i]);
			vendorItems.add(new VendorItem(sortedDistCenters.get(i), isChecked));
		}
	}

	/**
	 * Inner class, so onReceive reaches this helper's exportDone; the constructor's intent filter
	 * listens for PROCESS_RESPONSE in the default category.
	 */
	public class ExportCompleteReceiver extends BroadcastReceiver {
		public static final String PROCESS_RESPONSE = "com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.InventoryDetailFragment.action.EXPORT_COMPLETE";

		@Override
		public void onReceive(Context context, Intent intent) {
			exportDone();
		}
	}
}
