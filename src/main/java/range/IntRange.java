/*
 * Step-1 progression with value equality, in which all empty ranges are equal to each other and
 * share one hash code.
 */
package range;

public final class IntRange extends IntProgression {

    /**
     * Empty because first is greater than last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        // Two empty ranges are equal whatever their bounds, so 5..3 equals 1..0. Otherwise both
        // bounds must match.
        if (!isEmpty() || !((IntRange) obj).isEmpty()) {
            IntRange intRange = (IntRange) obj;
            return this.first == intRange.first && this.last == intRange.last;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        if (!isEmpty()) {
            // Every empty range hashes to -1, which keeps hashCode consistent with equals. A
            // non-empty range like 2..4 hashes to 2*31+4 = 66.
            return (this.first * 31) + this.last;
        }
        return -1;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        // Empty ranges still print their stored bounds, for example 1..0.
        return this.first + ".." + this.last;
    }
}
