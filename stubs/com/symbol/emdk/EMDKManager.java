// Stand-in for Symbol EMDK: opens (on the main thread, after the call returns) a manager whose barcode feature has one built-in scanner.
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

public class EMDKManager {
    public enum FEATURE_TYPE { BARCODE }

    public interface EMDKListener {
        void onOpened(EMDKManager manager);

        void onClosed();
    }

    private BarcodeManager barcodeManager;

    /** onClosed is for a service that goes away; the stand-in's never does. */
    public static EMDKResults getEMDKManager(Context context, EMDKListener listener) {
        EMDKManager manager = new EMDKManager();
        new Handler(Looper.getMainLooper()).post(() -> listener.onOpened(manager));
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }

    public synchronized Object getInstance(FEATURE_TYPE feature) {
        if (barcodeManager == null) barcodeManager = new BarcodeManager();
        return barcodeManager;
    }

    public synchronized void release(FEATURE_TYPE feature) {
        if (barcodeManager != null) barcodeManager.release();
        barcodeManager = null;
    }

    public void release() { release(FEATURE_TYPE.BARCODE); }
}
