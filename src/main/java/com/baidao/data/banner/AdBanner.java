/*
 * Parcelable model of one advert. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order and with the same types, because a Parcel has no field names and is
 * read strictly in sequence. Booleans travel as one byte each, 1 for true and 0 for false. CREATOR
 * is how Android rebuilds an instance, for example from Intent extras.
 */
package com.baidao.data.banner;

import android.os.Parcel;
import android.os.Parcelable;

/** An advert from the banner service, for one seat (splash, float, popup, banner...). */
public class AdBanner implements Parcelable {
    public String seat;
    public String photoUrl;
    public String iphoneXphotoUrl;
    public String videoUrl;
    public String clickButtonImg;
    public float buttonWidth;
    public float buttonHigh;
    public float buttonHighFull;
    public int serialNumber;
    public String jumpUrl;
    public boolean jumpOut;
    public String smallRoutineId;
    public String smallRoutineUrl;
    public boolean visible;
    public boolean noPermissionUser;
    public long systemTime;

    public AdBanner() {
    }

    /** True when jumpUrl opens in the system browser, not in the app. */
    public boolean isJumpOut() {
        return jumpOut;
    }

    /** False for an advert that must not show on the app's first start. */
    public boolean isVisible() {
        return visible;
    }

    /** True for an advert meant only for users without paid permissions. */
    public boolean isNoPermissionUser() {
        return noPermissionUser;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * only one side shifts every later read and yields wrong values.
     */
    protected AdBanner(Parcel in) {
        seat = in.readString();
        photoUrl = in.readString();
        iphoneXphotoUrl = in.readString();
        videoUrl = in.readString();
        clickButtonImg = in.readString();
        buttonWidth = in.readFloat();
        buttonHigh = in.readFloat();
        buttonHighFull = in.readFloat();
        serialNumber = in.readInt();
        jumpUrl = in.readString();
        // Any non-zero byte reads as true. This matches the 1 or 0 written for jumpOut.
        jumpOut = in.readByte() != 0;
        smallRoutineId = in.readString();
        smallRoutineUrl = in.readString();
        // visible and noPermissionUser come after smallRoutineUrl here, just as in writeToParcel.
        visible = in.readByte() != 0;
        noPermissionUser = in.readByte() != 0;
        systemTime = in.readLong();
    }

    /**
     * Writing order: seat through clickButtonImg as strings, the three button floats,
     * serialNumber, jumpUrl, a jumpOut byte, both smallRoutine strings, the visible and
     * noPermissionUser bytes, then systemTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seat);
        dest.writeString(photoUrl);
        dest.writeString(iphoneXphotoUrl);
        dest.writeString(videoUrl);
        dest.writeString(clickButtonImg);
        dest.writeFloat(buttonWidth);
        dest.writeFloat(buttonHigh);
        dest.writeFloat(buttonHighFull);
        dest.writeInt(serialNumber);
        dest.writeString(jumpUrl);
        dest.writeByte((byte) (jumpOut ? 1 : 0));
        dest.writeString(smallRoutineId);
        dest.writeString(smallRoutineUrl);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (noPermissionUser ? 1 : 0));
        dest.writeLong(systemTime);
    }

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling. newArray lets it allocate
     * typed arrays, for example for a Parcelable array extra.
     */
    public static final Creator<AdBanner> CREATOR = new Creator<AdBanner>() {
        @Override
        public AdBanner createFromParcel(Parcel in) {
            return new AdBanner(in);
        }

        @Override
        public AdBanner[] newArray(int size) {
            return new AdBanner[size];
        }
    };
}
