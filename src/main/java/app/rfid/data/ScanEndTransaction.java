/*
 * A Realm transaction body that stamps the given scan session's end time with the current time;
 * the realm argument goes unused.
 */
package app.rfid.data;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.rfid.models.database.ScanSession;

import java.util.Date;

import io.realm.Realm;

public final class ScanEndTransaction implements RealmService.OnTransaction {
    public final ScanSession session;

    public ScanEndTransaction(ScanSession session) {
        this.session = session;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        // Realm allows a managed object to change only inside a write transaction, which is why
        // this setter runs here.
        this.session.setScanEnded(new Date());
    }
}
