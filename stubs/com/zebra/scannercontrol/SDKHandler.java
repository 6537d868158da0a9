// Stand-in for Zebra Scanner Control SDK: sees the scanners named in the system property zebra.scanners (comma separated); a pulled trigger reads the barcode in zebra.barcode.
package com.zebra.scannercontrol;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scanners get IDs 1, 2, … in the order given; zebra.barcode.type gives the barcode type code
 * (default 0). Scanners are seen only while detection is on and the mode is not disabled.
 */
public class SDKHandler {
    private final Set<Integer> active = new HashSet<>();
    private final Set<Integer> scanDisabled = new HashSet<>();
    private DCSSDK_MODE mode = DCSSDK_MODE.DCSSDK_OPMODE_DISABLED;
    private boolean detection;
    private int events;
    private IDcsSdkApiDelegate delegate;

    /**
     * The context, and the secure flag of the other constructor, are ignored in this stub, whereas
     * the real SDK uses them to set up its connections to scanners.
     */
    public SDKHandler(Context context) {
    }

    public SDKHandler(Context context, boolean secureConnection) {
    }

    public String dcssdkGetVersion() { return "stand-in"; }

    public synchronized DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDK_MODE mode) {
        this.mode = mode;
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * This stub only stores the flag and never calls dcssdkEventScannerAppeared or
     * dcssdkEventScannerDisappeared, whereas the real SDK reports scanners appearing and
     * disappearing to a subscribed delegate.
     */
    public synchronized void dcssdkEnableAvailableScannersDetection(boolean enable) { detection = enable; }

    public synchronized void dcssdkSubsribeForEvents(int mask) { events |= mask; }

    public synchronized void dcssdkSetDelegate(IDcsSdkApiDelegate delegate) { this.delegate = delegate; }

    public ArrayList<DCSScannerInfo> dcssdkGetAvailableScannersList() {
        ArrayList<DCSScannerInfo> list = new ArrayList<>();
        dcssdkGetAvailableScannersList(list);
        return list;
    }

    /** Scanners seen but without a session. */
    public synchronized DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> list) {
        for (DCSScannerInfo info : seen()) if (!active.contains(info.getScannerID())) list.add(info);
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public synchronized DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> list) {
        for (DCSScannerInfo info : seen()) if (active.contains(info.getScannerID())) list.add(info);
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public synchronized DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerID) {
        DCSScannerInfo info = find(scannerID);
        if (info == null) return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        if (!active.add(scannerID)) return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT)) delegate.dcssdkEventCommunicationSessionEstablished(info);
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public synchronized DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerID) {
        if (!active.remove(scannerID)) return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
        scanDisabled.remove(scannerID);
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION)) delegate.dcssdkEventCommunicationSessionTerminated(scannerID);
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /** Scan enable/disable and the trigger act on the scanner; an action (beep, LED) has nothing to drive here. */
    public synchronized DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opcode, String inXML, StringBuilder outXML, int scannerID) {
        // inXML is ignored and outXML is never written in this stub, whereas the real SDK takes
        // command arguments from inXML and writes its replies into outXML.
        if (!active.contains(scannerID)) return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
        switch (opcode) {
            case DCSSDK_DEVICE_SCAN_DISABLE:
                scanDisabled.add(scannerID);
                break;
            case DCSSDK_DEVICE_SCAN_ENABLE:
                scanDisabled.remove(scannerID);
                break;
            case DCSSDK_DEVICE_PULL_TRIGGER:
                String barcode = System.getProperty("zebra.barcode");
                if (barcode != null && !scanDisabled.contains(scannerID) && subscribed(DCSSDK_EVENT.DCSSDK_EVENT_BARCODE)) {
                    delegate.dcssdkEventBarcode(barcode.getBytes(StandardCharsets.UTF_8), Integer.getInteger("zebra.barcode.type", 0), scannerID);
                }
                break;
            default:
                break;
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    public synchronized void dcssdkClose() {
        for (Integer id : new ArrayList<>(active)) dcssdkTerminateCommunicationSession(id);
        delegate = null;
    }

    private boolean subscribed(DCSSDK_EVENT event) { return delegate != null && (events & event.value) != 0; }

    private DCSScannerInfo find(int scannerID) {
        for (DCSScannerInfo info : seen()) if (info.getScannerID() == scannerID) return info;
        return null;
    }

    private List<DCSScannerInfo> seen() {
        List<DCSScannerInfo> list = new ArrayList<>();
        if (!detection || mode == DCSSDK_MODE.DCSSDK_OPMODE_DISABLED) return list;
        int id = 0;
        for (String name : System.getProperty("zebra.scanners", "").split(",")) {
            id++;
            if (!name.trim().isEmpty()) list.add(new DCSScannerInfo(id, name.trim()));
        }
        return list;
    }
}
