/*
 * Runs and guards store configuration updates, and starts the background refresh work that follows
 * one. A single shared instance marks an update as in progress: sharedConfigManagerWithInUseAlert
 * creates it and reports any attempt made while it is set, and the view-driven path releases it
 * when the update finishes. The update itself runs on a NotifyThread, where background tasks are
 * stopped and the loader makes the local configuration current. The success and failure wrappers
 * then hide the progress dialog, clear the cached inventory tree and close the load log, and show
 * an alert first when the loader recorded a fatal error or warning. The loader and updater report
 * progress back here, and those reports become progress dialog messages. Static helpers start the
 * store's post-update work, including a chained series of exclusive background operations and
 * several independent threads.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.AppDelegate;
import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.InventoryReminderManager;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.updater.ConfigUpdater;
import com.bridabex.inventoryapp.operations.InventoriesUpdateOperation;
import com.bridabex.inventoryapp.operations.LoadInvoicesOperation;
import com.bridabex.inventoryapp.operations.LoadTransferInInvoicesOperation;
import com.bridabex.inventoryapp.operations.OrderTemplatesUpdateOperation;
import com.bridabex.inventoryapp.operations.OrderingUpdateOperation;
import com.bridabex.inventoryapp.operations.WithdrawalUpdateOperation;
import com.bridabex.inventoryapp.operations.core.BackgroundOperationManager;
import com.bridabex.inventoryapp.operations.core.SimpleOperationClosure;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.AppSettings;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.surveys.SurveyManager;
import com.bridabex.inventoryapp.utilities.Log;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;

import java.io.File;
import java.util.Date;

import kotlin.Unit;

public class ConfigManager implements SIConfigLoader.ProgressDelegate {

    /**
     * Holds the manager for an update in progress. A non-null value is what
     * isSharedConfigManagerInUse reports, and releaseConfigManager clears it so that a later
     * update can start.
     */
    public static ConfigManager sharedConfigManager;

    /**
     * Load log shared with the loader and updater; unless one is supplied, it writes to
     * loadLog.txt in the external cache directory and is closed when an update finishes.
     */
    public Log log;
    public ConfigUpdater updater;
    public SIConfigLoader loader;
    /**
     * Queue handed to both the loader and the updater, so they share it.
     */
    public DispatchQueue queue;

    public static int updateCheckThreshold = 5 * 60;

    /**
     * Bit flags from updateConfigurationWithActivity. 1 resets the store's configuration before
     * loading, 2 hides progress messages until the initial load completes, 4 skips the update when
     * the store already has a config date, and 8 selects relink only.
     */
    public int options;
    /**
     * Becomes true when the loader reports SIConfigProgressCodeInitialLoadCompleted; while it is
     * false and option bit 2 is set, storeConfigProgressWithCode shows nothing.
     */
    public boolean initialLoadCompleted;

    /**
     * Builds a fresh log at loadLogPath and a new DispatchQueue, and registers this object as the
     * progress delegate of both the loader and the updater.
     */
    public ConfigManager(Context applicationContext) {
        initWithLog(applicationContext, null, null);
    }

    /**
     * Starts a store's refresh work once its configuration is in place. Five operations run one
     * after another as exclusive background operations; withdrawal notices, message headers,
     * survey sync and reminder cleanup are started separately. The operations are given the
     * application context rather than the caller's.
     */
    public static void beginPostStoreConfigUpdateTasks(Context applicationContext, final Store store) {

        final Context appContext = applicationContext.getApplicationContext();

        // Add a task to recover any transfers still missing invoice data
        LoadTransferInInvoicesOperation loadTransferInInvoicesOperation = new LoadTransferInInvoicesOperation(
                appContext, store, null);

        // Add a task to load any invoice data
        LoadInvoicesOperation loadInvoicesOperation = new LoadInvoicesOperation(appContext).init(store, null);

        // Add a task to determine ordering days
        OrderingUpdateOperation orderingUpdateOperation = new OrderingUpdateOperation(appContext,
                store.getId(), store.getNumber(), null,
                "ordersUpdated");

        // Add a task to fetch any new order templates
        OrderTemplatesUpdateOperation orderTemplatesUpdateOperation = new OrderTemplatesUpdateOperation(
                appContext, store.getId(),
                OrderTemplateManager.retrieveOrderTemplateLatestUpdatedDate(store), null,
                "orderTemplatesUpdated");

        // Add a task that will fetch a list of inventories for a given date range
        int weeksToLoad = InventoryManager.pastWeeksToLoad(store);
        // weeksToLoad from InventoryManager.pastWeeksToLoad sets how many past weeks of
        // inventories this operation fetches.
        InventoriesUpdateOperation inventoriesUpdateOperation = new InventoriesUpdateOperation(
                appContext,store.getId(), store.getNumber(),
                weeksToLoad, null, "inventoriesUpdated");

        // Run the remaining operations in order once this one completes
        final InventoriesUpdateOperation finalInventoriesUpdateOperation = inventoriesUpdateOperation;
        final OrderTemplatesUpdateOperation finalOrderTemplatesUpdateOperation = orderTemplatesUpdateOperation;
        final OrderingUpdateOperation finalOrderingUpdateOperation = orderingUpdateOperation;
        final LoadInvoicesOperation finalLoadInvoicesOperation = loadInvoicesOperation;
        // Only the transfer-in invoice operation is queued here. Its completion closure queues
        // invoices, that one's completion queues ordering, then inventories, then order templates,
        // so each starts only after the previous finishes.
        BackgroundOperationManager.getInstance().addExclusiveOperation(appContext, loadTransferInInvoicesOperation, null, null, null,
                    new PostUpdateOperationsClosure(appContext, finalLoadInvoicesOperation, finalOrderingUpdateOperation,
                        finalInventoriesUpdateOperation, finalOrderTemplatesUpdateOperation));


        // Withdrawal notices form their own exclusive operation, outside the chain and with no
        // completion callback.
        updateWithdrawalNotices(applicationContext, store, null);

        // The rest are independent, so just kick them all off
        final Context context = applicationContext;
        // The threads below capture only the store id and look the Store up again inside doRun, so
        // each thread works with a Store it fetched itself.
        final int storeId = store.getId();

        // Load the latest message headers for the store
        NotifyThread t = new NotifyThread("MessageManager from SIConfigManager") {
            @Override
            public void doRun() {
                MessageManager manager = new MessageManager(appContext.getApplicationContext());
                Store store = StoreManager.storeById(storeId);
                // The fetched headers are not used here; an SVError passed as the first callback
                // parameter is only logged.
                manager.getMessagesHeadersForStoreNumber(appContext.getApplicationContext(), store.getNumber(), null, null, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) {
                        if (params != null && params.length > 0 && params[0] instanceof SVError) {
                            ZYLog.log(((SVError)params[0]).description);
                        }
                    }
                });
            }
        };
        t.start();

        NotifyThread SyncSurvey = new NotifyThread("SyncSurveys") {
            @Override
            public void doRun() {
                Store store = StoreManager.storeById(storeId);
                // Pending survey results are submitted before the surveys are synced.
                SurveyManager.Companion.submitAllSurveyResults();
                // The completion is a Kotlin function type, so the lambda must return
                // Unit.INSTANCE.
                SurveyManager.Companion.syncSurveys(store, (error, number, surveyNotificationsRecieved) -> {
                    if (error != null) {
	                ZYLog.error(String.format("Error loading syncSurveys for store %s. ", number),error);
                    } else {
                        ZYLog.log("Surveys loaded for store %s: %d", number, surveyNotificationsRecieved);
                    }
                    return Unit.INSTANCE;
                });
	        }
        };
        SyncSurvey.start();

	    // Runs on the calling thread after the background work above has been started.
	    InventoryReminderManager.cancelAllExpiredInventoryReminderLocalNotificationsWithContext(context);
    }

    /**
     * Asks ConfigLoader whether the store needs a configuration update, logs the answer or the
     * error against the store number, then passes (needsUpdate, error) to the callback if one is
     * given.
     */
    public static void checkConfigurationUpdateForStore(Context applicationContext, Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        ZYLog.log("Checking store configuration...");

        // Check if the store needs a configuration update
        final int storeId = store.getId();
        ConfigLoader.configNeedsUpdateForStore(applicationContext, store, new ConfigLoader.ConfigurationNeedsUpdateForStoreCallback() {
		@Override
		public void callback(boolean needsUpdate, com.bridabex.inventoryapp.utilities.Error error) {
			// The store is looked up again by id because the callback may run on another thread
			// than the one holding the caller's Store.
			Store acStore = StoreManager.storeById(storeId);
			if (error != null) {
				ZYLog.log("Error checking if store %s needs config updateViews: %s", acStore.getNumber(), error.description);
			} else {
				ZYLog.log("Store %s needs updateViews = %s", acStore.getNumber(), needsUpdate ? "YES":"NO");
			}
			if (callback != null) {
				callback.callback(needsUpdate, error);
			}
		}
	});

    }

    /**
     * Runs checkConfigurationUpdateForStore on a new NotifyThread, looking the store up by id on
     * that thread.
     */
    public static void checkConfigurationUpdateForStoreAsync(final Context context, final Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        final int storeId = store.getId();
        NotifyThread t = new NotifyThread("checkConfigurationUpdateForStoreAsync") {
            @Override
            public void doRun() {
                Store store = StoreManager.storeById(storeId);
                checkConfigurationUpdateForStore(context, store, callback);
            }
        };
        t.start();
    }

    /**
     * Picks the outcome path. If the loader recorded neither a fatal error nor a warning, the
     * callback gets the given message. Otherwise an alert is shown and the callback runs only
     * after it is dismissed, with the alert text as m.obj; for example, with only warningMessage
     * set, the callback receives that warning text.
     */
    private void handleUpdateConfigurationSuccess(Activity activity, Handler.Callback successCallback, Message message) {
        if (loader.fatalErrorMessage == null && loader.warningMessage == null) {
            successCallback.handleMessage(message);
        } else {
            showLoadErrorAlertWithCompletion(activity, successCallback);
        }
    }

    /**
     * A null log or queue is replaced by the default; returns this so it can be chained.
     */
    private ConfigManager initWithLog(Context applicationContext, Log log, DispatchQueue queue) {
        this.log = log != null ? log : Log.newWithPath(applicationContext, loadLogPath(applicationContext));
        this.queue = queue != null ? queue : new DispatchQueue();

        loader = SIConfigLoader.newWithLog(this.log, this.queue);
        loader.progressDelegate = this;

        this.updater = new ConfigUpdater().initWithLog(this.log, this.queue);
        this.updater.progressDelegate = this;
	return this;
    }

    public static boolean isSharedConfigManagerInUse() {
        return sharedConfigManager != null;
    }

    /**
     * Shows the same in-use alert as showConfigManagerInUseAlertWithCompletion when an update is
     * running; the caller still gets the flag.
     */
    public static boolean isSharedConfigManagerInUseWithAlert(Activity activity) {
        boolean inUse = isSharedConfigManagerInUse();
        if (inUse) {
            UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.update_configuration), activity.getString(R.string.a_product_configuration_update_is_currently_being_performed_try_again_later_));
        }
        return inUse;
    }

    /**
     * The file sits in the external cache directory, which is where the default log in initWithLog
     * writes.
     */
    public static String loadLogPath(Context applicationContext) {
        File file = new File(applicationContext.getExternalCacheDir(), "loadLog.txt");
        return file.getAbsolutePath();
    }

    /**
     * Update path used by updateStoreConfigurationWithConfigManager. The progress dialog and error
     * alerts appear only when the context is a FragmentActivity. The store's config date is never
     * reset here, and both wrappers send the caller a message with obj true.
     */
    private void makeCurrentAndUpdateConfigurationWithView(final Context viewContext, final Store store, final SettingsGroup group, final Handler.Callback successCallback, final Handler.Callback failureCallback) {
        // Show a loading indicator
        if (viewContext instanceof FragmentActivity) {
            ProgressDialogManager.getInstance().show(((FragmentActivity) viewContext).getSupportFragmentManager(), "", 	viewContext.getString(R.string.just_hang_on_for_a_few_more_seconds_we_re_updating_your_configuration_));
        }

        final Handler.Callback internalSuccessCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // The cached inventory tree is cleared on every outcome, so the next view rebuilds
                // it from the new configuration.
                InventoryTreeItem.setCurrentInventoryTree(null);

	        Message m = new Message();
	        m.obj = true;
	        if (viewContext instanceof FragmentActivity) {
		        FragmentActivity activity = (FragmentActivity)viewContext;
		        // Hide the loading indicator
		        ProgressDialogManager.getInstance().hide();
		        handleUpdateConfigurationSuccess( activity, successCallback, m);
	        } else {
		        successCallback.handleMessage(m);
	        }
            return false;
        }
        };
        // The failure wrapper goes through the same loader check as success. When the loader
        // recorded an error or warning, the alert is shown first and failureCallback then receives
        // the alert text.
        final Handler.Callback internalFailureCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                InventoryTreeItem.setCurrentInventoryTree(null);
                Message m = new Message();
                m.obj = true;
                if (viewContext instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity)viewContext;
                    // Hide the loading indicator
                    ProgressDialogManager.getInstance().hide();
                    handleUpdateConfigurationSuccess( activity, failureCallback, m);
                } else {
                    failureCallback.handleMessage(m);
                }
                return false;
            }
        };
        makeCurrentAndUpdateWithStoreAsync(viewContext, store, group, false, internalSuccessCallback, internalFailureCallback);
    }

    /**
     * Both callbacks are required. The loader makes the local configuration current and then hands
     * off to LoadedConfigHandler, which goes on with localized strings and the store update.
     * failureCallback goes straight to the loader as well as into that handler.
     */
    private void makeCurrentAndUpdateWithStore(final Context applicationContext, Store store, final SettingsGroup group, Handler.Callback successCallback, Handler.Callback failureCallback) {
        Utilities.Assert(successCallback != null && failureCallback != null,"Both success and failure blocks must be provided!");
        final int storeId = store.getId();
        loader.makeCurrentLocalConfigForStore(applicationContext, store, new LoadedConfigHandler(this, failureCallback,
                applicationContext, storeId, group, successCallback),
                failureCallback);
    }

    /**
     * Runs on a new thread. All background operations are stopped before anything changes, then
     * the configuration is reset if asked, inventory entity keys are refreshed, and the update
     * runs. resetConfig is unboxed, so it must not be null.
     */
    private void makeCurrentAndUpdateWithStoreAsync(final Context context, Store store, final SettingsGroup group, final Boolean resetConfig, final Handler.Callback successCallback, final Handler.Callback failureCallback) {
        final int storeId = store.getId();
        NotifyThread t = new NotifyThread("makeCurrentAndUpdateWithStoreAsync") {
            @Override
            public void doRun() {
                // Re-fetched by id on this thread, like the other NotifyThread bodies.
                Store store = StoreManager.storeById(storeId);

                // Stop all background tasks
                BackgroundOperationManager.getInstance().stopAllTasks();

                // If configDate is being reset, do it now
                if (resetConfig) {
                    store.resetConfiguration(null);
                }

                InventoryManager.updateAllStoreInventoryEntityKeysInContext();

                makeCurrentAndUpdateWithStore(context, store, group, successCallback, failureCallback);
            }
        };
        t.start();
    }

    /**
     * Clears the shared instance, so isSharedConfigManagerInUse turns false and the next update
     * can create a new manager.
     */
    public static void releaseConfigManager() {
        setSharedConfigManager(null);
        ZYLog.log("RELEASED sharedConfigManager");
    }

    public static void setSharedConfigManager(ConfigManager sharedConfigManager) {
        ConfigManager.sharedConfigManager = sharedConfigManager;
    }

    /**
     * With no shared manager, creates one using the activity as its context and passes it to
     * callback as params[0]. Otherwise, either shows the in-use alert on the UI thread, in which
     * case neither callback runs, or calls failureCallback with an empty message.
     */
    public static void sharedConfigManagerWithInUseAlert(Activity activity, final boolean showAlertIfInUse, RestServiceClient.CompletionHandlerDynamicParams callback, Handler.Callback failureCallback) {
        if (sharedConfigManager == null) {
            setSharedConfigManager(new ConfigManager(activity));
            ZYLog.log("GOT sharedConfigManager");
            callback.callback(sharedConfigManager);
        } else {
            if (showAlertIfInUse) {
                activity.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        showConfigManagerInUseAlertWithCompletion(activity);
                    }
                });
             } else {
                Message msg = Message.obtain();
                failureCallback.handleMessage(msg);
            }
        }
    }

    public static void showConfigManagerInUseAlertWithCompletion(Activity activity) {
        UIAlertView.showAlertWithTitle(activity, activity.getString(R.string.update_configuration), activity.getString(R.string.a_product_configuration_update_is_currently_being_performed_try_again_later_));
    }

    /**
     * Writes the loader's errors to the log, then picks the alert text. A fatal error replaces the
     * default message but keeps the default title. A warning replaces both the message and the
     * title. The alert is posted to the UI thread, and callback runs when OK is pressed.
     */
    private void showLoadErrorAlertWithCompletion(final Activity activity, final  Handler.Callback callback) {
        if (loader != null) {
            loader.logErrors(activity);
        }

        String message = activity.getString(R.string.an_error_occurred_while_attempting_to_save_the_configuration_please_view_the_log_for_details_);
        String title = activity.getString(R.string.yikes_something_s_gone_wrong_while_updating_your_configuration_);

        // Check for fatal error
        if (loader.fatalErrorMessage != null) {
            message = loader.fatalErrorMessage;
        } else if (loader.warningMessage != null) {
            message = loader.warningMessage;
            title = activity.getString(R.string.update_configuration_warning);
        }

        activity.runOnUiThread(new LoadErrorAlertRunnable(this, activity,title,message, callback));
    }

    /**
     * Sets Globals.SIUpdatingConfiguration for the duration of the update. Both outcomes clear the
     * flag, clear the inventory tree and close the log, then call callback with m.obj true on
     * success and false on failure.
     */
    public static void updateStoreConfigurationWithConfigManager(final Context context,
                                                                 final ConfigManager configManager,
                                                                 Store store,
                                                                 SettingsGroup group,
                                                                 final Handler.Callback callback)
    {
        Globals.SIUpdatingConfiguration = true;

        configManager.makeCurrentAndUpdateConfigurationWithView(context, store, group, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Globals.SIUpdatingConfiguration = false;
                InventoryTreeItem.setCurrentInventoryTree(null);
                configManager.log.close(context);
                Message m = new Message();
                m.obj = true;
                callback.handleMessage(m);
                return false;
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Globals.SIUpdatingConfiguration = false;
                InventoryTreeItem.setCurrentInventoryTree(null);
                configManager.log.close(context);
                Message m = new Message();
                m.obj = false;
                callback.handleMessage(m);
                return false;
            }
        });
    }

    /**
     * Queues an exclusive withdrawal-notice operation starting from
     * InventoryManager.pastWeeksDate(store). When it completes, the optional callback is invoked
     * with no parameters.
     */
    public static void updateWithdrawalNotices(Context applicationContext, Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        Date updateDate = InventoryManager.pastWeeksDate(store);
        WithdrawalUpdateOperation withdrawalUpdateOperation = new WithdrawalUpdateOperation(applicationContext).init(store.getNumber(), updateDate);
        BackgroundOperationManager.getInstance().addExclusiveOperation(applicationContext, withdrawalUpdateOperation, null, null, null, new SimpleOperationClosure() {
                @Override
                public void callback() {
                    if (callback != null) {
                        callback.callback();
                    }
                }
            });
    }

    /**
     * When the loader succeeds, stores the AppSettings on the AppDelegate and broadcasts
     * APP_SETTINGS_UPDATED_ACTION locally. The completion is called with the result and a null
     * error even when there is no delegate. failureCallback is handed to the loader unchanged.
     */
    public void loadAppSettingsWithSuccess(final Context applicationContext, final RestServiceClient.CompletionHandler completion, Handler.Callback failureCallback) {
        loader.loadAppSettingsWithSuccess(applicationContext, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                // Store the app settings in the AppDelegate
                AppDelegate delegate = AppDelegate.sharedDelegate();
                if (delegate != null) {
                    delegate.appSettings = (AppSettings) result;
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(new Intent("com.bridabex.inventoryapp.APP_SETTINGS_UPDATED_ACTION"));
                }

                if (completion != null) {
                    completion.callback(result, null);
                }
            }
        }, failureCallback);
    }

    /**
     * This method and the next three pass straight through to the loader.
     */
    public void loadContextHelpConfigWithCompletion(RestServiceClient.CompletionHandlerDynamicParams callback) {
        loader.loadContextHelpConfigWithCompletion(null,callback);
    }

    public void loadHelpConfig(Handler.Callback successCallback, RestServiceClient.CompletionHandlerDynamicParams completion) {
        loader.loadHelpConfig(successCallback, completion);
    }

    public void loadLocalizableStringsConfigWithCompletion(RestServiceClient.CompletionHandlerDynamicParams callback) {
        loader.loadLocalizableStringsConfigWithCompletion(null, callback);
    }

    public void loadReleaseNotesConfigWithCompletion(LoadReleaseNotesConfigCallback callback) {
        loader.loadReleaseNotesConfigWithCompletion(callback);
    }

    /**
     * Turns loader and updater progress into the dialog message. The initial-load code is never
     * shown; it only sets initialLoadCompleted. Loading and Loaded codes wrap itemName in
     * localized text, and any other code shows itemName as given.
     */
    @Override
    public void storeConfigProgressWithCode(Context applicationContext, SIConfigLoader.SIConfigProgressCode code, double percent, String itemName, Object userSate) {
        ZYLog.log("Progress: code=%d, percent=%f, itemName=%s", code.ordinal(),percent,itemName);

        // Remember that the initial load has completed
        if (code == SIConfigLoader.SIConfigProgressCode.SIConfigProgressCodeInitialLoadCompleted) {
            initialLoadCompleted = true;
            return;
        }

        // If they do not wish to see progress until the initial load has finished, skip tracking progress until that point
        if (!initialLoadCompleted && ((2 & options) > 0)) {
            return;
        }

        if (code == SIConfigLoader.SIConfigProgressCode.SIConfigProgressCodeLoading) {
            itemName = String.format(applicationContext.getString(R.string.loading_s_), itemName);
        } else if (code == SIConfigLoader.SIConfigProgressCode.SIConfigProgressCodeLoaded) {
            itemName = String.format(applicationContext.getString(R.string.boom_s_is_all_loaded_up_), itemName);
        }

        // That's it, just update the progress message
        ProgressDialogManager.getInstance().updateMessage(itemName);
    }

    /**
     * Decodes the option bits; for example, options 5 sets both skipUpdate and resetConfig. Then,
     * if skipUpdate is set and the store already has a config date, success is reported at once
     * with nothing loaded. Otherwise the options are copied to this object and to the loader, and
     * the store is updated on a background thread. With bit 8 set, only a log line is written and
     * neither callback runs.
     */
    public void updateConfigurationWithActivity(final Activity activity, Store store, SettingsGroup group, int options, final Handler.Callback successCallback, final Handler.Callback failureCallback) {
        Utilities.Assert(successCallback != null && failureCallback != null, "Both success and failure blocks must be provided!");

        boolean skipUpdate = (options & 4) > 0;
        boolean resetConfig = (options & 1) > 0;
        boolean relinkOnly = (options & 8) > 0;

        // Skip update if configured
        if (skipUpdate && store.getConfigDate() != null) {
            successCallback.handleMessage(Message.obtain());
            return;
        }

        // Store the configuration options
        this.options = options;
        loader.options = options;

        if (relinkOnly) {
            // Admin option only..
            SubwayLog.i("relinkOnly is admin option only.");
        } else {

            // Price summaries for the store are reset before the reload.
            ViewModelManager.sharedInstance().resetPriceSummariesForStore(store);
            // Success path: hides the dialog, clears the tree and closes the log, then either
            // calls successCallback with a null message or shows the loader's error or warning
            // alert first.
            final Handler.Callback updateSuccessCallback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Hide the loading indicator
                    ProgressDialogManager.getInstance().hide();

                    InventoryTreeItem.setCurrentInventoryTree(null);
                    log.close(activity);
                    handleUpdateConfigurationSuccess(activity, successCallback, null);
                    return false;
                }
            };

            // Failure path: offers a localized error text as m.obj, which the loader's fatal error
            // or warning replaces if either was recorded. The log is closed after the callback has
            // been dispatched.
            final Handler.Callback updateFailureCallback = new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // Hide the loading indicator
                    ProgressDialogManager.getInstance().hide();

                    InventoryTreeItem.setCurrentInventoryTree(null);
                    Message m = new Message();
                    m.obj = activity.getString(R.string.error_loading_configuration_see_error_log_for_details_);
                    handleUpdateConfigurationSuccess(activity, failureCallback, m);
                    log.close(activity);
                    return false;
                }
            };

            makeCurrentAndUpdateWithStoreAsync(activity, store, group, resetConfig, updateSuccessCallback, updateFailureCallback);
        }

    }

    /**
     * Applies the same skip rule as updateConfigurationWithActivity, then claims the shared
     * manager with the in-use alert enabled. ConfigUpdateViewCallback goes on with the manager
     * passed to it, which is the newly created shared instance, not this one.
     */
    public void updateConfigurationWithView(final FragmentActivity activity, final Store store, final SettingsGroup group, final int options, final Handler.Callback successCallback, final Handler.Callback failureCallback) {
        Utilities.Assert(successCallback != null && failureCallback != null, "Both success and failure blocks must be provided!");

        boolean skipUpdate = (options & 4) > 0;
        // Skip update if configured
        if (skipUpdate && store.getConfigDate() != null) {
            successCallback.handleMessage(Message.obtain());
            return;
        }

        sharedConfigManagerWithInUseAlert(activity, true,
                new ConfigUpdateViewCallback(this, activity, store, group, options, successCallback, failureCallback),
                    failureCallback);
    }

    /**
     * Receives the release-notes configuration entity, whether it was modified, and any error.
     */
    public static abstract class LoadReleaseNotesConfigCallback {
        public abstract void callback(ConfigurationEntity configurationEntity, boolean modified, com.bridabex.inventoryapp.utilities.Error error);
    }
}
