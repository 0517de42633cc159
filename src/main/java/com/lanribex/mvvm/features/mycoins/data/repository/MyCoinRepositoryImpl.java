/*
 * Implements MyCoinsRepository over two sources: a Retrofit service for the paged coin list and
 * PreferencesHelper for flags and stored values. The network method returns an Observable of the
 * raw Response and leaves status and body handling to subscribers. The preference methods read or
 * write synchronously. The constructor rejects null dependencies, and each key-taking method
 * throws on a null key before touching preferences.
 */
package com.lanribex.mvvm.features.mycoins.data.repository;

import com.lanribex.models.coinsKt.Coins;
import com.lanribex.mvvm.core.datasource.PreferencesHelper;
import com.lanribex.mvvm.features.mycoins.domain.MyCoinsRepository;
import com.lanribex.retrofit.RetrofitApiInterface;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class MyCoinRepositoryImpl implements MyCoinsRepository {
    private final PreferencesHelper preferencesHelper;
    private final RetrofitApiInterface retrofitService;

    /**
     * Both dependencies must be non-null; a null throws immediately here rather than on first use.
     */
    public MyCoinRepositoryImpl(PreferencesHelper preferencesHelper, RetrofitApiInterface retrofitService) {
        Intrinsics.checkParameterIsNotNull(preferencesHelper, "preferencesHelper");
        Intrinsics.checkParameterIsNotNull(retrofitService, "retrofitService");
        this.preferencesHelper = preferencesHelper;
        this.retrofitService = retrofitService;
    }

    @Override
    public Observable<Response<Coins>> getMyCoinsList(Map<String, String> headerMap, String userUuid, int pageNumber, int size) {
        // The Response reaches subscribers whole; they read its status code.
        Observable<Response<Coins>> result = retrofitService.getCoinsApiRx(headerMap, userUuid, pageNumber, size)
                .map(response -> response
        );
        Intrinsics.checkExpressionValueIsNotNull(result, "retrofitService.getCoins\u2026 }\n           }\n        }");
        return result;
    }

    @Override
    public boolean getShowCaseCoins(String key, boolean defValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return preferencesHelper.getBoolean(key);
    }

    @Override
    public String getUserCoinPreference(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return preferencesHelper.getString(key);
    }

    /**
     * Uses the same getString as getUserCoinPreference, and only the caller's key tells them
     * apart: MyCoinsUseCase passes "userUniqueId" here and "coinsUpdateNew" there.
     */
    @Override
    public String getUserId(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        return preferencesHelper.getString(key);
    }

    /**
     * Writes the coin count as a long under the given key through PreferencesHelper.setLong.
     */
    @Override
    public void saveUserCoins(String key, long value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        preferencesHelper.setLong(key, value);
    }

    @Override
    public void setShowCaseCoins(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        preferencesHelper.setBoolean(key, value);
    }
}
