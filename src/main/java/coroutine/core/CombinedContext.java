/*
 * Holds a context as a left-leaning chain in which each node adds one element to the context on
 * its left. Lookup checks the newest element first, and folding visits the elements from the
 * oldest.
 */
package coroutine.core;

import functions.Function2;

/**
 * A context of two or more elements: the context left, then element.
 */
final class CombinedContext implements CoroutineContext {

  private final CoroutineContext left;
  private final Element element;

  CombinedContext(CoroutineContext left, Element element) {
    this.left = left;
    this.element = element;
  }

  @Override
  public <E extends Element> E get(Key<E> key) {
    E found = element.get(key);
    return found != null ? found : left.get(key);
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    return operation.invoke(left.fold(initial, operation), element);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return Element.DefaultImpls.plus(this, context);
  }

  @Override
  public CoroutineContext minusKey(Key<?> key) {
    // Dropping this node removes the element under key.
    if (element.get(key) != null) {
      return left;
    }
    CoroutineContext newLeft = left.minusKey(key);
    if (newLeft == left) {
      return this;
    }
    // If nothing was removed, the same object comes back. If only this element is left, the
    // element alone replaces a one-node chain.
    return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedContext(newLeft, element);
  }
}
