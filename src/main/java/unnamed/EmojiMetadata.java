/*
 * Reads one emoji's record out of a shared binary metadata table: the entry at index in the
 * source's vector, with its id, flags and codepoint list. Every accessor first calls getReader,
 * which points a per-thread reusable TableReader at that entry, and then reads a field by its
 * table offset. A field offset of 0 means the field is absent, and the accessor returns 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public class EmojiMetadata {
    public final MetadataBuffer source;
    public final int index;
    public volatile int initFlag = 0;
    /**
     * One reader per thread avoids an allocation on each access. However, each getReader call on a
     * thread re-points the same object, so a reader must not be held across another call.
     */
    public static final ThreadLocal readerCache = new ThreadLocal();

    public EmojiMetadata(MetadataBuffer source, int index) {
        this.source = source;
        this.index = index;
    }

    public int getId() {
        TableReader reader = this.getReader();
        int fieldId = 4;
        int offset = reader.offset(fieldId);
        return offset != 0 ? reader.buffer.getInt(offset + reader.base) : 0;
    }

    public int getCodepointCount() {
        TableReader reader = this.getReader();
        int fieldId = 16;
        int offset = reader.offset(fieldId);
        int returnValue = 0;

        if (offset != 0) {
            fieldId = offset + reader.base;
            // The field holds a relative offset to the vector. The vector starts with its int
            // length, which is the count returned here.
            int vectorStart = fieldId + reader.buffer.getInt(fieldId);
            returnValue = reader.buffer.getInt(vectorStart);
        }
        return returnValue;
    }

    public int getCodepoint(int index) {
        TableReader reader = this.getReader();
        int fieldId = 16;
        int offset = reader.offset(fieldId);
        int returnValue = 0;

        if (offset != 0) {
            // Elements are 4-byte ints, so for index 3 the int is read at vectorStart + 4 + 12,
            // that is vectorStart + 16.
            fieldId = offset + reader.base;
            // Skip the vector length, then read the element at the given index
            returnValue = reader.buffer.getInt(fieldId + reader.buffer.getInt(fieldId) + 4 + index * 4);
        }
        return returnValue;
    }

    public short getFlags() {
        TableReader reader = this.getReader();
        int fieldId = 14;
        int offset = reader.offset(fieldId);
        short returnValue = 0;
        if (offset != 0) {
            returnValue = reader.buffer.getShort(offset + reader.base);
        }
        return returnValue;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:").append(Integer.toHexString(this.getId()));
        builder.append(", codepoints:");
        int codepointCount = this.getCodepointCount();

        // Each getCodepoint call re-reads the table through getReader, so the loop resets the
        // reader once per codepoint.
        for (int i = 0; i < codepointCount; ++i) {
            builder.append(Integer.toHexString(this.getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }

    public final ThreadTableReader getReader() {
        ThreadTableReader tableReader = (ThreadTableReader) readerCache.get();
        if (tableReader == null) {
            tableReader = new ThreadTableReader();
            readerCache.set(tableReader);
        }
        TableReader reader = this.source.reader;
        int idx = this.index;
        int fieldId = 6;
        int offset = reader.offset(fieldId);
        if (offset != 0) {
            fieldId = offset + reader.base;
            int vectorStart = fieldId + reader.buffer.getInt(fieldId);
            // Vector entries are offsets relative to their own position. For idx 2 the slot is at
            // vectorStart + 12, and the entry table starts at that slot plus the int stored there.
            int elementIndex = vectorStart + 4 + idx * 4;
            int elementOffset = reader.buffer.getInt(elementIndex) + elementIndex;
            tableReader.reset(elementOffset, reader.buffer);
        }
        return tableReader;
    }
}
