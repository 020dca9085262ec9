/*
 * A Parcelable.Creator for MediaSessionCompat.QueueItem. Unparcelling goes through QueueItem's
 * Parcel constructor, and newArray returns an array of nulls of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

public final class QueueItemCreator implements Parcelable.Creator<MediaSessionCompat.QueueItem> {
    public QueueItemCreator() { }

    @Override
    public MediaSessionCompat.QueueItem createFromParcel(Parcel in) {
        return new MediaSessionCompat.QueueItem(in);
    }

    @Override
    public MediaSessionCompat.QueueItem[] newArray(int size) {
        return new MediaSessionCompat.QueueItem[size];
    }
}
