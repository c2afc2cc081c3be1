package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

/**
 * 支付：订单号、金额，amt_type 为 "1" 时是定金，否则是信息费
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        changeTitle("支付");

        ((TextView) findViewById(R.id.tv_order_no)).setText(getIntent().getStringExtra("ddid"));
        ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getStringExtra("money"));
        if ("1".equals(getIntent().getStringExtra("amt_type"))) {
            ((TextView) findViewById(R.id.tv_amt_type)).setText("定金");
        } else {
            ((TextView) findViewById(R.id.tv_amt_type)).setText("信息费");
        }
    }
}
