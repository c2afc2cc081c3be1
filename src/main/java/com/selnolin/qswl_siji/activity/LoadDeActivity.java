/*
 * Shows one route from the Serializable "bean" extra: the departure and destination addresses,
 * each built by Tools.dealAds3To2 from province, city and district, plus the delivery type.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.MyLoadM;
import com.selnolin.qswl_siji.utils.Tools;

/**
 * 路线详情：出发地、目的地和整车/拼车
 */
public class LoadDeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_de);
        changeTitle("路线详情");

        MyLoadM.LoadBean bean = (MyLoadM.LoadBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_from)).setText(Tools.dealAds3To2(bean.getDeparture_province(),
                bean.getDeparture_city(), bean.getDeparture_district()));
        ((TextView) findViewById(R.id.tv_to)).setText(Tools.dealAds3To2(bean.getDestination_province(),
                bean.getDestination_city(), bean.getDestination_district()));
        // Only delivery_type 1 shows 整车; every other value, including 0 and unknown codes, shows
        // 拼车.
        if (bean.getDelivery_type() == 1) {
            ((TextView) findViewById(R.id.tv_delivery_type)).setText("整车");
        } else {
            ((TextView) findViewById(R.id.tv_delivery_type)).setText("拼车");
        }
    }
}
