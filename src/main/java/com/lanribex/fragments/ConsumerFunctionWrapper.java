/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer, invoking it once per accepted item.
 */
package com.lanribex.fragments;

final class ConsumerFunctionWrapper implements io.reactivex.functions.Consumer {

    private final kotlin.jvm.functions.Function1 function;

    ConsumerFunctionWrapper(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // Only the null check uses the return value; a null result throws.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(t), "invoke(...)");
    }
}
