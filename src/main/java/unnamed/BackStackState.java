/*
 * Flattens a back-stack record into plain arrays and values so it can be written to and restored
 * from a Parcel. The record constructor copies each op into the packed ops array and into parallel
 * per-op arrays. writeToParcel writes every field in a fixed order, and the Parcel constructor
 * reads them back in exactly that order. Any field that is added or moved must change both methods
 * together, or later values are read from the wrong positions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class BackStackState implements Parcelable {
   /**
    * Android finds a Parcelable's creator through this static field when unparceling.
    */
   public static final Parcelable.Creator CREATOR = new BackStackStateCreator();
   /**
    * Packed op data, five ints per op; with 3 ops the array holds 15 ints and op 1's command sits
    * at index 5.
    */
   public final int[] ops;
   /**
    * The fragment's mWho for each op, in op order, with null where the op had no fragment.
    */
   public final ArrayList fragmentWhos;
   /**
    * Lifecycle state ordinals, one per op, at the same index the op has in fragmentWhos.
    */
   public final int[] oldStates;
   public final int[] newStates;
   public final int transition;
   public final String name;
   public final int breadCrumbTitleRes;
   public final int breadCrumbShortTitleRes;

   public final CharSequence breadCrumbTitleText;
   public final int index;

   public final CharSequence breadCrumbShortTitleText;

   public final ArrayList sharedElementSourceNames;

   public final ArrayList sharedElementTargetNames;

   public final boolean reorderingAllowed;

   public BackStackState(BackStackRecord backStackRecord) {
      int count = backStackRecord.ops.size();
      this.ops = new int[count * 5];
      // Only records added to the back stack can be saved; any other record fails here with
      // IllegalStateException.
      if (!backStackRecord.addToBackStack) {
         throw new IllegalStateException("Not on back stack");
      } else {
         this.fragmentWhos = new ArrayList(count);
         this.oldStates = new int[count];
         this.newStates = new int[count];
         int pos = 0;

         // Each op takes five slots: its command followed by four animation ids.
         for(int opIndex = 0; opIndex < count; ++opIndex) {
            FragmentTransactionOp op = (FragmentTransactionOp)backStackRecord.ops.get(opIndex);
            int next = pos + 1;
            this.ops[pos] = op.cmd;
            Fragment fragment = op.fragment;
            this.fragmentWhos.add(fragment != null ? fragment.mWho : null);
            int[] opsArray = this.ops;
            // The slots after the command hold enterAnim, popExitAnim, popEnterAnim and exitAnim
            // in that order, which differs from the field order in FragmentTransactionOp; readers
            // must use the same slot order.
            int after = next + 1;
            opsArray[next] = op.enterAnim;
            next = after + 1;
            opsArray[after] = op.popExitAnim;
            after = next + 1;
            opsArray[next] = op.popEnterAnim;
            opsArray[after] = op.exitAnim;
            // Only the enum ordinal is stored, so reordering the LifecycleState constants would
            // change what saved states mean.
            this.oldStates[opIndex] = op.oldState.ordinal();
            this.newStates[opIndex] = op.newState.ordinal();
            // pos advances by five per op, for example from 0 to 5 after the first op.
            pos = after + 1;
         }

         this.transition = backStackRecord.transition;
         this.name = backStackRecord.name;
         this.breadCrumbTitleRes = backStackRecord.breadCrumbTitleRes;
         this.breadCrumbShortTitleRes = backStackRecord.breadCrumbShortTitleRes;
         this.breadCrumbTitleText = backStackRecord.breadCrumbTitleText;
         this.index = backStackRecord.index;
         this.breadCrumbShortTitleText = backStackRecord.breadCrumbShortTitleText;
         // The shared element lists are assigned by reference, so later changes to the record's
         // lists show up here.
         this.sharedElementSourceNames = backStackRecord.sharedElementSourceNames;
         this.sharedElementTargetNames = backStackRecord.sharedElementTargetNames;
         this.reorderingAllowed = backStackRecord.reorderingAllowed;
      }
   }

   public BackStackState(Parcel parcel) {
      this.ops = parcel.createIntArray();
      this.fragmentWhos = parcel.createStringArrayList();
      this.oldStates = parcel.createIntArray();
      this.newStates = parcel.createIntArray();
      this.transition = parcel.readInt();
      this.name = parcel.readString();
      this.breadCrumbTitleRes = parcel.readInt();
      this.breadCrumbShortTitleRes = parcel.readInt();
      // Read with the TextUtils creator to match TextUtils.writeToParcel in writeToParcel.
      this.breadCrumbTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
      this.index = parcel.readInt();
      this.breadCrumbShortTitleText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
      this.sharedElementSourceNames = parcel.createStringArrayList();
      this.sharedElementTargetNames = parcel.createStringArrayList();
      // Booleans travel as ints: 1 is written for true, and any nonzero value reads back as true.
      this.reorderingAllowed = parcel.readInt() != 0;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeIntArray(this.ops);
      parcel.writeStringList(this.fragmentWhos);
      parcel.writeIntArray(this.oldStates);
      parcel.writeIntArray(this.newStates);
      parcel.writeInt(this.transition);
      parcel.writeString(this.name);
      parcel.writeInt(this.breadCrumbTitleRes);
      parcel.writeInt(this.breadCrumbShortTitleRes);
      TextUtils.writeToParcel(this.breadCrumbTitleText, parcel, 0);
      parcel.writeInt(this.index);
      TextUtils.writeToParcel(this.breadCrumbShortTitleText, parcel, 0);
      parcel.writeStringList(this.sharedElementSourceNames);
      parcel.writeStringList(this.sharedElementTargetNames);
      parcel.writeInt(this.reorderingAllowed ? 1 : 0);
   }


}
