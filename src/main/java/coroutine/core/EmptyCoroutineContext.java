/*
 * A context with no elements that acts as the identity. plus returns the other context unchanged,
 * minusKey returns itself, fold returns the initial value without calling the operation, and get
 * always returns null. Each method still rejects a null argument. INSTANCE is the shared value,
 * since the constructor is private. hashCode is fixed at 0.
 */
package coroutine.core;

import java.io.Serializable;

import functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 一个空的 Coroutine 上下文，没有任何元素
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  private EmptyCoroutineContext() {}
  @Override
  public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return this;
  }

  @Override
  public CoroutineContext plus(CoroutineContext context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return context;
  }

  @Override
  public <R> R fold(R initial, Function2<? super R, ? super Element,
          ? extends R> operation) {
    Intrinsics.checkNotNullParameter(operation, "operation");
    return initial;
  }

  @Override
  public <E extends Element> E get(CoroutineContext.Key<E> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return null;
  }
  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "EmptyCoroutineContext";
  }
}
