package b6;

import java.util.Iterator;

/**
 * An iterator over ints without boxing; next() boxes nextInt().
 */
public abstract class z_2 implements Iterator<Integer> {

    @Override
    public final Integer next() {
        return nextInt();
    }

    public abstract int nextInt();
}
