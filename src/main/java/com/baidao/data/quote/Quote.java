/*
 * Parcelable list entry for a quoted instrument. The Parcel constructor reads the three strings
 * and then decimalDigits in the same order that writeToParcel writes them.
 */
package com.baidao.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

/** A quoted instrument as the lists show it. */
public class Quote implements Parcelable {
    public String quoteId;
    public String quoteName;
    public String marketType;
    public int decimalDigits;

    public Quote() {
    }

    /**
     * Must stay in step with writeToParcel. Reordering either side alone gives fields the wrong
     * values.
     */
    protected Quote(Parcel in) {
        quoteId = in.readString();
        quoteName = in.readString();
        marketType = in.readString();
        decimalDigits = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quoteId);
        dest.writeString(quoteName);
        dest.writeString(marketType);
        dest.writeInt(decimalDigits);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory that Android uses to rebuild Quote instances and typed arrays from a Parcel.
     */
    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        @Override
        public Quote createFromParcel(Parcel in) {
            return new Quote(in);
        }

        @Override
        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}
