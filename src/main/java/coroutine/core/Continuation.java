package coroutine.core;

/**
 * What runs after a suspension point, resumed with the result of the call.
 */
public interface Continuation<T> {

  CoroutineContext getContext();

  /**
   * result is what Result.success made of the value.
   */
  void resumeWith(Object result);
}
