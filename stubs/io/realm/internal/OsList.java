// Stand-in for Realm: native list handle. The stand-in keeps lists as RealmList objects, so no native list exists.
package io.realm.internal;

public class OsList {
    public long g;

    public static void nativeSetRow(long nativePtr, long index, long rowIndex) {
        throw new UnsupportedOperationException("This Realm stand-in has no native lists");
    }

    public void setRow(long index, long rowIndex) {
        nativeSetRow(g, index, rowIndex);
    }
}
