package com.selnolin.qswl_siji.activity;

import android.os.Bundle;

import com.selnolin.qswl_siji.R;

/**
 * 积分商城
 */
public class IntegralMallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        changeTitle("积分商城");
    }
}
