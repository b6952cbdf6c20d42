/*
 * Starts a coroutine from a block that has a receiver. The continuation from
 * createCoroutineUnintercepted is passed through intercepted before the first resume, and
 * completion receives the block's outcome. Both the block and completion are checked for null.
 */
package coroutine.core;

import base.Result;
import base.Unit;

import functions.Function2;
import intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineStartKt {
  // Creates the coroutine for the block with the given receiver and resumes it with Unit.
  public static <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ?>
                                                   block,
                                           R receiver,
                                           Continuation<? super T> completion) {
    Intrinsics.checkNotNullParameter(block, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(
            block, receiver, completion));
    continuation.resumeWith(Result.success(Unit.INSTANCE));
  }
}
