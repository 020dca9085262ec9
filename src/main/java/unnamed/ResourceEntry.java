/*
 * Mutable record holding a type code, an id, a name, a string array and a short array, plus a
 * parent index that starts at -1. The constructors fill progressively more fields.
 */
package unnamed;

public class ResourceEntry {
    public int id;
    public String[] strings;
    public short[] shortValues;
    public int type;
    public String name;
    public int parentIndex = -1;

    public ResourceEntry(int type, String[] strings) {
        this.type = type;
        this.strings = strings;
    }

    /**
     * Reads strings directly, so it throws NullPointerException for an entry built with only a
     * type.
     */
    public int getStringCount() {
        return this.strings.length;
    }

    public ResourceEntry(int type, short[] shortValues, String[] strings) {
        this.type = type;
        this.shortValues = shortValues;
        this.strings = strings;
    }

    public ResourceEntry(int type) {
        this.type = type;
    }

    public ResourceEntry(int type, short[] shortValues, String[] strings, String name) {
        this.type = type;
        this.shortValues = shortValues;
        this.strings = strings;
        this.name = name;
    }
}
