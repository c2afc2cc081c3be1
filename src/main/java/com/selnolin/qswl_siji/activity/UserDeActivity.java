/*
 * Shows one shipper's profile header above a paged list of reviews fetched from the
 * "Good.shipperDiscuss" service for the "hzid" intent extra. onCreate binds the views, then init
 * builds the header and the adapters and wires the listeners, then page 1 is loaded. Every
 * response passes through getData: doWork refills the header via showData and appends rows to
 * list, and onFinally stops the spinner, releases the load-more guard and may advance pageNum. The
 * fields pageNum, isLoadingMore, linearLayoutManager and mRequest are inherited, and the callbacks
 * share them. For each row, CommentAdapter.convert first calls getList, which refills two scratch
 * lists that the rest of that convert reads.
 */
package com.selnolin.qswl_siji.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.selnolin.qswl_siji.model.HuoZhuDeM;
import com.selnolin.qswl_siji.photoview.ImagePagerActivity;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.utils.Tools;
import com.selnolin.qswl_siji.view.CircleTransform;
import com.selnolin.qswl_siji.view.CustomRecyclerView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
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

public class UserDeActivity extends BaseActivity {
    /**
     * Both view fields are set by the generated binder inside ButterKnife.bind and are null until
     * onCreate has called it.
     */
    @Bind(R.id.recruitment_recl)
    CustomRecyclerView zyRecl;
    @Bind(R.id.rl_recruitment_refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * CommentAdapter holds this same list instance, so rows change only when this list is mutated
     * and the wrapping adapter is then notified.
     */
    private List<HuoZhuDeM.UserDeBean.DiscussBean> list = new ArrayList<>();
    /**
     * Holds a copy of list taken just before a page is appended; its size is where the newly
     * inserted rows begin.
     */
    private List<HuoZhuDeM.UserDeBean.DiscussBean> list_yuan = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter adapter;

    /**
     * Badge in the header, shown or hidden by the shipper's deposit flag in showData.
     */
    private ImageView img_touxiangbao_item;
    // Header
    private ImageView ivTouxiang;
    private ImageView iv_1, iv_2, iv_3, iv_4, iv_5;
    private TextView tv_ChuDan;//出单
    private TextView tv_Name;
    private ImageView iv_Phone;
    private TextView tv_LunNum;
    private LinearLayout lay_Emp;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int CALL_PHONE = 110;//拨打电话
    /**
     * Set from the shipper's mobile in showData; it stays empty until the first response arrives,
     * so a tap before then passes an empty number to callPhone.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_ji_de);
        // Binding must come before init, which uses mRefresh and zyRecl straight away.
        ButterKnife.bind(this);

        changeTitle("详情");

        // Starting at page 1 makes doWork clear list before appending the first page.
        pageNum = 1;
        init();
        getData(pageNum, true);
    }

    @Override
    public void init() {
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        // Kept in a field because the scroll listener reads its item count and its last visible
        // position.
        linearLayoutManager = new LinearLayoutManager(this);
        zyRecl.setLayoutManager(linearLayoutManager);

        // The header is inflated without a parent and later added to the wrapping adapter, where
        // it takes position 0; every lookup below searches this header, not the activity layout.
        View view = View.inflate(this, R.layout.head_siji_de, null);
        ivTouxiang = (ImageView) view.findViewById(R.id.iv_item_touxiang);
        img_touxiangbao_item = (ImageView) view.findViewById(R.id.img_touxiangbao_item);
        iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        iv_3 = (ImageView) view.findViewById(R.id.iv_3);
        iv_4 = (ImageView) view.findViewById(R.id.iv_4);
        iv_5 = (ImageView) view.findViewById(R.id.iv_5);
        tv_Name = (TextView) view.findViewById(R.id.tv_name);
        iv_Phone = (ImageView) view.findViewById(R.id.iv_lianxihuozhu);
        tv_ChuDan = (TextView) view.findViewById(R.id.tv_yeji);
        tv_LunNum = (TextView) view.findViewById(R.id.tv_lun_num);
        lay_Emp = (LinearLayout) view.findViewById(R.id.lay_empty);

        // The call button checks two stored values in order: if not logged in, it shows the login
        // dialog; otherwise the stored "confirm" value decides. Value 1 shows a dialog, 2 and 3
        // show a toast, and 4 places the call. Any other value does nothing.
        iv_Phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PreferencesUtils.getBoolean(UserDeActivity.this, "isLogin")) {
                    showLoginDialog();
                } else {
                    if (PreferencesUtils.getInt(UserDeActivity.this, "confirm") == 1) {
                        showDialog();
                    } else if (PreferencesUtils.getInt(UserDeActivity.this, "confirm") == 2) {
                        Tools.showToast(UserDeActivity.this, "您的认证正在审核中，暂不能联系货主！", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(UserDeActivity.this, "confirm") == 3) {
                        Tools.showToast(UserDeActivity.this, "您的认证已审核失败，请重新提交", Toast.LENGTH_SHORT);
                    } else if (PreferencesUtils.getInt(UserDeActivity.this, "confirm") == 4) {
                        // From API 23 the permission is granted at runtime; if it is missing, the
                        // call is deferred to onRequestPermissionsResult with CALL_PHONE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                            int checkCallPhonePermission = ContextCompat.checkSelfPermission(UserDeActivity.this, Manifest.permission.CALL_PHONE);
                            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(UserDeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
                            } else {
                                // Passes the number, this user's stored id, the "hzid" extra, the
                                // constant 2 and the "hyid" extra; either extra is -1 when absent.
                                CommonUtil.callPhone(UserDeActivity.this, phone,
                                        PreferencesUtils.getInt(UserDeActivity.this, "id"),
                                        getIntent().getIntExtra("hzid", -1), 2,
                                        getIntent().getIntExtra("hyid", -1));
                            }
                        } else {
                            // Below API 23 the permission is granted at install, so the call is
                            // placed directly.
                            CommonUtil.callPhone(UserDeActivity.this, phone,
                                    PreferencesUtils.getInt(UserDeActivity.this, "id"),
                                    getIntent().getIntExtra("hzid", -1), 2,
                                    getIntent().getIntExtra("hyid", -1));
                        }
                    }
                }
            }
        });

        // The inner adapter renders the review rows, and the wrapper puts the header in front of
        // them.
        CommentAdapter mAdapter = new CommentAdapter(this, R.layout.item_pinlun, list);
        adapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        adapter.addHeaderView(view);
        zyRecl.setAdapter(adapter);

        // A pull resets to page 1, so doWork clears the old rows before adding the new ones.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                pageNum = 1;
                getData(pageNum, true);
            }
        });

        // Loads the next page when the last item is visible and the list is moving down. For
        // example, with the header and 10 rows the total is 11, so the load starts once position
        // 10 shows with dy > 0. isLoadingMore blocks repeats until onFinally clears it.
        zyRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if ((lastVisibleItem >= total - 1) && dy > 0 && (!isLoadingMore)) {
                    isLoadingMore = true;
                    getData(pageNum, false);
                }
            }
        });

        // Returning true consumes every touch while a refresh runs, so the list cannot be scrolled
        // or tapped until the refresh ends.
        zyRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mRefresh.isRefreshing();
            }
        });
    }

    @Override
    public void getData(final int ye, boolean isXian) {
        int time = CommonUtil.getSystemTime();
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        // The cache key combines the service, the hzid and the page, so each page is cached
        // separately; in this cache mode the cached copy is read only when the network request
        // fails.
        mRequest.setCacheKey("service=Good.shipperDiscuss" + "driver_id=" + getIntent().getIntExtra("hzid", -1) + "ye=" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Good.shipperDiscuss");
        mRequest.add("user_id", getIntent().getIntExtra("hzid", -1));
        mRequest.add("page", ye);
        mRequest.add("time", time);
        // The token is the MD5 of a fixed prefix, the time sent above and a fixed suffix, so both
        // must use the same time value.
        mRequest.add("token", MD5Util.getMD5String("YOUR_TOKEN_PREFIX" + time + "YOUR_TOKEN_SUFFIX"
                ));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<HuoZhuDeM>(this, true, HuoZhuDeM.class) {

            @Override
            public void doWork(HuoZhuDeM data, String code) {
                // The header is refreshed from every successful page, not only the first one.
                showData(data);
                // Page 1 replaces the rows; later pages append to them.
                if (ye == 1) {
                    list.clear();
                }

                // Copies the current rows before the append so that the old count is known
                // afterwards.
                list_yuan.clear();
                list_yuan.addAll(list);

                // A null discuss list leaves the rows unchanged, which gives an insert count of
                // zero.
                if (data.getData().getDiscuss() != null) {
                    list.addAll(data.getData().getDiscuss());
                }

                // With no earlier rows, as on page 1 or after an empty list, the whole adapter is
                // refreshed; otherwise only the new range is announced.
                if (list_yuan.size() == 0) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The header holds position 0: 10 rows before and 10 added gives
                    // notifyItemRangeInserted(11, 10).
                    adapter.notifyItemRangeInserted(list_yuan.size() + 1, list.size() - list_yuan.size());
                }
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSucceed) {
                if (mRefresh != null && mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }
                isLoadingMore = false;

                try {
                    // A msgcode of "0" on page 1 empties the list, so a refresh that returns no
                    // reviews clears the old ones.
                    if (obj != null && obj.getString("msgcode").equals("0") && ye == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // pageNum moves on only for msgcode "1"; after any other result, or a null
                    // body, the same page is requested at the next scroll.
                    if (obj != null && obj.getString("msgcode").equals("1")) {
                        pageNum++;
                    }

                    // A count of 1 means that only the header is left, so the empty placeholder
                    // inside the header is shown.
                    if (adapter.getItemCount() == 1) {
                        lay_Emp.setVisibility(View.VISIBLE);
                    } else {
                        lay_Emp.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, isXian);
    }

    private void showData(HuoZhuDeM data) {
        phone = data.getData().getShipper().getMobile();
        Glide.with(this).load(data.getData().getShipper().getLogo()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(this)).placeholder(R.mipmap.icon_datouxiang).error(R.mipmap.icon_datouxiang).crossFade().into(ivTouxiang);

        // A score from 0 to 5 marks that many leading stars with star_icon and the rest with
        // star_iconlight; for example, 3 gives three star_icon and two star_iconlight. Any other
        // score leaves the stars as they were.
        if (data.getData().getShipper().getScore() == 0) {
            iv_1.setImageResource(R.mipmap.star_iconlight);
            iv_2.setImageResource(R.mipmap.star_iconlight);
            iv_3.setImageResource(R.mipmap.star_iconlight);
            iv_4.setImageResource(R.mipmap.star_iconlight);
            iv_5.setImageResource(R.mipmap.star_iconlight);

        } else if (data.getData().getShipper().getScore() == 1) {
            iv_1.setImageResource(R.mipmap.star_icon);
            iv_2.setImageResource(R.mipmap.star_iconlight);
            iv_3.setImageResource(R.mipmap.star_iconlight);
            iv_4.setImageResource(R.mipmap.star_iconlight);
            iv_5.setImageResource(R.mipmap.star_iconlight);

        } else if (data.getData().getShipper().getScore() == 2) {
            iv_1.setImageResource(R.mipmap.star_icon);
            iv_2.setImageResource(R.mipmap.star_icon);
            iv_3.setImageResource(R.mipmap.star_iconlight);
            iv_4.setImageResource(R.mipmap.star_iconlight);
            iv_5.setImageResource(R.mipmap.star_iconlight);

        } else if (data.getData().getShipper().getScore() == 3) {
            iv_1.setImageResource(R.mipmap.star_icon);
            iv_2.setImageResource(R.mipmap.star_icon);
            iv_3.setImageResource(R.mipmap.star_icon);
            iv_4.setImageResource(R.mipmap.star_iconlight);
            iv_5.setImageResource(R.mipmap.star_iconlight);

        } else if (data.getData().getShipper().getScore() == 4) {
            iv_1.setImageResource(R.mipmap.star_icon);
            iv_2.setImageResource(R.mipmap.star_icon);
            iv_3.setImageResource(R.mipmap.star_icon);
            iv_4.setImageResource(R.mipmap.star_icon);
            iv_5.setImageResource(R.mipmap.star_iconlight);

        } else if (data.getData().getShipper().getScore() == 5) {
            iv_1.setImageResource(R.mipmap.star_icon);
            iv_2.setImageResource(R.mipmap.star_icon);
            iv_3.setImageResource(R.mipmap.star_icon);
            iv_4.setImageResource(R.mipmap.star_icon);
            iv_5.setImageResource(R.mipmap.star_icon);
        }
        // For example, a trade count of 5 and a publish count of 8 gives "交易5/发货8".
        tv_ChuDan.setText("交易" + data.getData().getShipper().getTrade_num() + "/发货" + data.getData().getShipper().getPub_num());
        tv_Name.setText(data.getData().getShipper().getName());
        if (data.getData().getShipper() != null) {
            tv_LunNum.setText("评论（" + data.getData().getShipper().getNum() + "）");
        }

        String deposit = data.getData().getShipper().getDeposit();
        // The badge shows only when deposit is exactly "1"; null, empty or any other value hides
        // it.
        if (!TextUtils.isEmpty(deposit) && deposit.equals("1")) {
            img_touxiangbao_item.setVisibility(View.VISIBLE);
        } else {
            img_touxiangbao_item.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only CALL_PHONE is handled here. Like the granted path, the call carries the user, hzid and
     * hyid ids.
     */
    @Override//权限回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonUtil.callPhone(this, phone, PreferencesUtils.getInt(this, "id"),
                            getIntent().getIntExtra("hzid", -1), 2, getIntent().getIntExtra("hyid", -1));
                } else {
                    showToast("您拒绝了此次请求权限的操作");
                }
                break;
            // Other request codes go to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Binds one review row. It reads the activity's list_Imge and list_BiaoQian, which getList
     * refills for each row, so their contents are valid only within a single convert call.
     */
    class CommentAdapter extends CommonAdapter<HuoZhuDeM.UserDeBean.DiscussBean> {

        public CommentAdapter(Context context, int layoutId, List<HuoZhuDeM.UserDeBean.DiscussBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, final HuoZhuDeM.UserDeBean.DiscussBean item) {
            ImageView iv_Tou = holder.getView(R.id.iv_tou);
            holder.setText(R.id.tv_name, item.getDiscuss_name());
            holder.setText(R.id.tv_date, item.getCreate_time());
            holder.setText(R.id.tv_content, item.getContent());

            ImageView iv_1 = holder.getView(R.id.iv_1);
            ImageView iv_2 = holder.getView(R.id.iv_2);
            ImageView iv_3 = holder.getView(R.id.iv_3);
            ImageView iv_4 = holder.getView(R.id.iv_4);
            ImageView iv_5 = holder.getView(R.id.iv_5);

            RoundedImageView image1 = holder.getView(R.id.iv_image1);
            RoundedImageView image2 = holder.getView(R.id.iv_image2);
            RoundedImageView image3 = holder.getView(R.id.iv_image3);

            LinearLayout lay_Image = holder.getView(R.id.lay_image);
            LinearLayout lay_BiaoQian = holder.getView(R.id.lay_biaoqian);

            // Glide is given the application context, so this load is tied to the app's lifecycle
            // rather than to this activity's.
            Glide.with(getApplicationContext()).load(item.getDiscuss_logo()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(mContext)).placeholder(R.mipmap.icon_datouxiang).error(R.mipmap.icon_datouxiang).crossFade().into(iv_Tou);

            // Uses the same score-to-star mapping as the header.
            if (item.getScore() == 0) {
                iv_1.setImageResource(R.mipmap.star_iconlight);
                iv_2.setImageResource(R.mipmap.star_iconlight);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getScore() == 1) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_iconlight);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getScore() == 2) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_iconlight);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getScore() == 3) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_iconlight);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getScore() == 4) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_icon);
                iv_5.setImageResource(R.mipmap.star_iconlight);
            } else if (item.getScore() == 5) {
                iv_1.setImageResource(R.mipmap.star_icon);
                iv_2.setImageResource(R.mipmap.star_icon);
                iv_3.setImageResource(R.mipmap.star_icon);
                iv_4.setImageResource(R.mipmap.star_icon);
                iv_5.setImageResource(R.mipmap.star_icon);
            }

            // This must run before the image and label sections below, which read the lists it
            // fills.
            getList(item);

            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            int width = display.getWidth();
            // Three square thumbnails share the display width minus dip2px(90). For example, a
            // 1080 px display with dip2px(90) = 270 gives (1080 - 270) / 3 = 270 px per thumbnail.
            int viewWith = (width - CommonUtil.dip2px(mContext, 90)) / 3;

            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(viewWith, viewWith);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(viewWith, viewWith);
            // The second and third thumbnails share one params object with a left gap of
            // dip2px(10); the first has no gap.
            param2.setMargins(CommonUtil.dip2px(mContext, 10), 0, 0, 0);

            image1.setLayoutParams(param1);
            image2.setLayoutParams(param2);
            image3.setLayoutParams(param2);

            // No images hide the whole strip; one to three images show that many thumbnails,
            // filled in order.
            if (list_Imge.size() == 0) {
                lay_Image.setVisibility(View.GONE);
            } else if (list_Imge.size() == 1) {
                lay_Image.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(list_Imge.get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image1);
            }
            else if (list_Imge.size() == 2) {
                lay_Image.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(list_Imge.get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image1);
                Glide.with(getApplicationContext()).load(list_Imge.get(1)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image2);
            }
            else if (list_Imge.size() == 3) {
                lay_Image.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(list_Imge.get(0)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image1);
                Glide.with(getApplicationContext()).load(list_Imge.get(1)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image2);
                Glide.with(getApplicationContext()).load(list_Imge.get(2)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_1).error(R.mipmap.not_1).dontAnimate().into(image3);
            }

            // Each click passes the raw comma-separated imgs string and a fixed index; clickImage
            // splits the string again.
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickImage(0, item.getImgs());
                }
            });
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickImage(1, item.getImgs());
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickImage(2, item.getImgs());
                }
            });


            // Rows are recycled, so the label views are removed and rebuilt on each bind to avoid
            // keeping the previous row's labels.
            if (list_BiaoQian.size() == 0) {
                lay_BiaoQian.setVisibility(View.GONE);
            } else {
                lay_BiaoQian.setVisibility(View.VISIBLE);
                lay_BiaoQian.removeAllViews();
                for (int i = 0; i < list_BiaoQian.size(); i++) {
                    TextView view = new TextView(mContext);
                    view.setText(list_BiaoQian.get(i));
                    view.setTextColor(getResources().getColor(R.color.White));
                    view.setBackgroundResource(R.drawable.bg_label);
                    view.setGravity(Gravity.CENTER);

                    // Each label is dip2px(70) by dip2px(25); every label after the first gets a
                    // left gap of dip2px(10).
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil.dip2px(mContext, 70), CommonUtil.dip2px(mContext, 25));
                    if (i != 0) {
                        params.setMargins(CommonUtil.dip2px(mContext, 10), 0, 0, 0);
                    }

                    view.setLayoutParams(params);

                    lay_BiaoQian.addView(view);
                }
            }

        }

    }

    /**
     * Scratch lists written by getList and read by convert; they hold only the row being bound.
     */
    private List<String> list_Imge = new ArrayList<>();
    private List<String> list_BiaoQian = new ArrayList<>();

    /**
     * 查看大图
     *
     * @param position
     */
    private void clickImage(int position, String string) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        List<String> img_list = new ArrayList<>();
        String str_Img[] = string.split(",");
        for (String str : str_Img) {
            img_list.add(str);
        }

        intent.putExtra("image_urls", img_list.toArray(new String[img_list.size()]));

        intent.putExtra("image_index", position);
        intent.putExtra("image_save", false);
        startActivity(intent);
    }

    /**
     * Clears both lists and refills them from the row's comma-separated label and imgs fields; a
     * null or empty field leaves its list empty. String.split keeps empty middle entries, so
     * "a,,b" gives three entries, but it drops trailing empty ones.
     */
    private void getList(HuoZhuDeM.UserDeBean.DiscussBean item) {
        list_Imge.clear();
        list_BiaoQian.clear();

        if (!TextUtils.isEmpty(item.getLabel())) {
            String str_BiaoQian[] = item.getLabel().split(",");
            for (String str : str_BiaoQian) {
                list_BiaoQian.add(str);
            }
        }

        if (!TextUtils.isEmpty(item.getImgs())) {
            String str_Img[] = item.getImgs().split(",");
            for (String str : str_Img) {
                list_Imge.add(str);
            }
        }
    }

}
