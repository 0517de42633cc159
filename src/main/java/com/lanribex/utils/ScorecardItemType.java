/*
 * Nine scorecard row kinds; the trailing comma before the brace is legal.
 */
package com.lanribex.utils;

public enum ScorecardItemType {
  SUMMARY_ITEM, ITEM, LAST_ITEM, MINI_SCORECARD, COMMENTARY_TITLE, NO_COMMENTARY,FULL_SCORECARD,ADD_ON_INFO,BANNER_ADS,
}
