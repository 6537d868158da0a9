/*
 * Writes one status string onto a withdrawal item when its transaction body runs.
 * WithdrawalDao.updateWithdrawalItemStatus builds it, and the status is stored as given, with no
 * check against known values.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;

import io.realm.Realm;

public final class ItemStatusTransaction implements RealmService.OnTransaction {
    public ItemStatusTransaction(WithdrawalItem withdrawalItem, String status) {
        this.withdrawalItem = withdrawalItem;
        this.status = status;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        this.withdrawalItem.setStatus(status);
    }

    public final WithdrawalItem withdrawalItem;
    public final String status;
}
