package com.lanribex.activities;

import f.a.o.c_2;

// Adapts a Kotlin one-argument function to an Rx consumer.
final class FunctionConsumer3 implements c_2 {

    private final kotlin.o.b.l function;

    FunctionConsumer3(kotlin.o.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // The function result is discarded; only its side effect matters.
        kotlin.o.c.h_2.a(this.function.b(obj), "invoke(...)");
    }
}
