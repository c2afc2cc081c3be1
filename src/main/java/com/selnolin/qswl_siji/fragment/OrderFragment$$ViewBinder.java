/*
 * Wires an OrderFragment's view fields to the views of its inflated layout, and clears them again.
 * bind looks up each view by resource id through the Finder, casts it to the field's type and
 * stores it on the target. The four frame layouts also get a click listener that forwards to
 * target.onViewClicked. unbind sets each field that bind filled back to null, so bind has to run
 * before any of these fields is read, and unbind leaves them unusable until the next bind.
 */
package com.selnolin.qswl_siji.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selnolin.qswl_siji.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each field assignment and listener must come right
        // after its own lookup, because the next lookup overwrites view.
        View view;
        view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
        target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
        view = finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
        target.rb3 = finder.castView(view, R.id.rb_3, "field 'rb3'");
        view = finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
        target.rb4 = finder.castView(view, R.id.rb_4, "field 'rb4'");
        view = finder.findRequiredView(source, R.id.rb_5, "field 'rb5'");
        target.rb5 = finder.castView(view, R.id.rb_5, "field 'rb5'");
        view = finder.findRequiredView(source, R.id.group, "field 'group'");
        target.group = finder.castView(view, R.id.group, "field 'group'");
        view = finder.findRequiredView(source, R.id.recruitment_recl, "field 'zyRecl'");
        target.zyRecl = finder.castView(view, R.id.recruitment_recl, "field 'zyRecl'");
        view = finder.findRequiredView(source, R.id.lay_empty, "field 'layEmpty'");
        target.layEmpty = finder.castView(view, R.id.lay_empty, "field 'layEmpty'");
        view = finder.findRequiredView(source, R.id.rl_recruitment_refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.rl_recruitment_refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        // This view is both a bound field and a click target. Its description mentions both, and
        // the listener below goes on the same view that was just found.
        view = finder.findRequiredView(source, R.id.frameLayout1, "field 'frameLayout1' and method 'onViewClicked'");
        target.frameLayout1 = finder.castView(view, R.id.frameLayout1, "field 'frameLayout1'");
        // DebouncingOnClickListener collapses rapid repeated clicks into one call. Two quick taps
        // on a tab therefore start one reload, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The clicked view is passed through so that onViewClicked can tell the four tabs
                // apart by id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv_number2, "field 'tvNumber2'");
        target.tvNumber2 = finder.castView(view, R.id.tv_number2, "field 'tvNumber2'");
        view = finder.findRequiredView(source, R.id.frameLayout2, "field 'frameLayout2' and method 'onViewClicked'");
        target.frameLayout2 = finder.castView(view, R.id.frameLayout2, "field 'frameLayout2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
        view = finder.findRequiredView(source, R.id.tv_number3, "field 'tvNumber3'");
        target.tvNumber3 = finder.castView(view, R.id.tv_number3, "field 'tvNumber3'");
        view = finder.findRequiredView(source, R.id.frameLayout3, "field 'frameLayout3' and method 'onViewClicked'");
        target.frameLayout3 = finder.castView(view, R.id.frameLayout3, "field 'frameLayout3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
        // The fourth tab binds only its label and its frame. Unlike the first three tabs, it has
        // no count view.
        view = finder.findRequiredView(source, R.id.frameLayout4, "field 'frameLayout4' and method 'onViewClicked'");
        target.frameLayout4 = finder.castView(view, R.id.frameLayout4, "field 'frameLayout4'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the same nineteen fields that bind assigned. The click listeners set in bind are not
     * removed here, so they stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.rb2 = null;
        target.rb3 = null;
        target.rb4 = null;
        target.rb5 = null;
        target.group = null;
        target.zyRecl = null;
        target.layEmpty = null;
        target.mRefresh = null;
        target.tv1 = null;
        target.tvNumber = null;
        target.frameLayout1 = null;
        target.tv2 = null;
        target.tvNumber2 = null;
        target.frameLayout2 = null;
        target.tv3 = null;
        target.tvNumber3 = null;
        target.frameLayout3 = null;
        target.tv4 = null;
        target.frameLayout4 = null;
    }
}
