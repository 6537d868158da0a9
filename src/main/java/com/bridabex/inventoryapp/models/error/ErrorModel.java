/*
 * Holds the text of one service error and can be passed through a Parcel, for example in a Bundle,
 * as that single string.
 */
package com.bridabex.inventoryapp.models.error;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One error of a service error response; read by Gson from the "errors" list.
 */
public class ErrorModel implements Parcelable {

    public String message;

    public ErrorModel(String message) {
        this.message = message;
    }

    /**
     * Reads back exactly the one string writeToParcel writes. A field added to one of them must be
     * added to the other in the same order.
     */
    public ErrorModel(Parcel in) {
        message = in.readString();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorModel{" +
                "message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
    }

    /**
     * Android uses this static field to rebuild ErrorModel objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ErrorModel> CREATOR = new Parcelable.Creator<ErrorModel>() {

        @Override
        public ErrorModel createFromParcel(Parcel source) {
            return new ErrorModel(source);
        }

        @Override
        public ErrorModel[] newArray(int size) {
            return new ErrorModel[size];
        }
    };
}
