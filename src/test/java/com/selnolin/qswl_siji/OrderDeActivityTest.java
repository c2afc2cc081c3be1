/*
 * Exercises OrderDeActivity, the waybill screen opened with a "ddid" extra, together with the
 * Baidu map it draws and the screens it starts. Each test runs after driver() has cleared
 * Const.isDataChange and logged in, then opens a waybill with open(). open() waits through shown()
 * until both the order number text and at least one map overlay exist, because the order load and
 * the route search answer asynchronously. Taps go through OrderFragmentTest.tap and started
 * screens are read with OrderFragmentTest.started. noLocation() clears the location system
 * property and reopens the click guard after each test.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnolin.qswl_siji.activity.DriverNVActivity;
import com.selnolin.qswl_siji.activity.OrderDeActivity;
import com.selnolin.qswl_siji.activity.PayActivity;
import com.selnolin.qswl_siji.activity.PingJiaActivity;
import com.selnolin.qswl_siji.activity.UserDeActivity;
import com.selnolin.qswl_siji.activity.YunShuProActivity;
import com.selnolin.qswl_siji.share.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waybill (OrderDeActivity) against the stub server, with the Baidu map stand-ins. */
public class OrderDeActivityTest extends AppTest {

    @Before
    public void driver() {
        // Cleared so cancelsOrderFromTheWaybill can show that the cancel itself raises it.
        Const.isDataChange = false;
        // Every test here runs logged in as DRIVER with 4, the same login the order-tab tests use.
        loggedIn(DRIVER, 4);
    }

    @After
    public void noLocation() throws Exception {
        // The qswl.location property supplies a location fix. navigatesWithMapApps sets it, and
        // clearing it leaves the next test without a fix.
        System.clearProperty("qswl.location");
        // Reopens the static click guard so the next test, in this class or another, starts with
        // taps enabled.
        OrderFragmentTest.openGuard();
    }

