/*
 * Models a player as Gson reads it from JSON: an alias, a first and last name, two numeric ids, a
 * default cost and a PlayerType object. The annotations bind JSON keys to the m-prefixed fields,
 * and the accessors only get and set them.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

/**
 *Current player details
 */

public class CurrentPlayer{

	/**
	 * Gson uses the annotation string as the JSON key, so only a change to that string alters
	 * which key fills the field.
	 */
	@SerializedName("alias")
	private String mAlias;

	/**
	 * A primitive long, so a defaultCost that is missing or null in the JSON reads as 0.
	 */
	@SerializedName("defaultCost")
	private long mDefaultCost;

	/**
	 * Two ids are held, id and externalId, and nothing here links or checks one against the other.
	 */
	@SerializedName("externalId")
	private long mExternalId;

	@SerializedName("fname")
	private String mFname;

	@SerializedName("id")
	private long mId;

	@SerializedName("lname")
	private String mLname;

	@SerializedName("playerType")
	private PlayerType mPlayerType;

	public String getAlias(){
		return mAlias;
	}

	public long getDefaultCost(){
		return mDefaultCost;
	}

	public long getExternalId(){
		return mExternalId;
	}

	public String getFname(){
		return mFname;
	}

	public long getId(){
		return mId;
	}

	public String getLname(){
		return mLname;
	}

	public PlayerType getPlayerType(){
		return mPlayerType;
	}

	public void setAlias(String alias){
		this.mAlias = alias;
	}

	public void setDefaultCost(long defaultCost){
		this.mDefaultCost = defaultCost;
	}

	public void setExternalId(long externalId){
		this.mExternalId = externalId;
	}

	public void setFname(String fname){
		this.mFname = fname;
	}

	public void setId(long id){
		this.mId = id;
	}

	public void setLname(String lname){
		this.mLname = lname;
	}

	public void setPlayerType(PlayerType playerType){
		this.mPlayerType = playerType;
	}
}
