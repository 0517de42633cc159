/*
 * Keeps a contest screen in step with Firebase Realtime Database through four value listeners:
 * match board, mini scorecard, contest counts, and a template node that yields the contest key.
 * Each subscribe method builds a reference under the configured database name, stores the
 * reference and listener in fields, and attaches it. onStop detaches all four, and onStart
 * re-attaches the stored pairs unless shouldSkipLiveUpdates() is true. Match and mini-scorecard
 * snapshots older than the last applied timestamp are dropped, and contest counts are throttled to
 * one every 5 s. Every template snapshot starts a REST contest-status request; a 200 answer for a
 * non-template contest replaces the contest id with the returned code and refreshes contest data.
 */
package com.lanribex.activities;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.lanribex.LanriBexApplication;
import com.lanribex.models.MatchKt.Inning;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.contestCountFirebase.ContestCount;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.models.contestKt.ContestStatus;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.lanribex.retrofit.DataManager;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.JoinFlags;
import com.lanribex.viewpager.LeaderBoardViewPagerAdapter;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

/**
 * Listeners read and write inherited activity state through accessors such as getContestItem,
 * setMContestId, getTemplateId and getPagerAdapter, so those must be ready before any subscribe
 * method runs.
 */
public abstract class ContestBoardActivity extends ContestLeaderboardActivity {
  private final String contestboardPath = "contestboard";
  private final String liveMatchesPath = "live_matches";
  private final String matchboardPath = "matchboard";
  private final String miniScorecardPath = "miniScorecard";
  private final String matchTemplatePath = "matchtemplate";
  private final String contestDataPath = "contestdata";
  /**
   * Each reference and listener pair is filled by its subscribe method and kept after onStop, so
   * onStart can re-attach the same listener instance; templateListener is the only one ever reset
   * to null.
   */
  private DatabaseReference matchboardRef;
  private com.google.firebase.database.ValueEventListener matchboardListener;
  private DatabaseReference contestboardRef;
  private com.google.firebase.database.ValueEventListener contestboardListener;
  private DatabaseReference miniScorecardRef;
  private com.google.firebase.database.ValueEventListener miniScorecardListener;
  private DatabaseReference templateRef;
  private com.google.firebase.database.ValueEventListener templateListener;
  /**
   * Holds the elapsedRealtime, in ms, of the last handled contest-count snapshot (or of
   * subscribing); the count listener compares the current time against it.
   */
  private long lastCountTime;
  /**
   * Newest match and mini-scorecard timestamps applied so far; both start at 0, so the first
   * snapshot with a non-negative timestamp is always applied.
   */
  private long matchTimestamp;
  private long miniScorecardTimestamp;
  private HashMap _$_findViewCache;

  /**
   * Receives the team count from each contest-count snapshot that passes the throttle.
   */
  public abstract void setTeamCount(long teamCount);

  /**
   * Error consumer for the contest-status request; with an empty body, a failed request leaves the
   * contest id and the listeners as they were.
   */
  private final void handleContestStatusError(Throwable error) {
  }

  /**
   * Acts only on HTTP 200 with a non-null body for a non-template contest. It takes the returned
   * contest code as contest id, stops the template listener if still attached so no later snapshot
   * can overwrite that id, then refreshes contest data; any other answer changes nothing.
   */
  private final void handleContestStatusResponse(Response<ContestStatus> response) {
    if (response.code() == 200) {
      ContestStatus status = response.body();
      if (status != null && !status.isTemplateContest()) {
        this.setMContestId(status.getContestCode());
        com.google.firebase.database.ValueEventListener listener = this.templateListener;
        if (listener != null) {
          DatabaseReference ref = this.templateRef;
          if (ref == null) {
            Intrinsics.throwNpe();
            throw  null;
          }

          // Nulling the field as well makes lockMatch and detachTemplateListener skip the template
          // pair from here on.
          ref.removeEventListener(listener);
          this.templateListener = null;
        }

        this.refreshContestData();
      }
    }

  }

  /**
   * Returns lastCountTime, the reference time for the 5 s contest-count throttle.
   */
  public final long updateLiveNowStatus() {
    return lastCountTime;
  }

