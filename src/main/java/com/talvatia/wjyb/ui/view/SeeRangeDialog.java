/*
 * Builds a bottom PopupWindow in code with three stacked text rows: two range choices and a cancel
 * row. Each show call creates a new layout and popup, so nothing is kept between calls; a pick
 * copies the tapped row's own text into rangeView and closes the popup, while cancel only closes
 * it.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.wjyb.R;

/**
 * Bottom picker for who may see a new post: all relatives or only the author. The chosen text is
 * written into the range view, which the publish screen reads when it sends the post.
 */
public class SeeRangeDialog {

    public void show(Activity activity, int anchorId, String allRelatives, String onlySelf,
                     TextView timeView, final TextView rangeView) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        // The last argument makes the popup focusable, so it takes key events such as back and can
        // be closed by it.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Both choice rows share this listener, and it reads the text back from the clicked view,
        // so whatever strings come in as allRelatives and onlySelf are what lands in rangeView.
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeView.setText(((TextView) v).getText());
                popup.dismiss();
            }
        };
        content.addView(option(activity, allRelatives, pick));
        content.addView(option(activity, onlySelf, pick));
        content.addView(option(activity, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        }));
        popup.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable before outside
        // touches can dismiss it; a transparent one keeps the white content's look.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setAnimationStyle(R.style.PopWinAnimation);
        popup.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM, 0, 0);
    }

    private static TextView option(Activity activity, String text, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        // Converts 14dp to pixels, e.g. 28 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(activity.getResources().getColor(R.color.text_color_1));
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }
}
