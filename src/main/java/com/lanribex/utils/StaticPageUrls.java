/*
 * Holds relative paths for static pages plus a config file name as templates, with <lang> and
 * <auth_token> as placeholders for callers to replace. The fields are public, static and not
 * final, so any code can reassign them at runtime.
 */
package com.lanribex.utils;

public class StaticPageUrls {
    public static String dailyPredictionPage = "static/<lang>/daily-prediction.html";
    public static String megaContestPage = "static/<lang>/mega-contest.html";
    public static String superLeaguePage = "static/<lang>/super-league.html";
    public static String challengerLeaguePage = "static/<lang>/challenger-league.html";
    public static String fantasyPointsPage = "static/<lang>/fantasy-points-system.html";
    /**
     * The only template with a second placeholder, carried in the query string.
     */
    public static String supportPage = "static/<lang>/support.html?token=<auth_token>";
    /**
     * A file name rather than a page path, but it still takes the language placeholder.
     */
    public static String configFileName = "config_<lang>.json";

    public static String teamCreationPage = "static/<lang>/team-creation.html";
    public static String privateContestPage = "static/<lang>/private-contest.html";
    public static String referralHowToPage = "static/<lang>/referral-how-to.html";
    public static String starContestPage = "static/<lang>/star-contest.html";
    public static String merchandiseRulesPage = "static/<lang>/merchandise-rules.html";



}
