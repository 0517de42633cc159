package com.lanribex.fragments;

/**
 * Bridges a function object to a consumer: each accepted value is passed to the function, and its
 * result is checked as "invoke(...)".
 */
final class ConsumerFunctionAdapter implements f.a.o.c_2 {

    private final kotlin.o.b.l function;

    ConsumerFunctionAdapter(kotlin.o.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        kotlin.o.c.h_2.a(this.function.b(t), "invoke(...)");
    }
}
