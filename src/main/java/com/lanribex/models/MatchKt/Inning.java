/*
 * Holds one innings, with overs as a double and the score and state as strings, and lets it cross
 * boundaries as a Parcel. The Parcel constructor reads overs, then score, then state, the exact
 * order writeToParcel writes them. CREATOR delegates to that constructor, and Team1 rebuilds its
 * innings list through this CREATOR.
 */
package com.lanribex.models.MatchKt;

/**
 * Tells Firebase's database mapper to skip stored keys that match no property here instead of
 * warning about them.
 */
@com.google.firebase.database.IgnoreExtraProperties
public final class Inning implements android.os.Parcelable {

    private double overs;

    private java.lang.String score;

    private java.lang.String state;

    /**
     * No-arg constructor, also reached from the Parcel constructor through this(); it leaves
     * fields at 0.0 and null.
     */
    public Inning() {}

    public Inning(android.os.Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        overs = parcel.readDouble();
        score = parcel.readString();
        state = parcel.readString();
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeDouble(overs);
        parcel.writeString(score);
        parcel.writeString(state);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements android.os.Parcelable.Creator<Inning> {
        private CREATOR() {
        }

        public CREATOR(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }


        @Override
        public Inning createFromParcel(android.os.Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Inning(parcel);
        }


        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    }


    public final double getOvers() {
        return this.overs;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getState() {
        return this.state;
    }

    public final void setOvers(double overs) {
        this.overs = overs;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setState(String state) {
        this.state = state;
    }

}
