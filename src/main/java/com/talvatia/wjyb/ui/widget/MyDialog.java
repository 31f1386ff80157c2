/*
 * Wraps a Dialog built on the alert_delete_layout layout that the user can close only with its two
 * buttons. All views are looked up in the constructor, so setTitle, setContent and setButton work
 * before show. Confirm runs the optional MyDialogCallBack, then asks the optional AppPresenter to
 * update the app, then dismisses; cancel only dismisses.
 */
package com.talvatia.wjyb.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.interfaces.AppPresenter;

public class MyDialog {

    private Dialog dialog;
    private Context context;
    private TextView tv_title, tv_contetn;
    private Button btn_cancel, btn_confirm;
    private MyDialogCallBack callBack;
    private AppPresenter appPresenterUpdate;

    /**
     * 消息弹框
     *
     * @param con
     * @param appPresenter 可以不传，传view 接口
     */
    public MyDialog(Context con, AppPresenter appPresenter) {
        context = con;
        appPresenterUpdate = appPresenter;
        dialog = new Dialog(context, R.style.dialog);
        // Neither an outside touch nor the back key closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert_delete_layout);
        tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_contetn = (TextView) dialog.findViewById(R.id.tv_dialog_msg);
        btn_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        btn_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != callBack) {
                    callBack.sure(v);
                }
                // Runs after the callback, so a caller can react before the app update starts.
                if (null != appPresenterUpdate) {
                    appPresenterUpdate.updateApp();
                }
                dismiss();

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setCallBack(MyDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setContent(String content) {
        tv_contetn.setText(content);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setButton(String btnInfo) {
        btn_confirm.setText(btnInfo);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hides the window but keeps the Dialog, so show can display it again; dismiss removes it.
     */
    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface MyDialogCallBack {
        void sure(View v);

    }


}
