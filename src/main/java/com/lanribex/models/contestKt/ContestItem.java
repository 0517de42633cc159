/*
 * Parcelable model of one contest as it is passed between app components. It bundles the match,
 * creator, details, counts, team ids, template and power-up settings, ad response and several
 * typed lists. Its getters and setters are plain field access with no checks. writeToParcel and
 * the Parcel constructor define one fixed layout: fields are written and read in the same
 * sequence, nested objects through writeParcelable/readParcelable and lists through typed-list
 * calls using each element type's CREATOR. Adding, removing or reordering a field on one side but
 * not the other shifts every later read and scrambles the rebuilt object.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.ContestListKt.AdTypeResponse;
import com.lanribex.models.ContestListKt.PrizeValueInfo;
import com.lanribex.models.MatchKt.Match;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestItem implements Parcelable {
  private Match match;
  private ContestCreator creator;
  private String type;
  private String contestCode;
  /**
   * Stored as a long and parcelled with writeLong/readLong, so the count is not limited to the int
   * range.
   */
  private long teamCount;
  private int fileAvailable;
  private int savedTeamCount;


  /**
   * Held as a String, not a boolean. Its getter, isActive(), therefore returns the raw text, and
   * setActive stores whatever text it is given.
   */
  private String isActive;
  private ContestDetails contestDetails;
  private List<PrizeValueInfo> prizeValues;
  private String branchLink;
  /**
   * A Parcel has no boolean primitive here, so this flag and hidePowerup and templateContest are
   * each parcelled as a single byte, 1 or 0.
   */
  private boolean cumulativeLeaderBoard;
  private List<CumulativeDetailItem> cumulativeDetails;
  private List<TeamCurrencies> teamCurrencies;
  private List<PowerUpsListBean> powerupList;
  private boolean hidePowerup;
  private String leagueType;
  private String title;
  private String templateKey;
  private boolean templateContest;
  private String icon;
  private String templateType;
  private String subCategoryKey;

  /**
   * userTeamCount and userTeamCountInMatch are separate counters. Each is parcelled on its own,
   * and neither is derived from the other.
   */
  private int userTeamCount;
  private long superUserTeamId;
  /**
   * Written and read as a long with no conversion, so whatever unit the source used is kept
   * unchanged.
   */
  private long serverTime;
  private int userTeamCountInMatch;
  private List<MerchandisePrizeDistribution> distributionCriteriaList;
  private long superTeamId;
  private AdTypeResponse adTypeResponse;
  /**
   * Android finds this public static field by the name CREATOR when it recreates ContestItem
   * objects from a Parcel.
   */
  public static final CREATOR CREATOR = new CREATOR();

  public ContestItem() {
  }

  public final AdTypeResponse getAdTypeResponse() {
    return adTypeResponse;
  }

  public final String getBranchLink() {
    return branchLink;
  }

  public final String getContestCode() {
    return contestCode;
  }

  public final ContestDetails getContestDetails() {
    return contestDetails;
  }

  public final ContestCreator getCreator() {
    return creator;
  }

  public final List<CumulativeDetailItem> getCumulativeDetails() {
    return cumulativeDetails;
  }

  public final boolean getCumulativeLeaderBoard() {
    return cumulativeLeaderBoard;
  }

  public final List<MerchandisePrizeDistribution> getDistributionCriteriaList() {
    return distributionCriteriaList;
  }

  public final int getFileAvailable() {
    return fileAvailable;
  }

  public final boolean getHidePowerup() {
    return hidePowerup;
  }

  public final String getIcon() {
    return icon;
  }

  public final String getLeagueType() {
    return leagueType;
  }

  public final Match getMatch() {
    return match;
  }

  public final List<PowerUpsListBean> getPowerupList() {
    return powerupList;
  }

  public final List<PrizeValueInfo> getPrizeValues() {
    return prizeValues;
  }

  public final int getSavedTeamCount() {
    return savedTeamCount;
  }

  public final long getServerTime() {
    return serverTime;
  }

  public final String getSubCategoryKey() {
    return subCategoryKey;
  }

  public final long getSuperTeamId() {
    return superTeamId;
  }

  public final long getSuperUserTeamId() {
    return superUserTeamId;
  }

  public final long getTeamCount() {
    return teamCount;
  }

  public final List<TeamCurrencies> getTeamCurrencies() {
    return teamCurrencies;
  }

  public final boolean getTemplateContest() {
    return templateContest;
  }

  public final String getTemplateKey() {
    return templateKey;
  }

  public final String getTemplateType() {
    return templateType;
  }

  public final String getTitle() {
    return title;
  }

  public final String getType() {
    return type;
  }

  public final int getUserTeamCount() {
    return userTeamCount;
  }

  public final int getUserTeamCountInMatch() {
    return userTeamCountInMatch;
  }

  /**
   * Returns the stored String as it is, which may be null, even though the name reads like a
   * boolean test.
   */
  public final String isActive() {
    return isActive;
  }

  public final void setActive(String active) {
    isActive = active;
  }

  public final void setAdTypeResponse(AdTypeResponse adTypeResponse) {
    this.adTypeResponse = adTypeResponse;
  }

  public final void setBranchLink(String branchLink) {
    this.branchLink = branchLink;
  }

  public final void setContestCode(String contestCode) {
    this.contestCode = contestCode;
  }

  public final void setContestDetails(ContestDetails contestDetails) {
    this.contestDetails = contestDetails;
  }

  public final void setCreator(ContestCreator contestCreator) {
    creator = contestCreator;
  }

  public final void setCumulativeDetails(List<CumulativeDetailItem> cumulativeDetailsList) {
    cumulativeDetails = cumulativeDetailsList;
  }

  public final void setCumulativeLeaderBoard( boolean cumulativeLeaderBoard) {
    this.cumulativeLeaderBoard = cumulativeLeaderBoard;
  }

  public final void setDistributionCriteriaList(List<MerchandisePrizeDistribution> list) {
    distributionCriteriaList = list;
  }

  public final void setFileAvailable( int fileAvailable) {
    this.fileAvailable = fileAvailable;
  }

  public final void setHidePowerup( boolean hidePowerup) {
    this.hidePowerup = hidePowerup;
  }

  public final void setIcon( String icon) {
    this.icon = icon;
  }

  public final void setLeagueType( String leagueType) {
    this.leagueType = leagueType;
  }

  public final void setMatch( Match match) {
    this.match = match;
  }

  public final void setPowerupList( List<PowerUpsListBean> list) {
    powerupList = list;
  }

  public final void setPrizeValues( List<PrizeValueInfo> prizeValueList) {
    prizeValues = prizeValueList;
  }

  public final void setSavedTeamCount( int savedTeamCount) {
    this.savedTeamCount = savedTeamCount;
  }

  public final void setServerTime( long serverTime) {
    this.serverTime = serverTime;
  }

  public final void setSubCategoryKey( String subCategoryKey) {
    this.subCategoryKey = subCategoryKey;
  }

  public final void setSuperTeamId( long superTeamId) {
    this.superTeamId = superTeamId;
  }

  public final void setSuperUserTeamId( long superUserTeamId) {
    this.superUserTeamId = superUserTeamId;
  }

  public final void setTeamCount( long teamCount) {
    this.teamCount = teamCount;
  }

  public final void setTeamCurrencies( List<TeamCurrencies> teamCurrencies) {
    this.teamCurrencies = teamCurrencies;
  }


  public final void setTemplateContest( boolean booleanVal) {
    templateContest = booleanVal;
  }

  public final void setTemplateKey(  String templateKey) {
    this.templateKey = templateKey;
  }

  public final void setTemplateType( String stringCon) {
    templateType = stringCon;
  }


  public final void setTitle( String title) {
    this.title = title;
  }


  public final void setType( String type) {
    this.type = type;
  }


  public final void setUserTeamCount( int userTeamCount) {
    this.userTeamCount = userTeamCount;
  }


  public final void setUserTeamCountInMatch( int userTeamCountInMatch) {
    this.userTeamCountInMatch = userTeamCountInMatch;
  }

  /**
   * Writes the fields in a sequence that differs from their declaration order. For example,
   * savedTeamCount is written after serverTime, and the Parcel constructor mirrors that exact
   * sequence. Any new field must be appended at the same point on both sides.
   */
  public void  writeToParcel( Parcel parcel,
      int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // writeParcelable writes the object's class name followed by its contents, or a null marker,
    // so a null match or creator round-trips as null.
    parcel.writeParcelable((Parcelable)match, flags);
    parcel.writeParcelable((Parcelable)creator, flags);
    parcel.writeString(type);
    parcel.writeString(contestCode);
    parcel.writeLong(teamCount);
    parcel.writeInt(fileAvailable);
    parcel.writeString(isActive);
    parcel.writeParcelable((Parcelable)contestDetails, flags);
    parcel.writeString(branchLink);
    // true becomes byte 1 and false becomes byte 0. The reader treats any nonzero byte as true.
    parcel.writeByte((byte)(cumulativeLeaderBoard ? 1 : 0));
    // Each typed list is written with its length first, or -1 when the list is null. The reader
    // rebuilds it with the matching element CREATOR in the same position.
    parcel.writeTypedList(cumulativeDetails);
    parcel.writeTypedList(teamCurrencies);
    parcel.writeTypedList(powerupList);
    parcel.writeByte((byte)(hidePowerup ? 1 : 0));
    parcel.writeString(leagueType);
    parcel.writeString(title);
    parcel.writeString(templateKey);
    parcel.writeByte((byte)(templateContest ? 1 : 0));
    parcel.writeString(icon);
    parcel.writeString(templateType);
    parcel.writeString(subCategoryKey);
    parcel.writeInt(userTeamCount);
    parcel.writeLong(superUserTeamId);
    parcel.writeLong(serverTime);
    // savedTeamCount sits here rather than next to fileAvailable. Moving it would misalign it with
    // the read at the same step in the Parcel constructor.
    parcel.writeInt(savedTeamCount);
    parcel.writeInt(userTeamCountInMatch);
    parcel.writeTypedList(distributionCriteriaList);
    parcel.writeLong(superTeamId);
    // Written last, so it is read last. A new field placed after it must also be read after
    // adTypeResponse.
    parcel.writeParcelable((Parcelable)adTypeResponse, flags);
  }

  public int describeContents() {
    return 0;
  }

  public static final class CREATOR implements Parcelable.Creator<ContestItem> {
    /**
     * Delegates to the Parcel constructor, which consumes the parcel in writeToParcel's order.
     */
    public ContestItem createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new ContestItem(parcel);
    }

    /**
     * Returns an array of the requested size in which every slot is null.
     */
    public ContestItem[] newArray(int size) {
      return new ContestItem[size];
    }
  }

  /**
   * Every read must match the type and position of the corresponding write in writeToParcel. For
   * example, reading teamCount with readInt instead of readLong would consume too few bytes and
   * shift all the fields after it.
   */
  public ContestItem(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // readParcelable needs a class loader that can see the app's Match class to rebuild it from
    // the stored class name. The cast then restores the static type, and a stored null stays null.
    match = (Match)parcel.readParcelable(Match.class.getClassLoader());
    creator = (ContestCreator)parcel.readParcelable(ContestCreator.class.getClassLoader());
    type = parcel.readString();
    contestCode = parcel.readString();
    teamCount = parcel.readLong();
    fileAvailable = parcel.readInt();
    isActive = parcel.readString();
    contestDetails = (ContestDetails)parcel.readParcelable(ContestDetails.class.getClassLoader());
    branchLink = parcel.readString();
    // Compares against 0 instead of 1, so any nonzero byte yields true.
    cumulativeLeaderBoard = parcel.readByte() != (byte)0;
    // Returns null when the writer stored a null list (length -1); otherwise it returns a new list
    // built with CumulativeDetailItem.CREATOR.
    cumulativeDetails = parcel.createTypedArrayList(CumulativeDetailItem.CREATOR);
    teamCurrencies = parcel.createTypedArrayList(TeamCurrencies.CREATOR);
    powerupList = parcel.createTypedArrayList(PowerUpsListBean.CREATOR);
    hidePowerup = parcel.readByte() != (byte)0;
    leagueType = parcel.readString();
    title = parcel.readString();
    templateKey = parcel.readString();
    templateContest = parcel.readByte() != (byte)0;
    icon = parcel.readString();
    templateType = parcel.readString();
    subCategoryKey = parcel.readString();
    userTeamCount = parcel.readInt();
    superUserTeamId = parcel.readLong();
    serverTime = parcel.readLong();
    savedTeamCount = parcel.readInt();
    userTeamCountInMatch = parcel.readInt();
    distributionCriteriaList = parcel.createTypedArrayList(MerchandisePrizeDistribution.CREATOR);
    superTeamId = parcel.readLong();
    // Reads the final entry that writeToParcel wrote, restoring the ad response, or null if none
    // was written.
    adTypeResponse = (AdTypeResponse)parcel.readParcelable(AdTypeResponse.class.getClassLoader());

  }

}
