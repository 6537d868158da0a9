/*
 * Sets only a withdrawal's modification date when its transaction body runs and leaves the
 * submission date alone, unlike DatesTransaction. WithdrawalDao.updateWithdrawalModificationDate
 * creates it.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;

import java.util.Date;

import io.realm.Realm;

public final class ModificationDateTransaction implements RealmService.OnTransaction {
    public ModificationDateTransaction(Withdrawal withdrawal, Date date) {
        this.withdrawal = withdrawal;
        this.date = date;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        this.withdrawal.setModificationDate(date);
    }

    public final Withdrawal withdrawal;
    public final Date date;
}
