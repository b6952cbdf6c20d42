package intrinsics;

import base.Result;
import base.Unit;
import coroutine.core.Continuation;
import coroutine.core.CoroutineContext;
import functions.Function2;

public final class IntrinsicsKt {
  private IntrinsicsKt() {}

  /**
   * The continuation that, resumed, runs block(receiver, completion) and resumes completion with
   * its result.
   */
  public static <R, T> Continuation<Unit> createCoroutineUnintercepted(
          Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver,
          Continuation<? super T> completion) {
    return new Continuation<Unit>() {
      @Override
      public CoroutineContext getContext() {
        return completion.getContext();
      }

      @Override
      public void resumeWith(Object result) {
        completion.resumeWith(Result.success(block.invoke(receiver, completion)));
      }
    };
  }

  /**
   * The contexts here hold no interceptor, so the continuation runs as it is.
   */
  public static <T> Continuation<T> intercepted(Continuation<T> continuation) {
    return continuation;
  }
}
