/*
 * Checks the match list's pull to refresh. One pull in any tab reloads all three lists and the
 * team data, and upcoming rows count down to their start. A group with no matches shows its
 * no-data layout, and a bad or failed answer ends in an "Oops..." alert with no progress dialog
 * left open. Tests that need particular data replace files through serve before opening the
 * screen. They wait on list sizes in Variable rather than on views.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.CompletedTeam.CompletedMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.LiveTeam.LiveMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.UpcomingTeam.UpcomingMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MatchRefreshTest extends AppTestBase {

    /**
     * Builds one match as the JSON text the server stores, with fixed teams and no predictions;
     * only the status and the match_date_time text vary.
     */
    static String match(String status, String when) {
        return "{\"id\": \"9\", \"title\": \"Test Cup, Match 1\", \"details\": \"d\", \"status\": \"" + status
                + "\", \"team1\": \"1~~~Harbour Hawks~~~hawks.png\", \"team2\": \"2~~~River Rhinos~~~rhinos.png\","
                + " \"predictions\": \"\", \"match_date_time\": \"" + when + "\"}";
    }

    /**
     * Launches from the splash and taps the match list button.
     */
    static MatchListActivityTeam openMatches() {
        return (MatchListActivityTeam) click(launch(), R.id.btnMatchList);
    }

    static View row(View page, int list, int position) {
        return row(page.findViewById(list), position);
    }

    @Test
    public void pullInUpcomingFillsAllThreeTabs() throws Exception {
        MatchListActivityTeam matches = openMatches();
        // Row 0 of the upcoming tab shows a countdown such as "5h 12m ", with a trailing space, so
        // the pattern accepts any number of minutes.
        View upcoming = row(refresh(matches, 0, () -> Variable.completedMatchList.size() == 2), R.id.upcominglist, 0);
        assertEquals("Premier Cup 2027", text(upcoming, R.id.tournmentName));
        assertEquals("Harbour Hawks", text(upcoming, R.id.team1Name));
        assertEquals("River Rhinos", text(upcoming, R.id.team2Name));
        assertEquals("2", text(upcoming, R.id.predictionsCount));
        assertTrue(text(upcoming, R.id.matchstatus).matches("5h \\d+m "));

        // The other tabs are only selected, not pulled; their rows come from the same refresh.
        View live = row(page(matches, 1).getView(), R.id.livelist, 1);
        assertEquals("Harbour Hawks", text(live, R.id.team1Name));
        assertEquals("live", text(live, R.id.matchstatus));

        TextView completed = row(page(matches, 2).getView(), R.id.completedlist, 0).findViewById(R.id.matchstatus);
        assertEquals("completed", completed.getText().toString());
        // A completed status is drawn in the app's green colour.
        assertEquals(ContextCompat.getColor(matches, R.color.green), completed.getCurrentTextColor());
        // The same refresh also loaded the three teams.
        assertEquals(3, Variable.teamList.size());
    }

    @Test
    public void pullInLiveAndCompletedTabs() throws Exception {
        MatchListActivityTeam matches = openMatches();
        View live = refresh(matches, 1, () -> Variable.liveMatchList.size() == 2);
        assertEquals("River Rhinos", text(row(live, R.id.livelist, 0), R.id.team1Name));
        // Emptying the live list shows that the completed tab's pull refills it, rather than the
        // rows being left over from the first pull.
        Variable.liveMatchList.clear();
        View completed = refresh(matches, 2, () -> Variable.liveMatchList.size() == 2);
        assertEquals("Desert Falcons", text(row(completed, R.id.completedlist, 1), R.id.team1Name));
    }

    @Test
    public void matchAnswerLeavesTheTeamsOfAnEarlierTeamAnswer() throws Exception {
        MatchListActivityTeam matches = openMatches();
        refresh(matches, 1, () -> Variable.liveMatchList.size() == 2);
        // An answer where every group is "false".
        String none = "{\"upcoming\": \"false\", \"live\": \"false\", \"completed\": \"false\"}";
        ((UpcomingMatchTeam) page(matches, 0)).getMatchData(none);
        ((LiveMatchTeam) page(matches, 1)).getMatchData(none);
        ((CompletedMatchTeam) page(matches, 2)).getMatchData(none);
        // The match lists are emptied, while the teams and twelve players from the earlier refresh
        // stay.
        assertTrue(Variable.liveMatchList.isEmpty());
        assertEquals(3, Variable.teamList.size());
        assertEquals(12, Variable.playerHashList.size());
    }

    @Test
    public void countdownByTimeLeft() throws Exception {
        // The expected texts fit offsets in minutes from now. +90 must read as about an hour, and
        // +50400 as 34 or 35 days, since 50400 / 1440 = 35. A start time already past reads
        // "upcoming..".
        serveMatches("[" + match("upcoming", "+90") + "," + match("upcoming", "+50400") + ","
                + match("upcoming", "2020-01-01T10:00:00") + "]");
        View page = refresh(openMatches(), 0, () -> Variable.upcomingMatchList.size() == 3);
        assertTrue(text(row(page, R.id.upcominglist, 0), R.id.matchstatus).matches("1h( \\d+m)? |\\d+m "));
        assertTrue(text(row(page, R.id.upcominglist, 1), R.id.matchstatus).matches("3[45]d .*"));
        assertEquals("upcoming..", text(row(page, R.id.upcominglist, 2), R.id.matchstatus));
    }

    @Test
    public void emptyGroupShowsNoData() throws Exception {
        // There is only a completed match, so the upcoming and live groups are empty.
        serveMatches("[" + match("completed", "2020-01-01T10:00:00") + "]");
        MatchListActivityTeam matches = openMatches();
        View page = refresh(matches, 2, () -> Variable.completedMatchList.size() == 1);
        // The completed page shows its rows, while the upcoming page below swaps in the no-data
        // layout.
        assertEquals(View.VISIBLE, page.findViewById(R.id.show_data_layout).getVisibility());
        page = page(matches, 0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.show_data_layout).getVisibility());
    }

    @Test
    public void countdownStopsWhenItsPageGoes() throws Exception {
        MatchListActivityTeam matches = openMatches();
        View page = refresh(matches, 0, () -> Variable.completedMatchList.size() == 2);
        TextView status = row(page, R.id.upcominglist, 0).findViewById(R.id.matchstatus);
        // Moving to tab 1 takes the upcoming page away.
        page(matches, 1);
        // A marker text that any later countdown tick would overwrite.
        status.setText("left");
        // Runs 15 seconds of looper time; the text staying "left" shows that no tick ran after the
        // switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("left", status.getText().toString());
    }

    @Test
    public void emptyTeamAnswerEndsTheRefresh() throws Exception {
        // Empty team and player answers, served with the default matches.
        serve("teams.json", "[]", "players.json", "[]");
        // The wait inside refresh also needs the spinner to stop, so this passing shows that an
        // empty team answer still ends the refresh.
        View page = refresh(openMatches(), 2, () -> Variable.completedMatchList.size() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.show_data_layout).getVisibility());
        assertTrue(Variable.teamList.isEmpty());
    }

    @Test
    public void badAnswerShowsOops() throws Exception {
        // An answer that is not JSON.
        serveMatches("<b>Fatal error</b>");
        refresh(openMatches(), 0, () -> getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("Oops...", ((SweetAlertDialog) getLatestDialog()).getTitleText());
        // A team field without its three "~~~" parts, in the answer that each tab parses.
        serveMatches("[" + match("live", "2027-01-10T19:30:00").replace("~~~hawks.png", "") + "]");
        // After the replace, team1 reads "1~~~Harbour Hawks", which has two parts. Each of the
        // three tabs is then pulled on this one screen and must raise its own alert.
        MatchListActivityTeam matches = openMatches();
        for (int tab = 0; tab < 3; tab++) {
            refresh(matches, tab, () -> getLatestDialog() instanceof SweetAlertDialog);
            assertEquals("Oops...", ((SweetAlertDialog) getLatestDialog()).getTitleText());
        }
    }

    @Test
    public void failedRequestShowsOopsAndEndsTheRefresh() throws Exception {
        // A folder that does not exist, so the request fails; restoreData puts the property back
        // afterwards.
        System.setProperty("stub.data", "/nonexistent");
        MatchListActivityTeam matches = openMatches();
        for (int tab = 0; tab < 3; tab++) {
            refresh(matches, tab, () -> getLatestDialog() instanceof SweetAlertDialog);
            assertEquals("Oops...", ((SweetAlertDialog) getLatestDialog()).getTitleText());
        }
        // Every dialog shown during the test is checked: a progress dialog may have been shown,
        // but none may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
