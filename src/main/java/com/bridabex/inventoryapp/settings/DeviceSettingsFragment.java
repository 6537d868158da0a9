/*
 * Builds and runs a device settings screen: it inflates a layout, fills each row from values held
 * by UserDefaultsHelper, and wires row callbacks that write edits straight back to those values.
 * onCreateView first builds the format string and the two popup choice arrays, then looks up and
 * wires the views in initializeComponents, then lets LicensingManager hide rows by module. Dropbox
 * linking spans two calls: a row click marks the status as Authenticating and starts the auth
 * activity, and the next onResume reads AuthActivity.result. The calendar switch depends on both
 * the WRITE_CALENDAR permission and the current store's flag, and it is rechecked on permission
 * results and by refreshAddEventsToCalendar.
 */
package com.bridabex.inventoryapp.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dropbox.core.android.AuthActivity;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.ParentViewGroupData;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.newpopup.Popup;
import com.bridabex.inventoryapp.newpopup.SelectionPopup;
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SignInHelper;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.BarcodeScanner;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.DropBoxTokenRevokeAsyncTask;
import com.bridabex.inventoryapp.utilities.DropboxClientFactory;
import com.bridabex.inventoryapp.utilities.IPhoneStylePopupWindow;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;
import com.bridabex.inventoryapp.widgets.BrandSectionView;

import com.dropbox.core.v2.DbxClientV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Settings fragment whose fields are public view references, assigned in initializeComponents and
 * valid only while the inflated view exists.
 */
