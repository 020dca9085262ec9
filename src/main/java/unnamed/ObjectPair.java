/*
 * Pair with final slots for two nullable objects, compared by value. equals checks both slots
 * through Checks.equal. hashCode is 31 times the first hash plus the second, with null counting as
 * 0. toString prints both in parentheses.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        super();
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if(this == o) {
            return true;
        }

        if(!(o instanceof ObjectPair)) {
            return result;
        }

        if(!Checks.equal(this.first, ((ObjectPair)o).first)) {
            return result;
        }

        if(!Checks.equal(this.second, ((ObjectPair)o).second)) {
            return result;
        }

        return true;
    }

    @Override
    public int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        int firstHash = firstValue == null ? 0 : firstValue.hashCode();
        Object secondValue = this.second;
        if(secondValue != null) {
            secondHash = secondValue.hashCode();
        }

        // Example: hashes 2 and 5 give 2*31+5 = 67; large hashes wrap around as int arithmetic.
        return firstHash * 31 + secondHash;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
