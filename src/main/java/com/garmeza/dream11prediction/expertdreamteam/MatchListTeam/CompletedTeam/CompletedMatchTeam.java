/*
 * Lists the completed matches kept in the shared Variable.completedMatchList and swaps in an
 * empty-state layout whenever that list holds none. A swipe-to-refresh sends two GET requests on
 * this view's Volley queue. The match answer goes to getMatchData, which refills all three shared
 * match lists. The team answer goes to getTeamData, which refills the shared team and player lists
 * and maps and then ends the refresh. Because every collection it writes is a static on Variable,
 * a refresh from this tab also changes what other screens read, and tapping a row opens the match
 * detail activity with the row's position and the type "completed".
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.CompletedTeam;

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

public class CompletedMatchTeam extends Fragment implements MatchListClickListner {
    View root;
    RecyclerView completedlist;
    private RequestQueue requestQueue;
    /**
     * Built over Variable.completedMatchList. The refresh code refills that list and then calls
     * notifyDataSetChanged here so the rows follow it.
     */
    MatchListAdapterTeam matchListAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Exactly one of these two layouts is visible at a time: this empty-state layout when the
     * completed list is empty, and the scroll view below otherwise.
     */
    ConstraintLayout no_data_layout;
    NestedScrollView show_data_layout;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_team_completed_match, container, false);
        show_data_layout = root.findViewById(R.id.show_data_layout);
        no_data_layout = root.findViewById(R.id.no_data_layout);

        // The shared list may already hold matches from an earlier load, so the first state is
        // chosen before any refresh. For example, an empty list shows no_data_layout and hides
        // show_data_layout.
        if (Variable.completedMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }

        mSwipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);
        requestQueue = Volley.newRequestQueue(getContext());
        completedlist = root.findViewById(R.id.completedlist);
        completedlist.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment is passed as the listener, so the adapter reports row clicks back through
        // OnClick below.
        matchListAdapter = new MatchListAdapterTeam(getContext(), Variable.completedMatchList, this);
        completedlist.setAdapter(matchListAdapter);
        // Swiping is the only trigger for changedData in this class. The spinner it shows stays on
        // until getTeamData runs or the team request fails.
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
        completedlist.setAdapter(null);
        requestQueue.stop();
    }

    @Override
    public void OnClick(RajMatchData data, int position) {
        // Only the row's position goes into the intent, as text (position 3 becomes "3"), along
        // with the type "completed". The data argument is not passed on.
        Intent intent = new Intent(getContext(), MatchDetailsActivityTeam.class);
        intent.putExtra("position", position + "");
        intent.putExtra("type", "completed");
        startActivity(intent);
    }

    /**
     * Both requests go on the same queue, and nothing orders their responses. getMatchData leaves
     * the team and player collections alone, so they hold the team response in either order.
     */
    private void changedData() {
        // The dialog opened here is closed only by the team request's paths, getTeamData or its
        // error handler, and not by the match request.
        Variable.openDialog(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://www.cricket-feed.example/ipl/api.php?match_list",
                response -> {
                    getMatchData(response);
                },
                error -> {
                    // On a network error only an alert is shown. The team answer, or its error,
                    // ends the refresh.
                    Variable.openAlert(getContext());
                });
        requestQueue.add(stringRequest);

        // This request's answer finishes the refresh, both on success, through getTeamData, and on
        // error, in the handler below.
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
     * Runs as a Volley response callback, so it executes on the main thread and may touch views.
     * All four team and player collections are cleared before parsing, so on a JSONException the
     * entries parsed before the bad one stay and the rest remain empty.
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
                // Each element is fetched as a string and parsed again, so an element works
                // whether it is a JSON object or a string holding one.
                JSONObject team = new JSONObject(array.getString(i));
                // A comma-separated list: "a,b,c" gives three names, and an empty value gives one
                // empty entry, not zero.
                String[] team_player = team.getString("team_player").split(",");
                // One entry per line. Split drops trailing empty strings, so "x\ny\n" gives two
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
                // The map and the list hold the same object. If an id repeats, the map keeps the
                // later team while the list keeps both.
                Variable.teamHashList.put(team.getString("id"), teamDataObj);
                Variable.teamList.add(teamDataObj);
            }


            // Players are parsed only after every team succeeded, since a team error jumps
            // straight to the catch.
            JSONArray array1 = object.getJSONArray("players");
            for (int i = 0; i < array1.length(); i++) {
                JSONObject player = new JSONObject(array1.getString(i));

                PlayerTeam playerObj = new PlayerTeam(
                        player.getString("id"),
                        player.getString("player_image"),
                        player.getString("player_name"),
                        player.getString("player_description")
                );

                // Uses the same map-and-list pairing as for teams, keyed by the player id.
                Variable.playerHashList.put(player.getString("id"), playerObj);
                Variable.playerList.add(playerObj);
            }

            Log.d("devlog-list", Variable.teamList.toString());
            Log.d("devlog-list", Variable.playerList.toString());


        } catch (JSONException e) {
            // A parse error shows the alert but falls through to the lines below, so the refresh
            // still ends.
            Variable.openAlert(getContext());
            e.printStackTrace();
        }

        mSwipeRefreshLayout.setRefreshing(false);
        // Redraws from the completed list, which holds whatever getMatchData last wrote. If the
        // match answer comes later, getMatchData redraws again.
        matchListAdapter.notifyDataSetChanged();
        Variable.closesDialog();

        // The empty or filled state is chosen again from the completed list, not from the team
        // data just parsed.
        if (Variable.completedMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces all three match lists from the match_list response and redraws this tab's rows. It
     * leaves the team and player collections alone, and it does not stop the refresh itself.
     */
    public void getMatchData(String response) {

        // The lists are cleared before the try, so a parse error leaves them holding only the
        // matches added before it.
        Variable.liveMatchList.clear();
        Variable.upcomingMatchList.clear();
        Variable.completedMatchList.clear();


        try {
            JSONObject object = new JSONObject(response);
            // getString on a missing key throws before any section is parsed, which leaves all
            // three lists empty. Each section is either the literal "false", which skips it, or
            // array text parsed below.
            String upcomingArray = object.getString("upcoming");
            String liveArray = object.getString("live");
            String completedArray = object.getString("completed");


            if (!upcomingArray.equals("false")) {
                JSONArray array1 = new JSONArray(upcomingArray);
                Log.d("devlog--liveArray1", array1.toString());

                for (int i = 0; i < array1.length(); i++) {
                    JSONObject match = new JSONObject(array1.getString(i));

                    // For example, "Series A, Match 5" gives series "Series A" and match "Match
                    // 5". With no comma the whole title is used for both, and any text after a
                    // second comma is dropped.
                    String[] split = match.getString("title").split(",");
                    String seriesName, matchName;

                    if (split.length > 1) {
                        seriesName = split[0].trim();
                        matchName = split[1].trim();
                    } else {
                        seriesName = split[0].trim();
                        matchName = split[0].trim();
                    }
                    Log.d("devlog", seriesName);
                    Log.d("devlog", matchName);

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
                    // Splitting "" would give one empty entry and a count of 1, so the empty value
                    // is mapped to "0" directly. Otherwise the count is the number of entries, so
                    // "4,9,12" gives "3".
                    if (match.getString("predictions").equals("")) {
                        predictionsCount = "0";
                    } else {
                        predictionsCount = "" + match.getString("predictions").split(",").length;
                    }

                    // The value is split at every "T": the first part is kept as the date and the
                    // second as the time. A value without "T" throws
                    // ArrayIndexOutOfBoundsException, which is caught below.
                    String[] datetime = match.getString("match_date_time").split("T");
                    String date = datetime[0];
                    String time = datetime[1];

                    // The raw predictions string is stored alongside its derived count.
                    RajMatchData data = new RajMatchData(match.getString("id"), seriesName, match.getString("details")
                            , match.getString("status"), team1_id, team1_name,
                            team1_image, team2_id, team2_name, team2_image,
                            match.getString("predictions"), predictionsCount, matchName, date, time);
                    Variable.upcomingMatchList.add(data);
                }
            }

            // Parsed exactly like the upcoming section, but into the live list.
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

            // The same parsing again. Only this list feeds this tab's rows and its empty state.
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
        // Same rule as in onCreateView: an empty completed list shows the empty-state layout and
        // hides the scroll view.
        no_data_layout.setVisibility(Variable.completedMatchList.isEmpty() ? View.VISIBLE : View.GONE);
        show_data_layout.setVisibility(Variable.completedMatchList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
