/*
 * Shows one match's details. onCreate reads the "position" and "type" extras, takes that entry
 * from the static list in Variable that the match list filled, and fills the text views and the
 * two team logos from it. The same two extras are passed on to PredictionActivityTeam, while each
 * team panel opens PlayerActivityTeam with that team's id. Because the match is found by index in
 * a shared list, that list must still hold it when this screen is created.
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchDetailActivityTeam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam.PlayerActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.PredictionActivityTeam.PredictionActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.RajMatchData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;

/**
 * Shows one match from a shared list chosen by the "type" extra, and leads to its prediction
 * images and to the players of either team.
 */
public class MatchDetailsActivityTeam extends AppCompatActivity {

    /**
     * Kept as an int for the list lookup, and turned back into text when passed on, because the
     * extras carry it as a string.
     */
    int position;
    String type;
    RajMatchData matchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_match_details);

        // The same extras as PredictionActivityTeam reads: "position" as text indexes the list
        // that "type" names.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        type = getIntent().getStringExtra("type");
        // The three checks are independent, so exactly one list is read when type is one of the
        // three names. The index must lie within that list's current size, or get throws.
        if (type.equals("live")) {
            matchData = Variable.liveMatchList.get(position);
        }
        if (type.equals("upcoming")) {
            matchData = Variable.upcomingMatchList.get(position);
        }
        if (type.equals("completed")) {
            matchData = Variable.completedMatchList.get(position);
        }

        ((TextView) findViewById(R.id.tournmentName)).setText(matchData.getTournmentName());
        ((TextView) findViewById(R.id.matchName)).setText(matchData.getMatchName());
        ((TextView) findViewById(R.id.team1Name)).setText(matchData.getTeam1Name());
        ((TextView) findViewById(R.id.team2Name)).setText(matchData.getTeam2Name());
        // "2026-09-03" shows as "03 September 2026"; the month goes without its leading zero.
        String[] date = matchData.getMatchDate().split("-");
        ((TextView) findViewById(R.id.matchDate)).setText(date[2] + " "
                + Variable.ChangeMonthNumber("" + Integer.parseInt(date[1])) + " " + date[0]);
        ((TextView) findViewById(R.id.matchTime)).setText(matchData.getMatchTime());
        ((TextView) findViewById(R.id.matchstatus)).setText(matchData.getMatchstatus());
        ((TextView) findViewById(R.id.details)).setText(matchData.getDetails());
        ((TextView) findViewById(R.id.predictionsCount)).setText(matchData.getPredictionsCount());
        loadLogo(matchData.getTeam1Logo(), findViewById(R.id.team1Logo));
        loadLogo(matchData.getTeam2Logo(), findViewById(R.id.team2Logo));

        // The index is passed back as text, the form this activity itself parses, so
        // PredictionActivityTeam finds the same match in the same list.
        findViewById(R.id.btnPredictions).setOnClickListener(view -> {
            Intent intent = new Intent(this, PredictionActivityTeam.class);
            intent.putExtra("position", "" + position);
            intent.putExtra("type", type);
            startActivity(intent);
        });
        // The id is read from matchData at tap time; that is the match fixed in onCreate.
        findViewById(R.id.team1).setOnClickListener(view -> openTeam(matchData.getTeam1Id()));
        findViewById(R.id.team2).setOnClickListener(view -> openTeam(matchData.getTeam2Id()));
        // finish returns to whichever screen started this one.
        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
    }

    /**
     * Fetches the named logo file from the fixed image host with both Glide caches turned off, so
     * every visit downloads it again. The placeholder shows while the image loads.
     */
    private void loadLogo(String logo, ImageView view) {
        Glide.with(this)
                .load("https://www.images.example/ipl/" + logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.deam_team)
                .into(view);
    }

    /**
     * Any "findway" other than "position" makes PlayerActivityTeam look the team up by "teamId".
     */
    private void openTeam(String teamId) {
        Intent intent = new Intent(this, PlayerActivityTeam.class);
        intent.putExtra("findway", "teamId");
        intent.putExtra("teamId", teamId);
        startActivity(intent);
    }
}
