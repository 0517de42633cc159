/*
 * Home screen payload, mappable by Firebase, holding a match list, celebrity leagues, server and
 * initial times, and a fromHystrix flag. Firebase Realtime Database fills it through the public
 * no-argument constructor and setters, and unknown keys are ignored. The list constructor instead
 * throws on a null list and sets only matchList, leaving celebrityLeagues null, both times zero
 * and fromHystrix false.
 */
package com.lanribex.models.fantasyhomeKt;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class BaseHomeModel {

  private List<CelebrityLeagues> celebrityLeagues;
  private boolean fromHystrix;
  private long initialTime;
  private List<HomeModel> matchList;
  private long serverTime;

  public BaseHomeModel() {
  }

  public final List<CelebrityLeagues> getCelebrityLeagues() {
    return celebrityLeagues;
  }

  public final boolean getFromHystrix() {
    return fromHystrix;
  }

  public final long getInitialTime() {
    return initialTime;
  }

  public final List<HomeModel> getMatchList() {
    return matchList;
  }

  public final long getServerTime() {
    return serverTime;
  }

  public final void setCelebrityLeagues(List<CelebrityLeagues> celebrityLeagues) {
    this.celebrityLeagues = celebrityLeagues;
  }

  public final void setFromHystrix(boolean fromHystrix) {
    this.fromHystrix = fromHystrix;
  }

  public final void setInitialTime(long initialTime) {
    this.initialTime = initialTime;
  }

  public final void setMatchList(List<HomeModel> matchList) {
    this.matchList = matchList;
  }

  public final void setServerTime(long serverTime) {
    this.serverTime = serverTime;
  }

  public BaseHomeModel(List<HomeModel> homeScreenDtoList) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(homeScreenDtoList, "homeScreenDtoList");
    this.matchList = homeScreenDtoList;
  }
}
