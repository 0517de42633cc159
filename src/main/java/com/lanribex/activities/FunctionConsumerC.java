package com.lanribex.activities;

import f.a.o.c_2;

// Adapts a Kotlin function to a consumer callback.
final class FunctionConsumerC implements c_2 {
   private final kotlin.o.b.l function;

   FunctionConsumerC(kotlin.o.b.l function) {
      this.function = function;
   }

   @Override
   public final void accept(Object p1) {
      // Calls the function with the received item; the checked call is given its result and
      // "invoke(...)".
      kotlin.o.c.h_2.a(this.function.b(p1), "invoke(...)");
   }
}
