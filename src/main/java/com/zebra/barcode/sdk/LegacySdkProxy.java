/*
 * Wraps one process-wide SDKHandler. init creates it once and enables available-scanner detection,
 * and most instance methods check that it exists before use. Each listing method resets the
 * handler's operational mode to disabled and switches it to its own transport. It then merges the
 * active and available scanner lists and copies each entry into a transport-specific info object.
 * SDK result codes are mapped to BarcodeScannerSdkException, thrown unchecked so callers need no
 * throws clause. The mode is shared state on the static handler, so each listing call changes what
 * later calls find.
 */
package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LegacySdkProxy {

    /**
     * Shared by every instance and null until init runs; the null checks in the methods below rely
     * on that.
     */
    public static SDKHandler sdkHandler;
    public Context context;

    public LegacySdkProxy(Context c) {
        this.context = c;
    }

    /**
     * Synchronized so that concurrent first calls build only one handler; later calls return the
     * existing handler and ignore their context argument.
     */
    public static synchronized SDKHandler init(Context context) {

        if (sdkHandler == null) {
            sdkHandler = new SDKHandler(context);
            // Enabled only when the handler is first built; repeated init calls leave this setting
            // as it is.
            sdkHandler.dcssdkEnableAvailableScannersDetection(true);
        }

        return sdkHandler;
    }

    /**
     * Unlike the instance methods, which throw NullPointerException, this throws AssertionError
     * when init has not run.
     */
    public static SDKHandler getSdk() {
        if (sdkHandler == null) {
            throw new AssertionError("You have to initialize SDK first");
        }

        return sdkHandler;
    }

    /**
     * i is an SDK scanner ID, such as the IDs the listing methods store with setId or getScannerId
     * returns; a failing status becomes a BarcodeScannerSdkException.
     */
    public void connect(int i) {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        throwExceptionsForStatusCodes(sdkHandler.dcssdkEstablishCommunicationSession(i));
    }

    /**
     * Ends the session for the same ID that connect used; its status is mapped the same way.
     */
    public void disconnect(int i) {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        throwExceptionsForStatusCodes(sdkHandler.dcssdkTerminateCommunicationSession(i));
    }

    public ArrayList<BarcodeScannerInfo> getBluetoothLeScanners() {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // Disabled, then Bluetooth LE. The mode is global, and getBluetoothScanners sets
        // Bluetooth normal instead, so each method lists the scanners of its own mode.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_LE);
        ArrayList<BarcodeScannerInfo> bluetoothLeScannersList = new ArrayList<>();
        List<DCSScannerInfo> availableScannerList;

        availableScannerList = getActiveAvailableScanners();

         // Each merged entry becomes one info object with hardware serial, name, ID and the
         // BLUETOOTH_LE type; a scanner reported in both the active and available lists is added
         // twice.
         for (DCSScannerInfo scannerInfo : availableScannerList) {
            BluetoothLeScannerInfo bluetoothLeScannerinfo = new BluetoothLeScannerInfo();
            bluetoothLeScannerinfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            bluetoothLeScannerinfo.setName(scannerInfo.getScannerName());
            bluetoothLeScannerinfo.setId(scannerInfo.getScannerID());
            bluetoothLeScannerinfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH_LE);
            bluetoothLeScannersList.add(bluetoothLeScannerinfo);
        }
        return bluetoothLeScannersList;
    }

    public ArrayList<BarcodeScannerInfo> getBluetoothScanners() {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // Same reset-then-set sequence as the LE listing, but for Bluetooth normal mode, so any
        // BLE mode set earlier is replaced.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
        ArrayList<BarcodeScannerInfo> bluetoothScannersList = new ArrayList<>();
        List<DCSScannerInfo> availableScannerList;

        availableScannerList = getActiveAvailableScanners();

        for (DCSScannerInfo scannerInfo : availableScannerList) {
            BluetoothScannerInfo bluetoothScannerinfo = new BluetoothScannerInfo();
            bluetoothScannerinfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            bluetoothScannerinfo.setName(scannerInfo.getScannerName());
            bluetoothScannerinfo.setId(scannerInfo.getScannerID());
            bluetoothScannerinfo.setBarcodeScannerType(BarcodeScannerType.BLUETOOTH);
            bluetoothScannersList.add(bluetoothScannerinfo);
        }
        return bluetoothScannersList;
    }

    /**
     * Returns the SDK ID of the first scanner whose hardware serial equals serial, checking active
     * scanners before available ones; Objects.equals also matches when both are null. It does not
     * change the operational mode, so it searches whatever mode the last listing call left.
     */
    public int getScannerId(String serial) {
        List<DCSScannerInfo> availableScannerList;

        try {
            availableScannerList = new ArrayList<>();
            for (DCSScannerInfo scannerInfo : getActiveAvailableScanners()) {
                if (Objects.equals(scannerInfo.getScannerHWSerialNumber(), serial))
                    return scannerInfo.getScannerID();
            }

        } catch (Exception ex) {
            throw ex;
        }
        // Scanner not found
        return -1;
    }

    public String getSdkVersion() {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        return sdkHandler.dcssdkGetVersion();
    }

    public ArrayList<BarcodeScannerInfo> getUsbScanners() {
        if ( sdkHandler == null ) {
            throw new NullPointerException("You have to initialize SDK first");
        }

        // After disabling, SNAPI and then USB CDC are set in turn, and every scanner found is
        // tagged USB whichever mode reported it.
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_DISABLED);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);
        ArrayList<BarcodeScannerInfo> usbScannersList = new ArrayList<>();
        List<DCSScannerInfo> availableScannerList;

        availableScannerList = getActiveAvailableScanners();

        for (DCSScannerInfo scannerInfo : availableScannerList) {
            UsbScannerInfo usbScannerinfo = new UsbScannerInfo();
            usbScannerinfo.setHardwareId(scannerInfo.getScannerHWSerialNumber());
            usbScannerinfo.setName(scannerInfo.getScannerName());
            usbScannerinfo.setId(scannerInfo.getScannerID());
            usbScannerinfo.setBarcodeScannerType(BarcodeScannerType.USB);
            usbScannersList.add(usbScannerinfo);
        }

        return usbScannersList;
    }

    /**
     * Active scanners come first, then available ones, in one list; a failing status from either
     * query throws before the merge.
     */
    private List<DCSScannerInfo> getActiveAvailableScanners() {
        List<DCSScannerInfo> activeScanners = new ArrayList<>();
        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetActiveScannersList(activeScanners));
        ArrayList<DCSScannerInfo> availableScanners = new ArrayList<>();
        throwExceptionsForStatusCodes(sdkHandler.dcssdkGetAvailableScannersList(availableScanners));
        activeScanners.addAll(availableScanners);
        return activeScanners;
    }

    /**
     * Each of the ten listed failure codes throws with a readable message; any other result
     * returns normally. A null status makes the switch throw NullPointerException, which the catch
     * rethrows as it is.
     */
    private void throwExceptionsForStatusCodes(DCSSDKDefs.DCSSDK_RESULT statusCode) {
        try {
            switch (statusCode) {
                case DCSSDK_RESULT_FAILURE:
                    throw new BarcodeScannerSdkException("Failure");

                case DCSSDK_RESULT_SCANNER_NOT_AVAILABLE:
                    throw new BarcodeScannerSdkException("Scanner Not Available");

                case DCSSDK_RESULT_SCANNER_NOT_ACTIVE:
                    throw new BarcodeScannerSdkException("Scanner Not Active");

                case DCSSDK_RESULT_INVALID_PARAMS:
                    throw new BarcodeScannerSdkException("Invalid Params");

                case DCSSDK_RESULT_RESPONSE_TIMEOUT:
                    throw new BarcodeScannerSdkException("Response Timeout");

                case DCSSDK_RESULT_OPCODE_NOT_SUPPORTED:
                    throw new BarcodeScannerSdkException("Opcode Not Supported");

                case DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE:
                    throw new BarcodeScannerSdkException("Scanner Already Active");

                case DCSSDK_RESULT_FIRMWARE_UPDATE_IN_PROGRESS:
                    throw new BarcodeScannerSdkException("Firmware Update In Progress");

                case DCSSDK_RESULT_FIRMWARE_UPDATE_ABORTED:
                    throw new BarcodeScannerSdkException("Firmware Update Aborted");

                case DCSSDK_RESULT_SCALE_NOT_PRESENT:
                    throw new BarcodeScannerSdkException("Scale Not Present");

                default:
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so no check runs; the original exception object propagates
        // unchanged, and callers can catch it only as Exception or Throwable.
        throw (T) throwable;
    }

}
