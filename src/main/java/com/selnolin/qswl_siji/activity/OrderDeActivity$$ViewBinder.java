/*
 * Binds each view field of an OrderDeActivity to its layout view by id, attaches click handlers to
 * six of those views, and clears the same fields again on unbind. bind looks up each id with
 * findRequiredView, casts the view into the target's field, and for the clickable ones installs a
 * DebouncingOnClickListener that forwards to the activity's single onClick. unbind sets every
 * field bound here back to null, so the activity must not touch these views between unbind and the
 * next bind.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

/**
 * Generic in T so that subclasses of OrderDeActivity can reuse this binder; ButterKnife.bind(this)
 * in the activity finds it through the $$ViewBinder suffix on the activity's class name.
 */
public class OrderDeActivity$$ViewBinder<T extends OrderDeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored or
    // given a listener.
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, and the quoted
    // description is used only to build that error message, so a layout without one of these ids
    // fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tv_address_from, "field 'tvAddressFrom'");
    // castView checks the view against the field's declared type (TextView, ImageView,
    // CustomScrollView, LinearLayout) and reports a mismatch using the field name in the
    // description.
    target.tvAddressFrom = finder.castView(view, R.id.tv_address_from, "field 'tvAddressFrom'");
    view = finder.findRequiredView(source, R.id.tv_address_to, "field 'tvAddressTo'");
    target.tvAddressTo = finder.castView(view, R.id.tv_address_to, "field 'tvAddressTo'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_leixing, "field 'tvLeixing'");
    target.tvLeixing = finder.castView(view, R.id.tv_leixing, "field 'tvLeixing'");
    view = finder.findRequiredView(source, R.id.tv_chechang, "field 'tvChechang'");
    target.tvChechang = finder.castView(view, R.id.tv_chechang, "field 'tvChechang'");
    view = finder.findRequiredView(source, R.id.tv_chezhong, "field 'tvChezhong'");
    target.tvChezhong = finder.castView(view, R.id.tv_chezhong, "field 'tvChezhong'");
    view = finder.findRequiredView(source, R.id.tv_chexing, "field 'tvChexing'");
    target.tvChexing = finder.castView(view, R.id.tv_chexing, "field 'tvChexing'");
    view = finder.findRequiredView(source, R.id.tv_zhuangchedate, "field 'tvZhuangchedate'");
    target.tvZhuangchedate = finder.castView(view, R.id.tv_zhuangchedate, "field 'tvZhuangchedate'");
    view = finder.findRequiredView(source, R.id.tv_juli, "field 'tvJuli'");
    target.tvJuli = finder.castView(view, R.id.tv_juli, "field 'tvJuli'");
    view = finder.findRequiredView(source, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    target.tvDingdanhao = finder.castView(view, R.id.tv_dingdanhao, "field 'tvDingdanhao'");
    view = finder.findRequiredView(source, R.id.tv_diangdanstatus, "field 'tvDiangdanstatus'");
    target.tvDiangdanstatus = finder.castView(view, R.id.tv_diangdanstatus, "field 'tvDiangdanstatus'");
    view = finder.findRequiredView(source, R.id.tv_zhuangchetime, "field 'tvZhuangchetime'");
    target.tvZhuangchetime = finder.castView(view, R.id.tv_zhuangchetime, "field 'tvZhuangchetime'");
    view = finder.findRequiredView(source, R.id.tv_fahuotime, "field 'tvFahuotime'");
    target.tvFahuotime = finder.castView(view, R.id.tv_fahuotime, "field 'tvFahuotime'");
    view = finder.findRequiredView(source, R.id.tv_songdatime, "field 'tvSongdatime'");
    target.tvSongdatime = finder.castView(view, R.id.tv_songdatime, "field 'tvSongdatime'");
    view = finder.findRequiredView(source, R.id.tv_yunshuyaoqiu, "field 'tvYunshuyaoqiu'");
    target.tvYunshuyaoqiu = finder.castView(view, R.id.tv_yunshuyaoqiu, "field 'tvYunshuyaoqiu'");
    // The description names both the field and the method because this view is stored and also
    // receives a click handler.
    view = finder.findRequiredView(source, R.id.iv_item_findcar_touxiang, "field 'ivItemFindcarTouxiang' and method 'onClick'");
    target.ivItemFindcarTouxiang = finder.castView(view, R.id.iv_item_findcar_touxiang, "field 'ivItemFindcarTouxiang'");
    // DebouncingOnClickListener drops further clicks on every debounced view until the main thread
    // has run once after this click, which prevents double taps from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        // Every handler in this method calls the same target.onClick, which tells the views apart
        // by view.getId(), so a new clickable id needs a case there as well.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The phone icon goes through the same debounced forwarding; the activity decides there
    // whether it must first ask for the call permission.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv_1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv_2, "field 'iv2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv3'");
    target.iv3 = finder.castView(view, R.id.iv_3, "field 'iv3'");
    view = finder.findRequiredView(source, R.id.iv_4, "field 'iv4'");
    target.iv4 = finder.castView(view, R.id.iv_4, "field 'iv4'");
    view = finder.findRequiredView(source, R.id.iv_5, "field 'iv5'");
    target.iv5 = finder.castView(view, R.id.iv_5, "field 'iv5'");
    view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia' and method 'onClick'");
    target.tvPingjia = finder.castView(view, R.id.tv_pingjia, "field 'tvPingjia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chudanliang, "field 'tvChudanliang'");
    target.tvChudanliang = finder.castView(view, R.id.tv_chudanliang, "field 'tvChudanliang'");
    view = finder.findRequiredView(source, R.id.tv_dingjin, "field 'tvDingjin'");
    target.tvDingjin = finder.castView(view, R.id.tv_dingjin, "field 'tvDingjin'");
    view = finder.findRequiredView(source, R.id.tv_dingjinto, "field 'tvDingjinto'");
    target.tvDingjinto = finder.castView(view, R.id.tv_dingjinto, "field 'tvDingjinto'");
    // tv_top and tv_bottom get listeners even when the activity later hides them with GONE, since
    // a hidden view receives no clicks.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onClick'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
    target.tvBottom = finder.castView(view, R.id.tv_bottom, "field 'tvBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dingjin_guyou, "field 'tvDingjinGuyou'");
    target.tvDingjinGuyou = finder.castView(view, R.id.tv_dingjin_guyou, "field 'tvDingjinGuyou'");
    view = finder.findRequiredView(source, R.id.tv_from_detail, "field 'tvFromDetail'");
    target.tvFromDetail = finder.castView(view, R.id.tv_from_detail, "field 'tvFromDetail'");
    view = finder.findRequiredView(source, R.id.tv_to_detail, "field 'tvToDetail'");
    target.tvToDetail = finder.castView(view, R.id.tv_to_detail, "field 'tvToDetail'");
    view = finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
    target.tvGoodName = finder.castView(view, R.id.tv_good_name, "field 'tvGoodName'");
    // The activity's map touch listener calls requestDisallowInterceptTouchEvent on this scroll
    // view, so it has to be bound before init() installs that listener.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tvCommonTitle'");
    target.tvCommonTitle = finder.castView(view, R.id.tv_common_title, "field 'tvCommonTitle'");
    // tv_elect_pro is the sixth and last view here that has a click handler; the views after it
    // are display only.
    view = finder.findRequiredView(source, R.id.tv_elect_pro, "field 'tvElectPro' and method 'onClick'");
    target.tvElectPro = finder.castView(view, R.id.tv_elect_pro, "field 'tvElectPro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_prepaiemoney_detail, "field 'tvPrepaiemoneyDetail'");
    target.tvPrepaiemoneyDetail = finder.castView(view, R.id.tv_prepaiemoney_detail, "field 'tvPrepaiemoneyDetail'");
    view = finder.findRequiredView(source, R.id.tv_prepaynote_detail, "field 'tvPrepaynoteDetail'");
    target.tvPrepaynoteDetail = finder.castView(view, R.id.tv_prepaynote_detail, "field 'tvPrepaynoteDetail'");
    // This is a LinearLayout field, and castView fails if the layout declares a different type
    // under lay_showprepaymsg.
    view = finder.findRequiredView(source, R.id.lay_showprepaymsg, "field 'layShowprepaymsg'");
    target.layShowprepaymsg = finder.castView(view, R.id.lay_showprepaymsg, "field 'layShowprepaymsg'");
    view = finder.findRequiredView(source, R.id.img_touxiangbao_item, "field 'imgTouxiangbaoItem'");
    target.imgTouxiangbaoItem = finder.castView(view, R.id.img_touxiangbao_item, "field 'imgTouxiangbaoItem'");
  }

  /**
   * Undoes bind field by field, so any field added to bind also needs a line here; the click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Setting these to null drops the activity's references to the views after unbinding.
    target.tvAddressFrom = null;
    target.tvAddressTo = null;
    target.tvDate = null;
    target.tvLeixing = null;
    target.tvChechang = null;
    target.tvChezhong = null;
    target.tvChexing = null;
    target.tvZhuangchedate = null;
    target.tvJuli = null;
    target.tvDingdanhao = null;
    target.tvDiangdanstatus = null;
    target.tvZhuangchetime = null;
    target.tvFahuotime = null;
    target.tvSongdatime = null;
    target.tvYunshuyaoqiu = null;
    target.ivItemFindcarTouxiang = null;
    target.tvName = null;
    target.ivPhone = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.tvPingjia = null;
    target.tvChudanliang = null;
    target.tvDingjin = null;
    target.tvDingjinto = null;
    target.tvTop = null;
    target.tvBottom = null;
    target.tvDingjinGuyou = null;
    target.tvFromDetail = null;
    target.tvToDetail = null;
    target.tvGoodName = null;
    target.scroll = null;
    target.tvCommonTitle = null;
    target.tvElectPro = null;
    target.tvPrepaiemoneyDetail = null;
    target.tvPrepaynoteDetail = null;
    target.layShowprepaymsg = null;
    target.imgTouxiangbaoItem = null;
  }
}
