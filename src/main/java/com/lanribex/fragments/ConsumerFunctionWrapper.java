package com.lanribex.fragments;

/**
 * Identical to ConsumerFunctionAdapter: forwards each value to the function and checks the result
 * as "invoke(...)".
 */
final class ConsumerFunctionWrapper implements f.a.o.c_2 {

    private final kotlin.o.b.l function;

    ConsumerFunctionWrapper(kotlin.o.b.l function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        kotlin.o.c.h_2.a(this.function.b(t), "invoke(...)");
    }
}
