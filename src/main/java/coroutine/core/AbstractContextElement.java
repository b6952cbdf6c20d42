/*
 * Base for a coroutine context element that carries its own key. Every CoroutineContext operation
 * is delegated to Element.DefaultImpls with this element as the receiver, so a subclass only has
 * to supply the key.
 */
package coroutine.core;

import functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 实现了 CoroutineContext 的基类。子类一般指定一个 Key 作为参数，
 * 当创建携带了某些信息的 CoroutineContext 时，就会使用指定的 Key 当作 [Element.key]。
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {

  private final CoroutineContext.Key<?> key;

  public AbstractContextElement(CoroutineContext.Key<?> key) {
    // A null key is rejected by throwing, so getKey never returns null.
    Intrinsics.checkNotNullParameter(key, "key");
    this.key = key;
  }

  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    return Element.DefaultImpls.minusKey(this, key);
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    return Element.DefaultImpls.plus(this, context);
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
    return Element.DefaultImpls.fold(this, initial, operation);
  }

  @Override
  public <E extends Element> E get(Key<E> key) {
    return Element.DefaultImpls.get(this, key);
  }

  @Override
  public CoroutineContext.Key<?> getKey() {
    return key;
  }
}
