package coroutine.core;

import functions.Function2;

/**
 * An indexed set of {@link Element}s, each under its own {@link Key}.
 */
public interface CoroutineContext {

  <E extends Element> E get(Key<E> key);

  /**
   * Accumulates the elements from left to right, starting with initial.
   */
  <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

  /**
   * The elements of this context and of context; where both have a key, the one of context is kept.
   */
  CoroutineContext plus(CoroutineContext context);

  /**
   * This context without the element under key.
   */
  CoroutineContext minusKey(Key<?> key);

  interface Key<E extends Element> {
  }

  /**
   * An element of a context is itself a context holding only that element.
   */
  interface Element extends CoroutineContext {

    Key<?> getKey();

    final class DefaultImpls {
      private DefaultImpls() {}

      @SuppressWarnings("unchecked")
      public static <E extends Element> E get(Element element, Key<E> key) {
        return element.getKey() == key ? (E) element : null;
      }

      public static <R> R fold(Element element, R initial,
                               Function2<? super R, ? super Element, ? extends R> operation) {
        return operation.invoke(initial, element);
      }

      public static CoroutineContext minusKey(Element element, Key<?> key) {
        return element.getKey() == key ? EmptyCoroutineContext.INSTANCE : element;
      }

      /**
       * Adds each element of context in turn, replacing an element of the same key.
       */
      public static CoroutineContext plus(CoroutineContext left, CoroutineContext context) {
        if (context == EmptyCoroutineContext.INSTANCE) {
          return left;
        }
        return context.fold(left, (acc, element) -> {
          CoroutineContext removed = acc.minusKey(element.getKey());
          return removed == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(removed, element);
        });
      }
    }
  }
}
