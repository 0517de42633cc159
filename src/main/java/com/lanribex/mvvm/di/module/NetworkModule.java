/*
 * Builds the HTTP stack as a chain. A logging interceptor feeds an OkHttpClient; that client, a
 * base URL, the Gson converter and the RxJava 2 call adapter form a Retrofit instance. Retrofit
 * creates the RetrofitApiInterface implementation, which goes with the preferences helper into the
 * coin repository. Each method builds a fresh object per call and keeps no state, so any sharing
 * depends on how callers scope them. Null arguments are rejected up front through Kotlin
 * Intrinsics checks.
 */
package com.lanribex.mvvm.di.module;

import com.lanribex.mvvm.core.datasource.PreferencesHelperImp;
import com.lanribex.mvvm.features.mycoins.data.repository.MyCoinRepositoryImpl;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsRepository;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {


    public final HttpLoggingInterceptor providesHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing, but the interceptor stays in the chain, so raising this level
        // is enough to start logging requests.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    public final OkHttpClient providesOkHttpClient(HttpLoggingInterceptor interceptor) {
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        // Each timeout is 15 seconds, so connecting, or any single wait on reading or writing the
        // socket, fails after 15 s without progress.
        OkHttpClient client = (new OkHttpClient.Builder()).connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        Intrinsics.checkExpressionValueIsNotNull(client,
                "OkHttpClient.Builder()\n \u2026ptor(interceptor).build()");
        return client;
    }

    /**
     * Creates a new converter factory with default Gson settings on each call.
     */
    public final GsonConverterFactory providesGson() {
        GsonConverterFactory factory = GsonConverterFactory.create();
        Intrinsics.checkExpressionValueIsNotNull(factory, "GsonConverterFactory.create()");
        return factory;
    }


    public final Retrofit providesRetrofit(String baseUrl,
                                           OkHttpClient okHttpClient,
                                           GsonConverterFactory gson,
                                           RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(rxJava2CallAdapterFactory, "rxJava2CallAdapterFactory");
        // build() throws if baseUrl is malformed, or if its path does not end with a slash.
        Retrofit retrofit = (new Retrofit.Builder()).client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(gson)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .build();
        Intrinsics.checkExpressionValueIsNotNull(retrofit,
                "Retrofit.Builder().clien\u2026\n                .build()");
        return retrofit;
    }

    public final RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory() {
        RxJava2CallAdapterFactory factory = RxJava2CallAdapterFactory.create();
        Intrinsics.checkExpressionValueIsNotNull(factory, "RxJava2CallAdapterFactory.create()");
        return factory;
    }

    public final RetrofitApiInterface providesApiInterface(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        // create returns a dynamic implementation of the interface, typed here as Object, so the
        // return statement casts it.
        Object api = retrofit.create(RetrofitApiInterface.class);
        Intrinsics.checkExpressionValueIsNotNull(api,
                "retrofit.create(\n       \u2026ApiInterface::class.java)");
        return (RetrofitApiInterface) api;
    }

    /**
     * Returns the base URL it is given, unchanged.
     */
    public final String networkModule(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        return baseUrl;
    }

    public final MyCoinsRepository provideMyCoinsRepository(
            RetrofitApiInterface retrofitService,
            PreferencesHelperImp appPreferencesHelper) {
        Intrinsics.checkParameterIsNotNull(retrofitService, "retrofitService");
        Intrinsics.checkParameterIsNotNull(appPreferencesHelper, "appPreferencesHelper");
        // The argument order flips here, because the constructor takes the preferences helper
        // first and the API service second. Each call builds a new repository.
        return new MyCoinRepositoryImpl(appPreferencesHelper, retrofitService);
    }

}
