/*
 * Parcelable creator that reads a framework MediaDescription from the parcel and wraps it as a
 * MediaDescriptionCompat; newArray allocates a MediaDescriptionCompat array of the requested size.
 */
package unnamed;

import android.media.MediaDescription;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaDescriptionCompat;

public final class MediaDescriptionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(in));
    }

    @Override
    public Object[] newArray(int size) {
        return new MediaDescriptionCompat[size];
    }
}
