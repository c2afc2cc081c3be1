/*
 * Looks up the three views that MineLoadWayActivity binds by id and stores them in its fields,
 * casting each view to the field's type. unbind clears the same fields again. Each lookup is
 * required, so a layout missing one of these ids fails when bind runs rather than leaving a field
 * null.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class MineLoadWayActivity$$ViewBinder<T extends com.selnolin.qswl_siji.activity.MineLoadWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recruitment_recl, "field 'recruitmentRecl'");
    target.recruitmentRecl = finder.castView(view, R.id.recruitment_recl, "field 'recruitmentRecl'");
    view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
    target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
    view = finder.findRequiredView(source, R.id.rl_recruitment_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_recruitment_refresh, "field 'mRefresh'");
  }

  /**
   * Clears exactly the three fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.recruitmentRecl = null;
    target.layEmpty = null;
    target.mRefresh = null;
  }
}
