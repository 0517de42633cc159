package com.lanribex.fragments;

// Adapts a Kotlin function so it can be passed where a consumer is expected.
final class FunctionConsumer2 implements f.a.o.c_2 {
    /**
     * Function invoked once per accepted value.
     */
    private final kotlin.o.b.l callback;

    FunctionConsumer2(kotlin.o.b.l callback) {
        super();
        this.callback = callback;
    }

    @java.lang.Override()
    public final void accept(Object value) {
        // The result of invoking the wrapped function is passed to a named check before being
        // discarded; the consumer itself returns nothing.
        kotlin.o.c.h_2.a(this.callback.b(value), "invoke(...)");
    }
}
