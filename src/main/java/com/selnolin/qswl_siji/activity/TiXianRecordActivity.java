package com.selnolin.qswl_siji.activity;

import android.os.Bundle;

import com.selnolin.qswl_siji.R;

/**
 * 提现记录
 */
public class TiXianRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_record);
        changeTitle("提现记录");
    }
}
