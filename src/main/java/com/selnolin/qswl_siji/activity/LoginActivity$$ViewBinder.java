/*
 * Binds the login screen's views into a LoginActivity instance and routes its clickable views to
 * the activity's single onClick handler. It also releases those references again on unbind. bind
 * looks up each view by resource id through the Finder, casts it to the type of the matching field
 * and stores it on the target. Every lookup is required, so bind must run after the layout has
 * been set on the source, and it throws when an id is absent. unbind sets the same eleven fields
 * back to null, so the activity no longer holds the view tree.
 */
package com.selnolin.qswl_siji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnolin.qswl_siji.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field, and ButterKnife puts it in the error message
        // when the view cannot be found or cast.
        view = finder.findRequiredView(source, R.id.denglu_et_phone, "field 'dengluEtPhone'");
        target.dengluEtPhone = finder.castView(view, R.id.denglu_et_phone, "field 'dengluEtPhone'");
        view = finder.findRequiredView(source, R.id.denglu_et_password, "field 'dengluEtMima'");
        target.dengluEtMima = finder.castView(view, R.id.denglu_et_password, "field 'dengluEtMima'");
        view = finder.findRequiredView(source, R.id.denglu_btn_login, "field 'dengluBtnLogin' and method 'onClick'");
        target.dengluBtnLogin = finder.castView(view, R.id.denglu_btn_login, "field 'dengluBtnLogin'");
        // This listener is attached before the next lookup replaces view, so it lands on the login
        // button. DebouncingOnClickListener ignores a repeat click that arrives before the
        // previous click has been handled, and then forwards the click to onClick, which switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.denglu_btn_wangji, "field 'dengluBtnWangji' and method 'onClick'");
        target.dengluBtnWangji = finder.castView(view, R.id.denglu_btn_wangji, "field 'dengluBtnWangji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.denglu_btn_zhuce, "field 'dengluBtnZhuce' and method 'onClick'");
        target.dengluBtnZhuce = finder.castView(view, R.id.denglu_btn_zhuce, "field 'dengluBtnZhuce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The verification-code field gets no listener; its text is only read when the login
        // request is built.
        view = finder.findRequiredView(source, R.id.zhuce_et_yanzheng, "field 'zhuceEtYanzheng'");
        target.zhuceEtYanzheng = finder.castView(view, R.id.zhuce_et_yanzheng, "field 'zhuceEtYanzheng'");
        view = finder.findRequiredView(source, R.id.reg_btn_yanzheng, "field 'regBtnYanzheng' and method 'onClick'");
        target.regBtnYanzheng = finder.castView(view, R.id.reg_btn_yanzheng, "field 'regBtnYanzheng'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The check mark gets no listener because the surrounding lay_remember row takes the click
        // and swaps this image.
        view = finder.findRequiredView(source, R.id.iv_remember, "field 'ivRemember'");
        target.ivRemember = finder.castView(view, R.id.iv_remember, "field 'ivRemember'");
        view = finder.findRequiredView(source, R.id.lay_remember, "field 'layRemember' and method 'onClick'");
        target.layRemember = finder.castView(view, R.id.lay_remember, "field 'layRemember'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The root layout is bound only as a field; no listener is attached to it.
        view = finder.findRequiredView(source, R.id.activity_login, "field 'activityLogin'");
        target.activityLogin = finder.castView(view, R.id.activity_login, "field 'activityLogin'");
        view = finder.findRequiredView(source, R.id.lay_helpcenter_login, "field 'layHelpcenterLogin' and method 'onClick'");
        target.layHelpcenterLogin = finder.castView(view, R.id.lay_helpcenter_login, "field 'layHelpcenterLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.dengluEtPhone = null;
        target.dengluEtMima = null;
        target.dengluBtnLogin = null;
        target.dengluBtnWangji = null;
        target.dengluBtnZhuce = null;
        target.zhuceEtYanzheng = null;
        target.regBtnYanzheng = null;
        target.ivRemember = null;
        target.layRemember = null;
        target.activityLogin = null;
        target.layHelpcenterLogin = null;
    }
}
