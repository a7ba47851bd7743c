/*
 * Binds RajMatchData rows into match cards for a RecyclerView: team names and logos, tournament,
 * prediction count and a status line. For upcoming matches the status becomes a countdown driven
 * by a CountDownTimer stored on the ViewHolder. That timer is cancelled when the holder is rebound
 * or recycled, so no timer writes into a row that now shows another match. A card tap may first
 * show the shared interstitial from FirstActivityTeam, chosen through SplashActivityTeam.prf. The
 * row's data and position reach the MatchListClickListner only once that ad is closed, or at once
 * when no ad is shown.
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmeza.dream11prediction.expertdreamteam.FirstActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.SplashActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.RajMatchData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MatchListAdapterTeam extends RecyclerView.Adapter<MatchListAdapterTeam.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied. getItemCount and every bind read this list directly.
     */
    ArrayList<RajMatchData> matchLists;
    MatchListClickListner matchListClickListner;

    public MatchListAdapterTeam(Context context, ArrayList<RajMatchData> matchLists, MatchListClickListner matchListClickListner){
        this.context = context;
        this.matchLists = matchLists;
        this.matchListClickListner = matchListClickListner;
    }

    @Override
    public MatchListAdapterTeam.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.team_item_match_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field is set on each bind because a holder is reused for other rows.
        holder.team1Name.setText(matchLists.get(position).getTeam1Name());
        holder.team2Name.setText(matchLists.get(position).getTeam2Name());
        holder.matchstatus.setText(matchLists.get(position).getMatchstatus());

        // Exact, case-sensitive match on "completed". Other rows get the layout's colour back.
        if(matchLists.get(position).getMatchstatus().equals("completed")) {
            holder.matchstatus.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.matchstatus.setTextColor(holder.statusColors);
        }


        // Concatenating with an empty string passes text, so a numeric count is never taken as a
        // string resource id.
        holder.predictionsCount.setText(  matchLists.get(position).getPredictionsCount()+"");
        holder.tournmentName.setText(matchLists.get(position).getTournmentName());

        // Caching is off both on disk and in memory, so each bind loads the logo again. The
        // placeholder shows until the load finishes. The logo value is appended to a fixed base
        // address.
        Glide.with(context)
                .load("https://www.images.example/ipl/"+matchLists.get(position).getTeam1Logo())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.deam_team) //place holder image
                .into(holder.team1Logo);

        Glide.with(context)
                .load("https://www.images.example/ipl/"+matchLists.get(position).getTeam2Logo())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.deam_team) //place holder image
                .into(holder.team2Logo);

        // A recycled holder may still run the countdown of a previous item
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

