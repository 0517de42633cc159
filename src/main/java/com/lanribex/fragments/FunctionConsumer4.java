/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each accepted value is passed to
 * the function, and its result is dropped.
 */
package com.lanribex.fragments;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FunctionConsumer4<T> implements Consumer<T> {
    private final Function1 function;

    FunctionConsumer4(Function1 function) {
        super();
        this.function = function;
    }

    @Override
    public final void accept(T value) {
        this.function.invoke(value);
    }
}
