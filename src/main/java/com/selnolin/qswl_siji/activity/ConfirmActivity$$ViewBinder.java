/*
 * Wires the views of ConfirmActivity's layout into its fields and sends clicks on its three image
 * views to its onViewClicked handler. bind looks up each view by resource id in the given source,
 * casts it to the field's type and stores it on the target. unbind clears the same eleven fields.
 * bind must run once the layout is in place, since every lookup is required and throws when its id
 * is absent.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class ConfirmActivity$$ViewBinder<T extends ConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only to name the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_truename, "field 'tvTruename'");
    target.tvTruename = finder.castView(view, R.id.tv_truename, "field 'tvTruename'");
    view = finder.findRequiredView(source, R.id.tv_shenfenzheng, "field 'tvShenfenzheng'");
    target.tvShenfenzheng = finder.castView(view, R.id.tv_shenfenzheng, "field 'tvShenfenzheng'");
    // ivZheng is both bound and clickable, so its description names the field and the handler.
    view = finder.findRequiredView(source, R.id.iv_zheng, "field 'ivZheng' and method 'onViewClicked'");
    target.ivZheng = finder.castView(view, R.id.iv_zheng, "field 'ivZheng'");
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // dispatched, so a double tap opens the image pager only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_pai, "field 'tvCarPai'");
    target.tvCarPai = finder.castView(view, R.id.tv_car_pai, "field 'tvCarPai'");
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
    // Same handler as ivZheng; onViewClicked tells the three images apart only by view id, so
    // these ids must match its switch cases.
    view = finder.findRequiredView(source, R.id.iv_zheng_01, "field 'ivZheng01' and method 'onViewClicked'");
    target.ivZheng01 = finder.castView(view, R.id.iv_zheng_01, "field 'ivZheng01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zheng_02, "field 'ivZheng02' and method 'onViewClicked'");
    target.ivZheng02 = finder.castView(view, R.id.iv_zheng_02, "field 'ivZheng02'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity keeps no references to its views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTruename = null;
    target.tvShenfenzheng = null;
    target.ivZheng = null;
    target.tvCarPai = null;
    target.tvCarType = null;
    target.tvCarLength = null;
    target.tvCarLoad = null;
    target.tvCarPinpai = null;
    target.tvCarYear = null;
    target.ivZheng01 = null;
    target.ivZheng02 = null;
  }
}
