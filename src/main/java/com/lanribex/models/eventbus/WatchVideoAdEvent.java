/*
 * Mutable holder for an int addAdCard, read back through addAdCard(), and a long remainingTime.
 * Both are zero until their setters run.
 */
package com.lanribex.models.eventbus;

public class WatchVideoAdEvent {

  int addAdCard;
  long remainingTime;

  public int addAdCard() {
    return addAdCard;
  }

  public long getRemainingTime() {
    return remainingTime;
  }

  public void setAddAdCard(int addAdCard) {
    this.addAdCard = addAdCard;
  }

  public void setRemainingTime(long remainingTime) {
    this.remainingTime = remainingTime;
  }
}
