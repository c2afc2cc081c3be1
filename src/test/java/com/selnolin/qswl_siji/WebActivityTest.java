/*
 * Drives WebActivity through Robolectric by launching it with a "type" code and an optional "link"
 * extra, then reads what its WebView shadow recorded. Content types wait for the page HTML to
 * arrive and check that it is loaded against HttpIp.IMGURL, while link types check that the URL
 * itself is loaded. The share test swaps in PageWebView, whose static pageHeight decides whether
 * the page snapshot is blank, and it forces the WebView's height by reflection. The tel: test
 * walks the call-permission request through a denial and then a grant.
 */
package com.selnolin.qswl_siji;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.share.HttpIp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebActivity: server content pages, outside links, sharing and tel: links. */
public class WebActivityTest extends AppTest {

    private static final String LINK = "http://127.0.0.1/page";

    /**
     * Both extras go into the launch intent, and setup() takes the activity through create, start
     * and resume, so the title and the first load are in place when it returns; content types pass
     * a null link.
     */
    private static WebActivity start(int type, String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("link", link);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String title(WebActivity web) {
        return ((TextView) web.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void contentPagesShowTitleAndServerContent() throws Exception {
        // Types and titles are paired by index: type 1 must show the first title and type 8 the
        // last, and the same title must appear as an h3 heading inside the loaded HTML.
        int[] types = {1, 3, 6, 8};
        String[] titles = {"用户条款与协议", "关于我们", "帮助中心", "积分规则"};
        for (int i = 0; i < types.length; i++) {
            WebActivity web = start(types[i], null);
            assertEquals(titles[i], title(web));
            final ShadowWebView wv = shadowOf((WebView) web.findViewById(R.id.web));
            // The HTML arrives asynchronously, so the loop waits until loadDataWithBaseURL has
            // been called before reading its base URL and data.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return wv.getLastLoadDataWithBaseURL() != null;
                }
            });
            assertEquals(HttpIp.IMGURL, wv.getLastLoadDataWithBaseURL().baseUrl);
            assertTrue(wv.getLastLoadDataWithBaseURL().data.contains("<h3>" + titles[i] + "</h3>"));
        }
    }

    @Test
    public void outsideLinksLoad() {
        // Types 10 and 15 both load the link as given and differ only in the title text.
        WebActivity page = start(10, LINK);
        assertEquals("网页", title(page));
        assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

        WebActivity share = start(15, LINK);
        assertEquals("分享", title(share));
        assertEquals(LINK, shadowOf((WebView) share.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /** Robolectric's WebView renders nothing: the page snapshot is a recorded picture of a page's size. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so its value carries over between tests in this class; each test using the
         * shadow must set it before a snapshot is taken.
         */
        static int pageHeight;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            // With a height of zero nothing is recorded and the picture stays empty, which the
            // activity treats as a page still loading.
            if (pageHeight > 0) {
                picture.beginRecording(320, pageHeight);
                picture.endRecording();
            }
            return picture;
        }
    }

    @Test
    @Config(shadows = PageWebView.class)
    public void shareSheetSharesThePage() throws Exception {
        loggedIn(DRIVER, 4);
        WebActivity web = start(15, LINK);
        TextView right = (TextView) web.findViewById(R.id.to_title_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("分享", right.getText().toString());

        // Robolectric lays out no page content: give the WebView the height a loaded page has.
        shadowOf(Looper.getMainLooper()).idle();
        // mBottom is written directly because no layout pass gives the WebView a size here; with
        // its top at zero, this makes the view 800 high.
        Field bottom = View.class.getDeclaredField("mBottom");
        bottom.setAccessible(true);
        bottom.setInt(web.findViewById(R.id.web), 800);
        // The page is still loading: nothing drawn to share yet.
        PageWebView.pageHeight = 0;
        click(right);
        assertEquals("等待加载完成", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Now both the view and the picture are 800 high, so the same tap opens the share sheet
        // instead of the toast.
        PageWebView.pageHeight = 800;
        right.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing the WeChat target in the sheet completes the share, which is reported by a
        // toast.
        sheet.findViewById(R.id.tv_share_weixin).performClick();
        waitToast(" 分享成功啦");
    }

    @Test
    public void telLinkAsksForCallPermissionThenDials() {
        WebActivity web = start(10, LINK);
        WebView wv = (WebView) web.findViewById(R.id.web);
        // Returning true means the WebView does not load the tel: link itself; the activity asks
        // for CALL_PHONE instead, and the request code it used is read back so that the results
        // below answer that same request.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:4000000000"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        int code = shadowOf(web).getLastRequestedPermission().requestCode;

        web.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了此次请求权限的操作", ShadowToast.getTextOfLatestToast());

        // The grant is also recorded on the application, so the permission holds for any check the
        // activity makes, not only in the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        web.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(web).getNextStartedActivity();
        // Any intents started earlier are skipped until the ACTION_CALL one comes up.
        while (!Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(web).getNextStartedActivity();
        }
        assertEquals(Uri.parse("tel:4000000000"), call.getData());

        // Any other link loads in the page.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, LINK + "2");
        // The plain URL is loaded in the same WebView, so it becomes the last loaded URL.
        assertEquals(LINK + "2", shadowOf(wv).getLastLoadedUrl());
    }
}
