/*
 * Looks up the views with ids web and scroll in the source, failing with the quoted field name if
 * either is absent, and casts them into WebActivity's wv and scroll fields; unbind nulls both so
 * the activity keeps no view references.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'wv'");
    target.wv = finder.castView(view, R.id.web, "field 'wv'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
  }

  @Override
  public void unbind(T target) {
    target.wv = null;
    target.scroll = null;
  }
}
