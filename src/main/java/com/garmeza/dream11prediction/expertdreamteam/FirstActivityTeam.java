/*
 * Builds the home screen and, in onCreate, creates one shared interstitial of the kind the
 * "interstitial" setting names, loading it only for users who are not subscribed. The settings
 * reader and both ad objects are static, so other screens reach them through this class after this
 * activity has been created. Calling checkfbAd or requestNewInterstitial before that finds prf or
 * mInterstitialAdr still null. The two buttons only start the match list and the team list
 * screens.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.MatchListActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamList.TeamListActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Home screen with the way to the match list and to the team list. It holds the interstitial the
 * other screens show before a row tap or back, picked by the "interstitial" preference.
 */
public class FirstActivityTeam extends AppCompatActivity {
    /**
     * Assigned only when "interstitial" is "admob"; being static, it keeps whatever an earlier
     * onCreate put there.
     */
    public static InterstitialAd mInterstitialAdr;
    public static com.facebook.ads.InterstitialAd interstitialAd;
    private static PrefManager prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_team);
        prf = new PrefManager(getApplicationContext());

        // Ads load only when "SUBSCRIBED" is "FALSE", the same rule as the banners.
        if (prf.getString("interstitial").equalsIgnoreCase("admob")) {
            mInterstitialAdr = new InterstitialAd(this);
            mInterstitialAdr.setAdUnitId(prf.getString("interstitialmainr"));
            // The ad object is created even for subscribers; only the load is skipped.
            if (checkfbAd()) {
                requestNewInterstitial();
            }
        } else if (prf.getString("interstitial").equalsIgnoreCase("fb")) {
            interstitialAd = new com.facebook.ads.InterstitialAd(this, prf.getString("interstitialmainr"));
            if (checkfbAd()) {
                interstitialAd.loadAd();
            }
        }

        findViewById(R.id.btnMatchList).setOnClickListener(view ->
                startActivity(new Intent(this, MatchListActivityTeam.class)));
        findViewById(R.id.btnTeamList).setOnClickListener(view ->
                startActivity(new Intent(this, TeamListActivity.class)));
    }

    /**
     * Whether an interstitial may be shown: only when "SUBSCRIBED" is exactly "FALSE".
     */
    public static boolean checkfbAd() {
        return prf.getString("SUBSCRIBED").equals("FALSE");
    }

    public static void requestNewInterstitial() {
        mInterstitialAdr.loadAd(new AdRequest.Builder().build());
    }
}
