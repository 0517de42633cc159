/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer. accept passes each value to the
 * function and throws if the function returns null.
 */
package com.lanribex.fragments;

// Adapts a Kotlin function to an Rx consumer.
final class ConsumerFunctionAdapter2 implements io.reactivex.functions.Consumer {
    private final kotlin.jvm.functions.Function1 function;

    ConsumerFunctionAdapter2(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(obj), "invoke(...)");
    }
}
