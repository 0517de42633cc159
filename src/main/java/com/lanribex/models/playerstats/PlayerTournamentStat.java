/*
 * An empty class with no fields or methods.
 */
package com.lanribex.models.playerstats;

public class PlayerTournamentStat {
}
