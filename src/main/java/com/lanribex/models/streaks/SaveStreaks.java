/*
 * Groups the result of saving a streak: a day status, header and description text, the leading
 * streak counts, a wallet balance and the user's streak count. Unlike the beans it holds, it does
 * not implement Serializable, and it has no logic beyond getters and setters.
 */
package com.lanribex.models.streaks;

public class SaveStreaks {

    /**
     * dayStatus, leadingStreak and walletBalance are package-private, so other classes in this
     * package can read or write them without the accessors.
     */
    DayStatuses dayStatus;
    private String description;
    private String header;
    LeadingStreakBean leadingStreak;
    long walletBalance;
    private int yourStreak;

    public DayStatuses getDayStatus() {
        return dayStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public LeadingStreakBean getLeadingStreak() {
        return leadingStreak;
    }

    public long getWalletBalance() {
        return walletBalance;
    }

    public int getYourStreak() {
        return yourStreak;
    }

    public void setDayStatus(DayStatuses dayStatus) {
        this.dayStatus = dayStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLeadingStreak(LeadingStreakBean leadingStreak) {
        this.leadingStreak = leadingStreak;
    }

    public void setWalletBalance(long walletBalance) {
        this.walletBalance = walletBalance;
    }

    public void setYourStreak(int yourStreak) {
        this.yourStreak = yourStreak;
    }
}
