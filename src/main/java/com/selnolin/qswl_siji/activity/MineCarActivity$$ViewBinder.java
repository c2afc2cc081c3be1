package com.selnolin.qswl_siji.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;
import com.selnolin.qswl_siji.view.CustomRecyclerView;

public class MineCarActivity$$ViewBinder<T extends com.selnolin.qswl_siji.activity.MineCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recruitment_recl, "field 'recruitmentRecl'");
    target.recruitmentRecl = (CustomRecyclerView) finder.castView(view, R.id.recruitment_recl, "field 'recruitmentRecl'");
    view = (View) finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = (LinearLayout) finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = (View) finder.findRequiredView(source, R.id.rl_recruitment_refresh, "field 'mRefresh'");
    target.mRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.rl_recruitment_refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.recruitmentRecl = null;
    target.layEmpty = null;
    target.mRefresh = null;
  }
}
