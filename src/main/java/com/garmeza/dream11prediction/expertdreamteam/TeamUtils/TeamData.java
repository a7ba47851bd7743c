/*
 * Value object for one team: name, logo, captain and player ids, coach, owner, venue and a list of
 * win entries, all set once by the constructor.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamUtils;

import java.util.ArrayList;

/**
 * One team from team_list (Variable.teamHashList keys it by id). teamCaptain and teamPlayer hold
 * player ids; winingYear one entry per line of team_win_date_time.
 */
public class TeamData {
    private final String teamName, teamLogo, teamCaptain;
    private final String[] teamPlayer;
    private final String teamCoach, teamOwner, teamVenue;
    private final ArrayList<String> winingYear;

    /**
     * The first parameter is accepted but not stored.
     */
    public TeamData(String id, String teamName, String teamLogo, String teamCaptain,
                    String[] teamPlayer, String teamCoach, String teamOwner, String teamVenue,
                    ArrayList<String> winingYear) {
        this.teamName = teamName;
        this.teamLogo = teamLogo;
        this.teamCaptain = teamCaptain;
        this.teamPlayer = teamPlayer;
        this.teamCoach = teamCoach;
        this.teamOwner = teamOwner;
        this.teamVenue = teamVenue;
        this.winingYear = winingYear;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamCaptain() {
        return teamCaptain;
    }

    /**
     * Returns the array the constructor received, not a copy, so a change made through it shows up
     * in every later read.
     */
    public String[] getTeamPlayer() {
        return teamPlayer;
    }

    public String getTeamCoach() {
        return teamCoach;
    }

    public String getTeamOwner() {
        return teamOwner;
    }

    public String getTeamVenue() {
        return teamVenue;
    }

    /**
     * Returns the same list object the constructor received, so it behaves the same way as
     * getTeamPlayer.
     */
    public ArrayList<String> getWiningYear() {
        return winingYear;
    }
}
