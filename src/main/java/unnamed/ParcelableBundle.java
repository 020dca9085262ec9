/*
 * Parcelable holder for a single Bundle. writeToParcel writes the bundle, the Parcel constructor
 * reads it back, and CREATOR supplies instances.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint(value={"BanParcelableUsage, ParcelClassLoader"})
public class ParcelableBundle
implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PersistedStateCreator();

    public final Bundle bundle;

    public ParcelableBundle(Parcel parcel, ClassLoader classLoader) {
        this.bundle = parcel.readBundle();
        // The class loader is applied only when one is given and the bundle read is non-null, so a
        // null bundle stays null.
        if (classLoader != null && this.bundle != null) {
            this.bundle.setClassLoader(classLoader);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(this.bundle);
    }
}
