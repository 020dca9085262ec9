/*
 * Parcelable creator for ParcelRecord: builds one from a Parcel through its constructor and makes
 * typed arrays of a given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator2 implements Parcelable.Creator<ParcelRecord> {
    @Override
    public ParcelRecord createFromParcel(Parcel in) {
        return new ParcelRecord(in);
    }

    @Override
    public ParcelRecord[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
