/*
 * Shows the outcome of a withdrawal from the intent: a fixed submitted message for type 1,
 * otherwise the msg extra.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

/**
 * 提现结果：type 1 申请已提交，type 2 显示服务器返回的 msg
 */
public class TiXianResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_result);
        changeTitle("提现结果");

        TextView tvResult = (TextView) findViewById(R.id.tv_result);
        // A missing type defaults to -1, so it falls through to the msg branch.
        if (getIntent().getIntExtra("type", -1) == 1) {
            tvResult.setText("提现申请已提交");
        } else {
            tvResult.setText(getIntent().getStringExtra("msg"));
        }
    }
}
