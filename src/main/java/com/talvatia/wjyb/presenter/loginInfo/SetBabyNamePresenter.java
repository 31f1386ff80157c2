/*
 * Handles clicks on the name-editing screen: back closes it, and the right-hand text button checks
 * the entered name. Depending on the state string, it then returns the trimmed name to the caller
 * as an Activity result or opens FolkSettingActivity with it.
 */
package com.talvatia.wjyb.presenter.loginInfo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.EditText;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.ui.activity.FolkSettingActivity;

/**
 * 更改宝宝姓名,成长详情---p层
 */
public class SetBabyNamePresenter extends BasePresenter<SetBabyNameContract.View> implements SetBabyNameContract {

    private Activity mActivity;

    public SetBabyNamePresenter(@NonNull SetBabyNameContract.View loginView, Activity context) {
        attachView(loginView);
        this.mActivity = context;
    }

    /**
     * 视图操作
     *
     * @param viewID
     */
    @Override
    public void onClick(int viewID, EditText editText, String mState) {
        switch (viewID) {
            case R.id.btn_left:
                mActivity.finish();
                break;
            case R.id.text_right:
                // Both branches apply the same check: a name that is blank after trim, such as "
                // ", shows a toast and stops, so nothing is returned or opened.
                if (mState.equals("4")) {
                    if (editText.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请填写新的名字!");
                        break;
                    }

                } else {
                    if (editText.getText().toString().trim().equals("")) {
                        ToastUtils.showToast("请填写新的名字!");
                        break;
                    }
                }
                // States "1", "2" and "3" each pass a different result code; any state other than
                // these and "4" does nothing after the check.
                if (mState.equals("1")) {
                    setResult(editText, 100);
                } else if (mState.equals("2")) {
                    setResult(editText, 121);
                } else if (mState.equals("3")) {
                    setResult(editText, 13);
                } else if (mState.equals("4")) {
                    FolkSettingActivity.startWithEdit(mActivity,"",1,"",editText.getText().toString().trim(),"");
                }
                break;
        }
    }

    /**
     * requestCode is used as the result code, the trimmed name goes under the extra "name", and
     * finishing delivers the result to the caller.
     */
    private void setResult(EditText editText, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("name", editText.getText().toString().trim()); //将名字回传回去
        mActivity.setResult(requestCode, intent);
        mActivity.finish();
    }

}
