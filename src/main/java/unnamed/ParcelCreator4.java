/*
 * Android Parcelable creator that rebuilds ParcelPayload objects from a Parcel and allocates
 * ParcelPayload arrays of a given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator4 implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelPayload(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
