package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

/**
 * 司机认证；type 为 1 时是认证失败后重新提交
 */
public class ZhiZiConfirm extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_zi_confirm);
        changeTitle("司机认证");

        TextView tvTip = (TextView) findViewById(R.id.tv_tip);
        if (getIntent().getIntExtra("type", -1) == 1) {
            tvTip.setText("认证未通过，请重新提交认证资料");
        } else {
            tvTip.setText("请提交司机认证资料");
        }
    }
}
