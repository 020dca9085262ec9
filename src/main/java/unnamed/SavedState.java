/*
 * Saves a view's selected index and expanded flag after the superclass state. The Parcel
 * constructor reads them back in the same order that writeToParcel writes them, with expanded
 * stored as 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedState extends AbstractSavedState {

	public int selectedIndex;
	public boolean expanded;

	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(superState, flags);
		parcel.writeInt(this.selectedIndex);
		parcel.writeInt(this.expanded ? 1 : 0);
	}

	public SavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		this.selectedIndex = source.readInt();
		this.expanded = source.readInt() != 0;
	}

	public SavedState(Parcelable superState) {
		super(superState);
	}
}
