/*
 * Stands in for the AMap location SDK's AMapLocation: an android.location.Location with the error
 * code, error text and address the callers read. It travels in Intents (Parcelable).
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
        dest.writeString(address);
    }

    public static final Creator<AMapLocation> CREATOR = new Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel in) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(in));
            location.errorCode = in.readInt();
            location.errorInfo = in.readString();
            location.address = in.readString();
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
