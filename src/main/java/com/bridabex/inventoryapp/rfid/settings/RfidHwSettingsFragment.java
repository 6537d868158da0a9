/*
 * Shows RFID hardware settings. For the fragment's whole lifetime it keeps ScanningManager in
 * forced use with SwitchRFID.New; while the view exists it mirrors the current device and battery
 * level into rows and connection state into a progress dialog. Device and battery updates come
 * from switchMap over the connector stream with the two mappers, so only the current connector is
 * followed, and both subscriptions share one CompositeDisposable cleared with the view. Navigation
 * uses the NavController found in onViewCreated or, lacking one, replaces the activity's content
 * container. Four switch rows persist preferences via UserDefaultsHelper.
 */
package com.bridabex.inventoryapp.rfid.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.zebra.rfid.api3.Events;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ViewKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.Row;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class RfidHwSettingsFragment extends BaseFragment {
    /**
     * Log tag for the connector and battery messages below.
     */
    public static final String TAG = RfidHwSettingsFragment.class.getSimpleName();

    public static final Companion Companion = new Companion();

    /**
     * Null until onViewCreated, and stays null when the view is not inside a navigation host;
     * every navigate method checks it to choose between a graph action and navPush.
     */
    public NavController navController;

    /**
     * Forced use on this manager starts in onCreate and ends in onDestroy, so it spans the
     * fragment's lifetime, including times when only the view is gone, such as on the back stack
     * after navPush.
     */
    public final ScanningManager scanningManager;

    public static final class Companion {
        public Companion() {
        }
    }

    public RfidHwSettingsFragment(ScanningManager scanningManager) {
        Intrinsics.checkNotNullParameter(scanningManager, "scanningManager");
        this.scanningManager = scanningManager;
        // One container per fragment instance; onDestroyView clears it rather than disposing it,
        // so it still accepts subscriptions when the view is recreated.
        this.compositeDisposable = new CompositeDisposable();
    }

    /**
     * Builds a fresh LiveData on each call; LATEST keeps only the newest connection state when the
     * consumer falls behind, and LiveDataReactiveStreams holds the subscription only while the
     * LiveData has an active observer.
     */
    private final LiveData<ConnectionState> getConnectionState() {
        LiveData<ConnectionState> fromPublisher = LiveDataReactiveStreams.fromPublisher(this.scanningManager.getConnectionState().toFlowable(BackpressureStrategy.LATEST));
        Intrinsics.checkNotNullExpressionValue(fromPublisher, "LiveDataReactiveStreams.…pressureStrategy.LATEST))");
        return fromPublisher;
    }

    public final CompositeDisposable compositeDisposable;

    /**
     * All four navigate methods share one rule: use the graph action when a NavController was
     * found, otherwise push the matching fragment with navPush.
     */
    private final void navigateToReaderList() {
        NavController navController = this.navController;
        if (navController != null) {
            navController.navigate(R.id.action_rfidHW_to_rfidReaderList, (Bundle) null, (NavOptions) null);
        } else {
            navPush(new ReaderListFragment());
        }
    }

    public final void navigateToDeviceConfig() {
        NavController navController = this.navController;
        if (navController != null) {
            navController.navigate(R.id.action_rfidHW_to_rfidDeviceConfiguration, (Bundle) null, (NavOptions) null);
        } else {
            navPush(new ReaderConfigFragment());
        }
    }

    private final void navigateToRegulatory() {
        NavController navController = this.navController;
        if (navController != null) {
            navController.navigate(R.id.action_rfidHW_to_rfidRegulatory, (Bundle) null, (NavOptions) null);
        } else {
            navPush(new RegulatoryFragment());
        }
    }

    public final void navigateToBeepConfig() {
        NavController navController = this.navController;
        if (navController != null) {
            navController.navigate(R.id.action_rfidHW_to_beepConfig, (Bundle) null, (NavOptions) null);
        } else {
            navPush(new BarcodeBeepConfigFragment());
        }
    }

    /**
     * Replaces whatever fills the activity's content container with the given fragment and records
     * the step on the back stack under rfid-settings, so Back returns to this screen.
     */
    private final void navPush(Fragment fragment) {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        FragmentManager supportFragmentManager = requireActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(UtilsKt.getActivityResContent(this), fragment, null);
        transaction.addToBackStack("rfid-settings");
        // Unlike commit, this does not throw after the activity has saved its state; the
        // transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any view is created, so the subscriptions made in onViewCreated come after
        // this request.
        this.scanningManager.startForceUse(ScanningManager.SwitchRFID.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_rfid_hw_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ttings, container, false)");
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.scanningManager.endForceUse();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.compositeDisposable.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without a navigation graph the lookup throws; navigation then falls back to fragment transactions.
        NavController findNavController;
        try {
            // findNavController walks up from the given view to the nearest navigation host.
            findNavController = Navigation.findNavController(view);
        } catch (Throwable e) {
            findNavController = null;
        }
        // Set before any click listener exists; the navigate methods read this field at each
        // click, not when the listeners are attached.
        this.navController = findNavController;
        ((Row) getView().findViewById(R.id.readerList)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RfidHwSettingsFragment.this.navigateToReaderList();
            }
        });
        ((Row) getView().findViewById(R.id.regionRegulatory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RfidHwSettingsFragment.this.navigateToRegulatory();
            }
        });
        // switchMap drops the previous connector's device stream whenever ScanningManager emits
        // another connector; observeOn puts each update on the main thread because the handler
        // touches views.
        this.compositeDisposable.add(this.scanningManager.getCurrentConnector().switchMap(CurrentDeviceMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RFIDConnector2.ConnectableDevice>() {
            @Override
            public final void accept(RFIDConnector2.ConnectableDevice it) {
                // NotSet undoes what the Set branch may have done: the name becomes None, tapping
                // does nothing, the battery text is emptied and the beep row hidden, because the
                // battery subscription never clears the row itself.
                if (Intrinsics.areEqual(it, RFIDConnector2.ConnectableDevice.NotSet.INSTANCE)) {
                    Log.d(RfidHwSettingsFragment.TAG, "No connector selected or found");
                    Row activeReader = RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader);
                    Intrinsics.checkNotNullExpressionValue(activeReader, "activeReader");
                    activeReader.setText("None");
                    ((Row) RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader)).setOnClickListener(null);
                    Row batteryLevel = RfidHwSettingsFragment.this.getView().findViewById(R.id.batteryLevel);
                    Intrinsics.checkNotNullExpressionValue(batteryLevel, "batteryLevel");
                    batteryLevel.setText("");
                    Row beepConfig = RfidHwSettingsFragment.this.getView().findViewById(R.id.beepConfig);
                    Intrinsics.checkNotNullExpressionValue(beepConfig, "beepConfig");
                    ViewKt.gone(beepConfig);
                } else if (it instanceof RFIDConnector2.ConnectableDevice.Set) {
                    // Logs name and address, then styles the row by state: the brand label colour
                    // when connected, the fixed colour value otherwise.
                    Log.d(RfidHwSettingsFragment.TAG, "connector selected: " + ((RFIDConnector2.ConnectableDevice.Set) it).getDevice().getName() + ", [@:" + ((RFIDConnector2.ConnectableDevice.Set) it).getDevice().getAddress() + ']');
                    ((Row) RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader)).setTextColor(((RFIDConnector2.ConnectableDevice.Set) it).getState() instanceof RFIDConnector2.State.Connected ? Brand.shared().color.labelText : -65536);
                    // Only a connected device gets the configuration and beep actions; a Set
                    // device in any other state just loses the tap action on the reader row.
                    if (((RFIDConnector2.ConnectableDevice.Set) it).getState() instanceof RFIDConnector2.State.Connected) {
                        ((Row) RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                RfidHwSettingsFragment.this.navigateToDeviceConfig();
                            }
                        });
                        ((Row) RfidHwSettingsFragment.this.getView().findViewById(R.id.beepConfig)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                RfidHwSettingsFragment.this.navigateToBeepConfig();
                            }
                        });
                        // Only this branch shows the beep row and only NotSet hides it, so a
                        // device that drops from Connected keeps whatever visibility and beep
                        // listener it had.
                        RfidHwSettingsFragment.this.getView().findViewById(R.id.beepConfig).setVisibility(View.VISIBLE);
                    } else {
                        ((Row) RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader)).setOnClickListener(null);
                    }
                    // The name is written for every Set state, connected or not.
                    Row activeReader2 = RfidHwSettingsFragment.this.getView().findViewById(R.id.activeReader);
                    Intrinsics.checkNotNullExpressionValue(activeReader2, "activeReader");
                    activeReader2.setText(((RFIDConnector2.ConnectableDevice.Set) it).getDevice().getName());
                }
            }
        }));
        // Independent of the device subscription, though built the same way; a BatteryData level
        // of 85 is shown as the read-only text 85 %.
        this.compositeDisposable.add(this.scanningManager.getCurrentConnector().switchMap(BatteryLevelMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Events.BatteryData>() {
            @Override
            public final void accept(Events.BatteryData it) {
                Log.d(RfidHwSettingsFragment.TAG, "currentBatteryLevel updated in UI");
                // The row is looked up on every event rather than cached, so each update targets
                // the view that currently exists.
                Row batteryLevel = RfidHwSettingsFragment.this.getView().findViewById(R.id.batteryLevel);
                Intrinsics.checkNotNullExpressionValue(batteryLevel, "batteryLevel");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                UtilsKt.setReadOnlyText(batteryLevel, it.getLevel() + " %");
            }
        }));
        // Each switch row is seeded from its stored preference before its callback is attached, so
        // seeding cannot write back through that callback.
        Row row = getView().findViewById(R.id.autoAssignNewTags);
        UserDefaultsHelper userDefaultsHelper = UserDefaultsHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDefaultsHelper, "UserDefaultsHelper.getInstance()");
        row.setSwitch(userDefaultsHelper.getRfidReaderLinkedDeliveryAutoAssign());
        ((Row) getView().findViewById(R.id.autoAssignNewTags)).setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isEnabled) {
                super.onCheckedChanged(isEnabled);
                UserDefaultsHelper userDefaultsHelper2 = UserDefaultsHelper.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDefaultsHelper2, "UserDefaultsHelper.getInstance()");
                userDefaultsHelper2.setRfidReaderLinkedDeliveryAutoAssign(isEnabled);
            }
        });
        Row row2 = getView().findViewById(R.id.allowOvership);
        UserDefaultsHelper userDefaultsHelper2 = UserDefaultsHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDefaultsHelper2, "UserDefaultsHelper.getInstance()");
        row2.setSwitch(userDefaultsHelper2.getRfidReaderLDAutoAssignOvership());
        ((Row) getView().findViewById(R.id.allowOvership)).setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean isEnabled) {
                super.onCheckedChanged(isEnabled);
                UserDefaultsHelper userDefaultsHelper3 = UserDefaultsHelper.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDefaultsHelper3, "UserDefaultsHelper.getInstance()");
                userDefaultsHelper3.setRfidReaderLDAutoAssignOvership(isEnabled);
            }
        });
        Row row3 = getView().findViewById(R.id.rfidToggleMode);
        UserDefaultsHelper userDefaultsHelper3 = UserDefaultsHelper.getInstance();
        Intrinsics.checkNotNullExpressionValue(userDefaultsHelper3, "UserDefaultsHelper.getInstance()");
        row3.setSwitch(userDefaultsHelper3.getRfidToggleMode());
        ((Row) getView().findViewById(R.id.rfidToggleMode)).setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean enabled) {
                UserDefaultsHelper userDefaultsHelper4 = UserDefaultsHelper.getInstance();
                Intrinsics.checkNotNullExpressionValue(userDefaultsHelper4, "UserDefaultsHelper.getInstance()");
                userDefaultsHelper4.setRfidToggleMode(enabled);
            }
        });
        ((Row) getView().findViewById(R.id.useTagLocateApi)).setSwitch(UserDefaultsHelper.getInstance().useTagLocateApi());
        ((Row) getView().findViewById(R.id.useTagLocateApi)).setRowEventCallback(new Row.RowEvent() {
            @Override
            public void onCheckedChanged(boolean useTagLocateApi) {
                UserDefaultsHelper.getInstance().setUseTagLocateApi(useTagLocateApi);
            }
        });
        // Tied to the view lifecycle owner, so observation and the underlying subscription stop
        // when the view is destroyed; each new view builds its own LiveData through
        // getConnectionState.
        getConnectionState().observe(getViewLifecycleOwner(), new Observer<ConnectionState>() {
            @Override
            public final void onChanged(ConnectionState it) {
                // A null state from the LiveData is ignored.
                if (it != null) {
                    switch (it) {
                        case Idle:
                        case Ready:
                        case Error:
                            // Idle, Ready and Error all end the connection flow, so each dismisses
                            // the dialog, but only if it is showing.
                            if (ProgressDialogManager.getInstance().isVisible()) {
                                ProgressDialogManager.getInstance().hide();
                            }
                            break;
                        case Connect:
                            // Connect opens the dialog on the parent fragment manager with no
                            // title and the Connecting... message.
                            ProgressDialogManager.getInstance().show(RfidHwSettingsFragment.this.getParentFragmentManager(), "", "Connecting...");
                            break;
                        case Configure:
                            // When Configure arrives while the dialog is up, only its message
                            // changes, so one dialog carries through from Connect to Configure;
                            // otherwise a new one is shown.
                            if (ProgressDialogManager.getInstance().isVisible()) {
                                ProgressDialogManager.getInstance().updateMessage("Configuring...");
                            } else {
                                ProgressDialogManager.getInstance().show(RfidHwSettingsFragment.this.getParentFragmentManager(), "", "Configuring...");
                            }
                            break;
                        // Any other state leaves the dialog as it is.
                        default:
                            break;
                    }
                }
            }
        });
    }
}
