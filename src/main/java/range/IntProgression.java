package range;

import java.util.Iterator;

/**
 * The ints from first to last by step. The last element is moved onto the step grid, so that
 * iterating from first reaches it and stops.
 */
public class IntProgression implements Iterable<Integer> {
    private final int first;
    private final int last;
    private final int step;

    public IntProgression(int first, int last, int step) {
        this.first = first;
        this.last = lastOnGrid(first, last, step);
        this.step = step;
    }

    private static int mod(int a, int b) {
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    private static int lastOnGrid(int first, int last, int step) {
        if (step > 0) {
            return first >= last ? last : last - mod(mod(last, step) - mod(first, step), step);
        }
        return first <= last ? last : last + mod(mod(first, -step) - mod(last, -step), -step);
    }

    /** The first element. */
    public final int getFirst() {
        return first;
    }

    /** The last element. */
    public final int getLast() {
        return last;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }
}
