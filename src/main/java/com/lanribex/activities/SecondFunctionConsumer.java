/*
 * Holds one function passed at construction and forwards each item RxJava delivers to it.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;

// Adapts a Kotlin one-argument function to an Rx consumer.
final class SecondFunctionConsumer implements Consumer {

    private final kotlin.jvm.functions.Function1 function;

    SecondFunctionConsumer(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // The return value is dropped after a check that throws if it is null.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.function.invoke(t), "invoke(...)");
    }
}