  public final long getMatchTimestamp() {
    return this.matchTimestamp;
  }

  public final void setMatchTimestamp(long matchTimestamp) {
    this.matchTimestamp = matchTimestamp;
  }

  public final long getMiniScorecardTimestamp() {
    return this.miniScorecardTimestamp;
  }

  public final void setMiniScorecardTimestamp(long miniScorecardTimestamp) {
    this.miniScorecardTimestamp = miniScorecardTimestamp;
  }

  public final DatabaseReference getTemplateRef() {
    return this.templateRef;
  }

  public final com.google.firebase.database.ValueEventListener getTemplateListener() {
    return this.templateListener;
  }

  public final void setTemplateListener(com.google.firebase.database.ValueEventListener templateListener) {
    this.templateListener = templateListener;
  }

  /**
   * Re-attaches the contest-count listener stored by updateFabVisibility; does nothing until that
   * method has run. Called from onStart.
   */
  public final void openEditContest() {
    if (this.contestboardRef != null && this.contestboardListener != null) {
      AppLogger.logInfo("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
      DatabaseReference ref = this.contestboardRef;
      if (ref != null) {
        com.google.firebase.database.ValueEventListener listener = this.contestboardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.addValueEventListener(listener);
      }
    }

  }

  /**
   * Subscribes to the match-board node for matchId, overwriting the stored pair. A null database
   * path or name throws NullPointerException, and a null matchId becomes the child key "null"
   * through string concatenation.
   */
  public final void fetchMatchBoardData(Long matchId) {
    AppLogger.logInfo("googledatabase", "fetchMatchBoardDataFromFirebase()");
    AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase()");
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      Intrinsics.throwNpe();
      throw  null;
    } else {
      com.google.firebase.database.FirebaseDatabase firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance(database);
      Intrinsics.checkExpressionValueIsNotNull(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      DatabaseReference databaseReference = firebaseDatabase.getReference();
      database = this.getMFirebaseDBName();
      if (database == null) {
        Intrinsics.throwNpe();
        throw  null;
      } else {
        // Path: <dbName>/live_matches/matchboard/<matchId>.
        this.matchboardRef = databaseReference.child(database).child(this.liveMatchesPath).child(this.matchboardPath).child("" + matchId);
        com.google.firebase.database.ValueEventListener listener = new com.google.firebase.database.ValueEventListener() {
          @Override
          public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            Intrinsics.checkParameterIsNotNull(dataSnapshot, "dataSnapshot");
            AppLogger.logInfo("googledatabase", "fetchMatchData() onDataChange()");
            AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase() onDataChange()");
            Match match = (Match)dataSnapshot.getValue(Match.class);
            if (match != null) {
              long lastTimestamp = ContestBoardActivity.this.getMatchTimestamp();
              // Only strictly older snapshots are dropped. Example: with 1000 stored, an incoming
              // 900 returns here, while 1000 or 1200 goes on and becomes the stored value.
              if (lastTimestamp > match.getTimestamp()) {
                return;
              }

              ContestBoardActivity.this.setMatchTimestamp(match.getTimestamp());
              // Innings are read from the raw team1 and team2 child nodes and written into the
              // deserialized Match's teams before bindMatch sees it.
              com.google.firebase.database.DataSnapshot team1Snapshot = dataSnapshot.child("team1");
              Intrinsics.checkExpressionValueIsNotNull(team1Snapshot, "dataSnapshot.child(\"team1\")");
              com.google.firebase.database.DataSnapshot team2Snapshot = dataSnapshot.child("team2");
              Intrinsics.checkExpressionValueIsNotNull(team2Snapshot, "dataSnapshot.child(\"team2\")");
              ContestBoardActivity.this.parseInnings(team1Snapshot, match.getTeam1());
              ContestBoardActivity.this.parseInnings(team2Snapshot, match.getTeam2());
              ContestBoardActivity.this.setContestStatus(match.getMatchStatus());
              // The add-on status is copied into the contest item's match only when it has text,
              // so an empty value keeps the earlier one.
              if (AppUtils.hasText(match.getAddonStatus())) {
                ContestItem item = ContestBoardActivity.this.getContestItem();
                if (item != null) {
                  Match matchInfo = item.getMatch();
                  if (matchInfo != null) {
                    matchInfo.setAddonStatus(match.getAddonStatus());
                  }
                }
              }

              // bindMatch runs last so it gets the match after innings, contest status and payout
              // status are all updated.
              ContestBoardActivity.this.setPayoutStatus(AppUtils.parseContestResult(match.getWinningStatus()));
              ContestBoardActivity.this.bindMatch(match);
            }

          }

          @Override
          public void onCancelled(com.google.firebase.database.DatabaseError error) {
            Intrinsics.checkParameterIsNotNull(error, "error");
            // Read failures are only logged; no state changes.
            AppLogger.logWarningWithException("REAL", "Failed to read matchdata.", error.toException());
          }
        };
        // The listener is stored before attaching so onStop can detach, and onStart re-attach,
        // this same instance.
        this.matchboardListener = listener;
        if (this.matchboardRef != null && this.matchboardListener != null) {
          DatabaseReference ref = this.matchboardRef;
          if (ref != null) {
            com.google.firebase.database.ValueEventListener attached = this.matchboardListener;
            if (attached == null) {
              Intrinsics.throwNpe();
              throw  null;
            }

            ref.addValueEventListener(attached);
          }
        }

      }
    }
  }

