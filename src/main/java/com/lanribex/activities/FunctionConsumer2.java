/*
 * Adapts a Kotlin Function1 into an RxJava Consumer: accept hands each value to the function and
 * drops its return value.
 */
package com.lanribex.activities;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FunctionConsumer2 implements Consumer {
    private final Function1 function;

    FunctionConsumer2(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object p0) {
        function.invoke(p0);
    }

}
