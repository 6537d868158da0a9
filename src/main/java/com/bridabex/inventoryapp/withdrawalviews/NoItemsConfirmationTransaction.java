/*
 * Stores whether the user confirmed that a withdrawal has no items, writing the flag when its
 * transaction body runs. Passing false clears an earlier confirmation, since the value is written
 * as given.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;

import io.realm.Realm;

public final class NoItemsConfirmationTransaction implements RealmService.OnTransaction {
    public NoItemsConfirmationTransaction(Withdrawal withdrawal, boolean confirmed) {
        this.withdrawal = withdrawal;
        this.confirmed = confirmed;
    }

    @Override
    public void onTransactionBody(final Realm it) {
        this.withdrawal.setUserConfirmedNoItems(this.confirmed);
    }

    public final Withdrawal withdrawal;
    public final boolean confirmed;
}
