/*
 * Shows the user's identity and vehicle details: it fetches the profile from the server, fills the
 * name, ID and vehicle text fields, loads three certificate images, and opens a full-screen pager
 * when a loaded image is tapped. onCreate binds the views and then calls getData. getData's
 * success callback hands the parsed UserInfoM to showData, which also stores the three image URLs
 * in fields that onViewClicked reads later.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.UserInfoM;
import com.selnolin.qswl_siji.photoview.ImagePagerActivity;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;

public class ConfirmActivity extends BaseActivity {
    @Bind(R.id.tv_truename)
    TextView tvTruename;
    @Bind(R.id.tv_shenfenzheng)
    TextView tvShenfenzheng;
    @Bind(R.id.iv_zheng)
    ImageView ivZheng;
    @Bind(R.id.tv_car_pai)
    TextView tvCarPai;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.tv_car_length)
    TextView tvCarLength;
    @Bind(R.id.tv_car_load)
    TextView tvCarLoad;
    @Bind(R.id.tv_car_pinpai)
    TextView tvCarPinpai;
    @Bind(R.id.tv_car_year)
    TextView tvCarYear;
    @Bind(R.id.iv_zheng_01)
    ImageView ivZheng01;
    @Bind(R.id.iv_zheng_02)
    ImageView ivZheng02;

    /**
     * These hold the image URLs from the last showData call. They start empty, so taps before the
     * response arrives open nothing.
     */
    private String str_img01 = "", str_img02 = "", str_img03 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        changeTitle("司机身份认证");
        init();

        // getData runs after binding because its callback writes to the bound views.
        getData();
    }

    @Override
    public void init() {
    }

    //点击放大图片
    private void clickImage(String str_img) {
        // Wraps the single URL in a one-element array and opens ImagePagerActivity at index 0,
        // with image_save set to false.
        Intent intent = new Intent(ConfirmActivity.this, ImagePagerActivity.class);
        List<String> img_list = new ArrayList<>();
        img_list.add(str_img);
        intent.putExtra("image_urls",
                img_list.toArray(new String[img_list.size()]));
        intent.putExtra("image_index", 0);
        intent.putExtra("image_save", false);
        startActivity(intent);
    }

    @Override
    public void getData() {
        // The same time value is sent on its own and is also hashed into the token, so both must
        // come from this one reading.
        int time = CommonUtil.getSystemTime();

        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.userDetailV3");
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String(
                "API_KEY_PLACEHOLDER" + time + "API_SECRET_PLACEHOLDER"));
        mRequest.add("user_type", 2);
        mRequest.add("user_id", PreferencesUtils.getInt(ConfirmActivity.this, "id"));

        // The listener parses the response into UserInfoM and calls doWork with it; onFinally only
        // defers to the base behaviour.
        CallServer.getRequestInstance().add(ConfirmActivity.this, 0, mRequest, new CustomHttpListener<UserInfoM>(ConfirmActivity.this, true, UserInfoM.class) {
            @Override
            public void doWork(UserInfoM dataM, String jsonString) {
                showData(dataM);
            }

            @Override
            public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                super.onFinally(jsonObject, isSuccess);
            }
        }, true, true);
    }

    private void showData(UserInfoM dataM) {
        // Plate, load, length and type are always overwritten. Brand is set only when it is
        // non-empty, so otherwise the layout's existing text remains.
        tvCarPai.setText(dataM.getData().getRenzhen().getPlate_num());
        if (!TextUtils.isEmpty(dataM.getData().getRenzhen().getTruck_brand())) {
            tvCarPinpai.setText(dataM.getData().getRenzhen().getTruck_brand());
        }
        tvCarLoad.setText(dataM.getData().getRenzhen().getTruck_load());
        tvCarLength.setText(dataM.getData().getRenzhen().getTruck_length());
        tvCarType.setText(dataM.getData().getRenzhen().getTruck_type());
        // An empty or "0" manufacture year clears the field; any other value gets "年" appended, so
        // "2015" becomes "2015年".
        if (!TextUtils.isEmpty(dataM.getData().getRenzhen().getManu_year())) {
            if (!"0".equals(dataM.getData().getRenzhen().getManu_year())) {
                tvCarYear.setText(dataM.getData().getRenzhen().getManu_year() + "年");
            } else {
                tvCarYear.setText("");
            }
        } else {
            tvCarYear.setText("");
        }

        tvTruename.setText(dataM.getData().getReal_name());
        tvShenfenzheng.setText(dataM.getData().getId_card());

        // The ob URL goes to ivZheng01, op to ivZheng02 and the plain card image to ivZheng.
        // onViewClicked relies on this same pairing.
        str_img01 = dataM.getData().getId_card_img_ob();
        str_img02 = dataM.getData().getId_card_img_op();
        str_img03 = dataM.getData().getId_card_img();

        // Each image loads only when its URL is non-empty; not_ren shows while the image loads and
        // stays if the load fails.
        if (!TextUtils.isEmpty(str_img01)) {
            Glide.with(ConfirmActivity.this).load(str_img01).placeholder(R.mipmap.not_ren).error(R.mipmap.not_ren).into(ivZheng01);
        }

        if (!TextUtils.isEmpty(str_img02)) {
            Glide.with(ConfirmActivity.this).load(str_img02).placeholder(R.mipmap.not_ren).error(R.mipmap.not_ren).into(ivZheng02);
        }

        if (!TextUtils.isEmpty(str_img03)) {
            Glide.with(ConfirmActivity.this).load(str_img03).placeholder(R.mipmap.not_ren).error(R.mipmap.not_ren).into(ivZheng);
        }
    }

    /**
     * Each case opens the pager only for a non-empty stored URL, so tapping an image with no URL
     * does nothing.
     */
    @OnClick({R.id.iv_zheng_01, R.id.iv_zheng_02, R.id.iv_zheng})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_zheng_01:
                if (!TextUtils.isEmpty(str_img01)) {
                    clickImage(str_img01);
                }
                break;

            case R.id.iv_zheng_02:
                if (!TextUtils.isEmpty(str_img02)) {
                    clickImage(str_img02);
                }
                break;

            case R.id.iv_zheng:
                if (!TextUtils.isEmpty(str_img03)) {
                    clickImage(str_img03);
                }
                break;
        }
    }
}
