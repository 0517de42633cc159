/*
 * Keeps an activity subscribed to four Firebase Realtime Database nodes (the contest board, a
 * match's board and mini scorecard under live_matches, and a template contest's data) and fetches
 * the contest code status over Retrofit with RxJava. Each node has a reference and a
 * ValueEventListener held in fields. A start method builds the path and attaches a new listener,
 * onStart re-attaches whichever pairs already exist, and onStop detaches all four. The public
 * static bridge methods expose private logic to code outside the class. A successful non-template
 * status response stores the contest code, drops the template listener and then calls
 * refreshContestData.
 */
package com.lanribex.activities;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lanribex.LanriBexApplication;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.models.contestKt.ContestStatus;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Response;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils2;

public abstract class BaseLeaderBoardFireBaseKt extends BaseLeaderBoardActivityKt {

    /**
     * Child of the contest node; showInterstitialAd builds the reference from it and attaches a
     * Contestboard listener there.
     */
    private final String contestboardPath = "contestboard";
    private DatabaseReference contestboardRef;
    private com.google.firebase.database.ValueEventListener contestboardListener;

    /**
     * live_matches is the shared parent of both the matchboard and miniScorecard children, each of
     * which is keyed by match id.
     */
    private final String liveMatchesPath = "live_matches";
    private final String matchboardPath = "matchboard";
    private DatabaseReference matchboardRef;
    private com.google.firebase.database.ValueEventListener matchboardListener;


    private final String miniScorecardPath = "miniScorecard";
    private DatabaseReference miniScorecardRef;
    private com.google.firebase.database.ValueEventListener miniScorecardListener;


    /**
     * Both segments go into the template path <db
     * name>/matchtemplate/<matchId>/contestdata/<subCategoryKey>/<contestId>.
     */
    private final String matchTemplatePath = "matchtemplate";
    private final String contestDataPath = "contestdata";
    private DatabaseReference templateDataRef;
    private com.google.firebase.database.ValueEventListener templateDataListener;


    /**
     * Set from elapsedRealtime when the contest board listener is created, and read back through
     * scheduleDelayedRefresh.
     */
    private long contestboardStartTime;
    /**
     * Written only by setMatchId2 and returned by updateFabAndCoinLayout.
     */
    private long matchId2;
    /**
     * Stored from a non-template status response, and returned by updateLiveStatus.
     */
    private long contestCode;

    // Accessors that let the helper classes of this package reach the private members
    public static final void callFetchContestCodeStatus(BaseLeaderBoardFireBaseKt activity) {
        activity.fetchContestCodeStatus();
    }

    public static final void callApplyInnings(BaseLeaderBoardFireBaseKt activity, DataSnapshot teamSnapShots, Team1 team) {
        activity.applyInnings(teamSnapShots, team);
    }

    public static final void handleContestCodeError(BaseLeaderBoardFireBaseKt activity, Throwable error) {
        activity.onContestCodeError(error);
    }

    public static final void handleContestCodeResponse(BaseLeaderBoardFireBaseKt activity, Response response) {
        activity.applyContestStatus(response);
    }

    /**
     * Only returns contestboardStartTime; it schedules nothing.
     */
    public long scheduleDelayedRefresh() {
        return contestboardStartTime;
    }

    /**
     * Only returns matchId2; no layout is touched.
     */
    public long updateFabAndCoinLayout() {
        return matchId2;
    }

    /**
     * Only returns the stored contest code.
     */
    public long updateLiveStatus() {
        return contestCode;
    }

    public DatabaseReference getTemplateDataRef() {
        return templateDataRef;
    }

    public void setContestboardStartTime(long contestboardStartTime) {
        this.contestboardStartTime = contestboardStartTime;
    }

    public com.google.firebase.database.ValueEventListener getTemplateDataListener() {
        return templateDataListener;
    }

    public void setMatchId2(long matchId2) {
        this.matchId2 = matchId2;
    }

