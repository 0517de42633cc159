/*
 * RxJava Consumer that delegates each accepted value to the held Kotlin Function1, dropping the
 * function's result.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class LambdaConsumer implements Consumer {
    private final Function1 callback;

    LambdaConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke(value);
    }
}
