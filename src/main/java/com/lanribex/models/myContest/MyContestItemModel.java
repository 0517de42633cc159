/*
 * Describes one match in the user's contest list: the two teams with scores and innings, match
 * status, venue, tournament, start and cutoff times, and the contests joined for it. Each
 * ContestListBean in turn holds the user's teams, with points, rank and rise, plus the prize
 * breakdown. All types are plain getter/setter holders with no parsing or validation. Lists and
 * strings stay null and numbers zero until a caller or mapper sets them, and list setters keep the
 * caller's reference rather than copying it.
 */
package com.lanribex.models.myContest;

import com.lanribex.models.fantasyhome.Inning;

import java.util.List;

public class MyContestItemModel {

    /**
     * The match id is a long while Team.id is an int, so moving a value from this field into a
     * Team id needs a narrowing cast.
     */
    private long id;
    private Team team1;
    private Team team2;
    private String matchStatus;
    private String venue;
    private String tournamentName;
    /**
     * startTime and cutoffTime are raw longs; nothing here compares them or fixes their unit.
     */
    private long startTime;
    /**
     * addonStatus, battedFirst, matchType and winningStatus are package-private, so other classes
     * in this package can read and write them directly, bypassing the accessors.
     */
    String addonStatus;
    private long cutoffTime;
    /**
     * A long value, not a team reference; nothing here links it to team1 or team2.
     */
    long battedFirst;
    /**
     * Null until setContestList is called, so callers should check before iterating.
     */
    private List<ContestListBean> contestList;
    String matchType, winningStatus;

    public String getAddonStatus() {
        return addonStatus;
    }

    public long getBattedFirst() {
        return battedFirst;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this model.
     */
    public List<ContestListBean> getContestList() {
        return contestList;
    }

    public long getCutoffTime() {
        return cutoffTime;
    }

    public long getId() {
        return id;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchType() {
        return matchType;
    }

    public long getStartTime() {
        return startTime;
    }

    public Team getTeam1() {
        return team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getVenue() {
        return venue;
    }

    public String getWinningStatus() {
        return winningStatus;
    }

    public void setAddonStatus(String addonStatus) {
        this.addonStatus = addonStatus;
    }

    public void setBattedFirst(long battedFirst) {
        this.battedFirst = battedFirst;
    }

    public void setContestList(List<ContestListBean> contestList) {
        this.contestList = contestList;
    }

    public void setCutoffTime(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setWinningStatus(String winningStatus) {
        this.winningStatus = winningStatus;
    }

    /**
     * One joined contest: its code, type, size limits, current entrant count, and the user's
     * entries and prize tiers within it.
     */
    public static class ContestListBean {
        private String code;
        private boolean cumulativeLeaderboard;
        private String coverImage;
        private String creatorName;
        private String leagueType;
        /**
         * maxTeams and maxTeamsPerUser are ints while playing is a long, so comparing them
         * promotes the ints to long.
         */
        private int maxTeams;
        private int maxTeamsPerUser;
        private long playing;
        private String type;
        /**
         * Both lists start null and are never defaulted to empty.
         */
        private List<UserTeamsBean> userTeams;
        private List<WinnerPrizesBean> winnerPrizes;

        public String getCode() {
            return code;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getLeagueType() {
            return leagueType;
        }

        public int getMaxTeams() {
            return maxTeams;
        }

        public int getMaxTeamsPerUser() {
            return maxTeamsPerUser;
        }

        public long getPlaying() {
            return playing;
        }

        public String getType() {
            return type;
        }

        public List<UserTeamsBean> getUserTeams() {
            return userTeams;
        }

        public List<WinnerPrizesBean> getWinnerPrizes() {
            return winnerPrizes;
        }

        public boolean isCumulativeLeaderboard() {
            return cumulativeLeaderboard;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setCumulativeLeaderboard(boolean cumulativeLeaderboard) {
            this.cumulativeLeaderboard = cumulativeLeaderboard;
        }

        public void setLeagueType(String leagueType) {
            this.leagueType = leagueType;
        }

        public void setMaxTeams(int maxTeams) {
            this.maxTeams = maxTeams;
        }

        public void setMaxTeamsPerUser(int maxTeamsPerUser) {
            this.maxTeamsPerUser = maxTeamsPerUser;
        }

        public void setPlaying(long playing) {
            this.playing = playing;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserTeams(List<UserTeamsBean> userTeams) {
            this.userTeams = userTeams;
        }

        public void setWinnerPrizes(List<WinnerPrizesBean> winnerPrizes) {
            this.winnerPrizes = winnerPrizes;
        }

        /**
         * One of the user's teams in this contest, with its float points, rank, rise and a list of
         * powerup strings.
         */
        public static class UserTeamsBean {
            private int id;
            private String name;
            /**
             * Points are a float here but a double in the mini scorecard types, so values moved
             * from those types into this one may lose precision.
             */
            private float points;
            private List<String> powerupList;
            private int rank;
            /**
             * rise is a signed int and can hold negative values; this class attaches no meaning to
             * its sign.
             */
            private int rise;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public float getPoints() {
                return points;
            }

            public List<String> getPowerupList() {
                return powerupList;
            }

            public int getRank() {
                return rank;
            }

            public int getRise() {
                return rise;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPoints(float points) {
                this.points = points;
            }

            public void setPowerupList(List<String> powerupList) {
                this.powerupList = powerupList;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setRise(int rise) {
                this.rise = rise;
            }
        }

        /**
         * One prize tier: a currency string with integer totals for prize and winner count; no
         * arithmetic is done on them here.
         */
        public static class WinnerPrizesBean {
            private String currency;
            /**
             * Totals are ints, so only whole-unit amounts fit; a fractional prize would need a
             * different type.
             */
            private int totalPrize;
            private int totalWinner;

            public String getCurrency() {
                return currency;
            }

            public int getTotalPrize() {
                return totalPrize;
            }

            public int getTotalWinner() {
                return totalWinner;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setTotalPrize(int totalPrize) {
                this.totalPrize = totalPrize;
            }

            public void setTotalWinner(int totalWinner) {
                this.totalWinner = totalWinner;
            }
        }
    }

    /**
     * One side of the match: id, short alias, name, score text, overs, image string, winner flag,
     * state and per-innings detail.
     */
    public static class Team {
        private int id;
        private String alias;
        private String name;
        /**
         * Score is free text and overs is a float, whereas Bowler keeps overs as a String; nothing
         * here converts between the two forms.
         */
        private String score;
        private float overs;
        private String image;
        /**
         * Defaults to false, so both teams read as non-winners until one is set.
         */
        private boolean winner;
        private String state;

        /**
         * Package-private list of Inning from the fantasyhome models; null until setInnings is
         * called.
         */
        List<Inning> innings;

        public String getAlias() {
            return alias;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        /**
         * Returns the stored list itself rather than a copy.
         */
        public List<Inning> getInnings() {
            return innings;
        }

        public String getName() {
            return name;
        }

        public float getOvers() {
            return overs;
        }

        public String getScore() {
            return score;
        }

        public String getState() {
            return state;
        }

        public boolean isWinner() {
            return winner;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setInnings(List<Inning> innings) {
            this.innings = innings;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOvers(float overs) {
            this.overs = overs;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setWinner(boolean winner) {
            this.winner = winner;
        }
    }
}
