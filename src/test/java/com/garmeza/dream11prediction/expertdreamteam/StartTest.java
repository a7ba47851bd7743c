/*
 * Checks the first steps through the app: the home screen's two buttons open the match and team
 * lists, and on the match list the three tabs and the pager stay in step. Each case starts fresh
 * from launch(), and every change is followed by AppTestBase.idle() before its check.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamList.TeamListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherReachesHomeWhichOpensBothLists() {
        FirstActivityTeam home = launch();
        assertTrue(click(home, R.id.btnMatchList) instanceof MatchListActivityTeam);
        assertTrue(click(home, R.id.btnTeamList) instanceof TeamListActivity);
    }

    @Test
    public void matchTabsChangeThePage() {
        MatchListActivityTeam matches = (MatchListActivityTeam) click(launch(), R.id.btnMatchList);
        TabLayout tabs = matches.findViewById(R.id.matchTabLayout);
        ViewPager pager = matches.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getTabCount());
        // Tab order fixes the page indices checked below: Upcoming 0, Live 1, Completed 2.
        assertEquals("Upcoming", tabs.getTabAt(0).getText());
        assertEquals("Live", tabs.getTabAt(1).getText());
        assertEquals("Completed", tabs.getTabAt(2).getText());

        tabs.getTabAt(2).select();
        AppTestBase.idle();
        assertEquals(2, pager.getCurrentItem());
        // Going the other way, a pager move must select the matching tab.
        pager.setCurrentItem(1);
        AppTestBase.idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
