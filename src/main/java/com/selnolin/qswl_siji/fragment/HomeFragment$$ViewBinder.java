/*
 * Connects HomeFragment's view fields to the widgets of its inflated layout and sends widget
 * clicks to the fragment. bind is called through ButterKnife.bind(this, view) in onCreateView. It
 * looks up twenty-five views by id, casts each one to its field's declared type and stores it on
 * the fragment. Eight of those views also get a debouncing click listener, and every one of these
 * listeners forwards to the fragment's one onClick(View). unbind, reached from ButterKnife.unbind
 * in onDestroyView, sets the same twenty-five fields back to null, so the two methods must be kept
 * in step when a field is added or removed.
 */
package com.selnolin.qswl_siji.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

/**
 * T is bounded by HomeFragment so that bind can assign the fragment's package-private fields
 * directly; a bound field made private in HomeFragment would stop this class from reaching it.
 */
public class HomeFragment$$ViewBinder<T extends com.selnolin.qswl_siji.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup throws instead of leaving the field null, so the fragment_home layout must
    // contain every id listed here or binding fails at view creation.
    view = finder.findRequiredView(source, R.id.rp_fragment_fourth_banner, "field 'rpFragmentFourthBanner'");
    target.rpFragmentFourthBanner = finder.castView(view, R.id.rp_fragment_fourth_banner, "field 'rpFragmentFourthBanner'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    view = finder.findRequiredView(source, R.id.shuoye_lay_ggao, "field 'shuoyeLayGgao'");
    target.shuoyeLayGgao = finder.castView(view, R.id.shuoye_lay_ggao, "field 'shuoyeLayGgao'");
    view = finder.findRequiredView(source, R.id.tv_address_from, "field 'tvAddressFrom'");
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
    view = finder.findRequiredView(source, R.id.lay_right, "field 'layRight'");
    target.layRight = finder.castView(view, R.id.lay_right, "field 'layRight'");
    view = finder.findRequiredView(source, R.id.tv_zhuangchedate, "field 'tvZhuangchedate'");
    target.tvZhuangchedate = finder.castView(view, R.id.tv_zhuangchedate, "field 'tvZhuangchedate'");
    // The description names both the field and the method because this view is stored and also
    // wired to onClick.
    view = finder.findRequiredView(source, R.id.tv_caozuo, "field 'tvCaozuo' and method 'onClick'");
    target.tvCaozuo = finder.castView(view, R.id.tv_caozuo, "field 'tvCaozuo'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this method calls the same target method, which tells the sources
        // apart with v.getId().
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_fahuo, "field 'layFahuo' and method 'onClick'");
    target.layFahuo = finder.castView(view, R.id.lay_fahuo, "field 'layFahuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_fabu, "field 'layFabu' and method 'onClick'");
    target.layFabu = finder.castView(view, R.id.lay_fabu, "field 'layFabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_luxian, "field 'layLuxian' and method 'onClick'");
    target.layLuxian = finder.castView(view, R.id.lay_luxian, "field 'layLuxian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_order, "field 'layOrder' and method 'onClick'");
    target.layOrder = finder.castView(view, R.id.lay_order, "field 'layOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no listener; the fragment only switches its visibility against layNewData.
    view = finder.findRequiredView(source, R.id.lay_wu_dan, "field 'layWu'");
    target.layWu = finder.castView(view, R.id.lay_wu_dan, "field 'layWu'");
    view = finder.findRequiredView(source, R.id.lay_newData, "field 'layNewData' and method 'onClick'");
    target.layNewData = finder.castView(view, R.id.lay_newData, "field 'layNewData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_message, "field 'layMessage' and method 'onClick'");
    target.layMessage = finder.castView(view, R.id.lay_message, "field 'layMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lay_new_dan, "field 'layNewDan'");
    target.layNewDan = finder.castView(view, R.id.lay_new_dan, "field 'layNewDan'");
    view = finder.findRequiredView(source, R.id.iv_dingdang, "field 'ivDingdang'");
    target.ivDingdang = finder.castView(view, R.id.iv_dingdang, "field 'ivDingdang'");
    // The cast goes to the field's declared type, VpSwipeRefreshLayout, so the layout element with
    // this id must be of that class.
    view = finder.findRequiredView(source, R.id.rl_news_refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.rl_news_refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tv_new_detail, "field 'tvNewDetail'");
    target.tvNewDetail = finder.castView(view, R.id.tv_new_detail, "field 'tvNewDetail'");
    view = finder.findRequiredView(source, R.id.lay_helpcenter_fg01, "field 'layHelpcenterFg01' and method 'onClick'");
    target.layHelpcenterFg01 = finder.castView(view, R.id.lay_helpcenter_fg01, "field 'layHelpcenterFg01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rpFragmentFourthBanner = null;
    target.marqueeView = null;
    target.shuoyeLayGgao = null;
    target.tvAddressFrom = null;
    target.tvAddressTo = null;
    target.tvDate = null;
    target.tvLeixing = null;
    target.tvChechang = null;
    target.tvChezhong = null;
    target.tvChexing = null;
    target.layRight = null;
    target.tvZhuangchedate = null;
    target.tvCaozuo = null;
    target.layFahuo = null;
    target.layFabu = null;
    target.layLuxian = null;
    target.layOrder = null;
    target.layWu = null;
    target.layNewData = null;
    target.layMessage = null;
    target.layNewDan = null;
    target.ivDingdang = null;
    target.mRefresh = null;
    target.tvNewDetail = null;
    target.layHelpcenterFg01 = null;
  }
}
