/*
 * Tests for the coroutine context types: the empty context, single elements, combined contexts,
 * polymorphic sub-keys and startCoroutine. Two element classes, each with its own key, check
 * lookup, removal, replacement and the order fold walks in.
 */
package coroutine.core;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CoroutineContextTest {

    static class Name extends AbstractContextElement {
        /**
         * The anonymous subclass gives each key its own identity, so lookups compare by key
         * object.
         */
        static final CoroutineContext.Key<Name> KEY = new CoroutineContext.Key<Name>() {};

        Name() {
            super(KEY);
        }
    }

    /**
     * SubName is stored under Name.KEY through the inherited constructor.
     */
    static class SubName extends Name {
    }

    static class Id extends AbstractContextElement {
        static final CoroutineContext.Key<Id> KEY = new CoroutineContext.Key<Id>() {};

        Id() {
            super(KEY);
        }
    }

    private final CoroutineContext empty = EmptyCoroutineContext.INSTANCE;

    private static List<Object> elements(CoroutineContext context) {
        // fold visits the elements in context order, and this collects them into a list.
        return context.fold(new ArrayList<>(), (list, element) -> {
            list.add(element);
            return list;
        });
    }

    @Test
    public void theEmptyContextHoldsNothing() {
        Name name = new Name();
        // Adding to the empty context returns the element itself, not a wrapper.
        assertSame(name, empty.plus(name));
        // fold over nothing returns the initial value unchanged.
        assertEquals("initial", empty.fold("initial", (acc, element) -> acc + element));
        assertNull(empty.get(Name.KEY));
        assertSame(empty, empty.minusKey(Name.KEY));
    }

    @Test
    public void elementsAreFoundRemovedAndCombinedByKey() {
        Name name = new Name();
        Id id = new Id();
        // A single element behaves as a context holding only itself.
        assertSame(name, name.get(Name.KEY));
        assertNull(name.get(Id.KEY));
        assertSame(empty, name.minusKey(Name.KEY));
        assertSame(name, name.minusKey(Id.KEY));
        assertEquals(List.of(name), elements(name));

        CoroutineContext both = name.plus(id);
        assertSame(name, both.get(Name.KEY));
        assertSame(id, both.get(Id.KEY));
        // A combined context keeps insertion order, name before id.
        assertEquals(List.of(name, id), elements(both));
        // Removing one of two elements leaves the other element itself.
        assertSame(id, both.minusKey(Name.KEY));

        Name newer = new Name();
        // Adding an element with the same key replaces the old one, and other keys keep their
        // elements.
        assertSame(newer, name.plus(newer));
        assertSame(newer, both.plus(newer).get(Name.KEY));
        assertSame(id, both.plus(newer).get(Id.KEY));
    }

    @Test
    public void subKeysMatchTheirRootKeyAndCastSafely() {
        // The sub-key is based on Name.KEY; its cast function returns the element only when it is
        // a SubName.
        AbstractContextKey<Name, SubName> sub =
                new AbstractContextKey<Name, SubName>(Name.KEY, e -> e instanceof SubName ? (SubName) e : null) {};
        AbstractContextKey<SubName, SubName> subOfSub = new AbstractContextKey<SubName, SubName>(sub, e -> null) {};
        // A sub-key matches its base key and itself, but not an unrelated key.
        assertTrue(sub.isSubKeyOf(Name.KEY));
        assertTrue(sub.isSubKeyOf(sub));
        assertFalse(sub.isSubKeyOf(Id.KEY));
        assertTrue(subOfSub.isSubKeyOf(Name.KEY));
        assertFalse(subOfSub.isSubKeyOf(sub));

        SubName subName = new SubName();
        // tryCast returns a matching SubName and null for a plain Name.
        assertSame(subName, sub.tryCast(subName));
        assertNull(sub.tryCast(new Name()));
    }

    @Test
    public void startCoroutineHandsTheBlockResultToTheCompletion() {
        // The one-element array lets the callback store the result from inside the anonymous
        // class.
        Object[] result = new Object[1];
        Continuation<String> completion = new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result[0] = value;
            }
        };
        // The block appends "!" only when it receives the completion itself, so "hi!" shows the
        // completion was passed directly.
        CoroutineStartKt.startCoroutine((receiver, continuation) -> receiver + (continuation == completion ? "!" : "?"),
                "hi", completion);
        assertEquals("hi!", result[0]);
        // A null block throws NullPointerException.
        assertThrows(NullPointerException.class, () -> CoroutineStartKt.startCoroutine(null, "hi", completion));
    }
}
