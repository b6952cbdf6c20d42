/*
 * Walks from first toward last by step, handing out ints through nextInt. It stops only when the
 * current value equals last exactly. Last must therefore be first plus a whole number of steps, as
 * with 1, 3, 5 for first 1, last 5, step 2.
 */
package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    private final int finalElement;
    private boolean hasNext;
    private final int step;
    private int next;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean nonEmpty = true;
        // A step of zero or less is treated as descending, so such a range is empty when first <
        // last; a positive step is empty when first > last.
        if (step <= 0 ? first < last : first > last) {
            nonEmpty = false;
        }
        this.hasNext = nonEmpty;
        this.next = !nonEmpty ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    @Override
    public int nextInt() {
        int i = this.next;
        // Reaching last marks the iterator exhausted after returning it; a further call then
        // throws.
        if (i == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next += this.step;
        }
        return i;
    }
}
