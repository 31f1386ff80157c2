/*
 * Builds its content in code instead of inflating a layout: initPopup creates a horizontal row of
 * three text items, each with this popup as its click listener. showPopup then shows that row
 * under an anchor view. onClick matches the tapped view against the stored items by identity and
 * forwards it to the one registered listener.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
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
 * Menu shown under a picked big-event icon: record the event with photos, a video or words.
 * Each choice goes to the MenuClickListener; the listener closes the menu.
 */
public class BigEventsMenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Kept for resources and for creating views; it also serves as the PopupWindow's context.
     */
    private final Activity activity;
    private MenuClickListener menuClickListener;
    /**
     * Set by initPopup and compared by reference in onClick, so they must be the same objects that
     * were added to the row.
     */
    private TextView pictureItem;
    private TextView videoItem;
    private TextView commentItem;

    public BigEventsMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Calling this again builds a new row and replaces the items. The old items' clicks then match
     * none of the stored references.
     */
    public void initPopup() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        pictureItem = item(content, "照片");
        videoItem = item(content, "视频");
        commentItem = item(content, "文字");
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the menu. The transparent
        // background is set because older platform versions need one for PopupWindow to react to
        // outside touches.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private TextView item(LinearLayout parent, String text) {
        TextView item = new TextView(activity);
        // Converts 12 dp to pixels for the current screen. For example, at density 2.0 that is 24
        // px, and at 1.5 it is 18 px; the cast truncates fractions.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(activity.getResources().getColor(R.color.text_color_1));
        item.setText(text);
        item.setOnClickListener(this);
        parent.addView(item);
        return item;
    }

    /**
     * Shows the menu just below the anchor, moved down by yOffset pixels.
     */
    public void showPopup(View anchor, int yOffset) {
        // The horizontal offset is fixed at 0, so the menu's left edge lines up with the anchor's.
        showAsDropDown(anchor, 0, yOffset);
    }

    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing, and the menu stays open, since closing it is
        // left to the listener.
        if (menuClickListener == null) {
            return;
        }
        if (v == pictureItem) {
            menuClickListener.clickPicture(v);
        } else if (v == videoItem) {
            menuClickListener.clickVideo(v);
        } else if (v == commentItem) {
            menuClickListener.clickComment(v);
        }
    }

    public interface MenuClickListener {
        void clickPicture(View view);

        void clickVideo(View view);

        void clickComment(View view);
    }
}
