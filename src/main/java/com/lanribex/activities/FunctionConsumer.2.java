/*
 * Wraps a Kotlin Function1 as an RxJava Consumer; accept forwards every value to the function and
 * ignores whatever it returns.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer {
    private final Function1 callback;

    FunctionConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke(value);
    }
}
