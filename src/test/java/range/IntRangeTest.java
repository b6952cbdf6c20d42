/*
 * Tests for IntRange equality, hashing, printing, membership and iteration, and for a stepping
 * iterator counting down by -1 that must stop at its end.
 */
package range;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class IntRangeTest {

    @Test
    public void rangesCompareHashPrintAndIterateByTheirBounds() {
        // Both ranges are empty, and empty ranges compare equal whatever their bounds.
        assertEquals(new IntRange(5, 1), new IntRange(3, 0));
        // An empty range hashes to -1.
        assertEquals(-1, new IntRange(5, 1).hashCode());
        // 31 × 2 + 3 = 65 for the range 2..3.
        assertEquals(65, new IntRange(2, 3).hashCode());
        assertNotEquals(new IntRange(2, 3), new IntRange(2, 4));
        assertEquals("2..3", new IntRange(2, 3).toString());

        IntRange range = new IntRange(2, 4);
        // Both bounds are inclusive.
        assertTrue(range.contains(2) && range.contains(4));
        assertFalse(range.contains(1) || range.contains(5));
        List<Integer> items = new ArrayList<>();
        for (int i : range) {
            items.add(i);
        }
        assertEquals(List.of(2, 3, 4), items);
        // A range whose start is past its end yields nothing.
        assertFalse(new IntRange(5, 1).iterator().hasNext());
    }

    @Test
    public void aDescendingIteratorStopsAtItsEnd() {
        // The arguments are start 3, end 1 and step -1.
        IntProgressionIterator down = new IntProgressionIterator(3, 1, -1);
        assertEquals(3, down.nextInt());
        assertEquals(2, down.nextInt());
        assertEquals(1, down.nextInt());
        assertFalse(down.hasNext());
        // Reading past the end throws NoSuchElementException.
        assertThrows(NoSuchElementException.class, down::nextInt);
        // A negative step from 1 can never reach 3, so the iterator is empty.
        assertFalse(new IntProgressionIterator(1, 3, -1).hasNext());
    }
}
