// Stand-in for Symbol EMDK: a scanner that reads the barcode in the system property zebra.barcode when a soft trigger read runs.
package com.symbol.emdk.barcode;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A hard trigger read waits, as no trigger can be pressed here. Data and status go to the
 * listeners on the main thread. 13 and 8 digit barcodes are EAN-13 and EAN-8, others Code 128;
 * a barcode whose decoder is off is not read.
 */
public class Scanner {
    public enum TriggerType { HARD, SOFT_ONCE }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    public TriggerType triggerType = TriggerType.HARD;
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private ScannerConfig config = new ScannerConfig();
    private boolean enabled, readPending, released;

    Scanner() {
    }

    public void addDataListener(DataListener listener) { dataListeners.add(listener); }

    public void removeDataListener(DataListener listener) { dataListeners.remove(listener); }

    public void addStatusListener(StatusListener listener) { statusListeners.add(listener); }

    public void removeStatusListener(StatusListener listener) { statusListeners.remove(listener); }

    public synchronized void enable() throws ScannerException {
        if (released) throw new ScannerException("Scanner released");
        enabled = true;
        status(StatusData.ScannerStates.IDLE);
    }

    public synchronized void disable() {
        if (!enabled) return;
        enabled = false;
        readPending = false;
        status(StatusData.ScannerStates.DISABLED);
    }

    public synchronized void release() {
        disable();
        released = true;
    }

    public synchronized boolean isReadPending() { return readPending; }

    public synchronized void read() throws ScannerException {
        if (!enabled) throw new ScannerException("Scanner not enabled");
        if (readPending) throw new ScannerException("Read already pending");
        readPending = true;
        status(StatusData.ScannerStates.WAITING);
        if (triggerType != TriggerType.SOFT_ONCE) return;
        status(StatusData.ScannerStates.SCANNING);
        // The stub takes the barcode from a JVM system property, not from the imager. With no
        // property set, a soft read sends WAITING, SCANNING and IDLE but no data.
        String barcode = System.getProperty("zebra.barcode");
        ScanDataCollection.LabelType type = barcode == null ? null : !barcode.matches("\\d+") ? ScanDataCollection.LabelType.CODE128
                : barcode.length() == 13 ? ScanDataCollection.LabelType.EAN13 : barcode.length() == 8 ? ScanDataCollection.LabelType.EAN8
                : ScanDataCollection.LabelType.CODE128;
        ScannerConfig.Decoder decoder = type == ScanDataCollection.LabelType.EAN13 ? config.decoderParams.ean13
                : type == ScanDataCollection.LabelType.EAN8 ? config.decoderParams.ean8 : config.decoderParams.code128;
        if (type != null && decoder.enabled) {
            ScanDataCollection data = new ScanDataCollection(ScannerResults.SUCCESS,
                    new ArrayList<>(Collections.singletonList(new ScanDataCollection.ScanData(barcode, type))));
            deliver(dataListeners, l -> l.onData(data));
        }
        readPending = false;
        status(StatusData.ScannerStates.IDLE);
    }

    public synchronized void cancelRead() throws ScannerException {
        if (!readPending) return;
        readPending = false;
        status(StatusData.ScannerStates.IDLE);
    }

    public synchronized ScannerConfig getConfig() throws ScannerException { return config; }

    public synchronized void setConfig(ScannerConfig config) throws ScannerException { this.config = config; }

    private void status(StatusData.ScannerStates state) {
        StatusData data = new StatusData(state);
        deliver(statusListeners, l -> l.onStatus(data));
    }

    /** To the listeners registered now that are still registered when the main thread gets to it. */
    private static <L> void deliver(List<L> listeners, Consumer<L> call) {
        List<L> now = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> { for (L l : now) if (listeners.contains(l)) call.accept(l); });
    }
}
