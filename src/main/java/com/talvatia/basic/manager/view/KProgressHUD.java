/*
 * Builds a vertical box holding a ProgressBar above a white TextView on a rounded background, and
 * shows it as the content of a title-less Dialog whose window background is transparent. create
 * makes a new one on each call. setLabel and setCancellable change it in place and return it for
 * chaining. show and dismiss check isShowing first, so repeated calls do nothing more.
 */
package com.talvatia.basic.manager.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvatia.basic.R;

/**
 * A small dialog over the page: a spinner in a dark rounded box, with a label under it.
 */
public class KProgressHUD {

    public enum Style {
        /** An endless spinner. */
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context) {
        int padding = context.getResources().getDimensionPixelSize(R.dimen.hud_padding);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.hud_background));
        // The corner radius is half the padding; for example, 16 px of padding gives 8 px corners.
        background.setCornerRadius(padding / 2);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        // Top padding only, half the box padding, separates the label from the spinner.
        label.setPadding(0, padding / 2, 0, 0);
        box.addView(label);

        dialog = new Dialog(context);
        // Window features have to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // The transparent window background removes the dialog's default frame, so only the
        // rounded box shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** SPIN_INDETERMINATE, the one style, is the spinner the box always holds. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    /** Whether back or a touch outside closes it. */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