// Case-sensitive. Any other status keeps the plain text set above and gets no timer.
if(matchLists.get(position).getMatchstatus().equals("upcoming")){
    Date c = Calendar.getInstance().getTime();
    // Uses the device locale. onTick captures this formatter, so every tick formats the clock the
    // same way as this first check.
    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
    final String currentDate = Variable.ChangeMonthLetter(df.format(c));
// Expects matchDate as three dash-separated parts and reverses their order; for example, A-B-C
// becomes C-B-A. Fewer than three parts throws ArrayIndexOutOfBoundsException.
String date1[] = matchLists.get(position).getMatchDate().split("-");
String dat =date1[2]+"-"+date1[1]+"-"+date1[0];


    // Joins the reordered date and the match time with a space. This is the value compared against
    // the clock on every check.
    final String end_date = dat+" "+matchLists.get(position).getMatchTime();



    // A result containing "-" shows "upcoming.." and starts no timer. Any other result must parse
    // as a long, or Long.parseLong throws NumberFormatException.
    String different =  Variable.findDifference(currentDate, end_date,false);
    if(different.contains("-")){
        holder.matchstatus.setText("upcoming..");
    }else {
        // The difference string is parsed as total milliseconds, as a long, so starts more than
        // 24.8 days ahead count down too. The text refreshes every 15000 ms (15 s).
        holder.timer = new CountDownTimer(Long.parseLong(different),15000) {  // 60000 = 1 min    (1-from = inttime , 2 -> interval )// 86400000 =1 day

            @Override
            public void onTick(long millisUntilFinished) {

                // Each tick ignores millisUntilFinished and recomputes from the current clock. It
                // passes true to findDifference and shows the result unchanged.
                Date c = Calendar.getInstance().getTime();
                String currentDate = Variable.ChangeMonthLetter(df.format(c));
                Log.d("sam-date",currentDate);
                String different =  Variable.findDifference(currentDate, end_date,true);

                holder.matchstatus.setText(different+"");
            }

            // After the full duration, the text returns to "upcoming".
            public void onFinish() {
                holder.matchstatus.setText("upcoming");
            }

        }.start();
    }





}

    }

    /**
     * A row going to the pool stops its countdown. The tabs recycle every row when their view is
     * destroyed.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
    }

    @Override
    public int getItemCount() {
        return  matchLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tournmentName,team1Name,team2Name,predictionsCount,matchstatus;
        ImageView team1Logo,team2Logo;
        /**
         * The countdown for the row currently bound, or null. This holder owns it, and both
         * onBindViewHolder and onViewRecycled cancel it.
         */
        CountDownTimer timer;
        ColorStateList statusColors;
        CardView itemCard;

        public ViewHolder(View itemView) {
            super(itemView);
            tournmentName = itemView.findViewById(R.id.tournmentName);
            team1Logo = itemView.findViewById(R.id.team1Logo);
            team2Logo = itemView.findViewById(R.id.team2Logo);
            team1Name = itemView.findViewById(R.id.team1Name);
            team2Name = itemView.findViewById(R.id.team2Name);
            predictionsCount = itemView.findViewById(R.id.predictionsCount);
            matchstatus = itemView.findViewById(R.id.matchstatus);
            // Captured once, before any bind changes the colour, so rows that are not completed
            // can get the layout's colours back.
            statusColors = matchstatus.getTextColors();
            itemCard = itemView.findViewById(R.id.itemCard);

            // One listener per holder. The row is looked up by getAdapterPosition when the
            // callback runs, so it follows the holder's current data, not the position it had at
            // creation.
            itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {






                    // Same gate as the activity's back press: admob needs checkfbAd() and a loaded
                    // ad, while fb needs a loaded, non-invalidated ad and checkfbAd(). When an ad
                    // is shown, the click waits for its close callback.
                    if (SplashActivityTeam.prf.getString("interstitial").equalsIgnoreCase("admob")) {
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
                                        public void onAdClosed() {
                                            // Requests the next interstitial, then delivers the
                                            // click that was held while the ad was showing.
                                            FirstActivityTeam.requestNewInterstitial();
                                            matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition());
                                        }




                                    });


                                } else { matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition()); }

                            }else { matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition()); }

                        }catch (Exception e){ e.printStackTrace();  }

                    }else if (SplashActivityTeam.prf.getString("interstitial").equalsIgnoreCase("fb")) {
                        if (FirstActivityTeam.interstitialAd.isAdLoaded() && !FirstActivityTeam.interstitialAd.isAdInvalidated()) {
                            if(FirstActivityTeam.checkfbAd()) {
                                FirstActivityTeam.interstitialAd.show();

                                FirstActivityTeam.interstitialAd.setAdListener(new InterstitialAdListener() {


                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Reloads the shared fb interstitial, then delivers the
                                        // held click.
                                        FirstActivityTeam.interstitialAd.loadAd();

                                        matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition());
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

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }
                                });

                            }else{ matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition()); }

                        } else { matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition()); }
                    }else { matchListClickListner.OnClick(matchLists.get(getAdapterPosition()), getAdapterPosition()); }











                }
            });



        }
    }


}
