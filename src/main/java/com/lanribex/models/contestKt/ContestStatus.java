/*
 * Gson-mapped pair of a contest code and a template flag. These private fields have no setters, so
 * they are filled in by reflection.
 */
package com.lanribex.models.contestKt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ContestStatus {
  private String contestCode;

    @Expose
  @SerializedName("templateContest")
  private boolean isTemplateContest;

  public final String getContestCode() {
    return contestCode;
  }

  public final boolean isTemplateContest() {
    return isTemplateContest;
  }


}
