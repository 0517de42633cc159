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
import com.google.firebase.database.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.o.c.h_2;
import retrofit2.Response;

/**
 * Keeps up to four realtime-database subscriptions (matchboard, contestboard, mini scorecard,
 * template). onStart re-attaches them and onStop detaches them, so each ref must be paired with
 * the listener that was added to it.
 */
public abstract class ContestBoardActivity extends ContestLeaderboardActivity {
  private final String contestboardPath = "contestboard";
  private final String liveMatchesPath = "live_matches";
  private final String matchboardPath = "matchboard";
  private final String miniScorecardPath = "miniScorecard";
  private final String matchTemplatePath = "matchtemplate";
  private final String contestDataPath = "contestdata";
  private c_2 matchboardRef;
  private com.google.firebase.database.o matchboardListener;
  private c_2 contestboardRef;
  private com.google.firebase.database.o contestboardListener;
  private c_2 miniScorecardRef;
  private com.google.firebase.database.o miniScorecardListener;
  private c_2 templateRef;
  private com.google.firebase.database.o templateListener;
  private long lastCountTime;
  private long matchTimestamp;
  private long miniScorecardTimestamp;
  private HashMap _$_findViewCache;

  public abstract void setTeamCount(long teamCount);

  private final void handleContestStatusError(Throwable error) {
  }

  /**
   * Only a 200 response for a non-template contest adopts the contest code. It then stops template
   * watching and refreshes; any other response is ignored.
   */
  private final void handleContestStatusResponse(Response<ContestStatus> response) {
    if (response.code() == 200) {
      ContestStatus status = response.body();
      if (status != null && !status.isTemplateContest()) {
        this.setContestCode(status.getContestCode());
        com.google.firebase.database.o listener = this.templateListener;
        if (listener != null) {
          c_2 ref = this.templateRef;
          if (ref == null) {
            h_2.a();
            throw  null;
          }

          // The template listener is removed before refreshContest so later template snapshots
          // cannot overwrite the adopted code.
          ref.c(listener);
          this.templateListener = null;
        }

        this.refreshContest();
      }
    }

  }

