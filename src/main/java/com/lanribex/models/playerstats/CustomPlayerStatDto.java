/*
 * Carries a match id, selection and credit counts, two squad counts and a screen-origin flag
 * between Android components by implementing Parcelable. writeToParcel and the Parcel constructor
 * form a pair: the constructor reads the fields in the order they were written, and the nested
 * CREATOR hands each incoming Parcel to that constructor. The other constructors set no fields, or
 * the five values with the flag left false, or only the match id with the flag set true.
 */
package com.lanribex.models.playerstats;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomPlayerStatDto implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects, so
     * renaming or removing it breaks unparceling.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private long matchId;
    private int totalSelected;
    private int totalCreditsLeft;
    private int team1SquadCount;
    private int team2SquadCount;
    private boolean fromCnVCScreen;

    public final int getTeam1SquadCount() {
        return this.team1SquadCount;
    }

    public final void setTeam1SquadCount(int value) {
        this.team1SquadCount = value;
    }

    public final int getTeam2SquadCount() {
        return this.team2SquadCount;
    }

    public final void setTeam2SquadCount(int value) {
        this.team2SquadCount = value;
    }

    public final boolean getFromCnVCScreen() {
        return this.fromCnVCScreen;
    }

    public final void setFromCnVCScreen(boolean value) {
        this.fromCnVCScreen = value;
    }

    public final long getMatchId() {
        return matchId;
    }

    public final void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public final int getTotalSelected() {
        return totalSelected;
    }

    public final void setTotalSelected(int totalSelected) {
        this.totalSelected = totalSelected;
    }

    public final int getTotalCreditsLeft() {
        return totalCreditsLeft;
    }

    public final void setTotalCreditsLeft(int totalCreditsLeft) {
        this.totalCreditsLeft = totalCreditsLeft;
    }

    public CustomPlayerStatDto() {
    }

    /**
     * Reads must mirror writeToParcel in order and type (one long, four ints, one byte); swapping
     * any two reads makes every later field come out wrong.
     */
    public CustomPlayerStatDto(Parcel parcel) {
        super();
        this.matchId = parcel.readLong();
        this.totalSelected = parcel.readInt();
        this.totalCreditsLeft = parcel.readInt();
        this.team1SquadCount = parcel.readInt();
        this.team2SquadCount = parcel.readInt();
        // Any nonzero byte counts as true, which matches the 1 or 0 written for the flag.
        this.fromCnVCScreen = parcel.readByte() != 0;
    }

    public CustomPlayerStatDto(long matchId, int totalSelected, int totalCreditsLeft, int team1SquadCount, int team2SquadCount) {
        this.matchId = matchId;
        this.totalSelected = totalSelected;
        this.totalCreditsLeft = totalCreditsLeft;
        this.team1SquadCount = team1SquadCount;
        this.team2SquadCount = team2SquadCount;
    }

    // Used when opening stats from the captain / vice-captain selection screen
    public CustomPlayerStatDto(long matchId) {
        // Only the match id and the flag are set here; totalSelected, totalCreditsLeft and both
        // squad counts stay at 0.
        this.matchId = matchId;
        this.fromCnVCScreen = true;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The flags argument is ignored, so the layout is always one long, four ints and one byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.matchId);
        parcel.writeInt(this.totalSelected);
        parcel.writeInt(this.totalCreditsLeft);
        parcel.writeInt(this.team1SquadCount);
        parcel.writeInt(this.team2SquadCount);
        parcel.writeByte((byte) (this.fromCnVCScreen ? 1 : 0));
    }

    public static final class CREATOR implements Parcelable.Creator<CustomPlayerStatDto> {
        private CREATOR() {
        }

        @Override
        public CustomPlayerStatDto createFromParcel(Parcel source) {
            return new CustomPlayerStatDto(source);
        }

        @Override
        public CustomPlayerStatDto[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CustomPlayerStatDto[size];
        }
    }
}
