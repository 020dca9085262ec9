/*
 * Recreates ParcelState objects from a parcel and makes ParcelState arrays of a given size for the
 * Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;

public class ParcelCreator3 implements android.os.Parcelable.Creator
{
    @Override
    public java.lang.Object createFromParcel(Parcel source) {
        return new ParcelState(source);
    }

    @Override
    public java.lang.Object[] newArray(int size) {
        return new ParcelState[size];
    }
}
