/*
 * Binds the add-route screen's views to the activity fields and routes their clicks. bind looks up
 * each view by id in source, casts it to the field's type and stores it on the target. Five of the
 * views (both address rows, both load-type rows and tv_delete) get a listener that forwards to
 * target.onClick, so one switch in the activity handles every tap. unbind clears the same eleven
 * fields so the target stops holding the views.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class AddWayActivity$$ViewBinder<T extends com.selnolin.qswl_siji.activity.AddWayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The descriptive strings passed with each id are only for ButterKnife's error message, which
   * fires when a required view is missing from the layout, so a renamed or removed id fails here
   * at bind time rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    // The view is cast and stored first, and then the same local is given its click listener, so
    // reassigning view before setOnClickListener would attach the listener to the wrong widget.
    view = finder.findRequiredView(source, R.id.lay_address_from, "field 'layAddressFrom' and method 'onClick'");
    target.layAddressFrom = finder.castView(view, R.id.lay_address_from, "field 'layAddressFrom'");
    // ButterKnife's debouncing listener wraps the call, and every clickable view forwards to the
    // same target.onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to, "field 'tvTo'");
    target.tvTo = finder.castView(view, R.id.tv_to, "field 'tvTo'");
    view = finder.findRequiredView(source, R.id.lay_address_to, "field 'layAddressTo' and method 'onClick'");
    target.layAddressTo = finder.castView(view, R.id.lay_address_to, "field 'layAddressTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhengche, "field 'ivZhengche'");
    target.ivZhengche = finder.castView(view, R.id.iv_zhengche, "field 'ivZhengche'");
    view = finder.findRequiredView(source, R.id.tv_zhengche, "field 'tvZhengche'");
    target.tvZhengche = finder.castView(view, R.id.tv_zhengche, "field 'tvZhengche'");
    view = finder.findRequiredView(source, R.id.lay_zhengche, "field 'layZhengche' and method 'onClick'");
    target.layZhengche = finder.castView(view, R.id.lay_zhengche, "field 'layZhengche'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pinche, "field 'ivPinche'");
    target.ivPinche = finder.castView(view, R.id.iv_pinche, "field 'ivPinche'");
    view = finder.findRequiredView(source, R.id.tv_pinche, "field 'tvPinche'");
    target.tvPinche = finder.castView(view, R.id.tv_pinche, "field 'tvPinche'");
    view = finder.findRequiredView(source, R.id.lay_pinche, "field 'layPinche' and method 'onClick'");
    target.layPinche = finder.castView(view, R.id.lay_pinche, "field 'layPinche'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Each field set in bind is nulled here; a field added to bind also needs a line here, or the
   * target keeps a reference to that view.
   */
  @Override
  public void unbind(T target) {
    target.tvFrom = null;
    target.layAddressFrom = null;
    target.tvTo = null;
    target.layAddressTo = null;
    target.tvDelete = null;
    target.ivZhengche = null;
    target.tvZhengche = null;
    target.layZhengche = null;
    target.ivPinche = null;
    target.tvPinche = null;
    target.layPinche = null;
  }
}
