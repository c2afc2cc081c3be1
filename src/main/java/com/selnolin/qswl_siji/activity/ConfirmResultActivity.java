/*
 * Shows why verification failed, using the "cause" string from the launching intent, and lets
 * tvJiao lead on to ZhiZiConfirm. init runs after binding because it writes to the bound views.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class ConfirmResultActivity extends BaseActivity {
    @Bind(R.id.tv_cause)
    TextView tvCause;
    @Bind(R.id.tv_jiao)
    TextView tvJiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_result);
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
                // Opens ZhiZiConfirm with type 1 and finishes this screen, so Back does not return
                // to the failure message.
                Intent intent = new Intent(ConfirmResultActivity.this, ZhiZiConfirm.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
            }
        });
    }
}
