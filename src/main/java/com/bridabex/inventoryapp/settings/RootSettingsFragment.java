/*
 * Builds the root settings screen. Its rows open the device, account and store settings fragments
 * in the main frame, its buttons open a popup of settings groups to load from or save to the
 * cloud, and two more rows start the copy-store and configuration activities. Permission flags are
 * computed in onCreateView before the views are wired, so each button's enabled state and listener
 * follow them. A load goes through a confirmation alert, then a background NotifyThread, then a
 * forced configuration update on the UI thread, and ends on the home page. The host activity is
 * kept in callback from onAttach until onDetach clears it.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.ListPopupBuilder;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupAdapter;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupDismissListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupItemListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupListener;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.Row;

import java.util.List;

public class RootSettingsFragment extends BaseFragment implements SettingsGroupListener
{
    /**
     * Request codes for startActivityForResult. onActivityResult treats both the same way, running
     * one delayed configuration update when the result is RESULT_OK.
     */
    public static final int COPY_SETTINGS = 0;
    public static final int CONFIG_SETTINGS = 1 ;
    /**
     * The host activity, set in onAttach and set to null in onDetach. Alerts and UI-thread hops
     * use it, and the load completion and selectInventoryMenu stop early when it is null.
     */
    public FragmentActivity callback;
    /**
     * Application context taken in onCreateView, not the activity itself. It is used for the popup
     * adapter, drawables and the dev activity intent.
     */
    public Context context;

    public Button loadSettingsButton ;
    public Button saveSettingsButton ;
    public Row copySettingsRow ;

    /**
     * These three are replaced each time showSettingsGroupPopup runs, so onDoneClick,
     * onCancelClick and the load and save completions always act on the most recently opened
     * popup.
     */
    public SettingsGroupAdapter settingsGroupAdapter ;
    public ListPopupBuilder listPopupBuilder ;
    public SettingsGroupDismissListener settingsGroupDismissListener ;

    /*
      Flags that enable or disable the settings actions:
      canLoadSettings: the current store is not the demo store
      canSaveSettings: not the demo store and the user can update account or store settings
      canCopyStoreSettings: not the demo store, the user can update store settings
          and more than one store is authorized
    */
    public boolean canLoadSettings = false ;
    public boolean canSaveSettings = false ;
    public boolean canCopyStoreSettings = false ;

    /**
     * Starts true so the first load may proceed. performLoadingSettings sets it to false while a
     * confirmation or request is pending.
     */
    public boolean isLoadSettingsFromServer = true ;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        Diagnostics.leaveBreadcrumb(RootSettingsFragment.class.getSimpleName());
        RealmService.compactRealm();

        // Must run before initializeComponents, which reads the three flags to enable buttons,
        // attach listeners and decide whether to show the note.
        setupSettingsPermissions();
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.root_settings_layout,container, false);
        this.initializeComponents(rootLayout, inflater);
        this.initActionBar(context, rootLayout);
        return rootLayout;
    }

    /**
     * Example: a user on a non-demo store who can update store settings but not account settings,
     * with two authorized stores, gets load, save and copy all true. With one authorized store,
     * copy becomes false.
     */
    private void setupSettingsPermissions() {
        boolean isDemoStore = StoreManager.isDemoStore(StoreManager.currentStore());
        // Only the size of this list is used, to require more than one store for copying.
        List<Store> storeList = StoreManager.authorizedStoresSortedByNumber();
        canLoadSettings = !isDemoStore ;
        canSaveSettings = !isDemoStore &&
                (User.Companion.getCurrent().getCanUpdateAccountSettings() || User.Companion.getCurrent().getCanUpdateStoreSettings()) ;
        canCopyStoreSettings = !isDemoStore &&
                User.Companion.getCurrent().getCanUpdateStoreSettings() && storeList.size() > 1 ;
    }

    @Override
    public void onPause() {
        // Closes an open settings-group popup so it does not stay anchored to a view that is
        // leaving the screen.
        if (listPopupBuilder != null) listPopupBuilder.dismiss();
        super.onPause();
    }

    private void initializeComponents(View parentView, LayoutInflater inflater)
    {
        Row deviceSettingsRow = parentView.findViewById(R.id.deviceSettingsRow);
        // Each settings row replaces the main frame's content and adds the transaction to the back
        // stack, so Back returns to this screen. commitAllowingStateLoss does not throw when state
        // has already been saved, but the transaction may then be lost on restore.
        deviceSettingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSettingsFragment fragment = new DeviceSettingsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        Row accountSettingsSettingRow = parentView.findViewById(R.id.accountSettingsRow);
        ImageView settingsImage = accountSettingsSettingRow.findViewById(R.id.customImageView);
        // Only the account row gets an explicit image resource. The store row below just makes its
        // image view visible.
        settingsImage.setBackgroundResource(R.drawable.earth_globe);
        settingsImage.setVisibility(View.VISIBLE);
        accountSettingsSettingRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSettingsFragment fragment = new AccountSettingsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        Row storeSettingsRow = parentView.findViewById(R.id.storeSettingsRow);
        settingsImage = storeSettingsRow.findViewById(R.id.customImageView);
        settingsImage.setVisibility(View.VISIBLE);
        storeSettingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSettingsFragment fragment = new StoreSettingsFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, fragment, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        copySettingsRow = parentView.findViewById(R.id.copySettingsRow);
        loadSettingsButton = parentView.findViewById(R.id.loadSettingsFromCloudButton);
        saveSettingsButton = parentView.findViewById(R.id.saveSettingsToCloudButton);

        // A disabled button also gets a null listener in the branches below, so it can never open
        // the popup.
        loadSettingsButton.setEnabled(canLoadSettings);
        saveSettingsButton.setEnabled(canSaveSettings);

        if (canLoadSettings)
            loadSettingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingsGroupPopup(loadSettingsButton, false);
                }
            });
        else
            loadSettingsButton.setOnClickListener(null);

        if (canSaveSettings)
            saveSettingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingsGroupPopup(saveSettingsButton, true);
                }
            });
        else
            saveSettingsButton.setOnClickListener(null);

        if (canCopyStoreSettings)
            AndroidExtensionsKt.clickWithThrottle(this.copySettingsRow, 750L, () -> {
                Intent i = new Intent(getActivity(), CopyStoreSettingsActivity.class);
                startActivityForResult(i, COPY_SETTINGS);
                return null;
            });
        else
            this.copySettingsRow.setOnClickListener(null);

        // The location display flags; a change comes back as CONFIG_SETTINGS and updates the configuration.
        Row configurationSettingsRow = parentView.findViewById(R.id.configurationSettingsRow);
        configurationSettingsRow.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), ConfigurationSettingsActivity.class), CONFIG_SETTINGS));

        ViewGroup containerView = parentView.findViewById(com.bridabex.GoVentory.R.id.container);

        // The note appears when any one flag is false. For example, a user who can save settings
        // but has only one authorized store still sees it, because copying is disabled.
        if (!canSaveSettings || !canLoadSettings || !canCopyStoreSettings) {
            View view = inflater.inflate(R.layout.root_settings_note, containerView, false);
            TextView textView = view.findViewById(R.id.noteInfoLabel);
            textView.setText(R.string.note_many_settings_are_disabled_as_your_login_does_not_have_administrative_rights_);
            containerView.addView(view);
        }
    }

    @Override
    public void initActionBar(Context context, LinearLayout rootLayout) {
        super.initActionBar(context, rootLayout);
        // The menu button casts the host to MainActivity and calls toggle, and the swipe listener
        // is built from callback. A host that is not a MainActivity would fail on tap.
        this.actionBar.showMenuButton(v ->
                ((MainActivity)getActivity()).toggle(), Utilities.getUtilities().menuSwipeListener(this.callback));

        // The dev entry exists only in debug mode.
        if (SubWayApplication.Companion.isDebugMode()) {
            this.actionBar.setRightButton(getString(R.string.dev), v -> startActivity(new Intent(this.context, DevActivity.class)));
        }
        updateBadgeCount();
    }

    /**
     * Sets isSaving on a fresh adapter so that onDoneClick later knows whether the selected group
     * is to be saved or loaded. The popup is anchored to the tapped button and offset horizontally
     * by 50.
     */
    private void showSettingsGroupPopup(View button, boolean isSaving)
    {
        settingsGroupAdapter = new SettingsGroupAdapter(context, this);
        settingsGroupAdapter.setIsSaving(isSaving);
        settingsGroupDismissListener = new SettingsGroupDismissListener(settingsGroupAdapter);
        listPopupBuilder = new ListPopupBuilder(getActivity())
                .horizontalOffset(50)
                .backgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_corner_white))
                .anchor(button)
                .adapter(settingsGroupAdapter)
                .onItemClickListener(new SettingsGroupItemListener())
                .onDismissListener(settingsGroupDismissListener)
                .build();

        listPopupBuilder.show();
    }

    @Override
    public void onCancelClick()
    {
        // Only dismisses the popup. Unlike onDoneClick, it leaves the dismiss listener's clear
        // flag as it was.
        if (listPopupBuilder != null) listPopupBuilder.dismiss();
    }

    @Override
    public void onDoneClick(boolean isSaving, SettingsGroup settingsGroup)
    {
        if (isSaving) {
            performSavingSettings(settingsGroup) ;
        }
        else {
            performLoadingSettings(settingsGroup);
        }
        settingsGroupDismissListener.setShouldClearSettings(false);
        listPopupBuilder.dismiss();
    }

    private void performLoadingSettings(SettingsGroup settingsGroup)
    {
        // Guards against a second load starting while one is pending. The alert's cancel
        // handler and the load completion set it back to true.
        if (!isLoadSettingsFromServer) return ;
        isLoadSettingsFromServer = false ;

        // The current store is read again here, so a change of store after the popup opened is
        // honoured.
        Store store = StoreManager.currentStore();
        if (StoreManager.isDemoStore(store)) {
            return;
        }

        String title = getActivity().getString(R.string.load_settings) ;
        String message = getActivity().getString(R.string.this_will_reload_and_update_the_settings_for_this_store_any_settings_changed_and_not_saved_will_be_lost_after_loading_the_settings_an_update_of_the_store_configuration_will_be_perfomed_this_action_cannot_be_undone_proceed_) ;
        String cancelButton = getActivity().getString(R.string.cancel);
        String otherButton = getActivity().getString(R.string.load_settings) ;

        // Both the load and the save paths set this static SettingsManager flag before starting
        // their work.
        SettingsManager.shouldClearSettingsFlags = true ;

        // The first handler belongs to the cancel button. It re-enables loading and clears the
        // adapter's selection. The second handler belongs to the load button and does the work.
        UIAlertView.showAlertWithTitle(callback, title, message, cancelButton, otherButton, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                isLoadSettingsFromServer = true ;
                if (settingsGroupAdapter != null) settingsGroupAdapter.resetSelectedGroups();
                return false;
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The progress dialog is shown before the thread starts and is hidden at the start
                // of the completion, whatever the outcome.
                ProgressDialogManager.getInstance().show(getFragmentManager(), "",
                        getActivity().getString(R.string.loading_settings_)) ;

                // NotifyThread runs doRun once start is called. The store is read again inside the
                // thread rather than captured from the outer method.
                new NotifyThread("loadSettingsFromCloud") {
                    @Override
                    public void doRun() {
                        Store store = StoreManager.currentStore();
                        SettingsManager.loadBothSettingsWithStore(callback, store, null, null,
                                settingsGroup, new RestServiceClient.CompletionHandlerDynamicParams() {
                                    @Override
                                    public void callback(final Object... params) {
                                        ProgressDialogManager.getInstance().hide();
                                        // The flag is reset before the error check, so both a
                                        // failure and a success allow another load.
                                        isLoadSettingsFromServer = true ;
                                        // The completion's third parameter is read as the error;
                                        // null means success.
                                        final SVError error = (SVError) params[2];
                                        final FragmentActivity activity = callback;
                                        // When the fragment has been detached during the request,
                                        // the result is dropped here. The dialog is already hidden
                                        // and loading is already re-enabled.
                                        if (activity == null) return ;

                                        // On error, an alert is shown and the selection is cleared
                                        // on the UI thread, and the configuration update is
                                        // skipped.
                                        if (error != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.settings_error), error.description);
                                                    settingsGroupAdapter.resetSelectedGroups();
                                                }
                                            });

                                            return;
                                        }

                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On success, the configuration is forced to update
                                                // for the same group. Its completion navigates home
                                                // and clears the selection.
                                                Utilities.getUtilities().forceUpdateConfiguration(activity, getFragmentManager(), settingsGroup, new RestServiceClient.CompletionHandlerDynamicParams() {
                                                    @Override
                                                    public void callback(Object... objects) {
                                                        selectInventoryMenu();
                                                        settingsGroupAdapter.resetSelectedGroups();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                        );
                    }
                }.start();

                return false;
            }
        });
    }

    private void selectInventoryMenu() {
        // Returns when the fragment is detached. Otherwise it posts to the UI thread and casts the
        // host to MainActivity to go to the home page.
        if (callback == null) return ;

        callback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)callback).goTohomePage(callback, true);
            }
        });
    }

    private void performSavingSettings(SettingsGroup settingsGroup)
    {
        // The checks below repeat what setupSettingsPermissions decided for the button. A null
        // current store also ends the save here.
        Store store = StoreManager.currentStore();
        if (store == null) {
            return;
        }

        if (StoreManager.isDemoStore(store)) {
            return;
        }

        // The two permissions are passed separately, so a user with only one of them saves with
        // just that one enabled.
        boolean canSaveAccountSettings = User.Companion.getCurrent().getCanUpdateAccountSettings();
        boolean canSaveStoreSettings = User.Companion.getCurrent().getCanUpdateStoreSettings();
        if (!canSaveAccountSettings && !canSaveStoreSettings) {
            return;
        }

        SettingsManager.shouldClearSettingsFlags = true ;
        SettingsManager.queryAndSaveSettingsWithStore(callback, store,
                canSaveAccountSettings, canSaveStoreSettings, settingsGroup, false,
                true, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {
                        // The parameters are not inspected, so the selection is cleared after
                        // every save completion, failed or not.
                        settingsGroupAdapter.resetSelectedGroups();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and unknown request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COPY_SETTINGS || requestCode == CONFIG_SETTINGS) {
                // The global flag is set right away, before the delayed update starts.
                Globals.SIUpdatingConfiguration = true;
                // The Handler binds to the looper of the thread running onActivityResult, so the
                // runnable posted 200 later runs on that same thread.
                final Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses a fixed SettingsGroup(6) rather than a group chosen in the popup,
                        // then goes to the home page.
                        Utilities.getUtilities().forceUpdateConfiguration(callback, getFragmentManager(), new SettingsGroup(6), new RestServiceClient.CompletionHandlerDynamicParams() {
                            @Override
                            public void callback(Object... params) {
                                selectInventoryMenu();
                            }
                        });
                    }
                }, 200);

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes pending load completions and selectInventoryMenu return
        // without touching the old activity.
        this.callback = null;
    }
}
