package range;

import kotlin.jvm.internal.DefaultConstructorMarker;

import range.a_2;

public final class IntRange extends a_2 {
    public final static Companion Companion = new Companion(null);
    private final static IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Any two empty ranges are equal regardless of their bounds.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) other;
            if (g() == intRange.g() && h() == intRange.h()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // All empty ranges hash to -1 to agree with equals; otherwise g() 2 and h() 3 give 2 * 31
        // + 3 = 65.
        if (isEmpty()) {
            return -1;
        }
        return (g() * 31) + h();
    }

    @Override
    public boolean isEmpty() {
        return g() > h();
    }

    public boolean contains(int value) {
        // Both ends are inclusive.
        return g() <= value && value <= h();
    }

    @Override
    public String toString() {
        return g() + ".." + h();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
