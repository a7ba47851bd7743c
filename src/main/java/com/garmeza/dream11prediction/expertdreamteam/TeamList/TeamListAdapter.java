/*
 * Binds each TeamData in the shared list to a card with its name, logo, captain, coach, owner,
 * venue and winning years. The captain is stored as a player id and is looked up in
 * Variable.playerHashList, so player data must be loaded before rows are bound. A card tap may
 * first show the interstitial kept in FirstActivityTeam, chosen by SplashActivityTeam's
 * preferences. The team and its position go to TeamListClickListner straight away, or once the ad
 * is closed or dismissed.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmeza.dream11prediction.expertdreamteam.FirstActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.SplashActivityTeam;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.TeamData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {

    Context context;
    /**
     * Keeps the caller's list reference, so changes the owner makes to that list appear after a
     * notify call.
     */
    ArrayList<TeamData> teamLists;

    TeamListClickListner teamListClickListner;

    public TeamListAdapter(Context context, ArrayList<TeamData> teamLists, TeamListClickListner teamListClickListner) {
        this.context = context;
        this.teamLists = teamLists;
        this.teamListClickListner = teamListClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_list_dream, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.teamName.setText(teamLists.get(position).getTeamName());
        // The logo path is joined to a fixed base URL. Disk and memory caches are both off, so
        // each bind fetches the image again and shows the placeholder until it arrives.
        Glide.with(context)
                .load("https://www.ipl-data.example/ipl/"+teamLists.get(position).getTeamLogo())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_teamlist)
                .into(holder.teamLogo);
        // The team's captain field holds a player id that must be a key in
        // Variable.playerHashList, since getPlayerName is called on the lookup result.
        holder.teamCaptain.setText(Variable.playerHashList.get(teamLists.get(position).getTeamCaptain()).getPlayerName());
        holder.teamCoach.setText(teamLists.get(position).getTeamCoach());
        holder.teamOwner.setText(teamLists.get(position).getTeamOwner());
        holder.teamVenue.setText(teamLists.get(position).getTeamVenue());

        // Joins every entry except the last with " , " and then appends the last one. For example
        // ["2010","2011","2018"] gives "2010 , 2011 , 2018". The list must hold at least one
        // entry, because the last element is always read.
        String years = "";
        for(int i = 0;i < teamLists.get(position).getWiningYear().size()-1; i++) {
            years += teamLists.get(position).getWiningYear().get(i) + " , ";
        }
        years += teamLists.get(position).getWiningYear().get(teamLists.get(position).getWiningYear().size()-1);
        // A list holding only one empty entry skips the loop and appends "", so it reaches this
        // branch.
        if(years.equals("")) {
            holder.winingYear.setText("No Cup Win "); // for space
        } else {
            holder.winingYear.setText(years+" ");    // for space
        }
    }

    @Override
    public int getItemCount() {
        return teamLists.size();
    }

    /**
     * The click listener is attached once per holder. The position is read with getAdapterPosition
     * when the click or ad callback runs, so a recycled holder reports its current row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView teamName, teamCaptain,teamCoach, teamOwner, teamVenue, winingYear;
        ImageView teamLogo;
        CardView teamCard;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            teamName = itemView.findViewById(R.id.teamName);
            teamCaptain = itemView.findViewById(R.id.teamCaptain);
            teamCoach = itemView.findViewById(R.id.teamCoach);
            teamOwner = itemView.findViewById(R.id.teamOwner);
            teamVenue = itemView.findViewById(R.id.teamVenue);
            winingYear = itemView.findViewById(R.id.winingYear);
            teamLogo = itemView.findViewById(R.id.teamLogo);
            teamCard = itemView.findViewById(R.id.teamCard);

            teamCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the ad setting from SplashActivityTeam's static preferences, not from
                    // the hosting activity.
                    if (SplashActivityTeam.prf.getString("interstitial").equalsIgnoreCase("admob")) {
                        try {
                            if (FirstActivityTeam.checkfbAd()) {
                                if (FirstActivityTeam.mInterstitialAdr.isLoaded()) {
                                    FirstActivityTeam.mInterstitialAdr.show();
                                    // The tap is forwarded only from onAdClosed, after a fresh
                                    // interstitial has been requested, so the user leaves this
                                    // screen once the ad is gone.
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
                                            FirstActivityTeam.requestNewInterstitial();
                                            teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                                        }
                                    });
                                } else {
                                    teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                                }
                            } else {
                                teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (SplashActivityTeam.prf.getString("interstitial").equalsIgnoreCase("fb")) {
                        // Same gate as the list's back press: the ad must be loaded, not
                        // invalidated, and allowed by checkfbAd.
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

                                        // The shared Facebook ad has already been reloaded for its
                                        // next use before the tap is forwarded.
                                        teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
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
                                        // Ad clicked callback
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        // Ad impression logged callback
                                    }
                                });
                            } else {
                                teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                            }
                        } else {
                            teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                        }
                    }  else {
                        // Any other ad setting forwards the tap straight away.
                        teamListClickListner.OnClick(teamLists.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
