package com.lanribex.activities;

import f.a.o.c_2;
import kotlin.o.b.l;

/**
 * Forwards each consumed value unchanged to the wrapped callback, with no filtering.
 */
final class FunctionConsumer implements c_2 {
    private final l callback;

    FunctionConsumer(l callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.b(value);
    }
}
