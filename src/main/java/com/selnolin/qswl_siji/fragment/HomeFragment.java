/*
 * Runs the home screen. When the view is created it binds widgets, starts a location client and
 * sends up to five server requests: an account check, banner images, notice titles, the newest
 * order and system parameters. Their callbacks fill the banner pager, the scrolling notice marquee
 * and the newest-order card, or copy data into static Const fields. Later reloads come from
 * swipe-to-refresh, from setMenuVisibility when the page becomes visible, and from the confirm
 * button of the account dialog. Location fixes are stored in Const and uploaded while logged in.
 * Responses can arrive after ButterKnife.unbind has nulled the view fields, so several callbacks
 * check a view for null first.
 */
package com.selnolin.qswl_siji.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.activity.AddWayActivity;
import com.selnolin.qswl_siji.activity.GGDeActivity;
import com.selnolin.qswl_siji.activity.GongGaoActivity;
import com.selnolin.qswl_siji.activity.IntegralMallActivity;
import com.selnolin.qswl_siji.activity.MapSearchActivity;
import com.selnolin.qswl_siji.activity.MineLoadWayActivity;
import com.selnolin.qswl_siji.activity.OrderDeActivity;
import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.HomeLunBoM;
import com.selnolin.qswl_siji.model.NewPubM;
import com.selnolin.qswl_siji.model.OrderDataM;
import com.selnolin.qswl_siji.model.SystemCanM;
import com.selnolin.qswl_siji.model.TongZhiDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.utils.Tools;
import com.selnolin.qswl_siji.view.VpSwipeRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.MD5Util;

public class HomeFragment extends Fragment {

    @Bind(R.id.rp_fragment_fourth_banner)
    RollPagerView rpFragmentFourthBanner;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    @Bind(R.id.shuoye_lay_ggao)
    LinearLayout shuoyeLayGgao;
    @Bind(R.id.iv_dingdang)
    ImageView ivDingdang;
    @Bind(R.id.rl_news_refresh)
    VpSwipeRefreshLayout mRefresh;

