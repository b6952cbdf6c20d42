package coroutine.core;

/**
 * What runs after a suspension point, resumed with the result of the call.
 */
public interface Continuation<T> {

  CoroutineContext getContext();

  /**
   * result is the value that Result.a made of a success.
   */
  void resumeWith(Object result);
}
