package com.lanribex.activities;

import f.a.o.c_2;

// Adapts a Kotlin one-argument function to an Rx consumer.
final class ThirdFunctionConsumer implements c_2 {

    private final kotlin.o.b.l function;

    ThirdFunctionConsumer(kotlin.o.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // The function result is discarded; only its side effect matters.
        kotlin.o.c.h_2.a(this.function.b(t), "invoke(...)");
    }
}
