/*
 * City entry that Gson reads from JSON, with the default key mapped to isDefault; it is passed
 * between Android components as a Parcelable.
 */
package cn.zalmevo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityOption implements Parcelable {
    @SerializedName("default")
    public boolean isDefault;
    public String name;
    public String cityId;
    public String provinceId;
    public String parentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor. The boolean travels as
        // one byte: 1 for true and 0 for false.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.cityId);
        dest.writeString(this.provinceId);
        dest.writeString(this.parentId);
    }

    public CityOption() {
    }

    protected CityOption(Parcel in) {
        // Any nonzero byte reads back as true.
        this.isDefault = in.readByte() != 0;
        this.name = in.readString();
        this.cityId = in.readString();
        this.provinceId = in.readString();
        this.parentId = in.readString();
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<CityOption> CREATOR = new Parcelable.Creator<CityOption>() {
        @Override
        public CityOption createFromParcel(Parcel source) {
            return new CityOption(source);
        }

        @Override
        public CityOption[] newArray(int size) {
            return new CityOption[size];
        }
    };
}
