/*
 * Hosts the app's three-page home screen: a ViewPager whose adapter builds the home, order and
 * mine pages, and three text tabs that switch pages and are recoloured as the page changes. The
 * static IndexTag ties these together: the adapter writes the tag of whichever page becomes
 * primary, onResume reads it back to restore that page, and backToHome resets it. A static
 * reference to the live instance lets the nested MineFragment reach the base class's login and
 * certification dialogs. A chat connection listener sends the user to the login screen when a
 * disconnect carries the one error code it checks.
 */
package com.selnolin.qswl_siji;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.selnolin.qswl_siji.activity.BaseActivity;
import com.selnolin.qswl_siji.activity.ChangeLoginPassActivity;
import com.selnolin.qswl_siji.activity.ConfirmActivity;
import com.selnolin.qswl_siji.activity.ConfirmResultActivity;
import com.selnolin.qswl_siji.activity.LoginActivity;
import com.selnolin.qswl_siji.activity.MineCarActivity;
import com.selnolin.qswl_siji.activity.TiXianActivity;
import com.selnolin.qswl_siji.activity.WebActivity;
import com.selnolin.qswl_siji.activity.ZhanghaoTiXianActivity;
import com.selnolin.qswl_siji.fragment.HomeFragment;
import com.selnolin.qswl_siji.fragment.OrderFragment;
import com.selnolin.qswl_siji.model.UserInfoM;
import com.selnolin.qswl_siji.share.Const;
import com.selnolin.qswl_siji.share.HttpIp;
import com.selnolin.qswl_siji.thirdstage.ToBeShipper;
import com.selnolin.qswl_siji.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import nohttp.CallServer;
import nohttp.CustomHttpListener;

import util.CommonUtil;
import util.MD5Util;

/**
 * 首页：首页 / 订单 / 我的 三个页签
 */
public class MainActivity extends BaseActivity {

    /**
     * 当前页签：1 首页，3 订单，4 我的
     */
    public static int IndexTag = 1;
    /**
     * Maps pager position to tab tag: position 0 is tag 1, position 1 is tag 3 and position 2 is
     * tag 4. Its length is also the page count the adapter reports.
     */
    private static final int[] TAGS = {1, 3, 4};

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so destroying an older instance after a newer one was created does not null the
     * newer reference.
     */
    private static MainActivity activity;

    private ViewPager vpMain;
    private TextView[] tabs;

