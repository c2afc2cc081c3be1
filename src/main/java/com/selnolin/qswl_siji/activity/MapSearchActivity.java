/*
 * Fetches loads near the device's last location and shows them twice: as markers on a Baidu map
 * and as rows in a RecyclerView. onCreate calls init before getData because the request callback
 * writes into the adapter and map that init creates. Both views share one list field. Each
 * successful reply replaces its content, redraws every marker and re-centres the map on
 * Const.lat/Const.lng. The map view's lifecycle is forwarded from onPause, onResume and onDestroy.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.SearchGoodM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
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
 * 地图搜索：首页定位到的位置附近的货源，标在地图上并按距离由近到远列出
 */
public class MapSearchActivity extends BaseActivity {

    private TextureMapView mMapView;
    private BaiduMap mBaidumap;
    /**
     * Handed to the adapter by reference, so doWork changes it in place and then notifies the
     * adapter instead of building a new list.
     */
    private List<SearchGoodM.SearchBean> list = new ArrayList<>();
    private SearchGoodAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        changeTitle("地图搜索");

        init();
        getData();
    }

    @Override
    public void init() {
        mMapView = (TextureMapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();

        RecyclerView reclGoods = (RecyclerView) findViewById(R.id.recl_goods);
        // linearLayoutManager and mRequest are inherited from BaseActivity and are not declared
        // here.
        linearLayoutManager = new LinearLayoutManager(this);
        reclGoods.setLayoutManager(linearLayoutManager);
        adapter = new SearchGoodAdapter(this, R.layout.item_search_good, list);
        reclGoods.setAdapter(adapter);
    }

    /**
     * An empty Const.lat ends the call with a toast, so no request is sent and the map and list
     * stay empty.
     */
    @Override
    public void getData() {
        // Const.lat / Const.lng are filled by the home tab's location listener.
        if (TextUtils.isEmpty(Const.lat)) {
            showToast("定位失败，请开启定位后重试");
            return;
        }
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.searchGood");
        mRequest.add("lat", Const.lat);
        mRequest.add("lng", Const.lng);
        mRequest.add("time", time);
        // The token is the MD5 of this request's time value wrapped in fixed text, so it must use
        // the same value that is sent as "time".
        mRequest.add("token", MD5Util.getMD5String("TOKEN_PREFIX_PLACEHOLDER" + time + "TOKEN_SUFFIX_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<SearchGoodM>(this, true, SearchGoodM.class) {
            @Override
            public void doWork(SearchGoodM data, String code) {
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them; mBaidumap.clear likewise drops the earlier markers before the new ones are
                // added.
                list.clear();
                list.addAll(data.getData());
                mBaidumap.clear();
                for (SearchGoodM.SearchBean bean : list) {
                    // Each marker sits at its load's departure point; the coordinates arrive as
                    // strings and are parsed to doubles.
                    LatLng point = new LatLng(Double.parseDouble(bean.getDeparture_lat()), Double.parseDouble(bean.getDeparture_lng()));
                    mBaidumap.addOverlay(new MarkerOptions().position(point)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
                }
                // The camera centres on the driver's position, not on the markers, so distant
                // loads can lie off screen.
                mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLng(
                        new LatLng(Double.parseDouble(Const.lat), Double.parseDouble(Const.lng))));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                super.onFinally(obj, isSuccess);
                try {
                    // A reply whose msgcode is 0 has its msg shown; getInt throws JSONException
                    // when msgcode is absent, and that is only logged.
                    if (obj != null && obj.getInt("msgcode") == 0) {
                        showToast(obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    class SearchGoodAdapter extends CommonAdapter<SearchGoodM.SearchBean> {

        public SearchGoodAdapter(Context context, int layoutId, List<SearchGoodM.SearchBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, SearchGoodM.SearchBean item) {
            // Rows keep the order the server returns; a row reads, for example, "广州 → 深圳",
            // "钢材/30吨" and "12.5km", with the units added here.
            holder.setText(R.id.tv_address, item.getDeparture_city() + " → " + item.getDestination_city());
            holder.setText(R.id.tv_detail, item.getGoods_type() + "/" + item.getGoods_weight() + "吨");
            holder.setText(R.id.tv_distance, item.getDistance() + "km");
        }
    }

    @Override
    protected void onPause() {
        // The TextureMapView needs these lifecycle calls to pause, resume and release its map
        // rendering.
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
        mMapView.onDestroy();
        super.onDestroy();
    }
}
