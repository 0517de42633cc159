/*
 * Describes a streak leaderboard as a list of users holding the maximum streak, a list of detail
 * rows and a winnerDeclared flag. The two nested classes are the element types of those lists;
 * being static, they need no outer instance and can be built on their own. Nothing here orders,
 * totals or checks the rows; both lists are stored and returned as given, so an unset list comes
 * back null.
 */
package com.lanribex.models.streaks;

import java.util.List;

public class StreakLeaderboardModel {
    private List<MaxStreakUserBean> maxStreakUser;
    private List<StreakDetailsBean> streakDetails;
    private boolean winnerDeclared;

    public List<MaxStreakUserBean> getMaxStreakUser() {
        return maxStreakUser;
    }

    public List<StreakDetailsBean> getStreakDetails() {
        return streakDetails;
    }

    public boolean isWinnerDeclared() {
        return winnerDeclared;
    }

    public void setMaxStreakUser(List<MaxStreakUserBean> maxStreakUser) {
        this.maxStreakUser = maxStreakUser;
    }

    public void setStreakDetails(List<StreakDetailsBean> streakDetails) {
        this.streakDetails = streakDetails;
    }

    public void setWinnerDeclared(boolean winnerDeclared) {
        this.winnerDeclared = winnerDeclared;
    }

    /**
     * One entry in the maximum-streak list, holding a string userId and an alias.
     */
    public static class MaxStreakUserBean {

        private String alias;
        private String userId;

        public String getAlias() {
            return alias;
        }

        public String getUserId() {
            return userId;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One detail row with a streak count, a user count, a decimal percentage and three flags; none
     * of these values are computed or checked here.
     */
    public static class StreakDetailsBean {

        private boolean leadingStreak;
        private double percentageDecimal;
        private int streakCount;
        private int streakUsers;
        private boolean userPresent;
        private boolean isShimmer;

        public double getPercentageDecimal() {
            return percentageDecimal;
        }

        public int getStreakCount() {
            return streakCount;
        }

        public int getStreakUsers() {
            return streakUsers;
        }

        public boolean isLeadingStreak() {
            return leadingStreak;
        }

        public boolean isShimmer() {
            return isShimmer;
        }

        public boolean isUserPresent() {
            return userPresent;
        }

        public void setLeadingStreak(boolean leadingStreak) {
            this.leadingStreak = leadingStreak;
        }

        public void setPercentageDecimal(double percentageDecimal) {
            this.percentageDecimal = percentageDecimal;
        }

        /**
         * The parameter is named shimmer, so the assignment reaches the isShimmer field without a
         * this. prefix.
         */
        public void setShimmer(boolean shimmer) {
            isShimmer = shimmer;
        }

        public void setStreakCount(int streakCount) {
            this.streakCount = streakCount;
        }

        public void setStreakUsers(int streakUsers) {
            this.streakUsers = streakUsers;
        }

        public void setUserPresent(boolean userPresent) {
            this.userPresent = userPresent;
        }
    }
}