    /**
     * Returns the current MainActivity, or null before onCreate or after that instance is
     * destroyed; MineFragment calls it to show dialogs.
     */
    public static MainActivity getScreenManager() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        vpMain = (ViewPager) findViewById(R.id.vp_main);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_order), (TextView) findViewById(R.id.tv_tab_mine)};

        // With three pages, a limit of two keeps every page alive from any position, so swiping
        // between them does not rebuild the home or order pages.
        vpMain.setOffscreenPageLimit(2);
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 come from each fragment's factory method. Any other position
                // gets a fresh MineFragment, and given getCount that can only be position 2.
                if (position == 0) {
                    return HomeFragment.instantiation();
                } else if (position == 1) {
                    return OrderFragment.instantiation();
                }
                return new MineFragment();
            }

            @Override
            public int getCount() {
                return TAGS.length;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // 页面的 setMenuVisibility 里要读 IndexTag，所以先记下当前页签
                IndexTag = TAGS[position];
                // Recolours the tab row on every primary-item call, which covers swipes as well as
                // tab clicks.
                showTab(position);
                super.setPrimaryItem(container, position, object);
            }
        });

        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Each listener captures its own final copy of the index. setCurrentItem with smooth
            // scroll off jumps straight to the page, and the adapter's setPrimaryItem then updates
            // IndexTag and the tab colours.
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpMain.setCurrentItem(position, false);
                }
            });
        }

        // Registered on every onCreate. Only a disconnect is handled, and only for the single
        // error code checked below; other codes leave the screen as it is.
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(final int error) {
                // The work is posted to the UI thread because it starts an activity and finishes
                // this one. The isFinishing check stops a second login screen from opening while
                // the activity is already closing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 206：账号在其他设备登录
                        if (error == 206 && !isFinishing()) {
                            // Both extras are set to 1 for LoginActivity to read, and finish
                            // removes the home screen from the back stack.
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("isTi", 1);
                            intent.putExtra("isChange", 1);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks up the position of IndexTag; for example, tag 3 gives position 1. A tag not in
        // TAGS leaves the pager where it is.
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i] == IndexTag) {
                vpMain.setCurrentItem(i, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Resets the tag first so a later onResume also restores the home page, then jumps to position
     * 0 without animation.
     */
    public void backToHome() {
        IndexTag = 1;
        vpMain.setCurrentItem(0, false);
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets colour Zhu and the others Font_2. The position must be 0 to 2
            // to match one of the tabs.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.Zhu : R.color.Font_2));
        }
    }

    /**
     * “我的”页签：各功能入口，需要账号的先判断是否登录
     */
    public static class MineFragment extends Fragment implements View.OnClickListener {

        // 认证失败的原因，显示“我的”时从司机详情读取
        private String cause;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_mine, container, false);
            // All eight entries share this fragment as their click listener, and onClick sorts
            // them by view id.
            int[] ids = {R.id.tv_mine_car, R.id.tv_mine_tixian, R.id.tv_mine_zhanghao, R.id.tv_mine_pass,
                    R.id.tv_mine_confirm, R.id.tv_mine_shipper, R.id.tv_mine_about, R.id.tv_mine_jifen};
            for (int id : ids) {
                view.findViewById(id).setOnClickListener(this);
            }
            return view;
        }

        @Override
        public void setMenuVisibility(boolean menuVisible) {
            super.setMenuVisibility(menuVisible);
            // The adapter may call this before onCreateView, when there is no view yet. The
            // request is then left to onResume, which checks isMenuVisible.
            if (getView() != null && menuVisible) {
                getDetail();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (isMenuVisible()) {
                getDetail();
            }
        }

        /**
         * 已登录时读取司机详情：保存实名（提现页的姓名），记下认证失败的原因
         */
        private void getDetail() {
            // Without a login there is no user id, so nothing is requested and cause keeps its
            // previous value.
            if (!PreferencesUtils.getBoolean(getActivity(), "isLogin")) {
                return;
            }
            int time = CommonUtil.getSystemTime();
            Request<String> mRequest = NoHttp.createStringRequest(HttpIp.URL, Const.POST);
            mRequest.add("service", "DrUser.userDetailV3");
            mRequest.add("time", time);
            mRequest.add("token", MD5Util.getMD5String("API_KEY_PLACEHOLDER" + time + "API_SECRET_PLACEHOLDER"));
            mRequest.add("user_type", 2);
            mRequest.add("user_id", PreferencesUtils.getInt(getActivity(), "id"));
            CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<UserInfoM>(getActivity(), true, UserInfoM.class) {
                @Override
                public void doWork(UserInfoM data, String code) {
                    // Saves real_name in preferences for the withdrawal page and keeps the
                    // approval result in cause for the certification entry.
                    PreferencesUtils.putString(getActivity(), "real_name", data.getData().getReal_name());
                    cause = data.getData().getApprove_result();
                }
            }, true, false);
        }

        @Override
        public void onClick(View v) {
            // The first switch handles the three entries that open without a login and returns.
            // Everything else falls through to the login check.
            switch (v.getId()) {
                case R.id.tv_mine_shipper:
                    startActivity(new Intent(getActivity(), ToBeShipper.class));
                    return;
                case R.id.tv_mine_about:
                    openWeb(3);
                    return;
                case R.id.tv_mine_jifen:
                    openWeb(8);
                    return;
            }

            if (!PreferencesUtils.getBoolean(getActivity(), "isLogin")) {
                MainActivity.getScreenManager().showLoginDialog();
                return;
            }
            switch (v.getId()) {
                case R.id.tv_mine_car:
                    startActivity(new Intent(getActivity(), MineCarActivity.class));
                    break;
                case R.id.tv_mine_tixian:
                    startActivity(new Intent(getActivity(), TiXianActivity.class));
                    break;
                case R.id.tv_mine_zhanghao:
                    startActivity(new Intent(getActivity(), ZhanghaoTiXianActivity.class));
                    break;
                case R.id.tv_mine_pass:
                    startActivity(new Intent(getActivity(), ChangeLoginPassActivity.class));
                    break;
                case R.id.tv_mine_confirm:
                    // The saved confirm status picks the screen: 1 shows the not-yet-certified
                    // dialog, 3 opens the result page with cause, and any other value opens the
                    // certification form. cause stays null until a detail reply has arrived.
                    int confirm = PreferencesUtils.getInt(getActivity(), "confirm");
                    if (confirm == 1) {
                        MainActivity.getScreenManager().showDialog();
                    } else if (confirm == 3) {
                        startActivity(new Intent(getActivity(), ConfirmResultActivity.class).putExtra("cause", cause));
                    } else {
                        startActivity(new Intent(getActivity(), ConfirmActivity.class));
                    }
                    break;
            }
        }

        /**
         * The number goes to WebActivity as the type extra; the about entry uses 3 and the points
         * entry uses 8.
         */
        private void openWeb(int type) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }
}
