/*
 * Parcelable creator that rebuilds a ParcelableVolumeInfo through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.ParcelableVolumeInfo;

public final class VolumeInfoCreator implements Parcelable.Creator<ParcelableVolumeInfo> {
    @Override
    public ParcelableVolumeInfo createFromParcel(Parcel in) {
        return new ParcelableVolumeInfo(in);
    }

    @Override
    public ParcelableVolumeInfo[] newArray(int size) {
        return new ParcelableVolumeInfo[size];
    }
}
