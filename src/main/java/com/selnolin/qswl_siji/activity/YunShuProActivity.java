/*
 * Fills the transport agreement screen from one OrderDataM.OrderDataBean passed as the "bean"
 * extra. The order fields come from its nested order object, and the owner's name and mobile come
 * from its user object.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.OrderDataM;
import com.selnolin.qswl_siji.utils.Tools;

/**
 * 运输协议：协议所属订单的订单号、货主、路线、车辆和金额
 */
public class YunShuProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_shu_pro);
        changeTitle("运输协议");

        // The extra must be the whole order bean, not just the order, because both getOrder and
        // getUser are read from it.
        OrderDataM.OrderDataBean bean = (OrderDataM.OrderDataBean) getIntent().getSerializableExtra("bean");
        // Each address below is built by Tools.dealAds3To2 from province, city and district; the
        // amount is shown as the string it arrives in.
        OrderDataM.OrderDataBean.OrderBean order = bean.getOrder();
        ((TextView) findViewById(R.id.tv_order_no)).setText(order.getOrder_no());
        ((TextView) findViewById(R.id.tv_create_time)).setText(order.getCreate_time());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getUser().getName());
        ((TextView) findViewById(R.id.tv_mobile)).setText(bean.getUser().getMobile());
        ((TextView) findViewById(R.id.tv_from)).setText(Tools.dealAds3To2(order.getDeparture_province(),
                order.getDeparture_city(), order.getDeparture_district()));
        ((TextView) findViewById(R.id.tv_to)).setText(Tools.dealAds3To2(order.getDestination_province(),
                order.getDestination_city(), order.getDestination_district()));
        ((TextView) findViewById(R.id.tv_plate)).setText(order.getPlate_num());
        ((TextView) findViewById(R.id.tv_amount)).setText(order.getAmount());
    }
}
