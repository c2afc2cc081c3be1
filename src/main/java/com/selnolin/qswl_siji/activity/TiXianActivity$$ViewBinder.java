/*
 * Connects TiXianActivity's layout to its fields: bind looks up twelve views by id, casts each to
 * its field's type and stores it on the target, and attaches debounced click listeners to
 * lay_zhifubao, lay_weixin and tv_jiao so all three call the target's single onClick; unbind
 * clears the same twelve fields.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class TiXianActivity$$ViewBinder<T extends TiXianActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if source lacks the id, using the quoted description in its message,
   * so a layout missing any of these ids fails at bind time rather than later with a null field;
   * castView fails the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao'");
    target.ivZhifubao = finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    view = finder.findRequiredView(source, R.id.tv_baozhanghu, "field 'tvBaozhanghu'");
    target.tvBaozhanghu = finder.castView(view, R.id.tv_baozhanghu, "field 'tvBaozhanghu'");
    // The description names both the field and the handler because this one view serves both, and
    // the listener below goes on the same view object.
    view = finder.findRequiredView(source, R.id.lay_zhifubao, "field 'layZhifubao' and method 'onClick'");
    target.layZhifubao = finder.castView(view, R.id.lay_zhifubao, "field 'layZhifubao'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a rapid double tap reaches onClick once; the tapped view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.tv_weixinzhang, "field 'tvWeixinzhang'");
    target.tvWeixinzhang = finder.castView(view, R.id.tv_weixinzhang, "field 'tvWeixinzhang'");
    view = finder.findRequiredView(source, R.id.lay_weixin, "field 'layWeixin' and method 'onClick'");
    target.layWeixin = finder.castView(view, R.id.lay_weixin, "field 'layWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiao, "field 'tvJiao' and method 'onClick'");
    target.tvJiao = finder.castView(view, R.id.tv_jiao, "field 'tvJiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baoname, "field 'tvBaoname'");
    target.tvBaoname = finder.castView(view, R.id.tv_baoname, "field 'tvBaoname'");
    view = finder.findRequiredView(source, R.id.tv_weixinname, "field 'tvWeixinname'");
    target.tvWeixinname = finder.castView(view, R.id.tv_weixinname, "field 'tvWeixinname'");
    view = finder.findRequiredView(source, R.id.tv_feilui, "field 'tvFeilui'");
    target.tvFeilui = finder.castView(view, R.id.tv_feilui, "field 'tvFeilui'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views and still
   * hold target.
   */
  @Override public void unbind(T target) {
    target.etMoney = null;
    target.tvMoney = null;
    target.ivZhifubao = null;
    target.tvBaozhanghu = null;
    target.layZhifubao = null;
    target.ivWeixin = null;
    target.tvWeixinzhang = null;
    target.layWeixin = null;
    target.tvJiao = null;
    target.tvBaoname = null;
    target.tvWeixinname = null;
    target.tvFeilui = null;
  }
}
