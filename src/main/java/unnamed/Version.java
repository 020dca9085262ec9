/*
 * Immutable three-part version packed into one int, so ordering, equality and hashing all compare
 * a single number. The constructor rejects any part outside 0..255 with IllegalArgumentException.
 */
package unnamed;

/**
 * Version made of major, minor and patch components, each in the range 0..255.
 */
public final class Version implements Comparable<Object> {
    public static final Version CURRENT = new Version(1, 8, 0);
    public final int major;
    public final int minor;
    public final int patch;
    public final int packed;

    public Version(int major, int minor, int patch) {
        super();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        boolean inRange;
        if ((new IntRange(0, 255)).contains(this.major) && (new IntRange(0, 255)).contains(this.minor) && (new IntRange(0, 255)).contains(this.patch)) {
            inRange = true;
        } else {
            inRange = false;
        }

        if (inRange) {
            // Packs one byte per part, e.g. 1.8.0 gives 65536 + 2048 + 0 = 67584; the range check
            // keeps the parts from overlapping.
            this.packed = (this.major << 16) + (this.minor << 8) + this.patch;
        } else {
            String message = "Version components are out of range: " + this.major + '.' + this.minor + '.' + this.patch;
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public int compareTo(Object other) {
        Intrinsics.mIhCUL(other, "other");
        // The subtraction cannot overflow, since packed values lie in 0..16777215. A non-Version
        // argument throws ClassCastException.
        return this.packed - ((Version)other).packed;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this == other || (other instanceof Version ? (Version)other : null) != null && this.packed == ((Version)other).packed) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only packed.
        return this.packed;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
