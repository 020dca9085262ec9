/*
 * A Parcelable.Creator that builds each ParcelEntry from a Parcel through ParcelEntry's Parcel
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator<ParcelEntry> {

    public ParcelCreator(){
    }

    @Override
    public ParcelEntry createFromParcel(Parcel parcel) {
        return new ParcelEntry(parcel);
    }

    @Override
    public ParcelEntry[] newArray(int size) {
        // Returns an array of the requested size whose slots are all null.
        return (new ParcelEntry[size]);
    }

}
