/*
 * Shows the prediction images of one match as tabbed pages. The intent's "type" picks one of three
 * shared match lists in Variable, and "position" picks the match in that list. The match's
 * comma-separated image string is split into an array and given to ViewPagerAdapter, and the
 * TabLayout is tied to the pager. Both the back button and the system back key finish the
 * activity.
 */
package com.garmeza.dream11prediction.expertdreamteam.PredictionActivityTeam;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garmeza.dream11prediction.expertdreamteam.R;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.RajMatchData;
import com.garmeza.dream11prediction.expertdreamteam.TeamUtils.Variable;
import com.google.android.material.tabs.TabLayout;

public class PredictionActivityTeam extends AppCompatActivity {

    ViewPager mViewPager;
    int position;
    RajMatchData matchData;
    String type;
    String[] images;
    ImageView btnBack;
    ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_prediction);

        // The position arrives as a string extra and is parsed here, so a missing or non-numeric
        // value throws NumberFormatException before anything is shown.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        type = getIntent().getStringExtra("type");
        // The type must be "live", "upcoming" or "completed", because matchData is only set by one
        // of these three checks and is read right after them.
        if(type.equals("live")) {
            matchData = Variable.liveMatchList.get(position);
        }
        if(type.equals("upcoming")) {
            matchData = Variable.upcomingMatchList.get(position);
        }
        if(type.equals("completed")) {
            matchData = Variable.completedMatchList.get(position);
        }
        // An empty string is mapped to zero pages, because "".split(",") would return one empty
        // element and give one blank page.
        if(matchData.getPredictionsImg().equals("")) {
            images = new String[]{};
        } else {
            images = matchData.getPredictionsImg().split(",");
        }
        mViewPager = findViewById(R.id.viewPagerMain);
        mViewPagerAdapter = new ViewPagerAdapter(this, images);
        mViewPager.setAdapter(mViewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Passing false means the tabs are not rebuilt on their own if the adapter's data changes
        // later.
        tabLayout.setupWithViewPager(mViewPager, false);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    public void  onBackPressed(){
        super.onBackPressed();
        finish();
    }

}
