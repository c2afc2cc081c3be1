/*
 * Lists the user's withdrawal records page by page. init passes the refresh layout and
 * RecyclerView to the inherited pageList and then sets the adapter, and onCreate loads page 1.
 * Each reply either replaces the list (page 1) or appends to it, and advances the inherited
 * pageNum. onFinally passes the list and the requested page to pageDone.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.TiXianRecordM;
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

import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * 提现记录
 */
public class TiXianRecordActivity extends BaseActivity {
    private RecyclerView recruitmentRecl;
    private SwipeRefreshLayout mRefresh;

    private List<TiXianRecordM.DataBean> list = new ArrayList<>();
    private TiXianRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_record);
        changeTitle("提现记录");

        init();

        // pageNum is inherited; it is set to 1 so the first request fetches the first page.
        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    public void init() {
        recruitmentRecl = (RecyclerView) findViewById(R.id.recruitment_recl);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.rl_recruitment_refresh);
        pageList(mRefresh, recruitmentRecl);
        adapter = new TiXianRecordAdapter(this, R.layout.item_tixian_record, list);
        recruitmentRecl.setAdapter(adapter);
    }

    class TiXianRecordAdapter extends CommonAdapter<TiXianRecordM.DataBean> {

        public TiXianRecordAdapter(Context context, int layoutId, List<TiXianRecordM.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, TiXianRecordM.DataBean item) {
            holder.setText(R.id.tv_money, "提现金额：" + item.getAmount() + "元");
            // acc_type 1 labels the account as Alipay (支付宝); any other value labels it WeChat
            // (微信).
            holder.setText(R.id.tv_zhanghao, (item.getAcc_type() == 1 ? "支付宝账户：" : "微信账户：") + item.getAccount());
            holder.setText(R.id.tv_time, item.getCreate_time());
            holder.setText(R.id.tv_status, item.getStatus());
        }
    }

    /**
     * ye is final because both callbacks read it after the request returns.
     */
    @Override
    public void getData(final int ye, boolean isXian) {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.withdrawRecord");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("page", ye);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<TiXianRecordM>(this, true, TiXianRecordM.class) {
            @Override
            public void doWork(TiXianRecordM data, String code) {
                // Page 1 starts over, so a refresh does not duplicate rows; later pages append.
                if (ye == 1) {
                    list.clear();
                }
                list.addAll(data.getData());
                // After page 2 loads, pageNum becomes 3, the page the next call should ask for; a
                // request that never reaches doWork leaves it unchanged.
                pageNum = ye + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                // Passes the requested ye rather than pageNum, which doWork may already have
                // advanced.
                pageDone(mRefresh, recruitmentRecl, list, obj, ye);
            }
        }, true, isXian);
    }
}
