/*
 * Writes and reads keyed blocks in an Android Parcel. Each block starts with an int length and an
 * int key. beginBlock closes any open block, records where the new length slot sits and writes a
 * zero placeholder there; endBlock later goes back and fills in the real length. seekKey walks
 * block headers from readPos toward endPos. It stops when the key is found or when the last key
 * read sorts after the wanted one. copy makes a nested writer on the same parcel that shares this
 * writer's three maps.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public class ParcelBlockWriter extends BlockWriterBase {
   public final Parcel parcel;
   public final int startPos;
   public final int endPos;
   public final SparseIntArray positions;
   public final String indent;
   public int openBlockKey;
   public int readPos;
   public int lastKey;

   public ParcelBlockWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new AvLFYV(), new AvLFYV(), new AvLFYV());
   }

   public ParcelBlockWriter(Parcel parcel, int parcelableFlags, int flags, String formatted, AvLFYV value4, AvLFYV value5, AvLFYV value6) {
      super(value4, value5, value6);
      this.positions = new SparseIntArray();
      this.openBlockKey = -1;
      this.readPos = 0;
      this.lastKey = -1;
      this.parcel = parcel;
      this.startPos = parcelableFlags;
      this.endPos = flags;
      this.readPos = parcelableFlags;
      this.indent = formatted;
   }

   @Override
   public void beginBlock(int key) {
      // Closing the previous block first keeps only one block open at a time, so its length is
      // filled in before the next header is written.
      this.endBlock();
      this.openBlockKey = key;
      int syncMarker = this.parcel.dataPosition();
      this.positions.put(key, syncMarker);
      this.parcel.writeInt(0);
      this.parcel.writeInt(key);
   }

   @Override
   public boolean seekKey(int key) {
      while(true) {
         if (this.readPos < this.endPos && this.lastKey != key) {
            String lastKeyText = String.valueOf(this.lastKey);
            // Keys compare as decimal strings, not as numbers. Seeking 10 after reading key 9
            // stops with false, because "9" sorts after "10". The starting lastKey of -1 sorts
            // before any non-negative key.
            int order = lastKeyText.compareTo(String.valueOf(key));
            if (order <= 0) {
               this.parcel.setDataPosition(this.readPos);
               int blockLen = this.parcel.readInt();
               this.lastKey = this.parcel.readInt();
               // The stored length includes the 8 header bytes, so adding it moves readPos to the
               // next header.
               this.readPos += blockLen;
               continue;
            }

            boolean found = false;
            return found;
         }

         return this.lastKey == key;
      }
   }

   @Override
   public void endBlock() {
      if (this.openBlockKey >= 0) {
         int writePos = this.positions.get(this.openBlockKey);
         int endPos = this.parcel.dataPosition();
         this.parcel.setDataPosition(writePos);
         // For example, a header at 100 and an end at 140 write 40, which seekKey later adds to
         // readPos.
         this.parcel.writeInt(endPos - writePos);
         this.parcel.setDataPosition(endPos);
      }

   }

   @Override
   public BlockWriterBase copy() {
      return new ParcelBlockWriter(this.parcel, this.parcel.dataPosition(), this.readPos == this.startPos ? this.endPos : this.readPos, TextHelpers.appendTwoStrings(new StringBuilder(), this.indent, "  "), this.intMap, this.floatMap, this.stringMap);
   }
}
