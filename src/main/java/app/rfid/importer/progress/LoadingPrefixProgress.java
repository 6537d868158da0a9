/*
 * A consumer that reports the prefix-table loading step to the importer's progress callback,
 * passing it the resolved localized string and ignoring the received value. With no callback set,
 * it does nothing. The callback is fetched on each call rather than once in the constructor.
 */
package app.rfid.importer.progress;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.rfid.assigntags.rfidImport.RFIDTagImporter;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadingPrefixProgress implements Consumer {

    public LoadingPrefixProgress(RFIDTagImporter importTask) {
        importer = importTask;
    }

    @Override
    public final void accept(Object dis) {
        Function1<String, Unit> callback = this.importer.getProgressCallback();
        if (callback != null) {

            Unit unit = callback.invoke(ContextExtensionsKt.resolveString(R.string.loading_company_prefix_table));
        }
    }

    public final RFIDTagImporter importer;
}
