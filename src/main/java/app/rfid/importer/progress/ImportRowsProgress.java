/*
 * A consumer that reports the importing-rows step to the importer's progress callback, passing it
 * the resolved localized string and ignoring the received value. With no callback set, it does
 * nothing. The callback is fetched on every call, so a callback set later still takes effect.
 */
package app.rfid.importer.progress;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImportRowsProgress implements Consumer {

    public ImportRowsProgress(RFIDTagImporter importTask) {
        importer = importTask;
    }

    @Override
    public final void accept(Object dis) {
        Function1<String, Unit> callback = this.importer.getProgressCallback();
        if (callback != null) {

            Unit unit = callback.invoke(ContextExtensionsKt.resolveString(R.string.importing_rows_as_rfid_tags));
        }
    }

    public final RFIDTagImporter importer;
}
