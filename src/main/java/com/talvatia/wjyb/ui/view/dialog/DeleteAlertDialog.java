/*
 * Confirmation dialog whose layout is inflated in onCreate and whose two buttons report to an
 * optional OnClickListener. By default the title and text come from the layout; the two-argument
 * constructor instead fills preset congratulation texts that onCreate applies.
 */
package com.talvatia.wjyb.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvatia.wjyb.R;

public class DeleteAlertDialog extends AlertDialog {

    private Context mContext;

    private TextView tv_title, tv_contetn;
    private Button btn_cancel, btn_confirm;
    private OnClickListener listener;

    private String title = "";
    private String content = "";
    private String btnText = "";

    public DeleteAlertDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * state is not read; choosing this constructor only selects the preset texts.
     */
    public DeleteAlertDialog(Context context, String state) {
        super(context);
        this.mContext = context;
        title = "恭喜你";
        content = "  宝宝的成长之旅正式开始,现在就去记录宝宝可爱的瞬间。";
        btnText = "立即记录";

    }

    public DeleteAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public DeleteAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_delete_layout);
        tv_title = (TextView) this.findViewById(R.id.tv_dialog_title);
        tv_contetn = (TextView) this.findViewById(R.id.tv_dialog_msg);
        btn_cancel = (Button) this.findViewById(R.id.btn_dialog_cancel);
        btn_confirm = (Button) this.findViewById(R.id.btn_dialog_confirm);
        // A non-empty button text marks that the preset constructor ran; other constructors leave
        // the layout's own text.
        if (!btnText.equals("")) {
            tv_title.setText(title);
            tv_contetn.setText(content);
            btn_confirm.setText(btnText);
        }
        // Confirm always dismisses, after notifying the listener if one is set.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                dismiss();
            }
        });
        // Cancel notifies the listener and dismisses only when a listener is set.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickCancle();
                    DeleteAlertDialog.this.dismiss();
                }
            }
        });
    }

    public void setClickListener(OnClickListener ls) {
        this.listener = ls;
    }

    /**
     * Works only after onCreate, since tv_contetn is assigned there and is null before.
     */
    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        tv_contetn.setText(message);
    }

    public interface OnClickListener {
        public void clickConfirm();

        public void clickCancle();
    }
}
