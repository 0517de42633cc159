/*
 * Holds a user's per-match league state: whether any contest was joined, how many teams the user
 * has in the match, a contest code, a super team id and a team-share notification flag. It is
 * parcelable through writeToParcel, the Parcel constructor and CREATOR. Both Parcel methods must
 * keep the order byte, int, string, long, byte, since each read takes the value its matching write
 * produced. The Firebase annotation lets database keys with no matching property be skipped.
 */
package com.lanribex.models.MatchKt;

@com.google.firebase.database.IgnoreExtraProperties
public final class UserLeagueData implements android.os.Parcelable{
private boolean anyContestJoined;
private int userTeamCountInMatch;
private java.lang.String contestCode;
private long superTeamId;
private boolean teamShareNotification;
    public UserLeagueData() {
    }

    public UserLeagueData(android.os.Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Booleans are stored as one byte: true becomes 1 and false becomes 0, and any non-zero
        // byte reads back as true.
        anyContestJoined = parcel.readByte() != (byte) 0;
        userTeamCountInMatch = parcel.readInt();
        contestCode = parcel.readString();
        // superTeamId is a long and must be read with readLong; reading it as an int would shift
        // the final flag.
        superTeamId = parcel.readLong();
        teamShareNotification = parcel.readByte() != (byte) 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeByte((byte) (anyContestJoined ? 1 : 0));
        parcel.writeInt(userTeamCountInMatch);
        parcel.writeString(contestCode);
        parcel.writeLong(superTeamId);
        parcel.writeByte((byte) (teamShareNotification ? 1 : 0));
    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name; the marker argument is unused and only selects the
     * public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements android.os.Parcelable.Creator<UserLeagueData> {
        private CREATOR() {
        }

        public CREATOR(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }


        @Override
        public UserLeagueData createFromParcel(android.os.Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UserLeagueData(parcel);
        }


        @Override
        public UserLeagueData[] newArray(int size) {
            return new UserLeagueData[size];
        }
    }


    public final boolean getAnyContestJoined() {
        return this.anyContestJoined;
    }

    public final String getContestCode() {
        return this.contestCode;
    }

    public final long getSuperTeamId() {
        return this.superTeamId;
    }

    public final boolean getTeamShareNotification() {
        return this.teamShareNotification;
    }

    public final int getUserTeamCountInMatch() {
        return this.userTeamCountInMatch;
    }

    public final void setAnyContestJoined(boolean anyContestJoined) {
        this.anyContestJoined = anyContestJoined;
    }

    public final void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public final void setSuperTeamId(long superTeamId) {
        this.superTeamId = superTeamId;
    }

    public final void setTeamShareNotification(boolean teamShareNotification) {
        this.teamShareNotification = teamShareNotification;
    }

    public final void setUserTeamCountInMatch(int userTeamCountInMatch) {
        this.userTeamCountInMatch = userTeamCountInMatch;
    }

}