public class DeviceSettingsFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach and nulled in onDetach; popups and the permission-denied flow
     * use it, so they work only while the fragment is attached.
     */
    public FragmentActivity callback;
    /**
     * Application context captured in onCreateView; the anonymous row callbacks read this field
     * when they persist values.
     */
    public Context context;
    public Row contactNameRow;
    public Row contactPhoneRow;
    public Row contactEmailRow;
    public Row alternateContactNameRow;
    public Row alternateContactPhoneRow;
    public Row alternateContactEmailRow;
    public Row contextHelpFrequencyRow;
    public Row contextHelpDurationRow;
    public Row dropboxRow;
    public Row sendLogRow;
    public Row diagnosticsRow;
    public Row showProductPosition;
    public Row allowUploadOldInventory;
    public BrandSectionView generalSection;
    public BrandSectionView contactInfoSection;
    public BrandSectionView featureHelpSection;
    public BrandSectionView alternateInfoSection;
    public BrandSectionView advancedSection;
    public Row biometricSignInRow;
    public Row barcodeScannerRow;
    public Row addEventsToCalendarRow;

    public Row rfidRow;

    /**
     * Wrapper whose visibility follows the store's RFID flag, so the rfidRow inside it is hidden
     * along with it.
     */
    public LinearLayout rfidRowLayout;
    /**
     * Divider views; most are paired with their rows when grouped for LicensingManager, while the
     * alternate-contact ones are toggled directly by the QualityNet license flag.
     */
    public View contactNameRowSeparator;
    public View contactPhoneRowSeparator;
    public View contextHelpFrequencyRowSeparator;
    public View alternateContactNameRowSeparator;
    public View alternateContactPhoneRowSeparator;
    public View dropboxRowSeparator;
    public View biometricSignInRowSeparator;
    public View showProductPositionSeparator;
    public View allowUploadOldInventorySeparator;
    public View sendLogRowSeparator;
    public View diagnosticsRowSeparator;

    /**
     * Internal tags passed to showPopup to choose which row and which preference a selection
     * updates; they only need to differ from each other.
     */
    public int CONTEXT_HELP_FREQUENCY_REQUEST_CODE = 2;
    public int CONTEXT_HELP_DURATION_REQUEST_CODE = 3;


    /**
     * Records whether a Dropbox auth flow was started from this screen, so onResume checks for its
     * result once and only after such a click.
     */
    public enum DropboxAuthenticationStatus {
        None,
        Authenticating
    }

    public DropboxAuthenticationStatus dropboxAuthenticationStatus = DropboxAuthenticationStatus.None;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callback = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application context outlives this fragment, so the row callbacks can persist values
        // without holding the activity.
        context = getActivity().getApplicationContext();

        Diagnostics.leaveBreadcrumb("DeviceSettingsFragment");

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.device_settings_layout, container, false);
        // Must be loaded before the duration choices and before initializeComponents, because
        // updateContextHelpDurationButton formats the stored seconds with it.
        nSecondsFmt = getActivity().getString(R.string._d_seconds);

        // Each label is the format applied to its own value, so the choice with value 5 gets the
        // label for 5 seconds; the values are autoboxed Integers, and showPopup casts them back.
        contextHelpDurationChoices = new PopupOption[]{
                new PopupOption(String.format(nSecondsFmt, 2), 2),
                new PopupOption(String.format(nSecondsFmt, 5), 5),
                new PopupOption(String.format(nSecondsFmt, 10), 10),
                new PopupOption(String.format(nSecondsFmt, 15), 15)
        };

        // Order matters: updateContextHelpFrequencyButton turns a stored value v into index |v -
        // 3|, so the label shown is right only while the entry at index i carries the value 3 - i.
        contextHelpFrequencyChoices = new PopupOption[]{
                new PopupOption(getActivity().getString(R.string.always), ContextHelpUtility.ContextHelpFrequency.Always.getValue()),
                new PopupOption(getActivity().getString(R.string.several_times), ContextHelpUtility.ContextHelpFrequency.Several.getValue()),
                new PopupOption(getActivity().getString(R.string.once), ContextHelpUtility.ContextHelpFrequency.Once.getValue()),
                new PopupOption(getActivity().getString(R.string.never), ContextHelpUtility.ContextHelpFrequency.Never.getValue())
        };

        // Runs before updateAppModuleSettingsToDisplay, which reads the row, section and separator
        // fields assigned here.
        initializeComponents(view);

        initActionBar(context, view);

        // Visibility is applied last, after every row has been found and filled.
        updateAppModuleSettingsToDisplay();

        return view;
    }

    private void initializeComponents(final LinearLayout view) {
        generalSection = view.findViewById(R.id.generalBrandSectionView);
        contactInfoSection = view.findViewById(R.id.contactInfoHeaderSection);
        featureHelpSection = view.findViewById(R.id.featureHelpHeaderSection);
        alternateInfoSection = view.findViewById(R.id.alternateInfoHeaderSection);
        advancedSection = view.findViewById(R.id.advancedHeaderSection);

        dropboxRow = view.findViewById(R.id.linkToDropboxRow);
        // This id is resolved through the R class of a different package than the other lookups.
        contactNameRow = view.findViewById(com.bridabex.GoVentory.R.id.nameRow);
        contactPhoneRow = view.findViewById(R.id.phoneTextRow);
        contactEmailRow = view.findViewById(R.id.emailRow);
        alternateContactNameRow = view.findViewById(R.id.alternateNameRow);
        alternateContactPhoneRow = view.findViewById(R.id.alternatePhoneTextRow);
        alternateContactEmailRow = view.findViewById(R.id.alternateEmailRow);
        contextHelpFrequencyRow = view.findViewById(R.id.frequencyRow);
        barcodeScannerRow = view.findViewById(R.id.barcodeScanner);
        contextHelpDurationRow = view.findViewById(R.id.durationRow);
        sendLogRow = view.findViewById(R.id.sendLogRow);
        diagnosticsRow = view.findViewById(R.id.diagnosticsRow);
        biometricSignInRow = view.findViewById(R.id.touchIdRow);
        showProductPosition = view.findViewById(R.id.showProductPosition);
        allowUploadOldInventory = view.findViewById(R.id.allowUploadOldInventory);
        addEventsToCalendarRow = view.findViewById(R.id.addEventsToCalendar);

        // Stored contact values are filled in before the row callbacks below are registered.
        contactNameRow.setText(UserDefaultsHelper.getInstance().userName());
        contactPhoneRow.setText(UserDefaultsHelper.getInstance().userPhone());
        contactEmailRow.setText(UserDefaultsHelper.getInstance().userEmail());

        // Alternate contact rows are filled even when the QualityNet license later hides them.
        alternateContactNameRow.setText(UserDefaultsHelper.getInstance().QNetAltName());
        alternateContactPhoneRow.setText(UserDefaultsHelper.getInstance().QNetAltPhone());
        alternateContactEmailRow.setText(UserDefaultsHelper.getInstance().QNetAltEmail());

        dropboxRowSeparator = view.findViewById(R.id.linkToDropboxRowSeparator);
        biometricSignInRowSeparator = view.findViewById(R.id.touchIdRowSeparator);
        showProductPositionSeparator = view.findViewById(R.id.showProductPositionSeparator);
        allowUploadOldInventorySeparator = view.findViewById(R.id.allowUploadOldInventorySeparator);
        contactNameRowSeparator = view.findViewById(R.id.nameRowSeparator);
        contactPhoneRowSeparator = view.findViewById(R.id.phoneTextRowSeparator);
        contextHelpFrequencyRowSeparator = view.findViewById(R.id.frequencyRowSeparator);
        alternateContactNameRowSeparator = view.findViewById(R.id.alternateNameRowSeparator);
        alternateContactPhoneRowSeparator = view.findViewById(R.id.alternatePhoneTextRowSeparator);
        sendLogRowSeparator = view.findViewById(R.id.sendLogRowSeparator);
        diagnosticsRowSeparator = view.findViewById(R.id.diagnosticsRowSeparator);

        setupBarcodeScannerRow();

        rfidRow = view.findViewById(R.id.rfidRow);
        rfidRowLayout = view.findViewById(R.id.rfidRowLayout);

        // Both helpers need nSecondsFmt and the choice arrays, which onCreateView sets before
        // calling this method.
        updateContextHelpFrequencyButton();
        updateContextHelpDurationButton();

        // With no stored token this starts linking; with a token it offers to unlink instead.
        dropboxRow.setOnClickListener(v -> {
            final String dropboxToken = UserDefaultsHelper.getInstance().dropboxAccessToken();

            if (dropboxToken == null) {
                // The status is set before the app check, so the next onResume runs its result
                // handling whether or not the auth activity was actually launched.
                dropboxAuthenticationStatus = DropboxAuthenticationStatus.Authenticating;
                final String key = getString(R.string.dropbox_app_key);
                // This local shadows the field and holds the activity rather than the application
                // context, and it is used to start the auth activity.
                Context context = getActivity();

                // The auth intent is built and started only when this check returns true;
                // otherwise the click starts nothing.
                if (AuthActivity.checkAppBeforeAuth(context, key, true)) {
                    if (key == null) {
                        throw new IllegalArgumentException("'appKey' can't be null");
                    }
                    Intent intent = AuthActivity.makeIntent(context, key, "www.dropbox.com", "1");
                    context.startActivity(intent);
                }
            } else {
                // Confirming unlink builds a client from the token read at click time, clears the
                // stored token, then revokes it on a background task; the client is built before
                // the token is cleared.
                UIAlertView.showAlertWithTitle(getActivity(), getActivity().getString(R.string.dropbox_linked), String.format(getString(R.string._s_is_already_linked_to_dropbox_would_you_like_to_unlink_it), Brand.shared().info.appDisplayName()), getActivity().getString(R.string.cancel), getActivity().getString(R.string.unlink), null, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        DropboxClientFactory.init(dropboxToken);
                        final DbxClientV2 client = DropboxClientFactory.getClient();
                        UserDefaultsHelper.getInstance().setDropboxAccessToken(null);
                        new DropBoxTokenRevokeAsyncTask(client).execute();
                        return false;
                    }
                });
            }
        });

        // Each text row persists on every change, not on exit; the name and phone setters take the
        // context, while the email and alternate setters do not.
        contactNameRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setUserName(context, text);
            }
        });

        contactPhoneRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setUserPhone(context, text);
            }
        });

        contactEmailRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setUserEmail(text);
            }
        });

        alternateContactNameRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setQNetAltName(text);
            }
        });

        alternateContactPhoneRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setQNetAltPhone(text);
            }
        });

        alternateContactEmailRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onTextChanged(String text) {
                UserDefaultsHelper.getInstance().setQNetAltEmail(text);
            }
        });

        // Clicks are throttled with a 750 ms window to stop repeated taps from opening several
        // support activities; the lambda returns null to satisfy the Kotlin function type.
        AndroidExtensionsKt.clickWithThrottle(sendLogRow, 750L, () -> {
            Intent intent = new Intent(getActivity(), SupportNotificationActivity.class);
            startActivity(intent);
            return null;
        });

        diagnosticsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the diagnostics screen into main_frame and adds it to the back stack so
                // Back returns here; commitAllowingStateLoss lets the commit go through even after
                // the activity has saved its state.
                DiagnosticsSettingsFragment subFragment = new DiagnosticsSettingsFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, subFragment, null);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        });

        // Fingerprint sign in
        boolean touchIdSupported = SignInHelper.getInstance().deviceSupportsAuthenticationWithBiometrics(context);
        // When biometrics are unsupported, the stored preference is not loaded into the switch and
        // the row is only disabled.
        if (touchIdSupported) {
            biometricSignInRow.setSwitch(UserDefaultsHelper.getInstance().getFingerPrintSignInEnabled());
            biometricSignInRow.setEnabled(true);
        } else {
            biometricSignInRow.setEnabled(false);
        }
        // The callback is registered whether or not the row is enabled.
        biometricSignInRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Refers to the context field explicitly because this code sits inside an
                // anonymous class.
                UserDefaultsHelper.getInstance().setEnableFingerprintSignIn(DeviceSettingsFragment.this.context, checked);
            }
        });

        // Fetched once and captured by the calendar handler and the RFID check below.
        final Store store = StoreManager.currentStore();
        final boolean addEventsToCalGranted =
                PermissionUtils.isPermissionGranted(SubWayApplication.Companion.getAppContext(), Manifest.permission.WRITE_CALENDAR);
        // On only when the permission is granted and the store flag is null or true. For example,
        // granted with null gives on, granted with false gives off, and not granted gives off
        // whatever the flag is.
        addEventsToCalendarRow.setSwitch(addEventsToCalGranted
                && (store.isScheduleCutoffEvents() == null || store.isScheduleCutoffEvents()));
        addEventsToCalendarRow.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                if (checked) {
                    // Turning the switch on hands off to ScheduledEventManager; if the completion
                    // reports false in args[0], the switch is turned back off.
                    ScheduledEventManager.presentScheduleEventsForCutoff(DeviceSettingsFragment.this, store, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... args) {
                            if (!(boolean) args[0]) {
                                addEventsToCalendarRow.setSwitch(false); // reverses event
                            }
                        }
                    });
                } else {
                    // Turning it off syncs the store's cutoff events against an empty list, then
                    // writes false to the store flag inside a Realm update, so later checks read
                    // the switch as off.
                    ScheduledEventManager.syncCutoffScheduledEventsWithStore(requireContext(), store, new ArrayList<>());

                    RealmService.getInstance().update(realm -> store.setScheduleCutoffEvents(false));
                }
            }
        });

        // Users without account-settings rights never see this row, and its callback is never
        // attached.
        if (!User.Companion.getCurrent().getCanUpdateAccountSettings()) {
            allowUploadOldInventory.setVisibility(View.GONE);
        } else {
            // The switch reflects only whether a deadline is stored; whether that deadline has
            // already passed is not checked here.
            allowUploadOldInventory.setSwitch(UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline() != null);
            allowUploadOldInventory.setRowEventCallback(new Row.RowEvent() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    if (checked) {
                        // Checking sets the deadline to two days from now; the text is then built
                        // by reading the deadline back from storage.
                        Date date = DateHelper.addDays(new Date(), 2);
                        UserDefaultsHelper.getInstance().setOlderInventoryUploadDeadline(date);
                        allowUploadOldInventory.getRowText().setVisibility(View.VISIBLE);
                        allowUploadOldInventory.getRowText().setText("Upload allowed until " + DateHelper.displayDate(UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline()));
                    } else {
                        // Unchecking clears the deadline and hides the caption.
                        UserDefaultsHelper.getInstance().setOlderInventoryUploadDeadline(null);
                        allowUploadOldInventory.getRowText().setVisibility(View.GONE);
                    }
                }
            });

            // Shows any existing deadline when the screen opens, because the callback above fires
            // only on later changes.
            if (UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline() != null) {
                allowUploadOldInventory.getRowText().setVisibility(View.VISIBLE);
                allowUploadOldInventory.getRowText().setText("Upload allowed until " + DateHelper.displayDate(UserDefaultsHelper.getInstance().getOlderInventoryUploadDeadline()));
            }
        }

        showProductPosition.setSwitch(UserDefaultsHelper.getInstance().isShowProductPosition());
        showProductPosition.setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean checked) {
                UserDefaultsHelper.getInstance().setShowProductPosition(checked);
            }
        });

        // Hidden unless the current store has RFID enabled; the click opens DevActivity with a
        // destination extra naming the fragment to show.
        rfidRowLayout.setVisibility(store.isRFIDEnabled() ? View.VISIBLE : View.GONE);
        rfidRow.setOnClickListener(v -> {
            Intent intent = new Intent(context, DevActivity.class);
            intent.putExtra("destination", "DevRfidSettingsRootFragment");
            startActivity(intent);
        });
    }

    private void setupBarcodeScannerRow() {
        // The row shows the display name of the scanner that is stored now.
        barcodeScannerRow.setText(UserDefaultsHelper.getInstance().getBarcodeScanner().displayName());
        barcodeScannerRow.setTextColor(Brand.shared().color.labelText);
        barcodeScannerRow.getTextView().setOnClickListener(v -> {
            // Every BarcodeScanner value becomes one choice, in enum order, labelled by its
            // display name, and the stored scanner is passed in as the current selection.
            List choices = CollectionUtilsKt.map(Arrays.asList(BarcodeScanner.values()), scanner -> new Choice<>(scanner.displayName(), scanner));
            SelectionPopup popup = Popup.Companion.initWith(requireContext(), choices, UserDefaultsHelper.getInstance().getBarcodeScanner(), null);
            // A selection updates the label and the stored scanner together; the lambda returns
            // null for Kotlin's Unit.
            popup.setListener((Function1<Choice, Unit>) selectedOption -> {
                barcodeScannerRow.setText(((BarcodeScanner) selectedOption.getValue()).displayName());
                UserDefaultsHelper.getInstance().setBarcodeScanner((BarcodeScanner) selectedOption.getValue());
                return null;
            });
            popup.show(v);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results with request code 6 are handled; any other code is ignored.
        if (requestCode == 6) {
            Log.i("PermissionUtils", "Received response for calendar permission request.");

            // Both WRITE_CALENDAR and READ_CALENDAR must be granted; if either is missing, the
            // denial branch runs.
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_CALENDAR)
                    && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_CALENDAR)) {
                Log.i("PermissionUtils", "Calendar permission has now been granted. Retrieving it.");
                final Store store = StoreManager.currentStore();
                // The store is re-read here rather than taken from the one captured in
                // initializeComponents.
                ScheduledEventManager.permissionGrantedBlock(getActivity(), store, true);
            } else {
                ((Row) getView().findViewById(R.id.addEventsToCalendar)).setSwitch(false);  // reverses the event
                PermissionUtils.permissionDenied(callback,
                        Manifest.permission.WRITE_CALENDAR,
                        getString(R.string.get_calendar_permission_required),
                        getString(R.string.get_calendar_permission_denied),
                        UserDefaultsHelper.getInstance().getCalendarPermissionDenialCount(),
                        7);
            }
        }
    }

    /**
     * A label and value pair for popup buttons; value is typed Object, but showPopup casts it to
     * Integer, so both choice arrays must hold Integers.
     */
    public class PopupOption {
        public String label;
        public Object value;

        public PopupOption(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }

    public PopupOption[] contextHelpDurationChoices;
    public PopupOption[] contextHelpFrequencyChoices;

    /**
     * Each choice button is tagged with its array index, and the shared listener reads that tag to
     * pick the option; requestCode decides which row and setter get the choice.
     */
    private void showPopup(final Context context, final View owner, final PopupOption[] choices, final boolean showCancel, final int requestCode) {
        IPhoneStylePopupWindow popup = new IPhoneStylePopupWindow(callback, true, true);
        IPhoneStylePopupWindow.OnItemClickListener listener = new IPhoneStylePopupWindow.OnItemClickListener() {
            @Override
            public void itemClick(View v) {
                // The tag is unboxed to an int; a tag of -1 returns without changing anything.
                int index = (int) ((Button) v).getTag();
                if (index == -1) {
                    return;
                } else {
                    // A requestCode matching neither constant falls through both branches, so the
                    // selection is dropped.
                    if (requestCode == CONTEXT_HELP_FREQUENCY_REQUEST_CODE) {
                        contextHelpFrequencyRow.setText(choices[index].label);
                        UserDefaultsHelper.getInstance().setContextHelpFrequency(context, (Integer) choices[index].value);
                    } else if (requestCode == CONTEXT_HELP_DURATION_REQUEST_CODE) {
                        contextHelpDurationRow.setText(choices[index].label);
                        UserDefaultsHelper.getInstance().setContextHelpDisplaySeconds(context, (Integer) choices[index].value);
                    }
                }
            }
        };

        if (showCancel) {
            popup.addCancelButton(context.getString(R.string.cancel), listener);
        }

        // Button i carries tag i, so index lookups into choices stay in range.
        for (int i = 0; i < choices.length; i++) {
            popup.addButton(choices[i].label, listener, i);
        }

        // The popup is placed at the bottom of the owner view's window with no offset.
        popup.showAtLocation(owner, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Format string that takes one integer count of seconds; it is set in onCreateView and used
     * for the duration labels.
     */
    public String nSecondsFmt;

    /**
     * Pairs each row with its separator, as inventory or all-module data through LicensingManager,
     * groups the pairs under their section headers, and passes the four groups on to update
     * visibility.
     */
    private void updateAppModuleSettingsToDisplay() {
        ChildrenViewGroupData appModuleDropbox = LicensingManager.createAllViewGroupData(dropboxRow, dropboxRowSeparator);
        ChildrenViewGroupData appModuleBiometricSignIn = LicensingManager.createAllViewGroupData(biometricSignInRow, biometricSignInRowSeparator);
        ChildrenViewGroupData appModuleShowProductPosition = LicensingManager.createInventoryViewGroupData(showProductPosition, showProductPositionSeparator);
        ChildrenViewGroupData appModuleUploadOlderInventory = LicensingManager.createInventoryViewGroupData(allowUploadOldInventory, allowUploadOldInventorySeparator);
        // The last row in a section is passed without a separator, as are the email and duration
        // rows below.
        ChildrenViewGroupData appModuleAddEventsToCalendar = LicensingManager.createAllViewGroupData(addEventsToCalendarRow);

        ParentViewGroupData generalViewGroupData = LicensingManager.createParentViewGroupData(generalSection, Arrays.asList(
                appModuleDropbox,
                appModuleBiometricSignIn,
                appModuleShowProductPosition,
                appModuleUploadOlderInventory,
                appModuleAddEventsToCalendar
        ));

        ChildrenViewGroupData appModuleContactName = LicensingManager.createAllViewGroupData(contactNameRow, contactNameRowSeparator);
        ChildrenViewGroupData appModuleContactPhoneText = LicensingManager.createAllViewGroupData(contactPhoneRow, contactPhoneRowSeparator);
        ChildrenViewGroupData appModuleContactEmail = LicensingManager.createAllViewGroupData(contactEmailRow);

        ParentViewGroupData contactInformationViewGroupData = LicensingManager.createParentViewGroupData(contactInfoSection, Arrays.asList(
                appModuleContactName,
                appModuleContactPhoneText,
                appModuleContactEmail
        ));

        ChildrenViewGroupData appModuleFrequencyRow = LicensingManager.createAllViewGroupData(contextHelpFrequencyRow, contextHelpFrequencyRowSeparator);
        ChildrenViewGroupData appModuleDurationRow = LicensingManager.createAllViewGroupData(contextHelpDurationRow);

        ParentViewGroupData featureHelpViewGroupData = LicensingManager.createParentViewGroupData(featureHelpSection, Arrays.asList(
                appModuleFrequencyRow,
                appModuleDurationRow
        ));

        ChildrenViewGroupData appModuleSendLog = LicensingManager.createAllViewGroupData(sendLogRow, sendLogRowSeparator);
        ChildrenViewGroupData appModuleDiagnostics = LicensingManager.createAllViewGroupData(diagnosticsRow, diagnosticsRowSeparator);

        ParentViewGroupData advancedViewGroupData = LicensingManager.createParentViewGroupData(advancedSection, Arrays.asList(
                appModuleSendLog,
                appModuleDiagnostics
        ));

        // The alternate contact section is not given to LicensingManager; the store's QualityNet
        // license alone shows or hides it.
        Store currentStore = StoreManager.currentStore();
        boolean isQualityNetLicensed = currentStore.getQualityNetLicensed();
        // For example, a licensed store gives VISIBLE for the header, the three rows and both
        // alternate separators; an unlicensed store gives GONE for all six.
        int visibility = isQualityNetLicensed ? View.VISIBLE : View.GONE;

        alternateInfoSection.setVisibility(visibility);
        alternateContactNameRow.setVisibility(visibility);
        alternateContactNameRowSeparator.setVisibility(visibility);
        alternateContactPhoneRow.setVisibility(visibility);
        alternateContactPhoneRowSeparator.setVisibility(visibility);
        alternateContactEmailRow.setVisibility(visibility);
        LicensingManager.updateSettingsOptionsVisibility(Arrays.asList(generalViewGroupData, contactInformationViewGroupData, featureHelpViewGroupData, advancedViewGroupData));
    }

    private void updateContextHelpDurationButton() {
        // Shows the stored seconds even when that number is not one of the popup choices, because
        // the label is formatted rather than looked up.
        contextHelpDurationRow.setText(String.format(nSecondsFmt, UserDefaultsHelper.getInstance().contextHelpDisplaySeconds()));
        contextHelpDurationRow.setTextColor(Brand.shared().color.labelText);
        contextHelpDurationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(callback, v, contextHelpDurationChoices, true, CONTEXT_HELP_DURATION_REQUEST_CODE);
            }
        });
    }

    private void updateContextHelpFrequencyButton() {
        // Maps a stored value v to index |v - 3|: 0 gives index 3, the never entry, and 3 gives
        // index 0, the always entry. Values from 0 to 6 land in the array, and any other value
        // throws ArrayIndexOutOfBoundsException.
        int currentValue = Math.abs(UserDefaultsHelper.getInstance().contextHelpFrequency()
                - (contextHelpFrequencyChoices.length - 1));
        PopupOption currentValueOption = contextHelpFrequencyChoices[currentValue];
        contextHelpFrequencyRow.setText(currentValueOption.label);
        contextHelpFrequencyRow.setTextColor(Brand.shared().color.labelText);
        // The click listener is set each time this method runs; the frequency and duration popups
        // both use the cancel option.
        contextHelpFrequencyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(callback, v, contextHelpFrequencyChoices, true, CONTEXT_HELP_FREQUENCY_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here makes later uses of callback see null until the fragment is
        // attached again.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is reset first, so later resumes skip this block until another link attempt
        // starts.
        if (dropboxAuthenticationStatus == DropboxAuthenticationStatus.Authenticating) {
            dropboxAuthenticationStatus = DropboxAuthenticationStatus.None;
            final String token = UserDefaultsHelper.getInstance().dropboxAccessToken();
            // A null token means nothing is stored yet, so the result from the static
            // AuthActivity.result is read.
            if (token == null) {
                String accessToken = null;

                Intent intent = AuthActivity.result;
                if (intent != null) {
                    String accessTokenLocal = intent.getStringExtra("ACCESS_TOKEN");
                    String secret = intent.getStringExtra("ACCESS_SECRET");
                    String uid = intent.getStringExtra("UID");
                    // All three extras must be non-null and non-empty; the value saved afterwards
                    // is the ACCESS_SECRET extra.
                    if (accessTokenLocal != null && !accessTokenLocal.equals("") && secret != null && !secret.equals("") && uid != null && !uid.equals("")) {
                        accessToken = secret;
                    }
                }

                // A null accessToken, whether from a missing result or empty extras, leads to the
                // failure alert.
                if (accessToken != null) {
                    UserDefaultsHelper.getInstance().setDropboxAccessToken(accessToken);
                    UIAlertView.showAlertWithTitle(getActivity(), getActivity().getString(R.string.link_to_dropbox), getActivity().getString(R.string.this_app_has_been_sucessfully_linked_to_dropbox), getActivity().getString(R.string.ok), null, null);
                } else {
                    // something failed
                    UIAlertView.showAlertWithTitle(getActivity(), getActivity().getString(R.string.link_to_dropbox_failed), getActivity().getString(R.string.this_app_was_not_linked_to_dropbox), getActivity().getString(R.string.ok), null, null);
                }
            } else {
                // A token is already stored, so the same unlink offer as the row click is shown,
                // using the token read in this method.
                UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.dropbox_linked), String.format(getString(R.string._s_is_already_linked_to_dropbox_would_you_like_to_unlink_it), Brand.shared().info.appDisplayName()), getActivity().getString(R.string.cancel), getActivity().getString(R.string.unlink), null, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        DropboxClientFactory.init(token);
                        final DbxClientV2 client = DropboxClientFactory.getClient();
                        UserDefaultsHelper.getInstance().setDropboxAccessToken(null);
                        new DropBoxTokenRevokeAsyncTask(client).execute();
                        return false;
                    }
                });
            }
        }
    }

    public void refreshAddEventsToCalendar() {
        // Sets the switch from the current calendar permission and the store's setting.
        final Row addEventsToCalendarRow = getView().findViewById(R.id.addEventsToCalendar);
        // The store is fetched again on each call, so the switch reflects the current store
        // instead of the one captured when the view was built.
        final Store store = StoreManager.currentStore();
        final boolean addEventsToCalGranted =
                PermissionUtils.isPermissionGranted(SubWayApplication.Companion.getAppContext(), Manifest.permission.WRITE_CALENDAR);
        addEventsToCalendarRow.setSwitch(addEventsToCalGranted
                && (store.isScheduleCutoffEvents() == null || store.isScheduleCutoffEvents()));
    }
}
