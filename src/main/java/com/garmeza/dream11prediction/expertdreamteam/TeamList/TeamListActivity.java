/*
 * Lists teams from the shared Variable.teamList in a RecyclerView and opens PlayerActivityTeam for
 * the tapped team. Preferences decide whether the banner comes from AdMob or Facebook, and whether
 * a back press first shows an interstitial kept in FirstActivityTeam. Pull-to-refresh fetches JSON
 * with Volley, then clears and refills the shared team and player lists and maps. The adapter
 * holds the same list object, so it sees the new data after notifyDataSetChanged. Clicks go from
 * the adapter's cards, through any interstitial, to OnClick.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmeza.dream11prediction.expertdreamteam.FirstActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam.PlayerActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.PrefManager;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.PlayerTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.TeamData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListActivity extends AppCompatActivity implements TeamListClickListner {

    RecyclerView teamlist;

    TeamListAdapter teamListAdapter;

    private RequestQueue requestQueue;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the application context, not the activity, and is set again on each onCreate.
     */
    public static Context context;
    private static PrefManager prf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list);

        context = getApplicationContext();
        prf = new PrefManager(context);

        if (!"".equals(prf.getString("app_id_ad_unit_id"))) {
            MobileAds.initialize(this, prf.getString("app_id_ad_unit_id"));
        }

        bannerAdContainer = findViewById(R.id.banner_container);

        // The static request is built when either the banner or the interstitial uses AdMob, but
        // only the banner code below uses it.
        if (prf.getString("banner").equalsIgnoreCase("admob") || prf.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }
        if (prf.getString("banner").equalsIgnoreCase("admob")) {
            mAdView = new com.google.android.gms.ads.AdView(this);
            // This runs before layout, so the container width is usually still zero and getAdSize
            // falls back to the screen width.
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(prf.getString("bannermainr"));
            bannerAdContainer.addView(mAdView);
            // Ads are requested only when the stored flag equals "FALSE" exactly, case-sensitive;
            // any other value leaves the banner empty.
            if (prf.getString("SUBSCRIBED").equals("FALSE")) {
                mAdView.loadAd(adRequest);
            }
        }

        teamlist = findViewById(R.id.teamlist);
        teamlist.setLayoutManager(new LinearLayoutManager(this));
        teamlist.setFocusable(false);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        requestQueue = Volley.newRequestQueue(this);

        // The adapter keeps this same list instance, which is why getTeamData can clear and refill
        // Variable.teamList in place and then just notify.
        teamListAdapter = new TeamListAdapter(this, Variable.teamList, this);
        teamlist.setAdapter(teamListAdapter);
        teamListAdapter.notifyDataSetChanged();

        // The spinner is stopped by getTeamData on success or by the error listener in
        // changedData.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh()
                    {
                        changedData();
                    }
                });

        // Errors while setting up the Facebook banner are printed and do not stop the activity
        // from starting.
        try {
            if (prf.getString("banner").equalsIgnoreCase("fb")) {
                loadAdView();
            }
            if (prf.getString("interstitial").equalsIgnoreCase("fb")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the superclass back handling directly and skips the override below. The ad callbacks
     * can then leave the screen without running the interstitial logic again.
     */
    public void bckpressed()
    {
        super.onBackPressed();
    }

    /**
     * The "interstitial" preference picks the ad path. When an ad is shown, leaving waits for its
     * close or dismiss callback. In every other case bckpressed runs at once.
     */
    @Override
    public void onBackPressed() {
        if (prf.getString("interstitial").equalsIgnoreCase("admob")) {

            // If anything in this block throws, the trace is printed, bckpressed is never reached
            // and the activity stays open.
            try {

                if (FirstActivityTeam.checkfbAd()) {
                    if (FirstActivityTeam.mInterstitialAdr.isLoaded()) {
                        FirstActivityTeam.mInterstitialAdr.show();
                        // Leaving happens only in onAdClosed. A new interstitial is requested
                        // first so the next screen that uses the shared ad can show it.
                        FirstActivityTeam.mInterstitialAdr.setAdListener(new AdListener()
                        {
                            public void onAdClosed()
                            {
                                FirstActivityTeam.requestNewInterstitial();
                                bckpressed();

                            }

                            public void onAdFailedToLoad(LoadAdError loadAdError) {}

                            public void onAdLeftApplication() {}

                            public void onAdLoaded() {}

                            public void onAdOpened() {}
                        });
                    } else {
                        bckpressed();
                    }
                }
                else {
                    bckpressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (prf.getString("interstitial").equalsIgnoreCase("fb")) {

            // The Facebook ad must be loaded and not invalidated, and FirstActivityTeam.checkfbAd
            // must also allow it. Otherwise the back press proceeds at once.
            if (FirstActivityTeam.interstitialAd.isAdLoaded() && !FirstActivityTeam.interstitialAd.isAdInvalidated()) {
                if (FirstActivityTeam.checkfbAd()) {
                    FirstActivityTeam.interstitialAd.show();
                    FirstActivityTeam.interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                            FirstActivityTeam.interstitialAd.loadAd();
                            // Runs after the shared Facebook interstitial has been told to load
                            // again for its next use.
                            bckpressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if (ad == FirstActivityTeam.interstitialAd) {
                                System.out.println("Alex_interstrialAd loaded. Click show to present!");
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                } else {
                    bckpressed();
                }
            } else {
                bckpressed();
            }
        }  else {
            bckpressed();
        }
    }

    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.AdView mAdViewnew;
    private NativeAd nativeAdfb;
    private static AdRequest adRequest;
    private LinearLayout bannerAdContainer;
    private FrameLayout frameLayout;
    private LinearLayout nativeAdContainer;
    private com.facebook.ads.AdView bannerAdView;
    private AdView bannerAdViewnew;
    private UnifiedNativeAd nativeAd;
    private AdLoader adLoader;
    private LinearLayout adView;

    /**
     * Gives the container width in density-independent pixels. For example, 1080 px at density
     * 2.75 gives 1080 / 2.75 = 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerAdContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates toward zero, so fractional dp are dropped and never rounded up.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onDestroy() {
        // The banners are released before the activity is torn down.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Any earlier Facebook banner in this field is destroyed before a new one replaces it.
     */
    private void loadAdView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Uses the same "bannermainr" preference key for the unit id as the AdMob banner path.
        bannerAdView = new AdView(this, prf.getString("bannermainr"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        bannerAdContainer.addView(bannerAdView);

        // Set the listener for the ad
        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (ad == bannerAdView) {
                    System.out.println("Alex_bannermain_Ad failed to load: " + adError.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerAdContainer.setVisibility(View.VISIBLE);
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

        // Request an ad
        if (prf.getString("SUBSCRIBED").equals("FALSE")) {
            bannerAdView.loadAd();
        }
    }

    @Override
    public void OnClick(TeamData teamData, int position) {

        Intent intent = new Intent(getApplicationContext(), PlayerActivityTeam.class);
        // The position is passed as a string, matching how these activities read position extras
        // (see PredictionActivityTeam).
        intent.putExtra("position", "" + position);
        intent.putExtra("findway", "position");
        startActivity(intent);
    }

    /**
     * Pull-to-refresh handler. On success the response is parsed into the shared lists; a network
     * error is logged, shown in an alert and ends the spinner.
     */
    private void changedData() {
        String url = "https://www.ipl-data.example/ipl/api.php?team_list";
        StringRequest stringRequest =  new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getTeamData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null", so the log call
                // always gets a string.
                Log.d("sam", String.valueOf(error.getMessage()));
                Variable.openAlert(TeamListActivity.this);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * All four shared collections are cleared before parsing, so a JSON error partway leaves them
     * partly filled and shows an alert. The spinner is stopped and the adapter notified whether or
     * not parsing succeeded.
     */
    private void getTeamData(String response) {
        Variable.teamList.clear();
        Variable.playerList.clear();
        Variable.playerHashList.clear();
        Variable.teamHashList.clear();
        try {
            // Expects a top-level object with a "teams" array and a "players" array; a missing key
            // throws JSONException and goes to the alert.
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("teams");
            for(int i=0;i < jsonArray.length(); i++) {
                // Each element is read as a string and parsed again, so an element may be an
                // object or a string that holds JSON.
                JSONObject team = new JSONObject(jsonArray.getString(i));
                // Player ids are comma-separated, for example "3,7,12" gives ["3","7","12"].
                String [] teamPlayerId = team.getString("team_player").split(",");
                // Win entries are separated by newlines. An empty value gives one empty entry,
                // which the adapter shows as "No Cup Win".
                String [] teamWin = team.getString("team_win_date_time").split("\\n");
                ArrayList<String> years = new ArrayList<>();
                for(String x: teamWin) {
                    years.add(x);
                }
                TeamData teamData = new TeamData(
                        team.getString("id"),
                        team.getString("team_name"),
                        team.getString("team_image"),
                        team.getString("team_captain"),
                        teamPlayerId,
                        team.getString("team_coach"),
                        team.getString("team_owner"),
                        team.getString("team_venue"),
                        years
                );
                // The map is keyed by id, so a repeated id overwrites the earlier map entry while
                // the list keeps both teams.
                Variable.teamHashList.put(team.getString("id"), teamData);
                Variable.teamList.add(teamData);
            }
            jsonArray = object.getJSONArray("players");
            for(int i=0;i < jsonArray.length(); i++) {
                JSONObject player = new JSONObject(jsonArray.getString(i));
                PlayerTeam playerTeam = new PlayerTeam(
                        player.getString("id"),
                        player.getString("player_image"),
                        player.getString("player_name"),
                        player.getString("player_description")
                );
                // The adapter looks up each team's captain by id in this map, so players are
                // needed for the rows to bind.
                Variable.playerHashList.put(player.getString("id"), playerTeam);
                Variable.playerList.add(playerTeam);
            }
            Log.d("sam-list", Variable.teamList.toString());
            Log.d("sam-list", Variable.playerList.toString());
        } catch (JSONException e) {
            Variable.openAlert(this);
            e.printStackTrace();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        teamListAdapter.notifyDataSetChanged();
    }
}
