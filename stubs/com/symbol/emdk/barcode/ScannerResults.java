// Stand-in for Symbol EMDK: outcome of a read.
package com.symbol.emdk.barcode;

public enum ScannerResults { SUCCESS }
