// Stand-in for Symbol EMDK: a scanner call its state does not allow.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {
    public ScannerException(String message) { super(message); }
}
