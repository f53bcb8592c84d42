/*
 * Stand-in for the Mobile Vision Barcode: one decoded barcode. It is Parcelable because the scanner
 * screen returns it to the login screen inside an Intent extra.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class Barcode implements Parcelable {

    /** The encoded content exactly as read. */
    public String rawValue;
    /** The content in a form fit for display. */
    public String displayValue;

    public Barcode(String rawValue, String displayValue) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rawValue);
        dest.writeString(displayValue);
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel source) {
            return new Barcode(source.readString(), source.readString());
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
