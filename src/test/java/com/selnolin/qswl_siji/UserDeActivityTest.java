/*
 * Opens UserDeActivity for shipper 101 and checks its list. open() starts the activity with
 * shipper and user ids, and rows() polls until the adapter holds the expected number of items,
 * then measures and lays out the list at a chosen height so its rows exist as child views. The
 * tests cover the header and comment rows, loading more comments when scrolling, the call button
 * gated by the driver's verification state, and the photo pager. isLoading reads the activity's
 * private isLoadingMore flag by reflection to see when a page load ends.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolin.qswl_siji.activity.UserDeActivity;
import com.selnolin.qswl_siji.photoview.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shipper's profile and comments (UserDeActivity) against the stub server. */
public class UserDeActivityTest extends AppTest {

    /**
     * Set by open(), which every test calls before using it.
     */
    private UserDeActivity user;
    private RecyclerView list;

    /** Opens shipper 101's profile and waits for its rows (the header and the comments). */
    private void open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDeActivity.class);
        intent.putExtra("hzid", 101);
        intent.putExtra("hyid", 502);
        user = Robolectric.buildActivity(UserDeActivity.class, intent).setup().get();
        list = (RecyclerView) user.findViewById(R.id.recruitment_recl);
        // Eleven items: the header row plus the first page of comments.
        rows(11, 3000);
    }

    private void rows(final int count, int height) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        // The height decides how many rows are laid out: 3000 lets the first page be inspected,
        // and 600 keeps the end off screen so that scrolling reaches it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }


    @Test
    public void showsProfileAndCommentsPageByPage() throws Exception {
        loggedIn(DRIVER, 4);
        open();
        View header = list.getChildAt(0);
        assertEquals("李老板", text(header, R.id.tv_name));
        assertEquals("交易36/发货58", text(header, R.id.tv_yeji));
        assertEquals("评论（12）", text(header, R.id.tv_lun_num));
        assertEquals(View.VISIBLE, header.findViewById(R.id.img_touxiangbao_item).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.lay_empty).getVisibility());
        View first = list.getChildAt(1);
        assertEquals("张师傅", text(first, R.id.tv_name));
        assertEquals("货主很爽快，装货快，结款及时", text(first, R.id.tv_content));
        LinearLayout labels = (LinearLayout) first.findViewById(R.id.lay_biaoqian);
        assertEquals(2, labels.getChildCount());
        assertEquals("结款及时", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_image2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_image3).getVisibility());
        // The comment in row 3 has no photos, so its image strip is hidden.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.lay_image).getVisibility());

        // Scrolling to the end loads page 2; past the last page the rows stay.
        rows(11, 600);
        // The first scroll loads page 2 and the list grows from 11 to 13 items. The second scroll
        // starts one more load, which returns nothing, so the count stays 13.
        list.scrollBy(0, 20000);
        rows(13, 600);
        list.scrollBy(0, 20000);
        assertEquals("胡师傅", text(list.getChildAt(list.getChildCount() - 1), R.id.tv_name));
        assertTrue(isLoading());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !isLoading();
            }
        });
        assertEquals(13, list.getAdapter().getItemCount());
    }

    private boolean isLoading() {
        try {
            // The field is declared on UserDeActivity's direct superclass. If it is renamed or
            // moved, every call fails with an AssertionError.
            java.lang.reflect.Field field = user.getClass().getSuperclass().getDeclaredField("isLoadingMore");
            field.setAccessible(true);
            return field.getBoolean(user);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void callsShipperOnlyWhenVerified() throws Exception {
        // With verification level 2 or 3, tapping call only shows that level's own toast. With
        // level 4, it asks for CALL_PHONE.
        loggedIn(DRIVER, 2);
        open();
        View call = list.getChildAt(0).findViewById(R.id.iv_lianxihuozhu);
        call.performClick();
        assertEquals("您的认证正在审核中，暂不能联系货主！", ShadowToast.getTextOfLatestToast());
        loggedIn(DRIVER, 3);
        call.performClick();
        assertEquals("您的认证已审核失败，请重新提交", ShadowToast.getTextOfLatestToast());

        loggedIn(DRIVER, 4);
        call.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(user).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Passing PERMISSION_GRANTED straight to the result callback lets the activity go on to
        // dial the shipper's number.
        user.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = OrderFragmentTest.started(user);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
    }

    @Test
    public void photoOpensTheEnlargedPager() throws Exception {
        loggedIn(DRIVER, 4);
        open();
        // The second photo of the first comment opens the pager with both of that comment's
        // photos, saving turned off, positioned on item 1, the photo that was tapped.
        list.getChildAt(1).findViewById(R.id.iv_image2).performClick();
        Intent intent = OrderFragmentTest.started(user);
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getStringArrayExtra("image_urls").length);
        assertFalse(intent.getBooleanExtra("image_save", true));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager photos = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
    }
}