  /**
   * Returns the elapsed-realtime stamp of the last handled contest-count update; it drives the
   * 5-second throttle.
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

  public final c_2 getTemplateRef() {
    return this.templateRef;
  }

  public final com.google.firebase.database.o getTemplateListener() {
    return this.templateListener;
  }

  public final void setTemplateListener(com.google.firebase.database.o templateListener) {
    this.templateListener = templateListener;
  }

  /**
   * Re-attaches the contest-count listener created by updateFabVisibility; it does nothing until
   * that has run.
   */
  public final void openEditContest() {
    if (this.contestboardRef != null && this.contestboardListener != null) {
      AppLogger.logInfo("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
      c_2 ref = this.contestboardRef;
      if (ref != null) {
        com.google.firebase.database.o listener = this.contestboardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.b(listener);
      }
    }

  }

  public final void fetchMatchBoardData(Long matchId) {
    AppLogger.logInfo("googledatabase", "fetchMatchBoardDataFromFirebase()");
    AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase()");
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      h_2.a();
      throw  null;
    } else {
      com.google.firebase.database.f_2 firebaseDatabase = com.google.firebase.database.f_2.a(database);
      h_2.a(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      c_2 databaseReference = firebaseDatabase.a();
      database = this.getMFirebaseDBName();
      if (database == null) {
        h_2.a();
        throw  null;
      } else {
        // Path is <db name>/live_matches/matchboard/<matchId>. A null matchId becomes the key
        // "null".
        this.matchboardRef = databaseReference.b(database).b(this.liveMatchesPath).b(this.matchboardPath).b("" + matchId);
        com.google.firebase.database.o listener = new com.google.firebase.database.o() {
          @Override
          public void a(com.google.firebase.database.a dataSnapshot) {
            h_2.b(dataSnapshot, "dataSnapshot");
            AppLogger.logInfo("googledatabase", "fetchMatchData() onDataChange()");
            AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase() onDataChange()");
            Match match = (Match)dataSnapshot.a(Match.class);
            if (match != null) {
              long lastTimestamp = ContestBoardActivity.this.getMatchTimestamp();
              // Drops snapshots older than the newest one applied. An equal timestamp is still
              // processed.
              if (lastTimestamp > match.getTimestamp()) {
                return;
              }

              ContestBoardActivity.this.setMatchTimestamp(match.getTimestamp());
              com.google.firebase.database.a team1Snapshot = dataSnapshot.a("team1");
              h_2.a(team1Snapshot, "dataSnapshot.child(\"team1\")");
              com.google.firebase.database.a team2Snapshot = dataSnapshot.a("team2");
              h_2.a(team2Snapshot, "dataSnapshot.child(\"team2\")");
              // Innings are read from the raw snapshot children, not from the mapped Match, and
              // are stored on the mapped teams.
              ContestBoardActivity.this.parseInnings(team1Snapshot, match.getTeam1());
              ContestBoardActivity.this.parseInnings(team2Snapshot, match.getTeam2());
              ContestBoardActivity.this.setContestStatus(match.getMatchStatus());
              if (AppUtils.hasText(match.getAddonStatus())) {
                ContestItem item = ContestBoardActivity.this.getContestItem();
                if (item != null) {
                  Match matchInfo = item.getMatch();
                  if (matchInfo != null) {
                    matchInfo.setAddonStatus(match.getAddonStatus());
                  }
                }
              }

              ContestBoardActivity.this.setContestResult(AppUtils.parseContestResult(match.getWinningStatus()));
              ContestBoardActivity.this.bindMatch(match);
            }

          }

          @Override
          public void a(com.google.firebase.database.b_2 error) {
            h_2.b(error, "error");
            AppLogger.logWarningWithException("REAL", "Failed to read matchdata.", error.b());
          }
        };
        this.matchboardListener = listener;
        if (this.matchboardRef != null && this.matchboardListener != null) {
          c_2 ref = this.matchboardRef;
          if (ref != null) {
            com.google.firebase.database.o attached = this.matchboardListener;
            if (attached == null) {
              h_2.a();
              throw  null;
            }

            ref.b(attached);
          }
        }

      }
    }
  }

  /**
   * Subscribes once per activity: a non-null templateRef blocks later calls. This holds even after
   * the listener is detached, since the ref stays set.
   */
  public final void fetchTemplateContest(Long matchId) {
    if (this.templateRef == null) {
      ContestItem item = this.getContestItem();
      // Without a sub-category key there is no template path, so nothing is subscribed.
      if (!TextUtils.isEmpty((CharSequence)(item != null ? item.getSubCategoryKey() : null))) {
        AppLogger.logInfo("RevampLog", "fetchMatchBoardDataFromFirebase()");
        String database = this.getMFirebaseDBPath();
        if (database == null) {
          h_2.a();
          throw  null;
        } else {
          c_2 databaseReference = com.google.firebase.database.f_2.a(database).a();
          database = this.getMFirebaseDBName();
          if (database == null) {
            h_2.a();
            throw  null;
          } else {
            c_2 contestDataRef = databaseReference.b(database).b(this.matchTemplatePath).b("" + matchId).b(this.contestDataPath);
            ContestItem currentItem = this.getContestItem();
            String subCategoryKey = currentItem != null ? currentItem.getSubCategoryKey() : null;
            if (subCategoryKey == null) {
              h_2.a();
              throw  null;
            }

            c_2 subCategoryRef = contestDataRef.b(subCategoryKey);
            String templateKey = this.getTemplateKey();
            if (templateKey == null) {
              h_2.a();
              throw  null;
            }

            this.templateRef = subCategoryRef.b(templateKey);
            com.google.firebase.database.o listener = new com.google.firebase.database.o() {
              @Override
              public void a(com.google.firebase.database.a dataSnapshot) {
                h_2.b(dataSnapshot, "dataSnapshot");
                AppLogger.logInfo("templateContest", "templateContest contestKey = " + ContestBoardActivity.this.getContestId());
                // A non-empty value at the template node is taken as the contest code. The
                // listener then removes itself and marks the contest joined.
                if (dataSnapshot.e() != null && !TextUtils.isEmpty((CharSequence)String.valueOf(dataSnapshot.e()))) {
                  ContestBoardActivity.this.setContestCode(String.valueOf(dataSnapshot.e()));
                  AppLogger.logInfo("googledatabase", "challenger league logs contestKey = " + ContestBoardActivity.this.getContestId());
                  if (ContestBoardActivity.this.getTemplateRef() != null && ContestBoardActivity.this.getTemplateListener() != null) {
                    c_2 ref = ContestBoardActivity.this.getTemplateRef();
                    if (ref != null) {
                      com.google.firebase.database.o attached = ContestBoardActivity.this.getTemplateListener();
                      if (attached == null) {
                        h_2.a();
                        throw  null;
                      }

                      ref.c(attached);
                    }
                  }

                  ContestBoardActivity.this.setTemplateListener((com.google.firebase.database.o)null);
                  JoinFlags.contestJoined = true;
                }

                // Runs on every snapshot, including empty ones, so the server status is checked
                // even when no code arrived.
                ContestBoardActivity.this.fetchContestStatus();
              }

              @Override
              public void a(com.google.firebase.database.b_2 error) {
                h_2.b(error, "error");
                AppLogger.logWarningWithException("REAL", "Failed to read matchdata.", error.b());
              }
            };
            this.templateListener = listener;
            if (this.templateRef != null && this.templateListener != null) {
              c_2 ref = this.templateRef;
              if (ref != null) {
                com.google.firebase.database.o attached = this.templateListener;
                if (attached == null) {
                  h_2.a();
                  throw  null;
                }

                ref.b(attached);
              }
            }

          }
        }
      }
    }
  }

  /**
   * Re-attaches the matchboard listener; called from onStart after an earlier onStop detached it.
   */
  public final void refreshAfterAction() {
    if (this.matchboardRef != null && this.matchboardListener != null) {
      AppLogger.logInfo("googledatabase", "addMatchboardFirebaseCallback onStart starting matchboardlistner");
      c_2 ref = this.matchboardRef;
      if (ref != null) {
        com.google.firebase.database.o listener = this.matchboardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.b(listener);
      }
    }

  }

  /**
   * Re-attaches the mini-scorecard listener if subscribeMiniScorecard has already run.
   */
  public final void showAddTeamPopupDelayed() {
    c_2 ref = this.miniScorecardRef;
    if (ref != null) {
      com.google.firebase.database.o listener = this.miniScorecardListener;
      if (listener != null && ref != null) {
        listener = this.miniScorecardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.b(listener);
      }
    }

  }

  /**
   * Re-attaches the template listener only while it has not yet received a code. After that the
   * listener field is null.
   */
  public final void lockMatch() {
    c_2 ref = this.templateRef;
    if (ref != null) {
      com.google.firebase.database.o listener = this.templateListener;
      if (listener != null && ref != null) {
        listener = this.templateListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.b(listener);
      }
    }

  }

  public final void updateFabVisibility() {
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      h_2.a();
      throw  null;
    } else {
      com.google.firebase.database.f_2 firebaseDatabase = com.google.firebase.database.f_2.a(database);
      h_2.a(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      c_2 databaseReference = firebaseDatabase.a();
      database = this.getMFirebaseDBName();
      if (database == null) {
        h_2.a();
        throw  null;
      } else {
        c_2 match = databaseReference.b(database);
        String contestId = this.getContestId();
        if (contestId == null) {
          h_2.a();
          throw  null;
        } else {
          // Path is <db name>/<contestId>/contestboard.
          this.contestboardRef = match.b(contestId).b(this.contestboardPath);
          // Stamping now means the first snapshot within 5 seconds of subscribing is also dropped.
          this.lastCountTime = SystemClock.elapsedRealtime();
          com.google.firebase.database.o listener = new com.google.firebase.database.o() {
            @Override
            public void a(com.google.firebase.database.a dataSnapshot) {
              h_2.b(dataSnapshot, "dataSnapshot");
              // Ignore updates arriving within 5 seconds of the last handled one.
              if (SystemClock.elapsedRealtime() - ContestBoardActivity.this.updateLiveNowStatus() < 5000L) {
                return;
              }

              // The stamp is updated before parsing, so a snapshot that maps to null still starts
              // a new 5-second window.
              ContestBoardActivity.this.setLastCountTime(SystemClock.elapsedRealtime());
              ContestCount contestCount = (ContestCount)dataSnapshot.a(ContestCount.class);
              if (contestCount != null) {
                LeaderBoardViewPagerAdapter adapter = ContestBoardActivity.this.getPagerAdapter();
                if (adapter != null) {
                  adapter.setTeamCount(contestCount.getUsersPlaying());
                }

                ContestBoardActivity.this.setTeamCount(contestCount.getTeamCount());
              }

            }

            @Override
            public void a(com.google.firebase.database.b_2 databaseError) {
              h_2.b(databaseError, "databaseError");
            }
          };
          this.contestboardListener = listener;
          if (this.contestboardRef != null && this.contestboardListener != null) {
            c_2 ref = this.contestboardRef;
            if (ref != null) {
              com.google.firebase.database.o attached = this.contestboardListener;
              if (attached == null) {
                h_2.a();
                throw  null;
              }

              ref.b(attached);
            }
          }

        }
      }
    }
  }

  public final void detachContestCountListener() {
    if (this.contestboardRef != null && this.contestboardListener != null) {
      AppLogger.logInfo("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
      c_2 ref = this.contestboardRef;
      if (ref != null) {
        com.google.firebase.database.o listener = this.contestboardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.c(listener);
      }
    }

  }

  public final void detachTemplateListener() {
    if (this.templateRef != null) {
      if (this.templateListener != null) {
        c_2 ref = this.templateRef;
        if (ref != null) {
          com.google.firebase.database.o listener = this.templateListener;
          if (listener == null) {
            h_2.a();
            throw  null;
          }

          ref.c(listener);
        }

        // Clearing the field means onStart will not re-attach the template listener after a stop.
        this.templateListener = null;
      }

    }
  }

  public final void detachMatchboardListener() {
    if (this.matchboardRef != null && this.matchboardListener != null) {
      AppLogger.logInfo("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner");
      c_2 ref = this.matchboardRef;
      if (ref != null) {
        com.google.firebase.database.o listener = this.matchboardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.c(listener);
      }
    }

  }

  public final void detachMiniScorecardListener() {
    c_2 ref = this.miniScorecardRef;
    if (ref != null) {
      com.google.firebase.database.o listener = this.miniScorecardListener;
      if (listener != null && ref != null) {
        listener = this.miniScorecardListener;
        if (listener == null) {
          h_2.a();
          throw  null;
        }

        ref.c(listener);
      }
    }

  }

  @Override
  protected void onStart() {
    super.onStart();
    // When live updates are skipped, nothing is re-attached, but onStop still detaches.
    if (!this.shouldSkipLiveUpdates()) {
      this.refreshAfterAction();
      this.showAddTeamPopupDelayed();
      this.openEditContest();
      this.lockMatch();
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
    this.detachMatchboardListener();
    this.detachMiniScorecardListener();
    this.detachContestCountListener();
    this.detachTemplateListener();
  }

  public final void subscribeMiniScorecard(Long matchId) {
    String database = this.getMFirebaseDBPath();
    if (database == null) {
      h_2.a();
      throw  null;
    } else {
      com.google.firebase.database.f_2 firebaseDatabase = com.google.firebase.database.f_2.a(database);
      h_2.a(firebaseDatabase, "FirebaseDatabase.getInstance(mFirebaseDBPath!!)");
      c_2 databaseReference = firebaseDatabase.a();
      database = this.getMFirebaseDBName();
      if (database == null) {
        h_2.a();
        throw  null;
      } else {
        // Path is <db name>/live_matches/miniScorecard/<matchId>.
        this.miniScorecardRef = databaseReference.b(database).b(this.liveMatchesPath).b(this.miniScorecardPath).b("" + matchId);
        com.google.firebase.database.o listener = new com.google.firebase.database.o() {
          @Override
          public void a(com.google.firebase.database.a dataSnapshot) {
            h_2.b(dataSnapshot, "dataSnapshot");
            MiniScorecard miniScorecard = (MiniScorecard)dataSnapshot.a(MiniScorecard.class);
            if (miniScorecard != null) {
              long lastTimestamp = ContestBoardActivity.this.getMiniScorecardTimestamp();
              // Stale scorecards are ignored by the same timestamp rule as the matchboard.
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
          public void a(com.google.firebase.database.b_2 databaseError) {
            h_2.b(databaseError, "databaseError");
          }
        };
        this.miniScorecardListener = listener;
        if (this.miniScorecardRef != null && this.miniScorecardListener != null) {
          c_2 ref = this.miniScorecardRef;
          if (ref != null) {
            com.google.firebase.database.o attached = this.miniScorecardListener;
            if (attached == null) {
              h_2.a();
              throw  null;
            }

            ref.b(attached);
          }
        }

      }
    }
  }

  /**
   * Asks the server for the contest code of this match, template and sub-category. The request
   * runs on an io scheduler and the result is handled on the Android main thread. It is tracked in
   * the composite disposable so it is cleared with the activity.
   */
  private final void fetchContestStatus() {
    DataManager dataManager = DataManager.getInstance();
    Map<String, String> authParams = AppUtils2.buildAuthParams(LanriBexApplication.LanriBexApplicationCompanion.getInstance());
    ContestItem item = this.getContestItem();
    Match match;
    Long matchId;
    if (item != null && (match = item.getMatch()) != null) {
      matchId = match.getId();
    } else {
      matchId = null;
    }

    // A contest item without a match id aborts here with an exception.
    if (matchId == null) {
      h_2.a();
      throw  null;
    }

    long matchIdValue = matchId;
    String templateKey = this.getTemplateKey();
    ContestItem currentItem = this.getContestItem();
    f.a.k<Response<ContestStatus>> contestStatus = dataManager.getContestCodeStatusRx(authParams, matchIdValue, templateKey,
            currentItem != null ? currentItem.getSubCategoryKey() : null);
    f.a.n.a compositeDisposable = this.getCompositeDisposable();
    // With no composite disposable the request is never subscribed.
    if (compositeDisposable != null) {
      f.a.k scheduledStatus = contestStatus.b(f.a.r.a.a()).a(io.reactivex.android.b.a.a());

      // Reference to handleContestStatusResponse usable as a Kotlin function.
      final class ContestStatusResponseReference extends kotlin.o.c.g_2 implements kotlin.o.b.l {
        ContestStatusResponseReference(ContestBoardActivity receiver) {
          super(1, receiver);
        }

        public final void invoke(Response<ContestStatus> p1) {
          h_2.b(p1, "p1");
          ContestBoardActivity.this.handleContestStatusResponse(p1);
        }

        @Override
        public Object b(Object response) {
          this.invoke((Response) response);
          return kotlin.j.a;
        }

        @Override
        public final String e() {
          return "handleContestStatusResponse";
        }

        @Override
        public final kotlin.r.c_2 f() {
          return kotlin.o.c.l.a(ContestBoardActivity.class);
        }

        @Override
        public final String g() {
          return "handleContestStatusResponse(Lretrofit2/Response;)V";
        }
      }

      // Reference to handleContestStatusError usable as a Kotlin function.
      final class ContestStatusErrorReference extends kotlin.o.c.g_2 implements kotlin.o.b.l {
        ContestStatusErrorReference(ContestBoardActivity receiver) {
          super(1, receiver);
        }

        public final void invoke(Throwable p1) {
          h_2.b(p1, "p1");
          ContestBoardActivity.this.handleContestStatusError(p1);
        }

        @Override
        public Object b(Object error) {
          this.invoke((Throwable) error);
          return kotlin.j.a;
        }

        @Override
        public final String e() {
          return "handleContestStatusError";
        }

        @Override
        public final kotlin.r.c_2 f() {
          return kotlin.o.c.l.a(ContestBoardActivity.class);
        }

        @Override
        public final String g() {
          return "handleContestStatusError(Ljava/lang/Throwable;)V";
        }
      }

      ThirdFunctionConsumer function1 = new ThirdFunctionConsumer(new ContestStatusResponseReference(this));
      ContestStatusErrorReference function2 = new ContestStatusErrorReference(this);
      // Errors go to handleContestStatusError, which ignores them.
      compositeDisposable.b(scheduledStatus.a(function1, new ThirdFunctionConsumer(function2)));
    }

  }

  @Override
  public void _$_clearFindViewByIdCache() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    // Also caches a null lookup, so an id missing at first stays null later.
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

  private final void parseInnings(com.google.firebase.database.a teamSnapShots, Team1 team) {
    // A team without an "innings" child keeps its existing innings.
    if (teamSnapShots.a("innings").a()) {
      com.google.firebase.database.a inningSnapshots = teamSnapShots.a("innings");
      h_2.a(inningSnapshots, "teamSnapShots.child(\"innings\")");
      Iterable<com.google.firebase.database.a> children = inningSnapshots.b();
      h_2.a(children, "inningSnapshots.children");
      ArrayList<Inning> inningsList = new ArrayList<>();
      Iterator<com.google.firebase.database.a> iterator = children.iterator();

      while(iterator.hasNext()) {
        com.google.firebase.database.a inningSnapshot = iterator.next();

        try {
          Inning inning = (Inning)inningSnapshot.a(Inning.class);
          if (inning == null) {
            h_2.a();
            throw  null;
          }

          inningsList.add(inning);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // An empty parse result leaves the team's previous innings in place rather than clearing
      // them.
      if(inningsList.size() > 0 && team != null) {
        team.setInnings(inningsList);
      }
    }

  }
}
