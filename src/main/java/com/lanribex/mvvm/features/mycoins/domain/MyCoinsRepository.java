/*
 * Contract the coin use case depends on: one paged network query that returns an Observable of the
 * full Response, plus key-based reads and writes of stored values such as the showcase flag and
 * the user id.
 */
package com.lanribex.mvvm.features.mycoins.domain;

import com.lanribex.models.coinsKt.Coins;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;

public interface MyCoinsRepository {
    Observable<Response<Coins>> getMyCoinsList(Map<String, String> headerMap, String userUuid, int pageNumber, int size);

    boolean getShowCaseCoins(String key, boolean defValue);

    String getUserCoinPreference(String key);

    String getUserId(String key);

    void saveUserCoins(String key, long value);

    void setShowCaseCoins(String key, boolean value);
}
