/*
 * Runs a Kotlin one-argument function as an RxJava consumer and throws if the function returns
 * null.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;

// Adapts a Kotlin function to a consumer callback.
final class FunctionConsumerD implements Consumer {
   private final kotlin.jvm.functions.Function1 function;

   FunctionConsumerD(kotlin.jvm.functions.Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object p1) {
      // The function's result is discarded, but a null result triggers a Kotlin null-check
      // exception.
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(p1), "invoke(...)");
   }
}
