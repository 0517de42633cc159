/*
 * Assigns the context field of an existing MyCoinsUseCase, either from a stored provider via
 * injectMembers or directly through the static injectContext. Each injection calls the provider
 * again and overwrites any earlier context.
 */
package com.lanribex.mvvm.features.mycoins.domain;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCoinsUseCase_MembersInjector implements MembersInjector<MyCoinsUseCase> {
    private final Provider<Context> contextProvider;

    public MyCoinsUseCase_MembersInjector(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MembersInjector<MyCoinsUseCase> create(Provider<Context> contextProvider) {
        return new MyCoinsUseCase_MembersInjector(contextProvider);
    }

    public static void injectContext(MyCoinsUseCase instance, Context context) {
        instance.context = context;
    }

    @Override
    public void injectMembers(MyCoinsUseCase instance) {
        injectContext(instance, contextProvider.get());
    }
}
