/*
 * Immutable holder for one player. All four values are strings fixed by the constructor and only
 * read back through the getters.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamUtils;

/**
 * One player from team_list; the description is the player's role, e.g. "Batsman".
 */
public class PlayerTeam {
    private final String playerId, playerImg, playerName, playerRole;

    /**
     * The arguments go in the order id, image, name, role. All four are String, so a swapped pair
     * still compiles.
     */
    public PlayerTeam(String playerId, String playerImg, String playerName, String playerRole) {
        this.playerId = playerId;
        this.playerImg = playerImg;
        this.playerName = playerName;
        this.playerRole = playerRole;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerImg() {
        return playerImg;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerRole() {
        return playerRole;
    }
}
