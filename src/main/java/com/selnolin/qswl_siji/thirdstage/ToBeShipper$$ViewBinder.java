/*
 * Connects the views of a ToBeShipper screen to its fields and its click handler. bind looks up
 * each required view in source by resource id, casts it to the field's type and stores it on the
 * target. For the code button, the agreement row and the register button, it also installs a
 * listener that forwards to target.onClick. unbind clears the same six fields, so it is meant to
 * run after bind; the listeners stay attached to the views.
 */
package com.selnolin.qswl_siji.thirdstage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class ToBeShipper$$ViewBinder<T extends ToBeShipper> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so
    // every id below must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.denglu_et_phone, "field 'zhuceEtPhone'");
    target.zhuceEtPhone = finder.castView(view, R.id.denglu_et_phone, "field 'zhuceEtPhone'");
    view = finder.findRequiredView(source, R.id.zhuce_et_yanzheng, "field 'zhuceEtYanzheng'");
    target.zhuceEtYanzheng = finder.castView(view, R.id.zhuce_et_yanzheng, "field 'zhuceEtYanzheng'");
    view = finder.findRequiredView(source, R.id.reg_btn_yanzheng, "field 'regBtnYanzheng' and method 'onClick'");
    target.regBtnYanzheng = finder.castView(view, R.id.reg_btn_yanzheng, "field 'regBtnYanzheng'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of clicks reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.denglu_et_password, "field 'zhuceEtPassword'");
    target.zhuceEtPassword = finder.castView(view, R.id.denglu_et_password, "field 'zhuceEtPassword'");
    view = finder.findRequiredView(source, R.id.lay_xieyi, "field 'layXieyi' and method 'onClick'");
    target.layXieyi = finder.castView(view, R.id.lay_xieyi, "field 'layXieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.denglu_btn_reg, "field 'zhuceBtnZhuce' and method 'onClick'");
    target.zhuceBtnZhuce = finder.castView(view, R.id.denglu_btn_reg, "field 'zhuceBtnZhuce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reverses bind by nulling each field it set, which releases the views held by the target.
   */
  @Override
  public void unbind(T target) {
    target.zhuceEtPhone = null;
    target.zhuceEtYanzheng = null;
    target.regBtnYanzheng = null;
    target.zhuceEtPassword = null;
    target.layXieyi = null;
    target.zhuceBtnZhuce = null;
  }
}
