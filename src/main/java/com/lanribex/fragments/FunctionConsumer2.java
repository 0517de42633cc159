package com.lanribex.fragments;

// Adapts a Kotlin function so it can be passed where a consumer is expected.
final class FunctionConsumer2 implements io.reactivex.functions.Consumer {
    /**
     * Function invoked once per accepted value.
     */
    private final kotlin.jvm.functions.Function1 callback;

    FunctionConsumer2(kotlin.jvm.functions.Function1 callback) {
        super();
        this.callback = callback;
    }

    @java.lang.Override()
    public final void accept(Object value) {
        // The result of invoking the wrapped function is passed to a named check before being
        // discarded; the consumer itself returns nothing.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(this.callback.invoke(value), "invoke(...)");
    }
}
