/*
 * Shows one notice already held in the shared Const.list_GG, chosen by the ggid extra; no request
 * is made.
 */
package com.selnolin.qswl_siji.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.TongZhiDataM;
import com.selnolin.qswl_siji.share.Const;

/**
 * 公告详情：首页或公告列表已加载的公告（Const.list_GG）里 id 为 ggid 的那条
 */
public class GGDeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg_de);
        changeTitle("公告详情");

        int ggid = getIntent().getIntExtra("ggid", -1);
        for (TongZhiDataM.DataBean item : Const.list_GG) {
            // Ids are compared as strings. Without a ggid extra the default -1 is used, and if
            // nothing matches, the title and content views keep their layout values.
            if ((item.getId() + "").equals(ggid + "")) {
                ((TextView) findViewById(R.id.tv_gg_title)).setText(item.getTitle());
                ((TextView) findViewById(R.id.tv_gg_content)).setText(Html.fromHtml(item.getContent()));
                break;
            }
        }
    }
}
