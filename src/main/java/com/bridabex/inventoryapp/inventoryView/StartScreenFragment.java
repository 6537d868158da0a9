/*
 * Drives the inventory home screen: a grid whose rows are the start, update and review actions and
 * whose columns are the store's inventory templates plus a withdrawal column. Creating the view
 * starts a callback chain: license agreement, bulletins, scheduled cutoff events, release notes,
 * surveys and combined updates, then urgent messages, pending orders and the withdrawal popup. A
 * QNet configuration is fetched and cached as a version, JSON and a location file that decides an
 * extra action bar button. The callback field holds the activity between attach and detach, and
 * asynchronous steps check it before touching the UI.
 */
package com.bridabex.inventoryapp.inventoryView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.IDLocatorsKt;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.ScheduledEventManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.inventoryView.inventoryflatview.InventoryFlatViewFragment;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineChoicesItem;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineChoicesItemClickListener;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineDateChoiceInterface;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.DeadlineDateChoicesAdapter;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.HomeButtonTag;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeActionHandler;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeColumnInfo;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeSection;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeTemplateItem;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryTemplatesGroupAdapter;
import com.bridabex.inventoryapp.inventoryView.utilityviews.MakeInventoryWithStore;
import com.bridabex.inventoryapp.invoiceViews.InvoicesListFragment;
import com.bridabex.inventoryapp.leftMenu.LeftMenuFragment;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateDelegate;
import com.bridabex.inventoryapp.loadconfiguration.CombinedUpdateManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryGroup;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryInitialView;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.messagecenter.MessageCenterFragment;
import com.bridabex.inventoryapp.messagecenter.UrgentPopupActivity;
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.InventoryActionDelegate;
import com.bridabex.inventoryapp.ordering.list.OrderListFragment;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.permissions.SnackBarCallback;
import com.bridabex.inventoryapp.qnet.QNetBasicActivity;
import com.bridabex.inventoryapp.qnet.QNetClient;
import com.bridabex.inventoryapp.qnet.model.basic.QNetBaseConfiguration;
import com.bridabex.inventoryapp.qnet.model.basic.QnetAccess;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.RepetitionType;
import com.bridabex.inventoryapp.realm.kotlinhelpers.DuplicateDetectState;
import com.bridabex.inventoryapp.realm.kotlinhelpers.DuplicateHelper;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.reportview.SIReportViewFragment;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.ListPopupBuilder;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.signinviews.BulletinFragment;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.bridabex.inventoryapp.signinviews.ReleaseNotesActivity;
import com.bridabex.inventoryapp.surveys.SurveyActivity;
import com.bridabex.inventoryapp.surveys.SurveyManager;
import com.bridabex.inventoryapp.surveys.model.SurveyTrigger;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.FragmentUtilities;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.MemoryHelperKt;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.utils.ThrottleClickListener;
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView;
import com.bridabex.inventoryapp.widget.ScrollManager;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalFlowActivity;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeFragment;
import com.bridabex.inventoryapp.withdrawalviews.popup.WithdrawalPopupDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.realm.Realm;

import okhttp3.Headers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Set as its own CombinedUpdateManager's delegate in onCreate, so that manager's store
 * configuration update calls come back here. It is also the bulletin helper's completion callback,
 * and the delegate that each InventoriesUpdatedReceiver forwards background update begin and end
 * events to.
 */
