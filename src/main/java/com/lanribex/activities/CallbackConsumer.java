/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, passing each emitted value to the function and
 * discarding its return value.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class CallbackConsumer implements Consumer {
    private final Function1 callback;

    CallbackConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke(value);
    }
}
