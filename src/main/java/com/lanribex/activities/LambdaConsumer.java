package com.lanribex.activities;

import f.a.o.c_2;
import kotlin.o.b.l;

/**
 * Consumer wrapper that passes every accepted value straight to the callback.
 */
final class LambdaConsumer implements c_2 {
    private final l callback;

    LambdaConsumer(l callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.b(value);
    }
}
