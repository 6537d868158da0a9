// Stand-in for Zebra barcode scanner SDK: how a scanner is connected.
package com.zebra.barcode.sdk;

public enum BarcodeScannerType { BLUETOOTH_LE, BLUETOOTH, USB }
