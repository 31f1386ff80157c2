/*
 * Builds a bottom-anchored dialog in code with a red delete row above a cancel row. Delete first
 * calls whichever listener was set last, if any, and then dismisses; cancel and a touch outside
 * only dismiss.
 */
package com.talvatia.wjyb.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;

/**
 * Bottom menu for one's own comment: delete it, or cancel. Delete reports to the listener and
 * closes the menu.
 */
public class CommentDialog extends Dialog {

    /**
     * Both setListener and setDeleteListener write this field, so a later call replaces an earlier
     * one; null is allowed and makes delete only close the dialog.
     */
    private OnCommentDialogClickListener listener;

    public CommentDialog(Context context) {
        super(context, R.style.dialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        content.addView(item(context, "删除", Color.RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete();
                }
                // Dismissal comes after the callback, so the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        }));
        content.addView(item(context, "取消", context.getResources().getColor(R.color.text_color_1),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }));
        setContentView(content);
        setCanceledOnTouchOutside(true);
        // Gravity and layout are set on the window after setContentView; full width with
        // wrap-content height makes the rows span the bottom edge of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView item(Context context, String text, int color, View.OnClickListener onClick) {
        TextView item = new TextView(context);
        // 14dp of padding on every side, e.g. 42 px at density 3, sets each row's touch height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(color);
        item.setText(text);
        item.setOnClickListener(onClick);
        return item;
    }

    public void setListener(OnCommentDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the sub-interface so feed code can pass its own type, and stores it in the same field
     * as setListener.
     */
    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnCommentDialogClickListener {
        void delete();
    }

    /**
     * The same callback under the name the feed holders use.
     */
    public interface OnDeleteListener extends OnCommentDialogClickListener {
    }
}
