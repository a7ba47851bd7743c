/*
 * Callback that receives the tapped match row and its adapter position from MatchListAdapterTeam.
 */
package com.garmeza.dream11prediction.expertdreamteam.MatchListTeam;

import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.RajMatchData;

public interface MatchListClickListner {
    void OnClick(RajMatchData matchListModel, int pos);
}
