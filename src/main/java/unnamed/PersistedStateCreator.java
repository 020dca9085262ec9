/*
 * Parcelable creator that rebuilds ParcelableBundle objects from a Parcel, passing the class
 * loader through when one is given, and allocates typed arrays for them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PersistedStateCreator implements Parcelable.ClassLoaderCreator<ParcelableBundle> {
	public ParcelableBundle createFromParcel(Parcel parcel, ClassLoader loader) {
		return new ParcelableBundle(parcel, loader);
	}

	/**
	 * Without a class loader, null is passed on to ParcelableBundle.
	 */
	public ParcelableBundle createFromParcel(Parcel parcel) {
		return new ParcelableBundle(parcel, null);
	}

	public ParcelableBundle[] newArray(int size) {
		return new ParcelableBundle[size];
	}
}
