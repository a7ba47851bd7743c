/*
 * Immutable value object for one match: the constructor takes fifteen strings and keeps fourteen,
 * and each is read back by a getter and shown as text by the match screens. Every field is final
 * and set once, so a match held in Variable's shared lists never changes after it is built.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamUtils;

/**
 * One match from match_list (its id is not kept). The team fields come from
 * "id~~~name~~~image"; predictionsImg is the comma-separated image list and predictionsCount its
 * size as text.
 */
public class RajMatchData {
    private final String tournmentName, details, matchstatus;
    /**
     * Each team's id, name and logo sit side by side. The id is what PlayerActivityTeam receives,
     * and the logo is an image file name joined to the image host when loaded.
     */
    private final String team1Id, team1Name, team1Logo, team2Id, team2Name, team2Logo;
    private final String predictionsImg, predictionsCount, matchName, matchDate, matchTime;

    /**
     * All fifteen parameters are String in a fixed order. Swapping two of them, such as team1Name
     * and team1Logo, still compiles and only shows up as wrong text or a broken image.
     */
    public RajMatchData(String id, String tournmentName, String details, String matchstatus,
                        String team1Id, String team1Name, String team1Logo,
                        String team2Id, String team2Name, String team2Logo,
                        String predictionsImg, String predictionsCount, String matchName,
                        String matchDate, String matchTime) {
        this.tournmentName = tournmentName;
        this.details = details;
        this.matchstatus = matchstatus;
        this.team1Id = team1Id;
        this.team1Name = team1Name;
        this.team1Logo = team1Logo;
        this.team2Id = team2Id;
        this.team2Name = team2Name;
        this.team2Logo = team2Logo;
        // These two are stored as given, with no check between them; a count such as "2" is
        // displayed as it is.
        this.predictionsImg = predictionsImg;
        this.predictionsCount = predictionsCount;
        this.matchName = matchName;
        this.matchDate = matchDate;
        this.matchTime = matchTime;
    }

    public String getTournmentName() {
        return tournmentName;
    }

    public String getDetails() {
        return details;
    }

    public String getMatchstatus() {
        return matchstatus;
    }

    public String getTeam1Id() {
        return team1Id;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam1Logo() {
        return team1Logo;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam2Logo() {
        return team2Logo;
    }

    public String getPredictionsImg() {
        return predictionsImg;
    }

    /**
     * Returns text, so the detail screen's setText shows it directly.
     */
    public String getPredictionsCount() {
        return predictionsCount;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public String getMatchTime() {
        return matchTime;
    }
}
