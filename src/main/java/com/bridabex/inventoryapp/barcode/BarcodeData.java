/*
 * Carries a scanned code and its symbology type, optionally with the scanner's image as a Bitmap,
 * its PNG bytes and its pixel size. Only code and type are written to a Parcel, so an object
 * recreated from a Parcel has no image fields set.
 */
package com.bridabex.inventoryapp.barcode;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;

public class BarcodeData implements Parcelable {

    public String code;
    public String type;
    public Bitmap nativeScannerImage;
    public byte[] nativeScannerImageBytes;
    public int width;
    public int height;

    /**
     * This is a substring test on type, so any type naming GS1, 128 or ITF counts as GS1; a null
     * type throws NullPointerException.
     */
    public boolean isGS1Type() {
        return this.type.contains("GS1") || this.type.contains("128") || this.type.contains("ITF");
    }

    public static final Parcelable.Creator<BarcodeData> CREATOR = new Parcelable.Creator<BarcodeData>() {
        @Override
        public BarcodeData createFromParcel(Parcel in) {
            return new BarcodeData(in);
        }

        @Override
        public BarcodeData[] newArray(int size) {
            return new BarcodeData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.code);
        out.writeString(this.type);
    }

    public BarcodeData(String code, String type) {
        this.code = code;
        this.type = type;
    }

    /**
     * With a null image, the image fields stay null and width and height stay 0.
     */
    public BarcodeData(String code, String type, Bitmap nativeScannerImage) {
        this.code = code;
        this.type = type;
        if (nativeScannerImage != null) {
            this.nativeScannerImage = nativeScannerImage;
            this.width = nativeScannerImage.getWidth();
            this.height = nativeScannerImage.getHeight();

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            nativeScannerImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            nativeScannerImageBytes = byteArray;
        }
    }

    /**
     * Reads in the same order that writeToParcel writes: code first, then type.
     */
    public BarcodeData(Parcel in) {
        code = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
