package com.selnolin.qswl_siji.activity;

import android.os.Bundle;

import com.selnolin.qswl_siji.R;

/**
 * 忘记密码
 */
public class FindPassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass);
        changeTitle("忘记密码");
    }
}
