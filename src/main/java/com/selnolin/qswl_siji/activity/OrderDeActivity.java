/*
 * Shows the details of one order loaded from the server, draws a driving route between its origin
 * and destination on an embedded Baidu map, and offers calling the poster, rating, paying,
 * cancelling and handing off to navigation. onCreate reads the order id, init sets up the map, the
 * location client, the route search and two geocoders, and getData posts the detail request, whose
 * success handler stores dataM and fills the views through showData(OrderDeM). That method also
 * geocodes both ends: each geocoder stores startPoint or endPoint, and whichever callback finishes
 * second starts a single driving search, whose result draws the route or only a destination
 * marker. dataM, the two points and the coordinates from the location listener are shared by the
 * click, map and navigation handlers, and onDestroy releases the map, location and search objects.
 */
package com.selnolin.qswl_siji.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.OrderDataM;
import com.selnolin.qswl_siji.model.OrderDeM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.DrivingRouteOverlay;
import com.selnolin.qswl_siji.utils.OverlayManager;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.utils.Tools;
import com.selnolin.qswl_siji.view.CircleTransform;
import com.selnolin.qswl_siji.view.CustomScrollView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

/**
 * Acts as the map click listener and as the route plan listener, but only driving results and map
 * clicks do any work.
 */
public class OrderDeActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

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
    @Bind(R.id.tv_chezhong)
    TextView tvChezhong;
    @Bind(R.id.tv_chexing)
    TextView tvChexing;
    @Bind(R.id.tv_zhuangchedate)
    TextView tvZhuangchedate;
    @Bind(R.id.tv_juli)
    TextView tvJuli;
    @Bind(R.id.tv_dingdanhao)
    TextView tvDingdanhao;
    @Bind(R.id.tv_diangdanstatus)
    TextView tvDiangdanstatus;
    @Bind(R.id.tv_zhuangchetime)
    TextView tvZhuangchetime;
    @Bind(R.id.tv_fahuotime)
    TextView tvFahuotime;
    @Bind(R.id.tv_songdatime)
    TextView tvSongdatime;
    @Bind(R.id.tv_yunshuyaoqiu)
    TextView tvYunshuyaoqiu;
    @Bind(R.id.iv_item_findcar_touxiang)
    ImageView ivItemFindcarTouxiang;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.iv_2)
    ImageView iv2;
    @Bind(R.id.iv_3)
    ImageView iv3;
    @Bind(R.id.iv_4)
    ImageView iv4;
    @Bind(R.id.iv_5)
    ImageView iv5;
    @Bind(R.id.tv_pingjia)
    TextView tvPingjia;
    @Bind(R.id.tv_chudanliang)
    TextView tvChudanliang;
    @Bind(R.id.tv_dingjin)
    TextView tvDingjin;
    @Bind(R.id.tv_dingjinto)
    TextView tvDingjinto;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.tv_bottom)
    TextView tvBottom;
    @Bind(R.id.tv_dingjin_guyou)
    TextView tvDingjinGuyou;
    @Bind(R.id.tv_from_detail)
    TextView tvFromDetail;
    @Bind(R.id.tv_to_detail)
    TextView tvToDetail;
    @Bind(R.id.tv_good_name)
    TextView tvGoodName;
    @Bind(R.id.scroll)
    CustomScrollView scroll;
    @Bind(R.id.tv_common_title)
    TextView tvCommonTitle;
    @Bind(R.id.tv_elect_pro)
    TextView tvElectPro;
    @Bind(R.id.tv_prepaiemoney_detail)
    TextView tvPrepaiemoneyDetail;
    @Bind(R.id.tv_prepaynote_detail)
    TextView tvPrepaynoteDetail;
    @Bind(R.id.lay_showprepaymsg)
    LinearLayout layShowprepaymsg;
    @Bind(R.id.img_touxiangbao_item)
    ImageView imgTouxiangbaoItem;

    /**
     * Embedded map whose lifecycle is forwarded from onPause, onResume and onDestroy.
     */
    TextureMapView mMapView = null;
    BaiduMap mBaidumap = null;

    RoutePlanSearch mSearch = null;    // 搜索模块
    /**
     * geoCoder1 resolves the departure into startPoint and geoCoder2 resolves the destination into
     * endPoint; each has its own listener so the two results are never confused.
     */
    GeoCoder geoCoder1 = null;
    GeoCoder geoCoder2 = null;
    /**
     * Both stay null until their geocode succeeds; route search needs both, while navigation and
     * map clicks need only endPoint.
     */
    LatLng startPoint, endPoint;

    RouteLine route = null;
    DrivingRouteResult nowResultd = null;
    OverlayManager routeOverlay = null;
    /**
     * Cleared when the route search starts and never set back to true, so a later reload from
     * onStart geocodes again but does not start a second route search.
     */
    private boolean isFirst = true;
    // 地址解析失败只重试一次
    private boolean isRetry1 = false, isRetry2 = false;
    /**
     * Destination province, city and district joined with no separators; it is used as the
     * destination name for navigation.
     */
    private String address = "";
    private String city = "";
    /**
     * When false, MyDrivingRouteOverlay returns null for its start and end marker icons.
     */
    private boolean useDefaultIcon;

    /**
     * Most recent location fix; its district, street and street number become the origin name in
     * the navigation links.
     */
    private BDLocation latlng;
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Only the first fix recentres and zooms the map, so later fixes do not pull the view away
     * from where the user has panned it.
     */
    boolean isFirstLoc = true;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    /**
     * Replaced in onCreate by the "ddid" extra, which is null if the launching intent did not
     * provide it.
     */
    private String orderid = "0";
    /**
     * Request code that links the permission request in onClick to its case in
     * onRequestPermissionsResult.
     */
    private final int CALL_PHONE = 110;
    private String phone = "";
    /**
     * Current position as strings, empty until the first fix arrives; daoHang does nothing while
     * either one is empty.
     */
    private String yLat = "", yLng = "";

    /**
     * Optional list item passed in by the caller; when it is null, the click handlers build the
     * same structure from dataM.
     */
    OrderDataM.OrderDataBean bean;
    OrderDeM dataM;
    private int status;
    private int huoZhuId;  //通过接口   int user_id   货主id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the ids exist, and before init, whose
        // map touch listener uses the scroll field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_de);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            orderid = getIntent().getStringExtra("ddid");
        }

        changeTitle("运单详情");
        showRight("导航");

        // init must come before getData, because the response handler calls into the geocoders and
        // map that init creates.
        init();
        getData();
    }

    @Override
    public void init() {

        // May be null, which is why onClick checks it before passing it on.
        bean = (OrderDataM.OrderDataBean) getIntent().getSerializableExtra("bean");

        mMapView = (TextureMapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();

        // The first child of the map view is the surface that receives touches, so the listener
        // goes there and not on the map view itself.
        View child = mMapView.getChildAt(0);

        // 触摸地图时不让外层滚动视图拦截事件
        child.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Until the finger lifts, the outer scroll view may not intercept, so dragging on
                // the map pans the map instead of scrolling the page; returning false lets the map
                // still handle the event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    scroll.requestDisallowInterceptTouchEvent(true);
                }

                return false;
            }
        });

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // mCurrentMarker is still null at this point, and NORMAL mode shows the position without
        // the map following it.
        mBaidumap.setMyLocationConfigeration(new
                MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        // 开启定位图层
        mBaidumap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 60000 ms, that is once a minute, and each one is delivered to
        // myListener.
        option.setScanSpan(60000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // Tapping anywhere on the map opens DriverNVActivity through onMapClick once the
        // destination is known.
        mBaidumap.setOnMapClickListener(this);

        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Driving results come back asynchronously to onGetDrivingRouteResult on this activity.
        mSearch.setOnGetRoutePlanResultListener(this);

        // 初始化搜索模块，注册事件监听
        geoCoder1 = GeoCoder.newInstance();
        geoCoder2 = GeoCoder.newInstance();

        geoCoder1.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // On failure the loading dialog is dismissed and a single retry is sent with the
                // departure province as city and the departure city as address; the retry needs
                // dataM, and isRetry1 is never reset, so there is at most one retry per activity.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (dialog_Loading != null && dialog_Loading.isShowing()) {
                        dialog_Loading.dismiss();
                    }
                    if (dataM != null && !isRetry1) {
                        isRetry1 = true;
                        geoCoder1.geocode(new GeoCodeOption()
                                .city(dataM.getData().getDeparture_province())
                                .address(dataM.getData().getDeparture_city()));
                    }
                } else {
                    // The route search starts only when both ends are known. For example, if the
                    // destination resolves first, geoCoder2 finds startPoint null and waits; then
                    // geoCoder1 finds endPoint set and isFirst true and calls showData().
                    startPoint = result.getLocation();
                    if (endPoint != null && isFirst)
                        showData();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });

        geoCoder2.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Same failure handling as geoCoder1, but for the destination, guarded by its own
                // isRetry2 flag.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (dialog_Loading != null && dialog_Loading.isShowing()) {
                        dialog_Loading.dismiss();
                    }
                    if (dataM != null && !isRetry2) {
                        isRetry2 = true;
                        geoCoder2.geocode(new GeoCodeOption()
                                .city(dataM.getData().getDestination_province())
                                .address(dataM.getData().getDestination_city()));
                    }
                } else {
                    // Mirrors the departure callback: this result starts the search only if the
                    // departure already resolved.
                    endPoint = result.getLocation();
                    if (startPoint != null && isFirst)
                        showData();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });

        // 导航
        findViewById(R.id.to_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // daoHang dereferences endPoint, so the button only shows a toast until the
                // destination has been geocoded.
                if (endPoint == null) {
                    showToast("找不到相关路径");
                    return;
                }

                daoHang();
            }
        });
    }

    /**
     * 路线规划
     */
    private void showData() {
        // Cleared before the asynchronous search so that the other geocoder callback cannot start
        // a second search.
        isFirst = false;

        route = null;

        // 开始搜索
        PlanNode stNode = PlanNode.withLocation(startPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);

        // The result arrives in onGetDrivingRouteResult, which draws the first route line.
        mSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));
    }

    @Override
    public void getData() {

        // The same time value is sent as a parameter and folded into the token, so both carry the
        // same number.
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // The cache key joins the service name and the order id, so each order has its own cached
        // response.
        mRequest.setCacheKey("service=" + "DrOrder.DrOrderDetailV3"
                + "orderId=" + orderid);
        // Tries the network first and falls back to the cached response for this key only when the
        // request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "DrOrder.DrOrderDetailV3");
        mRequest.add("order_id", orderid);
        mRequest.add("time", time);
        // The token is the MD5 of a fixed prefix, the time and a fixed suffix.
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));

        // The listener parses the response into OrderDeM and calls doWork only for a successful
        // result.
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<OrderDeM>(this, true, OrderDeM.class) {

            @Override
            public void doWork(OrderDeM data, String code) {
                // Stored before the views are filled so that the click handlers, the geocoder
                // retries and quxiao can read it.
                dataM = data;
                showData(dataM);
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
            }

        }, true, true);
    }

    /**
     * Fills every view from the response and starts geocoding both ends. The whole body is inside
     * one try, so an exception from a missing field stops filling at that point and is only
     * printed, while the views set before it keep their new values.
     */
    private void showData(OrderDeM data) {

        try {

            // Used by the phone button and by the call placed once the call permission is granted.
            phone = data.getData().getUser().getMobile();

            status = data.getData().getDelivery_status();
            huoZhuId = data.getData().getUser_id();

            // The destination is geocoded inside this same check, so an empty departure province
            // means neither end is geocoded and no route is drawn.
            if (!TextUtils.isEmpty(data.getData().getDeparture_province())) {
                if (data.getData().getDeparture_province().contains("北京")
                        || data.getData().getDeparture_province().contains("天津")
                        || data.getData().getDeparture_province().contains("上海")
                        || data.getData().getDeparture_province().contains("重庆")) {
                    geoCoder1.geocode(new GeoCodeOption()
                            .city(data.getData().getDeparture_province())
                            .address(data.getData().getDeparture_city()));
                } else {
                    geoCoder1.geocode(new GeoCodeOption()
                            .city(data.getData().getDeparture_province())
                            .address(data.getData().getDeparture_city()));
                }


                if (data.getData().getDestination_province().contains("北京")
                        || data.getData().getDestination_province().contains("天津")
                        || data.getData().getDestination_province().contains("上海")
                        || data.getData().getDestination_province().contains("重庆")) {
                    geoCoder2.geocode(new GeoCodeOption()
                            .city(data.getData().getDestination_province())
                            .address(data.getData().getDestination_city()));
                } else {
                    geoCoder2.geocode(new GeoCodeOption()
                            .city(data.getData().getDestination_province())
                            .address(data.getData().getDestination_city()));
                }
            }

            // For 北京, 天津, 上海 or 重庆 the label is the province followed by the district, so for
            // example province 上海 with district 浦东 gives "上海 浦东"; every other province is
            // formatted by Tools.dealAds3To2 from province, city and district.
            if (data.getData().getDeparture_province().contains("北京")
                    || data.getData().getDeparture_province().contains("天津")
                    || data.getData().getDeparture_province().contains("上海")
                    || data.getData().getDeparture_province().contains("重庆")) {
                String str_tipads = data.getData().getDeparture_district();
                // The space is added only before a non-empty district, so an empty district shows
                // the province alone with no trailing space.
                if (TextUtils.isEmpty(str_tipads))
                    str_tipads = "";
                else
                    str_tipads = " " + str_tipads;


                tvAddressFrom.setText(data.getData().getDeparture_province() + str_tipads);
            } else {
                String str_ads = Tools.dealAds3To2(data.getData().getDeparture_province(), data.getData().getDeparture_city(), data.getData().getDeparture_district());
                tvAddressFrom.setText(str_ads);
            }
            if (data.getData().getDestination_province().contains("北京")
                    || data.getData().getDestination_province().contains("天津")
                    || data.getData().getDestination_province().contains("上海")
                    || data.getData().getDestination_province().contains("重庆")) {
                String str_tipads = data.getData().getDestination_district();
                if (TextUtils.isEmpty(str_tipads))
                    str_tipads = "";
                else
                    str_tipads = " " + str_tipads;


                tvAddressTo.setText(data.getData().getDestination_province() + str_tipads);
            } else {
                String str_ads = Tools.dealAds3To2(data.getData().getDestination_province(), data.getData().getDestination_city(), data.getData().getDestination_district());
                tvAddressTo.setText(str_ads);
            }
            // Kept in fields because the navigation intents and map clicks need them after this
            // method returns.
            address = data.getData().getDestination_province() + data.getData().getDestination_city() + data.getData().getDestination_district();
            city = data.getData().getDestination_city();

            // The detail lines are hidden when the server sends no detailed address, instead of
            // showing an empty label.
            if (!TextUtils.isEmpty(data.getData().getDeparture_addr())) {
                tvFromDetail.setVisibility(View.VISIBLE);
                tvFromDetail.setText("出发地详情：" + data.getData().getDeparture_addr());
            } else
                tvFromDetail.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getData().getDestination_addr())) {
                tvToDetail.setVisibility(View.VISIBLE);
                tvToDetail.setText("目的地详情：" + data.getData().getDestination_addr());
            } else
                tvToDetail.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(data.getData().getCreate_time()))
                tvDate.setText("发布时间：" + data.getData().getCreate_time());
            else
                tvDate.setText("发布时间：");

            //装车日期
            if (!TextUtils.isEmpty(data.getData().getLoad_time()))
                tvZhuangchedate.setText("装车日期：" + data.getData().getLoad_time());
            else
                tvZhuangchedate.setText("装车日期：");

            // With no goods type the view keeps whatever text the layout gave it.
            if (!TextUtils.isEmpty(data.getData().getGoods_type()))
                tvLeixing.setText(data.getData().getGoods_type());
            tvChezhong.setText(data.getData().getGoods_weight() + "吨");
            tvChechang.setText(data.getData().getTruck_length());
            tvChexing.setText(data.getData().getTruck_type());
            tvDingdanhao.setText(data.getData().getOrder_no());
            tvGoodName.setText("货物名称：" + data.getData().getGoods_name());

            //总订金、已支付定金、货主支付信息费、需支付定金（已支付、到账户）
            if (data.getData().getPay_status() == 1) {
                // pay_status 1 gives a "需支付" (to pay) label and any other value a "已支付" (paid)
                // label; amt_type "1" means a deposit and any other value an information fee. A
                // null amt_type throws here and the outer catch ends the fill.
                if (data.getData().getAmt_type().equals("1")) {
                    tvDingjinGuyou.setText("需支付定金：");
                } else {
                    tvDingjinGuyou.setText("需支付信息费：");
                }
            } else {
                if (data.getData().getAmt_type().equals("1")) {
                    tvDingjinGuyou.setText("已支付定金");
                } else {
                    tvDingjinGuyou.setText("已支付信息费");
                }
            }

            //账户到账
            if (data.getData().getPay_status() == 3) {
                tvDingjinto.setText("已退回到您的账号");
            } else if (data.getData().getPay_status() == 4) {
                tvDingjinto.setText("已退回到货主账号");
            }

            // delivery_status 1 to 5 sets the status label and which action buttons show: tvTop
            // (pay) only for 2 together with pay_status 1, tvBottom (cancel) only for 2, and
            // tvPingjia (rate) only for 4. Any other value leaves visibility as the layout set it.
            if (data.getData().getDelivery_status() == 1) {
                tvDiangdanstatus.setText("待接单");
                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.GONE);
                tvPingjia.setVisibility(View.GONE);
                tvPrepaynoteDetail.setVisibility(View.GONE);
            } else if (data.getData().getDelivery_status() == 2) {
                tvDiangdanstatus.setText("待运输");
                tvPrepaynoteDetail.setVisibility(View.GONE);
                tvDingjinto.setVisibility(View.GONE);
                if (data.getData().getPay_status() == 1) {
                    tvTop.setVisibility(View.VISIBLE);
                } else {
                    tvTop.setVisibility(View.GONE);
                }
                tvBottom.setVisibility(View.VISIBLE);
                tvPingjia.setVisibility(View.GONE);
            } else if (data.getData().getDelivery_status() == 3) {
                tvDiangdanstatus.setText("运输中");
                tvPrepaynoteDetail.setVisibility(View.GONE);
                tvDingjinto.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.GONE);
                tvPingjia.setVisibility(View.GONE);
            } else if (data.getData().getDelivery_status() == 4) {
                // A completed order shows the refund line and the rating button.
                tvDingjinto.setVisibility(View.VISIBLE);
                tvDiangdanstatus.setText("已完成");
                tvPrepaynoteDetail.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.GONE);
                tvPingjia.setVisibility(View.VISIBLE);

                // amt_type "1" takes priority over pay_status 5. For example, amt_type "2" with
                // pay_status 5 and repay_amt 30 gives "已退回到您的账号30元", and any other combination
                // clears the text.
                if (data.getData().getAmt_type().equals("1")) {
                    tvDingjinto.setText("已退回到您的账号");
                } else if (data.getData().getPay_status() == 5) {
                    tvDingjinto.setText("已退回到您的账号" + data.getData().getRepay_amt() + "元");
                } else {
                    tvDingjinto.setText("");
                }

            } else if (data.getData().getDelivery_status() == 5) {

                tvDiangdanstatus.setText("已取消");
                tvDingjinto.setVisibility(View.VISIBLE);
                // cancel_type 1 means the poster cancelled and the money went back to this user;
                // any other value means this user cancelled and it went back to the poster.
                if (data.getData().getCancel_type() == 1) {
                    tvDiangdanstatus.setText("货主已取消");
                    tvDingjinto.setText("已退回到您的账号");
                } else {
                    tvDiangdanstatus.setText("您已取消");
                    tvDingjinto.setText("已退回到货主账号");
                }


                tvTop.setVisibility(View.GONE);
                tvBottom.setVisibility(View.GONE);
                tvPingjia.setVisibility(View.GONE);
                tvPrepaynoteDetail.setVisibility(View.GONE);
            }

            tvName.setText(data.getData().getUser().getName());
            // Shows trade and publish counts, for example trade_num 12 and pub_num 30 give
            // "交易12/发货30".
            tvChudanliang.setText("交易" + data.getData().getUser().getTrade_num() + "/发货" + data.getData().getUser().getPub_num());

            // Appraisal value 3 means already rated; onClick checks the same value to refuse a
            // second rating.
            if (data.getData().getAppraisal_detaful() == 3) {
                tvPingjia.setText("已评价");
                tvPingjia.setTextColor(getResources().getColor(R.color.Font_2));
            } else {
                tvPingjia.setText("评价");
                tvPingjia.setTextColor(getResources().getColor(R.color.PLan));
            }

            // Formats the amount with two decimals, so 12.5 becomes "12.50"; a value that cannot
            // be parsed as a number throws and ends the fill through the outer catch.
            tvDingjin.setText(String.format("%.2f", Double.valueOf(data.getData().getAmount())));

            // Loads the poster's avatar cropped to a circle, and shows icon_datouhuo while it
            // loads or when it fails.
            Glide.with(this)
                    .load(data.getData().getUser().getLogo())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(this))
                    .placeholder(R.mipmap.icon_datouhuo)
                    .error(R.mipmap.icon_datouhuo)
                    .crossFade()
                    .into(ivItemFindcarTouxiang);
            // A score from 0 to 5 gives star_icon to that many stars from the left and
            // star_iconlight to the rest, so score 3 fills iv1 to iv3; any other score leaves the
            // stars unchanged.
            if (data.getData().getUser().getScore() == 0) {
                iv1.setImageResource(R.mipmap.star_iconlight);
                iv2.setImageResource(R.mipmap.star_iconlight);
                iv3.setImageResource(R.mipmap.star_iconlight);
                iv4.setImageResource(R.mipmap.star_iconlight);
                iv5.setImageResource(R.mipmap.star_iconlight);
            } else if (data.getData().getUser().getScore() == 1) {
                iv1.setImageResource(R.mipmap.star_icon);
                iv2.setImageResource(R.mipmap.star_iconlight);
                iv3.setImageResource(R.mipmap.star_iconlight);
                iv4.setImageResource(R.mipmap.star_iconlight);
                iv5.setImageResource(R.mipmap.star_iconlight);
            } else if (data.getData().getUser().getScore() == 2) {
                iv1.setImageResource(R.mipmap.star_icon);
                iv2.setImageResource(R.mipmap.star_icon);
                iv3.setImageResource(R.mipmap.star_iconlight);
                iv4.setImageResource(R.mipmap.star_iconlight);
                iv5.setImageResource(R.mipmap.star_iconlight);
            } else if (data.getData().getUser().getScore() == 3) {
                iv1.setImageResource(R.mipmap.star_icon);
                iv2.setImageResource(R.mipmap.star_icon);
                iv3.setImageResource(R.mipmap.star_icon);
                iv4.setImageResource(R.mipmap.star_iconlight);
                iv5.setImageResource(R.mipmap.star_iconlight);
            } else if (data.getData().getUser().getScore() == 4) {
                iv1.setImageResource(R.mipmap.star_icon);
                iv2.setImageResource(R.mipmap.star_icon);
                iv3.setImageResource(R.mipmap.star_icon);
                iv4.setImageResource(R.mipmap.star_icon);
                iv5.setImageResource(R.mipmap.star_iconlight);
            } else if (data.getData().getUser().getScore() == 5) {
                iv1.setImageResource(R.mipmap.star_icon);
                iv2.setImageResource(R.mipmap.star_icon);
                iv3.setImageResource(R.mipmap.star_icon);
                iv4.setImageResource(R.mipmap.star_icon);
                iv5.setImageResource(R.mipmap.star_icon);
            }

            //发货时间、装车时间、送达时间、运输要求、（通过接口字段）
            if (!TextUtils.isEmpty(data.getData().getDelivery_time()))
                tvFahuotime.setText(data.getData().getDelivery_time());
            else
                tvFahuotime.setText("");

            // Reads the same load_time as tvZhuangchedate, but shows an empty text instead of a
            // bare label when it is missing.
            if (!TextUtils.isEmpty(data.getData().getLoad_time()))
                tvZhuangchetime.setText("装车日期：" + data.getData().getLoad_time());
            else
                tvZhuangchetime.setText("");

            if (!TextUtils.isEmpty(data.getData().getFinish_time()))
                tvSongdatime.setText(data.getData().getFinish_time());
            else
                tvSongdatime.setText("");

            tvYunshuyaoqiu.setText(data.getData().getSpecial_req());

            //"1":已支付运费
            if (!TextUtils.isEmpty(data.getData().getIs_freight()) && data.getData().getIs_freight().equals("1")) {
                tvPrepaiemoneyDetail.setText(data.getData().getFreight() + "元");
            } else {
                tvPrepaiemoneyDetail.setText("未支付");
            }

            //订单完成之后   运费提示	预付运费是否已转到账户
            if (data.getData().getDelivery_status() == 4) {
                if (!TextUtils.isEmpty(data.getData().getIs_freight()) && data.getData().getIs_freight().equals("1")) {
                    tvPrepaynoteDetail.setText("（已转到司机账户）");
                    tvPrepaynoteDetail.setVisibility(View.VISIBLE);
                } else {
                    tvPrepaynoteDetail.setVisibility(View.GONE);
                }
            } else if (data.getData().getDelivery_status() == 5) {
                if (!TextUtils.isEmpty(data.getData().getIs_freight()) && data.getData().getIs_freight().equals("1")) {
                    tvPrepaynoteDetail.setText("（已退回货主账户）");
                    tvPrepaynoteDetail.setVisibility(View.VISIBLE);
                } else {
                    tvPrepaynoteDetail.setVisibility(View.GONE);
                }
            } else {
                tvPrepaynoteDetail.setVisibility(View.GONE);
            }
            //"1":货主交过保证金
            String deposit = data.getData().getUser().getDeposit();
            // Shows the badge on the avatar only when deposit is exactly "1".
            if (!TextUtils.isEmpty(deposit) && deposit.equals("1")) {
                imgTouxiangbaoItem.setVisibility(View.VISIBLE);
            } else {
                imgTouxiangbaoItem.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Const.isDataChange is a shared static flag that quxiao sets after a cancel; while it is
        // true, each onStart reloads the order, and this method does not clear it.
        if (Const.isDataChange)
            getData();
    }

    @OnClick({R.id.iv_phone, R.id.iv_item_findcar_touxiang, R.id.tv_pingjia, R.id.tv_top, R.id.tv_bottom, R.id.tv_elect_pro})
    public void onClick(View view) {
        switch (view.getId()) {
            // On API 23 and later the call permission is checked first; if it is missing the
            // request is made and the method returns, and the call is then placed from
            // onRequestPermissionsResult.
            case R.id.iv_phone:
                if (dataM != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkCallPhonePermission =
                                ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    CALL_PHONE);
                            return;
                        }
                        // Passes the phone number, this user's id from preferences, the poster's
                        // user id, the constant 2 and the delivery id.
                        CommonUtil.callPhone(this, phone, PreferencesUtils.getInt(this, "id"), dataM.getData().getUser_id(), 2, dataM.getData().getDelivery_id());
                    } else {
                        CommonUtil.callPhone(this, phone, PreferencesUtils.getInt(this, "id"), dataM.getData().getUser_id(), 2, dataM.getData().getDelivery_id());
                    }
                }
                break;
            case R.id.tv_elect_pro:
                if (dataM != null) {
                    // Prefers the bean from the launching list; otherwise it rebuilds one from
                    // dataM with just the order and user fields copied below.
                    if (bean != null) {
                        Intent intent = new Intent(this, YunShuProActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("bean", bean);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, YunShuProActivity.class);
                        Bundle bundle1 = new Bundle();
                        OrderDataM.OrderDataBean item = new OrderDataM.OrderDataBean();

                        OrderDataM.OrderDataBean.OrderBean order = new OrderDataM.OrderDataBean.OrderBean();
                        order.setCreate_time(dataM.getData().getCreate_time());
                        order.setAmount(dataM.getData().getAmount());
                        order.setOrder_no(dataM.getData().getOrder_no());
                        order.setDeparture_province(dataM.getData().getDeparture_province());
                        order.setDestination_province(dataM.getData().getDestination_province());
                        order.setDeparture_city(dataM.getData().getDeparture_city());
                        order.setDestination_city(dataM.getData().getDestination_city());
                        order.setGoods_name(dataM.getData().getGoods_name());
                        order.setGoods_type(dataM.getData().getGoods_type());
                        order.setGoods_weight(dataM.getData().getGoods_weight());
                        order.setGoods_volume(dataM.getData().getGoods_volume());
                        // The detail response's truck length and type go into the xq_ prefixed
                        // fields of the list bean.
                        order.setXq_truck_length(dataM.getData().getTruck_length());
                        order.setXq_truck_type(dataM.getData().getTruck_type());
                        order.setPlate_num(dataM.getData().getPlate_num());
                        item.setOrder(order);

                        OrderDataM.OrderDataBean.UserBean user = new OrderDataM.OrderDataBean.UserBean();
                        user.setName(dataM.getData().getUser().getName());
                        user.setMobile(dataM.getData().getUser().getMobile());
                        user.setLogo(dataM.getData().getUser().getLogo());
                        item.setUser(user);

                        bundle1.putSerializable("bean", item);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_item_findcar_touxiang:
                if (dataM != null) {
                    // Opens the poster's profile using huoZhuId, which showData took from the
                    // response's user_id.
                    Intent intent = new Intent(this, UserDeActivity.class);  //大头货界面   user_id
                    intent.putExtra("hzid", huoZhuId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_pingjia:
                if (dataM != null) {
                    // Matches the rating label set in showData: value 3 means already rated, so
                    // only a toast is shown.
                    if (dataM.getData().getAppraisal_detaful() == 3) {
                        showToast("您已经评价过了");
                        return;
                    }
                    Intent intent = new Intent(this, PingJiaActivity.class);
                    intent.putExtra("pjdxId", Integer.valueOf(dataM.getData().getUser_id()));
                    intent.putExtra("orderId", dataM.getData().getOrder_no());
                    intent.putExtra("hyid", dataM.getData().getDelivery_id());
                    Bundle bundle = new Bundle();
                    // The rating screen receives the list bean's user part, or a user bean rebuilt
                    // from the response when no bean was passed in.
                    if (bean != null) {
                        bundle.putSerializable("bean", bean.getUser());
                    } else {
                        OrderDataM.OrderDataBean.UserBean item = new OrderDataM.OrderDataBean.UserBean();
                        item.setMobile(dataM.getData().getUser().getMobile());
                        item.setUser_id(dataM.getData().getUser_id() + "");
                        item.setLogo(dataM.getData().getUser().getLogo());
                        item.setName(dataM.getData().getUser().getName());
                        item.setPub_num(dataM.getData().getUser().getPub_num());
                        item.setScore(dataM.getData().getUser().getScore());
                        item.setTrade_num(dataM.getData().getUser().getTrade_num());
                        bundle.putSerializable("bean", item);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_top:
                // showData shows this button only for delivery_status 2 with pay_status 1;
                // amt_type tells the pay screen whether the amount is a deposit or an information
                // fee.
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("ddid", dataM.getData().getOrder_no());
                intent.putExtra("cid", dataM.getData().getTruck_id());
                intent.putExtra("hyid", dataM.getData().getDelivery_id());
                intent.putExtra("money", dataM.getData().getAmount());
                intent.putExtra("amt_type", dataM.getData().getAmt_type());
                intent.putExtra("isOrder", 1);
                startActivity(intent);
                break;
            case R.id.tv_bottom:
                // A confirmation dialog at 80% of the screen width that taps outside do not close,
                // so the user must choose one of its buttons.
                final CustomBaseDialog dialog = new CustomBaseDialog(this);
                dialog.widthScale(0.8f);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case CALL_PHONE:

                // An empty grantResults, as happens when the request is interrupted, is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once granted, the call goes through the two-argument callPhone with the
                    // number stored by showData.
                    CommonUtil.callPhone(this, phone);
                } else {
                    showToast("您拒绝了此次请求权限的操作");
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Cancel confirmation dialog: onCreateView inflates the layout and assigns the three text
     * views, which setUiBeforShow then wires, so the view must be created before the listeners are
     * set.
     */
    public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {

        TextView tv_Title, tv_Certain, tv_Cancel;

        public CustomBaseDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.setting_custom_dialog, null);

            // White background with corners rounded by 5 dp.
            inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));

            tv_Title = (TextView) inflate.findViewById(R.id.text_dialog);
            tv_Cancel = (TextView) inflate.findViewById(R.id.cancle);
            tv_Certain = (TextView) inflate.findViewById(R.id.sure);

            tv_Title.setTextColor(getResources().getColor(R.color.Zhu));

            tv_Title.setText("您确定要取消此订单吗？如取消订单定金将退回到货主账户！");

            return inflate;
        }

        @Override
        public void setUiBeforShow() {

            // 确定
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isCanCancel blocks a second cancel request for 1000 ms: it is cleared here
                    // and set again when handler message 1 arrives. The dialog closes whether or
                    // not a request was sent.
                    if (isCanCancel) {
                        quxiao();
                        isCanCancel = false;
                        handler_SCroller.sendEmptyMessageDelayed(1, 1000);
                    }

                    dismiss();
                }
            });

            // 取消
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being built, so its
     * messages are handled on the main thread that runs the dialog code.
     */
    private Handler handler_SCroller = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    try {
                        isCanCancel = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * True when a cancel request may be sent; read by the dialog and reset by handler_SCroller.
     */
    private boolean isCanCancel = true;

    /**
     * Sends the OrderCancel request for the loaded order on behalf of the user id stored in
     * preferences, signed like getData; on success it shows the server message, marks the data as
     * changed and reloads the order.
     */
    private void quxiao() {

        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrOrder.OrderCancel");
        // dataM must already be set, which holds because the cancel button is shown only by
        // showData.
        mRequest.add("order_no", dataM.getData().getOrder_no());
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {

            @Override
            public void doWork(CommonDataM data, String code) {

                Tools.showToast(OrderDeActivity.this, data.getMsg(), Toast.LENGTH_SHORT);

                // Setting the flag also makes later onStart calls reload, so the list and this
                // screen pick up the new status.
                Const.isDataChange = true;
                getData();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);

                if (obj != null) {
                    try {
                        // When the server answers with msgcode 0, its message is shown as a toast.
                        if (obj.getInt("msgcode") == 0)
                            Tools.showToast(OrderDeActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Before the destination is geocoded, map taps do nothing; afterwards they pass its
        // coordinates as strings with the address and city to DriverNVActivity.
        if (endPoint != null) {
            Intent intent = new Intent(this, DriverNVActivity.class);//司机GPS导航
            intent.putExtra("lat", "" + endPoint.latitude);
            intent.putExtra("lng", "" + endPoint.longitude);
            intent.putExtra("location", address);
            intent.putExtra("city", city);
            startActivity(intent);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps to the map's default handling.
        return false;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any result ends the loading dialog, whether or not a route was found.
        if (dialog_Loading != null && dialog_Loading.isShowing()) {
            dialog_Loading.dismiss();
        }

        // On failure with a known destination, the map is cleared and shows only the end marker,
        // centred on it.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (endPoint != null) {
                mBaidumap.clear();
                mBaidumap.addOverlay(new MarkerOptions().position(endPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
                mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(endPoint));
            }
        }
        if (result == null) {
            return;
        }
        // An ambiguous start or end address draws nothing more.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first of the returned route lines is drawn; the overlay also handles marker
            // clicks and zooms the map so the whole route fits.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * Joins the waypoints of every step of a driving route in order into one green polyline 20
     * pixels wide, and adds it through an OverlayManager that supplies that single option and
     * ignores clicks.
     */
    private void test(DrivingRouteLine drivingRouteLine) {

        final ArrayList<OverlayOptions> overlayOptionsList = new ArrayList<OverlayOptions>();
        PolylineOptions polylinOptions = new PolylineOptions();

        List<LatLng> allPoints = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> allStep = drivingRouteLine.getAllStep();
        for (int i = 0; i < allStep.size(); i++) {
            DrivingRouteLine.DrivingStep drivingStep = allStep.get(i);
            List<LatLng> wayPoints = drivingStep.getWayPoints();
            allPoints.addAll(wayPoints);
        }

        // The points of each step are appended in step order, so the line follows the route from
        // start to end.
        polylinOptions.color(getResources().getColor(R.color.green)).width(20).points(allPoints);

        overlayOptionsList.add(polylinOptions);

        OverlayManager overlayManager = new OverlayManager(mBaidumap) {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlayOptionsList;
            }
        };

        overlayManager.addToMap();
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Supplies the start and end marker icons for the route overlay from icon_st and icon_en when
     * useDefaultIcon is true, and null when it is false.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

    /**
     * 调起百度地图、高德地图或网页版百度地图，从当前位置导航到目的地
     */
    private void daoHang() {
        // yLat and yLng are set in the location listener together with latlng, so once they pass
        // this check latlng is non-null for the origin name below.
        if (!TextUtils.isEmpty(yLat) && !TextUtils.isEmpty(yLng) && !TextUtils.isEmpty(endPoint.latitude + "")) {

            // Converts the current and destination points with Tools.bdToGaoDe; the results are
            // read with index 1 as latitude and index 0 as longitude.
            double sgaode[] = Tools.bdToGaoDe(Double.valueOf(yLat), Double.valueOf(yLng));
            double dgaode[] = Tools.bdToGaoDe(Double.valueOf(endPoint.latitude + ""), Double.valueOf(endPoint.longitude + ""));

            // The installed Baidu Map app is preferred: an intent URI with origin and destination
            // coordinates, their names and driving mode; a malformed URI is only printed.
            if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
                try {
                    Intent intent = Intent.getIntent(
                            "intent://map/direction?" +
                                    "origin=latlng:" + yLat + "," + yLng + "|name:" + latlng.getDistrict() + latlng.getStreet() + latlng.getStreetNumber() +
                                    "&destination=latlng:" + endPoint.latitude + "," + endPoint.longitude + "|name:" + address +
                                    "&mode=driving&" +
                                    "origin_region=" + city +      //对应起点
                                    "&src=示例运输#Intent;" +
                                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    startActivity(intent); //启动调用

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (isAvilible(this, "com.autonavi.minimap")) {

                Intent intent = new Intent();
                intent.setData(Uri.parse("androidamap://route?sourceApplication=softname" + "&slat=" + sgaode[1] + "&slon=" + sgaode[0] + "&dlat=" + dgaode[1] + "&dlon=" + dgaode[0] + "&dname=" + address + "&dev=0" + "&t=2"));
                startActivity(intent);

            } else {

                // Without either app, the web directions page opens in a browser using the
                // unconverted coordinates from the location client.
                String uri = "http://api.map.baidu.com/direction?" +
                        "origin=latlng:" + String.valueOf(latlng.getLatitude()) + "," + String.valueOf(latlng.getLongitude()) + "|name:" + latlng.getDistrict() + latlng.getStreet() + latlng.getStreetNumber() +
                        "&destination=latlng:" + endPoint.latitude + "," + endPoint.longitude + "|name:" + address +
                        "&mode=driving&" +
                        "region=" + city +
                        "&output=html&" +
                        "src=示例运输";

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
        }

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive before the map view exists are ignored.
            if (location == null || mMapView == null)
                return;
            latlng = location;
            // Each fix updates the location dot with its accuracy radius and a fixed direction of
            // 100, then stores the coordinates that navigation reads.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaidumap.setMyLocationData(locData);
            yLat = location.getLatitude() + "";
            yLng = location.getLongitude() + "";
            if (isFirstLoc) {
                // The first fix centres the map on the user at zoom 18.0; later fixes only move
                // the dot.
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaidumap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }

    @Override
    protected void onPause() {
        // The map view must follow the activity lifecycle or it keeps rendering while paused.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first so the listener does not update a map that is being
        // destroyed; then the search, map and geocoders release their native resources.
        mLocClient.stop();
        mBaidumap.setMyLocationEnabled(false);
        mSearch.destroy();
        mMapView.onDestroy();
        geoCoder1.destroy();
        geoCoder2.destroy();
        super.onDestroy();
    }
}
