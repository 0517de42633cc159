// Stand-in for the app's backend (test code): the in-memory state behind BackendStandIn, built from seed.json.
package com.lanribex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Users, squads, matches, contests, teams and entries; JSON views in the shapes the app's models read. */
final class StandInState {

    static final class User {
        String id, mobile, token, alias, referralCode, referredBy, avatar, paytmNumber;
        long coins;
        int gems;
        double winnings;
        boolean welcomeBonusClaimed, inboxCounterReset;
        final List<Map<String, Object>> coinStatement = new ArrayList<>(), gemStatement = new ArrayList<>(),
                winningStatement = new ArrayList<>(), purchases = new ArrayList<>(), invitedActivity = new ArrayList<>();
        final Map<String, String> claimedOffers = new LinkedHashMap<>();   // offerId -> coupon code
        final Set<Integer> readMessages = new HashSet<>(), bookmarkedMessages = new HashSet<>();
        final Map<String, Boolean> coachMarks = new HashMap<>();
        final List<String> rewardKeys = new ArrayList<>();
        final List<Long> rewardTimes = new ArrayList<>();
        final Map<Integer, String> streakAnswers = new HashMap<>();       // questionId -> option letter
        boolean streakBonusCollected, streakSaved;
        final Set<Long> celebrityRegistrations = new HashSet<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();   // answers to the home feed's feedback cards
    }

    static final class Player {
        int id, teamId, cost, points;
        String alias, type;
    }

    static final class Team {
        long id;
        String name, alias;
        final List<Player> players = new ArrayList<>();
    }

    static final class Match {
        long id, tournamentId, startTime, battedFirst, winner;
        String matchType, status, tournamentName, winningStatus;
        Team team1, team2;
        JsonObject innings, miniScorecard, prediction;
        JsonArray news, commentary;
    }

    /** One prize of a rank band; a band may hold several (e.g. a jersey and coins). MERCHANDISE names its catalogue item. */
    static final class Prize {
        int rankFrom, rankTo;
        long prize;
        String currency, item;
    }

    static final class Contest {
        String code, type, leagueType, title, creatorId, adminNotes, templateType, appVersion;
        long matchId, fee;
        int maxTeams, maxTeamsPerUser;
        boolean powerups, cumulative;
        final List<Prize> prizes = new ArrayList<>();
        final Set<String> members = new HashSet<>();
        final List<Entry> entries = new ArrayList<>();
    }

    static final class Pick {
        int playerId;
        String role;   // "C", "VC" or "NA"
        Pick(int playerId, String role) { this.playerId = playerId; this.role = role; }
    }

    static final class UserTeam {
        long id, matchId;
        long copiedFrom;   // the shared team it was saved from (its share code), 0 when none
        String userId, name;
        List<Pick> picks = new ArrayList<>();
    }

    /** A thank-you sent by a team's owner to a user who saved it from a share. */
    static final class Greeting {
        String fromUserId, toUserId, message;
        long matchId;
    }

    static final class Entry {
        String userId;
        long teamId, joinedAt;
        final Map<String, Integer> powerups = new LinkedHashMap<>();   // powerupId -> playerId
    }

    final JsonObject seed, config, playerRules;
    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<Long, Match> matches = new LinkedHashMap<>();
    final Map<Integer, Player> players = new HashMap<>();
    final Map<String, Contest> contests = new LinkedHashMap<>();
    final Map<Long, UserTeam> teams = new LinkedHashMap<>();
    final Map<String, String> pendingOtp = new HashMap<>();          // mobile -> otp token
    final Map<String, Map<String, Object>> orders = new HashMap<>(); // purchase orders and payout orders by id
    final Map<String, Long> shares = new HashMap<>();                // team share code -> team id
    final List<Greeting> greetings = new ArrayList<>();
    final long startedAt = System.currentTimeMillis();
    long nextUserNo = 100, nextTeamId = 5000, nextOrderId = 70000, nextPrivateNo = 1000;

