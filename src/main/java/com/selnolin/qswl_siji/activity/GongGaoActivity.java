/*
 * Lists notices page by page using the base class's paging: onCreate wires the views and asks for
 * page 1, then refresh and end-of-list scrolling call getData again. Each reply ends with
 * pageDone. The list is the shared Const.list_GG itself, so loaded notices stay available to
 * GGDeActivity, which looks them up by id.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.TongZhiDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 公告：通知列表，加载的各页放在 Const.list_GG 里，GGDeActivity 从那里按 ggid 找到点开的那条
 */
public class GongGaoActivity extends BaseActivity {
    private RecyclerView recruitmentRecl;
    private SwipeRefreshLayout mRefresh;

    /**
     * Not a copy: clearing or appending here changes Const.list_GG for every screen that reads it.
     */
    private List<TongZhiDataM.DataBean> list = Const.list_GG;
    private GongGaoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_gao);
        changeTitle("公告");

        init();

        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    public void init() {
        recruitmentRecl = (RecyclerView) findViewById(R.id.recruitment_recl);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.rl_recruitment_refresh);
        // pageList sets the layout manager and listeners. The adapter wraps the shared list, so
        // notifyDataSetChanged shows any change made to it.
        pageList(mRefresh, recruitmentRecl);
        adapter = new GongGaoAdapter(this, R.layout.item_gonggao, list);
        recruitmentRecl.setAdapter(adapter);
    }

    class GongGaoAdapter extends CommonAdapter<TongZhiDataM.DataBean> {

        public GongGaoAdapter(Context context, int layoutId, List<TongZhiDataM.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final TongZhiDataM.DataBean item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_time, item.getCreate_time());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GGDeActivity.class);
                    // Only the id is passed; the detail screen finds the notice in the shared
                    // list.
                    intent.putExtra("ggid", item.getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void getData(final int ye, boolean isXian) {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "Common.noticeList");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("page", ye);
        mRequest.add("type", 2);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TongZhiDataM>(this, true, TongZhiDataM.class) {
            @Override
            public void doWork(TongZhiDataM data, String code) {
                // Page 1 replaces the list and later pages append to it. pageNum becomes ye + 1,
                // so after page 1 loads, the next scroll asks for page 2.
                if (ye == 1) {
                    list.clear();
                }
                list.addAll(data.getData());
                pageNum = ye + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                // Ends the round for this page through pageDone, which stops the spinner, clears
                // isLoadingMore and hides an empty list.
                pageDone(mRefresh, recruitmentRecl, list, obj, ye);
            }
        }, true, isXian);
    }
}
