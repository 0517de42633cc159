// Stand-in for the app's backend (test code): an okhttp3 MockWebServer on a free localhost port answering the
// RetrofitApiInterface endpoints and the Firebase Realtime Database REST reads (<path>.json) from in-memory state.
package com.lanribex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanribex.backend.StandInState.Contest;
import com.lanribex.backend.StandInState.Entry;
import com.lanribex.backend.StandInState.Match;
import com.lanribex.backend.StandInState.Pick;
import com.lanribex.backend.StandInState.Player;
import com.lanribex.backend.StandInState.Prize;
import com.lanribex.backend.StandInState.User;
import com.lanribex.backend.StandInState.UserTeam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static com.lanribex.backend.StandInState.m;
import static com.lanribex.backend.StandInState.stmt;

/**
 * Stand-in for the app's backend. {@code BackendStandIn server = BackendStandIn.start();} then point the app's base
 * URLs (API, config/image and Realtime Database) at {@link #url()}; {@link #close()} stops it.
 *
 * <p>OTP rule: the code for a mobile number is its last 6 digits ({@link #otpFor}); a wrong code gets 401.
 * Errors the app reads carry {@code {"status":..,"message":..,"data":""}}. A purchase is never verified: verify
 * answers purchaseState PENDING with transaction status UNPAID and credits nothing, unless a test settles the
 * user's purchases itself ({@link #settlePurchases}).
 */
public final class BackendStandIn implements Closeable {

