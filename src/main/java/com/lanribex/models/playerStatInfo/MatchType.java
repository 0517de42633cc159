package com.lanribex.models.playerStatInfo;

/**
 * The match type object of a player-stat match; nothing reads its fields.
 */
public class MatchType {
}
