/*
 * Groups the remaining credit, the eligible SelectPowerPlayer list, per-type slot counts as
 * UserTeamDto, per-team slot counts as TeamDto, and the chosen PlayerInfo. The lists are held by
 * reference and nothing is computed, so creditLeft does not change when selectPlayer does.
 */
package com.lanribex.models.selectPowerPlayer;

import java.util.List;

public class SelectChooseDto {
    int creditLeft;
    List<SelectPowerPlayer> eligiblePlayersList;
    List<UserTeamDto> playerTypeList;
    PlayerInfo selectPlayer;
    List<TeamDto> teamList;

    public int getCreditLeft() {
        return creditLeft;
    }

    public List<SelectPowerPlayer> getEligiblePlayersList() {
        return eligiblePlayersList;
    }

    public List<UserTeamDto> getPlayerTypeList() {
        return playerTypeList;
    }

    public PlayerInfo getSelectPlayer() {
        return selectPlayer;
    }

    public List<TeamDto> getTeamList() {
        return teamList;
    }

    public void setCreditLeft(int creditLeft) {
        this.creditLeft = creditLeft;
    }

    public void setEligiblePlayersList(List<SelectPowerPlayer> eligiblePlayersList) {
        this.eligiblePlayersList = eligiblePlayersList;
    }

    public void setPlayerTypeList(List<UserTeamDto> playerTypeList) {
        this.playerTypeList = playerTypeList;
    }

    public void setSelectPlayer(PlayerInfo selectPlayer) {
        this.selectPlayer = selectPlayer;
    }

    /**
     * The parameter is named team, but it replaces the whole teamList.
     */
    public void setTeamList(List<TeamDto> team) {
        this.teamList = team;
    }
}
