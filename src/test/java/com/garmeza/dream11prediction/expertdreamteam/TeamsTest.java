/*
 * Exercises the team list and player screens against the served JSON data. refreshedTeams() opens
 * the list from home, pulls to refresh and waits for the app's shared Variable.teamList to hold
 * three teams, and the tests then read rows by position with row() and text(). The last test
 * serves empty lists, then a missing folder.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam.PlayerActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamList.TeamListActivity;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;

public class TeamsTest extends AppTestBase {

    static TeamListActivity refreshedTeams() throws Exception {
        TeamListActivity teams = (TeamListActivity) click(launch(), R.id.btnTeamList);
        SwipeRefreshLayout swipe = teams.findViewById(R.id.mSwipeRefreshLayout);
        pull(swipe);
        // Both conditions are needed, because a stopped spinner alone does not show that the three
        // teams of the served data have reached Variable.teamList.
        waitFor(() -> !swipe.isRefreshing() && Variable.teamList.size() == 3);
        return teams;
    }

    /** The player screen lists the team's players, with the marker on the captain's row only. */
    static void assertPlayers(Activity players, String[] names, String captain) {
        assertTrue(players instanceof PlayerActivityTeam);
        View list = players.findViewById(R.id.playerlist);
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            assertEquals(names[i], text(row, R.id.playerName));
            // Other rows use INVISIBLE rather than GONE, so the marker's space stays in every row.
            assertEquals(names[i].equals(captain) ? View.VISIBLE : View.INVISIBLE,
                    row.findViewById(R.id.captainStatus).getVisibility());
        }
    }

    @Test
    public void pullShowsEachTeam() throws Exception {
        View list = refreshedTeams().findViewById(R.id.teamlist);
        View hawks = row(list, 0);
        assertEquals("Harbour Hawks", text(hawks, R.id.teamName));
        assertEquals("Arjun Rao", text(hawks, R.id.teamCaptain));
        assertEquals("Ravi Menon", text(hawks, R.id.teamCoach));
        assertEquals("Harbour Sports Ltd", text(hawks, R.id.teamOwner));
        assertEquals("Harbour Oval", text(hawks, R.id.teamVenue));
        // Each winning year is followed by a space and the years are joined with a comma, so 2019
        // and 2022 give "2019 , 2022 "; the third team has none and shows "No Cup Win ".
        assertEquals("2019 , 2022 ", text(hawks, R.id.winingYear));
        assertEquals("No Cup Win ", text(row(list, 2), R.id.winingYear));
    }

    @Test
    public void tappingATeamListsItsPlayers() throws Exception {
        TeamListActivity teams = refreshedTeams();
        row(teams.findViewById(R.id.teamlist), 1).performClick();
        Activity players = next(teams);
        assertPlayers(players, new String[]{"Tom Hale", "Liam Ford", "Noah Reid", "Ethan Cole"}, "Liam Ford");
        View keeper = row(players.findViewById(R.id.playerlist), 2);
        // The same role appears twice: raw in playerRole, and as the display name "Wicket Keeper"
        // in playerRoleName.
        assertEquals("Wicket keeper", text(keeper, R.id.playerRole));
        assertEquals("Wicket Keeper", text(keeper, R.id.playerRoleName));
        RecyclerView list = players.findViewById(R.id.playerlist);
        assertEquals("Bowler", text(row(list, 3), R.id.playerRoleName));
        // The keeper's row bound again to the all-rounder shows no role name.
        list.getAdapter().bindViewHolder(list.findContainingViewHolder(keeper), 0);
        // Rows are recycled, so a role with no display name must clear the text rather than keep
        // "Wicket Keeper".
        assertEquals("", text(keeper, R.id.playerRoleName));
    }

    @Test
    public void emptyOrFailedRefreshEndsTheSpinner() throws Exception {
        serve("teams.json", "[]", "players.json", "[]");
        TeamListActivity teams = (TeamListActivity) click(launch(), R.id.btnTeamList);
        SwipeRefreshLayout swipe = teams.findViewById(R.id.mSwipeRefreshLayout);
        pull(swipe);
        // Empty team and player lists must still stop the spinner and leave the adapter with no
        // rows.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(0, ((RecyclerView) teams.findViewById(R.id.teamlist)).getAdapter().getItemCount());
        // ApiServer reads stub.data on every request, so after this the team request fails and the
        // app must show its "Oops..." error dialog.
        System.setProperty("stub.data", "/nonexistent");
        pull(swipe);
        waitFor(() -> !swipe.isRefreshing() && getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Oops...", ((SweetAlertDialog) getLatestDialog()).getTitleText());
    }
}
