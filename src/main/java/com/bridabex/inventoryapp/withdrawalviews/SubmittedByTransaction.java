/*
 * Records who submitted a withdrawal together with a new modification date, and writes both in one
 * transaction body. The submission date is not touched here; updateWithdrawalSubmissionDate or
 * DatesTransaction set it separately.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;

import java.util.Date;

import io.realm.Realm;

public final class SubmittedByTransaction implements RealmService.OnTransaction {
    public SubmittedByTransaction(Withdrawal withdrawal, String submittedBy, Date date) {
        this.withdrawal = withdrawal;
        this.submittedBy = submittedBy;
        this.date = date;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        this.withdrawal.setSubmittedBy(this.submittedBy);
        this.withdrawal.setModificationDate(this.date);
    }

    public final Withdrawal withdrawal;
    public final String submittedBy;
    public final Date date;
}
