/*
 * Shows the four strings passed as the location, city, lat and lng extras in their text views,
 * under a title bar whose back button finishes the screen. It fetches nothing and reads no other
 * state.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

/**
 * 司机导航：目的地地址、城市和经纬度
 */
public class DriverNVActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_nv);
        changeTitle("导航");

        ((TextView) findViewById(R.id.tv_location)).setText(getIntent().getStringExtra("location"));
        ((TextView) findViewById(R.id.tv_city)).setText(getIntent().getStringExtra("city"));
        ((TextView) findViewById(R.id.tv_lat)).setText(getIntent().getStringExtra("lat"));
        ((TextView) findViewById(R.id.tv_lng)).setText(getIntent().getStringExtra("lng"));
    }
}
