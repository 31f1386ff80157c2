/*
 * Contract for the name-editing screen: the presenter handles clicks using the text field and a
 * state string.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.widget.EditText;

import com.talvatia.basic.base.BaseView;

public interface SetBabyNameContract {
    void onClick(int viewID, EditText editText, String Rstate);

    interface View extends BaseView {
    }
}