    @Bind(R.id.lay_new_dan)
    LinearLayout layNewDan;
    @Bind(R.id.tv_new_detail)
    TextView tvNewDetail;
    @Bind(R.id.lay_newData)
    LinearLayout layNewData;
    @Bind(R.id.tv_address_from)
    TextView tvAddressFrom;
    @Bind(R.id.tv_address_to)
    TextView tvAddressTo;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_leixing)
    TextView tvLeixing;
    @Bind(R.id.tv_chechang)
    TextView tvChechang;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_chezhong)
    TextView tvChezhong;
    @Bind(R.id.lay_right)
    LinearLayout layRight;
    @Bind(R.id.tv_zhuangchedate)
    TextView tvZhuangchedate;
    @Bind(R.id.tv_caozuo)
    TextView tvCaozuo;
    @Bind(R.id.lay_fahuo)
    RelativeLayout layFahuo;
    @Bind(R.id.lay_fabu)
    RelativeLayout layFabu;
    @Bind(R.id.lay_luxian)
    RelativeLayout layLuxian;
    @Bind(R.id.lay_order)
    RelativeLayout layOrder;
    @Bind(R.id.lay_wu_dan)
    RelativeLayout layWu;
    @Bind(R.id.lay_message)
    LinearLayout layMessage;
    @Bind(R.id.lay_helpcenter_fg01)
    FrameLayout layHelpcenterFg01;

    /**
     * Holds the banner records in server order so that a banner click can read the link at the
     * clicked position; image holds their image URLs in the same order for the adapter.
     */
    private List<HomeLunBoM.LunData> list_Ban = new ArrayList<>();
    private List<String> image = new ArrayList<>();
    /**
     * Created in init and filled by showData, so init must run before any banner response is
     * handled.
     */
    private LoopAdapter mLoopAapter;

    LocationClient mLocClient;
    private String lat;
    private String lng;
    /**
     * Registered with mLocClient in init; it receives every location fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClientOption.LocationMode mCurrentMode;
    /**
     * Request code passed to requestPermissions in onViewCreated.
     */
    private final int LOCATION_PERMISSION = 130;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields are bound before the view is returned, so onViewCreated and init can use them
        // right away.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public static HomeFragment instantiation() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

        // On becoming visible it repeats the account check and the newest-order fetch, then starts
        // the marquee after 500 ms through handler_SCroller message 1.
        if (getView() != null && menuVisible) {
            judge();
            getNew();
            handler_SCroller.sendEmptyMessageDelayed(1, 500);
        } else {
            // The null check covers calls made after unbind, when the field is already null.
            if (marqueeView != null) {
                marqueeView.stopFlipping();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int checkLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Asks for fine location only when it is not already granted; the location client in init
        // is started either way.
        if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
        }

        init(view);

        judge();
        getLunBo();
        getTongZhi();
        getNew();
        getData();
    }

    /**
     * Runs only for a logged-in user while MainActivity.IndexTag is 1; otherwise it sends nothing.
     */
    private void judge() {
        if (PreferencesUtils.getBoolean(getActivity(), "isLogin")) {
            if (MainActivity.IndexTag == 1) {
                Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
                mRequest.add("service", "Common.is_forbidden");
                mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
                CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CommonDataM>(getActivity(), true, CommonDataM.class) {
                    @Override
                    public void doWork(CommonDataM data, String code) {

                    }

                    @Override
                    public void onFinally(JSONObject obj, boolean isSuccess) {
                        super.onFinally(obj, isSuccess);
                        if (obj != null) {
                            try {
                                // A msgcode of "0" logs the user out locally (isLogin false, id 0)
                                // and shows the server's msg in a dialog that neither back nor an
                                // outside touch can close; only its confirm button does.
                                if (obj.getString("msgcode").equals("0")) {
                                    PreferencesUtils.putBoolean(getActivity(), "isLogin", false);
                                    PreferencesUtils.putInt(getActivity(), "id", 0);
                                    CustomBaseDialog dialog = new CustomBaseDialog(getActivity(), obj.getString("msg"));
                                    dialog.widthScale(0.8f);
                                    dialog.show();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setCancelable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true, false);
            }
        }
    }

    /**
     * Loads system parameters. With REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first
     * and the response cached under the fixed key is used only when that fails.
     */
    public void getData() {
        int time = util.CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.setCacheKey("service=Common.systemParam");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Common.systemParam");
        mRequest.add("time", time);
        // The token is the MD5 of time wrapped in two fixed strings. The same time value is also
        // sent as "time", so both must come from one reading of the clock.
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<SystemCanM>(getActivity(), true, SystemCanM.class) {
            @Override
            public void doWork(SystemCanM datam, String code) {
                saveData(datam);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                super.onFinally(obj, isSucceed);
            }
        }, true, false);
    }

    /**
     * Clears every target list before refilling it, so a repeated response replaces the contents
     * instead of appending duplicates.
     */
    private void saveData(SystemCanM datam) {
        Const.list_GoodsType.clear();
        Const.list_CarType.clear();
        Const.list_CarLength.clear();

        Const.str_GoodsType.clear();
        Const.str_CarType.clear();
        Const.str_CarLength.clear();

        Const.list_RepeatTime.clear();
        Const.list_RepeatInterval.clear();
        Const.list_RechargeAmt.clear();
        Const.list_StoreJifenRange.clear();

        Const.list_GoodsType.addAll(datam.getData().getPa_goods_type());
        Const.list_CarType.addAll(datam.getData().getPa_truck_type());
        Const.list_CarLength.addAll(datam.getData().getPa_truck_length());

        Const.list_RepeatTime.addAll(datam.getData().getPa_repeat_times());
        Const.list_RepeatInterval.addAll(datam.getData().getPa_repeat_interval());
        Const.list_RechargeAmt.addAll(datam.getData().getPa_recharge_amt());
        Const.list_StoreJifenRange.addAll(datam.getData().getPa_store_jifen_range());

        // Single-value parameters are read from the first entry of their lists.
        Const.PingTel = datam.getData().getPa_platform_tel().get(0).getValue();

        Const.minMoney = datam.getData().getPa_withdraw_less_limit().get(0).getValue();

        for (SystemCanM.SysData.PaGoodsTypeBean bean : datam.getData().getPa_goods_type()) {

            Const.str_GoodsType.add(bean.getValue());
        }

        for (SystemCanM.SysData.PaTruckTypeBean bean : datam.getData().getPa_truck_type()) {
            Const.str_CarType.add(bean.getValue());
        }

        // Builds str_CarLength with the "不限" entry first, the "其他" entry last and the rest in
        // server order between them. Example: ["不限","A","其他","B"] gives ["不限","A","B","其他"]. If
        // either value occurs twice, only its last index is kept and the earlier copy is left out.
        int buxian = -1;
        int qita = -1;
        for (int i = 0; i < datam.getData().getPa_truck_length().size(); i++) {
            if (datam.getData().getPa_truck_length().get(i).getValue().equals("不限")) {
                buxian = i;
            } else if (datam.getData().getPa_truck_length().get(i).getValue().equals("其他")) {
                qita = i;
            } else {
                Const.str_CarLength.add(datam.getData().getPa_truck_length().get(i).getValue());
            }
        }
        if (buxian != -1) {
            Const.str_CarLength.add(0, datam.getData().getPa_truck_length().get(buxian).getValue());
        }
        if (qita != -1) {
            Const.str_CarLength.add(datam.getData().getPa_truck_length().get(qita).getValue());
        }

        Const.dePoint = datam.getData().getPa_deposit().get(0).getValue();
        // The URL ends with "&shareid=", so appending an id gives a complete share link.
        Const.link_head = datam.getData().getPa_share_reg_url().get(0).getValue() + "&shareid=";
    }

    /**
     * The cache key contains the user id, so each user's newest order is cached separately.
     */
    private void getNew() {
        int time = util.CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.setCacheKey("service=DrUser.NewOrderuser_id=" + PreferencesUtils.getInt(getActivity(), "id"));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "DrUser.NewOrder");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id", 0));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<NewPubM>(getActivity(), true, NewPubM.class) {
            @Override
            public void doWork(NewPubM datam, String code) {
                // The response is kept even when code is not "1", and the lay_newData click builds
                // its intent from the last kept response.
                dataM = datam;
                // The null check on layWu stands for all card views, since they are bound and
                // unbound together.
                if ("1".equals(code) && layWu != null) {
                    layWu.setVisibility(View.GONE);
                    layNewData.setVisibility(View.VISIBLE);
                    showNew(dataM);
                }
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                try {
                    // Ends the spinner started by a swipe whether the request succeeded or not.
                    if (mRefresh != null && mRefresh.isRefreshing())
                        mRefresh.setRefreshing(false);
                    // msgcode 0 swaps the card for the empty placeholder, the reverse of doWork's
                    // code "1" case.
                    if (obj != null && obj.getInt("msgcode") == 0 && layNewData != null) {
                        layNewData.setVisibility(View.GONE);
                        layWu.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, false);
    }

    NewPubM dataM;

    /**
     * Does nothing when getData() is null. The city is left out when the province contains one of
     * the four listed names; otherwise province X with city Y shows as "X Y".
     */
    private void showNew(NewPubM dataM) {
        if (dataM.getData() != null) {
            if (dataM.getData().getDeparture_province().contains("北京")
                    || dataM.getData().getDeparture_province().contains("天津")
                    || dataM.getData().getDeparture_province().contains("上海")
                    || dataM.getData().getDeparture_province().contains("重庆")) {
                tvAddressFrom.setText(dataM.getData().getDeparture_province());
            } else {
                tvAddressFrom.setText(dataM.getData().getDeparture_province() + " " + dataM.getData().getDeparture_city());
            }

            if (dataM.getData().getDestination_province().contains("北京")
                    || dataM.getData().getDestination_province().contains("天津")
                    || dataM.getData().getDestination_province().contains("上海")
                    || dataM.getData().getDestination_province().contains("重庆")) {
                tvAddressTo.setText(dataM.getData().getDestination_province());
            } else {
                tvAddressTo.setText(dataM.getData().getDestination_province() + " " + dataM.getData().getDestination_city());
            }

            // One-line summary; for example type "A", length "B", weight 10 and truck type "C"
            // give "A/B/10吨/C".
            tvNewDetail.setText(dataM.getData().getGoods_type() + "/" + dataM.getData().getTruck_length() + "/" + dataM.getData().getGoods_weight() + "吨/" + dataM.getData().getTruck_type());

            // An empty goods type or load time leaves the previous text in place, unlike the other
            // fields, which are always overwritten.
            if (!TextUtils.isEmpty(dataM.getData().getGoods_type())) {
                tvLeixing.setText(dataM.getData().getGoods_type());
            }
            tvChezhong.setText(dataM.getData().getGoods_weight() + "吨");
            tvChechang.setText(dataM.getData().getTruck_length());
            tvChexing.setText(dataM.getData().getTruck_type());
            tvDate.setText(dataM.getData().getCreate_time());

            if (!TextUtils.isEmpty(dataM.getData().getLoad_time())) {
                tvZhuangchedate.setText("装车时间：" + dataM.getData().getLoad_time());
            }

            // Status values 1 to 5 each choose a label; any other value keeps the label already
            // shown.
            if (dataM.getData().getDelivery_status() == 1) {
                tvCaozuo.setText("待接单");
            } else if (dataM.getData().getDelivery_status() ==2) {
                tvCaozuo.setText("待运输");
            } else if (dataM.getData().getDelivery_status() == 3) {
                tvCaozuo.setText("运输中");
            } else if (dataM.getData().getDelivery_status() ==4) {
                tvCaozuo.setText("已完成");
            } else if (dataM.getData().getDelivery_status() ==5) {
                tvCaozuo.setText("已取消");
            }
        }
    }

    private void init(View view) {
        mRefresh.setColorSchemeResources(R.color.colorAccent);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads only the newest order and the banner; notices and system
                // parameters are not fetched again.
                mRefresh.setRefreshing(true);
                getNew();
                getLunBo();
            }
        });

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option;
        option = new LocationClientOption();
        option.setOpenGps(true);            // 打开GPS
        option.setAddrType("all");          // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");       // 返回的定位结果是百度经纬度,默认值gcj02
        option.setPriority(1);
        // Each fix reaches myListener, which uploads it while logged in, so uploads follow this 60
        // s interval.
        option.setScanSpan(1000 * 60);      // 设置发起定位请求的间隔时间为60000ms
        mLocClient.setLocOption(option);
        mLocClient.start();                 // 执行之后才会走定位监听

        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // Height is width / 72 * 30 in integer arithmetic, with the division truncated first: 1080
        // gives 15 * 30 = 450, and 1000 gives 13 * 30 = 390.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 72 * 30);
        rpFragmentFourthBanner.setLayoutParams(params);
        rpFragmentFourthBanner.setAdapter(mLoopAapter = new LoopAdapter(rpFragmentFourthBanner));
        // A placeholder listener; showData replaces it once banner data arrives.
        rpFragmentFourthBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Fetches the first page of notices of type 2. Only code "1" reaches showTongZhiData;
     * onFinally's msgcode check has no effect.
     */
    private void getTongZhi() {
        int time = util.CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.setCacheKey("service=Common.noticeList");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Common.noticeList");
        mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id", 0));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));
        mRequest.add("page", 1);
        mRequest.add("type", 2);

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<TongZhiDataM>(getActivity(), true, TongZhiDataM.class) {
            @Override
            public void doWork(TongZhiDataM datam, String code) {
                if ("1".equals(code)) {
                    showTongZhiData(datam);
                }
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                if (obj != null) {
                    try {
                        if (obj.getString("msgcode").equals("0")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, false);
    }


    /**
     * Requests banner type 2. The null check skips the update when the response arrives after
     * unbind.
     */
    private void getLunBo() {
        int time = util.CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.setCacheKey("service=Common.slider");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Common.slider");
        mRequest.add("type", 2);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<HomeLunBoM>(getActivity(), true, HomeLunBoM.class) {
            @Override
            public void doWork(HomeLunBoM datam, String code) {
                if (rpFragmentFourthBanner != null)
                    showData(datam);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {

            }
        }, true, false);
    }

    /**
     * Rebuilds list_Ban and image from the response and passes the URLs to the adapter as one
     * array.
     */
    private void showData(HomeLunBoM datam) {
        list_Ban.clear();
        list_Ban.addAll(datam.getData());
        image.clear();
        if (list_Ban.size() > 0) {
            for (final HomeLunBoM.LunData bandata : list_Ban) {
                image.add(bandata.getImage());
            }
        }

        mLoopAapter.setImgs(image.toArray(new String[image.size()]));
        // With fewer than two banners both hint colours are the same transparent colour, and
        // paging is paused and scrolling stopped, so a single image, or none, stays still. With
        // two or more the dots use two distinct colours.
        if (datam.getData().size() < 2) {
            rpFragmentFourthBanner.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.TouMingW), getResources().getColor(R.color.TouMingW), 0));
            rpFragmentFourthBanner.pause();
            rpFragmentFourthBanner.stopViewPagerScroll();
        } else {
            rpFragmentFourthBanner.setHintView(new ColorPointHintView(getActivity(), getResources().getColor(R.color.Zhu), getResources().getColor(R.color.WhiteBanTouM), 0));
        }

        // Uses position as an index into list_Ban and opens WebActivity with type 10 only when
        // that banner's link is non-empty.
        rpFragmentFourthBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!TextUtils.isEmpty(list_Ban.get(position).getLink())) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("type", 10);
                    intent.putExtra("link", list_Ban.get(position).getLink());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Message 1, sent with a delay from setMenuVisibility, starts the marquee. The null check
     * matters because the view may be unbound by the time the message runs.
     */
    private Handler handler_SCroller = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        if (marqueeView != null)
                            marqueeView.startFlipping();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * The titles handed to the marquee; cleared and refilled on each notice response.
     */
    List<String> list_info = new ArrayList<>();

    private void showTongZhiData(TongZhiDataM dataM) {
        // Const.list_GG is updated before the null check, so the static list holds the latest
        // notices even when no view is bound.
        Const.list_GG.clear();
        Const.list_GG.addAll(dataM.getData());
        if (marqueeView == null) {
            return;
        }
        // Shows the unread bell when the first notice's total exceeds the saved "isGGTotal"
        // (default 0), then saves the new total. Example: saved 5 and total 7 show the bell and
        // save 7; a later total of 7 does not show it again.
        if (dataM.getData().size() > 0 && dataM.getData().get(0).getTotal() > PreferencesUtils.getInt(getActivity(), "isGGTotal", 0)) {
            ivDingdang.setImageResource(R.mipmap.message_ding);
            isDianVisible = true;
            PreferencesUtils.putInt(getActivity(), "isGGTotal", dataM.getData().get(0).getTotal());
        }
        if (marqueeView != null) {
            marqueeView.removeAllViews();
            marqueeView.refreshDrawableState();
        }
        list_info.clear();
        // At most six titles are shown: with 4 notices all 4 are used, with 10 only the first 6.
        if (dataM.getData().size() < 6) {
            for (int i = 0; i < dataM.getData().size(); i++) {
                list_info.add(dataM.getData().get(i).getTitle());
            }
        } else {
            for (int i = 0; i < 6; i++) {
                list_info.add(dataM.getData().get(i).getTitle());
            }
        }
        marqueeView.startWithList(list_info);
        // position indexes Const.list_GG directly. This works because list_info holds the first
        // titles of that list in the same order. The id is parsed with Integer.valueOf before it
        // is sent as "ggid".
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GGDeActivity.class);
                intent.putExtra("ggid", Integer.valueOf(Const.list_GG.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
        if (Const.isNewDataChange) {
            Const.isNewDataChange = false;
            getNew();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipping is restarted by onStart and by the delayed handler message from
        // setMenuVisibility.
        marqueeView.stopFlipping();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls all view fields; stopping the client ends location callbacks for this
        // view.
        super.onDestroyView();
        ButterKnife.unbind(this);
        // init starts a new client for the next view.
        mLocClient.stop();
    }


    /**
     * Feeds banner URLs to the looping pager; imgs is replaced as a whole by setImgs.
     */
    private class LoopAdapter extends LoopPagerAdapter {
        /**
         * Starts as an empty array so that getRealCount returns 0 before any banner data arrives.
         */
        String[] imgs = new String[0];

        LoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        /**
         * notifyDataSetChanged makes the pager rebuild its pages from the new array.
         */
        void setImgs(String[] imgs) {
            this.imgs = imgs;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getActivity()).load(imgs[position]).placeholder(R.mipmap.not_chang).error(R.mipmap.not_chang).into(view);
            return view;
        }

        @Override
        public int getRealCount() {
            return imgs.length;
        }
    }

    /**
     * Sends nothing until a fix has filled Const.lat. The coordinates come from Const and the
     * address text from the caller.
     */
    private void sendLngLat(String str_ads) {
        if (!TextUtils.isEmpty(Const.lat)) {
            int time = util.CommonUtil.getSystemTime();
            Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "Common.recordTruckStatus");
            mRequest.add("time", time);
            mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));
            mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id", 0));
            mRequest.add("lng", Const.lng);
            mRequest.add("lat", Const.lat);
            mRequest.add("position", str_ads);
            CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<CommonDataM>(getActivity(), true, CommonDataM.class) {
                @Override
                public void doWork(CommonDataM datam, String code) {

                }

                @Override
                public void onFinally(JSONObject obj, boolean isSuccess) {
                    super.onFinally(obj, isSuccess);
                    if (Const.ISDebug) {
                        Log.d("--lfc", "HomeFragment__driverCsoordinates");
                    }
                    if (obj != null) {
                        try {
                            if (obj.getInt("msgcode") == 0) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, true, false);
        }
    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null)
                return;

            Log.e("--lfc", "lat   " + location.getLatitude() + "  lng " + location.getLongitude());
            if (location.getCity() == null) {
                int checkLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
                }
            } else {
                // Coordinates are stored as strings by concatenation, because sendLngLat reads
                // them back from Const.
                Const.lat = location.getLatitude() + "";
                Const.lng = location.getLongitude() + "";
                String str_ads = location.getAddrStr();
                if (Const.ISDebug) {
                    Log.d("--lfc", str_ads);
                }
                // Only a logged-in user's position is uploaded; the coordinates are stored either
                // way.
                if (PreferencesUtils.getBoolean(getActivity(), "isLogin"))
                    sendLngLat(str_ads);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int state) {
        }
    }

    @OnClick({R.id.lay_helpcenter_fg01, R.id.lay_message, R.id.lay_newData, R.id.lay_fahuo, R.id.lay_fabu,
            R.id.lay_luxian, R.id.lay_order, R.id.tv_caozuo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_helpcenter_fg01:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.lay_message:
                // Clears the unread bell. The total was already saved in showTongZhiData, so the
                // bell stays off until a later response brings a larger total.
                if (isDianVisible) {
                    isDianVisible = false;
                    ivDingdang.setImageResource(R.mipmap.dingdang);
                }

                Intent intent2 = new Intent(getActivity(), GongGaoActivity.class);
                startActivity(intent2);
                break;
            case R.id.lay_newData:      // 最新单
                // Before the first newest-order response dataM is null and the click does nothing.
                // Otherwise it copies the order fields into an OrderDataBean and sends it
                // serialized, together with the order id as the "ddid" string, to OrderDeActivity.
                if (dataM != null) {
                    Intent intent3 = new Intent(getActivity(), OrderDeActivity.class);
                    intent3.putExtra("ddid", dataM.getData().getId() + "");

                    Bundle bundle = new Bundle();
                    OrderDataM.OrderDataBean bean = new OrderDataM.OrderDataBean();
                    OrderDataM.OrderDataBean.OrderBean bean_order = new OrderDataM.OrderDataBean.OrderBean();
                    bean_order.setAmount(dataM.getData().getAmount());
                    bean_order.setCommon_addr(dataM.getData().getCompany_addr());
                    bean_order.setCreate_time(dataM.getData().getCreate_time());
                    bean_order.setDeparture_city(dataM.getData().getDeparture_city());
                    bean_order.setDeparture_province(dataM.getData().getDeparture_province());
                    bean_order.setDestination_province(dataM.getData().getDestination_province());
                    bean_order.setDestination_city(dataM.getData().getDestination_city());
                    bean_order.setGoods_name(dataM.getData().getGoods_name());
                    bean_order.setGoods_type(dataM.getData().getGoods_type());
                    bean_order.setGoods_volume(dataM.getData().getGoods_volume());
                    bean_order.setGoods_weight(dataM.getData().getGoods_weight());
                    bean_order.setOrder_no(dataM.getData().getOrder_no());
                    bean_order.setPlate_num(dataM.getData().getPlate_num());
                    bean_order.setXq_truck_length(dataM.getData().getTruck_length());
                    bean_order.setXq_truck_type(dataM.getData().getTruck_type());
                    bean_order.setLoad_time(dataM.getData().getLoad_time());

                    bean.setOrder(bean_order);

                    OrderDataM.OrderDataBean.UserBean user = new OrderDataM.OrderDataBean.UserBean();
                    user.setName(dataM.getData().getUser_name());
                    bean.setUser(user);

                    bundle.putSerializable("bean", bean);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                }
                break;
            case R.id.lay_fahuo:
                // Without login it asks the user to log in. Otherwise "confirm" decides: 1 shows
                // MainActivity's dialog, 2 or 3 show a toast, 4 opens AddWayActivity, and any
                // other value does nothing.
                if (!PreferencesUtils.getBoolean(getActivity(), "isLogin")) {
                    MainActivity.getScreenManager().showLoginDialog();
                } else {
                    if (PreferencesUtils.getInt(getActivity(), "confirm") == 1) {
                        MainActivity.getScreenManager().showDialog();
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 2) {
                        Tools.showToast(getActivity(), "只有认证审核成功才能操作", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 3) {
                        Tools.showToast(getActivity(), "只有认证审核成功才能操作", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 4) {
                        Intent intent1 = new Intent(getActivity(), AddWayActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.lay_fabu:
                // Same login and "confirm" rules as lay_fahuo, but value 4 opens
                // MineLoadWayActivity.
                if (!PreferencesUtils.getBoolean(getActivity(), "isLogin")) {
                    MainActivity.getScreenManager().showLoginDialog();
                } else {
                    if (PreferencesUtils.getInt(getActivity(), "confirm") == 1) {
                        MainActivity.getScreenManager().showDialog();
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 2) {
                        Tools.showToast(getActivity(), "只有认证审核成功才能操作", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 3) {
                        Tools.showToast(getActivity(), "只有认证审核成功才能操作", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(getActivity(), "confirm") == 4) {
                        Intent intent3_1 = new Intent(getActivity(), MineLoadWayActivity.class);
                        startActivity(intent3_1);
                    }
                }
                break;
            case R.id.lay_luxian:
                Intent intent4 = new Intent(getActivity(), MapSearchActivity.class);
                startActivity(intent4);
                break;
            case R.id.lay_order:
                Intent intent5 = new Intent(getActivity(), IntegralMallActivity.class);
                startActivity(intent5);
                break;
        }
    }

    /**
     * An inner, non-static class so that its confirm button can call the fragment's getNew and
     * getTongZhi.
     */
    public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {

        TextView tv_Title;
        TextView tv_Certain;
        String string;

        public CustomBaseDialog(Context context, String string) {
            super(context);
            this.string = string;
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.jiebang_dialog, null);
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
            tv_Title = (TextView) inflate.findViewById(R.id.tv_content);
            tv_Certain = (TextView) inflate.findViewById(R.id.tv_cer);
            if (!TextUtils.isEmpty(string)) {
                tv_Title.setText(string);
            }
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNew();
                    getTongZhi();
                    dismiss();
                }
            });
        }
    }

    /**
     * True while the bell shows the unread icon; set by showTongZhiData and cleared by a
     * lay_message click.
     */
    private boolean isDianVisible = false;
}
