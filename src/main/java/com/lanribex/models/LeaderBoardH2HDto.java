/*
 * Contest and leaderboard values that can be written to and rebuilt from an Android Parcel. A
 * Parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. The public CREATOR field is what Android reads to rebuild
 * single instances and arrays. The ten-argument constructor requires contestItem and contestKey;
 * the no-argument constructor leaves every field at its default.
 */
package com.lanribex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.contestKt.ContestItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LeaderBoardH2HDto implements Parcelable {
    /**
     * Written as a nested Parcelable and read back with ContestItem's class loader, so ContestItem
     * must stay Parcelable.
     */
    private ContestItem contestItem;
    private String contestKey;
    private int tabCount;
    private String challengerType;
    private String match_status;
    private String winning_status;
    private int currentUserTeamCount;

    /**
     * Leaves contestItem and all strings null, both ints 0 and both flags false.
     */
    public LeaderBoardH2HDto() {
    }

    public final String getChallengerType() {
        return this.challengerType;
    }

    public final ContestItem getContestItem() {
        return this.contestItem;
    }

    public final String getContestKey() {
        return this.contestKey;
    }

    public final int getCurrentUserTeamCount() {
        return this.currentUserTeamCount;
    }

    public final String getMCelebUserId() {
        return this.mCelebUserId;
    }

    public final String getMatch_status() {
        return this.match_status;
    }

    public final boolean getRankTeamPoints() {
        return this.rankTeamPoints;
    }

    public final int getTabCount() {
        return this.tabCount;
    }

    public final String getWinning_status() {
        return this.winning_status;
    }

    public final boolean isComingFromBranch() {
        return this.isComingFromBranch;
    }

    public final void setChallengerType(String challengerType) {
        this.challengerType = challengerType;
    }

    public final void setComingFromBranch(boolean isComingFromBranch) {
        this.isComingFromBranch = isComingFromBranch;
    }

    public final void setContestItem(ContestItem contestItem) {
        this.contestItem = contestItem;
    }

    public final void setContestKey(String contestKey) {
        this.contestKey = contestKey;
    }

    public final void setCurrentUserTeamCount(int currentUserTeamCount) {
        this.currentUserTeamCount = currentUserTeamCount;
    }

    public final void setMCelebUserId(String mCelebUserId) {
        this.mCelebUserId = mCelebUserId;
    }

    public final void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public final void setRankTeamPoints(boolean rankTeamPoints) {
        this.rankTeamPoints = rankTeamPoints;
    }

    public final void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public final void setWinning_status(String winning_status) {
        this.winning_status = winning_status;
    }

    /**
     * These fields are declared after the accessors that use them. Only the order inside
     * writeToParcel and the Parcel constructor matters, not their order in the class.
     */
    private String mCelebUserId;
    private boolean rankTeamPoints;
    private boolean isComingFromBranch;
    /**
     * Android locates this static field by the name CREATOR. The marker argument only selects the
     * nested class's public constructor, which forwards to the private one.
     */
    public static final LeaderBoardH2HDto.CREATOR CREATOR = new LeaderBoardH2HDto.CREATOR((DefaultConstructorMarker)null);

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Kotlin's runtime check throws if parcel is null.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Write order is item, key, tab count, challenger type, match status, winning status, team
        // count, celeb user id, then the two flag bytes. A new field has to go at the same
        // position here and in the Parcel constructor, or every later read shifts.
        parcel.writeParcelable(this.contestItem, flags);
        parcel.writeString(this.contestKey);
        parcel.writeInt(this.tabCount);
        parcel.writeString(this.challengerType);
        parcel.writeString(this.match_status);
        parcel.writeString(this.winning_status);
        parcel.writeInt(this.currentUserTeamCount);
        parcel.writeString(this.mCelebUserId);
        // Booleans travel as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte)(this.rankTeamPoints ? 1 : 0));
        parcel.writeByte((byte)(this.isComingFromBranch ? 1 : 0));
    }

    public LeaderBoardH2HDto(Parcel parcel) {
        super();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The class loader lets Android find ContestItem's class when unpacking the nested object.
        this.contestItem = (ContestItem)parcel.readParcelable(ContestItem.class.getClassLoader());
        this.contestKey = parcel.readString();
        this.tabCount = parcel.readInt();
        this.challengerType = parcel.readString();
        this.match_status = parcel.readString();
        this.winning_status = parcel.readString();
        this.currentUserTeamCount = parcel.readInt();
        this.mCelebUserId = parcel.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        byte readByte = parcel.readByte();
        byte falseByte = (byte) 0;
        this.rankTeamPoints = readByte != falseByte;
        this.isComingFromBranch = parcel.readByte() != falseByte;
    }

    public LeaderBoardH2HDto(ContestItem contestItem, String contestKey, int tabCount, String challengerType, String match_status, String winning_status, int currentUserTeamCount, String mCelebUserId, boolean rankTeamPoints, boolean isComingFromBranch) {
        super();
        // Only these two arguments are rejected when null; the other strings may be null and are
        // written as such.
        Intrinsics.checkParameterIsNotNull(contestItem, "contestItem");
        Intrinsics.checkParameterIsNotNull(contestKey, "contestKey");
        this.contestItem = contestItem;
        this.contestKey = contestKey;
        this.tabCount = tabCount;
        this.challengerType = challengerType;
        this.match_status = match_status;
        this.winning_status = winning_status;
        this.currentUserTeamCount = currentUserTeamCount;
        this.mCelebUserId = mCelebUserId;
        this.rankTeamPoints = rankTeamPoints;
        this.isComingFromBranch = isComingFromBranch;
    }

    /**
     * Static nested Creator that Android calls through the CREATOR field.
     */
    public static final class CREATOR implements Creator<LeaderBoardH2HDto> {
        private CREATOR() {
        }

        @Override
        public LeaderBoardH2HDto createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Delegates to the Parcel constructor, which reads fields in write order.
            return new LeaderBoardH2HDto(parcel);
        }

        @Override
        public LeaderBoardH2HDto[] newArray(int size) {
            // Returns an array of the given size filled with nulls.
            return new LeaderBoardH2HDto[size];
        }

        /**
         * Reached only with a null marker from the CREATOR field; it just calls the private
         * constructor.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }
}
