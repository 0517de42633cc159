/*
 * Shows the power-ups passed in the intent as a vertical list and styles the header with a grey
 * background, white back arrow and white title. It also records a screen-view event carrying the
 * match id, and the back layout closes the screen.
 */
package com.lanribex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.adapter.PowerUpsAdapter2;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.TextViewAvenirNextBold;

import java.util.ArrayList;
import java.util.HashMap;

public class TeamMapPowerUpsActivity extends BaseLanguageActivity {
    ImageView backImage;
    LinearLayout backLayout;
    TextViewAvenirNextBold titleText;
    RecyclerView powerUpsRecycler;
    LinearLayoutManager layoutManager;
    PowerUpsAdapter2 powerUpsAdapter;
    RelativeLayout headerLayout;
    long matchId;

    /**
     * Sends the screen name and matchId as attributes. It must run after matchId is read from the
     * intent.
     */
    private void trackScreenView() {
        HashMap<String,Object> attributes = new HashMap<>();
        attributes.put("screen","Team Powerup list");
        attributes.put("matchId",matchId);
        Analytics.sendAnalyticsData(getApplicationContext(), "Screen View", attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_map_power_up_activity);

        // Defaults to 0 when the extra is missing. That 0 is then what trackScreenView reports.
        matchId = getIntent().getLongExtra("matchId",0);

        headerLayout = (RelativeLayout) findViewById(R.id.player_fantacy_scorecard_inner_header_parent);
        backLayout = (LinearLayout) findViewById(R.id.back_layout_bottom_sheet);
        backImage = (ImageView) findViewById(R.id.back_bottom_sheet);
        titleText = (TextViewAvenirNextBold) findViewById(R.id.title_text);
        powerUpsRecycler = (RecyclerView) findViewById(R.id.power_ups_list);

        layoutManager = new LinearLayoutManager(this);
        powerUpsRecycler.setLayoutManager(layoutManager);
        // Header, back icon, title colour and back selector are set in code rather than in the
        // layout.
        headerLayout.setBackgroundResource(R.drawable.grey_background_radius_12);
        backImage.setImageResource(R.drawable.ic_back_arrow_white);
        titleText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        titleText.setText(getString(R.string.powerups_text));
        backLayout.setBackgroundResource(R.drawable.team_map_back_selector_2);


        // Raw list read from the "powerUpList" extra. Android returns null when the extra is
        // absent, and that null is handed to the adapter as is.
        ArrayList powerUps = getIntent().getParcelableArrayListExtra("powerUpList");
        powerUpsAdapter = new PowerUpsAdapter2(this,powerUps);
        powerUpsRecycler.setAdapter(powerUpsAdapter);

        trackScreenView();

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
