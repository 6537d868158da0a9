/*
 * Decides whether a signed-on user has been idle too long and signs them out if so.
 * checkAutoSignOutWithContext finds the account through the current store and asks
 * checkAutoSignOutStatusWithAccount for a status. That status compares the stored last active time
 * with the limit from autoSignOutIdlePeriodWithAccount. An Expired or Unknown status signs the
 * user out through AuthorizationService; otherwise the current time is stored as the new last
 * active time.
 */
package com.bridabex.inventoryapp.services;

import android.app.Activity;
import android.content.Context;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Date;

public class AutoSignOutService {
    public static String autoSignOutActivityCode;

    public static long autoSignOutIdlePeriodWithAccount(Context context, Account account) {
        // Outside debug mode the limit is fixed at one week, 604,800,000 ms, whatever the account
        // says.
        if (!SubWayApplication.Companion.isDebugMode()) {
            UserDefaultsHelper.getInstance();
            // One week in milliseconds
            return 60 * 60 * 24 * 7 * 1000L;
        }

        // In debug mode the account's own period is used, raised to at least 60, and compared
        // directly with a millisecond interval.
        return Math.max(account.getAutoSignOutIdlePeriod(), 60L);
    }

    public static AutoSignOutStatus checkAutoSignOutStatusWithAccount(Context context, Account account) {
        AutoSignOutStatus status = AutoSignOutStatus.Unknown;

        if (account.isAutoSignOutWhenIdle()) {
            Date lastActiveAt = UserDefaultsHelper.getInstance().lastActiveTime();
            if (lastActiveAt != null) {
                long maxIdle = autoSignOutIdlePeriodWithAccount(context, account);
                // An interval exactly equal to the limit still counts as OK.
                long lastActiveInterval = (new Date()).getTime() - lastActiveAt.getTime();
                if (lastActiveInterval > maxIdle) {
                    status = AutoSignOutStatus.Expired;
                } else {
                    status = AutoSignOutStatus.OK;
                }
                ZYLog.log(String.format("AutoSignOut: status: %s, lastActiveInterval: %d", status.toString(), lastActiveInterval));
            } else {
                // With no recorded activity the session is treated as expired.
                status = AutoSignOutStatus.Expired;
                ZYLog.log("AutoSignOut: status: %s, (No last active time)", status.toString());
            }
        } else {
            status = AutoSignOutStatus.Disabled;
            ZYLog.log("AutoSignOut: disabled");
        }

        return status;
    }

    public static boolean checkAutoSignOutWithContext(Activity context) {

        if (User.Companion.getCurrent().isSignedOn()) {

            Account account = null;
            Store currentStore = StoreManager.currentStore();
            if (currentStore != null) {
                account = currentStore.getAccount();
            }

            if (account != null) {
                AutoSignOutStatus autoSignOutStatus = checkAutoSignOutStatusWithAccount(context, account);
                if (autoSignOutStatus == AutoSignOutStatus.Unknown || autoSignOutStatus == AutoSignOutStatus.Expired) {
                    // Returning here skips the last-active update, so the stored time is left as
                    // it was.
                    signOutUser(context);
                    return true;
                }
            } else {
                // Without a store or account the user is signed out, but the method still falls
                // through, records the time and returns false.
                signOutUser(context);
                ZYLog.log("Signed on but no store or account.");
            }
        }

        // This runs after the check; updating first would reset the idle interval to zero and no
        // session could ever expire.
        updateLastActiveTime(context);
        return false;
    }

    public static void signOutUser(Activity context) {
        // Guarded so a user who is already signed out is not signed out again.
        if (User.Companion.getCurrent().isSignedOn()) {
            signOutUserAndSwitchToSignInViewController(context);
        }
    }

    public static void signOutUserAndSwitchToSignInViewController(Activity activity) {
        AuthorizationService authorizationService = new AuthorizationService();
        authorizationService.signOut(activity);
    }

    public static void updateLastActiveTime(Context context) {
        UserDefaultsHelper.getInstance().setLastActiveTime(context, new Date());
    }

    public static boolean checkAutoSignOutWithDefaultActivity(Activity context) {
        return checkAutoSignOutWithContext(context);
    }

    public enum AutoSignOutStatus {
        Unknown("Unknown"),
        Disabled("disabled"),
        Expired("expired"),
        OK("ok");

        public String value;

        AutoSignOutStatus(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }
}
