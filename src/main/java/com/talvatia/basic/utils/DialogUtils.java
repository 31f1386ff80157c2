/*
 * Builds a styled dialog from a fixed layout. Builder collects an optional title, message, message
 * size and colour, a custom content view, and up to two buttons with listeners. create inflates
 * the layout, hides every part left empty, wires the click handlers and stores the dialog in the
 * builder. show and setType act on that stored dialog and need create to have run first, while
 * disimis does nothing without it. Each button click calls its listener with the dialog and then
 * dismisses it.
 */
package com.talvatia.basic.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.R;

public class DialogUtils extends Dialog{
    public DialogUtils(@NonNull Context context) {
        super(context);
    }

    public DialogUtils(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{
        private Context context;
        private String title;
        private String message;
        /**
         * Left unset this is 0; both 0 and -1 keep the layout's own text size.
         */
        private int msgSize;
        private DialogInterface.OnClickListener messageClickListener;
        /**
         * Parsed with Color.parseColor in create, so it must be a form such as #RRGGBB or a known
         * colour name, otherwise create throws IllegalArgumentException.
         */
        private String msgcolor;
        private String sureButtonText;
        private String cancleButtonText;
        private DialogInterface.OnClickListener sureButtonClickListener;
        private DialogInterface.OnClickListener cancleButtonClickListener;
        private View contentView;
        private DialogUtils dialog;

        public Builder( Context context){
            this.context = context;
        }
        public Builder setTitle(String title){
            this.title = title;
            return this;
        }
        public Builder setMessage(String msg){
            this.message = msg;
            return this;
        }
        public Builder setMessageSize(int size){
            this.msgSize = size;
            return this;
        }
        public Builder setMessageClick(DialogInterface.OnClickListener messageClickListener){
            this.messageClickListener = messageClickListener;
            return this;
        }

        public Builder setMessageColor(String msgcolor){
            this.msgcolor = msgcolor;
            return this;
        }
        public Builder setContentView(View view){
            this.contentView = view;
            return this;
        }

        public Builder setSureButtonText(String text,DialogInterface.OnClickListener onClickListener){
            this.sureButtonText = text;
            this.sureButtonClickListener = onClickListener;
            return this;
        }
        public Builder setCancleButtonText(String text,DialogInterface.OnClickListener onClickListener){
            this.cancleButtonText = text;
            this.cancleButtonClickListener = onClickListener;
            return this;
        }
        public DialogUtils create(){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            dialog = new DialogUtils(context, R.style.Dialog);
            // Inflated with a null parent, so the root's size comes from the layout params passed
            // to addContentView.
            View layout = inflater.inflate(R.layout.layout_dialog, null);
            LinearLayout layoutDialogChild = (LinearLayout) layout.findViewById(R.id.layout_dialog_child);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView dialogTitle = (TextView) layout.findViewById(R.id.mydialog_title);
            if(TextUtils.isEmpty(title)){
                dialogTitle.setVisibility(View.GONE);
            }else{
                dialogTitle.setText(title);
            }

            // The divider is hidden when either button is missing, so it shows only between two
            // visible buttons.
            View viewLine = layout.findViewById(R.id.mydialog_view_line_vertical);

            Button sureButton = (Button) layout.findViewById(R.id.mydialog_sure_button);
            if(TextUtils.isEmpty(sureButtonText)){
                sureButton.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }else{
                sureButton.setText(sureButtonText);
                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty button text needs a non-null listener, since it is called
                        // without a check; both buttons pass -1 as which, so a shared listener
                        // cannot tell them apart by that value.
                        sureButtonClickListener.onClick(dialog,-1);
                        disimis();
                    }
                });
            }
            Button cancleButton = (Button) layout.findViewById(R.id.mydialog_cancle_button);
            if(TextUtils.isEmpty(cancleButtonText)){
                cancleButton.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }else{
                cancleButton.setText(cancleButtonText);
                cancleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleButtonClickListener.onClick(dialog,-1);
                        disimis();
                    }
                });
            }
            TextView dialogMessage = (TextView) layout.findViewById(R.id.mydialog_message);
            // Colour, size and the click handler are applied only when a message is set; otherwise
            // the message view keeps its layout defaults.
            if(!TextUtils.isEmpty(message)){
                dialogMessage.setText(message);
                if(!TextUtils.isEmpty(msgcolor)){
                    dialogMessage.setTextColor(Color.parseColor(msgcolor));
                }
                // Example: setMessageSize(16) calls setTextSize(16), which Android treats as
                // scaled pixels.
                if(msgSize!=-1&&msgSize!=0) {
                    dialogMessage.setTextSize(msgSize);
                }

                // Tapping the message calls the optional listener and then always dismisses the
                // dialog.
                dialogMessage.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if(messageClickListener!=null){
                            messageClickListener.onClick(dialog,-1);
                        }
                        dialog.dismiss();
                    }
                });
            }
            // A custom content view replaces every child of layout_dialog_child and fills it in
            // both directions.
            if(contentView!=null){
                layoutDialogChild.removeAllViews();
                layoutDialogChild.addView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }

            dialog.setContentView(layout);
            return dialog;
        }
        public void show(){
            dialog.show();
        }
        /**
         * Does nothing if create has not run or the dialog is not currently showing.
         */
        public void disimis(){
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
        }

        public void setType(){
            // Must run after create and before show; a TYPE_SYSTEM_ALERT window also needs the
            // SYSTEM_ALERT_WINDOW permission.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

    }


}
