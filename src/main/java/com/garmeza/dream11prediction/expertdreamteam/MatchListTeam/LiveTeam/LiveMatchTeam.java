/*
 * Lists the live matches from the shared Variable.liveMatchList, showing an empty-state layout in
 * place of the list when it holds none. Pulling to refresh sends two GET requests on this view's
 * Volley queue. getMatchData parses the match answer into all three static match lists, and
 * getTeamData parses the team answer into the static team and player lists and maps, after which
 * the spinner and dialog close. Since everything written lives in statics on Variable, the same
 * refresh changes the data seen by the other tabs and screens, and a tap on a row starts the match
 * detail activity with that row's position and the type "live".
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.LiveTeam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmeza.dream11prediction.expertdreamteam.MatchDetailActivityTeam.MatchDetailsActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListAdapterTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListClickListner;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.PlayerTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.RajMatchData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.TeamData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchTeam extends Fragment implements MatchListClickListner {
    View root;
    RecyclerView livelist;
    private RequestQueue requestQueue;
    /**
     * Given Variable.liveMatchList at creation. Both parsers refill that list and then call
     * notifyDataSetChanged on this adapter.
     */
    MatchListAdapterTeam matchListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    public static ArrayList<RajMatchData> matchLists = new ArrayList<>();

    /**
     * Only one of these two is visible at once: this layout for an empty live list, and the scroll
     * view otherwise.
     */
    ConstraintLayout no_data_layout;
    NestedScrollView show_data_layout;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_tem_live_match, container, false);
        show_data_layout = root.findViewById(R.id.show_data_layout);
        no_data_layout = root.findViewById(R.id.no_data_layout);

        // The live list may already be filled before this view exists, so its current size picks
        // the starting layout. With zero matches the scroll view is hidden.
        if (Variable.liveMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);

        requestQueue = Volley.newRequestQueue(getContext());

        livelist = root.findViewById(R.id.livelist);
        livelist.setLayoutManager(new LinearLayoutManager(getContext()));

        // This fragment is the click listener, so row taps arrive in OnClick below.
        matchListAdapter = new MatchListAdapterTeam(getContext(), Variable.liveMatchList, this);
        livelist.setAdapter(matchListAdapter);

        // changedData runs only from this swipe. The spinner stays on until the team request
        // answers or fails.
        mSwipeRefreshLayout.setOnRefreshListener(() -> changedData());
        return root;
    }

    /**
     * The next view gets its own queue and rows, so this view's queue is stopped, and its rows are
     * recycled, which stops their countdowns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        livelist.setAdapter(null);
        requestQueue.stop();
    }

    @Override
    public void OnClick(RajMatchData data, int position) {
        // The intent carries the position as text (0 becomes "0") and the type "live". The data
        // object itself is not put in.
        Intent intent = new Intent(getContext(), MatchDetailsActivityTeam.class);
        intent.putExtra("position", position + "");
        intent.putExtra("type", "live");
        startActivity(intent);
    }

    /**
     * Both requests share one queue but their responses can arrive in either order. getMatchData
     * leaves the team and player collections alone, so they hold the team response in either
     * order.
     */
    private void changedData() {
        // Only the team request's two paths call closesDialog, so this dialog stays open until
        // that request ends.
        Variable.openDialog(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.cricket-feed.example/ipl/api.php?match_list",
                response -> {
                    getMatchData(response);
                },
                error -> {
                    // A network error only shows an alert here. The team answer, or its error,
                    // ends the refresh.
                    Variable.openAlert(getContext());
                });
        requestQueue.add(stringRequest);

        // Whichever way this request ends, through success in getTeamData or through the error
        // handler below, it stops the spinner and closes the dialog.
        StringRequest stringRequest2 = new StringRequest(Request.Method.GET,
                "https://www.cricket-feed.example/ipl/api.php?team_list",
                response -> {
                    getTeamData(response);
                },
                error -> {
                    Variable.openAlert(getContext());
                    mSwipeRefreshLayout.setRefreshing(false);
                    Variable.closesDialog();
                });
        requestQueue.add(stringRequest2);
    }

    /**
     * Volley calls this on the main thread, so updating views here is allowed. The four team and
     * player collections are emptied before the try, so a JSONException partway through leaves
     * earlier entries in place and later ones missing.
     */
    private void getTeamData(String response) {

        Variable.teamList.clear();
        Variable.playerList.clear();
        Variable.playerHashList.clear();
        Variable.teamHashList.clear();

        try {
            JSONObject object = new JSONObject(response);

            JSONArray array = object.getJSONArray("teams");
            for (int i = 0; i < array.length(); i++) {
                // Reading each element as a string and parsing it again accepts both a nested
                // object and a string that holds JSON text.
                JSONObject team = new JSONObject(array.getString(i));
                // Names are comma separated, so "p1,p2" gives two. An empty value still yields a
                // single empty name.
                String[] team_player = team.getString("team_player").split(",");
                // Split on newlines with trailing empty lines dropped, so "a\nb\n\n" gives two
                // entries.
                String[] team_win = team.getString("team_win_date_time").split("\\n");

                ArrayList<String> winList = new ArrayList<>();
                for (String s : team_win) {
                    winList.add(s);
                }

                TeamData teamDataObj = new TeamData(
                        team.getString("id"),
                        team.getString("team_name"),
                        team.getString("team_image"),
                        team.getString("team_captain"),
                        team_player,
                        team.getString("team_coach"),
                        team.getString("team_owner"),
                        team.getString("team_venue"),
                        winList
                );
                // One object goes into both the id map and the list. With a repeated id, the map
                // keeps only the last team while the list keeps every one.
                Variable.teamHashList.put(team.getString("id"), teamDataObj);
                Variable.teamList.add(teamDataObj);
            }


            // Reached only when every team parsed, because any team error jumps to the catch and
            // skips the players.
            JSONArray array1 = object.getJSONArray("players");
            for (int i = 0; i < array1.length(); i++) {
                JSONObject player = new JSONObject(array1.getString(i));

                PlayerTeam playerObj = new PlayerTeam(
                        player.getString("id"),
                        player.getString("player_image"),
                        player.getString("player_name"),
                        player.getString("player_description")
                );

                // Players are indexed the same way: by their id in the map, and in arrival order
                // in the list.
                Variable.playerHashList.put(player.getString("id"), playerObj);
                Variable.playerList.add(playerObj);
            }

            Log.d("devlog-list", Variable.teamList.toString());
            Log.d("devlog-list", Variable.playerList.toString());


        } catch (JSONException e) {
            // After the alert, control falls through to the code below, so the refresh is ended
            // even on a bad answer.
            Variable.openAlert(getContext());
            e.printStackTrace();
        }

        mSwipeRefreshLayout.setRefreshing(false);
        // Redraws from the live list as getMatchData last left it. A later match answer triggers
        // its own redraw.
        matchListAdapter.notifyDataSetChanged();
        Variable.closesDialog();

        // The choice depends only on the live list, not on the team data parsed above.
        if (Variable.liveMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the upcoming, live and completed lists from the match_list response and redraws this
     * tab's rows. It leaves the team and player collections alone, and it does not stop the
     * refresh.
     */
    public void getMatchData(String response) {

        // The lists are emptied before parsing starts, so after a failure they hold just the
        // matches added before it.
        Variable.liveMatchList.clear();
        Variable.upcomingMatchList.clear();
        Variable.completedMatchList.clear();


        try {
            JSONObject object = new JSONObject(response);
            // A missing key throws here, before any section is parsed, so all three lists stay
            // empty. A section equal to "false" is skipped, and any other value must be JSON array
            // text.
            String upcomingArray = object.getString("upcoming");
            String liveArray = object.getString("live");
            String completedArray = object.getString("completed");


            if (!upcomingArray.equals("false")) {
                JSONArray array1 = new JSONArray(upcomingArray);
                Log.d("devlog--liveArray1", array1.toString());

                for (int i = 0; i < array1.length(); i++) {
                    JSONObject match = new JSONObject(array1.getString(i));

                    // With "Cup, Final" the series is "Cup" and the match "Final". A title with no
                    // comma fills both with the whole title, and anything after a second comma is
                    // ignored.
                    String[] split = match.getString("title").split(",");
                    String seriesName, matchName;

                    if (split.length > 1) {
                        seriesName = split[0].trim();
                        matchName = split[1].trim();
                    } else {
                        seriesName = split[0].trim();
                        matchName = split[0].trim();
                    }

                    // team fields are sent as id~~~name~~~image
                    String[] split_team1 = match.getString("team1").split("~~~");
                    // Fewer than three "~~~" parts throws ArrayIndexOutOfBoundsException, which
                    // is handled below like a JSON error.
                    String team1_id = split_team1[0];
                    String team1_name = split_team1[1];
                    String team1_image = split_team1[2];

                    String[] split_team2 = match.getString("team2").split("~~~");
                    String team2_id = split_team2[0];
                    String team2_name = split_team2[1];
                    String team2_image = split_team2[2];

                    String predictionsCount;
                    // An empty string is mapped to "0" directly, because splitting it gives one
                    // empty entry. Otherwise the count is the number of comma-separated entries,
                    // so "5,7" gives "2".
                    if (match.getString("predictions").equals("")) {
                        predictionsCount = "0";
                    } else {
                        predictionsCount = "" + match.getString("predictions").split(",").length;
                    }

                    // Everything before the first "T" becomes the date, and the text up to the
                    // next "T" becomes the time. With no "T" at all, datetime[1] throws
                    // ArrayIndexOutOfBoundsException, which the catch handles.
                    String[] datetime = match.getString("match_date_time").split("T");
                    String date = datetime[0];
                    String time = datetime[1];

                    // Both the raw predictions text and its derived count go into the match
                    // object.
                    RajMatchData data = new RajMatchData(match.getString("id"), seriesName, match.getString("details")
                            , match.getString("status"), team1_id, team1_name,
                            team1_image, team2_id, team2_name, team2_image,
                            match.getString("predictions"), predictionsCount, matchName, date, time);
                    Variable.upcomingMatchList.add(data);
                }
            }

            // Same steps as the upcoming section. These matches fill the live list that backs this
            // tab.
            if (!liveArray.equals("false")) {
                JSONArray array1 = new JSONArray(liveArray);
                Log.d("devlog--liveArray1", array1.toString());

                for (int i = 0; i < array1.length(); i++) {
                    JSONObject match = new JSONObject(array1.getString(i));

                    String[] split = match.getString("title").split(",");
                    String seriesName, matchName;

                    if (split.length > 1) {
                        seriesName = split[0].trim();
                        matchName = split[1].trim();
                    } else {
                        seriesName = split[0].trim();
                        matchName = split[0].trim();
                    }

                    String[] split_team1 = match.getString("team1").split("~~~");
                    String team1_id = split_team1[0];
                    String team1_name = split_team1[1];
                    String team1_image = split_team1[2];

                    String[] split_team2 = match.getString("team2").split("~~~");
                    String team2_id = split_team2[0];
                    String team2_name = split_team2[1];
                    String team2_image = split_team2[2];

                    String predictionsCount;
                    if (match.getString("predictions").equals("")) {
                        predictionsCount = "0";
                    } else {
                        predictionsCount = "" + match.getString("predictions").split(",").length;
                    }

                    String[] datetime = match.getString("match_date_time").split("T");
                    String date = datetime[0];
                    String time = datetime[1];

                    RajMatchData data = new RajMatchData(match.getString("id"), seriesName, match.getString("details")
                            , match.getString("status"), team1_id, team1_name,
                            team1_image, team2_id, team2_name, team2_image,
                            match.getString("predictions"), predictionsCount, matchName, date, time);
                    Variable.liveMatchList.add(data);
                }
            }

            // Same steps again for the completed list, which this tab does not show.
            if (!completedArray.equals("false")) {
                JSONArray array1 = new JSONArray(completedArray);
                Log.d("devlog--upcomingArray", array1.toString());

                for (int i = 0; i < array1.length(); i++) {
                    JSONObject match = new JSONObject(array1.getString(i));

                    String[] split = match.getString("title").split(",");
                    String seriesName, matchName;

                    if (split.length > 1) {
                        seriesName = split[0].trim();
                        matchName = split[1].trim();
                    } else {
                        seriesName = split[0].trim();
                        matchName = split[0].trim();
                    }

                    String[] split_team1 = match.getString("team1").split("~~~");
                    String team1_id = split_team1[0];
                    String team1_name = split_team1[1];
                    String team1_image = split_team1[2];

                    String[] split_team2 = match.getString("team2").split("~~~");
                    String team2_id = split_team2[0];
                    String team2_name = split_team2[1];
                    String team2_image = split_team2[2];

                    String predictionsCount;
                    if (match.getString("predictions").equals("")) {
                        predictionsCount = "0";
                    } else {
                        predictionsCount = "" + match.getString("predictions").split(",").length;
                    }

                    String[] datetime = match.getString("match_date_time").split("T");
                    String date = datetime[0];
                    String time = datetime[1];

                    RajMatchData data = new RajMatchData(match.getString("id"), seriesName, match.getString("details")
                            , match.getString("status"), team1_id, team1_name,
                            team1_image, team2_id, team2_name, team2_image,
                            match.getString("predictions"), predictionsCount, matchName, date, time);
                    Variable.completedMatchList.add(data);
                }
            }

            Log.d("devlog-list", Variable.liveMatchList.toString());
            Log.d("devlog-list", Variable.upcomingMatchList.toString());
            Log.d("devlog-list", Variable.completedMatchList.toString());

        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            Variable.openAlert(getContext());
            e.printStackTrace();
        }

        // The team answer may have ended the refresh already, so the rows are redrawn here too.
        matchListAdapter.notifyDataSetChanged();
        // Same rule as in onCreateView: zero live matches show the empty-state layout and hide the
        // scroll view.
        no_data_layout.setVisibility(Variable.liveMatchList.isEmpty() ? View.VISIBLE : View.GONE);
        show_data_layout.setVisibility(Variable.liveMatchList.isEmpty() ? View.GONE : View.VISIBLE);
    }

}
