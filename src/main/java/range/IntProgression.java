/*
 * Immutable integer progression from first towards last by step, iterable as boxed Integers. The
 * constructor rejects a zero step and Integer.MIN_VALUE, whose negation overflows. It moves last
 * onto a value that the sequence reaches from first by whole steps.
 */
package range;

import java.util.Iterator;

public abstract class IntProgression implements Iterable<Integer> {

    public final int first;

    public final int last;

    public final int step;

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step != Integer.MIN_VALUE) {
            this.first = first;
            // Moves last back onto the grid reachable from first by whole steps.
            if (step > 0) {
                // With first >= last, last is kept as given. Otherwise both moduli are made
                // non-negative first, so negative bounds work. For example, 0..10 step 3 gives (1
                // - 0) mod 3 = 1, so last becomes 9; 1..10 step 3 already lines up and stays 10;
                // -5..5 step 3 ends at 4.
                if (first < last) {
                    int difference = (last % step < 0 ? (last % step) + step : last % step) - (first % step < 0 ? (first % step) + step : first % step);
                    int remainder = difference % step;
                    if (remainder < 0) {
                        remainder += step;
                    }
                    last -= remainder;
                }
            } else {
                if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                }
                // Mirror case: 10 down to 1 by -4 gives firstMod 2, lastMod 1 and remainder 1, so
                // last becomes 2, and the sequence is 10, 6, 2.
                if (first > last) {
                    int positiveStep = -step;
                    int firstMod = first % positiveStep < 0 ? (first % positiveStep) + positiveStep : first % positiveStep;
                    int lastMod = last % positiveStep < 0 ? (last % positiveStep) + positiveStep : last % positiveStep;
                    int remainder = (firstMod - lastMod) % positiveStep;
                    if (remainder < 0) {
                        remainder += positiveStep;
                    }
                    last += remainder;
                }
            }
            this.last = last;
            this.step = step;
            return;
        }
        throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
    }

    @Override // java.lang.Iterable
    public final Iterator<Integer> iterator() {
        // Each call creates a fresh iterator over the stored bounds.
        return new IntProgressionIterator(this.first, this.last, this.step);
    }
}
