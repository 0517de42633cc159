/*
 * Models one match as Gson maps it from JSON, using the same keys and field layout as
 * CurrentMatch. The difference is that addedPlaying11 and winnerTeam are typed as Object, so their
 * Java type depends on the incoming JSON rather than being fixed at long. The other fields behave
 * as plain stored values: primitives default to 0 when absent, and references default to null.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Match details
 */
public class Match{

	/**
	 * Declared as Object, so Gson fills it according to the JSON value's own type. By default a
	 * number becomes a Double, so 11 arrives as 11.0, a string stays a String, and a null or
	 * absent key leaves null. Callers must check the type before casting.
	 */
	@SerializedName("addedPlaying11")
	private Object mAddedPlaying11;

	/**
	 * Unlike the two Object fields, primitive longs such as cutoffTime read 0 when their key is
	 * missing, not null.
	 */
	@SerializedName("cutoffTime")
	private long mCutoffTime;

	@SerializedName("externalId")
	private long mExternalId;

	@SerializedName("id")
	private long mId;

	/**
	 * isActive is text rather than a boolean, so callers compare its string value.
	 */
	@SerializedName("isActive")
	private String mIsActive;

	@SerializedName("matchType")
	private MatchType mMatchType;

	@SerializedName("matchUpdate")
	private String mMatchUpdate;

	@SerializedName("startTime")
	private long mStartTime;

	@SerializedName("status")
	private String mStatus;

	@SerializedName("teamA")
	private Team mTeamA;

	/**
	 * Overs are a double, and scores are kept as strings, so no arithmetic on scores happens here.
	 */
	@SerializedName("teamAOver")
	private double mTeamAOver;

	@SerializedName("teamAScore")
	private String mTeamAScore;

	@SerializedName("teamAStatus")
	private String mTeamAStatus;

	@SerializedName("teamB")
	private Team mTeamB;

	@SerializedName("teamBOver")
	private double mTeamBOver;

	@SerializedName("teamBScore")
	private String mTeamBScore;

	@SerializedName("teamBStatus")
	private String mTeamBStatus;

	@SerializedName("tournamentBeansForStats")
	private TournamentBeansForStats mTournamentBeansForStats;

	@SerializedName("venue")
	private String mVenue;

	/**
	 * Handled like addedPlaying11: a winner id of 42 arrives as Double 42.0, so comparing it with
	 * a long team id first needs a conversion such as ((Number) value).longValue().
	 */
	@SerializedName("winnerTeam")
	private Object mWinnerTeam;

	@SerializedName("winningStatus")
	private String mWinningStatus;

	/**
	 * Returns the raw Object, which may be null, a Double or another JSON-derived type.
	 */
	public Object getAddedPlaying11(){
		return mAddedPlaying11;
	}

	public long getCutoffTime(){
		return mCutoffTime;
	}

	public long getExternalId(){
		return mExternalId;
	}

	public long getId(){
		return mId;
	}

	public String getIsActive(){
		return mIsActive;
	}

	public MatchType getMatchType(){
		return mMatchType;
	}

	public String getMatchUpdate(){
		return mMatchUpdate;
	}

	public long getStartTime(){
		return mStartTime;
	}

	public String getStatus(){
		return mStatus;
	}

	public Team getTeamA(){
		return mTeamA;
	}

	public double getTeamAOver(){
		return mTeamAOver;
	}

	public String getTeamAScore(){
		return mTeamAScore;
	}

	public String getTeamAStatus(){
		return mTeamAStatus;
	}

	public Team getTeamB(){
		return mTeamB;
	}

	public double getTeamBOver(){
		return mTeamBOver;
	}

	public String getTeamBScore(){
		return mTeamBScore;
	}

	public String getTeamBStatus(){
		return mTeamBStatus;
	}

	public TournamentBeansForStats getTournamentBeansForStats(){
		return mTournamentBeansForStats;
	}

	public String getVenue(){
		return mVenue;
	}

	public Object getWinnerTeam(){
		return mWinnerTeam;
	}

	public String getWinningStatus(){
		return mWinningStatus;
	}

	/**
	 * Accepts any Object, so a value set in code can have a different type from what Gson would
	 * produce, for example a Long where Gson gives a Double.
	 */
	public void setAddedPlaying11(Object addedPlaying11){
		this.mAddedPlaying11 = addedPlaying11;
	}

	public void setCutoffTime(long cutoffTime){
		this.mCutoffTime = cutoffTime;
	}

	public void setExternalId(long externalId){
		this.mExternalId = externalId;
	}

	public void setId(long id){
		this.mId = id;
	}

	public void setIsActive(String isActive){
		this.mIsActive = isActive;
	}

	public void setMatchType(MatchType matchType){
		this.mMatchType = matchType;
	}

	public void setMatchUpdate(String matchUpdate){
		this.mMatchUpdate = matchUpdate;
	}

	public void setStartTime(long startTime){
		this.mStartTime = startTime;
	}

	public void setStatus(String status){
		this.mStatus = status;
	}

	public void setTeamA(Team teamA){
		this.mTeamA = teamA;
	}

	public void setTeamAOver(double teamAOver){
		this.mTeamAOver = teamAOver;
	}

	public void setTeamAScore(String teamAScore){
		this.mTeamAScore = teamAScore;
	}

	public void setTeamAStatus(String teamAStatus){
		this.mTeamAStatus = teamAStatus;
	}

	public void setTeamB(Team teamB){
		this.mTeamB = teamB;
	}

	public void setTeamBOver(double teamBOver){
		this.mTeamBOver = teamBOver;
	}

	public void setTeamBScore(String teamBScore){
		this.mTeamBScore = teamBScore;
	}

	public void setTeamBStatus(String teamBStatus){
		this.mTeamBStatus = teamBStatus;
	}

	public void setTournamentBeansForStats(TournamentBeansForStats tournamentBeansForStats){
		this.mTournamentBeansForStats = tournamentBeansForStats;
	}

	public void setVenue(String venue){
		this.mVenue = venue;
	}

	/**
	 * Like setAddedPlaying11, this stores whatever Object it receives, so readers of getWinnerTeam
	 * must handle mixed types.
	 */
	public void setWinnerTeam(Object winnerTeam){
		this.mWinnerTeam = winnerTeam;
	}

	public void setWinningStatus(String winningStatus){
		this.mWinningStatus = winningStatus;
	}

}
