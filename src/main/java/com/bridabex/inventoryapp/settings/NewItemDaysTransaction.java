/*
 * Realm transaction body for a new-item-days pick. It sends the listener's account through
 * AccountManager.updateAccount, using the fragment's host activity. It passes a completion handler
 * that reads daysInToDB back from this object.
 */
package com.bridabex.inventoryapp.settings;

import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.realm.RealmService;

import io.realm.Realm;

public class NewItemDaysTransaction implements RealmService.OnTransaction {

    public final NewItemDaysItemClickListener listener;
    public final int daysInToDB;

    public NewItemDaysTransaction(NewItemDaysItemClickListener listener, int daysInToDB) {
        this.listener = listener;
        this.daysInToDB = daysInToDB;
    }

    @Override
    public void onTransactionBody(Realm realm) {
        AccountManager.updateAccount(listener.fragment.callback, listener.account, "Modified new item days", true, true, new NewItemDaysCompletionHandler(this));
    }
}