    /** Opens the waybill of the order and waits until it and its route are shown. */
    private static OrderDeActivity open(String ddid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDeActivity.class);
        // ddid is the order id the activity loads; setup() runs the whole lifecycle before shown()
        // starts polling.
        intent.putExtra("ddid", ddid);
        return shown(Robolectric.buildActivity(OrderDeActivity.class, intent).setup().get());
    }

    private static OrderDeActivity shown(final OrderDeActivity de) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the order number appears when the order loads, while
                // overlays appear only when the route search answers, so either one alone could
                // return before the map is ready.
                return text(de, R.id.tv_dingdanhao).length() > 0 && !map(de).getOverlays().isEmpty();
            }
        });
        return de;
    }

    private static BaiduMap map(OrderDeActivity de) {
        // The map comes from the TextureMapView in the layout; its overlay list is how these tests
        // see the route.
        return ((TextureMapView) de.findViewById(R.id.map)).getMap();
    }


    @Test
    public void showsOrderWithRouteOnTheMap() throws Exception {
        // Order 32 is waiting for transport, which is why both action buttons, tv_top and
        // tv_bottom, are visible.
        OrderDeActivity de = open("32");
        assertEquals("QS202405020002", text(de, R.id.tv_dingdanhao));
        assertTrue(text(de, R.id.tv_address_from).contains("天河区"));
        assertTrue(text(de, R.id.tv_address_to).contains("西湖区"));
        assertEquals("货物名称：电子产品", text(de, R.id.tv_good_name));
        assertEquals("300.00", text(de, R.id.tv_dingjin));
        assertEquals("需支付定金：", text(de, R.id.tv_dingjin_guyou));
        assertEquals("待运输", text(de, R.id.tv_diangdanstatus));
        assertEquals("李老板", text(de, R.id.tv_name));
        assertEquals(View.VISIBLE, de.findViewById(R.id.tv_top).getVisibility());
        assertEquals(View.VISIBLE, de.findViewById(R.id.tv_bottom).getVisibility());
        // The driving route between the geocoded ends: two markers and the line (a failed search
        // draws only an end marker).
        List<Overlay> drawn = map(de).getOverlays();
        assertEquals(3, drawn.size());
        assertTrue(drawn.get(2) instanceof Polyline);
        // The route starts where the map service puts 广州 in its own province, 广东.
        final LatLng[] guangzhou = new LatLng[1];
        // A separate GeoCoder asks for the same city and address as the route's start, so the
        // check compares against what the map service returns instead of a fixed coordinate.
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                guangzhou[0] = result.getLocation();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            }
        });
        coder.geocode(new GeoCodeOption().city("广东").address("广州"));
        // Idling the main looper delivers the geocode callback, which fills guangzhou[0] before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        LatLng start = ((Polyline) drawn.get(2)).getPoints().get(0);
        // With a tolerance of 1e-9 the line's first point must be the geocoded point itself, not
        // just a point near it.
        assertEquals(guangzhou[0].latitude, start.latitude, 1e-9);
        assertEquals(guangzhou[0].longitude, start.longitude, 1e-9);
    }

    @Test
    public void homeCardOpensTheNewestOrder() throws Exception {
        MainActivity.IndexTag = 1;
        // Location is granted first so the home tab raises no permission prompt before the card
        // loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View card = main.findViewById(R.id.lay_newData);
        // lay_newData becomes visible only once the home tab has loaded an order to show in the
        // card.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return card.getVisibility() == View.VISIBLE;
            }
        });
        // The card opens the order detail; its intent then builds the activity, so the same extras
        // drive the waybill.
        OrderFragmentTest.tap(card);
        Intent intent = OrderFragmentTest.started(main);
        assertEquals(OrderDeActivity.class.getName(), intent.getComponent().getClassName());
        OrderDeActivity de = shown(Robolectric.buildActivity(OrderDeActivity.class, intent).setup().get());
        // The card holds a different order from 32, one already in transport.
        assertEquals("QS202405040004", text(de, R.id.tv_dingdanhao));
        assertEquals("运输中", text(de, R.id.tv_diangdanstatus));
    }

    @Test
    public void cancelsOrderFromTheWaybill() throws Exception {
        final OrderDeActivity de = open("32");
        // On a pending order tv_bottom opens a confirmation dialog; nothing is cancelled until
        // sure is tapped.
        OrderFragmentTest.tap(de.findViewById(R.id.tv_bottom));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要取消此订单吗？如取消订单定金将退回到货主账户！",
                ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString());
        OrderFragmentTest.tap(dialog.findViewById(R.id.sure));
        // The status text changes only when the cancel request answers, so it is polled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已取消".equals(text(de, R.id.tv_diangdanstatus));
            }
        });
        assertEquals(View.VISIBLE, de.findViewById(R.id.tv_dingjinto).getVisibility());
        assertEquals("已退回到货主账号", text(de, R.id.tv_dingjinto));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The cancel also raises Const.isDataChange, which driver() cleared before the test.
        assertTrue(Const.isDataChange);
    }

    @Test
    public void callDeniedShowsToast() throws Exception {
        OrderDeActivity de = open("32");
        // Without CALL_PHONE the phone icon only requests the permission; the test answers that
        // request itself by calling onRequestPermissionsResult with a denial.
        OrderFragmentTest.tap(de.findViewById(R.id.iv_phone));
        ShadowActivity.PermissionsRequest asked = shadowOf(de).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        de.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了此次请求权限的操作", ShadowToast.getTextOfLatestToast());

        // Allowed beforehand: it dials at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission already granted no request is made and the next started activity is
        // the ACTION_CALL intent with the shipper's number as a tel: URI.
        OrderFragmentTest.tap(de.findViewById(R.id.iv_phone));
        Intent call = OrderFragmentTest.started(de);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void ratesShipperUnlessRated() throws Exception {
        // Order 35 is already rated: tv_pingjia shows the rated label, and tapping it only shows a
        // toast and starts no activity.
        OrderDeActivity de = open("35");
        assertEquals("已评价", text(de, R.id.tv_pingjia));
        OrderFragmentTest.tap(de.findViewById(R.id.tv_pingjia));
        assertEquals("您已经评价过了", ShadowToast.getTextOfLatestToast());
        assertEquals(null, OrderFragmentTest.started(de));

        // Order 36 is unrated and shows a refunded deposit of 30.00. Tapping rate starts
        // PingJiaActivity with pjdxId 103, the order number and hyid 506, and building it from
        // that intent shows the shipper's name.
        de = open("36");
        assertEquals("已退回到您的账号30.00元", text(de, R.id.tv_dingjinto));
        OrderFragmentTest.tap(de.findViewById(R.id.tv_pingjia));
        Intent intent = OrderFragmentTest.started(de);
        assertEquals(103, intent.getIntExtra("pjdxId", 0));
        assertEquals("QS202404210006", intent.getStringExtra("orderId"));
        assertEquals(506, intent.getIntExtra("hyid", 0));
        PingJiaActivity rate = Robolectric.buildActivity(PingJiaActivity.class, intent).setup().get();
        assertEquals("赵女士", text(rate, R.id.tv_name));
    }

    @Test
    public void opensPayAgreementAndProfile() throws Exception {
        OrderDeActivity de = open("32");
        // On a pending order tv_top opens payment. The intent carries hyid 502, and the
        // PayActivity built from it shows the order number and the 300.00 deposit.
        OrderFragmentTest.tap(de.findViewById(R.id.tv_top));
        Intent intent = OrderFragmentTest.started(de);
        assertEquals(502, intent.getIntExtra("hyid", 0));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("QS202405020002", text(pay, R.id.tv_order_no));
        assertEquals("300.00", text(pay, R.id.tv_money));
        assertEquals("定金", text(pay, R.id.tv_amt_type));

        // No order passed in: the agreement is built from the waybill.
        OrderFragmentTest.tap(de.findViewById(R.id.tv_elect_pro));
        // The agreement screen built from this intent shows the waybill's order number and the
        // shipper's mobile.
        intent = OrderFragmentTest.started(de);
        YunShuProActivity pro = Robolectric.buildActivity(YunShuProActivity.class, intent).setup().get();
        assertEquals("QS202405020002", text(pro, R.id.tv_order_no));
        assertEquals("13900000101", text(pro, R.id.tv_mobile));

        // The avatar opens the shipper's profile with hzid 101.
        OrderFragmentTest.tap(de.findViewById(R.id.iv_item_findcar_touxiang));
        intent = OrderFragmentTest.started(de);
        assertEquals(UserDeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("hzid", 0));
    }

    @Test
    public void navigatesWithMapApps() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDeActivity.class);
        // Order 99 does not exist, so no route is ever drawn; open() would wait on the overlays
        // forever, so this activity is built directly.
        intent.putExtra("ddid", "99");
        // No such order: no route ever.
        OrderDeActivity none = Robolectric.buildActivity(OrderDeActivity.class, intent).setup().get();
        OrderFragmentTest.tap(none.findViewById(R.id.to_title_right));
        assertEquals("找不到相关路径", ShadowToast.getTextOfLatestToast());

        // A route but no location fix yet: nothing to navigate from.
        OrderDeActivity noFix = open("32");
        // Order 32 has a route, but qswl.location is not set, so there is no fix and the tap
        // starts nothing.
        OrderFragmentTest.tap(noFix.findViewById(R.id.to_title_right));
        assertEquals(null, OrderFragmentTest.started(noFix));

        // Set before the next open() so that activity starts with a fix; its latitude and
        // longitude, 31.2304 and 121.4737, reappear as the origin of the web URL below.
        System.setProperty("qswl.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
        OrderDeActivity de = open("32");
        OrderFragmentTest.tap(de.findViewById(R.id.to_title_right));
        // With no map app installed, navigation uses the web direction URL.
        Intent web = OrderFragmentTest.started(de);
        assertTrue(web.getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:31.2304,121.4737"));

        // Once the second map package is installed, the same tap starts its route URI instead.
        install("com.autonavi.minimap");
        OrderFragmentTest.tap(de.findViewById(R.id.to_title_right));
        assertTrue(OrderFragmentTest.started(de).getDataString().startsWith("androidamap://route?"));

        // With the Baidu map app installed as well, the intent targets that package and asks for
        // driving mode.
        install("com.baidu.BaiduMap");
        OrderFragmentTest.tap(de.findViewById(R.id.to_title_right));
        Intent baidu = OrderFragmentTest.started(de);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        assertTrue(baidu.getDataString().contains("mode=driving"));

        // A tap on the map: in-app navigation to the destination.
        OrderFragmentTest.tap(((TextureMapView) de.findViewById(R.id.map)).getChildAt(0));
        // The map view's first child takes the tap. The navigation screen built from the intent
        // shows the destination address and city and a non-empty latitude.
        Intent nav = OrderFragmentTest.started(de);
        assertEquals(DriverNVActivity.class.getName(), nav.getComponent().getClassName());
        DriverNVActivity driverNV = Robolectric.buildActivity(DriverNVActivity.class, nav).setup().get();
        assertEquals("浙江杭州西湖区", text(driverNV, R.id.tv_location));
        assertEquals("杭州", text(driverNV, R.id.tv_city));
        assertTrue(text(driverNV, R.id.tv_lat).length() > 0);
    }

    private static void install(String packageName) {
        // A PackageInfo carrying the same package name in both places is enough for the shadow
        // package manager to list the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
