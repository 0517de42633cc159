/*
 * Three constants: CREATE_TEAM, JOIN_TEAM and JOIN_SUPER_TEAM.
 */
package com.lanribex.utils;

public enum TeamAction {
    CREATE_TEAM, JOIN_TEAM, JOIN_SUPER_TEAM
}
