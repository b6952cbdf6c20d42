/*
 * A context key that can sit under a base key and that casts elements through a supplied function.
 * The constructor flattens chains: when baseKey is itself an AbstractContextKey, that key's own
 * base is stored instead. So if key C has base B, and B has base A, C stores A. C.isSubKeyOf(A) is
 * then true, while C.isSubKeyOf(B) is false. tryCast returns whatever safeCast returns for the
 * element.
 */
package coroutine.core;

import functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextKey<B extends CoroutineContext.Element,
        E extends B> implements CoroutineContext.Key<E> {

  private final CoroutineContext.Key<?> baseKey;
  private final Function1<CoroutineContext.Element, E> safeCast;

  public AbstractContextKey(CoroutineContext.Key<B> baseKey,
                            Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
    Intrinsics.checkNotNullParameter(baseKey, "baseKey");
    Intrinsics.checkNotNullParameter(safeCast, "safeCast");
    // An unchecked cast that only widens the generic types; nothing is converted at runtime.
    this.safeCast = (Function1<CoroutineContext.Element, E>) (Function1) safeCast;
    this.baseKey = baseKey instanceof AbstractContextKey
            ? ((AbstractContextKey) baseKey).baseKey
            : baseKey;
  }


  public final boolean isSubKeyOf(CoroutineContext.Key<?> key) {
    Intrinsics.checkNotNullParameter(key, "key");
    return key == this || baseKey == key;
  }

  public final E tryCast(CoroutineContext.Element element) {
    Intrinsics.checkNotNullParameter(element, "element");
    return safeCast.invoke(element);
  }

}
