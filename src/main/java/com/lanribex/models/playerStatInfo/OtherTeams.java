package com.lanribex.models.playerStatInfo;

/**
 * An entry of the player's other teams; nothing reads its fields.
 */
public class OtherTeams {
}
