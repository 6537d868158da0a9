/*
 * Realm transaction body that sets the held scan session's end time to the current date when
 * RealmService runs it, as TagProcessingThread does for open sessions.
 */
package com.bridabex.inventoryapp.rfid;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import java.util.Date;

import io.realm.Realm;

public final class SetScanEndedTransaction implements RealmService.OnTransaction {
    @Override
    public final void onTransactionBody(Realm realm) {
        session.setScanEnded(new Date());
    }

    public SetScanEndedTransaction(ScanSession session) {
        super();
        this.session = session;
    }

    public final ScanSession session;
}
