package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.MineCarM;

/**
 * 添加车辆；传入 bean（或 carid）时为编辑该车辆，显示它的车牌、车型、车长和载重
 */
public class AddCarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);

        MineCarM.DataBean bean = (MineCarM.DataBean) getIntent().getSerializableExtra("bean");
        int carId = getIntent().getIntExtra("carid", -1);
        if (bean == null && carId == -1) {
            changeTitle("添加车辆");
            return;
        }
        changeTitle("编辑车辆");

        TextView tvCarId = (TextView) findViewById(R.id.tv_car_id);
        if (bean == null) {
            tvCarId.setText(carId + "");
        } else {
            tvCarId.setText(bean.getId() + "");
            ((TextView) findViewById(R.id.tv_car_pai)).setText(bean.getPlate_num());
            ((TextView) findViewById(R.id.tv_car_type)).setText(bean.getTruck_type());
            ((TextView) findViewById(R.id.tv_car_length)).setText(bean.getTruck_length());
            ((TextView) findViewById(R.id.tv_car_load)).setText(bean.getTruck_load());
        }
    }
}
