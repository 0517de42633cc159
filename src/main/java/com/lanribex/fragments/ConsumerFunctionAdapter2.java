package com.lanribex.fragments;

// Adapts a Kotlin function to an Rx consumer.
final class ConsumerFunctionAdapter2 implements f.a.o.c_2 {
    /**
     * Called for each item passed to accept; its result is checked for null with the "invoke(...)"
     * message.
     */
    private final kotlin.o.b.l function;

    ConsumerFunctionAdapter2(kotlin.o.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        kotlin.o.c.h_2.a(this.function.b(obj), "invoke(...)");
    }
}
