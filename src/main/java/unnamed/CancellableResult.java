/*
 * Pairs a result value with a CancellationHandler and gives the pair value semantics: equals
 * compares both fields through Checks.areEqual, and hashCode mixes both hashes.
 */
package unnamed;

public final class CancellableResult {
    public final Object result;
    public final CancellationHandler onCancellation;

    public CancellableResult(Object obj, CancellationHandler onCancellation) {
        this.result = obj;
        this.onCancellation = onCancellation;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CancellableResult)) {
            return false;
        }
        CancellableResult that = (CancellableResult) obj;
        if (!Checks.areEqual(this.result, that.result) || !Checks.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.result;
        // A null result counts as 0; for example, a result hash of 2 and a handler hash of 5 give
        // 2*31+5 = 67.
        return ((obj == null ? 0 : obj.hashCode())*31)+this.onCancellation.hashCode();
    }

    @Override
    public String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
    }
}
