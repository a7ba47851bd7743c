/*
 * Shows the upcoming matches from the shared Variable.upcomingMatchList, and on a swipe reloads
 * all shared match, team and player data. onCreateView builds the list and chooses between the
 * empty layout and the data layout. A swipe runs changedData, which queues two GET requests on
 * this view's own queue. The match response goes through getMatchData, which refills the live,
 * upcoming and completed lists; the team response goes through getTeamData, which refills the team
 * and player lists and maps. The responses can arrive in either order, so each handler redraws the
 * rows and resets the layouts itself, and a row click opens the detail screen with that row's
 * position.
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.UpcomingTeam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

/**
 * Is passed to the adapter as its MatchListClickListner, so row clicks arrive in OnClick.
 */
public class UpcomingMatchTeam extends Fragment implements MatchListClickListner {
    RecyclerView upcominglist;

    View root;
    MatchListAdapterTeam matchListAdapter;
    /**
     * Created in onCreateView and stopped in onDestroyView; both refresh requests go through it.
     */
    private RequestQueue requestQueue;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ConstraintLayout no_data_layout;
    NestedScrollView show_data_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_team_upcoming_match, container, false);

        show_data_layout = root.findViewById(R.id.show_data_layout);
        no_data_layout = root.findViewById(R.id.no_data_layout);

        // Chooses the layout from whatever the shared list already holds when the view is built,
        // such as data loaded before this fragment was shown; a refresh sets it again once
        // responses arrive.
        if (Variable.upcomingMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }


        mSwipeRefreshLayout = root.findViewById(R.id.mSwipeRefreshLayout);

        requestQueue = Volley.newRequestQueue(getContext());

        upcominglist = root.findViewById(R.id.upcominglist);
        upcominglist.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the shared list; getMatchData clears and refills that same list and
        // then calls notifyDataSetChanged, so the rows follow new data without a new adapter.
        matchListAdapter = new MatchListAdapterTeam(getContext(), Variable.upcomingMatchList, UpcomingMatchTeam.this);
        upcominglist.setAdapter(matchListAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        changedData();
                    }
                }
        );

        return root;
    }

    /**
     * The next view gets its own queue and rows, so this view's queue is stopped, and its rows are
     * recycled, which stops their countdowns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        upcominglist.setAdapter(null);
        requestQueue.stop();
    }

    @Override
    public void OnClick(RajMatchData matchData, int position) {
        Intent intent = new Intent(getContext(), MatchDetailsActivityTeam.class);
        // The position goes as text, so the receiver must parse it; with type "upcoming" it is the
        // row's index in the upcoming list, whose order is the order getMatchData added entries.
        intent.putExtra("position", "" + position);
        intent.putExtra("type", "upcoming");
        startActivity(intent);
    }

    private void changedData() {
        // This dialog and the swipe indicator are closed by the team response, in getTeamData, or
        // by its error.
        Variable.openDialog(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.cricketfeed.example/ipl/api.php?match_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getMatchData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure getMatchData is not run, so the three match lists keep their
                        // previous entries and the rows are not redrawn.
                        Variable.openAlert(getContext());
                    }
                });
        // Both requests share one queue, but their responses are not ordered: the team data may be
        // parsed before or after the match data.
        requestQueue.add(stringRequest);


        StringRequest stringRequestTeam = new StringRequest(Request.Method.GET, "https://www.cricketfeed.example/ipl/api.php?team_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getTeamData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Variable.openAlert(getContext());
                        mSwipeRefreshLayout.setRefreshing(false);
                        Variable.closesDialog();
                    }
                });
        requestQueue.add(stringRequestTeam);
    }

    private void getTeamData(String response) {

        // All four collections are emptied before parsing, so after a JSON error partway they hold
        // only the entries read before it, and nothing from the previous load.
        Variable.teamList.clear();
        Variable.playerList.clear();
        Variable.playerHashList.clear();
        Variable.teamHashList.clear();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray teamArray = jsonObject.getJSONArray("teams");
            for (int i = 0; i < teamArray.length(); i++) {

                // Each element is read back as JSON text and parsed again, which works when the
                // element is an object.
                JSONObject data = new JSONObject(teamArray.getString(i));

                // Player ids are split on commas without trimming, so "12,15,20" gives "12", "15"
                // and "20"; PlayerActivityTeam looks these up in playerHashList, where " 15" with
                // a space would not match.
                String[] players = data.getString("team_player").split(",");
                // The regex splits the win entries one per line, so "a\nb" gives two entries and
                // text with no newline gives one.
                String[] win_date_time = data.getString("team_win_date_time").split("\\n");

                ArrayList<String> win_date_timeArrayList = new ArrayList<String>();
                for (String s: win_date_time) {
                    win_date_timeArrayList.add(s);
                }

                TeamData teamData = new TeamData(data.getString("id"),
                        data.getString("team_name"),
                        data.getString("team_image"),
                        data.getString("team_captain"),
                        players,
                        data.getString("team_coach"),
                        data.getString("team_owner"),
                        data.getString("team_venue"),
                        win_date_timeArrayList);

                // The map serves PlayerActivityTeam's lookup by team id text, and the list serves
                // its lookup by position.
                Variable.teamHashList.put(data.getString("id"), teamData);
                Variable.teamList.add(teamData);

            }

            JSONArray playerArray = jsonObject.getJSONArray("players");
            for (int i = 0; i < playerArray.length(); i++) {

                JSONObject data = new JSONObject(playerArray.getString(i));

                PlayerTeam playerData = new PlayerTeam(data.getString("id"),
                        data.getString("player_image"),
                        data.getString("player_name"),
                        data.getString("player_description"));

                // PlayerActivityTeam maps each team_player id through this map, so these keys must
                // equal those id strings exactly.
                Variable.playerHashList.put(data.getString("id"), playerData);
                Variable.playerList.add(playerData);

            }
            Log.d("devtag-list", Variable.teamList.toString());
            Log.d("devtag-list", Variable.playerList.toString());
        } catch (JSONException e) {
            Variable.openAlert(getContext());
            e.printStackTrace();
        }

        // Also runs after a JSON error, so once a team response arrives the indicator and the
        // dialog are closed.
        mSwipeRefreshLayout.setRefreshing(false);
        matchListAdapter.notifyDataSetChanged();
        Variable.closesDialog();

        // Depends on the match list, which the other response fills; if that response has not
        // arrived yet, this shows the old state and getMatchData sets it again later.
        if (Variable.upcomingMatchList.isEmpty()) {
            no_data_layout.setVisibility(View.VISIBLE);
            show_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.GONE);
            show_data_layout.setVisibility(View.VISIBLE);
        }

    }

    public void getMatchData(String response) {

        // All three lists are cleared first, and an error in one loop stops the rest, so a bad
        // live entry leaves the completed list empty.
        Variable.liveMatchList.clear();
        Variable.upcomingMatchList.clear();
        Variable.completedMatchList.clear();

        try {

            JSONObject jsonObject = new JSONObject(response);

            // Each key holds either the text "false", meaning no matches, or an array that
            // getString returns as JSON text to be parsed again below; a missing key throws
            // JSONException.
            String upcoming = jsonObject.getString("upcoming");
            String live = jsonObject.getString("live");
            String completed = jsonObject.getString("completed");


            if (!upcoming.equals("false")) {
                JSONArray upcomingArray = new JSONArray(upcoming);
                Log.d("devtag--liveArray1", upcomingArray.toString());
                for (int i = 0; i < upcomingArray.length(); i++) {

                    JSONObject data = new JSONObject(upcomingArray.getString(i));
                    // The title is split on commas, so "Final, City" gives title1 "Final" and
                    // title2 "City"; a title without a comma fills both with the same text, and
                    // any parts after the second are dropped.
                    String[] title = data.getString("title").split(",");

                    String title1, title2;
                    if (title.length > 1) {
                        title1 = title[0].trim();
                        title2 = title[1].trim();
                    } else {
                        title1 = title[0].trim();
                        title2 = title[0].trim();
                    }
                    Log.d("devtag", title1);
                    Log.d("devtag", title2);

                    // Each team value must have at least three "~~~" parts: id, name, image.
                    // Fewer parts throw an index exception, which is caught below with the JSON
                    // errors.
                    String[] team1 = data.getString("team1").split("~~~");
                    String team1_id = team1[0];
                    String team1_name = team1[1];
                    String team1_image = team1[2];
                    String[] team2 = data.getString("team2").split("~~~");
                    String team2_id = team2[0];
                    String team2_name = team2[1];
                    String team2_image = team2[2];

                    String count_predictions;
                    // An empty predictions value counts as "0"; otherwise the count is the number
                    // of comma parts, so "4,9,11" gives "3". split drops trailing empty parts, so
                    // "4,9," gives "2".
                    if (data.getString("predictions").equals(""))
                        count_predictions = "0";
                    else
                        count_predictions = ""+data.getString("predictions").split(",").length;


                    // Text before the first "T" is the date and text after it, up to any further
                    // "T", is the time; a value with no "T" throws the index exception caught
                    // below.
                    String[] match_date_time = data.getString("match_date_time").split("T");
                    String date = match_date_time[0];
                    String time = match_date_time[1];

                    RajMatchData matchData = new RajMatchData(data.getString("id"), title1,
                            data.getString("details"), data.getString("status"), team1_id,
                            team1_name, team1_image, team2_id, team2_name, team2_image,
                            data.getString("predictions"), count_predictions, title2, date, time);


                    // Entries keep the array order, and that order gives the position a row click
                    // passes on.
                    Variable.upcomingMatchList.add(matchData);
                }
            }

            // Live and completed entries are parsed the same way as upcoming ones; only the target
            // list differs.
            if (!live.equals("false")) {
                JSONArray liveArray = new JSONArray(live);
                Log.d("devtag--liveArray1", liveArray.toString());
                for (int i = 0; i < liveArray.length(); i++) {

                    JSONObject data = new JSONObject(liveArray.getString(i));
                    String[] title = data.getString("title").split(",");

                    String title1, title2;
                    if (title.length > 1) {
                        title1 = title[0].trim();
                        title2 = title[1].trim();
                    } else {
                        title1 = title[0].trim();
                        title2 = title[0].trim();
                    }

                    String[] team1 = data.getString("team1").split("~~~");
                    String team1_id = team1[0];
                    String team1_name = team1[1];
                    String team1_image = team1[2];
                    String[] team2 = data.getString("team2").split("~~~");
                    String team2_id = team2[0];
                    String team2_name = team2[1];
                    String team2_image = team2[2];

                    String count_predictions;
                    if (data.getString("predictions").equals(""))
                        count_predictions = "0";
                    else
                        count_predictions = ""+data.getString("predictions").split(",").length;


                    String[] match_date_time = data.getString("match_date_time").split("T");
                    String date = match_date_time[0];
                    String time = match_date_time[1];

                    RajMatchData matchData = new RajMatchData(data.getString("id"), title1,
                            data.getString("details"), data.getString("status"), team1_id,
                            team1_name, team1_image, team2_id, team2_name, team2_image,
                            data.getString("predictions"), count_predictions,title2,date, time);


                    Variable.liveMatchList.add(matchData);
                }
            }

            if (!completed.equals("false")) {
                JSONArray completedArray = new JSONArray(completed);
                Log.d("devtag--upcomingArray", completedArray.toString());
                for (int i = 0; i < completedArray.length(); i++) {

                    JSONObject data = new JSONObject(completedArray.getString(i));
                    String[] title = data.getString("title").split(",");

                    String title1, title2;
                    if (title.length > 1) {
                        title1 = title[0].trim();
                        title2 = title[1].trim();
                    } else {
                        title1 = title[0].trim();
                        title2 = title[0].trim();
                    }
                    String[] team1 = data.getString("team1").split("~~~");
                    String team1_id = team1[0];
                    String team1_name = team1[1];
                    String team1_image = team1[2];
                    String[] team2 = data.getString("team2").split("~~~");
                    String team2_id = team2[0];
                    String team2_name = team2[1];
                    String team2_image = team2[2];

                    String count_predictions;
                    if (data.getString("predictions").equals(""))
                        count_predictions = "0";
                    else
                        count_predictions = ""+data.getString("predictions").split(",").length;


                    String[] match_date_time = data.getString("match_date_time").split("T");
                    String date = match_date_time[0];
                    String time = match_date_time[1];

                    RajMatchData matchData = new RajMatchData(data.getString("id"), title1,
                            data.getString("details"), data.getString("status"), team1_id,
                            team1_name, team1_image, team2_id, team2_name, team2_image,
                            data.getString("predictions"), count_predictions, title2,date, time);

                    Variable.completedMatchList.add(matchData);
                }
            }

            Log.d("devtag-list", Variable.liveMatchList.toString());
            Log.d("devtag-list", Variable.upcomingMatchList.toString());
            Log.d("devtag-list", Variable.completedMatchList.toString());

        } catch (JSONException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            Variable.openAlert(getContext());
        }

        // The team answer may have ended the refresh already, so the rows are redrawn here too.
        matchListAdapter.notifyDataSetChanged();
        no_data_layout.setVisibility(Variable.upcomingMatchList.isEmpty() ? View.VISIBLE : View.GONE);
        show_data_layout.setVisibility(Variable.upcomingMatchList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
