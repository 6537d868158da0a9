package com.bridabex.inventoryapp.rfid;

import com.bridabex.inventoryapp.rfid.connectors.IRfidConnector;
import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag;

import h.n.ViewModel;

import java.util.List;

import m.a.n_2;

import n.p.b.Intrinsics;

/**
 * A base view model that extends AAC's ViewModel as well as provides
 * access to the scanning service via the [connector].
 */
public class BaseScanViewModel extends ViewModel {

    public final IRfidConnector connector;
    public final n_2<List<ScannedRFIDTag>> tags;

    public BaseScanViewModel(IRfidConnector connector) {
        Intrinsics.checkNotNullParameter(connector, "connector");
        this.connector = connector;
        // The tag list is taken once from the connector here, so it stays tied to this connector
        // for the life of the view model.
        this.tags = connector.getTagCollector();
    }

    public final n_2<List<ScannedRFIDTag>> getTags() {
        return tags;
    }
}
