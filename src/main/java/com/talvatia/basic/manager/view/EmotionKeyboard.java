/*
 * Coordinates an EditText, an emoji button and an emoji panel in one activity, configured by
 * chaining with, setEmotionView, bindToContent, bindToEditText, bindToEmotionButton and
 * setCallBackLister, then build. Each switch pins the content view at its current pixel height
 * with weight 0, swaps the panel and the soft keyboard, and restores weight 1 after 200 ms, so the
 * window resize does not stretch or squash the content in between. The panel takes the last
 * measured keyboard height. The callback is told the icon state after every show or hide.
 */
package com.talvatia.basic.manager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Switches a reply box between the soft keyboard and an emoji panel of the keyboard's height.
 * While it switches, the content above keeps its height, so the page does not jump.
 */
public class EmotionKeyboard {

    /** Told which icon the emotion button should show: flag true while the soft keyboard is in use. */
    public interface CallBack {
        void setImageViewBackground(View v, Boolean flag);
    }

    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionLayout;
    private View contentView;
    private EditText editText;
    private ImageView emotionButton;
    private CallBack callBack;
    /**
     * The last keyboard height measured above zero, kept so the panel can match the keyboard's
     * height even when the keyboard is already closed at the moment of switching. While it is 0,
     * the panel keeps its layout height.
     */
    private int softInputHeight;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        emotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the text while the panel is open swaps back to the keyboard. Returning
                // false lets the EditText still handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(ImageView emotionButton) {
        this.emotionButton = emotionButton;
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is locked before the swap, so the content does not jump while the
                // panel and the keyboard trade places.
                lockContentHeight();
                if (emotionLayout.isShown()) {
                    hideEmotionLayout(true);
                } else {
                    showEmotionLayout();
                }
                unlockContentHeightDelayed();
            }
        });
        return this;
    }

    public EmotionKeyboard setCallBackLister(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public EmotionKeyboard build() {
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is why the content
        // is locked during switches. ALWAYS_HIDDEN keeps the keyboard from opening on its own.
        // This method reads editText, so bindToEditText has to be called before build.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        return this;
    }

    /** Closes the emoji panel on back; true if it was open. */
    public boolean interceptBackPress() {
        if (emotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        // Measured before the keyboard is hidden, while it still covers part of the window; a
        // reading of 0 keeps the earlier height.
        int height = currentSoftInputHeight();
        if (height > 0) {
            softInputHeight = height;
        }
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The panel height is overridden only once some keyboard height is known.
        if (softInputHeight > 0) {
            emotionLayout.getLayoutParams().height = softInputHeight;
        }
        emotionLayout.setVisibility(View.VISIBLE);
        notifyButton(false);
    }

    /** Hides the emoji panel, and shows the soft keyboard when {@code showSoftInput}. */
    public void hideEmotionLayout(boolean showSoftInput) {
        emotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            // Focus is requested first because showSoftInput acts on the focused view.
            editText.requestFocus();
            inputManager.showSoftInput(editText, 0);
        }
        notifyButton(true);
    }

    private void notifyButton(boolean softInput) {
        if (callBack != null) {
            callBack.setImageViewBackground(emotionButton, softInput);
        }
    }

    /** The height the soft keyboard now takes from the window; 0 when it is closed. */
    private int currentSoftInputHeight() {
        Rect visible = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(visible);
        // Root height minus the bottom of the visible frame is the area covered from below. The
        // navigation bar is subtracted and negative results clamp to 0; for example, 1920 - 1100 -
        // 0 gives 820.
        return Math.max(decor.getRootView().getHeight() - visible.bottom - navigationBarHeight(), 0);
    }

    private int navigationBarHeight() {
        // Before Lollipop the root view ends above the navigation bar, so nothing is counted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        DisplayMetrics usable = new DisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Real metrics include the system bars and plain metrics do not, so their difference is
        // taken as the navigation bar height; for example, 1920 - 1794 gives 126.
        return Math.max(real.heightPixels - usable.heightPixels, 0);
    }

    private void lockContentHeight() {
        if (contentView == null) {
            return;
        }
        // The content view's parent must be a LinearLayout for this cast. A fixed height with
        // weight 0 stops the content from following the window resize.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = contentView.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        // Runs 200 ms later on the EditText's queue, leaving time for the keyboard or panel to
        // change before weight 1 lets the content fill the remaining space again.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) contentView.getLayoutParams()).weight = 1.0F;
                contentView.requestLayout();
            }
        }, 200L);
    }
}
