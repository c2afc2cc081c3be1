/*
 * Assigns the tvCause and tvJiao views of CarShenReActivity from the source by id, and unbind sets
 * both back to null. No click listener is attached here; CarShenReActivity attaches its own to
 * tvJiao.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class CarShenReActivity$$ViewBinder<T extends CarShenReActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cause, "field 'tvCause'");
    target.tvCause = finder.castView(view, R.id.tv_cause, "field 'tvCause'");
    view = finder.findRequiredView(source, R.id.tv_jiao, "field 'tvJiao'");
    target.tvJiao = finder.castView(view, R.id.tv_jiao, "field 'tvJiao'");
  }

  @Override
  public void unbind(T target) {
    target.tvCause = null;
    target.tvJiao = null;
  }
}
