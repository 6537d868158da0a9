/*
 * Carries a list of ErrorModel values across Parcel boundaries. The list is written with
 * writeTypedList and read back with ErrorModel.CREATOR, so both sides rely on ErrorModel's own
 * parcel format.
 */
package com.bridabex.inventoryapp.models.error;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ErrorWrapper implements Parcelable {

    public ArrayList<ErrorModel> errors;

    public ErrorWrapper(ArrayList<ErrorModel> errors) {
        this.errors = errors;
    }

    public ArrayList<ErrorModel> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<ErrorModel> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        return "ErrorWrapper{" +
                "errors=" + errors +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(errors);
    }

    public static final Parcelable.Creator<ErrorWrapper> CREATOR = new Parcelable.Creator<ErrorWrapper>() {

        @Override
        public ErrorWrapper createFromParcel(Parcel source) {
            return new ErrorWrapper(source);
        }

        @Override
        public ErrorWrapper[] newArray(int size) {
            return new ErrorWrapper[size];
        }
    };

    public ErrorWrapper(Parcel in) {
        // A list written as null comes back as null, not as an empty list, so callers of getErrors
        // must handle null.
        errors = in.createTypedArrayList(ErrorModel.CREATOR);
    }
}
