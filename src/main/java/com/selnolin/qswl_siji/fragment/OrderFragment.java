/*
 * Shows the user's orders under four status tabs (1 to 4), with pull-to-refresh and page-by-page
 * loading as the list is scrolled to its end. The selected status and the next page number ye are
 * shared state. Tab clicks, refresh, scrolling and onStart reset or read them, then call getData,
 * whose reply fills list, the one list the adapter renders. onResume, and every successful cancel
 * or delete, call getOrderNum to refresh the count badges on the first three tabs. OrderAdapter
 * builds each row and routes its buttons to other screens, or to CustomBaseDialog, which sends the
 * cancel or delete request. Each time the fragment becomes visible, judge asks the server about
 * the account and may log the user out behind a modal dialog.
 */
package com.selnolin.qswl_siji.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.activity.OrderDeActivity;
import com.selnolin.qswl_siji.activity.PayActivity;
import com.selnolin.qswl_siji.activity.PingJiaActivity;
import com.selnolin.qswl_siji.activity.UserDeActivity;
import com.selnolin.qswl_siji.activity.YunShuProActivity;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.OrderDataM;
import com.selnolin.qswl_siji.model.UInfoMessageM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.utils.Tools;
import com.selnolin.qswl_siji.view.CircleTransform;
import com.selnolin.qswl_siji.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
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

public class OrderFragment extends Fragment {

