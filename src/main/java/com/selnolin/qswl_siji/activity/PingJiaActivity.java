package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.OrderDataM;

/**
 * 评价货主：被评价的货主和订单号
 */
public class PingJiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia);
        changeTitle("评价货主");

        OrderDataM.OrderDataBean.UserBean bean =
                (OrderDataM.OrderDataBean.UserBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_order_no)).setText(getIntent().getStringExtra("orderId"));
    }
}
