/*
 * Caches Retrofit instances behind class-wide locks. getClient and getClientForConfig each keep
 * one instance and rebuild it when asked for a different base URL, and getRetrofitApiInterface
 * creates the API interface on top of getClient. Every instance shares one OkHttpClient, made on
 * the first build, and uses Gson conversion and RxJava 2 call adapters.
 */
package com.lanribex.retrofit;

import com.lanribex.utils.AppUtils2;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit instances: one for the API host and one for the static config host. Each is
 * kept until it is asked for with another base URL, which builds a new one.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    private static Retrofit configRetrofit;

    private static RetrofitApiInterface retrofitApiInterface;

    private static Retrofit apiRetrofit;

    private static OkHttpClient okHttpClient;

    public static synchronized Retrofit getClient(String baseUrl) {
        // The URL is compared with the string form of the built base URL. E.g. asking for A, then
        // B, then A again builds three instances.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = build(baseUrl);
        }
        return retrofit;
    }

    public static synchronized Retrofit getClientForConfig(String baseUrl) {
        if (configRetrofit == null || !configRetrofit.baseUrl().toString().equals(baseUrl)) {
            configRetrofit = build(baseUrl);
        }
        return configRetrofit;
    }

    /**
     * The API interface over AppUtils2.getBaseUrl(); it is made again when the base URL changed.
     */
    public static synchronized RetrofitApiInterface getRetrofitApiInterface() {
        Retrofit client = getClient(AppUtils2.getBaseUrl());
        // An identity check: if another getClient call replaced the shared instance, the interface
        // is made again over the current one, and apiRetrofit records which instance it belongs
        // to.
        if (retrofitApiInterface == null || client != apiRetrofit) {
            retrofitApiInterface = client.create(RetrofitApiInterface.class);
            apiRetrofit = client;
        }
        return retrofitApiInterface;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient getOkHttpClient() {
        // Built once. Only build calls this, and build runs only inside the synchronized getters,
        // so two threads cannot make two clients.
        if (okHttpClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level NONE logs nothing; the interceptor stays in the chain but writes no request or
            // response.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build();
        }
        return okHttpClient;
    }
}
