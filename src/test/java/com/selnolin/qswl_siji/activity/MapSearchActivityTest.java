/*
 * Checks the nearby-goods screen. A location is supplied through the qswl.location system
 * property, and the test waits until Const.lat is filled before opening MapSearchActivity from the
 * home tab. It then compares list rows and map markers, which come in the same order. The Before
 * method empties Const.lat and Const.lng so each test starts without a fix. The After method
 * removes the property so it cannot reach later tests.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.selnolin.qswl_siji.AppTest;
import com.selnolin.qswl_siji.MainActivity;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.share.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static com.selnolin.qswl_siji.activity.MineCarActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Goods near the driver's location, on the map and in the list. */
public class MapSearchActivityTest extends AppTest {

    @Before
    public void noFix() {
        // Const is static and outlives a test, so a fix left by the first test would otherwise let
        // the no-location test search.
        Const.lat = "";
        Const.lng = "";
    }

    @After
    public void clearLocation() {
        System.clearProperty("qswl.location");
    }

    @Test
    public void homeShowsGoodsNearestFirst() throws Exception {
        // Set before MainActivity is built, so the value is there when the activity starts.
        System.setProperty("qswl.location", "31.2304,121.4737,上海市,上海市黄浦区人民大道200号");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty Const.lat shows that the location reached the shared state the
                // search screen reads.
                return Const.lat.length() > 0;
            }
        });
        click(main.findViewById(R.id.rl_news_refresh).findViewById(R.id.lay_luxian));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), opened.getComponent().getClassName());
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, opened).setup().get();
        final RecyclerView recycler = (RecyclerView) map.findViewById(R.id.recl_goods);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recycler.getAdapter().getItemCount() > 0;
            }
        });

        assertEquals(4, recycler.getAdapter().getItemCount());
        View nearest = row(recycler, 0);
        assertEquals("上海 → 杭州", text(nearest, R.id.tv_address));
        assertEquals("百货/8吨", text(nearest, R.id.tv_detail));
        // Distances rise down the list: 1.0km at row 0, then 81.6km, then 1069.4km at row 3. This
        // is the nearest-first order.
        assertEquals("1.0km", text(nearest, R.id.tv_distance));
        assertEquals("81.6km", text(row(recycler, 1), R.id.tv_distance));
        assertEquals("北京 → 天津", text(row(recycler, 3), R.id.tv_address));
        assertEquals("1069.4km", text(row(recycler, 3), R.id.tv_distance));

        // One marker per row, at the goods' loading place.
        List<Overlay> markers = ((TextureMapView) map.findViewById(R.id.map)).getMap().getOverlays();
        // The overlays follow the row order. Marker 0 belongs to the nearest goods and marker 3 to
        // the Beijing row, whose longitude is checked.
        assertEquals(4, markers.size());
        // The 1e-9 tolerance means the marker must sit on the loading place's coordinates as
        // given, not near them.
        assertEquals(31.2317, ((Marker) markers.get(0)).getPosition().latitude, 1e-9);
        assertEquals(116.4163, ((Marker) markers.get(3)).getPosition().longitude, 1e-9);
    }

    @Test
    public void withoutLocationNothingIsSearched() throws Exception {
        // With Const.lat and Const.lng emptied by the Before method and no property set, the
        // screen only toasts.
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        assertEquals("定位失败，请开启定位后重试", ShadowToast.getTextOfLatestToast());
        assertNull(map.mRequest);
    }
}
