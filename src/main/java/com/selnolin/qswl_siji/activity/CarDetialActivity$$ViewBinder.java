/*
 * Looks up each required view of CarDetialActivity by id in the given source and assigns it to the
 * matching field. It then wires the iv_moren, lay_moren and tv_delete views to the activity's
 * single onClick(View) handler through debouncing listeners. bind must run before the activity
 * touches any of these fields, because they are only assigned here; unbind clears the same nine
 * fields afterwards.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class CarDetialActivity$$ViewBinder<T extends CarDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused: each lookup replaces it, and for clickable views the listener is
    // attached before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_car_pat, "field 'tvCarPat'");
    target.tvCarPat = finder.castView(view, R.id.tv_car_pat, "field 'tvCarPat'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.tv_car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.tv_car_length, "field 'tvCarLength'");
    target.tvCarLength = finder.castView(view, R.id.tv_car_length, "field 'tvCarLength'");
    view = finder.findRequiredView(source, R.id.tv_car_load, "field 'tvCarLoad'");
    target.tvCarLoad = finder.castView(view, R.id.tv_car_load, "field 'tvCarLoad'");
    view = finder.findRequiredView(source, R.id.tv_car_pinpai, "field 'tvCarPinpai'");
    target.tvCarPinpai = finder.castView(view, R.id.tv_car_pinpai, "field 'tvCarPinpai'");
    view = finder.findRequiredView(source, R.id.tv_car_year, "field 'tvCarYear'");
    target.tvCarYear = finder.castView(view, R.id.tv_car_year, "field 'tvCarYear'");
    view = finder.findRequiredView(source, R.id.iv_moren, "field 'ivMoren' and method 'onClick'");
    target.ivMoren = finder.castView(view, R.id.iv_moren, "field 'ivMoren'");
    // The listener passes the clicked view on, so onClick can tell iv_moren, lay_moren and
    // tv_delete apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_moren, "field 'layMoren' and method 'onClick'");
    target.layMoren = finder.castView(view, R.id.lay_moren, "field 'layMoren'");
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
  }

  @Override
  public void unbind(T target) {
    // Dropping every bound view reference means the activity no longer holds on to its view
    // hierarchy.
    target.tvCarPat = null;
    target.tvCarType = null;
    target.tvCarLength = null;
    target.tvCarLoad = null;
    target.tvCarPinpai = null;
    target.tvCarYear = null;
    target.ivMoren = null;
    target.layMoren = null;
    target.tvDelete = null;
  }
}
