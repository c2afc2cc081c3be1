/*
 * Looks up the recycler view and the swipe-refresh layout in the source and assigns them to the
 * activity's fields. It fails with the quoted field name if either view is missing. unbind sets
 * both references back to null.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class UserDeActivity$$ViewBinder<T extends com.selnolin.qswl_siji.activity.UserDeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recruitment_recl, "field 'zyRecl'");
    target.zyRecl = finder.castView(view, R.id.recruitment_recl, "field 'zyRecl'");
    view = finder.findRequiredView(source, R.id.rl_recruitment_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_recruitment_refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.zyRecl = null;
    target.mRefresh = null;
  }
}
