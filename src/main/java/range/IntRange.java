/*
 * Closed integer interval with step 1 built on IntProgression. Any range whose first is greater
 * than its last counts as empty. All empty ranges are equal to each other and share one hash code,
 * so bounds alone don't decide equality for them.
 */
package range;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression {
    public final static Companion Companion = new Companion(null);
    /**
     * The bounds 1..0 make this range empty.
     */
    private final static IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges compare equal even with different bounds, for example 5..2 and
            // 1..0.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) other;
            if (getFirst() == intRange.getFirst() && getLast() == intRange.getLast()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1 to agree with equals; otherwise first 2 and last 3 give
        // 2 * 31 + 3 = 65.
        if (isEmpty()) {
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    public boolean contains(int value) {
        // Both ends are inclusive: 2..5 contains 2 and 5 but not 6, and an empty range contains
        // nothing.
        return getFirst() <= value && value <= getLast();
    }

    @Override
    public String toString() {
        // Prints the bounds even for an empty range, so EMPTY shows as 1..0.
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