    /**
     * Removes the listener but keeps both fields set, so attachContestboardListener can attach the
     * same listener again on the next onStart.
     */
    public void detachContestboardListener() {
        if (contestboardRef != null && contestboardListener != null) {
            AppLogger.debug("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
            if (contestboardRef != null) {
                contestboardRef.removeEventListener(contestboardListener);
            }
        }
    }

    public void setContestCode(long contestCode) {
        this.contestCode = contestCode;
    }

    /**
     * Unlike the contest board and match board detach methods, this one also nulls the listener
     * field. A later onStart therefore re-attaches nothing until setTemplateDataListener supplies
     * a listener again.
     */
    public void detachTemplateDataListener() {
        DatabaseReference templateDataRef = this.templateDataRef;
        if (templateDataRef != null) {
            com.google.firebase.database.ValueEventListener templateDataListener = this.templateDataListener;
            if (templateDataListener != null) {
                templateDataRef.removeEventListener(templateDataListener);
                this.templateDataListener = null;
            }
        }
    }

    /**
     * The reference and listener stay set, so lockMatch can re-attach them when the activity
     * starts again.
     */
    public void detachMatchboardListener() {
        if (matchboardRef != null && matchboardListener != null) {
            AppLogger.debug("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
            if (matchboardRef != null) {
                matchboardRef.removeEventListener(matchboardListener);
            }
        }
    }

    /**
     * Both fields stay set, so refreshLayoutAfterUpdate can attach the same listener on the next
     * onStart.
     */
    public void detachMiniScorecardListener() {
        DatabaseReference miniScorecardRef = this.miniScorecardRef;
        if (miniScorecardRef != null) {
            com.google.firebase.database.ValueEventListener miniScorecardListener = this.miniScorecardListener;
            if (miniScorecardListener != null) {
                miniScorecardRef.removeEventListener(miniScorecardListener);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When isPendingRefresh is true, all re-attaching is skipped for this start. Each call
        // attaches only a pair that already exists, so a first start before any start method has
        // run attaches nothing.
        if (!isPendingRefresh()) {
            lockMatch();
            refreshLayoutAfterUpdate();
            attachContestboardListener();
            getLeaderBoardFragment();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching all four here stops snapshots from reaching a stopped activity, and it pairs
        // with the re-attach calls in onStart.
        detachMatchboardListener();
        detachMiniScorecardListener();
        detachContestboardListener();
        detachTemplateDataListener();
    }

    public void setTemplateDataListener(com.google.firebase.database.ValueEventListener templateDataListener) {
        this.templateDataListener = templateDataListener;
    }

    /**
     * Acts only on HTTP 200 with a non-null body whose isTemplateContest is false; any other code,
     * a null body or a template contest leaves state untouched. Otherwise the code is stored
     * first, then the template listener is removed and nulled so template snapshots stop, and then
     * refreshContestData runs.
     */
    private void applyContestStatus(Response<ContestStatus> contestStatusResponse) {
        if (contestStatusResponse.code() == 200) {
            ContestStatus contestStatus = contestStatusResponse.body();
            if (contestStatus != null && !contestStatus.isTemplateContest()) {
                setContestCode(contestStatus.getContestCode());
                if (templateDataListener != null) {
                    templateDataRef.removeEventListener(templateDataListener);
                    templateDataListener = null;
                }
                refreshContestData();
            }
        }
    }

    private void onContestCodeError(Throwable error) {
        // failures of the contest code request are ignored
    }

    /**
     * Builds the innings list from the children of the innings node, in snapshot order, and
     * replaces the team's innings only when at least one child mapped and team is non-null. For
     * example, three children with one unreadable give the team two innings, while all unreadable
     * leave its existing innings unchanged.
     */
    private void applyInnings(DataSnapshot teamSnapShots, Team1 team) {
        // only when the team node holds innings data
        if (teamSnapShots.child("innings").exists()) {
            DataSnapshot inningSnapshots = teamSnapShots.child("innings");
            Iterable<DataSnapshot> snapshots = inningSnapshots.getChildren();
            ArrayList<Inning> innings = new ArrayList<>();

            for (DataSnapshot snapshot : snapshots) {
                try {
                    Inning inning = snapshot.getValue(Inning.class);
                    // A null result is turned into an exception so that the catch below logs and
                    // skips it, just like a mapping failure.
                    if (inning == null) {
                        throw new NullPointerException();
                    }
                    innings.add(inning);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (innings.size() > 0 && team != null) {
                team.setInnings(innings);
            }

        }
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, to
     * applyContestStatus on success or to onContestCodeError on failure. The subscription is kept
     * in the composite disposable; when that is null, no subscription is made.
     */
    private void fetchContestCodeStatus() {
        // Nothing is requested without a contest item, since the match id is read from it.
        if (getContestItem() == null) {
            return;
        }
        // Arguments are the auth params, the match id taken from the contest item, the contest id
        // and the sub-category key.
        io.reactivex.Observable<Response<ContestStatus>> contestStatusObservable = DataManager.getInstance().
                getContestCodeStatusRx(AppUtils2.buildAuthParams(LanriBexApplication.Companion.getAppContext()),
                        getContestItem().getMatch().getId(), getContestId(),
                        getContestItem() != null ? getContestItem().getSubCategoryKey() : null);
        CompositeDisposable mCompositeDisposable = getCompositeDisposable();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(contestStatusObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleContestCodeResponse(this, response),
                            error -> handleContestCodeError(this, error)));
        }

    }

    public abstract void onContestCodeUpdated(long contestCode);

    /**
     * Builds <db name>/live_matches/matchboard/<matchId> on the database at getMFirebaseDBPath and
     * attaches a new Matchboard listener. Each call overwrites both fields without removing an
     * earlier listener, so call detachMatchboardListener first before switching matches. A null
     * matchId becomes the segment "null" through string concatenation.
     */
    public void startMatchboardListener(Long matchId) {
        AppLogger.debug("googledatabase", "fetchMatchBoardDataFromFirebase()");
        AppLogger.debug("RevampLog", "fetchMatchBoardDataFromFirebase()");
        DatabaseReference ref = FirebaseDatabase.getInstance(getMFirebaseDBPath()).getReference();
        matchboardRef = ref.child(getMFirebaseDBName()).child(liveMatchesPath)
                .child(matchboardPath).child("" + matchId);
        matchboardListener = new Matchboard(this);

        if (matchboardRef != null) {
            if (matchboardListener != null)
                matchboardRef.addValueEventListener(matchboardListener);
        }

    }

    /**
     * Same pattern as the match board: the path is <db name>/live_matches/miniScorecard/<matchId>,
     * and both fields are overwritten without removing an earlier listener.
     */
    public void startMiniScorecardListener(Long matchId) {
        DatabaseReference ref = FirebaseDatabase.getInstance(getMFirebaseDBPath()).getReference();
        miniScorecardRef = ref.child(getMFirebaseDBName()).child(liveMatchesPath)
                .child(miniScorecardPath).child("" + matchId);
        miniScorecardListener = new MiniScorecardListener(this);
        if (miniScorecardRef != null) {
            if (miniScorecardRef != null)
                miniScorecardRef.addValueEventListener(miniScorecardListener);
        }
    }

    /**
     * Subscribes to <db name>/<contest node>/contestboard with a new Contestboard listener and
     * records the start time. elapsedRealtime counts from boot, including sleep, so intervals
     * measured against it are unaffected by wall-clock changes.
     */
    public void showInterstitialAd() {

        DatabaseReference ref = FirebaseDatabase.getInstance(getMFirebaseDBPath()).getReference();
        contestboardRef = ref.child(getMFirebaseDBName()).child(getContestNode()).child(contestboardPath);
        contestboardStartTime = SystemClock.elapsedRealtime();
        contestboardListener = new Contestboard(this);

        if (contestboardRef != null) {
            if (contestboardRef != null)
                contestboardRef.addValueEventListener(contestboardListener);
        }

    }

    /**
     * Builds the path only while templateDataRef is null and the sub-category key is non-empty, so
     * once the reference exists, later calls do nothing. For example, match 42, key k and contest
     * c give <db name>/matchtemplate/42/contestdata/k/c.
     */
    public void startTemplateDataListener(Long matchId) {

        if (templateDataRef == null) {
            ContestItem contestItem = getContestItem();
            // isEmpty treats a null contest item, a null key and an empty key alike, so none of
            // them builds a reference.
            if (!TextUtils.isEmpty(contestItem != null ? contestItem.getSubCategoryKey() : null)) {
                AppLogger.debug("RevampLog", "fetchMatchBoardDataFromFirebase()");
                DatabaseReference ref = FirebaseDatabase.getInstance(getMFirebaseDBPath()).getReference();
                templateDataRef = ref.child(getMFirebaseDBName()).child(matchTemplatePath).child("" + matchId).
                        child(contestDataPath).child(getContestItem().getSubCategoryKey())
                        .child(getContestId());

                templateDataListener = new TemplateDataListener(this);

                if (templateDataRef != null) {
                    if (templateDataListener != null)
                        templateDataRef.addValueEventListener(templateDataListener);
                }
            }
        }

    }

    /**
     * Only re-attaches the template data listener when both the reference and the listener exist;
     * onStart calls it.
     */
    public void getLeaderBoardFragment() {
        if (templateDataRef != null) {
            if (templateDataListener != null)
                templateDataRef.addValueEventListener(templateDataListener);
        }
    }

    /**
     * Re-attaches the mini scorecard listener when both fields are set; onStart calls it.
     */
    public void refreshLayoutAfterUpdate() {
        if (miniScorecardRef != null) {
            if (miniScorecardListener != null)
                miniScorecardRef.addValueEventListener(miniScorecardListener);
        }

    }

    /**
     * Re-attaches the match board listener when both fields are set; onStart calls it first among
     * the four.
     */
    public void lockMatch() {
        if (matchboardRef != null && matchboardListener != null) {
            AppLogger.debug("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
            if (matchboardRef != null) {
                matchboardRef.addValueEventListener(matchboardListener);
            }
        }
    }

    /**
     * Re-attaches the contest board listener when both fields are set, and is called from onStart.
     */
    public void attachContestboardListener() {
        if (contestboardRef != null && contestboardListener != null) {
            AppLogger.debug("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
            if (contestboardRef != null) {
                contestboardRef.addValueEventListener(contestboardListener);
            }
        }
    }

}
