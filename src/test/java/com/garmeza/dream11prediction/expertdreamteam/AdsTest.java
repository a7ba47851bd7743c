/*
 * Checks how the ad settings change navigation. With no settings, or with a subscribed user,
 * nothing interrupts a tap or back. An unsubscribed user sees an interstitial dialog that must be
 * dismissed before the tap or back takes effect. The banner setting picks which ad view fills the
 * banner container. Each test writes its settings before launch, because FirstActivityTeam reads
 * them only in onCreate.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam.PlayerActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamList.TeamListActivity;

import org.junit.Test;

public class AdsTest extends AppTestBase {

    /**
     * Taps row 0 of the team list, then runs the main looper so the click's work, such as showing
     * an ad, has happened before the caller checks.
     */
    static View tapFirstTeam(TeamListActivity teams) {
        View row = row(teams.findViewById(R.id.teamlist), 0);
        row.performClick();
        idle();
        return row;
    }

    @Test
    public void withoutAdSettingsBackActsAtOnceAndNoBanner() {
        // There is no prefs call, so every setting reads as "" and neither kind of ad is set up.
        Activity matches = click(launch(), R.id.btnMatchList);
        ViewGroup banner = matches.findViewById(R.id.banner_container);
        assertEquals(0, banner.getChildCount());
        matches.onBackPressed();
        assertTrue(matches.isFinishing());
        assertNull(getLatestDialog());
    }

    @Test
    public void admobInterstitialComesBeforeTheTeamTap() throws Exception {
        prefs("interstitial", "admob", "SUBSCRIBED", "FALSE");
        TeamListActivity teams = TeamsTest.refreshedTeams();
        tapFirstTeam(teams);
        Dialog ad = getLatestDialog();
        assertTrue(ad.isShowing());
        // Null shows the tap has started nothing yet; the player screen opens only after the
        // dismiss below.
        assertNull(shadowOf(teams).getNextStartedActivity());
        ad.dismiss();
        idle();
        assertTrue(next(teams) instanceof PlayerActivityTeam);
    }

    @Test
    public void fbInterstitialComesBeforeBack() {
        prefs("interstitial", "fb", "SUBSCRIBED", "FALSE");
        Activity matches = click(launch(), R.id.btnMatchList);
        matches.onBackPressed();
        assertFalse(matches.isFinishing());
        getLatestDialog().dismiss();
        idle();
        assertTrue(matches.isFinishing());
    }

    @Test
    public void subscribedSeesNoInterstitial() throws Exception {
        // An interstitial kind is chosen, but "TRUE" fails checkfbAd, so the tap goes straight
        // through.
        prefs("interstitial", "admob", "SUBSCRIBED", "TRUE");
        TeamListActivity teams = TeamsTest.refreshedTeams();
        tapFirstTeam(teams);
        assertNull(getLatestDialog());
        assertTrue(next(teams) instanceof PlayerActivityTeam);
    }

    @Test
    public void bannerSettingPicksTheAdView() {
        prefs("banner", "fb", "SUBSCRIBED", "FALSE");
        ViewGroup banner = click(launch(), R.id.btnTeamList).findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(banner.getChildAt(0).isShown());

        // prefs only adds keys, so SUBSCRIBED stays "FALSE" from the first call. A new launch and
        // list screen are opened so the changed banner setting is read.
        prefs("banner", "admob");
        banner = click(launch(), R.id.btnMatchList).findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banner.getChildAt(0).isShown());
    }
}
