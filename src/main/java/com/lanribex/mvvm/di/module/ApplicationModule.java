/*
 * Supplies the application object and its application-level Context, and fails fast on a null
 * application argument.
 */
package com.lanribex.mvvm.di.module;

import android.content.Context;

import com.lanribex.LanriBexApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationModule{

    public ApplicationModule() {
    }


    /**
     * Returns the same application instance it receives, unchanged.
     */
    public final LanriBexApplication setApplicationModule(LanriBexApplication context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context;
    }

    public final Context provideApplicationContext(LanriBexApplication context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Returns the context obtained from the application, not the argument itself.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        return applicationContext;
    }

}