    StandInState(JsonObject seed) {
        this.seed = seed;
        this.config = seed.getAsJsonObject("config");
        this.playerRules = seed.getAsJsonObject("playerRules");
        Map<Long, Team> squads = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.id = o.get("id").getAsLong();
            t.name = o.get("name").getAsString();
            t.alias = o.get("alias").getAsString();
            int n = 1;
            for (JsonElement p : o.getAsJsonArray("players")) {
                String[] f = p.getAsString().split("\\|");
                Player pl = new Player();
                pl.id = (int) (t.id * 100 + n++);
                pl.teamId = (int) t.id;
                pl.alias = f[0];
                pl.type = f[1];
                pl.cost = Integer.parseInt(f[2]);
                pl.points = Integer.parseInt(f[3]);
                t.players.add(pl);
                players.put(pl.id, pl);
            }
            squads.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            JsonObject o = e.getAsJsonObject();
            Match m = new Match();
            m.id = o.get("id").getAsLong();
            m.team1 = squads.get(o.get("team1").getAsLong());
            m.team2 = squads.get(o.get("team2").getAsLong());
            m.matchType = o.get("matchType").getAsString();
            m.status = o.get("status").getAsString();
            m.startTime = startedAt + o.get("startInMinutes").getAsLong() * 60_000L;
            m.tournamentId = o.get("tournamentId").getAsLong();
            m.tournamentName = o.get("tournamentName").getAsString();
            m.battedFirst = o.has("battedFirst") ? o.get("battedFirst").getAsLong() : 0;
            m.winner = o.has("winner") ? o.get("winner").getAsLong() : 0;
            m.winningStatus = o.has("winningStatus") ? o.get("winningStatus").getAsString() : null;
            m.innings = o.has("innings") ? o.getAsJsonObject("innings") : null;
            m.miniScorecard = o.has("miniScorecard") ? o.getAsJsonObject("miniScorecard") : null;
            m.news = o.has("news") ? o.getAsJsonArray("news") : null;
            m.prediction = o.has("prediction") ? o.getAsJsonObject("prediction") : null;
            m.commentary = o.has("commentary") ? o.getAsJsonArray("commentary") : null;
            matches.put(m.id, m);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.mobile = o.get("mobile").getAsString();
            u.id = o.get("userId").getAsString();
            u.alias = o.has("alias") ? o.get("alias").getAsString() : null;
            u.referralCode = o.get("referralCode").getAsString();
            u.referredBy = o.has("referredBy") ? o.get("referredBy").getAsString() : null;
            u.coins = o.get("coins").getAsLong();
            u.gems = o.get("gems").getAsInt();
            u.winnings = o.get("winnings").getAsDouble();
            u.paytmNumber = u.mobile;
            u.welcomeBonusClaimed = true;
            stmt(u.coinStatement, "OPENING_BALANCE", "Opening balance", u.coins);
            if (u.gems > 0) stmt(u.gemStatement, "OPENING_BALANCE", "Opening balance", u.gems);
            if (u.winnings > 0) stmt(u.winningStatement, "CONTEST_WIN", "Contest winnings", u.winnings);
            usersById.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("contests")) {
            JsonObject o = e.getAsJsonObject();
            Contest c = new Contest();
            c.code = o.get("code").getAsString();
            c.matchId = o.get("matchId").getAsLong();
            c.type = o.get("type").getAsString();
            c.leagueType = o.get("leagueType").getAsString();
            c.title = o.get("title").getAsString();
            c.fee = o.get("fee").getAsLong();
            c.maxTeams = o.get("maxTeams").getAsInt();
            c.maxTeamsPerUser = o.get("maxTeamsPerUser").getAsInt();
            c.powerups = o.has("powerups") && o.get("powerups").getAsBoolean();
            c.adminNotes = o.has("adminNotes") ? o.get("adminNotes").getAsString() : null;
            c.templateType = o.has("templateType") ? o.get("templateType").getAsString() : null;
            c.cumulative = o.has("cumulativeLeaderBoard") && o.get("cumulativeLeaderBoard").getAsBoolean();
            if (o.has("creator")) {
                c.creatorId = userByMobile(o.get("creator").getAsString()).id;
                c.members.add(c.creatorId);
            }
            for (JsonElement p : o.getAsJsonArray("prizes")) {
                JsonObject po = p.getAsJsonObject();
                Prize pr = new Prize();
                pr.rankFrom = po.get("rankFrom").getAsInt();
                pr.rankTo = po.get("rankTo").getAsInt();
                pr.prize = po.get("prize").getAsLong();
                pr.currency = po.get("currency").getAsString();
                pr.item = po.has("item") ? po.get("item").getAsString() : null;
                c.prizes.add(pr);
            }
            contests.put(c.code, c);
        }
        long t = startedAt - 3_600_000L;
        for (JsonElement e : seed.getAsJsonArray("entries")) {
            JsonObject o = e.getAsJsonObject();
            Contest c = contests.get(o.get("contest").getAsString());
            User u = userByMobile(o.get("user").getAsString());
            int captain = o.get("captain").getAsInt(), vc = o.get("viceCaptain").getAsInt();
            List<Pick> picks = new ArrayList<>();
            for (JsonElement p : o.getAsJsonArray("players")) {
                int id = p.getAsInt();
                picks.add(new Pick(id, id == captain ? "C" : id == vc ? "VC" : "NA"));
            }
            UserTeam team = newTeam(u.id, c.matchId, picks);
            Entry en = new Entry();
            en.userId = u.id;
            en.teamId = team.id;
            en.joinedAt = t += 1000;
            c.entries.add(en);
            c.members.add(u.id);
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static void stmt(List<Map<String, Object>> list, String event, String label, double value) {
        list.add(0, m("event", event, "label", label, "timestamp", System.currentTimeMillis(),
                "type", value >= 0 ? "CREDIT" : "DEBIT", "value", fmt(Math.abs(value))));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    long cfg(String key) { return config.get(key).getAsLong(); }

    User userByMobile(String mobile) {
        for (User u : usersById.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : usersById.values()) if (token.equals(u.token)) return u;
        return null;
    }

    /** The app shows a user's alias as the code to share (ReferActivity), so an alias is a referral code too. */
    User userByReferral(String code) {
        if (code == null) return null;
        for (User u : usersById.values()) if (code.equalsIgnoreCase(u.referralCode)) return u;
        return userByAlias(code);
    }

    User userByAlias(String alias) {
        for (User u : usersById.values()) if (u.alias != null && u.alias.equalsIgnoreCase(alias)) return u;
        return null;
    }

    User createUser(String mobile) {
        User u = new User();
        long no = ++nextUserNo;
        u.id = String.format("U%06d", no);
        u.mobile = mobile;
        u.paytmNumber = mobile;
        u.referralCode = String.format("REF%05d", no);
        u.coins = cfg("startingCoins");
        if (u.coins > 0) stmt(u.coinStatement, "SIGNUP_BONUS", "Sign-up coins", u.coins);
        usersById.put(u.id, u);
        return u;
    }

    UserTeam newTeam(String userId, long matchId, List<Pick> picks) {
        UserTeam t = new UserTeam();
        t.id = ++nextTeamId;
        t.userId = userId;
        t.matchId = matchId;
        int n = 1;
        for (UserTeam o : teams.values()) if (o.userId.equals(userId) && o.matchId == matchId) n++;
        t.name = "Team " + n;
        t.picks = picks;
        teams.put(t.id, t);
        return t;
    }

    List<UserTeam> teamsOf(String userId, long matchId) {
        List<UserTeam> out = new ArrayList<>();
        for (UserTeam t : teams.values()) if (t.userId.equals(userId) && t.matchId == matchId) out.add(t);
        return out;
    }

    List<Player> squad(Match m) {
        List<Player> out = new ArrayList<>(m.team1.players);
        out.addAll(m.team2.players);
        return out;
    }

    boolean open(Match m) { return "OPEN".equalsIgnoreCase(m.status); }

    boolean closed(Match m) { return "COMPLETED".equalsIgnoreCase(m.status) || "CLOSED".equalsIgnoreCase(m.status); }

    /** Player points count once the match has started: captain x2, vice-captain x1.5. */
    double points(UserTeam t) {
        Match m = matches.get(t.matchId);
        if (m == null || open(m)) return 0;
        double sum = 0;
        for (Pick p : t.picks) {
            Player pl = players.get(p.playerId);
            if (pl == null) continue;
            double mult = "C".equals(p.role) ? 2 : "VC".equals(p.role) ? 1.5 : 1;
            sum += pl.points * mult;
        }
        return sum;
    }

    /** Entries of a contest, best first; rank ties share a rank. */
    List<Map<String, Object>> ranking(Contest c) {
        List<Object[]> rows = new ArrayList<>();
        for (Entry e : c.entries) rows.add(new Object[]{e, points(teams.get(e.teamId))});
        rows.sort(Comparator.<Object[]>comparingDouble(r -> -(double) r[1]).thenComparingLong(r -> ((Entry) r[0]).joinedAt));
        List<Map<String, Object>> out = new ArrayList<>();
        int rank = 0;
        double last = Double.NaN;
        for (int i = 0; i < rows.size(); i++) {
            Entry e = (Entry) rows.get(i)[0];
            double pts = (double) rows.get(i)[1];
            if (pts != last) { rank = i + 1; last = pts; }
            User u = usersById.get(e.userId);
            UserTeam t = teams.get(e.teamId);
            Map<String, Object> row = m("userId", e.userId, "alias", u.alias, "profileImage", u.avatar,
                    "points", pts, "rank", rank, "rise", 0, "userTeamName", t.name, "userTeamId", t.id,
                    "sortOrder", i + 1, "refundCoin", 0, "powerupList", powerupMap(e));
            row.put("rewardCash", (double) reward(c, rank, "CASH"));
            row.put("rewardCoin", reward(c, rank, "COIN"));
            row.put("rewardGems", reward(c, rank, "GEMS"));
            out.add(row);
        }
        return out;
    }

    /** One row per user of a contest's ranking, for a cumulative leaderboard: the user's best team row with the number of teams,
     *  the sum of their teams' points and rewards, ranked by that sum. */
    List<Map<String, Object>> cumulativeRanking(List<Map<String, Object>> ranking) {
        Map<Object, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> row : ranking) {
            Map<String, Object> u = byUser.get(row.get("userId"));
            if (u == null) {
                u = new LinkedHashMap<>(row);
                u.put("userTeamSize", 1);
                u.put("cumulativePoints", row.get("points"));
                byUser.put(row.get("userId"), u);
                continue;
            }
            u.put("userTeamSize", (int) u.get("userTeamSize") + 1);
            u.put("cumulativePoints", (double) u.get("cumulativePoints") + (double) row.get("points"));
            u.put("rewardCash", (double) u.get("rewardCash") + (double) row.get("rewardCash"));
            u.put("rewardCoin", (long) u.get("rewardCoin") + (long) row.get("rewardCoin"));
            u.put("rewardGems", (long) u.get("rewardGems") + (long) row.get("rewardGems"));
        }
        List<Map<String, Object>> out = new ArrayList<>(byUser.values());
        out.sort(Comparator.comparingDouble(r -> -(double) r.get("cumulativePoints")));
        int rank = 0;
        double last = Double.NaN;
        for (int i = 0; i < out.size(); i++) {
            double pts = (double) out.get(i).get("cumulativePoints");
            if (pts != last) { rank = i + 1; last = pts; }
            out.get(i).put("cumulativeRank", rank);
            out.get(i).put("sortOrder", i + 1);
        }
        return out;
    }

    Map<String, Object> powerupMap(Entry e) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> p : e.powerups.entrySet()) out.put(p.getKey(), m("name", powerupName(p.getKey())));
        return out;
    }

    String powerupName(String id) {
        for (JsonElement p : seed.getAsJsonArray("powerups"))
            if (p.getAsJsonObject().get("powerupId").getAsString().equals(id)) return p.getAsJsonObject().get("name").getAsString();
        return id;
    }

    /** What a rank wins in one currency (a rank band may hold prizes in several). */
    static long reward(Contest c, int rank, String currency) {
        long sum = 0;
        for (Prize p : c.prizes) if (rank >= p.rankFrom && rank <= p.rankTo && currency.equals(p.currency)) sum += p.prize;
        return sum;
    }

    /** The prize bands in rank order, each with the prizes it holds. */
    static Map<String, List<Prize>> bands(Contest c) {
        List<Prize> sorted = new ArrayList<>(c.prizes);
        sorted.sort(Comparator.comparingInt(p -> p.rankFrom));
        Map<String, List<Prize>> out = new LinkedHashMap<>();
        for (Prize p : sorted) out.computeIfAbsent(p.rankFrom + "-" + p.rankTo, k -> new ArrayList<>()).add(p);
        return out;
    }

    int distinctUsers(Contest c) {
        Set<String> s = new HashSet<>();
        for (Entry e : c.entries) s.add(e.userId);
        return s.size();
    }

    List<Contest> contestsOf(long matchId) {
        List<Contest> out = new ArrayList<>();
        for (Contest c : contests.values()) if (c.matchId == matchId) out.add(c);
        return out;
    }

    List<Entry> entriesOf(Contest c, String userId) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : c.entries) if (e.userId.equals(userId)) out.add(e);
        return out;
    }

    // ---- JSON views ------------------------------------------------------------------------

    Map<String, Object> teamJson(Team t, Match m, boolean first) {
        List<Object> innings = new ArrayList<>();
        if (m.innings != null && m.innings.has(first ? "team1" : "team2"))
            for (JsonElement e : m.innings.getAsJsonArray(first ? "team1" : "team2")) innings.add(e);
        return m("id", t.id, "name", t.name, "alias", t.alias,
                "image", "https://image.fantasyapp.example/teams/" + t.alias.toLowerCase() + ".png",
                "innings", innings, "winner", m.winner == t.id);
    }

    /** models.MatchKt.Match (also the RTDB matchboard node). */
    Map<String, Object> matchJson(Match m) {
        long cash = 0, coin = 0, winners = 0;
        Set<String> playing = new HashSet<>();
        boolean merchandise = false;
        for (Contest c : contestsOf(m.id)) {
            if (!"PUBLIC".equals(c.type)) continue;
            winners += totalWinners(c);
            cash += totalPrize(c, "CASH");
            coin += totalPrize(c, "COIN");
            merchandise |= totalPrize(c, "MERCHANDISE") > 0;
            for (Entry e : c.entries) playing.add(e.userId);
        }
        boolean news = m.news != null && m.news.size() > 0;
        String addon = open(m) ? "OPEN" : closed(m) ? "RESULT" : "LIVE";
        return m("id", m.id, "team1", teamJson(m.team1, m, true), "team2", teamJson(m.team2, m, false),
                "addonStatus", addon, "cutoffTime", m.startTime, "matchStatus", m.status, "matchType", m.matchType,
                "startTime", m.startTime, "matchUpdate", m.winningStatus, "usersPlaying", String.valueOf(playing.size()),
                "winningStatus", m.winningStatus, "battedFirst", m.battedFirst, "timestamp", System.currentTimeMillis(),
                "totalCashPrize", cash, "totalCoinPrize", coin, "totalWinners", winners,
                "tournamentName", m.tournamentName, "tournamentId", m.tournamentId,
                "dateLabel", new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ROOT).format(new java.util.Date(m.startTime)),
                "addedPlaying11", 0, "miniscorecardAvailable", m.miniScorecard != null, "fullscorecardAvailable", m.innings != null,
                "commentaryAvailable", m.commentary != null && m.commentary.size() > 0, "newsArticleAvailable", news,
                "articleLanguageList", news ? List.of("EN") : null, "matchAnnouncementAvailable", false,
                "merchandiseEnabled", merchandise, "predictionAvailable", m.prediction != null);
    }

    /** models.MatchKt.UserLeagueData; superTeamId -1 when the user has no super team in the match yet. */
    Map<String, Object> userLeagueData(Match m, User u) {
        String joinedCode = null;
        long superTeam = -1;
        for (Contest c : contestsOf(m.id))
            for (Entry e : entriesOf(c, u.id)) {
                if (joinedCode == null) joinedCode = c.code;
                if ("SUPERLEAGUE".equals(c.leagueType)) superTeam = e.teamId;
            }
        return m("anyContestJoined", joinedCode != null, "userTeamCountInMatch", teamsOf(u.id, m.id).size(),
                "contestCode", joinedCode, "superTeamId", superTeam, "teamShareNotification", false);
    }

    /** models.fantasyhomeKt.HomeModel. */
    Map<String, Object> homeModel(Match m, User u, int priority) {
        List<Object> leagues = new ArrayList<>();
        for (Contest c : contestsOf(m.id))
            if ("PUBLIC".equals(c.type))
                leagues.add(m("contestCode", c.code, "joined", !entriesOf(c, u.id).isEmpty(), "leagueType", c.leagueType, "showDisableState", false));
        return m("match", matchJson(m), "userLeagueData", userLeagueData(m, u), "availableLeagues", leagues, "priority", priority, "coins", 0);
    }

    /** The catalogue entry (seed "merchandise") of a merchandise item, by title. */
    JsonObject stockItem(String title) {
        for (JsonElement e : seed.getAsJsonArray("merchandise"))
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        return null;
    }

    /** The merchandise a contest gives, item titles joined as the card shows them; null when none. */
    String merchandiseText(Contest c) {
        List<String> items = new ArrayList<>();
        for (List<Prize> band : bands(c).values())
            for (Prize p : band) if ("MERCHANDISE".equals(p.currency) && !items.contains(p.item)) items.add(p.item);
        return items.isEmpty() ? null : String.join(" + ", items);
    }

    /** models PrizeValueInfo: one entry per currency, prize = the currency, number = its total (items for MERCHANDISE). */
    List<Object> prizeValues(Contest c) {
        List<Object> out = new ArrayList<>();
        for (String cur : new String[]{"CASH", "COIN", "GEMS", "MERCHANDISE"}) {
            long total = totalPrize(c, cur);
            if (total == 0) continue;
            Map<String, Object> v = m("prize", cur, "number", total);
            if ("MERCHANDISE".equals(cur)) {
                List<Object> items = new ArrayList<>();
                for (Prize p : c.prizes)
                    if (cur.equals(p.currency))
                        items.add(m("merchandiseId", stockItem(p.item).get("stockId").getAsString(), "quantity", (int) ((p.rankTo - p.rankFrom + 1) * p.prize)));
                v.put("title", merchandiseText(c));
                v.put("merchandiseList", items);
            }
            out.add(v);
        }
        return out;
    }

    /** MerchandisePrizeDistribution(sBean): per rank band, its prizes (prize = currency, amount, merchandiseItem, stockId). */
    List<Object> distribution(Contest c) {
        List<Object> out = new ArrayList<>();
        for (List<Prize> band : bands(c).values()) {
            List<Object> types = new ArrayList<>();
            for (Prize p : band)
                types.add(m("prize", p.currency, "amount", (int) p.prize, "merchandiseItem", p.item,
                        "stockId", p.item == null ? null : stockItem(p.item).get("stockId").getAsString()));
            out.add(m("rankFrom", band.get(0).rankFrom, "rankTo", band.get(0).rankTo, "prizeTypeList", types));
        }
        return out;
    }

    long totalPrize(Contest c, String currency) {
        long sum = 0;
        for (Prize p : c.prizes) if (currency.equals(p.currency)) sum += (long) (p.rankTo - p.rankFrom + 1) * p.prize;
        return sum;
    }

    /** Ranks that win something (bands may overlap when a rank wins in several currencies). */
    int totalWinners(Contest c) {
        Set<Integer> ranks = new HashSet<>();
        for (Prize p : c.prizes) for (int r = p.rankFrom; r <= p.rankTo; r++) ranks.add(r);
        return ranks.size();
    }

    List<Object> teamCurrencies(Contest c) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, c.maxTeamsPerUser); i++)
            out.add(m("currency", "COIN", "currencyRequired", c.fee, "discount", 0L, "initialCurrency", c.fee, "teamSeq", i));
        return out;
    }

    List<Object> powerupList(Contest c, User u) {
        List<Object> out = new ArrayList<>();
        if (!c.powerups) return out;
        Match m = matches.get(c.matchId);
        for (JsonElement e : seed.getAsJsonArray("powerups")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("powerupId").getAsString();
            boolean used = false;
            if (u != null) for (Entry en : entriesOf(c, u.id)) used |= en.powerups.containsKey(id);
            out.add(m("powerupId", id, "name", p.get("name").getAsString(), "description", p.get("description").getAsString(),
                    "coinsRequired", p.get("coinsRequired").getAsLong(), "initialCurrency", p.get("coinsRequired").getAsInt(),
                    "status", used ? "USED" : open(m) ? "AVAILABLE" : "EXPIRED",
                    "powerupStart", startedAt, "powerupCutoff", m.startTime, "discount", 0));
        }
        return out;
    }

    Map<String, Object> creator(Contest c) {
        User u = c.creatorId == null ? null : usersById.get(c.creatorId);
        return u == null ? null : m("alias", u.alias, "userUniqueId", u.id, "avatar", u.avatar, "status", "ACTIVE");
    }

    /** models.ContestListKt.ContestData: one card of a match's contest list. */
    Map<String, Object> contestData(Contest c, User u, int priority) {
        List<Object> mine = new ArrayList<>();
        Map<String, Map<String, Object>> rankByTeam = new HashMap<>();
        for (Map<String, Object> r : ranking(c)) rankByTeam.put(String.valueOf(r.get("userTeamId")), r);
        for (Entry e : entriesOf(c, u.id)) {
            Map<String, Object> r = rankByTeam.get(String.valueOf(e.teamId));
            mine.add(m("id", e.teamId, "alias", u.alias, "userId", u.id, "userTeamName", r.get("userTeamName"),
                    "points", r.get("points"), "rank", r.get("rank"), "rise", 0, "rewardCash", r.get("rewardCash"),
                    "rewardCoin", r.get("rewardCoin"), "rewardGems", r.get("rewardGems"), "refundCoin", 0));
        }
        int count = c.entries.size();
        return m("leagueType", c.leagueType, "contestCode", c.code, "type", c.type, "title", c.title,
                "subtitle", c.fee == 0 ? "Free entry" : c.fee + " coins entry", "icon", null,
                "totalWinners", totalWinners(c), "creator", creator(c), "hidePowerup", !c.powerups,
                "minTeams", 2, "maxTeams", c.maxTeams, "maxTeamsPerUser", c.maxTeamsPerUser,
                "spotLeft", Math.max(0, c.maxTeams - count), "userTeamSize", mine.size(), "totalTeams", count,
                "contestFull", count >= c.maxTeams, "teamCurrencies", teamCurrencies(c), "priority", priority,
                "leaderBoardResponseList", mine, "savedTeamCount", teamsOf(u.id, c.matchId).size(),
                "contestDetailsDto", m("totalCashPrize", totalPrize(c, "CASH"), "totalCoinPrize", totalPrize(c, "COIN"),
                        "totalGemsPrize", totalPrize(c, "GEMS"), "merchandiseText", merchandiseText(c), "prizeValues", prizeValues(c)),
                "distributionCriteriaList", distribution(c), "templateType", c.templateType,
                "cumulativeLeaderboard", false, "templateContest", false, "userPlaying", distinctUsers(c), "cancelled", false);
    }

    /** models.contestKt.ContestItem: contest detail with the user's teams. */
    Map<String, Object> contestItem(Contest c, User u) {
        Match m = matches.get(c.matchId);
        int mine = u == null ? 0 : entriesOf(c, u.id).size();
        long superTeam = -1;
        if (u != null && "SUPERLEAGUE".equals(c.leagueType) && mine > 0) superTeam = entriesOf(c, u.id).get(0).teamId;
        // fileAvailable 1: the leaderboard file is served for every contest (BackendStandIn.file); the app offers it past OPEN
        return m("match", matchJson(m), "creator", creator(c), "type", c.type, "contestCode", c.code,
                "teamCount", (long) c.entries.size(), "fileAvailable", 1, "isActive", "true",
                "contestDetails", m("maxTeams", c.maxTeams, "maxTeamsPerUser", c.maxTeamsPerUser, "adminNote", c.adminNotes,
                        "totalCashPrize", totalPrize(c, "CASH"), "totalCoinPrize", totalPrize(c, "COIN"),
                        "totalWinners", totalWinners(c), "prizeValues", prizeValues(c), "appVersion", c.appVersion),
                "prizeValues", prizeValues(c), "branchLink", "https://short-link.example/" + c.code,
                "cumulativeLeaderBoard", c.cumulative, "teamCurrencies", teamCurrencies(c), "powerupList", powerupList(c, u),
                "hidePowerup", !c.powerups, "leagueType", c.leagueType, "title", c.title, "templateContest", false, "templateType", c.templateType,
                "distributionCriteriaList", distribution(c),
                "userTeamCount", mine, "superUserTeamId", superTeam, "superTeamId", superTeam,
                "serverTime", System.currentTimeMillis(), "savedTeamCount", u == null ? 0 : teamsOf(u.id, c.matchId).size(),
                "userTeamCountInMatch", u == null ? 0 : teamsOf(u.id, c.matchId).size());
    }

    /** models.userTeamsKt.UserTeam. */
    Map<String, Object> userTeamJson(UserTeam t, User u) {
        List<Object> ps = new ArrayList<>(), joined = new ArrayList<>();
        for (Pick p : t.picks) {
            Player pl = players.get(p.playerId);
            ps.add(m("teamId", pl.teamId, "playerId", pl.id, "externalId", pl.id, "playerType", pl.type,
                    "isPlayingx1", "YES", "playerCost", pl.cost, "playerRole", p.role, "alias", pl.alias));
        }
        for (Contest c : contestsOf(t.matchId))
            for (Entry e : c.entries)
                if (e.teamId == t.id) joined.add(m("contestCode", c.code, "type", c.type, "leagueType", c.leagueType));
        return m("id", t.id, "name", t.name, "userTeamPlayers", ps, "contestList", joined,
                "contestSizeLabel", joined.size() + " contests", "currency", "COIN", "balance", u == null ? null : (int) u.coins);
    }

    /**
     * The Realtime Database tree (read-only), as served under <path>.json. The leaderboard
     * timestamps stay at the server's start: the app reloads a board only when its timestamp moves.
     */
    JsonObject rtdbTree() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Map<String, Object> matchboard = new LinkedHashMap<>(), mini = new LinkedHashMap<>(), common = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Match m : matches.values()) {
            matchboard.put(String.valueOf(m.id), matchJson(m));
            if (m.miniScorecard != null) {
                JsonObject ms = m.miniScorecard.deepCopy();
                ms.addProperty("timestamp", now);
                mini.put(String.valueOf(m.id), ms);
            }
            common.put(String.valueOf(m.id), m("timestamp", startedAt));
        }
        Map<String, Object> db = new LinkedHashMap<>();
        db.put("live_matches", m("matchboard", matchboard, "miniScorecard", mini, "commonLeaderboard", common));
        db.put("matchtemplate", new LinkedHashMap<>());
        for (Contest c : contests.values()) {
            Map<String, Object> board = new LinkedHashMap<>();
            for (Map<String, Object> row : ranking(c)) board.put(String.valueOf(row.get("userTeamId")), row);
            db.put(c.code, m("contestboard", m("teamCount", (long) c.entries.size(), "usersPlaying", String.valueOf(distinctUsers(c)),
                    "timestamp", startedAt, "cumulativeTimestamp", startedAt), "leaderboard", board));
        }
        JsonObject root = new JsonObject();
        root.add(config.get("dbName").getAsString(), gson.toJsonTree(db));
        return root;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }
}