  /**
   * Subscribes to the template node that maps this match, sub-category and template to a contest
   * key. A set templateRef makes repeat calls do nothing, and a contest item with no sub-category
   * key skips the subscription. A null database path, name or template id throws
   * NullPointerException.
   */
  public final void fetchTemplateContest(Long matchId) {
    if (this.templateRef == null) {
      ContestItem item = this.getContestItem();
      if (!TextUtils.isEmpty((CharSequence)(item != null ? item.getSubCategoryKey() : null))) {
        AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase()");
        String database = this.getMFirebaseDBPath();
        if (database == null) {
          Intrinsics.throwNpe();
          throw  null;
        } else {
          DatabaseReference databaseReference = com.google.firebase.database.FirebaseDatabase.getInstance(database).getReference();
          database = this.getMFirebaseDBName();
          if (database == null) {
            Intrinsics.throwNpe();
            throw  null;
          } else {
            // Path: <dbName>/matchtemplate/<matchId>/contestdata/<subCategoryKey>/<templateId>.
            DatabaseReference contestDataRef = databaseReference.child(database).child(this.matchTemplatePath).child("" + matchId).child(this.contestDataPath);
            ContestItem currentItem = this.getContestItem();
            String subCategoryKey = currentItem != null ? currentItem.getSubCategoryKey() : null;
            if (subCategoryKey == null) {
              Intrinsics.throwNpe();
              throw  null;
            }

            DatabaseReference subCategoryRef = contestDataRef.child(subCategoryKey);
            String templateKey = this.getTemplateId();
            if (templateKey == null) {
              Intrinsics.throwNpe();
              throw  null;
            }

            this.templateRef = subCategoryRef.child(templateKey);
            com.google.firebase.database.ValueEventListener listener = new com.google.firebase.database.ValueEventListener() {
              @Override
              public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                Intrinsics.checkParameterIsNotNull(dataSnapshot, "dataSnapshot");
                AppLogger.logInfo("templateContest", "templateContest contestKey = " + ContestBoardActivity.this.getMContestId());
                // A non-null value whose string form is non-empty (a number 12345 becomes "12345")
                // is taken as the contest key. The listener then detaches itself and clears its
                // field so later changes cannot replace the key, and JoinFlags.contestJoined is
                // set.
                if (dataSnapshot.getValue() != null && !TextUtils.isEmpty((CharSequence)String.valueOf(dataSnapshot.getValue()))) {
                  ContestBoardActivity.this.setMContestId(String.valueOf(dataSnapshot.getValue()));
                  AppLogger.logInfo("googledatabase", "challenger league logs contestKey = " + ContestBoardActivity.this.getMContestId());
                  if (ContestBoardActivity.this.getTemplateRef() != null && ContestBoardActivity.this.getTemplateListener() != null) {
                    DatabaseReference ref = ContestBoardActivity.this.getTemplateRef();
                    if (ref != null) {
                      com.google.firebase.database.ValueEventListener attached = ContestBoardActivity.this.getTemplateListener();
                      if (attached == null) {
                        Intrinsics.throwNpe();
                        throw  null;
                      }

                      ref.removeEventListener(attached);
                    }
                  }

                  ContestBoardActivity.this.setTemplateListener((com.google.firebase.database.ValueEventListener)null);
                  JoinFlags.contestJoined = true;
                }

                // The status request runs on every snapshot, an empty one included, so the REST
                // answer can still supply the contest code.
                ContestBoardActivity.this.fetchContestStatus();
              }

              @Override
              public void onCancelled(com.google.firebase.database.DatabaseError error) {
                Intrinsics.checkParameterIsNotNull(error, "error");
                AppLogger.logWarningWithException("REAL", "Failed to read matchdata.", error.toException());
              }
            };
            this.templateListener = listener;
            if (this.templateRef != null && this.templateListener != null) {
              DatabaseReference ref = this.templateRef;
              if (ref != null) {
                com.google.firebase.database.ValueEventListener attached = this.templateListener;
                if (attached == null) {
                  Intrinsics.throwNpe();
                  throw  null;
                }

                ref.addValueEventListener(attached);
              }
            }

          }
        }
      }
    }
  }

  /**
   * Re-attaches the match-board listener stored by fetchMatchBoardData; does nothing until that
   * method has run. Called from onStart.
   */
  public final void refreshAfterAction() {
    if (this.matchboardRef != null && this.matchboardListener != null) {
      AppLogger.logInfo("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
      DatabaseReference ref = this.matchboardRef;
      if (ref != null) {
        com.google.firebase.database.ValueEventListener listener = this.matchboardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.addValueEventListener(listener);
      }
    }

  }

  /**
   * Re-attaches the mini-scorecard listener stored by subscribeMiniScorecard; does nothing until
   * that method has run. Called from onStart.
   */
  public final void showAddTeamPopupDelayed() {
    DatabaseReference ref = this.miniScorecardRef;
    if (ref != null) {
      com.google.firebase.database.ValueEventListener listener = this.miniScorecardListener;
      if (listener != null && ref != null) {
        listener = this.miniScorecardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.addValueEventListener(listener);
      }
    }

  }

  /**
   * Re-attaches the template listener; does nothing before fetchTemplateContest has run or after
   * the listener cleared itself on finding a contest key.
   */
  public final void lockMatch() {
    DatabaseReference ref = this.templateRef;
    if (ref != null) {
      com.google.firebase.database.ValueEventListener listener = this.templateListener;
      if (listener != null && ref != null) {
        listener = this.templateListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.addValueEventListener(listener);
      }
    }

  }

  /**
   * Subscribes to the contest-count node of the current contest and throttles its updates. A null
   * database path, name or contest id throws NullPointerException.
   */
  public final void updateFabVisibility() {
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      Intrinsics.throwNpe();
      throw  null;
    } else {
      com.google.firebase.database.FirebaseDatabase firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance(database);
      Intrinsics.checkExpressionValueIsNotNull(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      DatabaseReference databaseReference = firebaseDatabase.getReference();
      database = this.getMFirebaseDBName();
      if (database == null) {
        Intrinsics.throwNpe();
        throw  null;
      } else {
        DatabaseReference match = databaseReference.child(database);
        String contestId = this.getMContestId();
        if (contestId == null) {
          Intrinsics.throwNpe();
          throw  null;
        } else {
          // Path: <dbName>/<contestId>/contestboard, without the live_matches segment used by the
          // match nodes.
          this.contestboardRef = match.child(contestId).child(this.contestboardPath);
          // Starting the throttle clock here means any snapshot that arrives within 5 s of
          // subscribing is skipped, the first one Firebase delivers on attach included.
          this.lastCountTime = SystemClock.elapsedRealtime();
          com.google.firebase.database.ValueEventListener listener = new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
              Intrinsics.checkParameterIsNotNull(dataSnapshot, "dataSnapshot");
              // Ignore updates arriving within 5 seconds of the last handled one.
              if (SystemClock.elapsedRealtime() - ContestBoardActivity.this.updateLiveNowStatus() < 5000L) {
                return;
              }

              // The clock moves only for handled snapshots. Example: if the last one was handled
              // at 10000 ms, one at 13000 ms (3000 < 5000) is skipped, and one at 16000 ms is
              // handled and sets the clock to 16000.
              ContestBoardActivity.this.setLastCountTime(SystemClock.elapsedRealtime());
              ContestCount contestCount = (ContestCount)dataSnapshot.getValue(ContestCount.class);
              if (contestCount != null) {
                LeaderBoardViewPagerAdapter adapter = ContestBoardActivity.this.getPagerAdapter();
                if (adapter != null) {
                  // The pager adapter gets the users-playing figure and setTeamCount gets the team
                  // count; these are separate fields of ContestCount.
                  adapter.setTeamCount(contestCount.getUsersPlaying());
                }

                ContestBoardActivity.this.setTeamCount(contestCount.getTeamCount());
              }

            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
              Intrinsics.checkParameterIsNotNull(databaseError, "databaseError");
            }
          };
          this.contestboardListener = listener;
          if (this.contestboardRef != null && this.contestboardListener != null) {
            DatabaseReference ref = this.contestboardRef;
            if (ref != null) {
              com.google.firebase.database.ValueEventListener attached = this.contestboardListener;
              if (attached == null) {
                Intrinsics.throwNpe();
                throw  null;
              }

              ref.addValueEventListener(attached);
            }
          }

        }
      }
    }
  }

  /**
   * Detaches the contest-count listener but keeps the reference and listener, so openEditContest
   * can re-attach them.
   */
  public final void detachContestCountListener() {
    if (this.contestboardRef != null && this.contestboardListener != null) {
      AppLogger.logInfo("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
      DatabaseReference ref = this.contestboardRef;
      if (ref != null) {
        com.google.firebase.database.ValueEventListener listener = this.contestboardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.removeEventListener(listener);
      }
    }

  }

  public final void detachTemplateListener() {
    if (this.templateRef != null) {
      if (this.templateListener != null) {
        DatabaseReference ref = this.templateRef;
        if (ref != null) {
          com.google.firebase.database.ValueEventListener listener = this.templateListener;
          if (listener == null) {
            Intrinsics.throwNpe();
            throw  null;
          }

          ref.removeEventListener(listener);
        }

        // The field stays set, so onStart re-attaches the template listener after a stop.
      }

    }
  }

  /**
   * Detaches the match-board listener; the stored pair stays for refreshAfterAction.
   */
  public final void detachMatchboardListener() {
    if (this.matchboardRef != null && this.matchboardListener != null) {
      AppLogger.logInfo("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
      DatabaseReference ref = this.matchboardRef;
      if (ref != null) {
        com.google.firebase.database.ValueEventListener listener = this.matchboardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.removeEventListener(listener);
      }
    }

  }

  /**
   * Detaches the mini-scorecard listener; the stored pair stays for showAddTeamPopupDelayed.
   */
  public final void detachMiniScorecardListener() {
    DatabaseReference ref = this.miniScorecardRef;
    if (ref != null) {
      com.google.firebase.database.ValueEventListener listener = this.miniScorecardListener;
      if (listener != null && ref != null) {
        listener = this.miniScorecardListener;
        if (listener == null) {
          Intrinsics.throwNpe();
          throw  null;
        }

        ref.removeEventListener(listener);
      }
    }

  }

  /**
   * Re-attaches the four stored listeners unless shouldSkipLiveUpdates() is true; each method's
   * null checks skip any pair not yet created.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (!this.shouldSkipLiveUpdates()) {
      this.refreshAfterAction();
      this.showAddTeamPopupDelayed();
      this.openEditContest();
      this.lockMatch();
    }

  }

  /**
   * Detaching does not depend on shouldSkipLiveUpdates, so live updates stop on every stop
   * whichever way onStart went.
   */
  @Override
  protected void onStop() {
    super.onStop();
    this.detachMatchboardListener();
    this.detachMiniScorecardListener();
    this.detachContestCountListener();
    this.detachTemplateListener();
  }

  /**
   * Subscribes to the mini-scorecard node for matchId and passes newer scorecards to the pager
   * adapter. The null-path and "null" key rules are the same as in fetchMatchBoardData.
   */
  public final void subscribeMiniScorecard(Long matchId) {
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      Intrinsics.throwNpe();
      throw  null;
    } else {
      com.google.firebase.database.FirebaseDatabase firebaseDatabase = com.google.firebase.database.FirebaseDatabase.getInstance(database);
      Intrinsics.checkExpressionValueIsNotNull(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      DatabaseReference databaseReference = firebaseDatabase.getReference();
      database = this.getMFirebaseDBName();
      if (database == null) {
        Intrinsics.throwNpe();
        throw  null;
      } else {
        this.miniScorecardRef = databaseReference.child(database).child(this.liveMatchesPath).child(this.miniScorecardPath).child("" + matchId);
        com.google.firebase.database.ValueEventListener listener = new com.google.firebase.database.ValueEventListener() {
          @Override
          public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            Intrinsics.checkParameterIsNotNull(dataSnapshot, "dataSnapshot");
            MiniScorecard miniScorecard = (MiniScorecard)dataSnapshot.getValue(MiniScorecard.class);
            if (miniScorecard != null) {
              long lastTimestamp = ContestBoardActivity.this.getMiniScorecardTimestamp();
              // Same staleness rule as the match board: only strictly older timestamps are
              // dropped, and equal ones are passed on again.
              if (lastTimestamp > miniScorecard.getTimestamp()) {
                return;
              }

              ContestBoardActivity.this.setMiniScorecardTimestamp(miniScorecard.getTimestamp());
              LeaderBoardViewPagerAdapter adapter = ContestBoardActivity.this.getPagerAdapter();
              if (adapter != null) {
                adapter.setMiniScorecard(miniScorecard);
              }
            }

          }

          @Override
          public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
            Intrinsics.checkParameterIsNotNull(databaseError, "databaseError");
          }
        };
        this.miniScorecardListener = listener;
        if (this.miniScorecardRef != null && this.miniScorecardListener != null) {
          DatabaseReference ref = this.miniScorecardRef;
          if (ref != null) {
            com.google.firebase.database.ValueEventListener attached = this.miniScorecardListener;
            if (attached == null) {
              Intrinsics.throwNpe();
              throw  null;
            }

            ref.addValueEventListener(attached);
          }
        }

      }
    }
  }

  /**
   * Requests the contest status over REST with auth params, match id, template id and sub-category
   * key, and hands the response to handleContestStatusResponse.
   */
  private final void fetchContestStatus() {
    DataManager dataManager = DataManager.getInstance();
    Map<String, String> authParams = AppUtils2.buildAuthParams(LanriBexApplication.getInstance());
    ContestItem item = this.getContestItem();
    Match match;
    Long matchId;
    if (item != null && (match = item.getMatch()) != null) {
      matchId = match.getId();
    } else {
      matchId = null;
    }

    // Nothing is requested without a match id, since the request is keyed on it.
    if (matchId == null) {
      return;
    }

    long matchIdValue = matchId;
    String templateKey = this.getTemplateId();
    ContestItem currentItem = this.getContestItem();
    // Template id and sub-category key are sent even when null; only the match id is required.
    io.reactivex.Observable<Response<ContestStatus>> contestStatus = dataManager.getContestCodeStatusRx(authParams, matchIdValue, templateKey,
            currentItem != null ? currentItem.getSubCategoryKey() : null);
    io.reactivex.disposables.CompositeDisposable compositeDisposable = this.getCompositeDisposable();
    // Without a CompositeDisposable nothing subscribes, so no response is handled. Adding the
    // subscription to the container ties its disposal to it.
    if (compositeDisposable != null) {
      // Network work runs on the io scheduler, and results come back on the Android main thread,
      // where the handlers change activity state.
      io.reactivex.Observable scheduledStatus = contestStatus.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

      // Reference to handleContestStatusResponse usable as a Kotlin function.
      final class ContestStatusResponseReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        /**
         * super(1, receiver) records an arity of one and the bound receiver; invoke calls through
         * ContestBoardActivity.this, the same instance passed in when the reference is created.
         */
        ContestStatusResponseReference(ContestBoardActivity receiver) {
          super(1, receiver);
        }

        public final void invoke(Response<ContestStatus> p1) {
          Intrinsics.checkParameterIsNotNull(p1, "p1");
          ContestBoardActivity.this.handleContestStatusResponse(p1);
        }

        /**
         * Function1 entry point: casts the argument, calls the typed overload and returns Unit,
         * which the consumer wrapper checks is non-null.
         */
        @Override
        public Object invoke(Object response) {
          this.invoke((Response) response);
          return kotlin.Unit.INSTANCE;
        }

        /**
         * Name, owner and signature only describe the referenced method to Kotlin reflection; they
         * play no part in the call.
         */
        @Override
        public final String getName() {
          return "handleContestStatusResponse";
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
          return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ContestBoardActivity.class);
        }

        @Override
        public final String getSignature() {
          return "handleContestStatusResponse(Lretrofit2/Response;)V";
        }
      }

      // Reference to handleContestStatusError usable as a Kotlin function.
      final class ContestStatusErrorReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        ContestStatusErrorReference(ContestBoardActivity receiver) {
          super(1, receiver);
        }

        /**
         * Any Throwable from the request chain arrives here and goes to handleContestStatusError.
         */
        public final void invoke(Throwable p1) {
          Intrinsics.checkParameterIsNotNull(p1, "p1");
          ContestBoardActivity.this.handleContestStatusError(p1);
        }

        @Override
        public Object invoke(Object error) {
          this.invoke((Throwable) error);
          return kotlin.Unit.INSTANCE;
        }

        @Override
        public final String getName() {
          return "handleContestStatusError";
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
          return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ContestBoardActivity.class);
        }

        @Override
        public final String getSignature() {
          return "handleContestStatusError(Ljava/lang/Throwable;)V";
        }
      }

      // Both references are wrapped in ThirdFunctionConsumer so RxJava gets Consumer instances.
      // Supplying an error consumer keeps failures out of RxJava's global error handler.
      ThirdFunctionConsumer function1 = new ThirdFunctionConsumer(new ContestStatusResponseReference(this));
      ContestStatusErrorReference function2 = new ContestStatusErrorReference(this);
      compositeDisposable.add(scheduledStatus.subscribe(function1, new ThirdFunctionConsumer(function2)));
    }

  }

  /**
   * Empties the view cache so later lookups call findViewById again.
   */
  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  /**
   * Returns a view by id, calling findViewById only the first time an id is asked for. A null
   * result is stored too, but get then returns null, so a missing view is looked up again on every
   * call.
   */
  @Override
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View)this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  public final void setLastCountTime(long lastCountTime) {
    this.lastCountTime = lastCountTime;
  }

  /**
   * Builds a list from the snapshot's "innings" children, in snapshot order, and replaces the
   * team's innings with it. A child that fails to deserialize, or yields null (throwNpe raises a
   * NullPointerException caught below), is logged and skipped. With no innings node, no parsed
   * child or a null team, the team is left as it was. Example: three children where the second
   * fails give a two-item list.
   */
  private final void parseInnings(com.google.firebase.database.DataSnapshot teamSnapShots, Team1 team) {
    if (teamSnapShots.child("innings").exists()) {
      com.google.firebase.database.DataSnapshot inningSnapshots = teamSnapShots.child("innings");
      Intrinsics.checkExpressionValueIsNotNull(inningSnapshots, "teamSnapShots.child(\"innings\")");
      Iterable<com.google.firebase.database.DataSnapshot> children = inningSnapshots.getChildren();
      Intrinsics.checkExpressionValueIsNotNull(children, "inningSnapshots.children");
      ArrayList<Inning> inningsList = new ArrayList<>();
      Iterator<com.google.firebase.database.DataSnapshot> iterator = children.iterator();

      while(iterator.hasNext()) {
        com.google.firebase.database.DataSnapshot inningSnapshot = iterator.next();

        try {
          Inning inning = (Inning)inningSnapshot.getValue(Inning.class);
          if (inning == null) {
            Intrinsics.throwNpe();
            throw  null;
          }

          inningsList.add(inning);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if(inningsList.size() > 0 && team != null) {
        team.setInnings(inningsList);
      }
    }

  }
}
