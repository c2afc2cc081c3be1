/*
 * Shows the logged-in user's points: getData posts one request for the full record list, replaces
 * the adapter's list with the reply and writes the summed score into the header. There is no
 * paging; each call reloads every record. Without a login it shows the login dialog instead of
 * sending a request.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.IntegralRecordM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 积分商城：我的积分总数和积分记录
 */
public class IntegralMallActivity extends BaseActivity {

    private TextView tvJifen;
    /**
     * Shared with the adapter, and cleared and refilled in place so the adapter keeps the same
     * list object.
     */
    private List<IntegralRecordM.IntegralReBean> list = new ArrayList<>();
    private IntegralAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        changeTitle("积分商城");

        init();
        getData();
    }

    @Override
    public void init() {
        tvJifen = (TextView) findViewById(R.id.tv_jifen);
        RecyclerView reclJifen = (RecyclerView) findViewById(R.id.recl_jifen);
        // Sets the base class's layout manager directly, because this list is not paged and does
        // not use pageList.
        linearLayoutManager = new LinearLayoutManager(this);
        reclJifen.setLayoutManager(linearLayoutManager);
        adapter = new IntegralAdapter(this, R.layout.item_integral_record, list);
        reclJifen.setAdapter(adapter);
    }

    @Override
    public void getData() {
        // Returns before building a request, so the total label and list stay as they were, empty
        // on the first load.
        if (!PreferencesUtils.getBoolean(this, "isLogin")) {
            showLoginDialog();
            return;
        }
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.integralRecord");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<IntegralRecordM>(this, true, IntegralRecordM.class) {
            @Override
            public void doWork(IntegralRecordM data, String code) {
                list.clear();
                list.addAll(data.getData());
                // The total is the sum of all records.
                int total = 0;
                for (IntegralRecordM.IntegralReBean bean : list) {
                    // Each score_num string is parsed as an int, so negative entries subtract; for
                    // example, records 10, -5 and 20 show 我的积分：25. A non-numeric score makes
                    // parseInt throw.
                    total += Integer.parseInt(bean.getScore_num());
                }
                tvJifen.setText("我的积分：" + total);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                // The base handling runs first. Then a msgcode of 0 shows the server's message,
                // and a reply without msgcode is only logged.
                super.onFinally(obj, isSuccess);
                try {
                    if (obj != null && obj.getInt("msgcode") == 0) {
                        showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    class IntegralAdapter extends CommonAdapter<IntegralRecordM.IntegralReBean> {

        public IntegralAdapter(Context context, int layoutId, List<IntegralRecordM.IntegralReBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, IntegralRecordM.IntegralReBean item) {
            // Each row shows the record's type, time and score strings as received.
            holder.setText(R.id.tv_type, item.getOpt_type());
            holder.setText(R.id.tv_time, item.getCreate_time());
            holder.setText(R.id.tv_score, item.getScore_num());
        }
    }
}