    @Bind(R.id.rb_2)
    RadioButton rb2;
    @Bind(R.id.rb_3)
    RadioButton rb3;
    @Bind(R.id.rb_4)
    RadioButton rb4;
    @Bind(R.id.rb_5)
    RadioButton rb5;
    @Bind(R.id.group)
    RadioGroup group;
    @Bind(R.id.recruitment_recl)
    CustomRecyclerView zyRecl;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.rl_recruitment_refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_number2)
    TextView tvNumber2;
    @Bind(R.id.tv_number3)
    TextView tvNumber3;
    @Bind(R.id.frameLayout1)
    FrameLayout frameLayout1;
    @Bind(R.id.frameLayout2)
    FrameLayout frameLayout2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.frameLayout3)
    FrameLayout frameLayout3;
    @Bind(R.id.frameLayout4)
    FrameLayout frameLayout4;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;

    /**
     * Set by the scroll listener before it requests the next page. It is cleared in getData's
     * onFinally whatever the outcome, so only one scroll-triggered load runs at a time.
     */
    private boolean isLoadingMore;
    /**
     * Kept as a field because the scroll listener reads the item count and the last visible
     * position from it.
     */
    LinearLayoutManager linearLayoutManager;
    private OrderAdapter adapter;

    /**
     * The selected tab, from 1 to 4. It is sent as the request's status, the adapter and dialogs
     * use it to choose each row's labels and actions, and getData drops any reply whose status no
     * longer matches it.
     */
    private int status = 1;
    /**
     * The next page to request. It is reset to 1 on a tab change, a refresh, initView and a data
     * change seen in onStart. It grows only when a page reply has msgcode "1": after pages 1 and 2
     * both succeed it is 3, so the next scroll asks for page 3.
     */
    private int ye = 1;
    /**
     * The same instance is handed to OrderAdapter as its data. It must therefore be cleared and
     * filled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<OrderDataM.OrderDataBean> list = new ArrayList<>();
    /**
     * A copy of list taken just before a page is appended. It is used only to work out where the
     * new rows start and how many there are.
     */
    private List<OrderDataM.OrderDataBean> list_yuan = new ArrayList<>();

    /**
     * Request code for the call-phone permission. onRequestPermissionsResult matches on it.
     */
    private final int CALL_PHONE = 110;
    /**
     * The number from the row whose phone icon was tapped last. It is kept so that the permission
     * callback, which carries no row, can still dial it.
     */
    private String phone = "";


    /**
     * Binds the annotated fields to the inflated layout. onViewCreated and everything after it
     * rely on those fields already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns a new fragment with no arguments.
     */
    public static OrderFragment instantiation() {

        OrderFragment fragment = new OrderFragment();

        return fragment;
    }

    /**
     * Treats menu visibility as "this tab is showing". It hides the root view while not visible.
     * Each time the fragment becomes visible with a view in place, it runs judge. Before the view
     * exists, both steps are skipped.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

        if (getView() != null && menuVisible) {
            judge();
        }
    }

    /**
     * Runs only when the stored "isLogin" flag is true and MainActivity.IndexTag equals 3. doWork
     * does nothing; the reply is read in onFinally from the raw JSON, which may be null.
     */
    private void judge() {
        if (PreferencesUtils.getBoolean(getActivity(), "isLogin") && MainActivity.IndexTag == 3) {

            Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

            mRequest.add("service", "Common.is_forbidden");
            mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));

            CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                    new CustomHttpListener<CommonDataM>(getActivity(), true, CommonDataM.class) {

                        @Override
                        public void doWork(CommonDataM obj, String result) {
                        }

                        @Override
                        public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                            super.onFinally(jsonObject, isSuccess);

                            if (jsonObject != null){
                                try {
                                    // On msgcode "0", the login flag and user id are stored first,
                                    // so later requests from this fragment send id 0. Then the
                                    // server's message is shown.
                                    if (jsonObject.getString("msgcode").equals("0")){
                                        PreferencesUtils.putBoolean(getActivity(), "isLogin", false);
                                        PreferencesUtils.putInt(getActivity(), "id", 0);

                                        CustomJudgeDialog dialog1 = new CustomJudgeDialog(getActivity(), jsonObject.getString("msg"));
                                        dialog1.widthScale(0.8f);
                                        dialog1.show();
                                        // The dialog cannot be dismissed by touching outside it or
                                        // by pressing back. Only its button closes it, and that
                                        // button calls backToHome.
                                        dialog1.setCanceledOnTouchOutside(false);
                                        dialog1.setCancelable(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }, true, false);
        }
    }

    /**
     * status is a field, so a view that is rebuilt reloads the tab that was last selected.
     * initView resets the page to 1 before this first request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        getData(status, true, ye);
    }

    /**
     * The adapter is built over the shared list, so every later change to list only needs a notify
     * call on the adapter.
     */
    private void initView(View v) {
        ye = 1;

        mRefresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        zyRecl.setLayoutManager(linearLayoutManager);
        zyRecl.setEmptyView(layEmpty);
        adapter = new OrderAdapter(getActivity(), R.layout.item_diangdan, list);
        zyRecl.setAdapter(adapter);

        // A swipe restarts the current tab at page 1. Its last argument to getData is false, where
        // tab changes and the first load pass true.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                ye = 1;
                getData(status, false, ye);
            }
        });

        zyRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();//得到Item的总数
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();//得到最新一个可以看见的View，如果已经看见最后一个就认为滑到了尽头
                // dy > 0 limits this to downward scrolls; a layout pass reports dy 0. Example:
                // with 10 items and position 9 visible, 9 >= 9 holds and the next page is
                // requested.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    // Without this guard, every scroll event at the bottom would fire another
                    // request for the same page before the first one returns.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData(status, false, ye);
                    }
                }
            }
        });

        // Returning true while refreshing consumes all touches on the list. This blocks scrolling
        // and row taps until the refresh reply arrives.
        zyRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mRefresh.isRefreshing();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag is static and shared. It is reset before reloading, so a single change causes a
        // single reload.
        if (Const.isDataChange) {
            Const.isDataChange = false;
            ye = 1;
            getData(status, true, ye);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recounts the badges every time the fragment resumes, including on return from the
        // detail, pay or rating screens.
        getOrderNum();
    }

    /**
     * status and pageNum are captured by value, so the callbacks compare the status the request
     * was made for with the current one. The token is the MD5 of a fixed prefix, the current time
     * and a fixed suffix. The same time is sent alongside it, presumably so the server can check
     * it.
     */
    private void getData(final int status, boolean isXian, final int pageNum) {
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

        mRequest.add("service", "DrOrder.DrOrderList");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
        mRequest.add("page", pageNum);
        mRequest.add("status", status);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_VALUE_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<OrderDataM>(getActivity(), true, OrderDataM.class) {

                    @Override
                    public void doWork(OrderDataM obj, String result) {
                        // A reply for a tab left meanwhile, or one after the view is gone, is dropped.
                        if (status != OrderFragment.this.status || tvNumber == null) {
                            return;
                        }
                        // Page 1 replaces the list instead of appending to it. It also hides that
                        // tab's count badge; tab 4 has no badge to hide.
                        if (pageNum == 1) {
                            list.clear();
                            if (status == 1) {
                                tvNumber.setVisibility(View.GONE);
                            } else if (status == 2) {
                                tvNumber2.setVisibility(View.GONE);
                            } else if (status == 3) {
                                tvNumber3.setVisibility(View.GONE);
                            }
                        }

                        // The old contents are copied before the new page is appended. Example:
                        // with 10 rows and a reply of 10 more, notifyItemRangeInserted(10, 10)
                        // runs. A reply into an empty list redraws everything.
                        list_yuan.clear();
                        list_yuan.addAll(list);
                        list.addAll(obj.getData());

                        if (list_yuan.size() == 0) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            adapter.notifyItemRangeInserted(list_yuan.size(), list.size() - list_yuan.size());
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, boolean isSucceed) {
                        // Stops the refresh spinner after any reply, success or failure, even one
                        // for a tab the user has left.
                        if (mRefresh != null && mRefresh.isRefreshing()) {
                            mRefresh.setRefreshing(false);
                        }

                        // Cleared before the stale-reply check, so a reply for another tab still
                        // re-enables loading on scroll.
                        isLoadingMore = false;
                        if (status != OrderFragment.this.status || zyRecl == null) {
                            return;
                        }

                        try {
                            // msgcode "0" on page 1 empties the list, so the tab shows its empty
                            // view rather than rows from a previous load.
                            if (jsonObject != null && jsonObject.getString("msgcode").equals("0") && pageNum == 1) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }

                            // Only msgcode "1" advances the page. After any other reply, the next
                            // scroll asks for the same page again.
                            if (jsonObject != null && jsonObject.getString("msgcode").equals("1"))
                                ye++;

                            // The list's visibility and the empty layout are toggled here, after
                            // every reply, from the final size of list.
                            if (list.size() == 0) {
                                zyRecl.setVisibility(View.GONE);
                                layEmpty.setVisibility(View.VISIBLE);
                            } else {
                                zyRecl.setVisibility(View.VISIBLE);
                                layEmpty.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, true, isXian);
    }

    /**
     * After unbind, the bound fields are null. The network callbacks test tvNumber or zyRecl for
     * null to detect this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * A grant dials the stored number with the two-argument callPhone. When the permission is
     * already held, the row's listener instead uses the six-argument form that also passes the
     * user, shipper and delivery ids.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtil.callPhone(getActivity(), phone);
                } else {
                    Tools.showToast(getActivity(), "您拒绝了拨打电话权限", Toast.LENGTH_SHORT);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * initTop first resets all four labels, then the clicked label is highlighted. Switching tabs
     * also resets the page, clears the list at once so rows from the old tab disappear, and
     * requests page 1 of the new status.
     */
    @OnClick({R.id.frameLayout1, R.id.frameLayout2, R.id.frameLayout3, R.id.frameLayout4})
    public void onViewClicked(View view) {
        initTop();
        switch (view.getId()) {
            case R.id.frameLayout1:
                tv1.setTextColor(getResources().getColor(R.color.Zhu));
                status = 1;
                ye = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(status, true, ye);
                break;
            case R.id.frameLayout2:
                tv2.setTextColor(getResources().getColor(R.color.Zhu));
                status = 2;
                ye = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(status, true, ye);
                break;
            case R.id.frameLayout3:
                tv3.setTextColor(getResources().getColor(R.color.Zhu));
                status = 3;
                ye = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(status, true, ye);
                break;
            case R.id.frameLayout4:
                tv4.setTextColor(getResources().getColor(R.color.Zhu));
                status = 4;
                ye = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(status, true, ye);
                break;
        }
    }

    /**
     * Restores all four tab labels to the Font_1 color. onViewClicked then highlights only the
     * chosen one.
     */
    private void initTop() {
        tv1.setTextColor(getResources().getColor(R.color.Font_1));
        tv2.setTextColor(getResources().getColor(R.color.Font_1));
        tv3.setTextColor(getResources().getColor(R.color.Font_1));
        tv4.setTextColor(getResources().getColor(R.color.Font_1));
    }

    /**
     * Opens the rating screen only when the row has a user id. Integer.valueOf throws on a
     * non-numeric id; the catch block only prints the stack trace, and no screen opens.
     */
    private void pingjia(OrderDataM.OrderDataBean item) {
        try {
            if (!TextUtils.isEmpty(item.getUser().getUser_id())) {
                Intent intent = new Intent(getActivity(), PingJiaActivity.class);
                intent.putExtra("pjdxId", Integer.valueOf(item.getUser().getUser_id()));
                intent.putExtra("hyid", Integer.valueOf(item.getOrder().getDelivery_id()));
                intent.putExtra("orderId", item.getOrder().getOrder_no());
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", item.getUser());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Common.cancellOrder for the row's order number. On success it raises
     * Const.isNewDataChange, shows the server's message, removes the row, updates the empty view
     * and recounts the badges.
     */
    private void delete(final OrderDataM.OrderDataBean item) {
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

        mRequest.add("service", "Common.cancellOrder");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
        mRequest.add("order_no", item.getOrder().getOrder_no());
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_VALUE_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<CommonDataM>(getActivity(), true, CommonDataM.class) {

                    @Override
                    public void doWork(CommonDataM obj, String result) {
                        Const.isNewDataChange = true;
                        Tools.showToast(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT);

                        // The index is looked up while the item is still in the list. Once it is
                        // removed, indexOf would return -1.
                        adapter.notifyItemRemoved(list.indexOf(item));
                        list.remove(item);

                        if (list.size() == 0) {
                            zyRecl.setVisibility(View.GONE);
                            layEmpty.setVisibility(View.VISIBLE);
                        } else {
                            zyRecl.setVisibility(View.VISIBLE);
                            layEmpty.setVisibility(View.GONE);
                        }

                        getOrderNum();
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                        super.onFinally(jsonObject, isSuccess);
                        // A msgcode of 0 is read as an int, and the server's message is shown for
                        // it.
                        if (jsonObject != null) {
                            try {
                                if (jsonObject.getInt("msgcode") == 0)
                                    Tools.showToast(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true, true);
    }

    /**
     * Follows the same flow as delete, but calls DrOrder.OrderCancelV2. The row disappears from
     * the current tab once the reply succeeds.
     */
    private void quxiao(final OrderDataM.OrderDataBean item) {
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

        mRequest.add("service", "DrOrder.OrderCancelV2");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
        mRequest.add("order_no", item.getOrder().getOrder_no());
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_VALUE_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<CommonDataM>(getActivity(), true, CommonDataM.class) {

                    @Override
                    public void doWork(CommonDataM obj, String result) {
                        Const.isNewDataChange = true;
                        Tools.showToast(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT);

                        adapter.notifyItemRemoved(list.indexOf(item));
                        list.remove(item);

                        if (list.size() == 0) {
                            zyRecl.setVisibility(View.GONE);
                            layEmpty.setVisibility(View.VISIBLE);
                        } else {
                            zyRecl.setVisibility(View.VISIBLE);
                            layEmpty.setVisibility(View.GONE);
                        }

                        getOrderNum();
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                        super.onFinally(jsonObject, isSuccess);
                        if (jsonObject != null) {
                            try {
                                if (jsonObject.getInt("msgcode") == 0)
                                    Tools.showToast(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true, true);
    }

    /**
     * iv_1 to iv_5 hold the star views of the row being bound at that moment. convert assigns them
     * just before calling showStar, and showStar draws into whichever row was assigned last.
     */
    class OrderAdapter extends CommonAdapter<OrderDataM.OrderDataBean> {

        ImageView iv_1;
        ImageView iv_2;
        ImageView iv_3;
        ImageView iv_4;
        ImageView iv_5;

        public OrderAdapter(Context context, int layoutId, List<OrderDataM.OrderDataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final OrderDataM.OrderDataBean item) {
            TextView tv_From = holder.getView(R.id.tv_address_from);
            TextView tv_To = holder.getView(R.id.tv_address_to);
            holder.setText(R.id.tv_date, item.getOrder().getCreate_time());
            if (!TextUtils.isEmpty(item.getOrder().getLoad_time()))
                holder.setText(R.id.tv_zhuangche_time, "装车时间：" + item.getOrder().getLoad_time());
            holder.setText(R.id.tv_yaoqiu, item.getOrder().getTruck_length() + "/" + item.getOrder().getTruck_load() + "吨/" + item.getOrder().getPlate_num());
            holder.setText(R.id.tv_name, item.getUser().getName());
            holder.setText(R.id.tv_yeji, "交易" + item.getUser().getTrade_num() + "/发货" + item.getUser().getPub_num());
            ImageView iv_photo = holder.getView(R.id.iv_item_touxiang);
            ImageView iv_phone = holder.getView(R.id.iv_lianxihuozhu);
            TextView tv_Pro = holder.getView(R.id.tv_elect_pro);
            TextView tv_Pay = holder.getView(R.id.tv_pay);
            TextView tv_Delete = holder.getView(R.id.tv_delete);
            View view = holder.getView(R.id.view_bottom);
            iv_1 = holder.getView(R.id.iv_1);
            iv_2 = holder.getView(R.id.iv_2);
            iv_3 = holder.getView(R.id.iv_3);
            iv_4 = holder.getView(R.id.iv_4);
            iv_5 = holder.getView(R.id.iv_5);
            TextView tv_Status = holder.getView(R.id.tv_status);
            TextView tv_Money_To = holder.getView(R.id.tv_money_to);
            TextView tv_dingJin = holder.getView(R.id.tv_dingjin);
            TextView tv_Cancel = holder.getView(R.id.tv_quxiao);
            LinearLayout lay_Order = holder.getView(R.id.lay_order);
            LinearLayout lay_bottom = holder.getView(R.id.lay_bottom);

            showStar(item);

            String deposit = item.getUser().getDeposit();
            if (TextUtils.isEmpty(deposit) || !deposit.equals("1"))
                holder.getView(R.id.img_touxiangbao_item).setVisibility(View.GONE);
            else
                holder.getView(R.id.img_touxiangbao_item).setVisibility(View.VISIBLE);

            // Hides the bottom separator on the last row only. The check compares the item's index
            // with list.size() - 1.
            if (list.indexOf(item) == list.size() - 1)
                view.setVisibility(View.GONE);
            else
                view.setVisibility(View.VISIBLE);

            // When the departure province contains one of the four listed names, the text is the
            // province plus the district, if any. Example: district "X" gives "province X", and an
            // empty district gives the province alone. Any other province goes through
            // Tools.dealAds3To2 with province, city and district.
            if (item.getOrder().getDeparture_province().contains("北京") || item.getOrder().getDeparture_province().contains("天津") || item.getOrder().getDeparture_province().contains("上海") || item.getOrder().getDeparture_province().contains("重庆")) {
                String str_tipads = item.getOrder().getDeparture_district();
                if (TextUtils.isEmpty(str_tipads))
                    str_tipads = "";
                else
                    str_tipads = " " + str_tipads;
                tv_From.setText(item.getOrder().getDeparture_province() + str_tipads);
            } else {
                String str_ads = Tools.dealAds3To2(item.getOrder().getDeparture_province(), item.getOrder().getDeparture_city(), item.getOrder().getDeparture_district());
                tv_From.setText(str_ads);
            }

            if (item.getOrder().getDestination_province().contains("北京") || item.getOrder().getDestination_province().contains("天津") || item.getOrder().getDestination_province().contains("上海") || item.getOrder().getDestination_province().contains("重庆")) {
                String str_tipads = item.getOrder().getDestination_district();
                if (TextUtils.isEmpty(str_tipads))
                    str_tipads = "";
                else
                    str_tipads = " " + str_tipads;
                tv_To.setText(item.getOrder().getDestination_province() + str_tipads);
            } else {
                String str_ads = Tools.dealAds3To2(item.getOrder().getDestination_province(), item.getOrder().getDestination_city(), item.getOrder().getDestination_district());
                tv_To.setText(str_ads);
            }

            // pay_status 1 uses the "to be paid" wording and any other value uses "paid". amt_type
            // "1" selects the deposit wording; anything else selects the information-fee wording.
            if (item.getOrder().getPay_status() == 1) {
                if (item.getOrder().getAmt_type().equals("1"))
                    tv_dingJin.setText("待支付定金：" + item.getOrder().getAmount());
                else
                    tv_dingJin.setText("待支付信息费：" + item.getOrder().getAmount());
                tv_Money_To.setVisibility(View.GONE);
            } else {
                if (item.getOrder().getAmt_type().equals("1"))
                    tv_dingJin.setText("已支付定金：" + item.getOrder().getAmount());
                else
                    tv_dingJin.setText("已支付信息费：" + item.getOrder().getAmount());
                tv_Money_To.setVisibility(View.GONE);
            }

            // Statuses 3 and 4 replace the text above with the plain amount and show a refund
            // line. Status 3 says it went back to the user's account, status 4 to the shipper's
            // account.
            if (item.getOrder().getPay_status() == 3) {
                if (item.getOrder().getAmt_type().equals("1"))
                    tv_dingJin.setText("定金：" + item.getOrder().getAmount());
                else
                    tv_dingJin.setText("信息费：" + item.getOrder().getAmount());
                tv_Money_To.setVisibility(View.VISIBLE);
                tv_Money_To.setText("已退回您的账号");
            } else if (item.getOrder().getPay_status() == 4) {
                if (item.getOrder().getAmt_type().equals("1"))
                    tv_dingJin.setText("定金：" + item.getOrder().getAmount());
                else
                    tv_dingJin.setText("信息费：" + item.getOrder().getAmount());
                tv_Money_To.setVisibility(View.VISIBLE);
                tv_Money_To.setText("已退回货主账号");
            }

            // The pay button shows only for pay_status 1. Tab 4 hides it again further down,
            // whatever the pay_status.
            if (item.getOrder().getPay_status() == 1)
                tv_Pay.setVisibility(View.VISIBLE);
            else
                tv_Pay.setVisibility(View.GONE);

            // The tab decides the status text and color, and which of the cancel and delete
            // buttons show. On tab 1 the cancel button cancels the order; on tab 3 it becomes the
            // rating button.
            if (status == 1) {
                tv_Status.setText("待运输");
                tv_Status.setTextColor(getResources().getColor(R.color.PYellow));
                tv_Cancel.setVisibility(View.VISIBLE);
                tv_Delete.setVisibility(View.GONE);
                tv_Cancel.setText("取消");
                tv_Cancel.setTextColor(getResources().getColor(R.color.Font_1));
            } else if (status == 2) {
                tv_Status.setText("运输中");
                tv_Status.setTextColor(getResources().getColor(R.color.green));
                tv_Cancel.setVisibility(View.GONE);
                tv_Delete.setVisibility(View.GONE);
            } else if (status == 3) {
                tv_Status.setText("已完成");
                tv_Status.setTextColor(getResources().getColor(R.color.PLan));
                tv_Cancel.setVisibility(View.VISIBLE);
                tv_Delete.setVisibility(View.VISIBLE);

                // An appraisal value of 3 marks the order as already rated. The button then shows
                // greyed "rated" text.
                if (item.getOrder().getAppraisal_detaful() == 3) {
                    tv_Cancel.setText("已评价");
                    tv_Cancel.setTextColor(getResources().getColor(R.color.Font_2));
                } else {
                    tv_Cancel.setText("评价");
                    tv_Cancel.setTextColor(getResources().getColor(R.color.Zhu));
                }

                tv_Money_To.setVisibility(View.VISIBLE);
                // Tab 3 overrides the earlier amount text with a yuan suffix. For an information
                // fee, a refund line appears only when pay_status is 5, and then includes the
                // repaid amount; otherwise the line is left blank.
                if ("1".equals(item.getOrder().getAmt_type())) {
                    tv_dingJin.setText("定金：" + item.getOrder().getAmount() + "元");
                    tv_Money_To.setText("已退回您的账号");
                } else {
                    tv_dingJin.setText("信息费：" + item.getOrder().getAmount() + "元");
                    if (item.getOrder().getPay_status() == 5) {
                        tv_Money_To.setText("已退回您的账户" + item.getOrder().getRepay_amt() + "元");
                    } else
                        tv_Money_To.setText("");
                }
            } else if (status == 4) {
                // cancel_type 1 shows "cancelled by the shipper" and any other value "you
                // cancelled". pay_status 1 means nothing was paid, so no refund line is shown.
                if (item.getOrder().getCancel_type() == 1) {
                    tv_Status.setText("货主已取消");
                    if (item.getOrder().getPay_status() == 1) {
                        tv_Money_To.setVisibility(View.GONE);
                    } else {
                        tv_Money_To.setVisibility(View.VISIBLE);
                        tv_Money_To.setText("已退回您的账号");
                    }
                } else {
                    tv_Status.setText("您已取消");
                    if (item.getOrder().getPay_status() == 1) {
                        tv_Money_To.setVisibility(View.GONE);
                    } else {
                        tv_Money_To.setVisibility(View.VISIBLE);
                        tv_Money_To.setText("已退回货主账号");
                    }
                }
                tv_Status.setTextColor(getResources().getColor(R.color.Font_2));
                tv_Cancel.setVisibility(View.GONE);
                tv_Pay.setVisibility(View.GONE);
                tv_Delete.setVisibility(View.VISIBLE);
            }

            // Loads the user's logo cropped to a circle, with disk caching. The same placeholder
            // image shows while loading and on error.
            Glide.with(mContext)
                    .load(item.getUser().getLogo())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(mContext))
                    .placeholder(R.mipmap.icon_datouhuo)
                    .error(R.mipmap.icon_datouhuo)
                    .crossFade()
                    .into(iv_photo);

            // Rows are recycled, so every listener is set again on each bind. Each one captures
            // this row's item.
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserDeActivity.class);
                    intent.putExtra("hzid", Integer.valueOf(item.getUser().getUser_id()));
                    intent.putExtra("hyid", Integer.valueOf(item.getOrder().getDelivery_id()));
                    startActivity(intent);
                }
            });

            lay_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDeActivity.class);
                    intent.putExtra("ddid", item.getOrder().getId() + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            lay_Order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, OrderDeActivity.class);
                    intent.putExtra("ddid", item.getOrder().getId() + "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            iv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before the permission check, so that onRequestPermissionsResult can
                    // dial it once the user answers.
                    phone = item.getUser().getMobile();

                    // From API 23 on, the call permission must be granted at runtime. Below that,
                    // the number is dialled at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断版本是否在6.0以上
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            // Using the fragment's requestPermissions sends the answer to this
                            // fragment's onRequestPermissionsResult, not only to the activity's.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                        } else {
                            CommonUtil.callPhone(getActivity(), phone, PreferencesUtils.getInt(getActivity(), "id"), Integer.valueOf(item.getUser().getUser_id()), 2, Integer.valueOf(item.getOrder().getDelivery_id()));
                        }
                    } else {
                        //6.0以下的手机直接拨打
                        CommonUtil.callPhone(getActivity(), phone, PreferencesUtils.getInt(getActivity(), "id"), Integer.valueOf(item.getUser().getUser_id()), 2, Integer.valueOf(item.getOrder().getDelivery_id()));
                    }
                }
            });

            tv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On tabs 3 and 4 this button's dialog deletes the order. CustomBaseDialog
                    // picks its text and action from status.
                    CustomBaseDialog dialog = new CustomBaseDialog(mContext, item);
                    dialog.widthScale(0.8f);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                }
            });

            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On tab 1 this opens the confirm-cancel dialog. On tab 3 it opens the rating
                    // screen, or only shows a toast when appraisal is 3. On tabs 2 and 4 the
                    // button is hidden.
                    if (status == 1) {
                        CustomBaseDialog dialog = new CustomBaseDialog(mContext, item);
                        dialog.widthScale(0.8f);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else if (status == 3) {
                        if (item.getOrder().getAppraisal_detaful() == 3) {
                            Tools.showToast(mContext, "您已经评价过了", Toast.LENGTH_SHORT);
                        } else {
                            pingjia(item);
                        }
                    }
                }
            });

            tv_Pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // truck_id and delivery_id go through Integer.valueOf, so both must be numeric
                    // strings.
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("ddid", item.getOrder().getOrder_no());
                    intent.putExtra("cid", Integer.valueOf(item.getOrder().getTruck_id()));
                    intent.putExtra("hyid", Integer.valueOf(item.getOrder().getDelivery_id()));
                    intent.putExtra("money", item.getOrder().getAmount());
                    intent.putExtra("amt_type", item.getOrder().getAmt_type());
                    intent.putExtra("isOrder", 1);
                    startActivity(intent);
                }
            });

            tv_Pro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, YunShuProActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        /**
         * A score from 0 to 5 sets that many leading stars to star_icon and the rest to
         * star_iconlight. For example, a score of 3 gives three star_icon followed by two
         * star_iconlight. Any other score leaves the star views as they were from the last row
         * bound to this holder.
         */
        private void showStar(OrderDataM.OrderDataBean item) {
            if (item.getUser().getScore() == 0) {
                iv_1.setImageResource(R.mipmap.star_iconlight);
                iv_2.setImageResource(R.mipmap.star_iconlight);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getUser().getScore() == 1) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_iconlight);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getUser().getScore() == 2) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getUser().getScore() == 3) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getUser().getScore() == 4) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_icon);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getUser().getScore() == 5) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_icon);
                iv_5.setImageResource(R.mipmap.star_icon);
            }
        }
    }

    /**
     * Confirm dialog for one row. On tabs 3 and 4 it asks about deletion and calls delete; on
     * other tabs it asks about cancelling and calls quxiao.
     */
    public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
        TextView tv_Title;
        TextView tv_Certain;
        TextView tv_Cancel;
        OrderDataM.OrderDataBean item;

        public CustomBaseDialog(Context context, OrderDataM.OrderDataBean item) {
            super(context);
            this.item = item;
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.setting_custom_dialog, null);
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

            tv_Title = (TextView) inflate.findViewById(R.id.text_dialog);
            tv_Cancel = (TextView) inflate.findViewById(R.id.cancle);
            tv_Certain = (TextView) inflate.findViewById(R.id.sure);
            if (status == 3 || status == 4) {
                tv_Title.setTextColor(getResources().getColor(R.color.Font_2));
                tv_Title.setText("您确定要删除吗？删除将不可再查看");
            } else {
                tv_Title.setTextColor(getResources().getColor(R.color.Zhu));
                tv_Title.setText("您确定要取消此订单吗？如取消订单定金将退回到货主账户！");
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After one confirm, further confirms are ignored until handler_SCroller's
                    // message 1 re-enables them 1000 ms later. The dialog closes either way.
                    if (isCanCancel) {
                        if (status == 3 || status == 4) {
                            delete(item);
                        } else {
                            quxiao(item);
                        }

                        isCanCancel = false;
                        handler_SCroller.sendEmptyMessageDelayed(1, 1000);
                    }

                    dismiss();
                }
            });
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Modal notice that shows the server's message when it is not empty; otherwise the layout's
     * own text stays. Its only button returns to the home screen through MainActivity's screen
     * manager.
     */
    public class CustomJudgeDialog extends BaseDialog<CustomJudgeDialog> {
        TextView tv_Title;
        TextView tv_Certain;
        String string;

        public CustomJudgeDialog(Context context, String string) {
            super(context);
            this.string = string;
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.jiebang_dialog, null);
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

            tv_Title = (TextView) inflate.findViewById(R.id.tv_content);
            tv_Certain = (TextView) inflate.findViewById(R.id.tv_cer);
            if (!TextUtils.isEmpty(string))
                tv_Title.setText(string);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.getScreenManager().backToHome();
                    dismiss();
                }
            });
        }
    }

    /**
     * Shared by every CustomBaseDialog this fragment opens. A quick confirm in a second dialog
     * within the 1000 ms window is therefore ignored too.
     */
    private boolean isCanCancel = true;
    /**
     * A Handler built with no arguments is tied to the Looper of the thread that creates the
     * fragment. Message 1 sets isCanCancel back to true.
     */
    private Handler handler_SCroller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    try {
                        isCanCancel = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Asks Common.initial for the user's counts of orders per status, and shows each count as a
     * badge on tabs 1 to 3.
     */
    private void getOrderNum() {
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

        mRequest.add("service", "Common.initial");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_KEY_PLACEHOLDER" + time + "TOKEN_VALUE_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<UInfoMessageM>(getActivity(), true, UInfoMessageM.class) {

                    @Override
                    public void doWork(UInfoMessageM obj, String result) {
                        if (tvNumber == null) {
                            return;
                        }
                        // An empty count hides its badge, and so does a count of 0 or less.
                        // Example: "3" shows a badge reading 3, while "0" hides it. A value that
                        // is not a number makes Integer.valueOf throw.
                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getOrder_num())) {
                            if (Integer.valueOf(obj.getData().getUser_info().getOrder_num()) > 0) {
                                tvNumber.setText(obj.getData().getUser_info().getOrder_num());
                                tvNumber.setVisibility(View.VISIBLE);
                            } else {
                                tvNumber.setVisibility(View.GONE);
                            }
                        } else {
                            tvNumber.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getIn_hand_order_num())) {
                            if (Integer.valueOf(obj.getData().getUser_info().getIn_hand_order_num()) > 0) {
                                tvNumber2.setText(obj.getData().getUser_info().getIn_hand_order_num());
                                tvNumber2.setVisibility(View.VISIBLE);
                            } else {
                                tvNumber2.setVisibility(View.GONE);
                            }
                        } else {
                            tvNumber2.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getFinish_order_num())) {
                            if (Integer.valueOf(obj.getData().getUser_info().getFinish_order_num()) > 0) {
                                tvNumber3.setText(obj.getData().getUser_info().getFinish_order_num());
                                tvNumber3.setVisibility(View.VISIBLE);
                            } else {
                                tvNumber3.setVisibility(View.GONE);
                            }
                        } else {
                            tvNumber3.setVisibility(View.GONE);
                        }

                        // The three counts are parsed again here only to write them to the debug
                        // log.
                        int num = 0, num2 = 0, num3 = 0;
                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getOrder_num())) {
                            num = Integer.valueOf(obj.getData().getUser_info().getOrder_num());
                        }
                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getIn_hand_order_num())) {
                            num2 = Integer.valueOf(obj.getData().getUser_info().getIn_hand_order_num());
                        }
                        if (!TextUtils.isEmpty(obj.getData().getUser_info().getFinish_order_num())) {
                            num3 = Integer.valueOf(obj.getData().getUser_info().getFinish_order_num());
                        }
                        Log.d("--lfc", " 司机端订单 ：order_num:" + num + "   in_hand_order_num:" + num2 + "  finish_order_num:" + num3);

                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, boolean isSucceed) {
                        super.onFinally(jsonObject, isSucceed);
                    }
                }, true, false);
    }

}
