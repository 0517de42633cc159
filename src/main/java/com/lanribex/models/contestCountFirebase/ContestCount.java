/*
 * Firebase Realtime Database record for a contest's team count and users-playing text. The
 * no-argument constructor and the setters let the database mapper fill it in. Each one-argument
 * constructor sets only its own field and leaves the other at 0 or null.
 */
package com.lanribex.models.contestCountFirebase;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Properties in the stored data that have no matching field are ignored instead of failing the
 * mapping.
 */
@IgnoreExtraProperties
public final class ContestCount {
  private long teamCount;
  private String usersPlaying;

  public final long getTeamCount() {
    return teamCount;
  }

  public final String getUsersPlaying() {
    return usersPlaying;
  }

  public final void setTeamCount(long teamCount) {
    this.teamCount = teamCount;
  }

  public final void setUsersPlaying(String usersPlaying) {
    this.usersPlaying = usersPlaying;
  }

  public ContestCount() {
  }

  public ContestCount(String usersPlaying) {
    this.usersPlaying = usersPlaying;
  }

  public ContestCount(long teamCount) {
    this.teamCount = teamCount;
  }
}
