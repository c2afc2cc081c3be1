/*
 * Lists the user's vehicles from the DrUser.myTruck service in a paged, pull-to-refresh
 * RecyclerView. Row taps either hand a chosen car back to the caller or open a status-dependent
 * screen. onCreate binds the views, wires the listeners in init and loads page 1; pull-down,
 * scrolling to the last row and returning with Const.isCarChange set all go through getData.
 * getData fills the shared list behind MineCarAdapter and moves pageNum forward only after a
 * non-empty page. onFinally then resets the spinner and the isLoadingMore guard.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.MineCarM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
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

public class MineCarActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null until that call.
     */
    @Bind(R.id.recruitment_recl)
    CustomRecyclerView recruitmentRecl;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.rl_recruitment_refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * The same instance is handed to the adapter, and getData clears and appends into it before
     * notifying. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MineCarM.DataBean> list = new ArrayList<>();
    private MineCarAdapter adapter;
    private TextView tv_New;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_car);
        // Binding has to come before init, which uses mRefresh, recruitmentRecl and layEmpty
        // straight away.
        ButterKnife.bind(this);
        changeTitle("我的车辆");
        showRight("新增");

        init();

        // The first load asks for page 1, which makes doWork clear any previous rows before
        // adding.
        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    public void init() {
        // The title's right view opens AddCarActivity with type 2 and no bean, unlike the row edit
        // icon, which also passes the vehicle.
        tv_New = (TextView) findViewById(R.id.to_title_right);
        tv_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineCarActivity.this, AddCarActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        mRefresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());
        adapter = new MineCarAdapter(this, R.layout.item_minecar, list);
        recruitmentRecl.setAdapter(adapter);

        // Swallow clicks on the empty view
        layEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                // Resetting to page 1 makes doWork replace the rows instead of appending to them.
                pageNum = 1;
                getData(pageNum, true);
            }
        });
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when the last item is visible while scrolling down. For example,
                // with 10 rows and last visible position 9, 9 >= 9 and dy > 0 requests pageNum.
                // isLoadingMore blocks repeat requests from later scroll events until onFinally
                // clears it.
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData(pageNum, false);
                    }
                }
            }
        });

        // Block touches on the list while refreshing
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list ignores taps and drags while the
                // spinner is shown.
                return mRefresh.isRefreshing();
            }
        });
    }

    /**
     * Binds each MineCarM.DataBean into item_minecar. The click handlers capture the row's item,
     * so a tap acts on the vehicle bound to that row.
     */
    class MineCarAdapter extends CommonAdapter<MineCarM.DataBean> {

        public MineCarAdapter(Context context, int layoutId, List<MineCarM.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(final ViewHolder holder, final MineCarM.DataBean item) {
            final ImageView iv_Edit = holder.getView(R.id.iv_edit);
            TextView view = holder.getView(R.id.tv_moren);
            final TextView tv_Status = holder.getView(R.id.tv_status);
            final ImageView iv_MoRen = holder.getView(R.id.iv_moren);

            // The summary joins plate, type, length and load with slashes and appends the ton
            // unit. For example, length 9.6 and load 30 end in "/9.6/30吨".
            holder.setText(R.id.tv_car_detail, item.getPlate_num() + "/" + item.getTruck_type() + "/" +
                    item.getTruck_length() + "/" + item.getTruck_load() + "吨");
            // is_default 1 hides the default marker and 2 shows it.
            if (item.getIs_default() == 1) {
                iv_MoRen.setVisibility(View.GONE);
            } else if (item.getIs_default() == 2) {
                iv_MoRen.setVisibility(View.VISIBLE);
            }

            // Status "1" is shown as under review, "2" as approved and "3" as review failed, each
            // in its own colour.
            if (item.getTruck_status().equals("1")) {
                tv_Status.setText("审核中");
                tv_Status.setTextColor(getResources().getColor(R.color.Zhu));
            } else if (item.getTruck_status().equals("2")) {
                tv_Status.setText("已审核");
                tv_Status.setTextColor(getResources().getColor(R.color.green));
            } else if (item.getTruck_status().equals("3")) {
                tv_Status.setText("审核失败");
                tv_Status.setTextColor(getResources().getColor(R.color.Font_2));
            }

            // The edit icon opens AddCarActivity with type 2 and the row's item as the
            // Serializable "bean" extra.
            iv_Edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddCarActivity.class);
                    intent.putExtra("type", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A "car" extra of 1 means the screen was opened to pick a vehicle. Any status
                    // other than "1" or "3" stores the id and plate in Const, returns result code
                    // 101 and closes; the other two statuses only show a toast.
                    if (getIntent().getIntExtra("car", -1) == 1) {
                        if (item.getTruck_status().equals("1")) {
                            showToast("车辆审核中");
                        } else if (item.getTruck_status().equals("3")) {
                            showToast("车辆审核不通过");
                        } else {
                            Const.carId = item.getId();
                            Const.carName = item.getPlate_num();
                            setResult(101);
                            finish();
                        }
                    } else {
                        // Outside picking mode, status "3" opens the rejection screen with
                        // check_result as the cause. Other statuses, except pending, open the
                        // detail screen.
                        if (item.getTruck_status().equals("1")) {
                            showToast("车辆审核中");
                        } else if (item.getTruck_status().equals("3")) {
                            Intent intent = new Intent(mContext, CarShenReActivity.class);
                            intent.putExtra("cause", item.getCheck_result());
                            intent.putExtra("carid", item.getId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, CarDetialActivity.class);
                            intent.putExtra("carid", item.getId());
                            startActivity(intent);
                        }

                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Const.isCarChange is shared state; clearing it before reloading means one change causes
        // one reload when the screen comes back.
        if (Const.isCarChange) {
            Const.isCarChange = false;
            pageNum = 1;
            getData(pageNum, true);
        }
    }

    @Override
    public void getData(final int ye, boolean isXian) {
        // The same time value is sent as its own parameter and inside the MD5 token, so both must
        // come from this one reading.
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // The page number is part of the cache key, so each page is cached separately.
        // REQUEST_NETWORK_FAILED_READ_CACHE serves that page's cached copy only when the network
        // request fails.
        mRequest.setCacheKey("service=DrUser.myTruckye=" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "DrUser.myTruck");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("page", ye);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MineCarM>(this, true, MineCarM.class) {
            @Override
            public void doWork(MineCarM data, String code) {
                // Page 1 replaces the list; later pages are appended.
                if (ye == 1) {
                    list.clear();

                    if (!isFirst) {

                    }
                }
                list.addAll(data.getData());
                // pageNum moves only past a non-empty page. If page 2 returns 5 rows, pageNum
                // becomes 3; if it returns none, pageNum stays at 2 and the next scroll to the end
                // asks for page 2 again.
                if (!data.getData().isEmpty()) {
                    pageNum = ye + 1;
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                // Stopping the spinner and clearing isLoadingMore here lets the next pull-down or
                // load-more start.
                if (mRefresh != null && mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
                isLoadingMore = false;
                try {
                    // A msgcode of "0" on page 1 empties the list, and an empty list hides the
                    // RecyclerView. layEmpty's visibility is not changed here.
                    if (obj != null && obj.getString("msgcode").equals("0") && ye == 1) {
                        list.clear();
                    }

                    if (list.size() == 0) {
                        recruitmentRecl.setVisibility(View.GONE);
                    } else {
                        recruitmentRecl.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, true, isXian);
    }

    private Handler handler_SCroller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message with what 1 sets isCanClick back to true; other what values are ignored.
            switch (msg.what) {
                case 1:
                    try {
                        isCanClick = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    private boolean isCanClick = true;
}
