/*
 * Binds eight views from a source to fields of a ZhanghaoTiXianActivity and makes the two option
 * layouts forward their clicks to the activity's onClick. bind has to run before the activity
 * reads any of these fields. unbind sets the same fields back to null.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class ZhanghaoTiXianActivity$$ViewBinder<T extends ZhanghaoTiXianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from source, findRequiredView fails and reports the quoted description,
    // so every id listed here must exist in the layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao'");
    target.ivZhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    view = finder.findRequiredView(source, R.id.lay_zhifubao, "field 'layZhifubao' and method 'onClick'");
    target.layZhifubao = finder.castView(view, R.id.lay_zhifubao, "field 'layZhifubao'");
    // Both layouts call the same target.onClick, which tells them apart by view id. The debouncing
    // wrapper drops clicks that arrive while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.lay_weixin, "field 'layWeixin' and method 'onClick'");
    target.layWeixin = finder.castView(view, R.id.lay_weixin, "field 'layWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_zhanghao, "field 'etZhanghao'");
    target.etZhanghao = finder.castView(view, R.id.et_zhanghao, "field 'etZhanghao'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_zhanghao, "field 'tvZhanghao'");
    target.tvZhanghao = finder.castView(view, R.id.tv_zhanghao, "field 'tvZhanghao'");
  }

  /**
   * Clears only the fields that bind set; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivZhifubao = null;
    target.layZhifubao = null;
    target.ivWeixin = null;
    target.layWeixin = null;
    target.etZhanghao = null;
    target.tvName = null;
    target.etName = null;
    target.tvZhanghao = null;
  }
}
