/*
 * Shows the user's saved routes as a paged list with pull-to-refresh. Routes can be deleted after
 * a confirmation dialog, and several can be selected and shared. The boolean isCanVis switches the
 * screen between browse mode and selection mode: the header buttons flip it, the row adapter reads
 * it on every bind, and a refresh or a finished share request turns it off. getData fills the
 * shared list page by page through the inherited pageNum and isLoadingMore. The adapter draws that
 * list, and deleteWay and the share flow change it and notify the adapter.
 */
package com.selnolin.qswl_siji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.model.CommonDataM;
import com.selnolin.qswl_siji.model.MyLoadM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.selnolin.qswl_siji.view.CustomRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;
import com.yolanda.nohttp.rest.Request;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.CommonUtil;
import util.MD5Util;
import util.PopupWindowShareUtils;

public class MineLoadWayActivity extends BaseActivity {
    @Bind(R.id.recruitment_recl)
    CustomRecyclerView recruitmentRecl;
    @Bind(R.id.lay_empty)
    LinearLayout layEmpty;
    @Bind(R.id.rl_recruitment_refresh)
    SwipeRefreshLayout mRefresh;
    private TextView tv_New;
    private ImageView iv_Share, iv_Add;
    private RelativeLayout lay_Share;
    /**
     * Backing list shared by LoadWayAdapter and the request callbacks. A page-1 response replaces
     * its contents, later pages append, and a delete removes one bean. Each bean also carries its
     * own check flag used by selection mode.
     */
    private List<MyLoadM.LoadBean> list = new ArrayList<>();
    private LoadWayAdapter adapter;
    private TextView tv_Add, tv_Share;
    /**
     * True while selection mode is on. In that mode the row checkboxes show, row taps toggle the
     * check, and delete and the add buttons do nothing. It starts false.
     */
    private boolean isCanVis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_load_way);
        ButterKnife.bind(this);
        changeTitle("常用路线");
        init();
        // Paging starts at page 1. The first load passes true as the last flag, as pull-to-refresh
        // does, while load-more passes false.
        pageNum = 1;
        getData(pageNum, true);
    }

    @Override
    public void init() {


        tv_Share = (TextView) findViewById(R.id.tv_share);
        tv_Add = (TextView) findViewById(R.id.tv_add);


        tv_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add does nothing while selection mode is on.
                if (!isCanVis) {
                    Intent intent = new Intent(MineLoadWayActivity.this, AddWayActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        tv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering selection mode resets every row's check to 0, so a new selection starts
                // empty, and it swaps the add button for the share bar. The second tap leaves the
                // mode without clearing checks; they are reset on the next entry instead.
                if (!isCanVis) {
                    isCanVis = true;
                    tv_Add.setVisibility(View.GONE);
                    lay_Share.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isCanVis = false;
                    lay_Share.setVisibility(View.GONE);
                    tv_Add.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });


        // These lookups run after the two listeners above are attached, which works because those
        // listeners read lay_Share only when clicked.
        tv_New = (TextView) findViewById(R.id.to_title_right);
        iv_Share = (ImageView) findViewById(R.id.iv_fenxiang);
        iv_Add = (ImageView) findViewById(R.id.iv_add);
        lay_Share = (RelativeLayout) findViewById(R.id.lay_fenxiang);

        tv_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineLoadWayActivity.this, AddWayActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        iv_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanVis) {
                    Intent intent = new Intent(MineLoadWayActivity.this, AddWayActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        });
        // Same toggle as tv_Share, except that it leaves tv_Add's visibility as it is.
        iv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCanVis) {
                    isCanVis = true;
                    lay_Share.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheck(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    isCanVis = false;
                    lay_Share.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        lay_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the ids of checked rows with commas. With rows 5 and 8 checked the buffer
                // becomes "5,8,", and the trailing comma is then deleted to give "5,8" before the
                // share request is sent.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCheck() == 1) {
                        buffer.append(list.get(i).getId());
                        buffer.append(",");
                    }
                }
                // With no checked rows the buffer stays empty, so a toast asks for a selection and
                // no request is sent.
                if (buffer.length() <= 0) {
                    showToast("请先选择分享的内容");
                } else {
                    buffer.delete(buffer.length() - 1, buffer.length());
                    getUrl(buffer);
                }

            }
        });


        // 设置下拉进度的颜色
        mRefresh.setColorSchemeResources(R.color.colorAccent);

        //布局管理器
        linearLayoutManager = new LinearLayoutManager(this);
        recruitmentRecl.setLayoutManager(linearLayoutManager);
        // 设置增加或删除条目的动画
        recruitmentRecl.setItemAnimator(new DefaultItemAnimator());

        // 设置适配器
        adapter = new LoadWayAdapter(MineLoadWayActivity.this, R.layout.item_mine_newway, list);
        recruitmentRecl.setAdapter(adapter);

        // An empty listener still makes the empty layout clickable, so taps on it are consumed
        // instead of reaching views underneath.
        layEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //下拉刷新
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh.setRefreshing(true);
                // A refresh reloads page 1 and leaves selection mode, because the reload replaces
                // the beans that hold the current checks.
                pageNum = 1;
                isCanVis = false;
                lay_Share.setVisibility(View.GONE);
                tv_Add.setVisibility(View.VISIBLE);


                getData(pageNum, true);


            }
        });

        // 加载更多
        recruitmentRecl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                // Load-more fires when the last row is visible and the user is scrolling down.
                // With 10 items, a last visible index of 9 is >= 9 and triggers it, but an upward
                // scroll or a dy of 0 does not. isLoadingMore blocks repeat requests until
                // getData's onFinally clears it.
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (lastVisibleItem >= total - 1) {
                    if (dy > 0) {

                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            // Requests pageNum, which getData has already moved past the last page
                            // that returned rows.
                            getData(pageNum, false);
                        }

                    }

                }
            }
        });

        //刷新时拦截列表的触摸事件
        recruitmentRecl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true while a refresh runs consumes every touch, so the list can't be
                // scrolled or tapped while page 1 replaces its contents.
                return mRefresh.isRefreshing();
            }
        });

    }

    /**
     * Sends the selected ids to the share service. On success it either offers a share sheet or
     * opens the returned link in WebActivity, depending on share_type.
     */
    private void getUrl(StringBuffer buffer) {
        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);

        mRequest.add("service", "DrUser.share");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("type", 2);

        mRequest.add("ids", buffer.toString());
        mRequest.add("time", time);
        // The token is the MD5 of a fixed prefix, the current time and a fixed suffix. The same
        // time is also sent as its own parameter, so both values come from one getSystemTime call.
        mRequest.add("token", MD5Util.getMD5String("SIGNING_KEY_PLACEHOLDER" + time + "SECRET_KEY_PLACEHOLDER"));


        CallServer.getRequestInstance().add(MineLoadWayActivity.this, 0, mRequest, new CustomHttpListener<CommonDataM>(MineLoadWayActivity.this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM data, String runCode) {
                // Selection mode ends as soon as the request succeeds; the beans keep their
                // checks, but those are hidden and get reset on the next entry.
                lay_Share.setVisibility(View.GONE);
                tv_Add.setVisibility(View.VISIBLE);
                isCanVis = false;
                adapter.notifyDataSetChanged();
                // Share type "1" shows the platform picker, whose choices 1 to 4 map to QQ, QZone,
                // WeChat and WeChat Moments; any other choice falls through the switch and shares
                // nothing. Every other share type opens the URL in WebActivity with type 15.
                if (data.getData().getShare_type().equals("1")) {
                    PopupWindowShareUtils.getInstance().getShareDialog(MineLoadWayActivity.this, new PopupWindowShareUtils.PopupYearWindowCallBack() {
                        @Override
                        public void doWork(int type) {

                            switch (type) {

                                case 1:
                                    share(SHARE_MEDIA.QQ, data.getData().getShare_url());

                                    break;
                                case 2:
                                    share(SHARE_MEDIA.QZONE, data.getData().getShare_url());

                                    break;
                                case 3:
                                    share(SHARE_MEDIA.WEIXIN, data.getData().getShare_url());

                                    break;
                                case 4:
                                    share(SHARE_MEDIA.WEIXIN_CIRCLE, data.getData().getShare_url());
                                    break;

                            }
                        }

                        @Override
                        public void doBack() {

                        }
                    });
                } else {
                    Intent intent = new Intent(MineLoadWayActivity.this, WebActivity.class);
                    intent.putExtra("link", data.getData().getShare_url().toString());
                    intent.putExtra("type", 15);
                    startActivity(intent);

                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                super.onFinally(jsonObject, isSuccess);
                // Shows the server's msg only when msgcode is the string "0". A missing key or a
                // parse error is caught and only printed.
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("msgcode").equals("0")) {

                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish shares handed to
        // other apps and to call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shares a web link to the given platform with a fixed title, a fixed description and the app
     * logo as thumbnail. The outcome arrives through umShareListener.
     */
    private void share(SHARE_MEDIA media, String url) {

        UMImage image = new UMImage(this, R.mipmap.logo_sijitrum);

        UMWeb web = new UMWeb(url);
        web.setTitle("青山运通");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("青山运通，更安全、更省心、更便捷！");//描述

        new ShareAction(this)
                .setPlatform(media)//传入平台
                .setCallback(umShareListener)//回调监听器
                .withMedia(web)//分享内容
                .share();
    }

    /**
     * Only a successful share is reported back to the server, through CommonUtil.getShareCallBack
     * with the stored user id. Failure and cancel only show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(MineLoadWayActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            CommonUtil.getShareCallBack(MineLoadWayActivity.this, PreferencesUtils.getInt(MineLoadWayActivity.this, "id"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MineLoadWayActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();


        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MineLoadWayActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 路线有变更时重新加载第一页
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Const.isLuXianChange is a static flag shared through Const. It is cleared before
        // reloading, so one change causes one reload rather than a reload on every return to this
        // screen.
        if (Const.isLuXianChange) {
            Const.isLuXianChange = false;
            pageNum = 1;
            getData(pageNum, true);
        }
    }


    @Override
    public void getData(final int ye, boolean isXian) {
        int time = CommonUtil.getSystemTime();
        // Assigns the inherited mRequest field, unlike getUrl and deleteWay, which use local
        // requests.
        mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.setCacheKey("service=DrUser.myLine" + "ye=" + ye);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "DrUser.myLine");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("page", ye);
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("SIGNING_KEY_PLACEHOLDER" + time + "SECRET_KEY_PLACEHOLDER"));

        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<MyLoadM>(this, true, MyLoadM.class) {
            @Override
            public void doWork(MyLoadM data, String code) {
                // Page 1 replaces the list and later pages append. pageNum moves forward only when
                // a page brought rows. Loading page 2 with 10 rows sets it to 3; an empty page 3
                // then leaves it at 3, so the next load-more asks for page 3 again.
                if (ye == 1) {
                    list.clear();
                    if (!isFirst) {
                    }
                }

                list.addAll(data.getData());
                if (!data.getData().isEmpty()) {
                    pageNum = ye + 1;
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFinally(JSONObject object, boolean isSuccess) {
                // The spinner is stopped and isLoadingMore cleared here rather than in doWork.
                // onFinally receives isSuccess, so it covers failed requests too, and a failed
                // page doesn't block later load-more.
                if (mRefresh != null && mRefresh.isRefreshing()) {
                    mRefresh.setRefreshing(false);
                }

                isLoadingMore = false;

                try {
                    // A msgcode of "0" on page 1 empties the list. After that the list view is
                    // hidden when the list is empty and shown otherwise. A missing msgcode throws
                    // before this step, which skips the visibility update.
                    if (object != null && object.getString("msgcode").equals("0")) {
                        if (ye == 1) {
                            list.clear();
                        }
                    }

                    if (list.size() == 0) {
                        recruitmentRecl.setVisibility(View.GONE);
                    } else {
                        recruitmentRecl.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, isXian);
    }

    /**
     * Deletes one route on the server. The bean leaves the local list only in doWork, after the
     * server has answered successfully.
     */
    private void deleteWay(MyLoadM.LoadBean item) {
        int time = CommonUtil.getSystemTime();
        Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
        mRequest.add("service", "DrUser.deleteLine");
        mRequest.add("user_id", PreferencesUtils.getInt(this, "id"));
        mRequest.add("line_id", item.getId());
        mRequest.add("time", time);
        mRequest.add("token", MD5Util.getMD5String("SIGNING_KEY_PLACEHOLDER" + time + "SECRET_KEY_PLACEHOLDER"));


        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<CommonDataM>(this, true, CommonDataM.class) {
            @Override
            public void doWork(CommonDataM data, String code) {
                // The index is read before the bean is removed, because after removal indexOf
                // would return -1.
                adapter.notifyItemRemoved(list.indexOf(item));
                list.remove(item);
                showToast(data.getMsg());
            }

            @Override
            public void onFinally(JSONObject jsonObject, boolean isSuccess) {
                super.onFinally(jsonObject, isSuccess);
                if (jsonObject != null) {
                    try {
                        // Here msgcode is read as an int, whereas getUrl and getData compare
                        // strings. A non-numeric value throws a JSONException, which is caught and
                        // printed.
                        if (jsonObject.getInt("msgcode") == 0) {

                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);

    }

    /**
     * Row adapter for the list. It binds one route bean per row and reads isCanVis and each bean's
     * check flag on every bind, so notifyDataSetChanged or notifyItemChanged is enough to redraw
     * the selection state.
     */
    class LoadWayAdapter extends CommonAdapter<MyLoadM.LoadBean> {

        public LoadWayAdapter(Context context, int layoutId, List<MyLoadM.LoadBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(com.zhy.base.adapter.ViewHolder holder, final MyLoadM.LoadBean item) {
            TextView tv_From = holder.getView(R.id.tv_from);
            TextView tv_To = holder.getView(R.id.tv_to);
            TextView tv_Num = holder.getView(R.id.tv_number);
            View view_Xian1 = holder.getView(R.id.xian_bottom);
            TextView tv_Type = holder.getView(R.id.tv_delivery_type);
            View view_Xian2 = holder.getView(R.id.xian_bottom_chang);
            LinearLayout lay_Item = holder.getView(R.id.lay_item);
            ImageView iv_Choice = holder.getView(R.id.iv_choice);
            TextView tv_Delete = holder.getView(R.id.tv_delete);

            // Delivery type 1 gets the first label; any other value, including 0 or an unknown
            // code, gets the second.
            if (item.getDelivery_type() == 1) {
                tv_Type.setText("（整车）");
            } else {
                tv_Type.setText("（拼车）");
            }

            // Beijing, Tianjin, Shanghai and Chongqing are provinces and cities at once, so only
            // the province is shown for them. Elsewhere the province and city are joined by a
            // space.
            if (item.getDeparture_province().contains("北京") ||
                    item.getDeparture_province().contains("天津") ||
                    item.getDeparture_province().contains("上海") ||
                    item.getDeparture_province().contains("重庆")) {
                tv_From.setText(item.getDeparture_province());
            } else {
                tv_From.setText(item.getDeparture_province() + " " + item.getDeparture_city());
            }

            if (item.getDestination_province().contains("北京") ||
                    item.getDestination_province().contains("天津") ||
                    item.getDestination_province().contains("上海") ||
                    item.getDestination_province().contains("重庆")) {
                tv_To.setText(item.getDestination_province());
            } else {
                tv_To.setText(item.getDestination_province() + " " + item.getDestination_city());
            }

            // The order-count badge appears only when the count is positive.
            if (item.getOrder_num() > 0) {
                tv_Num.setVisibility(View.VISIBLE);
                tv_Num.setText(item.getOrder_num() + "");
            } else {
                tv_Num.setVisibility(View.GONE);
            }

            // The last row gets the second divider style. The position comes from indexOf, which
            // finds the first equal bean.
            if (list.indexOf(item) == list.size() - 1) {
                view_Xian2.setVisibility(View.VISIBLE);
                view_Xian1.setVisibility(View.GONE);
            } else {
                view_Xian1.setVisibility(View.VISIBLE);
                view_Xian2.setVisibility(View.GONE);
            }

            if (isCanVis) {
                iv_Choice.setVisibility(View.VISIBLE);
            } else {
                iv_Choice.setVisibility(View.GONE);
            }
            // A tap flips the bean's check between 0 and 1 and rebinds only that row; the image is
            // then chosen at the end of convert.
            iv_Choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getCheck() == 0) {
                        item.setCheck(1);
                    } else {
                        item.setCheck(0);
                    }
                    adapter.notifyItemChanged(list.indexOf(item));
                }
            });
            tv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete does nothing in selection mode. widthScale(0.8f) sizes the dialog
                    // relative to the screen, and turning off outside-touch cancel leaves only its
                    // buttons to close it.
                    if (!isCanVis) {
                        CustomBaseDialog dialog = new CustomBaseDialog(MineLoadWayActivity.this, item);

                        dialog.widthScale(0.8f);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            });
            // In selection mode a row tap works like the checkbox. Otherwise it opens
            // LoadDeActivity with the bean as a Serializable extra under "bean".
            lay_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCanVis) {
                        if (item.getCheck() == 0) {
                            item.setCheck(1);
                        } else {
                            item.setCheck(0);
                        }
                        adapter.notifyItemChanged(list.indexOf(item));
                    } else {
                        Intent intent = new Intent(MineLoadWayActivity.this, LoadDeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", item);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            if (item.getCheck() == 0) {
                iv_Choice.setImageResource(R.mipmap.hong_kuang);
            } else {
                iv_Choice.setImageResource(R.mipmap.dui_xiao);
            }
        }
    }

    /**
     * Adapter for swipe-to-reveal rows built from item_mine_way. ViewBinderHelper remembers which
     * row is open by the bean's id, so the open state follows the data and not the recycled view.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter {

        private LayoutInflater mInflater;
        private List<MyLoadM.LoadBean> datas = new ArrayList<>();
        private final ViewBinderHelper binderHelper = new ViewBinderHelper();

        public RecyclerAdapter(Context context, List<MyLoadM.LoadBean> datas) {
            this.datas = datas;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_mine_way, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
            ViewHolder holder = (RecyclerAdapter.ViewHolder) h;

            // Positions outside the data are ignored instead of throwing.
            if (datas == null || position < 0 || position >= datas.size()) {
                return;
            }

            final MyLoadM.LoadBean item = datas.get(position);
            String id = datas.get(position).getId() + "";
            // The id string is the key ViewBinderHelper uses, so two beans with the same id share
            // one open or closed state.
            binderHelper.bind(holder.swipeLayout, id);
            holder.bind(item);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Open rows survive the host being recreated only if these two are called from its
         * state-saving and restoring callbacks.
         */
        public void saveStates(Bundle outState) {
            binderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            binderHelper.restoreStates(inState);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private SwipeRevealLayout swipeLayout;
            private View deleteLayout;

            private TextView tv_From, tv_To;
            ImageView iv_Choice;
            private TextView tv_Num, tv_Type;
            View view_Xian1, view_Xian2;
            LinearLayout lay_Item;

            public ViewHolder(View itemView) {
                super(itemView);
                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);


                tv_From = (TextView) itemView.findViewById(R.id.tv_from);
                tv_To = (TextView) itemView.findViewById(R.id.tv_to);
                tv_Num = (TextView) itemView.findViewById(R.id.tv_number);
                view_Xian1 = itemView.findViewById(R.id.xian_bottom);
                tv_Type = (TextView) itemView.findViewById(R.id.tv_delivery_type);
                view_Xian2 = itemView.findViewById(R.id.xian_bottom_chang);
                lay_Item = (LinearLayout) itemView.findViewById(R.id.lay_item);
                iv_Choice = (ImageView) itemView.findViewById(R.id.iv_choice);
            }

            /**
             * Delete sits in the revealed layout and is blocked in selection mode. Unlike convert,
             * a row tap here only opens the details and does nothing in selection mode.
             */
            public void bind(final MyLoadM.LoadBean item) {
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCanVis) {
                            CustomBaseDialog dialog = new CustomBaseDialog(MineLoadWayActivity.this, item);

                            dialog.widthScale(0.8f);
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                });

                if (item.getDelivery_type() == 1) {
                    tv_Type.setText("（整车）");
                } else {
                    tv_Type.setText("（拼车）");
                }

                if (item.getDeparture_province().contains("北京") ||
                        item.getDeparture_province().contains("天津") ||
                        item.getDeparture_province().contains("上海") ||
                        item.getDeparture_province().contains("重庆")) {
                    // Names are cut to their first two characters, so a three-character province
                    // keeps two. A name shorter than two characters throws
                    // StringIndexOutOfBoundsException.
                    tv_From.setText(item.getDeparture_province().substring(0, 2));
                } else {
                    tv_From.setText(item.getDeparture_province().substring(0, 2) + " " + item.getDeparture_city().substring(0, 2));
                }

                if (item.getDestination_province().contains("北京") ||
                        item.getDestination_province().contains("天津") ||
                        item.getDestination_province().contains("上海") ||
                        item.getDestination_province().contains("重庆")) {
                    tv_To.setText(item.getDestination_province().substring(0, 2));
                } else {
                    tv_To.setText(item.getDestination_province().substring(0, 2) + " " + item.getDestination_city().substring(0, 2));
                }

                if (item.getOrder_num() > 0) {
                    tv_Num.setVisibility(View.VISIBLE);
                    tv_Num.setText(item.getOrder_num() + "");
                } else {
                    tv_Num.setVisibility(View.GONE);
                }

                // Same divider rule as convert, but it checks against this adapter's own datas
                // list.
                if (datas.indexOf(item) == datas.size() - 1) {
                    view_Xian2.setVisibility(View.VISIBLE);
                    view_Xian1.setVisibility(View.GONE);
                } else {
                    view_Xian1.setVisibility(View.VISIBLE);
                    view_Xian2.setVisibility(View.GONE);
                }

                if (isCanVis) {
                    iv_Choice.setVisibility(View.VISIBLE);
                } else {
                    iv_Choice.setVisibility(View.GONE);
                }
                iv_Choice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getCheck() == 0) {
                            item.setCheck(1);
                        } else {
                            item.setCheck(0);
                        }
                        adapter.notifyItemChanged(list.indexOf(item));
                    }
                });
                lay_Item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isCanVis) {
                            Intent intent = new Intent(MineLoadWayActivity.this, LoadDeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

                if (item.getCheck() == 0) {
                    iv_Choice.setImageResource(R.mipmap.hong_kuang);
                } else {
                    iv_Choice.setImageResource(R.mipmap.dui_xiao);
                }

            }

        }
    }

    /**
     * Confirmation dialog for one route. It keeps the bean it was created with and deletes it only
     * when the confirm button is pressed.
     */
    public class CustomBaseDialog extends BaseDialog<CustomBaseDialog> {
        TextView tv_Title, tv_Cancel, tv_Certain;
        MyLoadM.LoadBean item;

        public CustomBaseDialog(Context context, MyLoadM.LoadBean loadBean) {
            super(context);
            this.item = loadBean;
        }

        @Override
        public View onCreateView() {
            // Uses a white background with 5 dp rounded corners and sets the delete question as
            // the title.
            View inflate = View.inflate(mContext, R.layout.setting_custom_dialog, null);
            inflate.setBackgroundDrawable(
                    CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
            tv_Title = (TextView) inflate.findViewById(R.id.text_dialog);
            tv_Cancel = (TextView) inflate.findViewById(R.id.cancle);
            tv_Certain = (TextView) inflate.findViewById(R.id.sure);
            tv_Title.setText("您确定要删除此路线吗？");

            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // The listeners use the views found in onCreateView, so that method must have run
            // first.
            tv_Certain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the delete request and closes the dialog at once; the list changes
                    // later, when the server answers.
                    deleteWay(item);
                    dismiss();
                }
            });
            tv_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
