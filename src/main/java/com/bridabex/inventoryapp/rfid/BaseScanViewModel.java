package com.bridabex.inventoryapp.rfid;

import com.bridabex.inventoryapp.rfid.connectors.IRfidConnector;
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;

import androidx.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A base view model that extends AAC's ViewModel as well as provides
 * access to the scanning service via the [connector].
 */
public class BaseScanViewModel extends ViewModel {

    public final IRfidConnector connector;
    public final Observable<List<ScannedRFIDTag>> tags;

    public BaseScanViewModel(IRfidConnector connector) {
        Intrinsics.checkNotNullParameter(connector, "connector");
        this.connector = connector;
        // The tag list is taken once from the connector here, so it stays tied to this connector
        // for the life of the view model.
        this.tags = connector.getTagCollector();
    }

    public final Observable<List<ScannedRFIDTag>> getTags() {
        return tags;
    }
}
