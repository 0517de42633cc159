/*
 * Five league kinds as constants, from MEGACONTEST to CELEBRITYLEAGUE.
 */
package com.lanribex.utils;

public enum LeagueType {
    MEGACONTEST, SUPERLEAGUE, P2PLEAGUE,PRIVATE,CELEBRITYLEAGUE
}
