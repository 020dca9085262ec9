package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PersistedStateCreator implements Parcelable.ClassLoaderCreator<PersistedState> {
	public PersistedState createFromParcel(Parcel parcel, ClassLoader loader) {
		return new PersistedState(parcel, loader);
	}

	/**
	 * Without a class loader, null is passed on to PersistedState.
	 */
	public PersistedState createFromParcel(Parcel parcel) {
		return new PersistedState(parcel, null);
	}

	public PersistedState[] newArray(int size) {
		return new PersistedState[size];
	}
}
