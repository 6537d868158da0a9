/*
 * Keeps one lazily created AppDelegate and one static IdleUserService, and starts, retunes or
 * stops that service from an Account's auto-sign-out settings. setupAutoSignOutWithAccount either
 * passes the account's idle period to the service or hands off to removeAutoSignOutWithAccount,
 * which always leaves the service field null.
 */
package com.bridabex.inventoryapp;

import android.content.Context;

import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.services.IdleUserService;
import com.bridabex.inventoryapp.settings.AppSettings;

public class AppDelegate {
    /**
     * Static, so it is shared no matter which AppDelegate instance calls the methods below.
     */
    public static IdleUserService idleUserService;
    public static AppDelegate instance;
    public AppSettings appSettings;
    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static AppDelegate sharedDelegate() {
        if (instance == null) {
            instance = new AppDelegate();
        }
        return instance;
    }

    /**
     * When auto sign-out is on, an existing service is reused and only its maximum idle period is
     * updated, so no second service is ever created.
     */
    public void setupAutoSignOutWithAccount(Context context, Account account){
        if (account.isAutoSignOutWhenIdle()){
            long timePeriod = account.getAutoSignOutIdlePeriod();
            if (idleUserService == null) {
                idleUserService = new IdleUserService(context, timePeriod);
            } else {
                idleUserService.setMaxIdlePeriod(timePeriod);
            }
        } else {
            removeAutoSignOutWithAccount(context,account);
        }
    }

    /**
     * Both branches call stopIdleTimer and then null the field; with no service held, one is built
     * from the account's period just so stopIdleTimer runs.
     */
    public void removeAutoSignOutWithAccount(Context context,Account account){
        if (idleUserService != null) {
            idleUserService.stopIdleTimer(context);
            idleUserService = null;
        } else {
            long timePeriod = account.getAutoSignOutIdlePeriod();
            idleUserService = new IdleUserService(context, timePeriod);
            idleUserService.stopIdleTimer(context);
            idleUserService = null;
        }
    }

}
