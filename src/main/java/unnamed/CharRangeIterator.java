package unnamed;

public final class CharRangeIterator extends BaseCharIterator {
    public boolean hasMore;
    public int next;
    public final int step;
    public final int last;

    /**
     * Inclusive range from first to last, moving by step. A step of zero or below takes the
     * counting-down test.
     */
    public CharRangeIterator(char first, char last, int step) {
        this.step = step;
        this.last = last;
        int comparison = Checks.compare(first, last);
        // empty when the start already lies past the end in the step direction
        this.hasMore = step > 0 ? comparison <= 0 : comparison >= 0;
        // When the range is empty, next holds last instead of first.
        this.next = this.hasMore ? first : this.last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }
}
