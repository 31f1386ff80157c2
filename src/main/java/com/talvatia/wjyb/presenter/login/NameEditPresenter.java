/*
 * Handles the name editing screen's buttons. The left button closes the screen. The right button
 * trims the text, refuses a blank name with a toast, and then either returns the name with a
 * result code chosen by the from key or opens the folk setting screen.
 */
package com.talvatia.wjyb.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;

/**
 * 姓名编辑界面
 */
public class NameEditPresenter extends BasePresenter<NameEditContract.NameEditView> implements NameEditContract {

    private Activity activity;

    public NameEditPresenter(NameEditContract.NameEditView view, Activity activity) {
        attachView(view);
        this.activity = activity;
    }

    /**
     * 右上角按钮点击事件
     * @param viewId
     * @param edittext
     * @param from
     */
    public void onClick(int viewId, EditText edittext, String from) {
        // Ids other than these two buttons are ignored.
        switch (viewId) {
            case R.id.btn_left:
                activity.finish();
                break;
            case R.id.text_right:
                // Both branches run the same blank check, so blank input is refused for every from
                // value, unknown ones included.
                if (from.equals("4")) {
                    if (edittext.getText().toString().trim().equals("")) {
                        ToastUtils.show("请填写新的名字!");
                        return;
                    }
                } else if (edittext.getText().toString().trim().equals("")) {
                    ToastUtils.show("请填写新的名字!");
                    return;
                }
                // Maps the caller key to a result code, e.g. from "2" finishes with code 121; an
                // unknown key does nothing and the screen stays open.
                if (from.equals("1")) {
                    saveNameResult(edittext, 100);
                } else if (from.equals("2")) {
                    saveNameResult(edittext, 121);

                } else if (from.equals("3")) {
                    saveNameResult(edittext, 13);
                } else if (from.equals("4")) {
                    // Key "4" leaves this screen open and passes the trimmed name to
                    // FolkSettingActivity.
                    FolkSettingActivity.startWithEdit(activity, "", 1, "", edittext.getText().toString().trim(), "");
                }
                break;
        }
    }

    /**
     * 保存名字结果
     * @param edittext
     * @param code
     */
    private void saveNameResult(EditText edittext, int code) {
        // The trimmed text goes back under the extra "name" with the given code just before the
        // screen closes.
        Intent intent = new Intent();
        intent.putExtra("name", edittext.getText().toString().trim());
        activity.setResult(code, intent);
        activity.finish();
    }
}
