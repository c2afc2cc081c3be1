package com.selnolin.qswl_siji.activity;

import android.os.Bundle;

import com.selnolin.qswl_siji.R;

/**
 * 公告
 */
public class GongGaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_gao);
        changeTitle("公告");
    }
}
