/*
 * Connects the second-step verification-code login screen to its activity. bind looks up each
 * required view in source through the finder, casts it into the matching target field, and
 * attaches debouncing click listeners that call countDown and login on the target. The description
 * strings name the field or method that ButterKnife reports when an id is absent. unbind clears
 * only the three view fields and leaves the click listeners on the views.
 */
package com.talvatia.wjyb.ui.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvatia.wjyb.R;

public class VerificationLoginSecondActivity$$ViewBinder<T extends VerificationLoginSecondActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_verification_second_text_hint = (AppCompatTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_verification_second_text_hint, "field \'tv_verification_second_text_hint\'"), R.id.tv_verification_second_text_hint, "field \'tv_verification_second_text_hint\'");
        // A single lookup feeds both the field and the click binding, so its description names
        // both.
        View view = (View)finder.findRequiredView(source, R.id.btn_verification_second_countdown, "field \'btn_verification_second_countdown\' and method \'countDown\'");
        target.btn_verification_second_countdown = (AppCompatButton)finder.castView(view, R.id.btn_verification_second_countdown, "field \'btn_verification_second_countdown\'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not request two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countDown();
            }
        });
        target.edit_verification_second_verification_code = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_verification_second_verification_code, "field \'edit_verification_second_verification_code\'"), R.id.edit_verification_second_verification_code, "field \'edit_verification_second_verification_code\'");
        ((View)finder.findRequiredView(source, R.id.btn_verification_second_login, "method \'login\'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The login button has no field; only its click is bound, and it goes straight to
                // login.
                target.login();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled so the activity does not keep views after unbinding; a later bind
        // fills them again.
        target.tv_verification_second_text_hint = null;
        target.btn_verification_second_countdown = null;
        target.edit_verification_second_verification_code = null;
    }
}
