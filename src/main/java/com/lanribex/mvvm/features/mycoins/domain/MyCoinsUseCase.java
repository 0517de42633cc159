/*
 * Supplies the My Coins data. It reads the user id once at construction, then builds
 * authenticated, paged list requests and manages a one-time showcase flag. The context field must
 * be set after construction and before execute or getShowCaseCoins runs, or those methods throw an
 * uninitialized-property exception. pageNumber starts at 1 and changes only through
 * savePageNumber, so each execute fetches the page saved last.
 */
package com.lanribex.mvvm.features.mycoins.domain;

import android.content.Context;

import com.lanribex.models.coinsKt.Coins;
import com.lanribex.mvvm.core.domain.SingleUseCase;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import io.reactivex.Observable;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

public final class MyCoinsUseCase extends SingleUseCase<Response<Coins>> {
    /**
     * Public so the members injector can assign it directly; it stays null until then.
     */
    public Context context;
    private final MyCoinsRepository repository;
    private int pageNumber;
    private String userUuid;

    public final Context getContext$app_prodRelease() {
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return context;
    }

    public final String getUserUuid() {
        return this.userUuid;
    }

    public final void setContext$app_prodRelease(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public final void setUserUuid(String userUuid) {
        Intrinsics.checkParameterIsNotNull(userUuid, "<set-?>");
        this.userUuid = userUuid;
    }

    public MyCoinsUseCase(MyCoinsRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
        this.pageNumber = 1;
        // Read only once here; a stored id that changes later is not seen unless setUserUuid is
        // called.
        this.userUuid = this.repository.getUserId("userUniqueId");
    }

    @Override
    public Observable<Response<Coins>> execute() {
        MyCoinsRepository repository = this.repository;
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }

        // Auth headers are rebuilt from the context on every execute.
        Map<String, String> headerMap = AppUtils2.buildAuthParams(context);
        Intrinsics.checkExpressionValueIsNotNull(headerMap, "Utils.getApiHeaderMapWithToken(context)");
        // Page size is fixed at 100; after savePageNumber(3), this requests page 3 with size 100.
        return repository.getMyCoinsList(headerMap, this.userUuid, this.pageNumber, 100);
    }

    public final boolean getShowCaseCoins() {
        boolean shown = this.repository.getShowCaseCoins("showcaseCoins", false);
        if (!shown) {
            // First time: remember it and trigger the coach mark
            this.repository.setShowCaseCoins("showcaseCoins", true);
            // The flag is already saved before this check, so a missing context throws after the
            // flag has been set to true.
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }

            AppUtils.updateCoachMark(context, "showcaseCoins");
        }

        // Returns the value from before the call: false on the first call, true on every later
        // one, because the flag is saved before returning.
        return shown;
    }

    public final void savePageNumber(int page) {
        this.pageNumber = page;
    }

    public final String getUpdatedCOins() {
        return this.repository.getUserCoinPreference("coinsUpdateNew");
    }
}
