/*
 * Represents a player entry with points, multiplier, role, cost, team details, a scorecard and
 * power-up names, and can be passed between Android components in a Parcel. Ordering and equality
 * use different fields: compareTo sorts by matchPoints, while equals and hashCode use only
 * playerRole. matchPoints and playerId are boxed and may be null, so they are parceled with
 * writeValue and readValue and type-checked when read back. The Parcel constructor reads every
 * field in the order writeToParcel writes it.
 */
package com.lanribex.models.teamStatusKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public final class Teamstatus implements Parcelable, Comparable<Teamstatus> {

    public final String getAlias() {
        return this.alias;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * May return null, unlike the primitive playerPoints.
     */
    public final Double getMatchPoints() {
        return this.matchPoints;
    }

    public final void setMatchPoints(Double matchPoints) {
        this.matchPoints = matchPoints;
    }

    public final double getPlayerPoints() {
        return this.playerPoints;
    }

    public final void setPlayerPoints(double playerPoints) {
        this.playerPoints = playerPoints;
    }

    public final String getPlayerMultiplier() {
        return this.playerMultiplier;
    }

    public final void setPlayerMultiplier(String playerMultiplier) {
        this.playerMultiplier = playerMultiplier;
    }

    /**
     * Boxed, so null means no id was set or the parceled value was not an Integer.
     */
    public final Integer getPlayerId() {
        return this.playerId;
    }

    public final void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public final String getPlayerType() {
        return this.playerType;
    }

    public final void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public final String getPlayerRole() {
        return this.playerRole;
    }

    public final void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public final int getPlayerCost() {
        return this.playerCost;
    }

    public final void setPlayerCost(int playerCost) {
        this.playerCost = playerCost;
    }

    public final String getTeamAlias() {
        return this.teamAlias;
    }

    public final void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public final long getTeamId() {
        return this.teamId;
    }

    public final void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public final String getTeamLogo() {
        return this.teamLogo;
    }

    public final void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public final List<ScorecardItem> getScorecard() {
        return this.scorecard;
    }

    public final void setScorecard(List<ScorecardItem> scorecard) {
        this.scorecard = scorecard;
    }

    public final List<String> getPowerUp() {
        return this.powerUp;
    }

    public final void setPowerUp(List<String> powerUp) {
        this.powerUp = powerUp;
    }

    /**
     * compareTo ignores playerRole, so two items with equal matchPoints compare as 0 even when
     * equals says they differ; a TreeSet would treat them as duplicates.
     */
    public int compareTo(Teamstatus other) {
        // Both sides must carry match points; a missing value fails on unboxing.
        double matchPoints = this.matchPoints;
        // Double.compare gives ascending order: 12.5 against 40.0 is negative, so a sort puts the
        // 12.5 entry first. NaN sorts after every number, and -0.0 sorts before 0.0.
        return Double.compare(matchPoints, other.matchPoints);
    }

    /**
     * Equality rests on playerRole alone, so two different players who share a role are equal and
     * a HashSet keeps only one of them; two null roles are also equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && Teamstatus.class == obj.getClass()) {
            return Objects.equals(this.playerRole, ((Teamstatus) obj).playerRole);
        } else {
            return false;
        }
    }

    /**
     * Matches equals by hashing only playerRole, using 0 for null.
     */
    public int hashCode() {
        String playerRole = this.playerRole;
        return playerRole != null ? playerRole.hashCode() : 0;
    }

    public Teamstatus() {
    }

    private String alias;
    private Double matchPoints;
    private double playerPoints;
    private String playerMultiplier;
    private Integer playerId;
    private String playerType;
    private String playerRole;
    private int playerCost;
    private String teamAlias;
    private long teamId;
    private String teamName;
    private String teamLogo;
    private List<ScorecardItem> scorecard;
    private List<String> powerUp;

    public static final class CREATOR implements Creator<Teamstatus> {
        private CREATOR() {
        }

        public Teamstatus createFromParcel(Parcel parcel) {
            return new Teamstatus(parcel);
        }

        public Teamstatus[] newArray(int size) {
            return new Teamstatus[size];
        }
    }

    /**
     * Sets only playerRole; every other field keeps its default, so matchPoints and playerId stay
     * null.
     */
    public Teamstatus(String playerRole) {
        super();
        this.playerRole = playerRole;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.alias);
        // writeValue stores a type tag before the value, which lets a null matchPoints make the
        // round trip; the plain writeDouble used for playerPoints could not carry null.
        parcel.writeValue(this.matchPoints);
        parcel.writeDouble(this.playerPoints);
        parcel.writeString(this.playerMultiplier);
        parcel.writeValue(this.playerId);
        parcel.writeString(this.playerType);
        parcel.writeString(this.playerRole);
        parcel.writeInt(this.playerCost);
        parcel.writeString(this.teamAlias);
        parcel.writeLong(this.teamId);
        parcel.writeString(this.teamName);
        parcel.writeString(this.teamLogo);
        parcel.writeTypedList(this.scorecard);
        parcel.writeStringList(this.powerUp);
    }

    /**
     * this("") sets playerRole to an empty string, which the read further down replaces.
     */
    public Teamstatus(Parcel parcel) {
        this("");
        this.alias = parcel.readString();
        // double.class is a primitive class whose class loader is null, meaning the boot loader,
        // which is enough to read a boxed Double.
        Object value = parcel.readValue(double.class.getClassLoader());
        // Any value that is not a Double, including null, becomes null here instead of throwing a
        // ClassCastException.
        this.matchPoints = (Double) (value instanceof Double ? value : null);
        this.playerPoints = parcel.readDouble();
        this.playerMultiplier = parcel.readString();
        // Integer.TYPE is also a primitive class; a value that is not an Integer is stored as
        // null.
        value = parcel.readValue(Integer.TYPE.getClassLoader());
        this.playerId = (Integer) (value instanceof Integer ? value : null);
        this.playerType = parcel.readString();
        this.playerRole = parcel.readString();
        this.playerCost = parcel.readInt();
        this.teamAlias = parcel.readString();
        this.teamId = parcel.readLong();
        this.teamName = parcel.readString();
        this.teamLogo = parcel.readString();
        // Rebuilt with ScorecardItem.CREATOR to match writeTypedList above; a null scorecard comes
        // back as null.
        this.scorecard = parcel.createTypedArrayList(ScorecardItem.CREATOR);
        // Pairs with writeStringList, so a null list comes back as null.
        this.powerUp = parcel.createStringArrayList();
    }

    /**
     * Parcel finds this instance by the field name CREATOR and uses it to rebuild Teamstatus
     * objects and arrays.
     */
    public static final CREATOR CREATOR = new CREATOR();
}
