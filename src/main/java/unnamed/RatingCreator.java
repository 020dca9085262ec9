/*
 * Parcelable creator that rebuilds a RatingCompat from an int followed by a float read from the
 * parcel; newArray returns a typed RatingCompat array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;

public final class RatingCreator implements Parcelable.Creator {

    @Override 
    public Object createFromParcel(Parcel in) {
        return new RatingCompat(in.readInt(), in.readFloat());
    }

    @Override 
    public Object[] newArray(int size) {
        return new RatingCompat[size];
    }
}
