/*
 * Sets a withdrawal's modification and submission dates to the same Date when its transaction body
 * runs. Construction only captures the withdrawal and the date, and the Realm argument goes
 * unused.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;

import java.util.Date;

import io.realm.Realm;

public final class DatesTransaction implements RealmService.OnTransaction {
    public DatesTransaction(Withdrawal withdrawal, Date date) {
        this.withdrawal = withdrawal;
        this.date = date;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        this.withdrawal.setModificationDate(this.date);
        this.withdrawal.setSubmissionDate(this.date);
    }

    public final Withdrawal withdrawal;
    public final Date date;
}
