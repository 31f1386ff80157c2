/*
 * Connects RegisterActivity to its layout. bind finds the phone field and the agreement checkbox
 * and assigns them to the target. It then finds the agreement link and the register button only to
 * attach debouncing click listeners that call agree and register. unbind clears just the two
 * fields, since the button views are never stored on the target.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.register_phonenumber, "field 'et_phone'");
        target.et_phone = (AppCompatEditText) finder.castView(view, R.id.register_phonenumber, "field 'et_phone'");
        view = (View) finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agree'");
        target.cb_agree = (AppCompatCheckBox) finder.castView(view, R.id.cb_agreement, "field 'cb_agree'");
        // These views are required even though they are not kept, so a layout missing either id
        // fails during bind rather than when the user clicks.
        view = (View) finder.findRequiredView(source, R.id.login_code_agree, "method 'agree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.agree();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_register, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.register();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_phone = null;
        target.cb_agree = null;
    }
}