    private static final Gson GSON = new GsonBuilder().create();
    private static final String[] DAYS = {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

    private final MockWebServer server = new MockWebServer();
    /** Mobiles whose purchases a test has settled as paid ({@link #settlePurchases}). */
    private final Set<String> settled = new HashSet<>();
    private final StandInState s;

    private BackendStandIn(JsonObject seed) {
        s = new StandInState(seed);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (s) {
                    try {
                        return BackendStandIn.this.dispatch(new Req(request));
                    } catch (RuntimeException e) {
                        return err(500, "Stand-in error: " + e);
                    }
                }
            }
        });
    }

    /** Starts on a free localhost port with the bundled seed.json. */
    public static BackendStandIn start() {
        return start(resource("seed.json").getAsJsonObject());
    }

    /** A JSON file on the test class path beside this class: seed.json, and the app's own analytics.json. */
    private static JsonElement resource(String name) {
        try (InputStream in = BackendStandIn.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " not on the test class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts with the given seed (same shape as seed.json). */
    public static BackendStandIn start(JsonObject seed) {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        BackendStandIn b = new BackendStandIn(seed);
        try {
            b.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b;
    }

    /** Base URL, ending in '/', for the API, the static config and the Realtime Database. */
    public String url() { return server.url("/").toString(); }

    /** The underlying server, e.g. for takeRequest() or getRequestCount(). */
    public MockWebServer mockWebServer() { return server; }

    @Override
    public void close() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** The OTP that verifies for a mobile number: its last 6 digits. */
    public static String otpFor(String mobile) { return mobile.substring(Math.max(0, mobile.length() - 6)); }

    /** Logs a mobile number in directly (creating the user) and returns its authorization token. */
    public String login(String mobile) {
        synchronized (s) {
            User u = s.userByMobile(mobile);
            if (u == null) u = s.createUser(mobile);
            u.token = "tok-" + UUID.randomUUID();
            return u.token;
        }
    }

    public String userId(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.id; } }

    public String token(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.token; } }

    public Long coins(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.coins; } }

    public Integer gems(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.gems; } }

    public Double winnings(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.winnings; } }

    /**
     * A test's own call: from now on this user's purchases verify as paid (PURCHASED, ACKNOWLEDGED,
     * transaction SUCCESS) and credit the SKU's coins. Without it no purchase is ever verified.
     */
    public void settlePurchases(String mobile) { synchronized (s) { settled.add(mobile); } }

    /** Credits coins with a line in the user's coin statement, as a bonus does (test setup). */
    public void creditCoins(String mobile, long coins, String label) {
        synchronized (s) { User u = s.userByMobile(mobile); u.coins += coins; stmt(u.coinStatement, "BONUS", label, coins); }
    }

    /** The feedback answers a user sent: each the picked options' messages and the comment. */
    public List<Map<String, Object>> feedback(String mobile) { synchronized (s) { return new ArrayList<>(s.userByMobile(mobile).feedback); } }

    public String alias(String mobile) { synchronized (s) { User u = s.userByMobile(mobile); return u == null ? null : u.alias; } }

    /** Sets one entry of the player rules that static/appconfig answers, e.g. forceUpdate or predictionHomeURL. */
    public void setPlayerRule(String name, Object value) { synchronized (s) { s.playerRules.add(name, GSON.toJsonTree(value)); } }

    /** The lowest app version a contest asks for (contestDetails.appVersion); null asks for none. */
    public void setContestAppVersion(String code, String version) { synchronized (s) { s.contests.get(code).appVersion = version; } }

    // ---- request plumbing ----------------------------------------------------------------------

    private static final class Req {
        final String method, path;
        final HttpUrl url;
        final RecordedRequest raw;
        final String body;
        JsonObject json;
        Map<String, String> form;

        Req(RecordedRequest r) {
            raw = r;
            method = r.getMethod();
            url = r.getRequestUrl();
            String p = url.encodedPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            body = r.getBody().clone().readUtf8();
        }

        String q(String name) { return url.queryParameter(name); }

        String[] seg() { return path.split("/"); }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(body.isEmpty() ? "{}" : body);
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** Form fields, or the parts of a multipart body (JSON-encoded scalars unquoted). */
        Map<String, String> form() {
            if (form != null) return form;
            form = new LinkedHashMap<>();
            String ct = String.valueOf(raw.getHeader("Content-Type"));
            if (ct.contains("multipart/")) {
                String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "").trim();
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int nameAt = part.indexOf("name=\"");
                    int split = part.indexOf("\r\n\r\n");
                    if (nameAt < 0 || split < 0) continue;
                    String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                    String value = part.substring(split + 4).replaceAll("\r\n$", "");
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
                    form.put(name, value);
                }
            } else {
                for (String kv : body.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) form.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
                }
            }
            return form;
        }

        /** First present JSON body field among the names given (request classes missing from the tree are read leniently). */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = json().get(k);
                if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) return e.getAsString();
            }
            return null;
        }

        long num(long dflt, String... keys) {
            String v = str(keys);
            try {
                return v == null ? dflt : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    private static String dec(String v) { return URLDecoder.decode(v, StandardCharsets.UTF_8); }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("serverTime", String.valueOf(System.currentTimeMillis()))
                .setBody(body instanceof JsonElement ? body.toString() : GSON.toJson(body));
    }

    private static MockResponse ok(Object body) { return json(200, body); }

    private static MockResponse empty(int code) {
        return new MockResponse().setResponseCode(code).setHeader("serverTime", String.valueOf(System.currentTimeMillis()));
    }

    /** The error shape the app reads: it shows "message" and parses "data" for a 400 on team save. */
    private static MockResponse err(int code, String message) {
        return json(code, m("status", code, "message", message, "data", ""));
    }

    private static MockResponse html(String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    private static long parseLong(String v, long dflt) {
        try {
            return v == null ? dflt : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static <T> List<T> page(List<T> all, long page, long size) {
        int from = (int) Math.max(0, page * size), to = (int) Math.min(all.size(), from + size);
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    // ---- routing -------------------------------------------------------------------------------

    private MockResponse dispatch(Req r) {
        String p = r.path, mth = r.method;
        // Unauthenticated: static config, pages, IP check, OTP, Realtime Database reads
        // The analytics settings the app bundles, served as the backend's current copy
        if (p.equals("static/appconfig/analytics.json")) return ok(resource("analytics.json"));
        if (p.startsWith("static/appconfig/")) return playerRules();
        if (p.equals("static/splash/promo.png")) return promoSplashImage();
        if (p.endsWith(".html") || p.startsWith("cric-support/")) return page(p);
        if (p.startsWith("files/")) return file(p.substring("files/".length()));
        if (p.equals("match-prediction")) return predictionPage(r);
        if (p.startsWith("match-news/")) return newsPage(p);
        if (p.endsWith(".json")) return rtdb(r);
        if (p.equals("cricapi/ip-check")) return ipCheck(r);
        if (p.equals("cric-auth/otp/v2")) return requestOtp(r);
        if (p.equals("cric-auth/otp/verify")) return verifyOtp(r);
        if (p.startsWith("cric-auth/oauth") || p.startsWith("cric-auth/userprofile/link/"))
            return err(401, "Social and Truecaller login are not available; use the mobile OTP");

        User u = s.userByToken(r.raw.getHeader("authorization"));
        if (u == null) return err(403, "Invalid or expired session");
        String[] g = r.seg();

        switch (p) {
            case "cric-auth/userdetails": return ok(userDetails(u));
            case "cric-auth/userprofile": return profileUpdate(r, u);
            case "cric-auth/userprofile/search/alias/v2": return aliasCheck(r, u);
            case "cric-auth/userprofile/search/referral": return referralCheck(r);
            case "cric-auth/userprofile/avatar/remove": u.avatar = null; return ok(userDetails(u));
            case "cric-auth/userprofile/upload-pic":
                u.avatar = "https://image.fantasyapp.example/avatars/" + u.id + ".jpg";
                return ok(userDetails(u));
            case "cric-auth/userprofile/facebook": return err(401, "Facebook is not available");
            case "cric-auth/user/session/temp-token": return empty(200).setHeader("TEMP_TOKEN", "tmp-" + UUID.randomUUID());
            case "cric-auth/pancard": case "cric-auth/pancard/image": return err(417, "PAN verification is not available");
            case "cric-auth/otp/link/mobile": return "POST".equals(mth) ? linkMobile(r, u) : requestOtp(r);
            case "cricapi/verify-otp": return changePaytmNumber(r, u);
            case "cricapi/coachmark/v2": return ok(coachMarks(u));
            case "cricapi/coachmark": u.coachMarks.put(r.form().getOrDefault("coachmark", ""), true); return empty(200);
            case "cricapi/user-feedback": return userFeedback(r, u);
            case "cric-profiling/apps/publish": return empty(200);
            case "cric/match/v2": return ok(home(u));
            case "cric/user-league": case "cric/user-league/live": return matchContests(r, u);
            case "cric/contest/private": return createPrivate(r, u);
            case "cricapi/validcode": return s.contests.containsKey(r.form().get("privateCode")) ? empty(200) : err(400, "Invalid contest code");
            case "cric/squad-userteam": return squad(r, u);
            case "dreamteam/autopick/getDPAutoPickTeam": return autoPick(r);
            case "cric/v3/userteam": return "POST".equals(mth) ? saveTeam(r, u, null) : getTeam(r, u);
            case "cric/v3/userteam/available": return availableTeams(r, u);
            case "cric/v3/userteam/playingx1": return playingXi(r, u);
            case "cric/v3/userteam/join-contest": return joinContest(r, u);
            case "cric/celebrity/league/user": return celebrityRegister(r, u);
            case "cric/powerup": return powerups(r, u);
            case "cric/powerup/eligible-player": return eligiblePlayers(r, u);
            case "cric/powerup/purchase": return buyPowerup(r, u);
            case "cric/player-stats/player-stat-info": return playerStats(r);
            case "cric/player-stats/player-tournament-stats": return tournamentStats(r);
            case "cric/scoreboard/mini-scorecard": return miniScorecard(r);
            case "cric/scoreboard/full-scorecard": return fullScorecard(r);
            case "cric/stock/list": return ok(s.seed.get("merchandise"));
            case "cric/stock/contest/list": return contestMerchandise(r);
            case "cric/commentary/v2": return commentary(r);
            case "cric/merchandise-order/status": return ok(m("status", "NOT_WON"));
            case "cric/userteamshare": return "POST".equals(mth) ? shareTeam(r, u) : sharedTeam(r);
            case "userteam/copiedteam/all": return copiedTeamMessages(r, u);
            case "userteam/greetings/all": return thankYouCards(r, u);
            case "userteam/greetings/say-thank-you": return sayThanks(r, u);
            case "userteam/notification/reset": return empty(200);
            case "cric/challenger-league/template-contest-info": return err(404, "Not a template contest");
            case "cric-offer/purchase/history": return purchaseHistory(r, u);
            case "cric-offer/sku": return ok(m("skuDtoList", skus(0)));
            case "cric-offer/sku/pop-up": return ok(m("skuDtoList", skus(parseLong(r.q("requiredCoins"), 0))));
            case "cric-offer/purchase/initialize": return purchaseInit(r, u);
            case "cric-offer/purchase/verify": return purchaseVerify(r, u);
            case "cric-offer/purchase/consume": return empty(200);
            case "cric-offer/purchase/cancelled": return purchaseCancelled(r, u);
            case "cric-offer/purchase/winning": return winningsToCoins(u);
            case "cricapi/withdrawl-breakup": return withdrawBreakup(r, u);
            case "cricapi/transaction": return payout(r, u);
            case "cricapi/order-status": return orderStatus(r);
            case "cricapi/fetch-wallet-balance": return ok(m("wallet", List.of(m("currency", "COIN", "value", (double) u.coins),
                    m("currency", "GEMS", "value", (double) u.gems), m("currency", "WINNING", "value", u.winnings))));
            case "cric-offer/user/offer": return offers(u, false);
            case "cric-offer/user/offer/history": return offers(u, true);
            case "cric-offer/user/offer/redeem": return claimOffer(r, u);
            case "cricapi/reward/key/v2": return rewardKey(u);
            case "cricapi/reward/v2": return reward(r, u);
            case "cricapi/reward/getRewardCountInWindow":
                return ok(m("lastAdSeenTime", lastAd(u), "rewardCountInWindow", (long) rewardsInWindow(u)));
            case "cricapi/referral-log": return ok(referralLog(u));
            case "cricapi/user-inbox/v2": return inbox(r, u);
            case "cricapi/user-inbox/update": return inboxUpdate(r, u);
            case "cricapi/user-inbox/reset-counter": u.inboxCounterReset = true; return empty(200);
            case "cric-streak/streak": return ok(streaks(u, todayIndex()));
            case "cric-streak/streak/questions": return ok(streaks(u, (int) Math.floorMod(parseLong(r.q("day"), todayIndex()), 7)));
            case "cric-streak/streak/card-info": return ok(predictionCard(u));
            case "cric-streak/save-prediction": return savePrediction(r, u);
            case "cric-streak/get-bonus": return streakBonus(u);
            case "cric-streak/save-streak": return saveStreak(u);
            case "cric-streak/streak/googly": return googly(r, u);
            case "cric-streak/streak/leaderboard": return streakLeaderboard(r);
            default: break;
        }
        // Paths with ids
        if (g.length == 4 && p.startsWith("cric/match/") && g[3].equals("details")) {
            Match m = s.matches.get(parseLong(g[2], -1));
            return m == null ? err(404, "Match not found") : ok(s.matchJson(m));
        }
        if (p.startsWith("cric/contest/private/") && g.length == 4) return editPrivate(r, u, g[3]);
        if (p.startsWith("cric/contest/") && g.length == 4 && g[3].equals("details")) return contestInfo(g[2]);
        if (p.startsWith("cric/contest/") && g.length == 5 && g[3].equals("team")) return switchTeam(r, u, g[2], parseLong(g[4], -1));
        if (p.startsWith("cric/contest/") && g.length == 3)
            return "POST".equals(mth) ? joinByCode(u, g[2]) : privateCodeInfo(u, g[2]);
        if (p.startsWith("cric/v3/userteam/") && g.length == 4 && "PUT".equals(mth)) return saveTeam(r, u, parseLong(g[3], -1));
        if (p.startsWith("cric/v2/contest/") && p.endsWith("/search/userteams")) {
            Contest c = s.contests.get(g[3]);
            return c == null ? err(404, "Contest not found") : ok(s.contestItem(c, u));
        }
        if (p.startsWith("cric/leaderboard/") && g.length == 5) return leaderboard(g[2], parseLong(g[3], 0), false);
        if (p.startsWith("cric/v2/cumulative-leaderboard/") && g.length == 6) return leaderboard(g[3], parseLong(g[4], 0), true);
        if (p.startsWith("cric/userdata/contests/") && g.length == 8) {
            MockResponse one = userBoard(g[3], g[7]);
            return one.getStatus().contains(" 200") ? ok(JsonParser.parseString("[" + one.getBody().readUtf8() + "]")) : one;
        }
        if (p.startsWith("cric/userdata/") && g.length == 4) return userBoard(g[2], g[3]);
        if (p.startsWith("cric/cumulative-userboard/") && g.length == 4) return userBoard(g[2], g[3]);
        if (p.startsWith("cric/v2/user/contest/") && g.length == 6) return myContests(r, u, "closed".equals(g[5]));
        if (p.startsWith("cric/user/") && p.endsWith("/contest/v1")) return myContests(r, u, false);
        if (p.startsWith("cricapi/team-status/") && g.length == 3) return teamStatus(u, parseLong(g[2], -1));
        if (p.startsWith("cricapi/statement/") && g.length == 4) return statement(r, u, g[2]);
        if (p.startsWith("cric-offer/user/offer/") && g.length == 4) return offerDetails(u, g[3]);
        if (p.startsWith("cricapi/bonus/") && g.length == 3) return bonus(r, u, g[2]);
        if (p.startsWith("cric/celebrity/league/") && g.length == 4) return celebrity(u, parseLong(g[3], -1));
        return err(404, "Not served by the backend stand-in: " + mth + " " + p);
    }

    // ---- config, pages, RTDB -------------------------------------------------------------------

    private MockResponse playerRules() {
        JsonObject rules = s.playerRules.deepCopy();
        JsonObject db = rules.getAsJsonObject("realTimesDBConfigHome");
        db.addProperty("databasePath", url());
        rules.addProperty("fileDownloadUrl", url() + "files/");
        // the match screen's prediction and news tabs load these pages (predictionPage, newsPage)
        if (!rules.has("predictionURL")) rules.addProperty("predictionURL", url() + "match-prediction");
        if (!rules.has("articleURL")) rules.addProperty("articleURL", url() + "match-news");
        // the launch screen's promo image: the app downloads it with the rules and shows it from the next start
        if (!rules.has("splashImage")) rules.addProperty("splashImage", url() + "static/splash/promo.png");
        return ok(rules);
    }

    /** The promo splash image (playerRules.splashImage): a plain 90x160 PNG in the app's dark purple. */
    private static MockResponse promoSplashImage() {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2d2542));
        g.fillRect(0, 0, 90, 160);
        g.dispose();
        Buffer png = new Buffer();
        try {
            ImageIO.write(image, "png", png.outputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png").setBody(png);
    }

    /**
     * playerRules.fileDownloadUrl + name + "." + fileDownloadExtn: a contest's leaderboard (contest code: its teams as
     * ranked now) or a rules file (team alias); 404 for any other name.
     */
    private MockResponse file(String name) {
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        Contest c = s.contests.get(base);
        if (c != null) {
            StringBuilder csv = new StringBuilder("contest,rank,alias,team,points\n");
            for (Map<String, Object> row : s.ranking(c))
                csv.append(c.code).append(',').append(row.get("rank")).append(',').append(row.get("alias")).append(',')
                        .append(row.get("userTeamName")).append(',').append(StandInState.fmt((double) row.get("points"))).append('\n');
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/csv").setBody(csv.toString());
        }
        boolean known = false;
        for (Match m : s.matches.values()) known |= m.team1.alias.equalsIgnoreCase(base) || m.team2.alias.equalsIgnoreCase(base);
        if (!known) return err(404, "File not ready");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/csv").setBody("rank,name,points\n1," + base + ",0\n");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The prediction tab's page: predictionURL?matchId=..&uuid=..&lang=..&theme=.. with the match's seeded question. */
    private MockResponse predictionPage(Req r) {
        Match m = s.matches.get(parseLong(r.q("matchId"), -1));
        if (m == null || m.prediction == null) return new MockResponse().setResponseCode(404).setBody("No prediction for this match");
        StringBuilder b = new StringBuilder("<html><head><title>Prediction</title></head><body><h1>")
                .append(esc(m.team1.alias + " vs " + m.team2.alias)).append("</h1><p>").append(esc(m.prediction.get("question").getAsString())).append("</p><ul>");
        for (JsonElement o : m.prediction.getAsJsonArray("options")) b.append("<li>").append(esc(o.getAsString())).append("</li>");
        return html(b.append("</ul></body></html>").toString());
    }

    /** The news tab's page: articleURL/<matchId>-<team1>-vs-<team2>-<tournament>/articles with the match's seeded articles. */
    private MockResponse newsPage(String p) {
        String slug = p.substring("match-news/".length());
        int dash = slug.indexOf('-');
        Match m = dash < 0 ? null : s.matches.get(parseLong(slug.substring(0, dash), -1));
        if (m == null || m.news == null || !slug.endsWith("/articles")) return new MockResponse().setResponseCode(404).setBody("No articles");
        StringBuilder b = new StringBuilder("<html><head><title>News</title></head><body><h1>")
                .append(esc(m.team1.alias + " vs " + m.team2.alias)).append("</h1>");
        for (JsonElement e : m.news) {
            JsonObject a = e.getAsJsonObject();
            b.append("<h2>").append(esc(a.get("headline").getAsString())).append("</h2><p>").append(esc(a.get("body").getAsString())).append("</p>");
        }
        return html(b.append("</body></html>").toString());
    }

    private MockResponse page(String p) {
        JsonObject pages = s.seed.getAsJsonObject("pages");
        String name = p.substring(p.lastIndexOf('/') + 1);
        if (pages.has(name)) return html(pages.get(name).getAsString());
        return html("<html><body><h1>" + name + "</h1><p>Stand-in page.</p></body></html>");
    }

    /** Firebase REST convention: GET <path>.json gives the subtree at path (null when absent); limitToFirst/Last on orderBy. */
    private MockResponse rtdb(Req r) {
        // Every method that reaches here only reads. Firebase's REST API writes on PUT, PATCH and
        // POST and deletes on DELETE, while this stub answers each of them with the current
        // subtree.
        String p = r.path.substring(0, r.path.length() - ".json".length());
        JsonElement node = s.rtdbTree();
        for (String seg : p.split("/")) {
            if (seg.isEmpty()) continue;
            seg = dec(seg);
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(seg) : null;
        }
        // Firebase rejects limitToFirst or limitToLast without orderBy, and it applies startAt,
        // endAt, equalTo and shallow. This stub orders by key when orderBy is absent and ignores
        // those other parameters.
        if (node != null && node.isJsonObject() && (r.q("limitToFirst") != null || r.q("limitToLast") != null)) {
            String by = r.q("orderBy") == null ? "$key" : r.q("orderBy").replace("\"", "");
            List<Map.Entry<String, JsonElement>> kids = new ArrayList<>(node.getAsJsonObject().entrySet());
            kids.sort((a, b) -> {
                // Keys compare as plain strings here, so "10" sorts before "9". Firebase puts keys
                // that parse as 32-bit integers first, in numeric order, and only then the other
                // keys as strings.
                if ("$key".equals(by)) return a.getKey().compareTo(b.getKey());
                // $value and $priority are looked up here as ordinary child names, so every child
                // ties. Firebase orders by the child's own value or priority.
                JsonElement x = a.getValue().isJsonObject() ? a.getValue().getAsJsonObject().get(by) : null;
                JsonElement y = b.getValue().isJsonObject() ? b.getValue().getAsJsonObject().get(by) : null;
                // Here a child lacking the field sorts last, and a field that is not a number
                // makes getAsDouble throw, which the dispatcher turns into a 500. Firebase puts
                // children with a null field first, then false, true, numbers, strings and objects
                // in that order.
                return Double.compare(x == null ? Double.MAX_VALUE : x.getAsDouble(), y == null ? Double.MAX_VALUE : y.getAsDouble());
            });
            int n = kids.size();
            int from = 0, to = n;
            if (r.q("limitToFirst") != null) to = (int) Math.min(n, parseLong(r.q("limitToFirst"), n));
            else from = (int) Math.max(0, n - parseLong(r.q("limitToLast"), n));
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> k : kids.subList(from, to)) out.add(k.getKey(), k.getValue());
            node = out;
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(node == null ? "null" : node.toString());
    }

    private MockResponse ipCheck(Req r) {
        String ip = r.str("ip", "ipAddress", "userIp");
        boolean blocked = false;
        for (JsonElement e : StandInState.arr(s.config, "blockedIps")) blocked |= e.getAsString().equals(ip);
        String msg = blocked ? s.config.get("blockedMessage").getAsString() : "";
        return ok(m("isBlock", blocked, "block", blocked, "message", msg));
    }

    // ---- account -------------------------------------------------------------------------------

    private MockResponse requestOtp(Req r) {
        String mobile = r.q("mobile");
        if (mobile == null || !mobile.matches("\\d{10}")) return err(400, "Enter a valid 10-digit mobile number");
        String token = "otp-" + UUID.randomUUID();
        s.pendingOtp.put(mobile, token);
        return ok(m("otpToken", token, "mobile", mobile, "type", r.q("type"), "message", "OTP sent"));
    }

    /** Returns the mobile whose pending OTP the request verifies, or null when the code is wrong. */
    private String checkOtp(Req r) {
        String mobile = r.str("mobile", "mobileNumber", "phone", "number");
        String token = r.str("otpToken", "token");
        if (mobile == null && token != null)
            for (Map.Entry<String, String> e : s.pendingOtp.entrySet()) if (e.getValue().equals(token)) mobile = e.getKey();
        String otp = r.str("otp", "code", "otpCode");
        if (mobile == null || !s.pendingOtp.containsKey(mobile)) return null;
        if (token != null && !token.equals(s.pendingOtp.get(mobile))) return null;
        if (otp == null || !otp.trim().equals(otpFor(mobile))) return null;
        s.pendingOtp.remove(mobile);
        return mobile;
    }

    private MockResponse verifyOtp(Req r) {
        String mobile = checkOtp(r);
        if (mobile == null) return err(401, "Invalid OTP");
        User u = s.userByMobile(mobile);
        if (u == null) u = s.createUser(mobile);
        u.token = "tok-" + UUID.randomUUID();
        return ok(userDetails(u)).setHeader("authorization", u.token);
    }

    /** Links the verified number to the signed-in account: 401 for a wrong code, 409 when another account holds it. */
    private MockResponse linkMobile(Req r, User u) {
        String mobile = checkOtp(r);
        if (mobile == null) return err(401, "Invalid OTP");
        User holder = s.userByMobile(mobile);
        if (holder != null && holder != u) return err(409, "This number is linked to another account");
        u.mobile = mobile;
        return ok(userDetails(u));
    }

    private MockResponse changePaytmNumber(Req r, User u) {
        String mobile = checkOtp(r);
        if (mobile == null) return err(400, "Invalid OTP");
        u.paytmNumber = mobile;
        return empty(200);
    }

    private int unread(User u) {
        if (u.inboxCounterReset) return 0;
        int n = 0;
        for (JsonElement e : s.seed.getAsJsonObject("inbox").getAsJsonArray("messages"))
            if (!u.readMessages.contains(e.getAsJsonObject().get("msg_id").getAsInt())) n++;
        return n;
    }

    private Map<String, Object> userDetails(User u) {
        // the coins this user got for joining with a friend's code
        long referred = u.referredBy == null ? 0 : s.cfg("referralInviteeCoin");
        boolean anyTeam = false;
        for (UserTeam t : s.teams.values()) anyTeam |= t.userId.equals(u.id);
        return m("coins", u.coins, "gems", u.gems, "alias", u.alias, "referralLink", "https://short-link.example/r/" + u.referralCode,
                "referralCode", u.referralCode, "messageCounter", unread(u), "avatar", u.avatar, "hasFacebookHandle", false,
                "hasGoogleHandle", false, "mobile", u.mobile, "userUniqueId", u.id, "winnings", (float) u.winnings,
                "referredCoin", referred, "referredBy", u.referredBy, "paytmNumber", u.paytmNumber, "nthTeamCreated", anyTeam,
                "firstTeamCreated", anyTeam,
                "suggestedAlias", u.alias == null ? suggestAlias(u.mobile) : null);
    }

    private String suggestAlias(String seed) {
        String base = "player" + seed.substring(Math.max(0, seed.length() - 4));
        String a = base;
        for (int i = 1; s.userByAlias(a) != null; i++) a = base + i;
        return a;
    }

    private static boolean validAlias(String a) { return a != null && a.matches("[A-Za-z0-9]{3,20}"); }

    private MockResponse aliasCheck(Req r, User u) {
        String alias = r.q("alias");
        if (!validAlias(alias)) return err(400, "Use 3 to 20 letters and digits");
        User other = s.userByAlias(alias);
        boolean taken = other != null && other != u;
        List<String> suggestions = new ArrayList<>();
        if (taken) for (int i = 1; suggestions.size() < 3; i++) if (s.userByAlias(alias + i) == null) suggestions.add(alias + i);
        return ok(m("alias", alias, "exists", taken, "suggestedAlias", taken ? suggestions.get(0) : null, "suggestions", suggestions));
    }

    private MockResponse referralCheck(Req r) {
        String code = r.q("referralCode");
        if (code == null || code.isEmpty()) return err(400, "Enter a referral code");
        return ok(m("referralCode", code, "exists", s.userByReferral(code) != null));
    }

    /** ProfileInfo(alias, "", referralCode): sets the alias (409 when taken) and/or applies a referral code (400 when invalid). */
    private MockResponse profileUpdate(Req r, User u) {
        String alias = r.str("alias", "aliasName", "userName");
        String code = r.str("referralCode", "referral", "referredBy");
        boolean aliasChange = alias != null && !alias.isEmpty() && !alias.equalsIgnoreCase(u.alias) && !alias.equals(u.id);
        if (aliasChange) {
            if (!validAlias(alias)) return err(400, "Use 3 to 20 letters and digits");
            User other = s.userByAlias(alias);
            if (other != null && other != u) return err(409, "Username not available");
        }
        if (code != null && !code.isEmpty()) {
            User ref = s.userByReferral(code);
            if (u.referredBy != null) return err(400, "A referral code is already applied");
            if (ref == null) return err(400, "Invalid referral code");
            if (ref == u) return err(400, "You cannot use your own referral code");
            u.referredBy = ref.referralCode;
            long inviteeCoins = s.cfg("referralInviteeCoin"), refCoins = s.cfg("referralCoin");
            u.coins += inviteeCoins;
            stmt(u.coinStatement, "REFERRAL_SIGNUP", "Referral code applied", inviteeCoins);
            ref.coins += refCoins;
            stmt(ref.coinStatement, "REFERRAL_REWARD", "Friend joined with your code", refCoins);
        }
        if (aliasChange) u.alias = alias;
        return ok(userDetails(u));
    }

    /** payload.FeedbackRequest: the sequences of the picked feedbackTags (kept as their messages) and a comment. */
    private MockResponse userFeedback(Req r, User u) {
        List<String> picked = new ArrayList<>();
        for (JsonElement id : StandInState.arr(r.json(), "messageId"))
            for (JsonElement tag : s.playerRules.getAsJsonArray("feedbackTags"))
                if (tag.getAsJsonObject().get("sequence").getAsInt() == id.getAsInt()) picked.add(tag.getAsJsonObject().get("message").getAsString());
        u.feedback.add(m("options", picked, "comment", r.str("userComment")));
        return empty(200);
    }

    private Map<String, Object> coachMarks(User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : s.seed.getAsJsonObject("coachMarks").entrySet()) out.put(e.getKey(), e.getValue().getAsBoolean());
        out.putAll(u.coachMarks);
        return out;
    }

    // ---- matches and contests ------------------------------------------------------------------

    private List<Match> sortedMatches() {
        List<Match> out = new ArrayList<>(s.matches.values());
        out.sort((a, b) -> {
            int ra = s.open(a) ? 1 : s.closed(a) ? 2 : 0, rb = s.open(b) ? 1 : s.closed(b) ? 2 : 0;
            return ra != rb ? Integer.compare(ra, rb) : Long.compare(a.startTime, b.startTime);
        });
        return out;
    }

    /** models.fantasyhomeKt.FantasyHomeModel (matchList from BaseHomeModel). */
    private Map<String, Object> home(User u) {
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Match m : sortedMatches()) if (!s.closed(m)) list.add(s.homeModel(m, u, i++));
        List<Object> celebrities = new ArrayList<>();
        for (JsonElement c : s.seed.getAsJsonArray("celebrityLeagues")) celebrities.add(celebrityDetails(c.getAsJsonObject(), u));
        return m("matchList", list, "carouselMatchList", new ArrayList<>(), "celebrityLeagues", celebrities,
                "serverTime", System.currentTimeMillis(), "initialTime", s.startedAt, "upcomingMatchesStartIndex", 0,
                "adLoadTimeRemaing", 0L, "matchTextuserCard", "", "predictionCard", predictionCard(u));
    }

    /** models.ContestListKt.MatchContestDto: public contests plus the private ones the user belongs to. */
    private MockResponse matchContests(Req r, User u) {
        Match m = s.matches.get(parseLong(r.q("matchId"), -1));
        if (m == null) return err(404, "Match not found");
        List<Object> data = new ArrayList<>();
        int i = 0;
        for (Contest c : s.contestsOf(m.id))
            if ("PUBLIC".equals(c.type) || c.members.contains(u.id) || !s.entriesOf(c, u.id).isEmpty()) data.add(s.contestData(c, u, i++));
        return ok(m("match", s.matchJson(m), "userLeagueData", s.userLeagueData(m, u), "leagueData", data, "announcementDataList", new ArrayList<>()));
    }

    /** models.fantasyhomeKt.BaseHomeModel of the matches the user joined: current ones, or closed ones paged. */
    private MockResponse myContests(Req r, User u, boolean closed) {
        List<Object> list = new ArrayList<>();
        int i = 0;
        for (Match m : sortedMatches()) {
            boolean joined = false;
            for (Contest c : s.contestsOf(m.id)) joined |= !s.entriesOf(c, u.id).isEmpty();
            if (joined && s.closed(m) == closed) list.add(s.homeModel(m, u, i++));
        }
        if (closed) list = page(list, parseLong(r.q("page"), 0), parseLong(r.q("size"), 10));
        return ok(m("matchList", list, "celebrityLeagues", new ArrayList<>(), "serverTime", System.currentTimeMillis()));
    }

    private MockResponse contestInfo(String code) {
        Contest c = s.contests.get(code);
        if (c == null) return err(404, "Contest not found");
        return ok(m("leagueType", c.leagueType, "type", c.type, "contestCode", c.code, "branchLink", "https://short-link.example/" + c.code,
                "matchStatus", s.matches.get(c.matchId).status, "cumulativeLeaderboard", false));
    }

    /** models.privatecode.AvailablePrivateCode; unknown code: 400 with the message shown under the code box. */
    private MockResponse privateCodeInfo(User u, String code) {
        Contest c = s.contests.get(code);
        if (c == null) return err(400, "Invalid contest code");
        User creator = c.creatorId == null ? null : s.usersById.get(c.creatorId);
        return ok(m("contestCode", c.code, "creatorName", creator == null ? c.title : creator.alias,
                "hasJoined", c.members.contains(u.id) || !s.entriesOf(c, u.id).isEmpty(),
                "matchStatus", s.matches.get(c.matchId).status, "type", c.type, "leagueType", c.leagueType, "cumulativeLeaderboard", false));
    }

    private MockResponse joinByCode(User u, String code) {
        Contest c = s.contests.get(code);
        if (c == null) return err(400, "Invalid contest code");
        if (!s.open(s.matches.get(c.matchId))) return err(400, "This contest is closed");
        c.members.add(u.id);
        return empty(200);
    }

    private MockResponse createPrivate(Req r, User u) {
        Map<String, String> f = r.form();
        Match m = s.matches.get(parseLong(f.get("matchId"), -1));
        if (m == null) return err(400, "Match not found");
        if (!s.open(m)) return err(400, "Match is locked");
        int maxTeams = (int) parseLong(f.get("maxTeams"), 0), perUser = (int) parseLong(f.get("maxTeamPerParticipants"), 1);
        if (maxTeams < 2 || maxTeams > s.cfg("privateContestMaxTeams")) return err(400, "Teams must be between 2 and " + s.cfg("privateContestMaxTeams"));
        if (perUser < 1 || perUser > maxTeams) return err(400, "Invalid teams per participant");
        Contest c = new Contest();
        c.code = String.format("PVT%05d", ++s.nextPrivateNo);
        c.matchId = m.id;
        c.type = "PRIVATE";
        c.leagueType = "PRIVATE";
        c.title = (u.alias == null ? "Private" : u.alias + "'s") + " contest";
        c.fee = s.cfg("privateContestEntryFee");
        c.maxTeams = maxTeams;
        c.maxTeamsPerUser = perUser;
        c.creatorId = u.id;
        c.adminNotes = f.get("adminNotes");
        c.members.add(u.id);
        Prize p = new Prize();
        p.rankFrom = 1;
        p.rankTo = 1;
        p.prize = c.fee * maxTeams * 9 / 10;
        p.currency = "COIN";
        c.prizes.add(p);
        s.contests.put(c.code, c);
        return ok(s.contestItem(c, u));
    }

    private MockResponse editPrivate(Req r, User u, String code) {
        Contest c = s.contests.get(code);
        if (c == null) return err(404, "Contest not found");
        if (!u.id.equals(c.creatorId)) return err(403, "Only the creator can edit this contest");
        Map<String, String> f = r.form();
        if (f.containsKey("adminNotes")) c.adminNotes = f.get("adminNotes");
        int maxTeams = (int) parseLong(f.get("maxTeams"), c.maxTeams);
        if (maxTeams < Math.max(2, c.entries.size())) return err(400, "Teams cannot be fewer than already joined");
        c.maxTeams = maxTeams;
        return ok(s.contestItem(c, u));
    }

    // ---- teams ---------------------------------------------------------------------------------

    private MockResponse squad(Req r, User u) {
        Match m = s.matches.get(parseLong(r.q("matchId"), -1));
        if (m == null) return err(404, "Match not found");
        UserTeam t = s.teams.get(parseLong(r.q("userTeamId"), -1));
        Map<Integer, String> roles = new HashMap<>();
        if (t != null && t.userId.equals(u.id)) for (Pick p : t.picks) roles.put(p.playerId, p.role);
        List<Object> ps = new ArrayList<>();
        for (Player p : s.squad(m))
            ps.add(m("alias", p.alias, "playerAlias", p.alias, "playerId", p.id, "teamId", p.teamId, "playerType", p.type,
                    "playerCost", p.cost, "defaultCost", p.cost, "inSquad", "yes",
                    "inUserTeam", roles.containsKey(p.id), "isUserPicked", roles.containsKey(p.id),
                    "isPlayingx1", "YES", "playerRole", roles.getOrDefault(p.id, "NA")));
        return ok(m("match", s.matchJson(m), "matchTeamPlayers", ps, "serverTime", System.currentTimeMillis()));
    }

    private MockResponse autoPick(Req r) {
        Match m = s.matches.get(r.num(-1, "matchId"));
        if (m == null) return err(400, "Match not found");
        List<Integer> picked = new ArrayList<>();
        JsonArray given = r.json().has("pickedPlayerIds") ? r.json().getAsJsonArray("pickedPlayerIds") : new JsonArray();
        for (JsonElement e : given) if (s.players.containsKey(e.getAsInt()) && !picked.contains(e.getAsInt())) picked.add(e.getAsInt());
        List<Player> pool = s.squad(m);
        pool.sort((a, b) -> Integer.compare(b.points, a.points));
        complete(picked, pool, 0);
        List<Object> out = new ArrayList<>();
        for (int id : picked) {
            Player p = s.players.get(id);
            Match mm = m;
            String team = p.teamId == mm.team1.id ? mm.team1.name : mm.team2.name;
            out.add(m("playerId", p.id, "playerName", p.alias, "playerType", p.type, "playerCost", p.cost, "teamId", (long) p.teamId, "teamName", team));
        }
        return ok(out);
    }

    private int count(List<Integer> ids, String type) {
        int n = 0;
        for (int id : ids) if (s.players.get(id).type.equalsIgnoreCase(type)) n++;
        return n;
    }

    /** Fills the picks up to a valid eleven, best points first, backtracking where a choice leaves no valid team. */
    private boolean complete(List<Integer> picked, List<Player> pool, int from) {
        int missing = 0;
        for (String type : new String[]{"WICKET KEEPER", "BATSMAN", "ALL ROUNDER", "BOWLER"})
            missing += Math.max(0, (int) ruleFor(type)[0] - count(picked, type));
        if (missing > 11 - picked.size()) return false;
        if (picked.size() == 11) return true;
        for (int i = from; i < pool.size(); i++) {
            if (!fits(picked, pool.get(i))) continue;
            picked.add(pool.get(i).id);
            if (complete(picked, pool, i + 1)) return true;
            picked.remove(picked.size() - 1);
        }
        return false;
    }

    private boolean fits(List<Integer> ids, Player p) {
        if (ids.contains(p.id)) return false;
        List<Integer> t = new ArrayList<>(ids);
        t.add(p.id);
        int cost = 0, same = 0;
        for (int id : t) {
            cost += s.players.get(id).cost;
            if (s.players.get(id).teamId == p.teamId) same++;
        }
        return cost <= s.playerRules.get("totalCredits").getAsInt() && same <= s.playerRules.get("maxPlayerPerTeam").getAsInt()
                && count(t, p.type) <= ruleFor(p.type)[1];
    }

    private long[] ruleFor(String type) {
        for (JsonElement e : s.playerRules.getAsJsonArray("matchPlayerRulesNew")) {
            JsonObject o = e.getAsJsonObject();
            if (o.getAsJsonObject("playerType").get("type").getAsString().equalsIgnoreCase(type))
                return new long[]{o.get("minPlayer").getAsLong(), o.get("maxPlayer").getAsLong()};
        }
        return new long[]{0, 11};
    }

    /** Reads the player list of a SaveTeamInput: the first array of objects with a playerId. */
    private static List<Pick> picksOf(JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<Pick> out = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (!x.isJsonObject() || !x.getAsJsonObject().has("playerId")) { out = null; break; }
                JsonObject o = x.getAsJsonObject();
                JsonElement role = o.has("playerRole") ? o.get("playerRole") : o.get("role");
                out.add(new Pick(o.get("playerId").getAsInt(), role == null || role.isJsonNull() ? "NA" : role.getAsString().toUpperCase(Locale.ROOT)));
            }
            if (out != null && !out.isEmpty()) return out;
        }
        return new ArrayList<>();
    }

    private static Set<String> signature(List<Pick> picks) {
        Set<String> sig = new HashSet<>();
        for (Pick p : picks) sig.add(p.playerId + ":" + ("C".equals(p.role) || "VC".equals(p.role) ? p.role : ""));
        return sig;
    }

    /** POST cric/v3/userteam (teamId null) or PUT cric/v3/userteam/{teamId}: validated against the squad and the player rules. */
    private MockResponse saveTeam(Req r, User u, Long teamId) {
        UserTeam existing = teamId == null ? null : s.teams.get(teamId);
        if (teamId != null && (existing == null || !existing.userId.equals(u.id))) return err(404, "Team not found");
        Match m = s.matches.get(existing != null ? existing.matchId : r.num(-1, "matchId", "contestId", "match"));
        if (m == null) return err(400, "Match not found");
        if (!s.open(m)) return err(400, "The match has started; teams are locked");
        List<Pick> picks = picksOf(r.json());
        if (picks.size() != 11) return err(400, "Select 11 players");
        Set<Integer> ids = new HashSet<>();
        int c = 0, vc = 0, credits = 0;
        Map<Integer, Integer> perTeam = new HashMap<>();
        for (Pick p : picks) {
            Player pl = s.players.get(p.playerId);
            if (pl == null || (pl.teamId != m.team1.id && pl.teamId != m.team2.id) || !ids.add(p.playerId)) return err(400, "Invalid player selection");
            if ("C".equals(p.role)) c++;
            else if ("VC".equals(p.role)) vc++;
            else p.role = "NA";
            credits += pl.cost;
            perTeam.merge(pl.teamId, 1, Integer::sum);
        }
        if (c != 1 || vc != 1) return err(400, "Choose one captain and one vice-captain");
        if (credits > s.playerRules.get("totalCredits").getAsInt()) return err(400, "Not enough credits");
        for (int n : perTeam.values()) if (n > s.playerRules.get("maxPlayerPerTeam").getAsInt()) return err(400, "Too many players from one team");
        for (int n : new int[]{perTeam.getOrDefault((int) m.team1.id, 0), perTeam.getOrDefault((int) m.team2.id, 0)})
            if (n < s.playerRules.get("minPlayerPerTeam").getAsInt()) return err(400, "Too few players from one team");
        List<Integer> idList = new ArrayList<>(ids);
        for (String type : new String[]{"WICKET KEEPER", "BATSMAN", "ALL ROUNDER", "BOWLER"}) {
            long[] rule = ruleFor(type);
            int n = count(idList, type);
            if (n < rule[0] || n > rule[1]) return err(400, "Pick " + rule[0] + " to " + rule[1] + " of " + type);
        }
        List<UserTeam> mine = s.teamsOf(u.id, m.id);
        for (UserTeam t : mine)
            if (t != existing && signature(t.picks).equals(signature(picks)))
                return json(400, m("status", 400, "message", "This team already exists as " + t.name,
                        "data", m("teamName", t.name, "userTeamId", t.id)));
        if (existing == null) {
            if (mine.size() >= s.cfg("maxTeamsPerMatch")) return err(400, "You can create at most " + s.cfg("maxTeamsPerMatch") + " teams");
            existing = s.newTeam(u.id, m.id, picks);
            // saved from another user's shared team (SaveTeamInput.shareCode): the owner's Activity tab counts it
            UserTeam shared = s.teams.get(s.shares.getOrDefault(String.valueOf(r.str("shareCode")), -1L));
            if (shared != null && !shared.userId.equals(u.id) && shared.matchId == m.id) existing.copiedFrom = shared.id;
        } else {
            existing.picks = picks;
        }
        return ok(s.userTeamJson(existing, u));
    }

    private MockResponse getTeam(Req r, User u) {
        UserTeam t = s.teams.get(parseLong(r.q("userTeamId"), -1));
        if (t == null || !t.userId.equals(u.id)) return err(404, "Team not found");
        return ok(s.userTeamJson(t, u));
    }

    private MockResponse availableTeams(Req r, User u) {
        List<Object> out = new ArrayList<>();
        for (UserTeam t : s.teamsOf(u.id, parseLong(r.q("matchId"), -1))) out.add(s.userTeamJson(t, u));
        return ok(m("userteamList", out));
    }

    private MockResponse playingXi(Req r, User u) {
        UserTeam t = s.teams.get(parseLong(r.q("userTeamId"), -1));
        if (t == null || !t.userId.equals(u.id)) return err(404, "Team not found");
        Match m = s.matches.get(t.matchId);
        List<Object> out = new ArrayList<>();
        for (Pick p : t.picks) {
            Player pl = s.players.get(p.playerId);
            out.add(m("playerAlias", pl.alias, "playerRole", p.role, "playerType", pl.type, "playerCost", pl.cost, "isPlayingx1", "YES",
                    "teamAlias", pl.teamId == m.team1.id ? m.team1.alias : m.team2.alias, "playerId", pl.id, "teamId", (long) pl.teamId, "playerChoose", false));
        }
        return ok(out);
    }

    /** ContestEntry: joins a contest with a saved team, taking the entry fee off the coin balance. */
    private MockResponse joinContest(Req r, User u) {
        JsonObject b = r.json();
        Contest c = null;
        UserTeam t = null;
        for (String k : new String[]{"contestCode", "code", "contestId", "contest"})
            if (c == null && b.has(k) && b.get(k).isJsonPrimitive()) c = s.contests.get(b.get(k).getAsString());
        for (String k : new String[]{"userTeamId", "teamId", "userTeam"})
            if (t == null && b.has(k) && b.get(k).isJsonPrimitive()) t = s.teams.get(parseLong(b.get(k).getAsString(), -1));
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {   // field names of the missing ContestEntry class are not known
            if (!e.getValue().isJsonPrimitive()) continue;
            String v = e.getValue().getAsString();
            if (c == null) c = s.contests.get(v);
            if (t == null && s.teams.containsKey(parseLong(v, -1)) && s.teams.get(parseLong(v, -1)).userId.equals(u.id)) t = s.teams.get(parseLong(v, -1));
        }
        if (c == null) return err(400, "Invalid contest");
        Match m = s.matches.get(c.matchId);
        if (!s.open(m)) return err(400, "The match has started; joining is closed");
        if (t == null || !t.userId.equals(u.id) || t.matchId != c.matchId) return err(400, "Invalid team");
        for (Entry e : c.entries) if (e.teamId == t.id) return err(400, "This team has already joined the contest");
        if (s.entriesOf(c, u.id).size() >= c.maxTeamsPerUser) return err(400, "You have joined with the maximum number of teams");
        if (c.entries.size() >= c.maxTeams) return err(400, "This contest is full");
        if (u.coins < c.fee)
            return json(400, m("status", 400, "message", "Insufficient coins", "data", "", "code", "INSUFFICIENT_COINS",
                    "requiredCoins", c.fee, "balance", u.coins));
        u.coins -= c.fee;
        if (c.fee > 0) stmt(u.coinStatement, "CONTEST_JOIN", "Joined " + c.title, -c.fee);
        Entry e = new Entry();
        e.userId = u.id;
        e.teamId = t.id;
        e.joinedAt = System.currentTimeMillis();
        c.entries.add(e);
        c.members.add(u.id);
        return ok(m("balance", u.coins, "currency", "COIN"));
    }

    private MockResponse switchTeam(Req r, User u, String code, long oldTeam) {
        Contest c = s.contests.get(code);
        if (c == null) return err(400, "Invalid contest");
        if (!s.open(s.matches.get(c.matchId))) return err(400, "The match has started; teams are locked");
        UserTeam nt = s.teams.get(parseLong(r.form().get("userTeamIdNew"), -1));
        if (nt == null || !nt.userId.equals(u.id) || nt.matchId != c.matchId) return err(400, "Invalid team");
        Entry found = null;
        for (Entry e : c.entries) {
            if (e.teamId == nt.id) return err(400, "This team has already joined the contest");
            if (e.teamId == oldTeam && e.userId.equals(u.id)) found = e;
        }
        if (found == null) return err(400, "Team not in this contest");
        found.teamId = nt.id;
        return empty(200);
    }

    // ---- leaderboards, team preview, power-ups ---------------------------------------------------

    private MockResponse leaderboard(String code, long page, boolean cumulative) {
        Contest c = s.contests.get(code);
        if (c == null) return err(404, "Contest not found");
        return ok(page(cumulative ? s.cumulativeRanking(s.ranking(c)) : s.ranking(c), page, 20));
    }

    /** models.userBoardLeaderBoardKt.UserBoardData: the user's own teams in a contest. */
    private MockResponse userBoard(String code, String userId) {
        Contest c = s.contests.get(code);
        User u = s.usersById.get(userId);
        if (c == null || u == null) return err(404, "Not found");
        Map<String, Object> teams = new LinkedHashMap<>();
        int top = 0;
        double cash = 0;
        long coin = 0;
        List<Map<String, Object>> ranking = s.ranking(c);
        for (Map<String, Object> row : ranking) {
            if (!userId.equals(row.get("userId"))) continue;
            teams.put(String.valueOf(row.get("userTeamId")), m("alias", u.alias, "points", row.get("points"), "rank", row.get("rank"), "rise", 0,
                    "userTeamId", row.get("userTeamId"), "userTeamName", row.get("userTeamName"), "rewardCash", row.get("rewardCash"),
                    "rewardCoin", row.get("rewardCoin"), "rewardGems", 0, "refundCoin", 0, "powerupList", row.get("powerupList")));
            int rank = (int) row.get("rank");
            if (top == 0 || rank < top) top = rank;
            cash += (double) row.get("rewardCash");
            coin += (long) row.get("rewardCoin");
        }
        Object cumulativePoints = 0.0, cumulativeRank = 0;
        for (Map<String, Object> row : s.cumulativeRanking(ranking))
            if (userId.equals(row.get("userId"))) { cumulativePoints = row.get("cumulativePoints"); cumulativeRank = row.get("cumulativeRank"); }
        return ok(m("alias", u.alias, "avatar", u.avatar, "profileImage", u.avatar, "contestCode", code, "userId", userId, "topRank", top,
                "topRankRise", 0, "rewardCash", cash, "rewardCoin", coin, "cumulativePoints", cumulativePoints, "cumulativeRank", cumulativeRank, "userTeams", teams));
    }

    /** models.teamStatusKt.TeamMap: a team's players with points; others' teams only once the match has started. */
    private MockResponse teamStatus(User u, long teamId) {
        UserTeam t = s.teams.get(teamId);
        if (t == null) return err(404, "Team not found");
        Match m = s.matches.get(t.matchId);
        if (!t.userId.equals(u.id) && s.open(m)) return err(403, "Teams are visible after the match starts");
        Map<Integer, List<String>> applied = new HashMap<>();
        List<Object> pus = new ArrayList<>();
        for (Contest c : s.contestsOf(t.matchId))
            for (Entry e : c.entries)
                if (e.teamId == t.id)
                    for (Map.Entry<String, Integer> pu : e.powerups.entrySet()) {
                        applied.computeIfAbsent(pu.getValue(), k -> new ArrayList<>()).add(pu.getKey());
                        pus.add(m("powerupId", pu.getKey(), "name", s.powerupName(pu.getKey()), "description", "", "postDescription", "Used in " + c.title));
                    }
        List<Object> players = new ArrayList<>();
        for (Pick p : t.picks) {
            Player pl = s.players.get(p.playerId);
            boolean first = pl.teamId == m.team1.id;
            double base = s.open(m) ? 0 : pl.points;
            double mult = "C".equals(p.role) ? 2 : "VC".equals(p.role) ? 1.5 : 1;
            players.add(m("alias", pl.alias, "playerId", pl.id, "playerType", pl.type, "playerRole", p.role, "playerCost", pl.cost,
                    "teamAlias", first ? m.team1.alias : m.team2.alias, "teamId", (long) pl.teamId, "teamName", first ? m.team1.name : m.team2.name,
                    "teamLogo", "https://image.fantasyapp.example/teams/" + (first ? m.team1.alias : m.team2.alias).toLowerCase() + ".png",
                    "playerPoints", base, "matchPoints", base * mult, "playerMultiplier", StandInState.fmt(mult) + "x",
                    "powerUp", applied.getOrDefault(pl.id, new ArrayList<>()),
                    "scorecard", List.of(m("category", "Total", "total", base, "PointsDetail", List.of(m("label", "Fantasy points", "points", base))))));
        }
        return ok(m("userTeamId", (int) t.id, "message", s.open(m) ? "Points update once the match starts" : null, "teamStatus", players, "powerUps", pus));
    }

    private Entry entryOf(Contest c, User u, long teamId) {
        for (Entry e : c.entries) if (e.userId.equals(u.id) && e.teamId == teamId) return e;
        return null;
    }

    /** IST is 5 h 30 min ahead of UTC; the power-up screen reads its times in IST. */
    private static final long IST_OFFSET = 19_800_000L;

    /** models.powerups.PowerupResponse. */
    private MockResponse powerups(Req r, User u) {
        Contest c = s.contests.get(r.q("code"));
        if (c == null) return err(404, "Contest not found");
        Match m = s.matches.get(c.matchId);
        Entry e = entryOf(c, u, parseLong(r.q("userTeamId"), -1));
        List<Object> list = new ArrayList<>();
        for (Object o : s.powerupList(c, null)) {
            @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) o;
            // The screen reads a status only for a power-up already used, and its times as IST.
            p.remove("status");
            if (e != null && e.powerups.containsKey((String) p.get("powerupId"))) p.put("status", "USED");
            p.put("powerupStart", (long) p.get("powerupStart") + IST_OFFSET);
            p.put("powerupCutoff", (long) p.get("powerupCutoff") + IST_OFFSET);
            p.put("shimmerEnable", false);
            list.add(p);
        }
        return ok(m("cutoffTime", m.startTime, "hidePowerup", !c.powerups, "playingx1Time", m.startTime - 1_800_000L, "powerupList", list,
                "serverTime", System.currentTimeMillis(), "startTime", m.startTime));
    }

    private MockResponse eligiblePlayers(Req r, User u) {
        UserTeam t = s.teams.get(r.num(-1, "userTeamId"));
        if (t == null || !t.userId.equals(u.id)) return err(400, "Invalid team");
        Match m = s.matches.get(t.matchId);
        Player sel = s.players.get((int) r.num(-1, "playerId"));
        Set<Integer> inTeam = new HashSet<>();
        int cost = 0;
        for (Pick p : t.picks) { inTeam.add(p.playerId); cost += s.players.get(p.playerId).cost; }
        int creditLeft = s.playerRules.get("totalCredits").getAsInt() - cost + (sel == null ? 0 : sel.cost);
        List<Object> eligible = new ArrayList<>(), teamList = new ArrayList<>(), typeList = new ArrayList<>();
        for (Player p : s.squad(m))
            if (!inTeam.contains(p.id) && p.cost <= creditLeft && (sel == null || p.type.equals(sel.type)))
                eligible.add(m("playerAlias", p.alias, "playerRole", "NA", "playerType", p.type, "playerCost", p.cost, "isPlayingx1", "YES",
                        "teamAlias", p.teamId == m.team1.id ? m.team1.alias : m.team2.alias, "playerId", p.id, "teamId", (long) p.teamId, "playerChoose", false));
        int maxPer = s.playerRules.get("maxPlayerPerTeam").getAsInt();
        for (StandInState.Team tm : new StandInState.Team[]{m.team1, m.team2}) {
            int taken = 0;
            for (int id : inTeam) if (s.players.get(id).teamId == tm.id) taken++;
            teamList.add(m("teamAlias", tm.alias, "maxPlayer", maxPer, "playerTaken", taken, "available", taken < maxPer));
        }
        for (String type : new String[]{"WICKET KEEPER", "BATSMAN", "ALL ROUNDER", "BOWLER"}) {
            int taken = count(new ArrayList<>(inTeam), type);
            typeList.add(m("playerType", type, "maxPlayer", (int) ruleFor(type)[1], "playerTaken", taken, "available", taken < ruleFor(type)[1]));
        }
        Map<String, Object> selected = sel == null ? null : m("alias", sel.alias, "playerCost", sel.cost, "playerId", sel.id, "playerType", sel.type,
                "teamAlias", sel.teamId == m.team1.id ? m.team1.alias : m.team2.alias);
        return ok(m("creditLeft", creditLeft, "eligiblePlayersList", eligible, "playerTypeList", typeList, "selectPlayer", selected, "teamList", teamList));
    }

    /**
     * PowerUpPurchaseInput: costs coins (400 "Insufficient coins" when short). replacePlayerId is the
     * player the user chose; for SUPER_SUB it comes in for playerId, the team's player tapped first.
     */
    private MockResponse buyPowerup(Req r, User u) {
        Contest c = s.contests.get(r.str("contestCode", "code"));
        if (c == null || !c.powerups) return err(400, "Power-ups are not available in this contest");
        if (!s.open(s.matches.get(c.matchId))) return err(400, "Power-ups are closed for this match");
        UserTeam t = s.teams.get(r.num(-1, "userTeamId"));
        Entry e = t == null ? null : entryOf(c, u, t.id);
        if (e == null) return err(400, "Join the contest with this team first");
        String id = r.str("powerupId");
        JsonObject pu = null;
        for (JsonElement x : s.seed.getAsJsonArray("powerups")) if (x.getAsJsonObject().get("powerupId").getAsString().equals(id)) pu = x.getAsJsonObject();
        if (pu == null) return err(400, "Unknown power-up");
        if (e.powerups.containsKey(id)) return err(400, "Power-up already used");
        long cost = pu.get("coinsRequired").getAsLong();
        if (u.coins < cost) return json(400, m("status", 400, "message", "Insufficient coins", "data", "", "code", "INSUFFICIENT_COINS", "requiredCoins", cost, "balance", u.coins));
        int chosen = (int) r.num(-1, "replacePlayerId"), out = (int) r.num(0, "playerId");
        Pick target = null;
        for (Pick p : t.picks) if (p.playerId == ("SUPER_SUB".equals(id) ? out : chosen)) target = p;
        if (target == null) return err(400, "Player is not in the team");
        if ("SUPER_SUB".equals(id)) {
            Player in = s.players.get(chosen);
            Match m = s.matches.get(t.matchId);
            for (Pick p : t.picks) if (p.playerId == chosen) return err(400, "Player is already in the team");
            if (in == null || (in.teamId != m.team1.id && in.teamId != m.team2.id)) return err(400, "Invalid player");
            target.playerId = chosen;
        } else if ("MY_SKIPPER".equals(id) || "MY_DEPUTY".equals(id)) {
            // The chosen player becomes captain (vice-captain); whoever held that role takes the chosen one's old role
            String role = "MY_SKIPPER".equals(id) ? "C" : "VC";
            for (Pick p : t.picks) if (role.equals(p.role)) p.role = target.role;
            target.role = role;
        }
        u.coins -= cost;
        stmt(u.coinStatement, "POWERUP", "Power-up " + pu.get("name").getAsString(), -cost);
        e.powerups.put(id, chosen);
        return ok(m("balance", u.coins, "currency", "COIN"));
    }

    private MockResponse playerStats(Req r) {
        Player p = s.players.get((int) parseLong(r.q("playerId"), -1));
        if (p == null) return err(404, "Player not found");
        String team = null;
        for (Match m : s.matches.values()) for (StandInState.Team t : new StandInState.Team[]{m.team1, m.team2}) if (t.id == p.teamId) team = t.name;
        return ok(m("currentTeam", team, "otherTeams", new ArrayList<>(), "playerAlias", p.alias, "playerCost", (long) p.cost,
                "playerType", p.type, "tournamentPlayedList", new ArrayList<>()));
    }

    /** Both MatchStats (m-prefixed fields) and MatchStatsKt read this list, so each row carries both spellings. */
    private MockResponse tournamentStats(Req r) {
        Player p = s.players.get((int) parseLong(r.q("playerId"), -1));
        List<Object> out = new ArrayList<>();
        if (p != null)
            for (Match m : s.matches.values()) {
                if (s.open(m) || (m.team1.id != p.teamId && m.team2.id != p.teamId)) continue;
                Map<String, Object> row = m("matchId", m.id, "matchTitle", m.team1.alias + " vs " + m.team2.alias, "playerId", (long) p.id,
                        "startTime", m.startTime, "tournamentId", m.tournamentId, "totalPoints", (long) p.points, "totalBattingPoints", 0L,
                        "totalBowlingPoints", 0L, "totalFieldingPoints", 0L, "totalOtherPoints", 0L, "pickedUserCount", 0L,
                        "totalUserCount", 0L, "captainMadeCount", 0L, "viceCaptainMadeCount", 0L);
                Map<String, Object> both = new LinkedHashMap<>(row);
                for (Map.Entry<String, Object> e : row.entrySet())
                    both.put("m" + Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
                out.add(both);
            }
        return ok(out);
    }

    private MockResponse miniScorecard(Req r) {
        Match m = s.matches.get(parseLong(r.q("matchId"), -1));
        if (m == null || m.miniScorecard == null) return err(404, "No mini scorecard");
        JsonObject o = m.miniScorecard.deepCopy();
        o.addProperty("timestamp", System.currentTimeMillis());
        return ok(o);
    }

    /** Balls of an innings as overs.balls ("12.4") -> 76. */
    private static int balls(double overs) {
        int whole = (int) overs;
        return whole * 6 + (int) Math.round((overs - whole) * 10);
    }

    /** The innings state BATTING of a match, with its team; null when none is batting. */
    private Object[] battingInnings(Match m) {
        for (String side : new String[]{"team1", "team2"})
            for (JsonElement e : StandInState.arr(m.innings, side))
                if ("BATTING".equals(e.getAsJsonObject().get("state").getAsString()))
                    return new Object[]{"team1".equals(side) ? m.team1 : m.team2, e.getAsJsonObject(), side};
        return null;
    }

    /**
     * CommentaryResponse: the match's seeded balls, newest first, `size` of them older than commentary-multiplier-id
     * (0: the newest); the add-on info (innings, run rate, what the chase needs, last wicket) is worked out from the
     * innings and the balls.
     */
    private MockResponse commentary(Req r) {
        Match m = s.matches.get(parseLong(r.q("match-id"), -1));
        if (m == null) return err(404, "Match not found");
        if (m.commentary == null || m.commentary.size() == 0) return empty(204);
        long before = parseLong(r.q("commentary-multiplier-id"), 0), size = Math.max(1, parseLong(r.q("size"), 20));
        List<Object> items = new ArrayList<>();
        JsonObject lastWicket = null;
        for (int i = m.commentary.size() - 1; i >= 0; i--) {
            JsonObject ball = m.commentary.get(i).getAsJsonObject();
            boolean wicket = ball.has("dismissal");
            if (wicket && lastWicket == null) lastWicket = ball;
            long id = i + 1;
            if ((before > 0 && id >= before) || items.size() >= size) continue;
            String runs = ball.has("runs") ? ball.get("runs").getAsString() : "0";
            items.add(m("commentaryMultiplierId", id, "commentaryBean", m("id", String.valueOf(id), "over", ball.get("over").getAsString(),
                    "batsman", ball.get("batsman").getAsString(), "bowler", ball.get("bowler").getAsString(), "runs", runs,
                    "commentary", ball.get("commentary").getAsString(), "isball", true, "iswicket", wicket,
                    "isboundary", "4".equals(runs) || "6".equals(runs),
                    "dismissed", wicket ? ball.get("batsman").getAsString() : null,
                    "dismissalDetail", wicket ? ball.get("batsman").getAsString() + " " + ball.get("dismissal").getAsString() : null)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Object[] batting = battingInnings(m);
        if (batting != null) {
            StandInState.Team team = (StandInState.Team) batting[0];
            JsonObject inn = (JsonObject) batting[1];
            String[] score = inn.get("score").getAsString().split("/");
            int runs = Integer.parseInt(score[0]), played = balls(inn.get("overs").getAsDouble());
            info.put("inning", team.alias + " innings: " + inn.get("score").getAsString() + " (" + inn.get("overs").getAsString() + " ov)");
            info.put("runRate", String.format(Locale.ROOT, "%.2f", played == 0 ? 0.0 : runs * 6.0 / played));
            JsonArray first = StandInState.arr(m.innings, "team1".equals(batting[2]) ? "team2" : "team1");
            if (first.size() > 0 && !"TEST".equalsIgnoreCase(m.matchType)) {
                int target = Integer.parseInt(first.get(0).getAsJsonObject().get("score").getAsString().split("/")[0]) + 1;
                int left = ("ODI".equalsIgnoreCase(m.matchType) ? 300 : 120) - played;
                info.put("matchUpdate", team.alias + " need " + (target - runs) + " runs from " + left + " balls");
            }
        }
        if (lastWicket != null) {
            info.put("lastWicket", lastWicket.get("batsman").getAsString());
            info.put("lastWicketHowOut", lastWicket.get("dismissal").getAsString());
            info.put("lastWicketScore", lastWicket.get("fall").getAsString());
        }
        return ok(m("commentaryItemList", items, "additionalCommentaryInfo", info, "timestamp", System.currentTimeMillis()));
    }

    private MockResponse fullScorecard(Req r) {
        Match m = s.matches.get(parseLong(r.q("matchId"), -1));
        if (m == null || m.innings == null) return err(404, "No scorecard");
        List<Object> innings = new ArrayList<>();
        for (String side : new String[]{"team1", "team2"})
            for (JsonElement e : StandInState.arr(m.innings, side)) {
                JsonObject o = e.getAsJsonObject();
                StandInState.Team t = "team1".equals(side) ? m.team1 : m.team2;
                innings.add(m("teamName", t.name, "teamAlias", t.alias, "score", o.get("score").getAsString(), "overs", o.get("overs").getAsDouble(),
                        "batsmen", new ArrayList<>(), "bowlers", new ArrayList<>(), "fallOfWickets", new ArrayList<>()));
            }
        return ok(m("matchInfo", m("matchId", m.id, "matchStatus", m.status, "result", m.winningStatus), "scoreboardInningsBeanList", innings));
    }

    /** MerchandiseItemInfo of the merchandise prizes of a match's contests of one league type, with their rank bands. */
    private MockResponse contestMerchandise(Req r) {
        long matchId = parseLong(r.q("matchId"), -1);
        String league = r.q("leagueType");
        List<Object> out = new ArrayList<>();
        for (Contest c : s.contestsOf(matchId)) {
            if (league != null && !league.equalsIgnoreCase(c.leagueType)) continue;
            for (List<Prize> band : StandInState.bands(c).values())
                for (Prize p : band) {
                    if (!"MERCHANDISE".equals(p.currency)) continue;
                    JsonObject item = s.stockItem(p.item);
                    out.add(m("title", p.item, "description", item.get("description").getAsString(), "icon", item.get("icon").getAsString(),
                            "stock", item.get("stock").getAsInt(), "rankFrom", (long) p.rankFrom, "rankTo", (long) p.rankTo));
                }
        }
        return ok(out);
    }

    private MockResponse shareTeam(Req r, User u) {
        UserTeam t = s.teams.get(r.num(-1, "userTeamId"));
        if (t == null || !t.userId.equals(u.id)) return err(400, "Invalid team");
        String code = "SH" + t.id;
        s.shares.put(code, t.id);
        return ok(m("description", r.str("shareText"), "url", "https://short-link.example/team/" + code, "code", code));
    }

    /** The teams of a match saved from a share of one of the owner's teams, newest first. */
    private List<UserTeam> copiesOf(User owner, long matchId) {
        List<UserTeam> out = new ArrayList<>();
        for (UserTeam t : s.teams.values()) {
            UserTeam from = s.teams.get(t.copiedFrom);
            if (from != null && from.userId.equals(owner.id) && t.matchId == matchId) out.add(0, t);
        }
        return out;
    }

    private int joins(UserTeam t) {
        int n = 0;
        for (Contest c : s.contestsOf(t.matchId)) for (Entry e : c.entries) if (e.teamId == t.id) n++;
        return n;
    }

    private static String shown(User x) { return x.alias == null ? x.id : x.alias; }

    /**
     * ThankYouCardListResponse for the owner: copiedTeamCount, the users who saved one of the owner's shared teams of
     * the match; thankYouList, those who joined contests with it and are not thanked yet, with their joins.
     */
    private MockResponse thankYouCards(Req r, User u) {
        long matchId = parseLong(r.q("matchId"), -1);
        Map<String, Integer> joined = new LinkedHashMap<>();
        for (UserTeam t : copiesOf(u, matchId)) joined.merge(t.userId, joins(t), Integer::sum);
        List<Object> cards = new ArrayList<>();
        for (Map.Entry<String, Integer> e : joined.entrySet()) {
            boolean thanked = false;
            for (StandInState.Greeting g : s.greetings) thanked |= g.fromUserId.equals(u.id) && g.toUserId.equals(e.getKey()) && g.matchId == matchId;
            User x = s.usersById.get(e.getKey());
            if (e.getValue() > 0 && !thanked) cards.add(m("alias", shown(x), "avatar", x.avatar, "contestJoinedCount", e.getValue()));
        }
        return ok(m("copiedTeamCount", joined.size(), "thankYouList", cards));
    }

    /**
     * CopiedTeamMessageResponse: copiedTeamRecentList, the users who saved the user's shared teams of the match (newest
     * first); copiedTeamBeanList, the thank-yous the user got for the match, newest first, pages of 20 from page 0.
     */
    private MockResponse copiedTeamMessages(Req r, User u) {
        long matchId = parseLong(r.q("matchId"), -1);
        List<Object> recent = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (UserTeam t : copiesOf(u, matchId))
            if (seen.add(t.userId)) recent.add(m("alias", shown(s.usersById.get(t.userId)), "avatar", s.usersById.get(t.userId).avatar));
        List<Object> messages = new ArrayList<>();
        for (StandInState.Greeting g : s.greetings)
            if (g.toUserId.equals(u.id) && g.matchId == matchId) {
                User from = s.usersById.get(g.fromUserId);
                messages.add(0, m("alias", shown(from), "avatar", from.avatar, "message", g.message));
            }
        return ok(m("copiedTeamRecentList", recent, "copiedTeamBeanList", page(messages, Math.max(0, parseLong(r.q("page"), 0)), 20)));
    }

    /** ThankYouSendMessage(alias, matchId, message, ...): the owner thanks a user who saved their team. */
    private MockResponse sayThanks(Req r, User u) {
        String alias = String.valueOf(r.str("alias"));
        User to = s.userByAlias(alias) != null ? s.userByAlias(alias) : s.usersById.get(alias);
        long matchId = r.num(-1, "matchId");
        boolean copied = false;
        for (UserTeam t : copiesOf(u, matchId)) copied |= to != null && t.userId.equals(to.id);
        if (!copied) return err(400, "Nobody to thank");
        StandInState.Greeting g = new StandInState.Greeting();
        g.fromUserId = u.id;
        g.toUserId = to.id;
        g.matchId = matchId;
        g.message = String.valueOf(r.str("message"));
        s.greetings.add(g);
        return empty(200);
    }

    private MockResponse sharedTeam(Req r) {
        Long id = s.shares.get(String.valueOf(r.q("inviteCode")));
        UserTeam t = id == null ? null : s.teams.get(id);
        if (t == null) return err(404, "Shared team not found");
        User owner = s.usersById.get(t.userId);
        Map<String, Object> team = s.userTeamJson(t, null);
        return ok(m("alias", owner.alias, "code", r.q("inviteCode"), "match", s.matchJson(s.matches.get(t.matchId)), "profileImage", owner.avatar,
                "shareText", owner.alias + " shared a team", "userTeamId", t.id, "userTeamPlayers", team.get("userTeamPlayers")));
    }

    // ---- money ---------------------------------------------------------------------------------

    /** Coin and gem statements are 1-based pages of `records`; winnings too (the app starts at page 1). */
    private MockResponse statement(Req r, User u, String kind) {
        long pg = Math.max(1, parseLong(r.q("page"), 1)), size = Math.max(1, parseLong(r.q("records"), 20));
        switch (kind) {
            case "coin": {
                List<Map<String, Object>> st = page(u.coinStatement, pg - 1, size);
                return ok(m("balance", u.coins, "currency", "COIN", "message", st.isEmpty() ? "No transactions yet" : null,
                        "statement", st, "isMoreCoins", pg * size < u.coinStatement.size()));
            }
            case "gems": {
                List<Map<String, Object>> st = page(u.gemStatement, pg - 1, size);
                return ok(m("balance", u.gems, "currency", "GEMS", "statement", st, "isMoreGemsAvilable", pg * size < u.gemStatement.size()));
            }
            case "winning": {
                List<Map<String, Object>> st = page(u.winningStatement, pg - 1, size);
                return ok(m("currency", "INR", "balance", (float) u.winnings, "total_winning", (float) totalWon(u),
                        "minimum_withdrawl", (float) s.cfg("minimumWithdrawal"), "tds_norm", "No TDS below Rs 10000", "pan_status", "NOT_VERIFIED",
                        "message", st.isEmpty() ? "No winnings yet" : null, "statement", st,
                        "convertedCoinValue", Math.round(u.winnings * s.cfg("coinsPerRupee")), "isMoreWinnings", pg * size < u.winningStatement.size()));
            }
            default: return err(404, "Unknown statement");
        }
    }

    private static double totalWon(User u) {
        double sum = 0;
        for (Map<String, Object> e : u.winningStatement) if ("CREDIT".equals(e.get("type"))) sum += Double.parseDouble((String) e.get("value"));
        return sum;
    }

    private List<Object> skus(long required) {
        List<Object> out = new ArrayList<>();
        JsonArray all = s.seed.getAsJsonArray("skus");
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (required > 0 && o.get("value").getAsLong() < required && e != all.get(all.size() - 1)) continue;
            out.add(m("id", o.get("skuId").getAsString(), "skuId", o.get("skuId").getAsString(), "value", o.get("value").getAsDouble(),
                    "price", o.get("price").getAsDouble(), "currencyType", "COIN", "tags", o.get("tags").getAsString(),
                    "tagsText", o.get("tags").getAsString().replace('_', ' '), "discountText", o.has("discountText") ? o.get("discountText").getAsString() : null,
                    "imageUrl", "https://image.fantasyapp.example/sku/" + o.get("skuId").getAsString() + ".png"));
        }
        return out;
    }

    private MockResponse purchaseHistory(Req r, User u) {
        return ok(m("purchaseHistoryList", page(u.purchases, Math.max(0, parseLong(r.q("pageNumber"), 0)), 10)));
    }

    private MockResponse purchaseInit(Req r, User u) {
        String sku = r.str("skuId");
        JsonObject skuObj = null;
        for (JsonElement e : s.seed.getAsJsonArray("skus")) if (e.getAsJsonObject().get("skuId").getAsString().equals(sku)) skuObj = e.getAsJsonObject();
        if (skuObj == null) return err(400, "Unknown SKU");
        long orderId = ++s.nextOrderId;
        Map<String, Object> item = m("orderId", orderId, "skuId", sku, "createdOn", System.currentTimeMillis(), "currencyPurchase", "COIN",
                "value", skuObj.get("value").getAsDouble(), "purchaseState", "INIT", "purchaseHistoryStatus", "INIT", "coinCreditStatus", "INIT",
                "statusText", "Payment initiated", "paymentStatusDto", m("id", orderId, "paymentStatus", "INIT", "coinCreditStatus", "INIT", "statusText", "Payment initiated"));
        u.purchases.add(0, item);
        s.orders.put(String.valueOf(orderId), item);
        return ok(m("orderId", orderId, "skuId", sku, "purchaseState", "INIT", "acknowledgeState", "INIT", "consumptionState", "INIT",
                "purchaseHistoryStatus", "INIT", "coinCreditStatus", "INIT"));
    }

    private Map<String, Object> ownOrder(Req r, User u) {
        String id = r.str("orderId");
        Map<String, Object> o = id == null ? null : s.orders.get(String.valueOf(parseLong(id, -1)));
        return o != null && u.purchases.contains(o) ? o : null;
    }

    /** Never verifies a payment unless a test settled the user's purchases: the order stays UNPAID (purchaseState PENDING) and no coins are credited. */
    private MockResponse purchaseVerify(Req r, User u) {
        Map<String, Object> o = ownOrder(r, u);
        if (o == null) return err(400, "Unknown order");
        if (settled.contains(u.mobile)) {
            long coins = Math.round((double) o.get("value"));
            u.coins += coins;
            stmt(u.coinStatement, "PURCHASE", "Bought " + o.get("skuId"), coins);
            o.put("purchaseState", "PURCHASED");
            o.put("purchaseHistoryStatus", "PURCHASED");
            o.put("coinCreditStatus", "SUCCESS");
            o.put("statusText", "Coins credited");
            o.put("transactionId", r.str("purchaseOrderId"));
            o.put("paymentStatusDto", m("id", o.get("orderId"), "paymentStatus", "PAID", "coinCreditStatus", "SUCCESS", "statusText", "Coins credited"));
            return ok(m("orderId", o.get("orderId"), "purchaseOrderId", r.str("purchaseOrderId"), "skuId", o.get("skuId"),
                    "purchaseState", "PURCHASED", "acknowledgeState", "ACKNOWLEDGED",
                    "transactionResponse", m("status", "SUCCESS", "balance", (double) u.coins, "currency", "COIN")));
        }
        o.put("purchaseState", "PENDING");
        o.put("purchaseHistoryStatus", "PENDING");
        o.put("coinCreditStatus", "PENDING");
        o.put("statusText", "UNPAID: the payment could not be verified");
        o.put("transactionId", r.str("purchaseOrderId"));
        o.put("paymentStatusDto", m("id", o.get("orderId"), "paymentStatus", "UNPAID", "coinCreditStatus", "PENDING", "statusText", o.get("statusText")));
        return ok(m("orderId", o.get("orderId"), "purchaseOrderId", r.str("purchaseOrderId"), "skuId", o.get("skuId"),
                "purchaseState", "PENDING", "acknowledgeState", "YET_TO_BE_ACKNOWLEDGED",
                "transactionResponse", m("status", "UNPAID", "balance", (double) u.coins, "currency", "COIN")));
    }

    private MockResponse purchaseCancelled(Req r, User u) {
        Map<String, Object> o = ownOrder(r, u);
        if (o == null) return err(400, "Unknown order");
        o.put("purchaseState", "CANCELLED");
        o.put("purchaseHistoryStatus", "CANCELLED");
        o.put("statusText", "Cancelled");
        return empty(200);
    }

    private MockResponse winningsToCoins(User u) {
        if (u.winnings <= 0) return err(400, "No winnings to convert");
        long coins = Math.round(u.winnings * s.cfg("coinsPerRupee"));
        stmt(u.winningStatement, "COIN_CONVERSION", "Converted to coins", -u.winnings);
        u.winnings = 0;
        u.coins += coins;
        stmt(u.coinStatement, "WINNING_CONVERSION", "Winnings converted", coins);
        return ok(m("userCashBalance", u.winnings, "userCoinBalance", (double) u.coins));
    }

    /** Withdrawal rules: 406 below the minimum, 403 above the balance, 412 without a Paytm number. */
    private MockResponse withdrawRule(User u, double amount) {
        if (!(amount >= s.cfg("minimumWithdrawal"))) return err(406, "Minimum withdrawal is Rs " + s.cfg("minimumWithdrawal"));
        if (amount > u.winnings + 1e-9) return err(403, "Not enough winnings");
        if (u.paytmNumber == null) return err(412, "No Paytm wallet for this number");
        return null;
    }

    private MockResponse withdrawBreakup(Req r, User u) {
        double amount = parseDouble(r.q("amount"));
        MockResponse bad = withdrawRule(u, amount);
        if (bad != null) return bad;
        int tdsRate = 0;   // rate in percent; the app adds the "%" (no TDS below Rs 10000, see tds_norm)
        float tds = (float) (amount * tdsRate / 100);
        return ok(m("amount", (float) amount - tds, "tds", tdsRate, "tds_deduction", tds, "trans_fee", 0f, "withdrawing", (float) amount, "walletAddress", u.paytmNumber));
    }

    private static double parseDouble(String v) {
        try {
            return v == null ? Double.NaN : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private MockResponse payout(Req r, User u) {
        double amount = parseDouble(r.str("amount", "withdrawalAmount", "value"));
        MockResponse bad = withdrawRule(u, amount);
        if (bad != null) return bad;
        u.winnings -= amount;
        stmt(u.winningStatement, "WITHDRAWAL", "Withdrawal to Paytm", -amount);
        String id = "WD" + (++s.nextOrderId);
        // placedOn is the text the order summary shows as is
        String placedOn = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new java.util.Date());
        Map<String, Object> order = m("orderId", id, "amount", amount, "mobile", u.paytmNumber, "placedOn", placedOn,
                "status", "PENDING", "message", "Withdrawal requested", "vendorMessage", "Stand-in: no money is paid out");
        s.orders.put(id, order);
        return ok(order);
    }

    private MockResponse orderStatus(Req r) {
        Map<String, Object> o = s.orders.get(String.valueOf(r.q("orderId")));
        return o == null || !o.containsKey("placedOn") ? err(404, "Order not found") : ok(o);
    }

    private Map<String, Object> offerItem(JsonObject o, User u) {
        String id = o.get("offerId").getAsString();
        return m("offerId", id, "brand", o.get("brand").getAsString(), "title", o.get("title").getAsString(), "offerType", "OFFER",
                "claimed", u.claimedOffers.containsKey(id), "couponValidTill", o.get("validTill").getAsString(),
                "currencyRequireList", List.of(m("currencyType", "GEMS", "quantity", o.get("gems").getAsInt())),
                "multimedia", m("color", o.get("color").getAsString(), "logoUrl", "https://image.fantasyapp.example/offers/" + id + "/logo.png",
                        "cardUri", "https://image.fantasyapp.example/offers/" + id + "/card.png",
                        "backGroundImageUri", "https://image.fantasyapp.example/offers/" + id + "/bg.png", "shareUrl", "https://short-link.example/o/" + id));
    }

    private MockResponse offers(User u, boolean claimedOnly) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("offers"))
            if (!claimedOnly || u.claimedOffers.containsKey(e.getAsJsonObject().get("offerId").getAsString())) list.add(offerItem(e.getAsJsonObject(), u));
        return ok(m("totalClaimedOffers", u.claimedOffers.size(), "userActiveOfferList", list));
    }

    private JsonObject offer(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("offers")) if (e.getAsJsonObject().get("offerId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private MockResponse offerDetails(User u, String id) {
        JsonObject o = offer(id);
        if (o == null) return err(404, "Offer not found");
        Map<String, Object> d = offerItem(o, u);
        d.put("category", o.get("category").getAsString());
        d.put("couponType", "CODE");
        d.put("couponCode", u.claimedOffers.get(id));
        d.put("minAppVersion", o.get("minAppVersion").getAsString());
        d.put("uniqueBindingType", o.get("uniqueBindingType").getAsString());
        d.put("validFrom", "2024-01-01");
        d.put("validTill", o.get("validTill").getAsString());
        d.put("offerDetailEntry", m("language", "en", "title", o.get("title").getAsString(), "subTitle", o.get("brand").getAsString(),
                "shareMsg", "Grab this offer: " + o.get("title").getAsString(),
                "offerInfoList", List.of(m("title", "Details", "description", "<p>" + o.get("title").getAsString() + "</p>", "tabsOrder", 1, "redemption", false),
                        m("title", "How to redeem", "description", "<p>Use the coupon code at checkout.</p>", "tabsOrder", 2, "redemption", true))));
        return ok(d);
    }

    private MockResponse claimOffer(Req r, User u) {
        String id = r.str("offerId");
        JsonObject o = offer(id);
        if (o == null) return err(400, "Offer not found");
        if (u.claimedOffers.containsKey(id)) return err(409, "Offer already claimed");
        int gems = o.get("gems").getAsInt();
        if (u.gems < gems) return json(400, m("status", "FAILED", "message", "Insufficient gems", "data", ""));
        u.gems -= gems;
        stmt(u.gemStatement, "OFFER_CLAIM", "Claimed " + o.get("brand").getAsString(), -gems);
        String code = o.get("couponPrefix").getAsString() + "-" + u.id.substring(1) + "-" + (u.claimedOffers.size() + 1);
        u.claimedOffers.put(id, code);
        return ok(m("status", "SUCCESS", "offerCode", code, "couponValidTill", o.get("validTill").getAsString(), "validTill", o.get("validTill").getAsString(),
                "wallet", List.of(m("currency", "GEMS", "value", (double) u.gems))));
    }

    // ---- free coins ----------------------------------------------------------------------------

    private int rewardsInWindow(User u) {
        long since = System.currentTimeMillis() - s.cfg("rewardWindowMinutes") * 60_000L;
        int n = 0;
        for (long t : u.rewardTimes) if (t >= since) n++;
        return n;
    }

    private static long lastAd(User u) { return u.rewardTimes.isEmpty() ? 0 : u.rewardTimes.get(u.rewardTimes.size() - 1); }

    private MockResponse rewardKey(User u) {
        String key = UUID.randomUUID().toString();
        u.rewardKeys.add(key);
        return ok(m("key", key));
    }

    /** Rewarded video: needs an issued key; credits the configured rvaCoin, at most rewardsPerWindow per window. */
    private MockResponse reward(Req r, User u) {
        if (u.rewardKeys.isEmpty()) return err(400, "No reward key issued");
        if (rewardsInWindow(u) >= s.cfg("rewardsPerWindow")) return json(400, m("status", 400, "message", "Reward limit reached", "allowNext", false));
        u.rewardKeys.remove(0);
        long coins = s.cfg("rvaCoin");
        u.coins += coins;
        u.rewardTimes.add(System.currentTimeMillis());
        stmt(u.coinStatement, "REWARDED_VIDEO", "Watched a video", coins);
        int n = rewardsInWindow(u);
        return ok(m("allowNext", n < s.cfg("rewardsPerWindow"), "balanceCoin", u.coins, "lastAdSeenTime", lastAd(u), "rewardCountInWindow", (long) n));
    }

    /** GET: 200 when the welcome bonus was claimed, 204 when not. POST: claims it once (409 afterwards). */
    private MockResponse bonus(Req r, User u, String event) {
        if (!"REWARD_WELCOME".equals(event)) return err(404, "Unknown bonus");
        if ("GET".equals(r.method)) return empty(u.welcomeBonusClaimed ? 200 : 204);
        if (u.welcomeBonusClaimed) return err(409, "Bonus already claimed");
        u.welcomeBonusClaimed = true;
        long coins = s.cfg("welcomeBonusCoins");
        u.coins += coins;
        stmt(u.coinStatement, "WELCOME_BONUS", "Welcome bonus", coins);
        return ok(m("balanceCoin", u.coins));
    }

    private Map<String, Object> referralLog(User u) {
        List<Object> invitees = new ArrayList<>();
        for (User o : s.usersById.values()) {
            if (!u.referralCode.equalsIgnoreCase(String.valueOf(o.referredBy))) continue;
            List<Object> activity = new ArrayList<>();
            activity.add(m("label", "Signed up with your code", "value", s.cfg("referralCoin"), "timestamp", s.startedAt));
            invitees.add(m("name", o.alias == null ? "New player" : o.alias, "avatar", o.avatar, "value", s.cfg("referralCoin"), "activity", activity, "userId", o.id));
        }
        String msg = "Join me on LanriBex with code " + u.referralCode + " and get " + s.cfg("referralInviteeCoin") + " coins";
        return m("inviteeList", invitees, "message", "Earn " + s.cfg("referralCoin") + " coins for every friend", "promoImage", null,
                "referralCode", u.referralCode, "referralCoin", (int) s.cfg("referralCoin"), "referralSignupCoin", (int) s.cfg("referralInviteeCoin"),
                "referralFirstContestCoin", 0, "referralFirstPredictionCoin", 0, "referralLink", "https://short-link.example/r/" + u.referralCode,
                "referralWorkLink", "https://fantasyapp.example/help.html",
                "shareMessage", List.of(m("type", "others", "message", msg), m("type", "whatsapp", "message", msg)));
    }

    // ---- inbox ---------------------------------------------------------------------------------

    /** MessageInput(userId, filter, page, pageSize): filter "1" all, "2" bookmarked, else a tag id; pages are 1-based. */
    private MockResponse inbox(Req r, User u) {
        JsonObject ib = s.seed.getAsJsonObject("inbox");
        String filter = r.str("tag", "tagId", "filter", "selectedFilter", "filterId", "type");
        long pg = Math.max(1, r.num(1, "page", "pageNumber")), size = Math.max(1, r.num(10, "pageSize", "size", "records"));
        String tagName = null;
        for (JsonElement t : ib.getAsJsonArray("tags")) if (t.getAsJsonObject().get("id").getAsString().equals(filter)) tagName = t.getAsJsonObject().get("name").getAsString();
        List<Map<String, Object>> all = new ArrayList<>();
        boolean allRead = true;
        for (JsonElement e : ib.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("msg_id").getAsInt();
            allRead &= u.readMessages.contains(id);
            boolean keep = filter == null || "1".equals(filter) || ("2".equals(filter) ? u.bookmarkedMessages.contains(id) : o.get("tag").getAsString().equals(tagName));
            if (!keep) continue;
            all.add(m("msg_id", id, "title", o.get("title").getAsString(), "description", o.get("description").getAsString(),
                    "cta", o.get("cta").getAsString().startsWith("com.lanribex://") ? "DEEP-LINK" : "WEB-LINK",
                    "cta_button_text", o.get("cta_button_text").getAsString(), "header_image", "https://image.fantasyapp.example/inbox/" + id + ".png",
                    "logo", "https://image.fantasyapp.example/inbox/logo.png", "timestamp", s.startedAt - o.get("minutesAgo").getAsLong() * 60_000L,
                    "tag", o.get("tag").getAsString(), "cta_data", o.get("cta").getAsString(),
                    "is_read", u.readMessages.contains(id) ? 1 : 0, "is_bookmarked", u.bookmarkedMessages.contains(id) ? 1 : 0));
        }
        List<Map<String, Object>> pageList = page(all, pg - 1, size);
        for (Map<String, Object> msg : pageList) msg.put("isMoreMessage", pg * size < all.size());
        return ok(m("isReadAll", allRead ? 1 : 0, "tagList", ib.get("tags"), "messageList", pageList));
    }

    private MockResponse inboxUpdate(Req r, User u) {
        String key = r.str("key");
        long value = r.num(1, "value");
        JsonElement ids = r.json().get("messageId");
        if (ids == null || !ids.isJsonArray()) return err(400, "No messages given");
        for (JsonElement e : ids.getAsJsonArray()) {
            int id = e.getAsInt();
            if ("is_bookmarked".equals(key)) { if (value == 1) u.bookmarkedMessages.add(id); else u.bookmarkedMessages.remove(id); }
            else if (value == 1) u.readMessages.add(id); else u.readMessages.remove(id);
        }
        return empty(200);
    }

    // ---- streaks -------------------------------------------------------------------------------

    private static int todayIndex() { return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; }

    private JsonObject question(int day) { return s.seed.getAsJsonObject("streak").getAsJsonArray("questions").get(day).getAsJsonObject(); }

    private Map<String, Object> questionJson(JsonObject q, User u, long lockIn) {
        List<Object> options = new ArrayList<>();
        int qid = q.get("questionId").getAsInt(), i = 0;
        for (JsonElement o : q.getAsJsonArray("options")) {
            String letter = String.valueOf((char) ('A' + i));
            options.add(m("optionId", qid * 10 + i, "option", letter, "optionLabel", o.getAsString(), "optionText", o.getAsString(),
                    "percentage", 100.0 / q.getAsJsonArray("options").size(), "selected", letter.equals(u.streakAnswers.get(qid))));
            i++;
        }
        return m("questionId", qid, "questionText", q.get("text").getAsString(), "questionHead", q.get("head").getAsString(),
                "lockInTime", lockIn, "timeStatus", lockIn > System.currentTimeMillis() ? "OPEN" : "LOCKED", "options", options);
    }

    /** Day status: answered days are resolved at once (stand-in): CORRECT/INCORRECT; earlier unanswered days MISSED. */
    private String dayStatus(User u, int day) {
        JsonObject q = question(day);
        String ans = u.streakAnswers.get(q.get("questionId").getAsInt());
        if (ans != null) return ans.equals(q.get("answer").getAsString()) ? "CORRECT" : "INCORRECT";
        return day < todayIndex() ? "MISSED" : "PENDING";
    }

    private int yourStreak(User u) {
        int n = 0;
        for (int d = todayIndex(); d >= 0; d--) {
            String st = dayStatus(u, d);
            if ("CORRECT".equals(st) || (u.streakSaved && d == todayIndex() - 1)) n++;
            else if (!"PENDING".equals(st)) break;
        }
        return n;
    }

    private static long endOfDay(int dayIndex) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayIndex - todayIndex());
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c.getTimeInMillis();
    }

    /** models.streaks.Streaks for this week, with the questions of the given day (0 = Sunday). */
    private Map<String, Object> streaks(User u, int day) {
        JsonObject st = s.seed.getAsJsonObject("streak");
        int today = todayIndex();
        List<Object> days = new ArrayList<>();
        boolean any = !u.streakAnswers.isEmpty();
        for (int d = 0; d < 7; d++) {
            String status = u.streakSaved && d == today - 1 ? "SAVED" : dayStatus(u, d);
            days.add(m("day", DAYS[d], "status", status, "saved", "SAVED".equals(status), "coin", d == today && u.streakBonusCollected ? 1 : 0));
        }
        JsonObject q = question(day);
        Integer qid = q.get("questionId").getAsInt();
        String ans = u.streakAnswers.get(qid);
        JsonObject gq = st.getAsJsonObject("googly");
        String gAns = u.streakAnswers.get(gq.get("questionId").getAsInt());
        SimpleDateFormat f = new SimpleDateFormat("dd MMM", Locale.ROOT);
        String week = f.format(new java.util.Date(endOfDay(0))) + " - " + f.format(new java.util.Date(endOfDay(6)));
        int streak = yourStreak(u);
        return m("week", week, "participants", st.get("participants").getAsInt(), "yourStreak", streak, "streakDay", DAYS[day],
                "currentStatus", dayStatus(u, day), "previousStatus", day == 0 ? null : dayStatus(u, day - 1),
                "optionSeleted", ans, "serverTime", System.currentTimeMillis(),
                "streakDateParam", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(endOfDay(day))),
                "streakPrizeList", st.get("prizes"), "dayStatuses", days, "leadingStreak", st.get("leadingStreak"),
                // the googly bonus question is offered once today's question is answered (PENDING blocks the day's options)
                "googly", !u.streakAnswers.containsKey(question(today).get("questionId").getAsInt()) ? null
                        : m("status", gAns == null ? "PENDING" : gAns.equals(gq.get("answer").getAsString()) ? "WON" : "LOST",
                        "question", questionJson(gq, u, endOfDay(today)), "streakPrizeList", st.get("prizes")),
                // the week's result is the googly's: won or lost once it is answered
                "streakMessage", m("firstTime", !any, "locked", day > today, "hasStreak", streak > 0, "saveAvailable", false,
                        "userWon", gAns == null ? null : gAns.equals(gq.get("answer").getAsString()),
                        "coinConsumed", u.streakBonusCollected, "coin", s.cfg("streakBonusCoins"),
                        "header", ans == null ? "Answer today's question" : "Answer saved", "description", "Keep your streak going"),
                "questionAttempted", ans == null ? null : m("qid", qid, "optionId", qid * 10 + (ans.charAt(0) - 'A')),
                "questions", List.of(questionJson(q, u, endOfDay(day))));
    }

    private Map<String, Object> predictionCard(User u) {
        JsonObject q = question(todayIndex());
        return m("exists", true, "userAlreadyAttempt", u.streakAnswers.containsKey(q.get("questionId").getAsInt()), "questionId", q.get("questionId").getAsInt(),
                "streakId", Calendar.getInstance().get(Calendar.WEEK_OF_YEAR), "lockInTime", endOfDay(todayIndex()),
                "questionText", q.get("text").getAsString(), "questionHead", q.get("head").getAsString(),
                "streakPrizeList", s.seed.getAsJsonObject("streak").get("prizes"));
    }

    /** QuizAnswer(userId, status, questionId, option): only today's question is open. */
    private MockResponse savePrediction(Req r, User u) {
        JsonObject q = question(todayIndex());
        int qid = (int) r.num(-1, "questionId", "qid");
        if (qid != q.get("questionId").getAsInt()) return err(400, "This question is locked");
        String status = String.valueOf(r.str("status")).toUpperCase(Locale.ROOT);
        String option = r.str("option", "answer", "optionLabel");
        if (status.contains("REMOVE") || status.contains("DELETE") || "FALSE".equals(status)) u.streakAnswers.remove(qid);
        else if (option == null || option.isEmpty() || option.charAt(0) - 'A' >= q.getAsJsonArray("options").size()) return err(400, "Choose an option");
        else u.streakAnswers.put(qid, option.substring(0, 1).toUpperCase(Locale.ROOT));
        return ok(m("header", "Prediction saved", "description", "Come back tomorrow to extend your streak", "hasStreak", yourStreak(u) > 0,
                "locked", false, "firstTime", false, "coin", s.cfg("streakBonusCoins"), "coinConsumed", u.streakBonusCollected, "saveAvailable", false));
    }

    private MockResponse streakBonus(User u) {
        if (u.streakBonusCollected || !"CORRECT".equals(dayStatus(u, todayIndex()))) return err(400, "No bonus to collect");
        u.streakBonusCollected = true;
        u.coins += s.cfg("streakBonusCoins");
        stmt(u.coinStatement, "STREAK_BONUS", "Streak bonus", s.cfg("streakBonusCoins"));
        return ok(m("walletBalance", u.coins));
    }

    private MockResponse saveStreak(User u) {
        long cost = s.playerRules.get("saveStreakCoin").getAsLong();
        int day = Math.max(0, todayIndex() - 1);
        if (u.streakSaved || !("MISSED".equals(dayStatus(u, day)) || "INCORRECT".equals(dayStatus(u, day)))) return err(400, "Nothing to save");
        if (u.coins < cost) return err(400, "Insufficient coins");
        u.coins -= cost;
        u.streakSaved = true;
        stmt(u.coinStatement, "STREAK_SAVE", "Saved your streak", -cost);
        return ok(m("dayStatus", m("day", DAYS[day], "status", "SAVED", "saved", true, "coin", 0), "header", "Streak saved",
                "description", "Your streak continues", "leadingStreak", s.seed.getAsJsonObject("streak").get("leadingStreak"),
                "walletBalance", u.coins, "yourStreak", yourStreak(u)));
    }

    private MockResponse googly(Req r, User u) {
        JsonObject gq = s.seed.getAsJsonObject("streak").getAsJsonObject("googly");
        String option = r.form().get("option");
        if (option == null || option.isEmpty()) return err(400, "Choose an option");
        int qid = gq.get("questionId").getAsInt();
        if (u.streakAnswers.containsKey(qid)) return err(400, "Already answered");
        u.streakAnswers.put(qid, option.substring(0, 1).toUpperCase(Locale.ROOT));
        boolean won = u.streakAnswers.get(qid).equals(gq.get("answer").getAsString());
        return ok(m("status", won ? "WON" : "LOST", "streak", yourStreak(u), "header", won ? "You got the googly!" : "Not this time",
                "description", won ? "Bonus prize unlocked" : "Try again next week", "streakPrizeList", s.seed.getAsJsonObject("streak").get("prizes")));
    }

    private MockResponse streakLeaderboard(Req r) {
        List<User> ranked = new ArrayList<>(s.usersById.values());
        ranked.removeIf(x -> x.alias == null);
        ranked.sort((a, b) -> Integer.compare(yourStreak(b), yourStreak(a)));
        List<Object> top = new ArrayList<>();
        for (User x : ranked) top.add(m("alias", x.alias, "userId", x.id));
        if ("GET".equals(r.method)) return ok(page(top, Math.max(0, parseLong(r.q("page"), 0)), Math.max(1, parseLong(r.q("size"), 20))));
        Map<Integer, Integer> byCount = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (User x : ranked) byCount.merge(yourStreak(x), 1, Integer::sum);
        String me = r.form().get("userId");
        List<Object> details = new ArrayList<>();
        boolean first = true;
        for (Map.Entry<Integer, Integer> e : byCount.entrySet()) {
            boolean present = false;
            for (User x : ranked) present |= x.id.equals(me) && yourStreak(x) == e.getKey();
            details.add(m("streakCount", e.getKey(), "streakUsers", e.getValue(), "percentageDecimal", 100.0 * e.getValue() / Math.max(1, ranked.size()),
                    "leadingStreak", first, "userPresent", present));
            first = false;
        }
        return ok(m("maxStreakUser", page(top, 0, 10), "streakDetails", details, "winnerDeclared", false));
    }

    // ---- celebrity leagues -----------------------------------------------------------------------

    private JsonObject celebrityLeague(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("celebrityLeagues")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** models.celebrity.CelebrityDetails; the home feed's models.fantasyhomeKt.CelebrityLeagues reads the same fields. */
    private Map<String, Object> celebrityDetails(JsonObject c, User u) {
        long id = c.get("id").getAsLong();
        boolean registered = u.celebrityRegistrations.contains(id);
        return m("id", id, "celebrityName", c.get("celebrityName").getAsString(), "contestCode", c.get("contestCode").getAsString(),
                "matchTime", s.matches.get(c.get("matchId").getAsLong()).startTime, "userId", u.id, "isPreRegistered", registered, "preRegistered", registered,
                "celebrityLeagueImageDetails", List.of(m("celebrityLeagueId", id, "celebrityPictureUrlFull", url() + "static/celebrity/" + id + ".png")));
    }

    private MockResponse celebrity(User u, long id) {
        JsonObject c = celebrityLeague(id);
        return c == null ? err(404, "No celebrity league") : ok(celebrityDetails(c, u));
    }

    /** Pre-registration for a celebrity league: 200 the first time, 409 once registered. */
    private MockResponse celebrityRegister(Req r, User u) {
        long id = r.json().has("celebrityLeagueId") ? r.json().get("celebrityLeagueId").getAsLong() : -1;
        JsonObject c = celebrityLeague(id);
        if (c == null) return err(404, "No celebrity league");
        if (!u.celebrityRegistrations.add(id)) return err(409, "Already registered");
        return ok(m("celebrityLeagueId", id, "matchTime", s.matches.get(c.get("matchId").getAsLong()).startTime, "userId", u.id));
    }

}
