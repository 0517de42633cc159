package com.lanribex.activities;

import f.a.o.c_2;
import kotlin.o.b.l;

/**
 * Adapts a one-argument callback to a consumer by forwarding each value unchanged.
 */
final class CallbackConsumer implements c_2 {
    private final l callback;

    CallbackConsumer(l callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.b(value);
    }
}
