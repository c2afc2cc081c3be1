/*
 * Binds the four ChangeLoginPassActivity views by id and routes tv_cer clicks through a debouncing
 * listener to the activity's no-argument onClick. Field names do not follow the ids: dengluEtPhone
 * holds tv_change_pass and dengluEtMima holds et_password_again.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class ChangeLoginPassActivity$$ViewBinder<T extends ChangeLoginPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_pass, "field 'dengluEtPhone'");
    target.dengluEtPhone = finder.castView(view, R.id.tv_change_pass, "field 'dengluEtPhone'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'dengluEtMima'");
    target.dengluEtMima = finder.castView(view, R.id.et_password_again, "field 'dengluEtMima'");
    view = finder.findRequiredView(source, R.id.tv_cer, "field 'dengluBtnLogin' and method 'onClick'");
    target.dengluBtnLogin = finder.castView(view, R.id.tv_cer, "field 'dengluBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view, because tv_cer is the only clickable view bound here.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_yuan_pass, "field 'etYuanPass'");
    target.etYuanPass = finder.castView(view, R.id.et_yuan_pass, "field 'etYuanPass'");
  }

  @Override
  public void unbind(T target) {
    // All four fields set in bind are cleared, including etYuanPass, which bind assigns last.
    target.dengluEtPhone = null;
    target.dengluEtMima = null;
    target.dengluBtnLogin = null;
    target.etYuanPass = null;
  }
}
