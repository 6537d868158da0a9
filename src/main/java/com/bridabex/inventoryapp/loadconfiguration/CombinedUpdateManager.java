/*
 * Drives the store update chain. checkAndStartUpdatesWithStore allows at most one check per 300
 * seconds; startUpdatesWithStore then shows a HUD and asks AuthorizationService to refresh stores,
 * continuing in StoreUpdateCallback. Later callbacks call back into storeConfigUpdateWithStore and
 * postStoreConfigUpdateWithStore, and alertAndPerformStoreConfigUpdateWithViewController is the
 * entry point for the alert path. The delegate receives progress and the final
 * finishedWithStoreConfigUpdate call, and each delegate call here is skipped when delegate is
 * null. Globals.SILastUpdateCheckTime is shared state: skipUpdateCheck reads it, and the
 * disallowed branch moves it back.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Globals;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

public class CombinedUpdateManager {

    public CombinedUpdateDelegate delegate;
    /**
     * When false, storeConfigUpdateWithStore does not update; it moves the last check time back
     * and reports false to its completion.
     */
    public Boolean allowStoreConfigUpdate = true;

    public CombinedUpdateManager(CombinedUpdateDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Gets the shared ConfigManager with an in-use alert and continues in ConfigManagerCallback.
     * The inline Handler callback is the failure path.
     */
    final void performStoreConfigUpdateWithViewController(final Context context, final FragmentActivity activity, final SettingsGroup group, RestServiceClient.CompletionHandlerDynamicParams completion) {
        ConfigManager.sharedConfigManagerWithInUseAlert(activity,
                true,
                new ConfigManagerCallback(
                        this,
                        context,
                        group,
                        completion), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        completion.callback(false);
                        // The shared manager is cleared after the completion has been told false.
                        ConfigManager.setSharedConfigManager(null);
                        return false;
                    }
                }
        );
    }

    /**
     * Hides the HUD before the post-update tasks run, so each path that ends the chain through
     * here leaves no HUD showing.
     */
    final void postStoreConfigUpdateWithStore(Context context, Store store) {
        // Finish up any unfinished business
        if (delegate != null) {
            delegate.hideProgressHUD();
        }
        ConfigManager.beginPostStoreConfigUpdateTasks(context, store);
    }

    /**
     * Elapsed seconds are computed as the negated difference between last check and now, using
     * integer division. Example: a check 120 s ago gives -120000 ms, then 120 s, which is under
     * 300, so the check is skipped. With no recorded check the default of 300 is not under 300, so
     * the check proceeds. A last check time in the future gives a negative value and is also
     * skipped.
     */
    public static boolean skipUpdateCheck() {
        long timeDiffSeconds = 300;
        if (Globals.SILastUpdateCheckTime != null) {
            timeDiffSeconds = Globals.SILastUpdateCheckTime.getTime() - new Date().getTime();
            timeDiffSeconds = -(timeDiffSeconds / 1000);
        }
        if (timeDiffSeconds < 300) {
            /*
             * Don't check for configuration updates more than once every 5 minutes.
             */
            ZYLog.log("Too soon to check for settings/config update: %d", timeDiffSeconds);
            return true;
        }
        return false;
    }

    /**
     * Either hands the update to the delegate with the caller's completion, or, when updates are
     * disallowed, finishes at once without updating.
     */
    final void storeConfigUpdateWithStore(Store store, RestServiceClient.CompletionHandlerDynamicParams completion) {
        if (allowStoreConfigUpdate) {
            // Proceed with Store Config Update
            if (delegate != null) {
                delegate.hideProgressHUD();
                delegate.performStoreConfigUpdateWithStore(store, completion);
            }
        } else {
            // Store config update is not allowed; move the last check time back so the check runs again sooner
            if (Globals.SILastUpdateCheckTime == null) {
                // A null time is set to now first so the subtraction below has a base.
                Globals.SILastUpdateCheckTime = new Date();
            }
            // The last check becomes updateCheckThreshold seconds older than it was, which
            // shortens the wait that skipUpdateCheck enforces.
            Globals.SILastUpdateCheckTime = DateHelper.dateByAddingTimeIntervalSeconds(-ConfigManager.updateCheckThreshold, Globals.SILastUpdateCheckTime);
            ZYLog.log("CombinedUpdateManager was prevented from performing store config update. We'll try again later.");
            // The completion still fires with false so the caller's chain ends normally even
            // though nothing was updated.
            completion.callback(false);
        }
    }

    /**
     * When the alert preference is on, UpdateAlertRunnable is posted to the UI thread so the user
     * chooses between ask-later and update-now. Otherwise the update starts at once with the same
     * completion.
     */
    public void alertAndPerformStoreConfigUpdateWithViewController(final Context context, final FragmentActivity activity, Store store, final SettingsGroup group, final RestServiceClient.CompletionHandlerDynamicParams completion) {
        if (UserDefaultsHelper.getInstance().showStoreConfigUpdateAlert()) {
            final String needsUpdateReason = store.getNeedsUpdateReason();

            activity.runOnUiThread(new UpdateAlertRunnable(this, activity, needsUpdateReason, completion, context, group));
        } else {
            performStoreConfigUpdateWithViewController(context, activity, group, completion);
        }
    }

    public void checkAndStartUpdatesWithStore(Context context, Store store) {
        if (UserDefaultsHelper.getInstance().forceAutoConfigAlert()) {
            // The store is flagged before the throttle check, so the flag is set even when this
            // call is then skipped.
            ConfigLoader.setNeedsUpdateForStore(store, "Forced Configuration Alert was set in DEV Settings.");
        }

        if (skipUpdateCheck()) {
            // User has performed a check recently, so just proceed to the next step.
            if (delegate != null) {
                // isLive false with no error tells the delegate that nothing was updated.
                delegate.finishedWithStoreConfigUpdate(false, null);
            }

            return;
        }

        startUpdatesWithStore(context, store);
    }

    public void startUpdatesWithStore(Context context, Store store) {
        if (delegate != null) {
            delegate.showProgressHUD(context.getString(R.string.we_re_making_sure_you_ve_got_the_latest_and_greatest_));
        }

        // Only the store id is passed on; StoreUpdateCallback looks the store up again by id once
        // the refresh returns.
        int storeId = store.getId();
        new AuthorizationService()
            .updateStores(context, new StoreUpdateCallback(this, storeId, context));
    }
}
