/*
 * Checks the match details screen and what opens from it, reaching each match the way a user
 * would: open the match list, pull to refresh, then tap a row. The expected names and texts come
 * from the default data that ApiServer serves.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garmeza.dream11prediction.expertdreamteam.MatchDetailActivityTeam.MatchDetailsActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.PredictionActivityTeam.PredictionActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class DetailsTest extends AppTestBase {

    /**
     * Indexed by tab: 0 is upcoming, 1 is live, 2 is completed, matching the pages that refresh
     * selects.
     */
    static final int[] LISTS = {R.id.upcominglist, R.id.livelist, R.id.completedlist};

    /** Refreshes the match list, then taps a match in a tab. */
    static Activity openMatch(int tab, int position) throws Exception {
        MatchListActivityTeam matches = MatchRefreshTest.openMatches();
        // Waiting on the completed list works for any tab, because one pull fills all three lists.
        View page = refresh(matches, tab, () -> Variable.completedMatchList.size() == 2);
        // Rows are tapped only after the refresh, because the lists are empty before it.
        row(page.findViewById(LISTS[tab]), position).performClick();
        idle();
        return next(matches);
    }

    @Test
    public void tappingAMatchInEachTabOpensItsDetails() throws Exception {
        String[][] expected = {
                {"Harbour Hawks", "River Rhinos", "Match 21", "Evening game under lights"},
                {"Harbour Hawks", "Desert Falcons", "Match 20", "Rain delay at the start"},
                {"Desert Falcons", "River Rhinos", "Match 2", "Desert Falcons won by 12 runs"}};
        for (int tab = 0; tab < 3; tab++) {
            // Tab 0 uses row 0 and the other tabs use row 1, so the three expected rows are three
            // different matches.
            Activity details = openMatch(tab, tab == 0 ? 0 : 1);
            assertTrue(details instanceof MatchDetailsActivityTeam);
            assertEquals("Premier Cup 2027", text(details.getWindow().getDecorView(), R.id.tournmentName));
            assertEquals(expected[tab][0], text(details.getWindow().getDecorView(), R.id.team1Name));
            assertEquals(expected[tab][1], text(details.getWindow().getDecorView(), R.id.team2Name));
            assertEquals(expected[tab][2], text(details.getWindow().getDecorView(), R.id.matchName));
            assertEquals(expected[tab][3], text(details.getWindow().getDecorView(), R.id.details));
        }
        // Row 1 of the completed tab is used for the date and time checks; the time is shown as
        // stored, with seconds.
        Activity completed = openMatch(2, 1);
        assertEquals("03 September 2026", text(completed.getWindow().getDecorView(), R.id.matchDate));
        assertEquals("15:30:00", text(completed.getWindow().getDecorView(), R.id.matchTime));
    }

    @Test
    public void predictionsGiveAPagePerImage() throws Exception {
        // Row 0 of the completed tab has three prediction images, which gives three pages and
        // three tabs.
        Activity predictions = click(openMatch(2, 0), R.id.btnPredictions);
        assertTrue(predictions instanceof PredictionActivityTeam);
        assertEquals(3, ((ViewPager) predictions.findViewById(R.id.viewPagerMain)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) predictions.findViewById(R.id.tab_layout)).getTabCount());
        predictions.findViewById(R.id.btnBack).performClick();
        assertTrue(predictions.isFinishing());

        // Row 1 of the upcoming tab has no prediction images, which gives no tabs.
        Activity none = click(openMatch(0, 1), R.id.btnPredictions);
        assertEquals(0, ((TabLayout) none.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void tappingATeamOfAMatchListsItsPlayers() throws Exception {
        // Row 0 of the live tab, second team: the player screen is opened by team id and must list
        // these four players.
        Activity players = click(openMatch(1, 0), R.id.team2);
        TeamsTest.assertPlayers(players, new String[]{"Omar Farooq", "Bilal Khan", "Zaid Malik", "Hamza Ali"}, "Omar Farooq");
    }
}
