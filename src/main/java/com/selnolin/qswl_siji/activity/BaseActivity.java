/*
 * Base for every screen: it registers each activity with ActivityStack between onCreate and
 * onDestroy. It also offers title bar wiring, toasts, login and certification dialogs, a phone
 * number check and keyboard hiding. For paged lists, pageList attaches pull-to-refresh and
 * end-of-list scrolling that call getData(page, isLoading), and the subclass's reply handler ends
 * each round by calling pageDone. pageNum and isLoadingMore are the state shared by these steps,
 * and the subclass advances pageNum after a page loads.
 */
package com.selnolin.qswl_siji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.utils.ActivityStack;
import com.selnolin.qswl_siji.utils.CheckApkExist;
import com.selnolin.qswl_siji.view.CustomProgress;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

import java.util.List;

/**
 * 所有页面的父类：标题栏、提示、登录/认证弹窗和分页用的公共字段
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Holds the current request. Subclasses build it in their data calls, and each new call
     * replaces it.
     */
    protected Request<String> mRequest;
    protected Context baseContext = this;
    protected CustomProgress dialog_Loading;
    /**
     * The next page to request. pageList resets it to 1 on refresh, and subclasses advance it on
     * success.
     */
    protected int pageNum = 1;
    /**
     * Blocks duplicate load-more requests while one is pending; pageDone clears it.
     */
    protected boolean isLoadingMore = false;
    protected boolean isFirst = true;
    protected LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed on create and popped on destroy, so the stack follows the activities that are
        // alive.
        ActivityStack.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getScreenManager().popActivity(this);
    }

    public void init() {
    }

    /**
     * Empty hooks for subclasses to override. A screen using pageList must override getData(int,
     * boolean), or refresh and scrolling request nothing.
     */
    public void getData() {
    }

    public void getData(int page, boolean isLoading) {
    }

    public void loginHuanxinServer(String account, String pwd) {
    }

    /** A paged list: pull to refresh asks getData for page 1 again, scrolling to the end for page pageNum. */
    protected void pageList(final SwipeRefreshLayout refresh, RecyclerView recycler) {
        refresh.setColorSchemeResources(R.color.colorAccent);
        linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with the loading flag on.
                refresh.setRefreshing(true);
                pageNum = 1;
                getData(pageNum, true);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires when the last item is visible and the list moved down. For example, with
                // 20 items, last visible position 19 and dy 5, it requests pageNum. Scrolling up,
                // with dy below 0, never loads more.
                if (lastVisibleItem >= total - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        getData(pageNum, false);
                    }
                }
            }
        });
    }

    /** A page's reply has been handled: refreshing and loading end; a refused page 1 empties the list; an empty list hides. */
    protected void pageDone(SwipeRefreshLayout refresh, RecyclerView recycler, List<?> list, JSONObject obj, int page) {
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        isLoadingMore = false;
        // optString gives an empty string when msgcode is missing, so only an explicit 0 on page 1
        // clears the list. A 0 on a later page keeps the rows already shown.
        if (obj != null && obj.optString("msgcode").equals("0") && page == 1) {
            list.clear();
            recycler.getAdapter().notifyDataSetChanged();
        }
        // Runs after every reply, so an empty list hides the recycler whether it was cleared here
        // or never filled.
        recycler.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs a layout with title_text and title_back, so call it after setContentView. The back
     * button just finishes this activity.
     */
    public void changeTitle(String title) {
        TextView tv_Title = (TextView) findViewById(R.id.title_text);
        tv_Title.setText(title);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showRight(String text) {
        TextView tv_Right = (TextView) findViewById(R.id.to_title_right);
        tv_Right.setText(text);
        tv_Right.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 未登录时提示去登录
     */
    public void showLoginDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您还没有登录，是否立即登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 未提交司机认证时提示去认证
     */
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您还未提交司机认证，是否立即去认证？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BaseActivity.this, ZhiZiConfirm.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Accepts eleven digits starting with 1 with a second digit from 3 to 9. 13912345678 passes;
     * 12912345678 and ten-digit numbers fail; null returns false.
     */
    public boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public void hideSoftInput(Context context, View view) {
        // The view only supplies the window token, and nothing happens if the input service is
        // unavailable.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 手机上是否安装了指定包名的应用
     */
    public boolean isAvilible(Context context, String packageName) {
        return CheckApkExist.checkApkExist(context, packageName);
    }
}
