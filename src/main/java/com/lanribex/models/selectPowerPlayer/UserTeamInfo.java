/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.lanribex.models.selectPowerPlayer;

public class UserTeamInfo {
}
