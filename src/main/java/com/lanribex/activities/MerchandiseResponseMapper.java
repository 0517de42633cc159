/*
 * Serves as the RxJava map step for merchandise requests, reducing a Retrofit response to its list
 * body when the status code is 200 and to null for every other status.
 */
package com.lanribex.activities;

import com.lanribex.models.merchandise.MerchandiseItemInfo;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

final class MerchandiseResponseMapper<T, R> implements Function<Response<List<MerchandiseItemInfo>>, List<MerchandiseItemInfo>> {
  public static final MerchandiseResponseMapper INSTANCE = new MerchandiseResponseMapper();

  // Only a 200 response yields the item list
  @Override public List<MerchandiseItemInfo> apply(Response<List<MerchandiseItemInfo>> t) {
    Intrinsics.checkParameterIsNotNull(t, "response");
    if (t.code() == 200) {
      return t.body();
    } else {
      return null;
    }
  }
}
