// Stand-in for Symbol EMDK: the barcodes of one read.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {
    /**
     * The EMDK enum lists many more symbologies; this stub has only these three.
     */
    public enum LabelType { EAN8, EAN13, CODE128 }

    private final ScannerResults result;
    private final ArrayList<ScanData> scanData;

    ScanDataCollection(ScannerResults result, ArrayList<ScanData> scanData) {
        this.result = result;
        this.scanData = scanData;
    }

    public ScannerResults getResult() { return result; }

    public ArrayList<ScanData> getScanData() { return scanData; }

    public static class ScanData {
        private final String data;
        private final LabelType labelType;

        ScanData(String data, LabelType labelType) {
            this.data = data;
            this.labelType = labelType;
        }

        public String getData() { return data; }

        public LabelType getLabelType() { return labelType; }
    }
}
