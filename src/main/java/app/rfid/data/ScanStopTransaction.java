/*
 * Used as a transaction body, it sets the held scan session's end time to now and does nothing
 * with the realm it receives.
 */
package app.rfid.data;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import java.util.Date;

import io.realm.Realm;

public final class ScanStopTransaction implements RealmService.OnTransaction {
    public final ScanSession session;

    public ScanStopTransaction(ScanSession session) {
        this.session = session;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        // The change has to happen inside a Realm write transaction if the session is a managed
        // object.
        this.session.setScanEnded(new Date());
    }
}
