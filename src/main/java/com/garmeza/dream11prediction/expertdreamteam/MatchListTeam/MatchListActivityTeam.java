/*
 * Shows a three-tab screen of match lists (Upcoming, Live, Completed) and surrounds it with ads
 * picked by stored preferences. onCreate reads PrefManager keys to choose which banner network
 * loads into banner_container and whether an AdMob request is built. It then links the TabLayout
 * and ViewPager so each one follows the other. Back presses go through an interstitial held
 * statically on FirstActivityTeam: bckpressed performs the real back navigation only after a shown
 * ad is closed, or at once when no ad can be shown. onDestroy frees whichever banner views were
 * created.
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garmeza.dream11prediction.expertdreamteam.FirstActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.CompletedTeam.CompletedMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.LiveTeam.LiveMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.MatchListTeam.UpcomingTeam.UpcomingMatchTeam;
import com.garmeza.dream11prediction.expertdreamteam.PrefManager;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;

public class MatchListActivityTeam extends AppCompatActivity {
    /**
     * Static and holding the application context, not this activity, so it outlives any one
     * instance. Each onCreate reassigns it.
     */
    public static Context context;
    TabLayout matchTabLayout;
    ViewPager viewPager;
    private AdView bannerAdView;
    private LinearLayout bannerAdContainer;
    /**
     * Static and reassigned in each onCreate. onBackPressed reads it, so back handling depends on
     * onCreate having run first.
     */
    private static PrefManager prf;


    /**
     * mAdView is the AdMob banner, created only when the "banner" preference is admob. Otherwise
     * it stays null, which onDestroy checks for.
     */
    private com.google.android.gms.ads.AdView mAdView,mAdViewnew;
    private AdView bannerAdViewnew;

    /**
     * Built once per onCreate when either "banner" or "interstitial" is admob. The banner load
     * below reuses it, so it must be built before that load.
     */
    private static AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_match_list);

        context = getApplicationContext();
        prf = new PrefManager(context);

        // The ads SDK is initialised only when a non-empty app id is stored.
        if(!"".equals(prf.getString("app_id_ad_unit_id"))){
            MobileAds.initialize(this, prf.getString("app_id_ad_unit_id"));
        }
        bannerAdContainer = findViewById(R.id.banner_container);

        if (prf.getString("banner").equalsIgnoreCase("admob")|| prf.getString("interstitial").equalsIgnoreCase("admob")) {
            adRequest = new AdRequest.Builder().build();
        }

        if (prf.getString("banner").equalsIgnoreCase("admob")) {
            mAdView = new com.google.android.gms.ads.AdView(this);

            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            mAdView.setAdSize(adSize);
            mAdView.setAdUnitId(prf.getString("bannermainr"));
            bannerAdContainer.addView(mAdView);


            // Case-sensitive: only the exact stored value FALSE loads an ad. Any other value,
            // including lower-case false, leaves the banner added to the container but never
            // requested.
            if(prf.getString("SUBSCRIBED").equals("FALSE")) {
                mAdView.loadAd(adRequest);
            }
        }


        matchTabLayout = findViewById(R.id.matchTabLayout);
        viewPager = findViewById(R.id.viewPager);

        matchTabLayout.addTab(matchTabLayout.newTab().setText("Upcoming"));
        matchTabLayout.addTab(matchTabLayout.newTab().setText("Live"));
        matchTabLayout.addTab(matchTabLayout.newTab().setText("Completed"));
        matchTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The page count comes from the three tabs added above, so getItem is only asked for
        // positions 0 to 2.
        final MyAdapter adapter = new MyAdapter(this, getSupportFragmentManager(), matchTabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(matchTabLayout));//it is helpful to set the current tab selected
        // Tab taps move the pager. Together with the page listener above, tab and page stay in
        // step in both directions.
        matchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Rebuilds the pages' views, so a tab shows what a refresh in another tab loaded.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The fb banner path. Any exception while building or loading it is printed, and the
        // activity carries on without that banner.
        try{
            if(prf.getString("banner").equalsIgnoreCase("fb")) {
                loadAdView();
            }



            if(prf.getString("interstitial").equalsIgnoreCase("fb")) {

            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Creates a new fragment for each position, in the same order as the tabs: Upcoming, Live,
     * Completed.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private Context myContext;
        int totalTabs;

        public MyAdapter(Context context, FragmentManager fm, int totalTabs) {
            super(fm);
            myContext = context;
            this.totalTabs = totalTabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new UpcomingMatchTeam();
                case 1:
                    return new LiveMatchTeam();
                case 2:
                    return new CompletedMatchTeam();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return totalTabs;
        }

        /**
         * POSITION_NONE marks every page as changed on each notifyDataSetChanged, so the pager
         * re-creates all pages instead of keeping them. The tab listener's refresh depends on
         * this.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Calls the superclass back handling directly. Calling onBackPressed here would re-enter the
     * ad logic and try to show the interstitial again.
     */
    public void bckpressed(){
        super.onBackPressed();
    }


    /**
     * Branches on the "interstitial" preference. For admob, an ad shows only when
     * FirstActivityTeam.checkfbAd() agrees and the ad is loaded. For fb, it shows only when the ad
     * is loaded, not invalidated, and checkfbAd() agrees. Once an ad is shown, back navigation
     * waits for its close callback; every other branch goes back at once.
     */
    @Override
    public void onBackPressed() {


        if (prf.getString("interstitial").equalsIgnoreCase("admob")) {
            try {


                if (FirstActivityTeam.checkfbAd()) {
                    if (FirstActivityTeam.mInterstitialAdr.isLoaded()) {
                        FirstActivityTeam.mInterstitialAdr.show();
                        FirstActivityTeam.mInterstitialAdr.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Code to be executed when an ad request fails.
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdClosed() {
                                // Asks FirstActivityTeam for a new interstitial, then completes
                                // the back press that was held while the ad was on screen.
                                FirstActivityTeam.requestNewInterstitial();
                                bckpressed();
                            }




                        });


                    } else { bckpressed(); }

                }else {  bckpressed(); }

            }catch (Exception e){ e.printStackTrace();  }

        }  else if (prf.getString("interstitial").equalsIgnoreCase("fb")) {
            if (FirstActivityTeam.interstitialAd.isAdLoaded() && !FirstActivityTeam.interstitialAd.isAdInvalidated()) {
                if(FirstActivityTeam.checkfbAd()) {
                    FirstActivityTeam.interstitialAd.show();
                    FirstActivityTeam.interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {



                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reloads the shared fb interstitial, then completes the held back
                            // press.
                            FirstActivityTeam.interstitialAd.loadAd();
                            bckpressed();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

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

                        }
                    });

                }else{ bckpressed(); }

            } else {bckpressed(); }
        }else { bckpressed(); }

    }




    /**
     * Converts the container width from pixels to dp for the anchored adaptive banner. Example:
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerAdContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);


    }


    /**
     * Both banners are null-checked because only the one chosen by the "banner" preference was
     * created.
     */
    @Override
    public void onDestroy() {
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
     * Destroys any earlier fb banner before building a new one with the "bannermainr" unit id (the
     * same key the admob banner uses) at 50 dp height. The new banner is then added to the
     * container.
     */
    private void loadAdView() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(this, prf.getString("bannermainr"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        bannerAdContainer.addView(bannerAdView);

        // Ad listener to get notified when the ad is loaded
        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                if (ad == bannerAdView) {
                    System.out.println("Alex_bannermain"+"_Ad failed to load: " + error.getErrorMessage());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is made visible only after a successful load.
                bannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });

        // Request an ad
        if(prf.getString("SUBSCRIBED").equals("FALSE")) {
            // As with the admob banner, only the exact value FALSE triggers a request.
            bannerAdView.loadAd();
        }
    }


}