public class StartScreenFragment
        extends BaseFragment
        implements CombinedUpdateDelegate,
            BulletinFragment.BulletinsViewedCompletedCallback, InventoryActionDelegate {

    /**
     * Static, so the value is shared by every instance; onCreateView sets it back to false each
     * time the home view is built.
     */
    public static Boolean fromActionBar = false;

    /**
     * savedDateCreated, savedDeadlineDate and savedTemplateId are filled by makeInventory for a
     * Delivery template just before pushInvoicesViewController copies them into the invoice list's
     * arguments. savedTemplateId is also set by chooseOrDisplayInventories.
     */
    public Date savedDateCreated;
    public Date savedDeadlineDate;

    /**
     * Assigned in onCreateView; the methods below mostly call UserDefaultsHelper.getInstance()
     * directly instead.
     */
    public UserDefaultsHelper userDefaultsHelper;
    public int savedTemplateId;
    /**
     * Kept so showWithdrawalToast can see a popup that is still showing and not open a second one.
     */
    public WithdrawalPopupDialog withdrawalPopupDialog = null;

    /**
     * Manages the horizontal scroll views of the sections
     */
    public ScrollManager scrollManager;

    /**
     * A reference to the parent container which will hold the action bar
     */
    public LinearLayout parentView;

    /**
     * A callback reference, because we'll need to push a view controller
     * from this controller
     */
    public FragmentActivity callback;

    /**
     * Application context
     */
    public Context context;

    /**
     * Our inflated root view
     */
    public View rootView;

    /**
     * A reference to our container for our sections
     */
    public LinearLayout sectionsContainer;

    /**
     * A reference to our swipe layout, which we'll respond to to refresh
     */
    public SwipeRefreshLayout swipeLayout;

    /**
     * A list of the sections to show on this view
     */
    public List<InventoryHomeSection> sections = new ArrayList<>();

    /**
     * masterInventoryColumnInfo holds one column per sorted template, with the withdrawal column
     * added last, and feeds the add button's template picker. homeInventoryColumnInfo is the
     * subset drawn on the grid: the withdrawal column plus only templates whose isViewOnHome is
     * true. reloadModelAndView replaces both lists on each rebuild.
     */
    public List<InventoryHomeColumnInfo> masterInventoryColumnInfo = new ArrayList<>();
    public List<InventoryHomeColumnInfo> homeInventoryColumnInfo = new ArrayList<>();

    // Flag set while a store configuration update is running
    public boolean isStoreConfigurationPerforming = false;
    /**
     * Monitor for isStoreConfigurationPerforming: performStoreConfigUpdateWithStore sets the flag
     * and finishedWithStoreConfigUpdate clears it through the synchronized accessors, and
     * makeInventory reads it the same way to ignore taps while an update runs.
     */
    public final Object lock = new Object();

    /**
     * Set by pickInventoryTemplateAction; dismissed when a template action is picked from it and
     * in onDestroyView.
     */
    public ListPopupBuilder listPopupBuilder;

    // Helper object to manage and fetch withdrawals
    public WithdrawalManager withdrawalManager = new WithdrawalManager();
    /**
     * Starts as three empty lists, so the withdrawal handlers and withdrawalToastClicked find
     * empty groups, not null, before the first reloadModelAndView replaces it with the store's
     * notices.
     */
    public WithdrawalManager.WithdrawalNoticeGroups withdrawalNoticeGroups = new WithdrawalManager.WithdrawalNoticeGroups().init(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    /**
     * The combined update manager runs the app and store configuration updates
     */
    public CombinedUpdateManager combinedUpdateManager;

    /**
     * Called when the bulletins have been viewed.
     */
    public void completed() {
        // Continues the startup chain only while attached: presentBulletinsCompleted checks
        // scheduled cutoff events and then release notes.
        presentBulletinsCompleted();
    }

    /**
     * When our view controller disappears, it unregisters its broadcast receivers
     */
    public void onPause() {

        super.onPause();

        // Stop store configuration updates while hidden
        combinedUpdateManager.allowStoreConfigUpdate = false;

        // A fresh pair of receivers is registered on each onResume, so both are unregistered here
        // to keep a single registration. The activity check is needed because
        // LocalBroadcastManager.getInstance needs a context.
        if (getActivity() != null) {

            if (inventoriesUpdatedReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(inventoriesUpdatedReceiver);
            }

            if (withdrawalUpdatedReceiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(withdrawalUpdatedReceiver);
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        updateBadgeCount();
        flashCollectionArrows();

        // Listen for inventory updates
        IntentFilter filter = new IntentFilter();
        // The begin and end actions drive the progress dialog through this fragment as delegate.
        // inventoriesUpdated and inventoryReplacing only trigger the rebuild that every received
        // broadcast performs.
        filter.addAction("inventoriesUpdated");
        filter.addAction("beginInventoryBackgroundUpdate");
        filter.addAction("endInventoryBackgroundUpdate");
        filter.addAction("inventoryReplacing");
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        // New receiver objects each time, with this fragment as delegate; onPause unregisters the
        // previous ones.
        inventoriesUpdatedReceiver = new InventoriesUpdatedReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(inventoriesUpdatedReceiver, filter);

        // Listen for withdrawal updates
        IntentFilter withdrawalFilter = new IntentFilter();
        withdrawalFilter.addAction("withdrawalUpdated");
        withdrawalFilter.addCategory(Intent.CATEGORY_DEFAULT);

        // Uses the same receiver class, so a withdrawalUpdated broadcast rebuilds the layout too.
        // Its action has no case in the receiver's switch, so nothing more happens.
        withdrawalUpdatedReceiver = new InventoriesUpdatedReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(withdrawalUpdatedReceiver, withdrawalFilter);

        // Reload the QNet configuration if the language changed
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase(UserDefaultsHelper.getInstance().getBaseConfigurationLanguage())
                && !TextUtils.isEmpty(UserDefaultsHelper.getInstance().getBaseConfigurationLanguage())) {
            // Example: the saved configuration language is "en" and the device now reports "fr".
            // getConfigFile fetches again and on success stores "fr", so the next resume skips
            // this. An empty saved language, as before any successful fetch, skips the refetch
            // here.
            getConfigFile(StoreManager.currentStore().getNumber());
        }

        // Receivers are unregistered while paused, so a begin or end event may have been missed.
        // If the update operation is still running, the dialog is shown again. If it has finished
        // but the dialog still shows the updating inventories message, the dialog is hidden.
        if (InventoriesUpdateOperation.isUpdating)
            beginInventoriesBackgroundUpdate();
        else if (ProgressDialogManager.getInstance().getMessage().equals(context.getString(R.string.updating_inventories)))
            endInventoriesBackgroundUpdate();

        // Rebuilds the grid from current store data on every resume, after the receivers are in
        // place.
        reloadModelAndView(rootView);

        // Bounce the section scroll views once
        if (SubWayApplication.Companion.getAllowBounceOnDisplay()) {
            // The application-wide flag is cleared after the loop, so the bounce plays on one
            // resume until something sets it again. Only CustomHorizontalScrollView clients of the
            // current ScrollManager are animated.
            for (int i = 0; i < scrollManager.clients.size(); i++) {
                if (scrollManager.clients.get(i) instanceof CustomHorizontalScrollView) {
                    CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) scrollManager.clients.get(i);
                    Utilities.getUtilities().bounceAnimateView(scrollView, 1000, 1000, true);
                }
            }
            SubWayApplication.Companion.setAllowBounceOnDisplay(false);
        }

        // When duplicate stores are detected, an alert is shown whose button handler,
        // confirmDuplicateStores, records the Confirmed state.
        DuplicateHelper.checkIfDupExistsThen(() -> {
            UIAlertView.showAlertWithTitle(getActivity(), "", getString(R.string.duplicate_message_home),
                    StartScreenFragment::confirmDuplicateStores);
            return null;
        });
    }

    /**
     * Rebuilds the home view when inventories or withdrawals are updated
     */
    public class InventoriesUpdatedReceiver extends BroadcastReceiver {

        /**
         * Delegate that is informed of begin/end events
         */
        public InventoryActionDelegate inventoryActionDelegate;

        public InventoriesUpdatedReceiver(InventoryActionDelegate inventoryActionDelegate) {

            // Update the delegate
            this.inventoryActionDelegate = inventoryActionDelegate;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a current store there is nothing to build, so the broadcast is ignored,
            // including its begin and end events.
            if (StoreManager.currentStore() == null) {
                return;
            }
            // Update UI
            if (callback != null) {
                // Inflate new layout
                @SuppressLint("InflateParams") View rootView = View.inflate(callback, R.layout.start_layout, null);

                // getView() is the fragment's root. Replacing its children with a freshly inflated
                // start_layout means reloadModelAndView and initActionBar below work on new views,
                // not on the ones bound before.
                ViewGroup parentView = ((ViewGroup) getView())	;

                // We may be destroyed
                if (parentView != null) {
                    // Replace it
                    parentView.removeAllViews();
                    parentView.addView(rootView);
                }

                // The fragment's parentView field is pointed at the new layout so the action bar
                // is built inside it.
                StartScreenFragment.this.parentView = (LinearLayout) rootView.findViewById(R.id.parentView);

                // Sort the inventory templates on the home view
                sortedInventoryTemplates = InventoryTemplate.sortedTemplatesByPosition(StoreManager.currentStore(),
                        false, true, true, false);

                // initActionBar fetches the QNet configuration only while isConfigCalled is false,
                // so a rebuild normally just redraws the buttons from the cached location file.
                initActionBar(context, StartScreenFragment.this.parentView);
                // Load it up
                reloadModelAndView(rootView);

                // The action is examined only after the rebuild, so a broadcast with a null action
                // still gets the rebuild.
                String action = intent.getAction();

                if (action != null) {

                    switch (action) {

                        // No extra work: the rebuild above is the whole response.
                        case "inventoryReplacing":

                            break;

                        // The delegate is this fragment; its begin and end methods show and hide
                        // the updating inventories progress dialog.
                        case "endInventoryBackgroundUpdate":

                            // Check delegate
                            if (inventoryActionDelegate != null) {
                                inventoryActionDelegate.endInventoriesBackgroundUpdate();
                            }

                            break;

                        // Shows the dialog whose message onResume later compares when deciding
                        // whether a leftover dialog must be hidden.
                        case "beginInventoryBackgroundUpdate":

                            // Make sure we're on the right screen by checking for a delegate (and sending notification)
                            if (inventoryActionDelegate != null) {
                                inventoryActionDelegate.beginInventoriesBackgroundUpdate();
                            }

                            break;
                    }
                }

            }
        }
    }

    /**
     * Receiver for inventory updates
     */
    public InventoriesUpdatedReceiver inventoriesUpdatedReceiver;

    /**
     * Receiver for withdrawal updates
     */
    public InventoriesUpdatedReceiver withdrawalUpdatedReceiver;

    /**
     * If true, we've already completed our onResume / viewWillAppear workflow,
     * and don't want to do it again.
     */
    public boolean inViewWillAppearWorkflow = false;

    /**
     * Kept across calls so presentContextHelp skips a refresh while it is showing and passes it
     * back to MainActivity. showWithdrawalToast dismisses it before the withdrawal popup appears.
     */
    public ContextHelpDialogSupport contextHelpDialog = null;

    // Activity

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Setup the delegate
        combinedUpdateManager = new CombinedUpdateManager(this);

        // The instance survives activity recreation, so flags such as inViewWillAppearWorkflow,
        // isConfigCalled and firstCall keep their values. onAttach and onDetach keep callback
        // pointed at the current activity.
        setRetainInstance(true);
    }

    /**
     * Creates our view and starts the license agreement / bulletins workflow.
     */
    @Override
    @SuppressLint("InflateParams") // this view will have null parent
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Diagnostics.leaveBreadcrumb("StartScreenFragment");

        userDefaultsHelper = UserDefaultsHelper.getInstance();
        fromActionBar = false;

        setBypassSave(true);

        // Retain the inflater
        this.inflater = inflater;

        // A new helper per view creation; verifyLicenceAgreementCompleted and onActivityResult use
        // it to step through the bulletins.
        bulletinListHelper = new BulletinFragment.BulletinListHelper();

        // Inflate the view
        rootView = inflater.inflate(R.layout.start_layout,
                container, false);

        // Make sure that we don't have any fragments laying
        // about from a previous time around the loop store
        MainActivity.resetFragmentsStack();

        // The application context outlives this view; it is used below for strings, dimensions and
        // the grid's buttons.
        context = getActivity().getApplicationContext();

        // Check memory freeness
        MemoryHelperKt.compactIfNeeded(context, "StartScreenFragment");

        // Do we have a current store?

        Store currentStore = StoreManager.currentStore();

        // With a store, the startup chain runs once: inViewWillAppearWorkflow is cleared again
        // only from the release notes callback in checkReleaseNotes, so a view recreated mid-chain
        // does not start it twice. When MainActivity.checkAppStatus is false, the license is
        // treated as agreed and the chain goes on to bulletins.
        if (currentStore != null) {

            // If we aren't already running our onResume / viewWillAppear workflow,
            // run it
            if (! inViewWillAppearWorkflow) {

                // Set the flag, so we don't do this again
                inViewWillAppearWorkflow = true;

                // Only verify the license agreement when the app status should be checked
                if (MainActivity.checkAppStatus) {

                    // Reset the flag
                    MainActivity.checkAppStatus = false;

                    // Confirm latest EULA is logged
                    verifyLicenseAgreement(context);

                } else
                    verifyLicenceAgreementCompleted(true);
            }

        } else

            // Give them the sign in prompt
            presentSignIn();

        // Find our parent view container
        parentView = (LinearLayout) rootView.findViewById(R.id.parentView);

        // Built before prepareSections; the grid itself is not drawn here but by
        // reloadModelAndView in onResume.
        initActionBar(context, parentView);

        // Fills sections, the rows that initializeComponents iterates; without this call the grid
        // would have no rows.
        prepareSections();
        // Return our inflated view
        return rootView;
    }

    /**
     * Shows a loading dialog, then asks the service for the current license version and URL. The
     * handler receives positional arguments: version, URL and an Error that is null on success. If
     * the stored agreement is not current and an activity is attached, LicenseAgreementActivity
     * starts with request code 1002 and onActivityResult continues from its result. In every other
     * case, including a service error, the chain continues as agreed.
     */
    private void verifyLicenseAgreement(final Context zcontext) {

        // Inform user
        ProgressDialogManager.getInstance().show(getFragmentManager(), "", zcontext.getString(R.string.loading_));

        // Create Authorization service
        final AuthorizationService authorizationService = new AuthorizationService();

        // If license agreement is missing, send user to agree
        authorizationService.licenseAgreementVersionAndURLWithCompletion(new RestServiceClient.CompletionHandlerDynamicParams() { @Override public void callback(Object... args) {

            final String licenseAgreementVersion = (String) args[0];
            final String licenseAgreementURL = (String) args[1];
            final Error err = (Error) args[2];

            // Hidden before branching, so the dialog is gone whether the agreement screen opens or
            // the chain continues.
            ProgressDialogManager.getInstance().hide();

            boolean sentUserToAgree = false;

            // Check error / not nil
            if (err == null) {

                // If current
                if (! authorizationService.isLicenseAgreementCurrentWithVersion(zcontext, licenseAgreementVersion)) {

                    // If callbac, push license agreement
                    if (callback != null) {

                        // Present agreement view controller
                        Intent intent = new Intent(zcontext, LicenseAgreementActivity.class);

                        intent.putExtra("licenseAgreementVersion", licenseAgreementVersion);
                        intent.putExtra("licenseAgreementURL", licenseAgreementURL);

                        startActivityForResult(intent, 1002);

                        // Because data will come from newly loaded controller
                        sentUserToAgree = true;
                    }
                }

             // If we hit an error going to service
            } else
                ZYLog.error("Unable to retreive license agreement from service: " + err.description, err);

            // Display bulletins
            if ((! sentUserToAgree) && (callback != null))
                verifyLicenceAgreementCompleted(true);

        }}, zcontext);
    }

    /**
     * Kept from onCreateView because initializeComponents inflates each section row with it.
     */
    public LayoutInflater inflater;

    /**
     * Called when our Activity is first associated with our view
     */
    public void onAttach(Activity activity) {

        // The host is cast to FragmentActivity. callback stays non-null from here until onDetach,
        // and asynchronous callbacks throughout this class test it before touching the UI.
        super.onAttach(activity);

        this.callback = (FragmentActivity) activity;

    }

    /**
     * Called when we are destroyed.
     */
    public void onDetach() {

        // Clearing callback stops pending callbacks from continuing the startup chain or
        // navigating.
        super.onDetach();

        // Update callback
        callback = null;
    }

    public void onDestroyView() {
        // Dismisses the template picker so it is not left showing once the view it was anchored to
        // is gone.
        super.onDestroyView();
        if (listPopupBuilder != null)
            listPopupBuilder.dismiss();
    }

    // My instance variables

    /**
     * Presents the bulletins one at a time
     */
    public BulletinFragment.BulletinListHelper bulletinListHelper;

    /**
     * Called once the bulletins are done; checks the scheduled cutoff events
     * and then the release notes.
     */
    private void presentBulletinsCompleted() {

        // If we're still showing the view
        if (callback != null)
            checkScheduledCutoffEvents(true);
    }

    /**
     * When the user is agreeing to the license agreement, we retreive the updated bulletins:
     * One or more bulletins, which need to be displayed one at a time. Only display
     * non-expired, published, unread bulletins. When there are no more bulletins,
     * run async app updates
     *
     * @param agreed If the user has been presented with a view controller, and has agreed.
     * Any other enter flow will return submitted as false;
     *
     */
    private void verifyLicenceAgreementCompleted(boolean agreed) {

        // agreed is false only when it comes from the license agreement result in
        // onActivityResult, and it leads to sign in. When CombinedUpdateManager.skipUpdateCheck()
        // is true, the bulletins are skipped. Otherwise the helper presents them, each return
        // arrives in onActivityResult with BulletinsRequestCode, and completed() resumes the
        // chain.
        if (agreed) {

            if (CombinedUpdateManager.skipUpdateCheck())
                presentBulletinsCompleted();
            else
                bulletinListHelper.presentBulletins(StartScreenFragment.this, getActivity());
            
        } else

            // Present sign-in view controller
            presentSignIn();
    }

    /**
     * Starts the combined updates for the current store and presents context help
     */
    private void checkForUpdates(Boolean forceUpdate) {

        // Updates can be bypassed from the main activity
        if (getActivity() instanceof MainActivity &&!MainActivity.skipHomeScreenSurveyAndUpdate) {

            // Check if a store is selected
            Store currentStore = StoreManager.currentStore();

            // Reached only when the host is MainActivity and skipHomeScreenSurveyAndUpdate is off.
            // forceUpdate true comes from pull to refresh and starts updates unconditionally;
            // false goes through the manager's check first.
            if (currentStore != null)
                beginCombinedUpdatesWithStore(currentStore, forceUpdate);

            // Make sure we have at least one displayed context help
            presentContextHelp();
            // firstCall becomes false only after getConfigFile has read at least one QnetAccess
            // entry. Until then the first fetch is left to initActionBar; afterwards each update
            // check also compares the configuration version through fillConfigurationDetails.
            if (currentStore != null && !TextUtils.isEmpty(currentStore.getNumber()))
                if (!firstCall)
                    fillConfigurationDetails(currentStore.getNumber());
        }
    }

    /**
     * Presents the active home screen surveys.
     * Return true if a survey was shown
     */
    private boolean checkSurveys() {

        boolean surveyFound = false;

        Store currentStore = StoreManager.currentStore();

        if (currentStore != null) {

            // Show active surveys for trigger homeScreen
            String[] surveyKeys = SurveyManager.Companion.activeSurveyKeys(currentStore,
                    SurveyTrigger.InventoryHome);

            // A survey is launched only when there is at least one active key for the inventory
            // home trigger and an activity is attached. onActivityResult with
            // SurveyActivityRequestCode then runs checkForUpdates, which is why a true result here
            // stops the caller from starting updates itself.
            if (surveyKeys.length > 0 && getActivity() != null) {

                Intent intent = new Intent(getActivity(), SurveyActivity.class);

                // Pass the survey keys
                final Bundle bundle = new Bundle();
                bundle.putStringArray("surveyKeys", surveyKeys);
                intent.putExtras(bundle);

                startActivityForResult(intent, Constants.SurveyActivityRequestCode);
                getActivity().overridePendingTransition(R.anim.survey_fadein, R.anim.survey_fadeout);
                // Survey shown
                surveyFound = true;
            }
        }

        return surveyFound;
    }

    /**
     * Shows surveys if there are any, otherwise checks for updates
     */
    private void checkSurveysOrUpdates(boolean forceUpdate) {

        // Example with skipHomeScreenSurveyAndUpdate set: no surveys are looked up, surveyFound
        // stays false, and checkForUpdates is called but does nothing because it checks the same
        // flag. With the flag clear, updates start only when no survey was shown.
        boolean surveyFound = false;

        // Look for surveys, unless they're disabled
        if (! MainActivity.skipHomeScreenSurveyAndUpdate)
            surveyFound = checkSurveys();

        if (! surveyFound)
            checkForUpdates(forceUpdate);
    }

    /**
     * Shows release notes if needed, otherwise checks for surveys or updates
     */
    private void checkReleaseNotes() {

         // The first callback clears inViewWillAppearWorkflow, the only place after its
         // initialization where it becomes false. The second reports whether notes were shown. If
         // they were not, the chain moves on to surveys or updates here; if they were, the
         // ReleaseNotesRequestCode result in onActivityResult moves it on.
         ReleaseNotesActivity.checkAndShowReleaseNotesForCurrentVersionWithController(callback, StartScreenFragment.this, msg -> {

            // Allow further workflow
             inViewWillAppearWorkflow = false;

            // Return msg to caller to retreive viewCtlr
            msg.obj = callback;

            return false;

         }, new ReleaseNotesActivity.ShowReleaseNotesCompleted() {
             @Override
             public void callback(boolean shown, Error error) {

                 if (! shown)
                     checkSurveysOrUpdates(false);
             }
         });
    }

    /**
     * Builds one row per deadline choice, labelled with the template's repetition formatter and
     * flagged when the choice lies after now, plus a Cancel row last. Example: a past date and a
     * date next week give two date rows, the second needing confirmation, followed by Cancel.
     */
    private void presentDeadlineDateChoicesAlert(InventoryTemplate template, Date[] choices, Date dateCreated) {

        final RepetitionType repetitionType = template.repetition();
        final SimpleDateFormat dateFormatter = template.dateFormatter(repetitionType);

        Date now = new Date();
        List<DeadlineChoicesItem> items = new ArrayList<>();

        for (Date choice: choices) {

            String choiceString = dateFormatter.format(choice);
            DeadlineChoicesItem item = new DeadlineChoicesItem(template, dateCreated,
                    choice, choiceString, choice.after(now));

            items.add(item);
        }

        // Add cancel item at bottom
        String cancelButtonTitle = getString(R.string.cancel);
        DeadlineChoicesItem item = new DeadlineChoicesItem(cancelButtonTitle, false, true);
        items.add(item);

        makeDeadlineDateChoicesDialog(items, repetitionType);
    }

    /**
     * A title-less custom dialog lists the rows, with its message text taken from the repetition
     * type. Taps go through DeadlineChoicesItemClickListener to the interface below.
     */
    private void makeDeadlineDateChoicesDialog(List<DeadlineChoicesItem> items, RepetitionType repetitionType) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setTitle(getString(R.string.new_inventory_deadline));

        ListView listView = dialog.findViewById(R.id.listInventoryWeek);

        ((TextView) dialog.findViewById(R.id.dialogMsg)).setText(repetitionType.selectNewInventoryMessage(dialog.getContext()));

        listView.setAdapter(new DeadlineDateChoicesAdapter(items));
        listView.setOnItemClickListener(new DeadlineChoicesItemClickListener(new DeadlineDateChoiceInterface() {
            @Override
            public void onDeadlineDateChoiceClick(DeadlineChoicesItem item) {

                // The dialog can outlive the fragment; once the fragment is detached, taps do
                // nothing, which also avoids getString on a detached fragment.
                if (!isAdded())
                    return;

                final Date deadlineDate = item.deadlineDate;
                final Date dateCreated = item.dateCreated;
                final InventoryTemplate template = item.template;

                // A future deadline needs confirmation
                if (item.isAfterCurrentDate) {

                    // Confirmation for a future deadline: its handler creates the inventory and
                    // closes the choices dialog.
                    UIAlertView.showAlertWithTitle(getActivity(), getString(R.string.new_inventory_next_deadline),
                            String.format(getString(R.string.new_inventory_next_deadline_confirmation), item.dateString),
                            getString(R.string.cancel), getString(R.string.proceed), message -> {
                                if (deadlineDate != null) {
                                    makeInventory(template, dateCreated, deadlineDate);
                                    dialog.dismiss();
                                }
                                return false;
                            });

                } else if (!item.isCancel) {

                    // A choice that is not in the future creates the inventory at once, and a row
                    // without a deadline date leaves the dialog open. A row marked isCancel that
                    // is not flagged as future only closes the dialog.
                    if (deadlineDate != null) {
                        makeInventory(template, dateCreated, deadlineDate);
                        dialog.dismiss();
                    }

                } else
                    dialog.dismiss();
            }
        }));

        dialog.show();
    }

    /**
     * Ignored when detached or while a store configuration update is running. Store configuration
     * updates are then switched off on the shared manager, as in onPause, and
     * beginCombinedUpdatesWithStore switches them back on. Delivery templates go to invoice
     * selection. Every other type is created by MakeInventoryWithStore, whose result message
     * carries the new inventory's id.
     */
    private void makeInventory(InventoryTemplate template, Date dateCreated, Date deadlineDate) {

        if (callback == null)
            return;

        if(isStoreConfigurationPerforming()) {
            return;
        }

        combinedUpdateManager.allowStoreConfigUpdate = false;
        // If template is delivery
        if (template.features().type == InventoryType.Delivery) {

            // Save pointer to date created and date
            savedTemplateId = template.getId();
            savedDateCreated = dateCreated;
            savedDeadlineDate = deadlineDate;

            // Push invoices controller to get invoice list
            pushInvoicesViewController();
        } else {
            // Store number
            int storeId = StoreManager.currentStore().getId();
            // Submit new inventory
            MakeInventoryWithStore inventoryWithStore = new MakeInventoryWithStore(callback.getSupportFragmentManager(), storeId, template.getId(), dateCreated, deadlineDate, 0, null, (message) -> {
                if (callback != null)
                {
                    // The new inventory is loaded by id with retry, and its template's initial
                    // view decides the first screen.
                    int inventoryId = message.getData().getInt("inventoryId");
                    // Load inventory
                    Inventory inventory = RealmService.getInstance().findWithRetry("id", inventoryId,Inventory.class);
                    // Get initial view

                    InventoryInitialView initialView = InventoryInitialView.valueOf(inventory.assignedTemplate().getInitialView());

                    // listIfLinkedOrNotEmpty is resolved here: with no invoice and no items it
                    // becomes tree, otherwise list. Example: a fresh inventory with no invoice and
                    // an empty item list opens the locations screen through the final else, as
                    // every view other than list and flat does.
                    if(initialView == InventoryInitialView.listIfLinkedOrNotEmpty)
                        if(inventory.getInvoice() == null && inventory.getInventoryItems().isEmpty())
                            initialView = InventoryInitialView.tree;
                        else initialView = InventoryInitialView.list;

                    // Display inventory
                    if (initialView == InventoryInitialView.list)
                        MainActivity.displayInventoryListFragment(getActivity(), false);
                    else if(initialView == InventoryInitialView.flat)
                    {
                        // The flat view replaces the main frame and is added to the back stack, so
                        // back returns here.
                        Fragment ivFragment = new InventoryFlatViewFragment();
                        FragmentTransaction ftRight = getActivity().getSupportFragmentManager().beginTransaction();
                        ftRight.replace(R.id.main_frame, ivFragment, null);
                        ftRight.addToBackStack(context.getClass().getName());
                        ftRight.commit();
                    }else
                        MainActivity.openLocations(callback);
                }
                return false;
            });
            inventoryWithStore.execute();
        }

    }

    /**
     * The arguments set link mode and carry the saved template id and both dates; the creation
     * date is stored as a Serializable Date under the key dateCreatedString. The replace adds no
     * back stack entry, and commitAllowingStateLoss lets it commit even after the activity has
     * saved its state.
     */
    private void pushInvoicesViewController() {

        // Navigate to invoices view controller
        Fragment invoicesListFragment = new InvoicesListFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("inventoryLinkMode",true);
        // Save info for inventory
        bundle.putInt("templateId", savedTemplateId);
        bundle.putSerializable("dateCreatedString", savedDateCreated);
        bundle.putSerializable("deadlineDate", savedDeadlineDate);
        // Prepare invoice list for adding to inventory
        invoicesListFragment.setArguments(bundle);
        // Push invoices controller
        FragmentManager fragmentManager = callback.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_frame, invoicesListFragment, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Invoked when Inventory is clicked
     *
     */
    private void startInventory(InventoryHomeTemplateItem homeTemplateItem) {

        // Deadline choices are computed from the current time. A null first choice is logged and
        // nothing is created. Exactly one choice creates the inventory directly, and more than one
        // shows the picker.
        InventoryTemplate template = homeTemplateItem.template;

        Date dateCreated = new Date();
        Date[] deadlineDateChoices = template.deadlineDateChoices(dateCreated);
        Date deadlineDate = deadlineDateChoices[0];

        if (deadlineDate == null)
            ZYLog.log("No deadlineDate choices for this template: %s",template.localizedName());
        else
        {
            if (deadlineDateChoices.length == 1)
                makeInventory(template, dateCreated, deadlineDate);
            else
                presentDeadlineDateChoicesAlert(template, deadlineDateChoices, dateCreated);
        }

    }

    /**
     * Static so it can serve as the alert button's method reference. It stores the Confirmed
     * duplicate state and records a non-fatal exception with Crashlytics as a trace of the
     * confirmation. It returns false as its Handler.Callback result.
     */
    public static boolean confirmDuplicateStores(Message message) {
        UserDefaultsHelper.getInstance().setDuplicateDetectState(DuplicateDetectState.Confirmed);
        FirebaseCrashlytics.getInstance().recordException( new Exception("Duplicate stores alert confirmed"));
        return false;
    }

    /**
     * Writes qnet_config.txt in app-private storage, and MODE_PRIVATE replaces any earlier
     * content. getConfigFile writes the pipe-joined locations, or an empty string when a fetch
     * fails, which hides the QNet button on the next initActionBar. Write errors are only logged.
     */
    private void writeToFile(String data,Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("qnet_config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.flush();
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (Exception e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Lines are joined with no separator, which suits the single-line content writeToFile stores.
     * A missing file throws, is logged, and the empty default is returned, so initActionBar then
     * shows no QNet button. Example: a file holding "homeHeader|" makes the contains check in
     * initActionBar true.
     */
    private String readFromFile(Context context) {

        String ret = "";

        try {
            InputStream inputStream = context.openFileInput("qnet_config.txt");

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (Exception e) {
            Log.e("login activity", "File not found: " + e.toString());
        }

        return ret;
    }

    /**
     * Called from onCreateView, the broadcast receiver and onConfigurationChanged after each fresh
     * inflation, so the buttons and QNet state are set again on every new layout; it ends by
     * updating the badge.
     */
    @Override
    public void initActionBar(Context context, LinearLayout parentLayout) {

        super.initActionBar(context, parentLayout);

        // Menu button toggles the left menu
        actionBar.showMenuButton(view -> ((MainActivity) callback).toggle(),
                Utilities.getUtilities().menuSwipeListener(callback));

        // Report button only when inventory is enabled
        if (LicensingManager.isInventoryEnabled())
            actionBar.setLeftImageButton(R.drawable.icon_inventory_report,
                    SIReportViewFragment.ReportOption.addReportButtonAction(this));
        else
            actionBar.hideLeftButton();

        // The add button opens the template picker anchored to itself.
        actionBar.setRightImageButton(R.drawable.add_icon, new ThrottleClickListener() {
            @Override
            public void onClickWithThrottle(View view) {
                pickInventoryTemplateAction(view);
            }
        });

        Store currentStore = StoreManager.currentStore();

        // Runs only for stores licensed for QNet: the region id is saved, and the icon is picked
        // by region name. getConfigFile and checkConfigNumber may replace that icon with the one
        // named in the configuration.
        if (currentStore != null && currentStore.getQualityNetLicensed()) {

            UserDefaultsHelper.getInstance().setQNetUserRegion(this.context, String.valueOf(currentStore.getRegionId()));

            if (currentStore.getRegionName().equalsIgnoreCase("EIPC"))
                rightActionBarIcon = R.drawable.qnetcomp_eipc;
            else
                rightActionBarIcon = R.drawable.qnetcomp;

            // Show the QNet button if the saved configuration has a home header entry
            String savedLocations = readFromFile(getContext());

            // The cached location file decides whether the button appears right away, before any
            // network answer; the configuration calls can add it again with the server's icon.
            if (!TextUtils.isEmpty(savedLocations) && savedLocations.contains("homeHeader")) {
                actionBar.setRightExtraImageButton(rightActionBarIcon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            // Without a connection the user gets a toast and the QNet screen is
                            // not opened.
                            if (!isNetworkAvailable(getContext())) {
                                Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                                ZYLog.log("No internet connection");
                                return;
                            }
                            Intent i = new Intent();
                            i.setClass(getActivity(), QNetBasicActivity.class);
                            startActivity(i);
                        }
                    }
                });
            }

            // isConfigCalled limits the version check to once per fragment instance. Because the
            // instance is retained, rebuilt layouts and recreated activities reuse the earlier
            // result.
            if (!isConfigCalled) {
                isConfigCalled = true;
                fillConfigurationDetails(currentStore.getNumber());
            }
        }

        updateBadgeCount();
    }

    /**
     * Uses the active NetworkInfo; no active network, or one that is not connected, gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * firstCall stays true until getConfigFile reads a QnetAccess entry. rightActionBarIcon is the
     * drawable id for the QNet button, 0 until a region or icon sets it. isConfigCalled is set
     * once initActionBar has started the configuration check.
     */
    public boolean firstCall = true;
    public int rightActionBarIcon = 0;
    public boolean isConfigCalled = false;

    /**
     * A stored base version of 0 is taken as no configuration, and a full fetch is made. Otherwise
     * a header-only request reads config-version, and checkConfigNumber chooses between the cached
     * JSON and a new fetch.
     */
    private void fillConfigurationDetails(String storeNumber){
        int localBaseVersion = UserDefaultsHelper.getInstance().getBaseConfigurationVersion();

        if(localBaseVersion == 0){
            getConfigFile(storeNumber);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                final int finalLocalBaseVersion = localBaseVersion;

                QNetClient client = new QNetClient(activity);
                client.getConfigurationHead(storeNumber, new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Headers headers = response.raw().headers();
                        if(headers != null) {
                            try {
                                // A missing or non-numeric header makes Integer.parseInt throw
                                // NumberFormatException, and the catch passes local plus one as
                                // the remote version to force a fresh fetch. Example: local 4 with
                                // no header gives remote 5, and 5 > 4 leads to getConfigFile.
                                int remoteBaseVersion = Integer.parseInt(headers.get("config-version"));
                                checkConfigNumber(storeNumber, finalLocalBaseVersion, remoteBaseVersion);
                            } catch (NumberFormatException e) {
                                checkConfigNumber(storeNumber, finalLocalBaseVersion, finalLocalBaseVersion + 1);
                            }
                        }
                    }

                    // On failure nothing changes, and any button shown from the cached file stays.
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Downloads the full configuration. On HTTP 200 it stores the config-version header, the whole
     * body as Gson JSON and the device language. It then walks the QnetAccess entries, joins their
     * locations each with a trailing pipe, and adds the QNet button for a homeHeader entry. Any
     * other status, or a failure, writes an empty location file.
     */
    private void getConfigFile(String storeNumber){
        FragmentActivity activity = getActivity();
        if (activity != null) {
            QNetClient client = new QNetClient(activity);
            client.getConfiguration(storeNumber, new Callback<QNetBaseConfiguration>() {
                @Override
                public void onResponse(Call<QNetBaseConfiguration> call, Response<QNetBaseConfiguration> response) {
                    StringBuilder locations = new StringBuilder();
                    List<QnetAccess> listQnetAccess = null;

                    if(response.raw().code() == 200 ){
                        if(response.raw().headers() != null){
                            try {
                                // This is the version fillConfigurationDetails compares later;
                                // with a bad header the previously stored version stays.
                                int baseVersion = Integer.parseInt( response.raw().headers().get("config-version"));
                                UserDefaultsHelper.getInstance().setBaseConfigurationVersion(getActivity(), baseVersion);
                            } catch (NumberFormatException e) {
                                ZYLog.log("Missing or invalid config-version header");
                            }
                        }

                        ZYLog.log("Success retrieving the QNetBaseConfiguration");
                        // A null list is treated as empty, so the JSON is still saved and an empty
                        // location file is written.
                        listQnetAccess = response.body().getConfiguration().getQnetAccess();
                        if (listQnetAccess == null)
                            listQnetAccess = new ArrayList<>();
                        QNetBaseConfiguration baseConfig = response.body();
                        Gson gson = new Gson();
                        String baseConfigGson = gson.toJson(baseConfig);
                        UserDefaultsHelper.getInstance().setBaseConfiguration(getActivity(), baseConfigGson);
                        // This is the language onResume compares with the device locale to trigger
                        // a refetch after a language change.
                        UserDefaultsHelper.getInstance().setBaseConfigurationLanguage(getActivity(), Locale.getDefault().getLanguage());

                        // Example: entries with locations A and homeHeader give "A|homeHeader|",
                        // and firstCall becomes false on the first entry.
                        for(QnetAccess access: listQnetAccess){
                            locations.append(access.getLocationInApp());
                            locations.append("|");

                            firstCall = false;

                            // Requires actionBar to exist. An icon name that matches neither
                            // string keeps the previous rightActionBarIcon.
                            if(access.getLocationInApp().equals("homeHeader") && actionBar != null){
                                if(access.getIcon().equals("Qnet.pdf")){
                                    rightActionBarIcon = R.drawable.qnetcomp;
                                }else if(access.getIcon().equals("EIPC-QNET")){
                                    rightActionBarIcon = R.drawable.qnetcomp_eipc;
                                }
                                actionBar.setRightExtraImageButton(rightActionBarIcon, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (getActivity() != null) {
                                            if (!isNetworkAvailable(getContext())) {
                                                Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                                                ZYLog.log("No internet connection");
                                                return;
                                            }
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), QNetBasicActivity.class);
                                            startActivity(i);
                                        }
                                    }
                                });
                            }
                        }

                        if(locations != null) {
                            // Persisted so initActionBar can show the button from the file on
                            // later layouts.
                            writeToFile(locations.toString(), getContext());
                        }
                        updateLeftMenuFragment(getActivity());
                    }
                    else{
                        ZYLog.log("Could not retrieve the QNetBaseConfiguration ! responseCode: " + response.raw().code());
                        // With an empty file, readFromFile returns empty and initActionBar skips
                        // the button.
                        writeToFile("", getContext());
                    }
                }

                @Override
                public void onFailure(Call<QNetBaseConfiguration> call, Throwable t) {
                    ZYLog.log("Error occured when retrieving the QNetBaseConfiguration ! Stack: " + t.getMessage());
                    writeToFile("", getContext());
                }
            });
        }
    }

    /**
     * Example: local 7 and remote 7 with cached JSON rebuild the button from that JSON without a
     * download. Remote 8, or an empty cache, triggers getConfigFile. The JSON is parsed back with
     * Gson, and a null parse result also falls back to a download.
     */
    private void checkConfigNumber(String storeNumber, int localVersion, int remoteVersion){
        String qnetConfiguration = UserDefaultsHelper.getInstance().getBaseConfiguration();

        if(remoteVersion <= localVersion && !TextUtils.isEmpty(qnetConfiguration)) {
            List<QnetAccess> listQnetAccess = null;

            Gson gson = new Gson();
            if (TextUtils.isEmpty(qnetConfiguration)){
                getConfigFile(storeNumber);
                return;
            }

            QNetBaseConfiguration baseConfig = gson.fromJson(qnetConfiguration, QNetBaseConfiguration.class);
            if(baseConfig == null) {
                getConfigFile(storeNumber);
                return;
            }

            // Same homeHeader handling as getConfigFile, but read from the cached JSON and without
            // rewriting the location file or version.
            listQnetAccess = baseConfig.getConfiguration().getQnetAccess();
            if(listQnetAccess != null) {
                for (QnetAccess access : listQnetAccess) {
                    if (access.getLocationInApp().equals("homeHeader") && actionBar != null) {
                        if(access.getIcon().equals("Qnet.pdf")){
                            rightActionBarIcon = R.drawable.qnetcomp;
                        }else if(access.getIcon().equals("EIPC-QNET")){
                            rightActionBarIcon = R.drawable.qnetcomp_eipc;
                        }
                        actionBar.setRightExtraImageButton(rightActionBarIcon, new ThrottleClickListener() {
                            @Override
                            public void onClickWithThrottle(View v) {
                                if (getActivity() != null) {
                                    if (!isNetworkAvailable(getContext())) {
                                        Toast.makeText(getContext(), R.string.no_internet_connection ,
                                                Toast.LENGTH_LONG).show();
                                        ZYLog.log("No internet connection");
                                        return;
                                    }
                                    Intent i = new Intent();
                                    i.setClass(getActivity(), QNetBasicActivity.class);
                                    startActivity(i);
                                }
                            }
                        });
                    }
                }
            }
            updateLeftMenuFragment(getActivity());
        }
        else{
            getConfigFile(storeNumber);
        }
    }

    // Action handler

    /**
     * Handles the actions chosen for an inventory template column
     *
     */
    public InventoryHomeActionHandler inventoryTypeActionHandler = new InventoryHomeActionHandler() {

        // Shared by every template column. The picker is dismissed first because this handler also
        // serves its rows. start begins a new inventory, update opens current inventories and
        // review opens old ones; a column without a template item is ignored.
        public void callback(InventoryHomeColumnInfo colInfo, InventoryHomeAction action) {

            if (listPopupBuilder != null){
                listPopupBuilder.dismiss();
            }

            // Pass it on
            InventoryHomeTemplateItem homeTemplateItem = colInfo.templateItem;

            if (homeTemplateItem != null) {

                switch (action) {

                    case start:

                        startNewInventory(homeTemplateItem);

                        break;

                    case update:

                        chooseOrDisplayInventories(homeTemplateItem, false);
                        break;

                    case review:

                        chooseOrDisplayInventories(homeTemplateItem, true);
                        break;
                }
            }
        }
    };

    /**
     * Built from the master list, so templates hidden from the grid are still offered; the
     * predicate drops the withdrawal column, whose templateItem is null. Rows use
     * inventoryTypeActionHandler, the same handler given to the grid's template columns.
     */
    private void pickInventoryTemplateAction(View anchor) {

        // Only the template columns
        List templateColumns = (List) CollectionUtils.filteredSetUsingPredicate(masterInventoryColumnInfo,
                new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        return ((InventoryHomeColumnInfo) object).templateItem != null;
                    }
                });

        InventoryTemplatesGroupAdapter adapter = new InventoryTemplatesGroupAdapter(templateColumns, inventoryTypeActionHandler);

        listPopupBuilder = new ListPopupBuilder(getActivity()).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(callback, R.drawable.rounded_corner_white))
                .anchor(anchor).adapter(adapter).build();

        listPopupBuilder.setPopUpHeight(1000);
        listPopupBuilder.show();
    }

    /**
     * Navigation happens only when the chosen list has inventories; an empty list leaves the
     * screen as it is. The template id is kept in savedTemplateId and passed with isOld to
     * MainActivity.
     */
    private void chooseOrDisplayInventories(InventoryHomeTemplateItem homeTemplateItem, boolean isOld) {

        InventoryGroup group = homeTemplateItem.inventoryGroup;

        List<Inventory> inventories = isOld ? group.old : group.current;

        if (!inventories.isEmpty()) {

            // Push controller
            savedTemplateId = homeTemplateItem.template.getId();
            ((MainActivity)callback).showInventoryFragment(savedTemplateId, isOld);
        }
    }

    /**
     * Refreshed by reloadModelAndView and the broadcast receiver; reloadModelAndView builds one
     * column per entry, in this order.
     */
    public List<InventoryTemplate> sortedInventoryTemplates = new ArrayList<>();

    /**
     * Rebuilds the column data for the current store and the home view
     *
     */
    private void reloadModelAndView(View rootView) {

        // Returns early with no current store, leaving the previous grid. Otherwise it rebuilds
        // the column data, redraws the grid and syncs the store's warning count.
        Store currentStore = StoreManager.currentStore();

        if (currentStore == null)
            return;

        int withdrawalCount = 0;

        // Sort the inventory templates on the home view
        sortedInventoryTemplates = InventoryTemplate.sortedTemplatesByPosition(currentStore,
                                                                              false, true, true, false);

        HashMap<InventoryTemplate, InventoryGroup> inventoryGroupHashMap = InventoryManager.inventoryGroupByTemplate(currentStore);

        List<InventoryType> types = new ArrayList<>();

        types.add(InventoryType.OnHand);
        types.add(InventoryType.Delivery);

        if (currentStore.isPOSConfigured()) {
            types.add(InventoryType.Transfer);
            types.add(InventoryType.Waste);
        }

        List<InventoryHomeColumnInfo> possibleColumns = new ArrayList<>();

        // With inventory unlicensed, every template column is created with the force-disable flag.
        boolean forceDisableInventory = ! LicensingManager.isInventoryEnabled();

        // Templates missing from the map get an empty InventoryGroup, so every sorted template
        // still gets a column.
        for (InventoryTemplate template : sortedInventoryTemplates) {

            // Default to empty group
            InventoryGroup inventoryGroup = (inventoryGroupHashMap.get(template) == null ?
                    new InventoryGroup() : inventoryGroupHashMap.get(template));

            // Create a column info object
            InventoryHomeColumnInfo columnInfo = new InventoryHomeColumnInfo(template, inventoryGroup,
                                                                            forceDisableInventory, inventoryTypeActionHandler);

            possibleColumns.add(columnInfo);
        }

        // The field is refreshed here; the withdrawal handlers and withdrawalToastClicked read the
        // groups as they were at the last rebuild.
        withdrawalNoticeGroups = withdrawalManager.withdrawalNoticeGroupsForStore(currentStore);

        // We create a separate item for the (withdrawal calendar) field
        Set<InventoryHomeAction> withdrawalActions = new HashSet<>();
        Set<InventoryHomeAction> withdrawalWarningActions = new HashSet<>();

        // If new withdrawal pending
        if (! withdrawalNoticeGroups.startGroup.isEmpty()) {

            // A non-empty start group both enables start and marks it as a warning.
            withdrawalActions.add(InventoryHomeAction.start);
            withdrawalWarningActions.add(InventoryHomeAction.start);
        }

        // If pending or processed withdrawal
        if (! withdrawalNoticeGroups.updateGroup.isEmpty())
            withdrawalActions.add(InventoryHomeAction.update);

        // If processed withdrawal
        if (! withdrawalNoticeGroups.reviewGroup.isEmpty())
            withdrawalActions.add(InventoryHomeAction.review);

        // All withdrawals with a nil submission date need attention
        for (WithdrawalNotice withdrawalNotice : withdrawalNoticeGroups.updateGroup) {

            // We've found a new entry
            if (withdrawalNotice.getWithdrawal() != null &&
                withdrawalNotice.getWithdrawal().getSubmissionDate() == null)
                withdrawalCount++;
        }

        // Show the warning on update if any withdrawal needs attention
        if (withdrawalCount > 0)
            withdrawalWarningActions.add(InventoryHomeAction.update);

        // withdrawalCount first counts update-group notices whose withdrawal has no submission
        // date, and that count alone decides the update warning; active start notices are added
        // afterwards. Example: two unsubmitted updates and one active start notice give warnings
        // on start and update, and a count of 3.
        for (WithdrawalNotice withdrawalNotice : withdrawalNoticeGroups.startGroup) {
            // We've found a new entry
            if (withdrawalNotice.isActive())
                withdrawalCount++;
        }

        // The withdrawal column has no template item and uses withdrawalActionHandler; it is the
        // last entry of the master list.
        InventoryHomeColumnInfo withdrawalColumnInfo = new InventoryHomeColumnInfo(getString(R.string.Withdrawal),
                                                withdrawalActions, withdrawalWarningActions, withdrawalActionHandler);

        possibleColumns.add(withdrawalColumnInfo);

        this.masterInventoryColumnInfo = possibleColumns;

        // Now create the list of columns where InventoryTemplate.isViewOnHome is true
        CollectionUtils.PredicateBlock predicate = new CollectionUtils.PredicateBlock() {
            @Override
            public boolean callback(Object object) {
                InventoryHomeColumnInfo columnInfo = (InventoryHomeColumnInfo) object;
                return (columnInfo.templateItem == null || columnInfo.templateItem.template.isViewOnHome());
            }
        };

        this.homeInventoryColumnInfo = (List) CollectionUtils.filteredSetUsingPredicate(this.masterInventoryColumnInfo, predicate);

        // Call the method to initialize the components
        initializeComponents(rootView);

        // Check notifications
        if (callback != null)
            InventoryReminderManager.logAllInventoryReminderLocalNotifications(callback);

        // The stored count is written only when it differs, inside a Realm write transaction. The
        // action bar badge is then refreshed from the updated store.
        if (currentStore.getWarningCount() != withdrawalCount) {

            // Update the stored warning count, then refresh the badge
            int finalWithdrawalCount = withdrawalCount;

            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    currentStore.setWarningCount(finalWithdrawalCount);
                }
            });

            refreshLogoBadge();
        }
    }

    /**
     * True when at least one of the store's distribution centers has order settings, matched by
     * distribution center key, with a non-empty set of order days. Example: two centers, one whose
     * settings list order days, give true; a store with no order settings gives false.
     */
    private boolean shouldCheckScheduledCutoffEvents(Store store) {

        // The key to the gate here is at least one distribution center with an ordering day specified

        OrderSettings orderSettings = store.getOrderSettings();

        // No order settings associated with store
        if (orderSettings == null) {
            return false;
        }

        // For each distribution
        List filteredDistCenters = CollectionUtilsKt.filter(store.getDistCenters(), storeDistCenter -> {

            StoreDistCenter distCenter = (StoreDistCenter) storeDistCenter;

            OrderDCSettings dcOrderSettings = CollectionUtilsKt.findFirst(orderSettings.getDcSettings(), settings -> {

                OrderDCSettings dcSetting = (OrderDCSettings) settings;

                // Match this one
                return (dcSetting.getDistCenterKey().equals(distCenter.getDistCenter().getKey()));
            });

            // A center without matching settings does not count.
            if (dcOrderSettings != null) {
                // No days of the week
                return (! dcOrderSettings.orderDaysOfWeek().isEmpty());
            } else
                return false;

        });

        return (! filteredDistCenters.isEmpty());
    }

    /**
     * Signs out through the authorization service; the host must be a MainActivity for the cast.
     */
    private void presentSignIn() {

        // Call authorization service
        AuthorizationService authorizationService = new AuthorizationService();

        // Push the sign in view controller
        authorizationService.signOutFromViewController((MainActivity) getActivity());
    }

    /**
     * Handles the actions chosen for the withdrawal column
     *
     */
    public InventoryHomeActionHandler withdrawalActionHandler = new InventoryHomeActionHandler() {

        // Each action opens the withdrawal notice screen with the matching group from the last
        // reloadModelAndView.
        public void callback(InventoryHomeColumnInfo colInfo, InventoryHomeAction action) {

            // Navigate based upon the action
            switch (action) {

                case start:

                    navigateToWithdrawalNoticeViewControllerWithWithdrawalNotices(
                            withdrawalNoticeGroups.startGroup, action);
                    break;

                case update:

                    navigateToWithdrawalNoticeViewControllerWithWithdrawalNotices(
                            withdrawalNoticeGroups.updateGroup, action);
                    break;

                case review:

                    navigateToWithdrawalNoticeViewControllerWithWithdrawalNotices(
                            withdrawalNoticeGroups.reviewGroup, action);
                    break;
            }
        }
    };

    /**
     * An empty group does nothing. Notices are passed as a list of ids together with the store
     * number and action. The replace is skipped when the activity is gone or finishing, and goes
     * on the back stack so back returns home.
     */
    private void navigateToWithdrawalNoticeViewControllerWithWithdrawalNotices(
            List<WithdrawalNotice> withdrawalNotices, InventoryHomeAction action) {

        // Nothing to show
        if (withdrawalNotices.isEmpty())
            return;

        // Create the withdrawal notice fragment
        Fragment ivFragment = new WithdrawalNoticeFragment();

        // Store number
        Store store = StoreManager.currentStore();

        // Set bundle on the fragment
        final Bundle bundle = new Bundle();

        bundle.putString("storeNumber", store.getNumber());
        bundle.putSerializable("withdrawalAction", action);
        bundle.putIntegerArrayList("withdrawalNotices", withdrawalNoticeIds(withdrawalNotices));

        ivFragment.setArguments(bundle);

        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction ftRight = getActivity().getSupportFragmentManager().beginTransaction();
            ftRight.replace(R.id.main_frame, ivFragment, null);
            ftRight.addToBackStack(null);
            ftRight.commitAllowingStateLoss();
        }
    }

    /**
     * Keeps the notices' order.
     */
    private ArrayList<Integer> withdrawalNoticeIds(List<WithdrawalNotice> withdrawalNotices ) {

        ArrayList<Integer> ids = new ArrayList<Integer>();

        for (WithdrawalNotice withdrawalNotice: withdrawalNotices) {
            ids.add(withdrawalNotice.getId());
        }

        return ids;
    }

    /**
     * Initialize components (scrollview, listview, etc) when view is rebuilt after activity resume
     */
    private void initializeComponents(View view) {

        // Find our sections container
        sectionsContainer = (LinearLayout) view.findViewById(R.id.sectionsContainer);

        // Rebuild the sections from scratch
        sectionsContainer.removeAllViews();

        // Reset scroll manager
        scrollManager = new ScrollManager();

        // Calculate button width
        int buttonWidth = Utilities.getStartScreenButtonWidth(requireActivity());

        // For each of our section objects
        for (InventoryHomeSection section : sections) {

            // Views from the last build were removed above, so the grid holds only current
            // columns: one row per section and one button per home column. Example: three sections
            // and four columns give twelve buttons. Each row scrolls horizontally, and its scroll
            // view is registered with the new ScrollManager.
            View sectionView = this.inflater.inflate(R.layout.home_section,
                    sectionsContainer, false);

            TextView titleLabel = sectionView.findViewById(R.id.titleLabel);
            TextView subtitleLabel = sectionView.findViewById(R.id.subtitleLabel);
            ImageView imageView = sectionView.findViewById(R.id.imageView);

            LinearLayout buttonContainer = sectionView.findViewById(R.id.buttonContainer);

            CustomHorizontalScrollView scrollView = sectionView.findViewById(R.id.horizontalScroll);

            // Record this 
            scrollManager.addScrollClient(scrollView);

            // Apply values from data object
            titleLabel.setText(section.title);
            titleLabel.setTextColor(section.color);

            // Subtitles hold the font tags built in prepareSections, so they are parsed as HTML.
            subtitleLabel.setText(Html.fromHtml(section.subtitle));

            // Grab the image, tinted for the color
            imageView.setImageDrawable(ImageUtils.tintDrawable(getResources()
                    .getDrawable(section.iconResource), section.color));

            // Create one button per home column

            // Assigns left margin to all but the first button
            boolean isFirstButton = true;

            InventoryHomeAction action = section.action;

            // For each potential column
            for (InventoryHomeColumnInfo columnInfo : homeInventoryColumnInfo) {

                // Built with the application context held in context.
                Button button = new Button(context);
                updateButton(button, section, columnInfo, action);

                // Allow up to two lines of text
                button.setMaxLines(2);
                button.setEllipsize(TextUtils.TruncateAt.END);

                // Add button to layout
                buttonContainer.addView(button);

                // Size workspace
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // First button remains left-margin free, but all others are spaced out
                if (isFirstButton) {
                    // Only the second and later buttons get a left margin of unit_20, so each row
                    // starts flush.
                    isFirstButton = false;
                } else {
                    // Inset the left side
                    buttonLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.unit_20),
                            0, 0, 0);
                }

                // Apply LP to button
                button.setLayoutParams(buttonLayoutParams);
            }

            // Add to container
            sectionsContainer.addView(sectionView);
        }

        // Pull to refresh sets recheckCutoff, so finishedWithStoreConfigUpdate re-runs the cutoff
        // check, and starts surveys or a forced update. The spinner is turned off after 300 ms,
        // whatever the update is doing.
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        // Setup refresh listener which triggers new data loading
        swipeLayout.setOnRefreshListener(() -> {

            // Signal that we need to check for cutoff events
            recheckCutoff = true;

            // Start Refreshing
            swipeLayout.setRefreshing(true);

            // Kick off the refresh
            checkSurveysOrUpdates(true);

            // Stop the refresh indicator shortly after
            new Handler().postDelayed(() -> swipeLayout.setRefreshing(false), 300L);
        });
    }

    /**
     * Briefly shows the scroll arrows of each section
     */
    private void flashCollectionArrows() {

        // There is nothing to animate before the first grid build.
        if (sectionsContainer != null) {

            for (int i = 0; i < sectionsContainer.getChildCount(); i++) {

                View sectionView = sectionsContainer.getChildAt(i);

                final TextView leftArrow = sectionView.findViewById(R.id.leftArrow);
                final TextView rightArrow = sectionView.findViewById(R.id.rightArrow);

                // Fades in first; when that ends, the fade out starts.
                showAnimateArrows(leftArrow, rightArrow, message -> {
                    hideAnimateArrows(leftArrow, rightArrow);
                    return false;
                });
            }
        }
    }

    private void showAnimateArrows(final TextView leftArrow, final TextView rightArrow, final Handler.Callback completion) {

        // Timeline: the fade in starts after 500 ms and reaches 0.7 alpha at 1250 ms. The fade out
        // starts 500 ms after that and ends about 2500 ms in, when both arrows become invisible.
        // The same Animation object runs on both arrows.
        Animation fadeIn = new AlphaAnimation(0.0f, 0.7f);
        fadeIn.setDuration(750L);
        fadeIn.setStartOffset(500L);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                completion.handleMessage(Message.obtain());
            }

            @Override
            public void onAnimationStart(Animation animation) {
                leftArrow.setVisibility(View.VISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        leftArrow.startAnimation(fadeIn);
        rightArrow.startAnimation(fadeIn);
    }

    private void hideAnimateArrows(final TextView leftArrow, final TextView rightArrow) {

        Animation fadeOut = new AlphaAnimation(0.7f, 0.0f);
        fadeOut.setDuration(750L);
        fadeOut.setStartOffset(500L);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the arrows' space in the layout.
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });

        leftArrow.startAnimation(fadeOut);
        rightArrow.startAnimation(fadeOut);
    }

    /**
     * A method to properly initialize / color one of our buttons
     *
     * @param button
     * @param section
     * @param action
     */
    private void updateButton(Button button, InventoryHomeSection section,
                              InventoryHomeColumnInfo columnInfo, InventoryHomeAction action) {

        // If we've got a column info object to use
        if (columnInfo != null) {

            // Every column button gets the same base look, then color and clickability follow the
            // section's action. Allowed actions use the section color with
            // columnInfo.actionHandler as listener; other actions are drawn gray without a
            // listener. A warning action is repainted in the warning color afterwards but keeps
            // the listener chosen before.
            button.setTag(new HomeButtonTag(action, columnInfo));
            button.setText(columnInfo.title);
            button.setVisibility(View.VISIBLE);
            button.setEnabled(true);
            button.setTextColor(Color.parseColor("#E3E7E8"));
            button.setGravity(Gravity.CENTER);
            button.setPadding(0,0,0,0);
            // Clearing the transformation shows titles as written, not in a theme's all-caps
            // style.
            button.setTransformationMethod(null);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.title_text_size_large));
            // Key example: action start on a column titled Delivery looks up "startdelivery".
            button.setContentDescription((CharSequence) IDLocatorsKt.getIDLocators().get(action.name().toLowerCase() + columnInfo.title.toLowerCase()));
            // Evaluate each action
            if (columnInfo.allowedActions.contains(action)) {

                // Color the button for our data
                updateColor(button, section.color, section.color, false);

                // Make responsize
                button.setOnClickListener(columnInfo.actionHandler);

            } else {

                // Inactive is gray
                updateColor(button, section.color, section.color, true);

                // Nullify
                button.setOnClickListener(null);
            }

            // Use the warning color if the action needs attention
            if (columnInfo.warningActions.contains(action))
                updateColor(button, section.warningColor, section.warningColor, false);

            // We don't know the template, so make it unactionable
        } else {

            // Hide from view
            button.setVisibility(View.INVISIBLE);

            // Nullify
            button.setOnClickListener(null);
        }
    }

    /**
     * Applies a rounded background with the given fill and border colors, grayed out when disabled.
     *
     * @param colorId
     * @param borderColorId
     * @param disable
     */
    private void updateColor(Button button, int colorId, int borderColorId, boolean disable) {

        // Rounded rectangle with eight radii, an x and y value for each corner, all 5 dp converted
        // to pixels, and a 1 dp border in borderColorId. Callers pass the same color for fill and
        // border.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // Get our dimensions in px
        float cornerWidth = Utilities.getUtilities().convertDpToPixel(5.0f, context);
        gradientDrawable.setCornerRadii(new float[]{cornerWidth, cornerWidth, cornerWidth, cornerWidth,
                cornerWidth, cornerWidth, cornerWidth, cornerWidth});

        gradientDrawable.setColor(colorId);

        int borderSize = (int) Utilities.getUtilities()
                .convertDpToPixel(1.0f, context);

        gradientDrawable.setStroke(borderSize, borderColorId);

        // Disable the UI
        if (disable)
            convertToGrayscale(gradientDrawable);

        button.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Converts a drawable to grayscale.
     *
     * @param drawable
     */
    private void convertToGrayscale(Drawable drawable) {
        // Saturation 0 strips the color from fill and border, so disabled buttons keep their shape
        // in gray.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(filter);
    }


    private void presentContextHelp() {

        // Skipped while a dialog is already showing. Otherwise the context help is refreshed from
        // the cloud, and MainActivity shows it for the inventoryHome key, returning the dialog
        // kept in contextHelpDialog.
        if (contextHelpDialog == null || ! contextHelpDialog.isShowing()) {

            ContextHelpManager.updateContextHelpFromCloudWithCompletion(callback, new RestServiceClient.CompletionHandlerDynamicParams() { @Override public void callback(Object... args) {

                // Make sure we have at least one displayed context help
                if (callback != null) {

                    MainActivity mainActivity = (MainActivity) callback;

                    contextHelpDialog = mainActivity.showContextHelpDialog(contextHelpDialog, "inventoryHome");
                }
            }});
        }
    }

    /**
     * Cancel calls the handler with false; Create calls it with true only while the fragment is
     * still added. The button titles and callbacks are passed in matching order.
     */
    private void presentAnotherWeekEndingInventoryWarning(final RestServiceClient.CompletionHandlerDynamicParams handler) {

        String cancelButtonTitle = getString(R.string.cancel);
        String createButtonTitle = getString(R.string.create);

        String title = getString(R.string.another_week_ending_inventory_);
        String message = getString(R.string.you_already_have_an_existing_week_ending_inventory);

        Handler.Callback completion1 = message12 -> {

            handler.callback(false);

            return false;
        };

        Handler.Callback completion2 = message1 -> {

            if (isAdded())
            handler.callback(true);

            return false;
        };

        UIAlertView.showAlertWithTitle(getActivity(), title, message, cancelButtonTitle, createButtonTitle, completion1, completion2);
    }

    /**
     * With no current inventory it starts right away; otherwise the user must confirm another week
     * ending inventory first.
     */
    private void startNewWeekEndingInventory(final InventoryHomeTemplateItem homeTemplateItem) {

        InventoryGroup inventoryGroup = homeTemplateItem.inventoryGroup;

        List<Inventory> currentInventories = inventoryGroup.current;

        if (currentInventories.isEmpty())
            beginNewInventory(homeTemplateItem);
        else
            presentAnotherWeekEndingInventoryWarning(new RestServiceClient.CompletionHandlerDynamicParams() {

                @Override
                public void callback(Object... args) {

                    boolean createInventory = (Boolean) args[0];

                    if (createInventory)
                        beginNewInventory(homeTemplateItem);
                }
            });
    }

    /**
     * If this is a demo store, show a modal alert first;
     * otherwise start the inventory
     *
     */
    private void beginNewInventory(final InventoryHomeTemplateItem homeTemplateItem) {

        // In demo mode the user sees a warning first, and proceed runs startInventory.
        if (User.Companion.getCurrent().getDemoMode()) {

            // Get our error message
            String title = getString(R.string.warning);
            String message = getString(R.string.you_are_using_s_in_demo_mode_you_will_not_be_able_to_upload_any_week_end_inventory_or_delivery_to_your_pos_,
                                            Brand.shared().info.appDisplayName());

            String proceed = getString(R.string.proceed);
            String cancel = getString(R.string.cancel);

            // Define our own handler for the proceed button
            Handler.Callback proceedHandler = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message m) {
                    startInventory(homeTemplateItem);
                    return false;
                }
            };


            // Present error message
            UIAlertView.showAlertWithTitle(callback, title, message, cancel, proceed, proceedHandler);
        }
        else
        {
            startInventory(homeTemplateItem);
        }
    }

    private void startNewInventory(InventoryHomeTemplateItem homeTemplateItem) {

        // A template counts as week ending when it is a system template whose item features report
        // OnHand; only those get the existing inventory warning.
        InventoryTemplate template = homeTemplateItem.template;

        // A week ending inventory is a system OnHand template
        boolean isWeekEndInventory = (template.isSystem() &&
                                    (homeTemplateItem.features().type == InventoryType.OnHand));

        if (isWeekEndInventory)

            // If there isnt a current inventory, create it, otherwise warn user first
            startNewWeekEndingInventory(homeTemplateItem);
        else
            beginNewInventory(homeTemplateItem);
    }

    /**
     * Whether a store configuration update is running
     *
     */
    public boolean	isStoreConfigurationPerforming() {

        // Read and written under lock by these two accessors.
        synchronized (lock) {

            return this.isStoreConfigurationPerforming;
        }
    }

    /**
     * Marks whether a store configuration update is running
     *
     */
    public void	setStoreConfigurationPerforming(boolean active) {

        synchronized (lock) {

            this.isStoreConfigurationPerforming = active;
        }
    }
    
    /**
     * Calls the completion handler with no results; used as an alert button callback.
     *
     */
    public static boolean invokeCompletionHandler(final RestServiceClient.CompletionHandler handler, Message message) {

        // Pass on callback
        handler.callback(null, null);

        // Message was parsed
        return false;
    }

    /**
     * Routes each returning activity back into the startup chain by request code. 1002 is the
     * license agreement started in verifyLicenseAgreement; 7 is the code given to
     * PermissionUtils.permissionDenied in onRequestPermissionsResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);//for any fragment under prev

        boolean checkForUpdates = false;

        // Check request
        if (requestCode == 1002) {

            // If agreement was displayed and we returned, we should display bulletins
            if (resultCode == Activity.RESULT_OK) {

                // Only RESULT_OK is handled here. The result extra defaults to false, which sends
                // the user to sign in.
                boolean didAgree = data.getBooleanExtra("result", false);

                // Start bulletin lookup workflow
                verifyLicenceAgreementCompleted(didAgree);
            }
        } else if (requestCode == Constants.BulletinsRequestCode) {

            if (callback != null)
                bulletinListHelper.presentNextBulletin(this, callback);

        } else if (requestCode == Constants.SurveyActivityRequestCode) {

            // The local checkForUpdates is false here, so updates are not forced.
            if (callback != null)
                checkForUpdates(checkForUpdates);

        } else if (requestCode == Constants.ReleaseNotesRequestCode || (requestCode == Constants.PickStoreRequestCode && resultCode == Activity.RESULT_CANCELED)) {

            // Continue with surveys or updates
            if (callback != null)
                checkSurveysOrUpdates(false);

        } else if (requestCode == 7) {

            // Check on status of request
            if (resultCode == Activity.RESULT_CANCELED) {

                // Returning cancelled from request 7: if calendar write permission is now granted,
                // the scheduled event block runs for the current store inside a Realm write
                // transaction; otherwise a snackbar explains the denial. Updates are checked
                // either way.
                if (PermissionUtils.isPermissionGranted(callback, Manifest.permission.WRITE_CALENDAR)) {

                    // Retreive our store
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            Store store = StoreManager.currentStore();

                            // Call the block
                            ScheduledEventManager.permissionGrantedBlock(getActivity(), store, false);
                        }
                    });

                } else {

                    View parentLayout = callback.findViewById(R.id.main_frame);

                    PermissionUtils.showSnackBar(parentLayout,
                            getString(R.string.get_calendar_permission_denied), null, 0, new SnackBarCallback() {

                                @Override
                                public void onSnackBarOK() {}

                                @Override
                                public void onSnackBarDismissed() {}

                            });
                }

                // Check for updates
                checkForUpdates(checkForUpdates);
            }
        }
    }

    /**
     * Handles the result of the calendar permission request
     *
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both WRITE_CALENDAR and READ_CALENDAR must be granted. A grant runs the scheduled event
        // block and continues with release notes. A denial goes through permissionDenied with the
        // stored denial count and request code 7, then straight to updates, skipping release notes
        // and surveys.
        if (requestCode == 6) {

            Log.i("PermissionUtils", "Received response for calendar permission request.");

            // Both calendar permissions need to be granted
            if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                    Manifest.permission.WRITE_CALENDAR) &&
                PermissionUtils.isPermissionGranted(permissions, grantResults,
                        Manifest.permission.READ_CALENDAR)) {

                Log.i("PermissionUtils", "Calendar permission has now been granted. Retrieving it.");

                Store store = StoreManager.currentStore();

                // Call the block
                ScheduledEventManager.permissionGrantedBlock(getActivity(), store, false);

                // Check on types of updates to show
                checkReleaseNotes();

            } else {

                String dontPermissionDialogTitle = getString(R.string.get_calendar_permission_required);
                String dontPermissionDialogMessage = getString(R.string.get_calendar_permission_denied);
                int denialCount = UserDefaultsHelper.getInstance().getCalendarPermissionDenialCount();

                PermissionUtils.permissionDenied(getActivity(), Manifest.permission.WRITE_CALENDAR,
                        dontPermissionDialogTitle, dontPermissionDialogMessage, denialCount,
                        7);

                // Check for updates
                checkForUpdates(false);
            }
        }
    }

    /**
     * Rebuilds the layout inside the fragment's root view for the new configuration, reloads the
     * grid, then rebuilds the action bar in the new parentView, with super called last. getView()
     * must be non-null here.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        // Reload our views
        // Inflate new layout
        @SuppressLint("InflateParams") View rootView = View.inflate(getActivity(), R.layout.start_layout, null);

        ViewGroup parentView = ((ViewGroup) getView())	;

        // Replace it
        parentView.removeAllViews();
        parentView.addView(rootView);

        // Load it up
        reloadModelAndView(rootView);

        // Find our parent view container
        StartScreenFragment.this.parentView = (LinearLayout) rootView.findViewById(R.id.parentView);

        initActionBar(context, StartScreenFragment.this.parentView);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Set on pull to refresh, so the scheduled cutoff events are checked again
     *
     */
    public boolean recheckCutoff = false;

    /**
     * Initialize the heading and support sections
     *
     */
    private void prepareSections() {

        // Get our mark color ready
        String orangeColorString = Brand.colorString(Brand.shared().color.homeMark);

        // Format a string with a colored new
        String newFormatted = String.format(getString(R.string.a_s_inventory),
                String.format("<font color=%s>%s</font>",
                              orangeColorString,
                              getString(R.string.new_)));

        // Format a string with a colored existing
        String updateFormatted = String.format(getString(R.string.an_s_inventory),
                String.format("<font color=%s>%s</font>",
                              orangeColorString,
                              getString(R.string.existing)));

        // Format a string with a colored old
        String reviewFormatted = String.format(getString(R.string.an_s_inventory),
                String.format("<font color=%s>%s</font>",
                              orangeColorString,
                              getString(R.string.old)));

        // Each subtitle is a localized pattern with the word new, existing or old wrapped in a
        // font tag of the brand's home mark color, later rendered by Html.fromHtml. Each section
        // carries its action, title, icon, normal color and warning color.
        InventoryHomeSection startSection = new InventoryHomeSection(InventoryHomeAction.start, getString(R.string.start),
                                                                       newFormatted, R.drawable.invhomestart,
                                                                       Brand.shared().color.homeStart,
                                                                       Brand.shared().color.homeStartWarning);

        InventoryHomeSection updateSection = new InventoryHomeSection(InventoryHomeAction.update, getString(R.string.start_update),
                                                                        updateFormatted, R.drawable.invhomeupdate,
                                                                        Brand.shared().color.homeUpdate,
                                                                        Brand.shared().color.homeUpdateWarning);

        InventoryHomeSection reviewSection = new InventoryHomeSection(InventoryHomeAction.review, getString(R.string.start_review),
                                                                        reviewFormatted, R.drawable.invhomereview,
                                                                        Brand.shared().color.homeReview,
                                                                        Brand.shared().color.homeReviewWarning);

        // Replaced, not appended, so repeated calls keep exactly three rows in start, update,
        // review order.
        sections = new ArrayList<>();

        // Add normal sections
        sections.add(startSection);
        sections.add(updateSection);
        sections.add(reviewSection);
    }

    private void refreshLogoBadge() {

        // Pass along the current store's warning count to the actionbar
        Store currentStore = StoreManager.currentStore();

        // Shows the store's stored warning count, which reloadModelAndView keeps in step with the
        // withdrawal count.
        if (currentStore != null)
            actionBar.updateWarningsBadge(currentStore.getWarningCount());
    }

    /**
     * checkForUpdates calls this with a Boolean, so overload resolution picks this private method
     * over the empty delegate overload taking a primitive boolean. It switches back on the store
     * configuration updates that makeInventory or onPause switched off.
     */
    private void beginCombinedUpdatesWithStore(Store store, Boolean forceUpdate) {
        combinedUpdateManager.allowStoreConfigUpdate = true;

        // forceUpdate must not be null, since it is unboxed here.
        if(forceUpdate)
            combinedUpdateManager.startUpdatesWithStore(callback,store);
        else
            combinedUpdateManager.checkAndStartUpdatesWithStore(callback,store);
    }

    // CombinedUpdateDelegate

    @Override
    public void beginCombinedUpdatesWithStore(Store store, boolean forceUpdate) {

    }

    /**
     * Ignored when detached. Otherwise the busy flag is raised, which makes makeInventory ignore
     * taps, and the manager shows its alert and runs the update with SettingsGroup(6).
     */
    @Override
    public void performStoreConfigUpdateWithStore(Store store, RestServiceClient.CompletionHandlerDynamicParams completion) {

        if (callback == null)
            return;

        // Update flag
        setStoreConfigurationPerforming(true);

        ZYLog.log("performStoreConfigUpdateWithStore");

        combinedUpdateManager.alertAndPerformStoreConfigUpdateWithViewController(callback, callback, store,
                new SettingsGroup(6), completion);
    }

    /**
     * Our store config update has been completed – we can stop the progress alert
     * and display notifications
     *
     */
    @Override
    public void finishedWithStoreConfigUpdate(Boolean wasNeeded, SVError error) {

        // Update flag
        setStoreConfigurationPerforming(false);

        // The busy flag is cleared even when detached. An unauthorized error goes to the
        // authorization service, and other errors just hide the HUD. On success the message, order
        // and withdrawal alerts run, and after a pull to refresh the cutoff events are also
        // rechecked, without release notes.
        if (callback != null) {
            ZYLog.log("finishedWithStoreConfigUpdate");

            if (error != null) {
                AuthorizationService authorizationService = new AuthorizationService();
                if (authorizationService.isUnauthorizedError(error)) {
                    // If user is unauthorized, display a different message
                    authorizationService.handleServiceError(callback, error, null, null);
                } else {
                    // Stop progress HUD
                    hideProgressHUD();
                }
            } else {

                // Check if user ever got unread messages
                showUnreadUrgentMessages();

                // Check if we're ready for next workflow
                if (recheckCutoff)
                    checkScheduledCutoffEvents(false);
            }
        }
    }

    /**
     * Alert chain: urgent or unread messages, then pending order requests, then the withdrawal
     * popup when the store has warnings.
     */
    private void showUnreadUrgentMessages() {

        showUnreadUrgentMessagesAlert(new RestServiceClient.CompletionHandler() {

            @Override
            public void callback(Object o1, Object o2) {
                showPendingOrderAlert();
            }
        });
    }

    /**
     * Fetches the message headers and then shows urgent or unread messages
    */
    private void showUnreadUrgentMessagesAlert(final RestServiceClient.CompletionHandler completion) {

        // In developer mode with urgent messages turned off, or in demo mode, the chain continues
        // at once. Otherwise the store id is read here and the store is fetched again by id inside
        // the background thread, because Realm objects belong to the thread that loaded them.
        if (UserDefaultsHelper.getInstance().developerMode() && ! UserDefaultsHelper.getInstance().showUrgentMessages()) {

            completion.callback(null, null);

        } else if (User.Companion.getCurrent().getDemoMode()) {

            // We always call back immediately in demo mode
            completion.callback(null, null);

        } else {

            final int storeId = StoreManager.currentStore().getId();

            final Context appContext = callback.getApplicationContext();

            new NotifyThread("MessageManager from StartScreenFragment") {

                public void doRun() {

                    MessageManager messageManager = new MessageManager(appContext);
                    Store store = StoreManager.storeById(storeId);

                    // Ask for first result page

                    messageManager.getMessagesHeadersForStoreNumber(appContext, store.getNumber(), null,
                            null, new RestServiceClient.CompletionHandlerDynamicParams() { @Override public void callback(Object... args) {

                                // Nothing returned, proceed
                                if (args == null || args.length <= 0) {
                                    // NO-OP, proceed
                                } else if (args.length == 2) {

                                    // Navigate to message center
                                    if (StartScreenFragment.this.callback != null) {
                                        // Two arguments mean the headers arrived, and the message
                                        // center step runs on the UI thread. An empty result calls
                                        // nothing further. Any other shape carries an error in
                                        // args[0], which is logged after the chain continues.
                                        StartScreenFragment.this.callback.runOnUiThread(() -> pushMessageCenterViewController(completion));
                                    }

                                } else {
                                    // Inform completion caller
                                    completion.callback(null, null);

                                    // An error occurred
                                    SVError err = (SVError) args[0];

                                    ZYLog.log(err.description);
                                }

                            }});
                }
            }.start();
        }
    }

    /**
     * An urgent message takes precedence: the first sorted one opens UrgentPopupActivity, and the
     * chain stops there. Otherwise one or more unread messages show an alert; its Cancel continues
     * the chain, and its other button opens the message center and selects it in the left menu.
     * Example: no urgent and three unread messages give the alert; with neither, the chain
     * continues directly.
     */
    private void pushMessageCenterViewController(RestServiceClient.CompletionHandler completion) {

        if (callback == null)
            return;

        MessageManager messageManager = new MessageManager(callback);

        Store store = StoreManager.currentStore();

        // Get unread count – we're only interested in the number of unread messages
        long unreadCount = messageManager.unreadMessageCountWithStore(store, false);

        // Init our array with urgent messages
        List<com.bridabex.inventoryapp.realm.pojos.Message> urgentMessages = messageManager.sortedUrgentMessagesWithStore(store);

        // If we have at least one
        if (urgentMessages.size() >= 1) {

            // Grab the first
            com.bridabex.inventoryapp.realm.pojos.Message message = urgentMessages.get(0);

            // Push a view controller
            Intent intent = new Intent();
            intent.setClass(callback, UrgentPopupActivity.class);
            intent.putExtra("messageId", message.getPkId());
            startActivity(intent);

        } else if (unreadCount > 0) {

            String titleFormat = getString(R.string.hey_you_);
            String message = getString(R.string.hurry_on_over_to_the_message_center_you_ve_got_one_or_more_unread_messages);

            String reviewTitle = getString(R.string.message_center);
            String cancelTitle = getString(R.string.cancel);

            Handler.Callback onCancelClick = cancelMessage -> invokeCompletionHandler(completion, cancelMessage);
            Handler.Callback onMessageCenterClick = message1 -> {
                if (callback != null) {
                    MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
                    FragmentTransaction ftRight = callback.getSupportFragmentManager().beginTransaction();
                    ftRight.replace(R.id.main_frame, messageCenterFragment, null);
                    ftRight.commitAllowingStateLoss();

                    LeftMenuFragment leftMenuFragment = null;
                    leftMenuFragment = (LeftMenuFragment) FragmentUtilities.INSTANCE.findFragmentInNavigationStackOfClass(((MainActivity) callback).getSupportFragmentManager(), LeftMenuFragment.class);
                    if(leftMenuFragment != null) {
                        leftMenuFragment.selectMessageCenter();
                    }
                }
                return false;
            };

            // Show popup
            UIAlertView.showAlertWithTitle(callback, titleFormat, message, cancelTitle, reviewTitle, onCancelClick, onMessageCenterClick);

        } else
            // No unread messages, continue
            completion.callback(null, null);

    }

    private void presentWithdrawalWarning() {

        // Show the withdrawal popup if the current store has warnings
        Store currentStore = StoreManager.currentStore();

        // The popup depends on the warning count stored by reloadModelAndView, not on a fresh
        // count.
        if (currentStore.getWarningCount() > 0)
            showWithdrawalToast();
    }

    /**
     * A pending order request shows its alert first, and the withdrawal check then runs only from
     * that alert's Cancel button.
     */
    private void showPendingOrderAlert() {

        // Check for pending order requests
        if (StoreManager.currentStore().hasPendingOrderRequest()) {

            // Present alert
            showPendingOrderAlert(new RestServiceClient.CompletionHandler() {

                @Override
                public void callback(Object o1, Object o2) {
                    presentWithdrawalWarning();
                }
            });

        } else
            presentWithdrawalWarning();
    }

    /**
     * Returns without calling completion when detached. The alert is built on the UI thread;
     * Cancel continues the chain, and Review orders opens the order list.
     */
    private void showPendingOrderAlert(final RestServiceClient.CompletionHandler completion) {

        FragmentActivity activity = getActivity();

        if (activity == null)
            return;

        activity.runOnUiThread(() -> {
            Handler.Callback completion1 = message -> {
                completion.callback(null, null);
                return false;
            };
            // Show popup
            UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.order_budget_request_title),
                    ContextExtensionsKt.resolveString(R.string.order_budget_request_message),
                    ContextExtensionsKt.resolveString(R.string.cancel),
                    ContextExtensionsKt.resolveString(R.string.review_orders),
                    completion1,
                    message -> showOrderListFragment(activity,message));
        });

    }

    /**
     * Static so the alert can call it with the captured activity; the activity must be a
     * MainActivity for the left menu lookup.
     */
    public static boolean showOrderListFragment(FragmentActivity activity, Message message) {

        OrderListFragment orderListFragment = new OrderListFragment();
        FragmentTransaction ftRight = activity.getSupportFragmentManager().beginTransaction();
        ftRight.replace(R.id.main_frame, orderListFragment, null);
        ftRight.commitAllowingStateLoss();

        LeftMenuFragment leftMenuFragment = (LeftMenuFragment) FragmentUtilities.INSTANCE.findFragmentInNavigationStackOfClass(((MainActivity) activity).getSupportFragmentManager(), LeftMenuFragment.class);
        if(leftMenuFragment != null) {
            leftMenuFragment.selectOrdersList();
        }
        return false;
    }

    /**
     * Shows the progress dialog while inventories update in the background
     *
     */
    public void	beginInventoriesBackgroundUpdate() {

        // Update UI
        displayInventoriesDialog();
    }

    private void displayInventoriesDialog() {

        // onResume compares against this exact message to decide whether a leftover dialog should
        // be hidden.
        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), "",
                context.getString(R.string.updating_inventories));
    }

    /**
     * Hides the progress dialog once inventories are updated
     *
     */
    public void	endInventoriesBackgroundUpdate() {

        // Update UI
        hideProgressHUD();
    }

    /**
     * Logs the update progress
     *
     * @param status
     */
    public void	progressText(String status) {

        // The status is only logged, and only while attached.
        if (callback == null)
            return;

        ZYLog.log(status);
    }

    /**
     * Conflict updates get no reaction on this screen.
     */
    @Override
    public void changeInventoryConflictUpdated() {

    }

    /**
     * Shows the progress dialog with an optional status
     *
     * @param status
     */
    public void	showProgressHUD(String status) {

        // Opens with an empty title and message, then sets the status only when it is non-empty.
        String title = "";

        ProgressDialogManager.getInstance().show(callback.getSupportFragmentManager(), title, "");

        // Give us a little status
        if (! TextUtils.isEmpty(status))
            ProgressDialogManager.getInstance().updateMessage(status);
    }

    /**
     * Hides the progress dialog
     *
     */
    public void	hideProgressHUD() {

        // Hide HUD
        ProgressDialogManager.getInstance().hide();
    }

    /**
     * Shows the withdrawal popup, replacing the context help
     *
     */
    private void showWithdrawalToast() {

        // Context help is dismissed so it does not sit over the withdrawal popup. A popup that is
        // already showing is left as it is, and a null result from open leaves no click handler.
        if (contextHelpDialog != null && contextHelpDialog.isShowing()) {
            contextHelpDialog.dismiss();
        }

        if (withdrawalPopupDialog != null && withdrawalPopupDialog.isShowing()) {
            // no-op
        } else if (callback != null && callback.getSupportFragmentManager() != null) {
            withdrawalPopupDialog = WithdrawalPopupDialog.Companion.open(callback.getSupportFragmentManager());
            if(withdrawalPopupDialog != null)
                withdrawalPopupDialog.setPopupClicked(() -> {
                    withdrawalToastClicked();
                    return null;
                });
        }
    }

    private void withdrawalToastClicked() {

        FragmentActivity activity = callback;

        if (activity == null)
            return;

        WithdrawalManager.WithdrawalNoticeGroups groups = withdrawalNoticeGroups;

        List<WithdrawalNotice> startNotices = groups.startGroup;
        List<WithdrawalNotice> updateNotices = groups.updateGroup;

        // Setup
        WithdrawalNotice withdrawalNotice = null;

        // The first start-group notice is chosen; otherwise the first update notice that is active
        // and has no submitted withdrawal. Example: an empty start group, with an update group
        // holding one submitted notice and one unstarted active notice, picks the second.
        if (startNotices.size() > 0)

            // First unopened withdrawal notice
            withdrawalNotice = startNotices.get(0);
        else
            // Notice not opened yet
            withdrawalNotice = CollectionUtilsKt.findFirst(updateNotices, other -> {
                WithdrawalNotice notice = (WithdrawalNotice) other;
                Withdrawal currentWithdrawal = notice.getWithdrawal();

                // If we haven't started the withdrawal, and we aren't expired,
                // this is the candidate
                return ((currentWithdrawal == null || currentWithdrawal.getSubmissionDate() == null) && notice.isActive());
            });

        // With no candidate, or a notice without a store, nothing happens.
        Store store = withdrawalNotice != null ? withdrawalNotice.getStore() : null;
        if (store != null) {

            WithdrawalManager withdrawalManager = new WithdrawalManager();

            // Check and repair
            withdrawalManager.checkAndRepairWithdrawalNotice(withdrawalNotice);

            // Do we have an associated withdrawal, we should ensure we have a withdrawal model
            if (withdrawalNotice.getWithdrawal() == null) {

                // A notice without a withdrawal gets one only while its deadline is still in the
                // future, and is marked read if it was unread.
                Date now = new Date();
                Date deadlineDate = withdrawalNotice.getDeadlineDate();

                // If now is before the deadline date
                if (deadlineDate.after(now))
                    withdrawalManager.createWithdrawalForWithdrawalNotice(withdrawalNotice);

                // Mark as read
                if (withdrawalNotice.getReadDate() == null)
                    withdrawalManager.toggleWithdrawalNoticeReadStatus(store.getNumber(), true, withdrawalNotice);
            }

            // The flow opens only when a withdrawal now exists; a past-deadline notice without one
            // stops here.
            if (withdrawalNotice.getWithdrawal() != null) {

                Intent intent = new Intent(getActivity(), WithdrawalFlowActivity.class);
                intent.putExtra("withdrawalNoticeId", withdrawalNotice.getId());
                intent.putExtra("isQnetLicensed", store.getQualityNetLicensed());
                startActivity(intent);
            }
        }
    }

    /**
     * shouldCheckReleaseNotes is true from the startup chain and false from a pull to refresh, so
     * a refresh rechecks cutoff events without showing release notes again. recheckCutoff is
     * cleared first, so one refresh triggers one recheck. With no store, the user is sent to sign
     * in.
     */
    private void checkScheduledCutoffEvents(final boolean shouldCheckReleaseNotes) {

        // Reset the flag
        recheckCutoff = false;

        // Grab our current store
        final Store store = StoreManager.currentStore();

        // Make sure we have a store
        if (store != null) {

            // When no center qualifies, the scheduled event check is skipped and release notes are
            // checked directly.
            if (shouldCheckScheduledCutoffEvents(store))
                ScheduledEventManager.checkScheduledCutoffEventsWithActivity(getActivity(), StartScreenFragment.this, store, new RestServiceClient.CompletionHandlerDynamicParams() {

                    // Release notes follow once the scheduled event check calls back.
                    @Override
                    public void callback(Object... args) {

                        // Check on types of updates to show
                        if (shouldCheckReleaseNotes)
                            checkReleaseNotes();
                    }
                });
            else if (shouldCheckReleaseNotes)
                checkReleaseNotes();
        } else
            // Send user to sign in
            presentSignIn();
    }
}
