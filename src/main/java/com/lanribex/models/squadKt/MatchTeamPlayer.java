/*
 * Holds one player's data within a match team and makes it Parcelable, so it can cross Android
 * component boundaries through writeToParcel and the Parcel constructor that the nested CREATOR
 * calls. Identity rests on playerId alone: equals and hashCode ignore every other field, so two
 * objects with one id but different cost or role count as equal in sets and maps. Natural ordering
 * instead uses playerCost in descending order, so sorting and equality follow different fields.
 */
package com.lanribex.models.squadKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MatchTeamPlayer implements Parcelable, Comparable<MatchTeamPlayer> {
    /**
     * Android finds this public static CREATOR field by name to rebuild instances; the null
     * argument only selects the public constructor that takes the Kotlin marker.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private String alias;
    private int defaultCost;
    private String inSquad;
    private boolean inUserTeam;
    private String playerAlias;
    private int playerCost;
    private int playerId;
    private String playerRole;
    private String playerType;
    private String isPlayingx1;
    private int teamId;
    private boolean isUserPicked;

    public static final class CREATOR implements Parcelable.Creator<MatchTeamPlayer> {
        private CREATOR() {
        }

        /**
         * Accepts and ignores the marker so code outside the nested class can build it while the
         * no-argument constructor stays private.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public MatchTeamPlayer createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MatchTeamPlayer(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MatchTeamPlayer[] newArray(int size) {
            return new MatchTeamPlayer[size];
        }
    }

    public MatchTeamPlayer() {
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this runtime class, so an object of any other type is never equal, even
        // when it carries the same id.
        if (obj != null && Intrinsics.areEqual(MatchTeamPlayer.class, obj.getClass())) {
            return this.playerId == ((MatchTeamPlayer) obj).playerId;
        }
        return false;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final int getDefaultCost() {
        return this.defaultCost;
    }

    public final String getInSquad() {
        return this.inSquad;
    }

    public final boolean getInUserTeam() {
        return this.inUserTeam;
    }

    public final String getPlayerAlias() {
        return this.playerAlias;
    }

    public final int getPlayerCost() {
        return this.playerCost;
    }

    public final int getPlayerId() {
        return this.playerId;
    }

    public final String getPlayerRole() {
        return this.playerRole;
    }

    public final String getPlayerType() {
        return this.playerType;
    }

    public final int getTeamId() {
        return this.teamId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes playerId only, in line with equals; Objects.hash wraps it in an array, so id 7
        // gives 31 * 1 + 7 = 38.
        return Objects.hash(Integer.valueOf(this.playerId));
    }

    public final String isPlayingx1() {
        return this.isPlayingx1;
    }

    public final boolean isUserPicked() {
        return this.isUserPicked;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setDefaultCost(int defaultCost) {
        this.defaultCost = defaultCost;
    }

    public final void setInSquad(String inSquad) {
        this.inSquad = inSquad;
    }

    public final void setInUserTeam(boolean inUserTeam) {
        this.inUserTeam = inUserTeam;
    }

    public final void setPlayerAlias(String playerAlias) {
        this.playerAlias = playerAlias;
    }

    public final void setPlayerCost(int playerCost) {
        this.playerCost = playerCost;
    }

    public final void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public final void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public final void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public final void setPlayingx1(String isPlayingx1) {
        this.isPlayingx1 = isPlayingx1;
    }

    public final void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public final void setUserPicked(boolean isUserPicked) {
        this.isUserPicked = isUserPicked;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // A Parcel stores no field names, so this write order must match the Parcel constructor
        // exactly; changing a write without its read shifts every later value.
        parcel.writeInt(this.teamId);
        parcel.writeInt(this.playerId);
        parcel.writeInt(this.defaultCost);
        parcel.writeString(this.playerType);
        parcel.writeString(this.playerAlias);
        parcel.writeString(this.isPlayingx1);
        parcel.writeString(this.playerRole);
        parcel.writeInt(this.playerCost);
        parcel.writeString(this.alias);
        parcel.writeString(this.inSquad);
        // Booleans travel as single bytes, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        parcel.writeByte(this.inUserTeam ? (byte) 1 : 0);
        parcel.writeByte(this.isUserPicked ? (byte) 1 : 0);
    }

    /**
     * Reads in the order writeToParcel wrote: three ints, four strings, an int, two strings, then
     * two flag bytes.
     */
    public MatchTeamPlayer(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.teamId = parcel.readInt();
        this.playerId = parcel.readInt();
        this.defaultCost = parcel.readInt();
        this.playerType = parcel.readString();
        this.playerAlias = parcel.readString();
        this.isPlayingx1 = parcel.readString();
        this.playerRole = parcel.readString();
        this.playerCost = parcel.readInt();
        this.alias = parcel.readString();
        this.inSquad = parcel.readString();
        this.inUserTeam = parcel.readByte() != 0;
        this.isUserPicked = parcel.readByte() != 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(MatchTeamPlayer other) {
        Intrinsics.checkParameterIsNotNull(other, "other");
        // Arguments are swapped so a higher playerCost sorts first: with this at 9 and other at 7,
        // compare(7, 9) returns -1, placing the 9 before the 7. Equal costs return 0 even when the
        // ids differ, so a sorted set keeps only one of them.
        return Intrinsics.compare(other.playerCost, this.playerCost);
    }

    /**
     * Builds a key carrying only the id; because equals and hashCode read nothing else, it matches
     * a fully filled player with the same id in a list or set.
     */
    public MatchTeamPlayer(int playerId) {
        this();
        this.playerId = playerId;
    }
}
