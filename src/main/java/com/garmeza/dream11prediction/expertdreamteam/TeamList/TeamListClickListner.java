/*
 * Callback that receives the tapped team and its adapter position.
 */
package com.garmeza.dream11prediction.expertdreamteam.TeamList;

import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.TeamData;

public interface TeamListClickListner {

    void OnClick(TeamData teamData, int position);
}
