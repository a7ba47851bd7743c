/*
 * Shows the players of one team, chosen from the shared Variable team data by the launching
 * intent, and carries banner and interstitial ads whose network comes from stored preferences.
 * onCreate sets up an AdMob banner, or a Facebook banner through loadAdView, finds the team by
 * list position or by team id, and maps the team's player ids to players for
 * PlayerListAdapterTeam. onBackPressed may first show the interstitial held on FirstActivityTeam,
 * and completes the back press through bckpressed once that ad is closed. onDestroy releases the
 * banners.
 */
package com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garmeza.dream11prediction.expertdreamteam.FirstActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.PrefManager;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.PlayerTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.TeamData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class PlayerActivityTeam extends AppCompatActivity {

    /**
     * Set to the application context in each onCreate; as a static field it is shared by all
     * instances, like prf and adRequest.
     */
    public static Context context;
    private static PrefManager prf;
    RecyclerView playerlist;
    PlayerListAdapterTeam playerListAdapter;
    int position;
    TeamData teamData;
    String[] playerId;
    ArrayList<PlayerTeam> playerArrayList;

    private LinearLayout bannerAdContainer;

    private AdView bannerAdView;
    private AdView bannerAdViewnew;

    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.AdView mAdViewnew;

    private static AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_player);
        context = getApplicationContext();
        prf = new PrefManager(context);

        if (!"".equals(prf.getString("app_id_ad_unit_id")))
        { MobileAds.initialize(this, prf.getString("app_id_ad_unit_id")); }


        bannerAdContainer = findViewById(R.id.banner_container);

        // A single request is built when either ad slot uses AdMob and is kept in a static field;
        // here it serves the banner.
        if(prf.getString("banner").equalsIgnoreCase("admob") || prf.getString("interstitial").equalsIgnoreCase("admob"))
        { adRequest = new AdRequest.Builder().build(); }

        if (prf.getString("banner").equalsIgnoreCase("admob")) {
            mAdView = new com.google.android.gms.ads.AdView(this);
            // Runs in onCreate before layout, so the container width is normally still 0 and
            // getAdSize falls back to the full screen width.
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(prf.getString("bannermainr"));
            bannerAdContainer.addView(mAdView);
            // The ad loads only when SUBSCRIBED is exactly "FALSE"; any other stored value,
            // including lower-case "false", leaves the banner empty.
            if(prf.getString("SUBSCRIBED").equals("FALSE"))
            { mAdView.loadAd(adRequest); }
        }



        // The intent must carry "findway" or this equals call throws; "position" means an index
        // into Variable.teamList, and any other value means a team id.
        if (getIntent().getStringExtra("findway").equals("position")) {
            position = Integer.parseInt(getIntent().getStringExtra("position"));
            teamData = Variable.teamList.get(position);
            playerId = teamData.getTeamPlayer();
        } else {
            // The id is parsed to an int and turned back into text for the map key, so "07" looks
            // up "7"; a non-numeric id throws NumberFormatException.
            position = Integer.parseInt(getIntent().getStringExtra("teamId"));
            teamData = Variable.teamHashList.get("" + position);
            playerId = teamData.getTeamPlayer();
        }

        playerArrayList = new ArrayList<>();
        // Players keep the order of the team's id array, and each id is looked up exactly as
        // stored.
        for (int i = 0; i < playerId.length; i++) {
            PlayerTeam player = Variable.playerHashList.get(playerId[i]);
            playerArrayList.add(player);
        }

        playerlist = findViewById(R.id.playerlist);
        playerlist.setLayoutManager(new LinearLayoutManager(this));
        playerlist.setFocusable(false);
        // The captain id goes to the adapter, which marks the row whose player id equals it.
        playerListAdapter = new PlayerListAdapterTeam(this,playerArrayList,teamData.getTeamCaptain());
        playerlist.setAdapter(playerListAdapter);


        try {

            // The Facebook banner is set up after the list, inside the try, so a failure there is
            // only logged and the list stays shown.
            if (prf.getString("banner").equalsIgnoreCase("fb")) {
                loadAdView();
            }
            if (prf.getString("interstitial").equalsIgnoreCase("fb"))
            {
            }

        }catch(Exception e)
        { e.printStackTrace(); }
    }

    /**
     * Calls the base back handling directly and skips the ad logic of the override; the ad
     * callbacks use it to finish the back press after the ad closes.
     */
    public void bckpressed() {super.onBackPressed();}

    @Override
    public void onBackPressed() {

        // With AdMob the ad is shown only when FirstActivityTeam.checkfbAd() returns true and the
        // ad has loaded, and otherwise the back press goes through at once; once shown, going back
        // waits for onAdClosed, which also requests the next interstitial.
        if(prf.getString("interstitial").equalsIgnoreCase("admob")){
            try{
                if(FirstActivityTeam.checkfbAd()){
                    if (FirstActivityTeam.mInterstitialAdr.isLoaded()) {
                        FirstActivityTeam.mInterstitialAdr.show();
                        FirstActivityTeam.mInterstitialAdr.setAdListener(new AdListener(){
                            public void onAdClosed(){
                                FirstActivityTeam.requestNewInterstitial();
                                bckpressed();
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }
                            @Override
                            public void onAdOpened() {
                            }
                            @Override
                            public void onAdLoaded() {
                            }
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                            }
                        });
                    }
                    else{bckpressed();}
                }
                else{bckpressed();}
            }catch(Exception e){e.printStackTrace();}

        }else
        if(prf.getString("interstitial").equalsIgnoreCase("fb")){

            // With Facebook the ad must be loaded and not invalidated before checkfbAd is asked;
            // when the ad is dismissed it is loaded again and the back press completes.
            if (FirstActivityTeam.interstitialAd.isAdLoaded() == true && FirstActivityTeam.interstitialAd.isAdInvalidated() == false) {

                if(FirstActivityTeam.checkfbAd()){
                    FirstActivityTeam.interstitialAd.show();
                    FirstActivityTeam.interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            FirstActivityTeam.interstitialAd.loadAd();
                            bckpressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (ad == FirstActivityTeam.interstitialAd) {
                                System.out.println("Dev_interstrialAd loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                }
                else{bckpressed();}
            }
            else{bckpressed();}
        }
        else{bckpressed();}
    }


    /**
     * Converts the container width from pixels to dp for the adaptive size, so 1080 px at density
     * 2.625 gives 411 dp after the int cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = bannerAdContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) { adWidthPixels = outMetrics.widthPixels; }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Both banners are destroyed before the base call, but only the Facebook field is set back to
     * null.
     */
    @Override
    public void onDestroy() {
        // Destroy an AdView ad's resources after it's removed from a view.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void loadAdView() {

        // Destroy an AdView ad's resources after it's removed from a view.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Uses the same "bannermainr" unit id preference as the AdMob banner, with the fixed
        // 50-height size.
        bannerAdView = new AdView(
                this,
                prf.getString("bannermainr"),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50
        );


        // Add the ad view to the activity layout
        bannerAdContainer.addView(bannerAdView);

        // Set an AdListener for the AdView to be notified of load
        // success or failure.
        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs only when the failing ad is this activity's current banner.
                if (ad == bannerAdView) { System.out.println("Dev_bannermain_Ad failed to load: " + adError.getErrorMessage()); }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible only once an ad arrives; on an error it keeps the
                // visibility the layout gave it.
                bannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad)
            { }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad
        if(prf.getString("SUBSCRIBED").equals("FALSE"))
        { bannerAdView.loadAd(); }
    }


}
