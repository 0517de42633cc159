/*
 * Joins a contest through a single call to execute(). It shows a WelcomeBonusClaimer used only as
 * a loader, builds a ContestEntry from the match id, contest code, team id and stored user id, and
 * sends it through DataManager on the io scheduler. The reply comes back on the main thread to
 * handleJoinResponse or handleJoinError, and both dismiss the loader first. A 200 reply stores the
 * balance and notifies the callback. A 400 reply shows the server's message. Any other code, or a
 * failed request, shows a failure toast.
 */
package com.lanribex.utils;

import android.content.Context;

import com.lanribex.R;
import com.lanribex.callbacks.ContestDataCallback;
import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.userTeamsKt.UserAccounts;
import com.lanribex.retrofit.DataManager;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Joins a contest with one of the user's teams (POST cric/v3/userteam/join-contest). The server
 * takes the entry fee and returns the new balance, which is stored as the coin balance before the
 * callback hears of the joined contest.
 */
public class ContestJoinManager {

    private final Context context;
    private final ContestDataCallback callback;
    private final CompositeDisposable disposables;
    private final long userTeamId;
    private final long matchId;
    private final ContestData contestData;
    private final long currency;
    /**
     * Created in execute(). Both handlers dismiss it, so they rely on execute having run first.
     */
    private WelcomeBonusClaimer loader;

    public ContestJoinManager(Context context, ContestDataCallback callback, CompositeDisposable disposables,
                              long userTeamId, long matchId, ContestData contestData, long currency) {
        this.context = context;
        this.callback = callback;
        this.disposables = disposables;
        this.userTeamId = userTeamId;
        this.matchId = matchId;
        this.contestData = contestData;
        this.currency = currency;
    }

    public void execute() {
        loader = new WelcomeBonusClaimer(context, false);
        loader.showProgressDialog();
        String userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        ContestEntry entry = new ContestEntry(matchId, contestData.getContestCode(), userTeamId, userId);
        // With no container passed in, a new one is made and kept nowhere, so the caller cannot
        // cancel the request and it runs to completion.
        CompositeDisposable target = disposables != null ? disposables : new CompositeDisposable();
        target.add(DataManager.getInstance().getUserAccountsApiNewRx(AppUtils2.buildAuthParams(context), entry)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleJoinResponse, this::handleJoinError));
    }

    private void handleJoinResponse(Response<UserAccounts> response) {
        loader.dismissDialog();
        if (response.code() == 200) {
            UserAccounts accounts = response.body();
            if (accounts != null && accounts.getBalance() != null) {
                // Only a non-null balance is stored. The callback still runs when the balance is
                // missing.
                AppPreferences.getInstance().putLong(context, "coinsUpdateNew", accounts.getBalance());
            }
            if (callback != null) {
                callback.onContestData(contestData);
            }
        } else if (response.code() == 400) {
            try {
                // The error body is parsed as JSON and its message field is shown. A read or parse
                // failure only prints a stack trace, so the user sees no toast in that case.
                JSONObject error = new JSONObject(response.errorBody().string());
                ToastUtils.showLongCustomToast(context, R.layout.custom_fail_toast, error.getString("message"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLongCustomToast(context, R.layout.custom_fail_toast,
                    context.getString(R.string.something_went_wrong_text));
        }
    }

    /**
     * Every error the stream emits comes here, not only network failures, and each one shows the
     * no-connection text.
     */
    private void handleJoinError(Throwable throwable) {
        loader.dismissDialog();
        ToastUtils.showLongCustomToast(context, R.layout.custom_fail_toast,
                context.getString(R.string.no_internet_connection_text));
    }
}
