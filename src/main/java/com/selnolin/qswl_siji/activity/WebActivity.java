/*
 * Shows one of several pages in a WebView, chosen by the intent's integer "type" extra: types 10
 * and 15 load the URL in the "link" extra, and every other type fetches HTML content from the
 * server and renders it inline. init must run before any load so the JavaScript, viewport settings
 * and link handler apply. Links starting with tel: become phone calls; on newer Android versions
 * this goes through a runtime permission request, and the shared phone field carries the number to
 * the result callback. In type 15 the right-hand title button is shown, and tapping it captures
 * the page as a bitmap and sends it to a chosen platform. Share outcomes are reported to
 * umShareListener.
 */
package com.selnolin.qswl_siji.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;
import util.PopupWindowShareUtils;

public class WebActivity extends BaseActivity {

    @Bind(R.id.web)
    WebView wv;
    /**
     * Title bar's right-hand button, looked up in init rather than bound, so it stays null until
     * init runs.
     */
    TextView tv_Share;
    /**
     * Rendered to a bitmap only to check that layout has finished before sharing; capturing it
     * also paints its children white.
     */
    @Bind(R.id.scroll)
    ScrollView scroll;//截屏控件

    /**
     * Request code sent with the call permission request and matched again in
     * onRequestPermissionsResult.
     */
    private final int CALL_PHONE = 110;
    /**
     * Number taken from the last tel: link, kept in a field so the permission callback can dial it
     * after the user answers.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // Types 1, 3, 6 and 8 only pick the title here; they then fall through to getData below,
        // as does any other value, including -1 when the extra is absent.
        if (getIntent().getIntExtra("type", -1) == 1) {
            changeTitle("用户条款与协议");
        } else if (getIntent().getIntExtra("type", -1) == 3) {
            changeTitle("关于我们");
        } else if (getIntent().getIntExtra("type", -1) == 6) {
            changeTitle("帮助中心");
        } else if (getIntent().getIntExtra("type", -1) == 8) {
            changeTitle("积分规则");
        }

        // Must run before showData or getData so the WebView settings and URL handler are in place
        // for the first load.
        init();
        if (getIntent().getIntExtra("type", -1) == 10) {
            changeTitle("网页");
            showData();
        } else if (getIntent().getIntExtra("type", -1) == 15) {
            // Share mode shows the right-hand button and gives the capture area a coloured
            // background before loading the link.
            showRight("分享");
            changeTitle("分享");
            scroll.setBackgroundResource(R.color.Zhu);
            showData();
        } else {
            // For example, type 3 sets the About Us title above and then requests content type 3
            // from the server.
            getData();
        }
    }

    private void showData() {
        // Used only for types 10 and 15, which carry a ready URL instead of server content.
        wv.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public void init() {
        super.init();
        tv_Share = (TextView) findViewById(R.id.to_title_right);
        tv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture returns null while its content has zero size, so a tap before
                // layout only shows a wait message; the image that is shared is captured again in
                // share.
                if (getBitmapByView(scroll) == null || getBitmapByView(wv) == null) {
                    showToast("等待加载完成");
                } else {
                    PopupWindowShareUtils.getInstance().getShareDialog(WebActivity.this, new PopupWindowShareUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork(int code) {
                            // Codes 1 to 4 map to the four share targets; any other code does
                            // nothing.
                            switch (code) {
                                case 1: {
                                    share(SHARE_MEDIA.QQ);
                                }
                                break;
                                case 2: {
                                    share(SHARE_MEDIA.QZONE);
                                }
                                break;
                                case 3: {
                                    share(SHARE_MEDIA.WEIXIN);
                                }
                                break;
                                case 4: {
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                }
                                break;
                            }
                        }

                        @Override
                        public void doBack() {
                        }
                    });
                }
            }
        });

        // 启用JavaScript
        wv.getSettings().setJavaScriptEnabled(true);
        // 扩大比例的缩放
        wv.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView wv_back, String url) {
                // A tel: link is consumed here: the prefix is stripped, so tel:12345 gives 12345,
                // and a call is placed instead of navigating.
                if (url.startsWith("tel:")) {//判断是否拨打电话
                    phone = url.replace("tel:", "");
                    callPhone();
                    return true;
                }
                wv_back.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void getData() {
        // Read once so that the time parameter and the token hash use the same value.
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // Cache key joins service and type, so type 6 gives service=Common.contentShowstype=6 and
        // each type caches its own content; this cache mode reads it only when the network request
        // fails.
        mRequest.setCacheKey("service=Common.contentShows" + "type=" + getIntent().getIntExtra("type", -1));
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Common.contentShows");
        mRequest.add("type", getIntent().getIntExtra("type", -1));
        mRequest.add("time", time);
        // Token is the MD5 of a fixed prefix, the time and a fixed suffix.
        mRequest.add("token", MD5Util.getMD5String("APP_KEY_PLACEHOLDER" + time + "SALT_PLACEHOLDER"));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM dataM, String code) {
                showWeb(dataM);
            }

            @Override
            public void onFinally(JSONObject object, boolean isSuccess) {
                super.onFinally(object, isSuccess);

                // The null check guards the JSON reads; a msgcode of 0 shows the response's msg
                // text as a toast.
                if (object != null) {
                    try {
                        if (object.getInt("msgcode") == 0) {
                            showToast(object.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, true, true);
    }

    //拨打电话
    private void callPhone() {
        // Runtime grants apply from Android 6.0 (API 23) on; earlier versions dial directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkPhone != PackageManager.PERMISSION_GRANTED) {
                // Asynchronous: the call is placed later by onRequestPermissionsResult, using the
                // phone field.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
            } else {
                CommonUtil.callPhone(this, phone);
            }
        } else {
            CommonUtil.callPhone(this, phone);
        }
    }


    private void showWeb(CommonDataM dataM) {
        // Prepends a viewport tag that fixes the scale at 1.0 and CSS that limits images and every
        // element to the screen width, then appends the server content; relative paths resolve
        // against HttpIp.IMGURL.
        wv.loadDataWithBaseURL(HttpIp.IMGURL, "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style>img{max-width: 100% !important;display:block;height:auto !important;}*{max-width:100% !important;}</style>" + dataM.getData().getContent().toString(), "text/html", "utf-8", null);
    }

    /**
     * Draws the WebView's whole content picture, not just the visible part, into an ARGB_8888
     * bitmap at 4 bytes per pixel, so 1080 by 3000 takes about 13 MB; returns null while either
     * size is 0.
     */
    public Bitmap getBitmapByView(WebView webView) {
        Picture picture = webView.capturePicture();
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(bitmap);
            picture.draw(can);
        }
        return bitmap;
    }

    /**
     * Sizes the bitmap to the scroll view's width and the summed child heights, so width 1080 with
     * children 800 and 1200 high gives a 1080 by 2000 RGB_565 bitmap; returns null if either is 0.
     * Each child's background is set to white first, even when null is returned.
     */
    public Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (scrollView.getWidth() == 0 || h == 0) {
            return null;
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    //申请权限执行的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE:
                // An empty result array means the request was interrupted, so it is treated like a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtil.callPhone(this, phone);
                } else {
                    showToast("您拒绝了此次请求权限的操作");
                }
                break;
            default:
                // Other request codes go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /******************** ↓ 分享所需要函数 ↓ ****************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API, which needs it to report back to umShareListener
        // after the platform app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by every share call; a successful share also calls getShareCallBack with the int
     * stored under preferences key id.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(WebActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            CommonUtil.getShareCallBack(WebActivity.this, PreferencesUtils.getInt(WebActivity.this, "id"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(WebActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(WebActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    // 分享网页截图到指定平台
    private void share(SHARE_MEDIA mode) {
        // Recaptures the WebView at share time, after the click handler has checked that the
        // capture is not null; quality compression is set on the image before the share action is
        // built.
        UMImage image = new UMImage(this, getBitmapByView(wv));
        image.compressStyle = UMImage.CompressStyle.QUALITY;//压缩方式
        new ShareAction(this)
                .setPlatform(mode)
                .setCallback(umShareListener)
                .withText("青山运通")
                .withMedia(image)//  分享图片
                .share();
    }
    /******************** ↑ 分享所需要函数 ↑ ****************************/
}
