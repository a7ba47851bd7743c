/*
 * Fills one row per player with the player's name, role text, a role label derived from it, an
 * image loaded from a server path and a captain marker. The list and the captain id come from the
 * constructor, and because rows are reused, each bind sets every view again.
 */
package com.garmeza.dream11prediction.expertdreamteam.PlayerActivityTeam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.PlayerTeam;

import java.util.ArrayList;

public class PlayerListAdapterTeam extends RecyclerView.Adapter<PlayerListAdapterTeam.ViewHolder> {

    Context context;
    ArrayList<PlayerTeam> playersLists;
    /**
     * Compared with equals to each player's id; if no id matches, every marker stays hidden.
     */
    String captainId;

    public PlayerListAdapterTeam(Context context, ArrayList<PlayerTeam> playersLists, String captainId) {
        this.context = context;
        this.playersLists = playersLists;
        this.captainId = captainId;
    }

    @NonNull
    @Override
    public PlayerListAdapterTeam.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.team_item_player_list,parent,false);

        return new PlayerListAdapterTeam.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerListAdapterTeam.ViewHolder holder, int position) {

        holder.playerName.setText(playersLists.get(position).getPlayerName());

        holder.playerRole.setText(playersLists.get(position).getPlayerRole());
        // The image URL is a fixed base plus the player's stored image path; both Glide caches are
        // off, so each bind fetches the image again and shows the placeholder meanwhile.
        Glide.with(context).load("https://www.cricketfeed.example/ipl/" + playersLists.get(position).getPlayerImg()).placeholder(R.drawable.player).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.playerImg);
        // Roles are matched case-insensitively by substring, and the first match wins.
        // "Batsman/Wicket keeper" shows "Wicket Keeper"; any other role shows no role name.
        if (playersLists.get(position).getPlayerRole().toLowerCase().contains("wicket")) {
            holder.playerRoleName.setText("Wicket Keeper");
        } else if (playersLists.get(position).getPlayerRole().toLowerCase().contains("batsman")) {
            holder.playerRoleName.setText("Batsman");
        } else if (playersLists.get(position).getPlayerRole().toLowerCase().contains("bowler")) {
            holder.playerRoleName.setText("Bowler");
        } else {
            holder.playerRoleName.setText("");
        }

        if (playersLists.get(position).getPlayerId().equals(captainId)) {
            holder.captainStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so captain rows and other rows share one layout;
            // it must be reset because rows are reused.
            holder.captainStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return playersLists.size();
    }

    /**
     * Looks up the row's views once when the row is created, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView playerName;
        TextView playerRole;
        TextView playerRoleName;
        ImageView playerImg;
        ImageView captainStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            playerName = itemView.findViewById(R.id.playerName);
            playerRole = itemView.findViewById(R.id.playerRole);
            playerRoleName = itemView.findViewById(R.id.playerRoleName);
            playerImg = itemView.findViewById(R.id.playerImg);
            captainStatus = itemView.findViewById(R.id.captainStatus);
        }
    }
}
