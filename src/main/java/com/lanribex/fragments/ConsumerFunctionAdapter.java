/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer by calling it on each item.
 */
package com.lanribex.fragments;

final class ConsumerFunctionAdapter implements io.reactivex.functions.Consumer {

    private final kotlin.jvm.functions.Function1 function;

    ConsumerFunctionAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // The function's result is discarded, but a null result throws.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(t), "invoke(...)");
    }
}
