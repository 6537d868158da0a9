/*
 * An RxJava consumer that takes a batch of log commands and hands each one, in list order, to
 * postMainThread. Each command is wrapped together with this consumer in a
 * ScanInventoryLogViewModel$incomingTags$1$flowable$1$1 object. The outer handler is kept so that
 * the wrapper can reach it through this consumer.
 */
package app.rfid.data;

import com.bridabex.inventoryapp.reports.options.InventoryReportOptionsViewModelKt;
import com.bridabex.inventoryapp.rfid.models.LogMVCommand;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel$ScanInventoryLogHandler;
import com.bridabex.inventoryapp.rfid.scanInventory.ScanInventoryLogViewModel$incomingTags$1$flowable$1$1;

import java.util.Iterator;
import java.util.List;

public final class TagLogConsumer<T> implements io.reactivex.functions.Consumer {
    public final ScanInventoryLogViewModel$ScanInventoryLogHandler outer;

    public TagLogConsumer(ScanInventoryLogViewModel$ScanInventoryLogHandler outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object value) {
        // An empty list posts nothing, and a value that is not a List fails here.
        List commands = (List)value;
        Iterator iterator = commands.iterator();

        // post each incoming command to the main thread
        while(iterator.hasNext()) {
            Object element = iterator.next();
            // An element of another type fails this cast after the earlier elements have already
            // been posted.
            LogMVCommand entry = (LogMVCommand)element;
            InventoryReportOptionsViewModelKt.postMainThread(new ScanInventoryLogViewModel$incomingTags$1$flowable$1$1(this, entry));
        }

    }
}
