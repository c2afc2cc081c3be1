/*
 * Shows why a vehicle's verification failed, using the "cause" intent extra, and offers tvJiao as
 * a way back to editing the vehicle. Tapping it opens AddCarActivity with type 1 and the same
 * "carid" extra, which is -1 if absent.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

/*认证失败*/
public class CarShenReActivity extends BaseActivity {

    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.tv_jiao)
    TextView tvJiao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_shen_re);
        ButterKnife.bind(this);
        changeTitle("认证失败");
        init();
    }
    @Override
    public void init() {
        tvCause.setText(getIntent().getStringExtra("cause"));
        tvJiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CarShenReActivity.this,AddCarActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("carid",getIntent().getIntExtra("carid",-1));
                startActivity(intent);
                // Finishing here keeps the failure screen from reappearing when the user goes back
                // from AddCarActivity.
                finish();
            }
        });
    }
}
