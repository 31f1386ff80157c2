/*
 * Builds a horizontal title bar by inflating a fixed layout into itself and keeping references to
 * its left button and text, title and subtitle, right icon and text, and marker dots. The
 * setButtons overloads are the main entry point. Each stores one click listener, chooses for each
 * side whether an icon or a text label shows, and finishes through setTitleAndClickListener, which
 * fills in the title and subtitle. The stored listener is reused later by setTitle(CharSequence),
 * which also posts a touch delegate for the title once layout has run. Most methods after the last
 * setButtons only forward to setButtons, setTopBarVisible, setRightBtnEnable or setRightVisible.
 */
package com.talvatia.basic.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.R2;

/**
 * The child view references are set once in initViews and never reassigned; clickListener is the
 * only field that setButtons changes afterward.
 */
public class TopBarView extends LinearLayout {
    private Button leftButton;
    private TextView titleView, subtitleView, leftText, rightText;
    private ImageView rightButton;
    /**
     * Written by every setButtons call and read by setTitle(CharSequence). It is null until
     * setButtons runs, so a title set before that gets a null listener.
     */
    private View.OnClickListener clickListener;
    /**
     * With attachToRoot true, inflate returns the root, which is this bar itself. Changing this
     * view's visibility therefore shows or hides the whole bar.
     */
    private View topBarRootView;
    private Context context;
    private boolean showing = true;
    private FrameLayout topRightContainer;
    private View commonTopView;

    public TopBarView(Context context) {
        super(context);
        this.context = context;
        // Both constructors call initViews, so every child reference is set before any other
        // method can run.
        initViews();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        // The background is given a colour resource id.
        setBackgroundResource(R2.Color2.title_black);

        // Attaching to this view makes the layout's children children of this horizontal
        // LinearLayout.
        topBarRootView = LayoutInflater.from(getContext()).inflate(R2.Layout2.common_view_top_bar, this, true);
        // Each cast must match the view type declared in the layout, or construction fails with a
        // ClassCastException.
        leftButton = (Button) findViewById(R2.Id.btn_left);
        titleView = (TextView) findViewById(R2.Id.btn_middle);
        subtitleView = (TextView) findViewById(R2.Id.btn_middle_sub);
        rightButton = (ImageView) findViewById(R2.Id.btn_right);
        leftText = (TextView) findViewById(R2.Id.text_left);
        commonTopView = findViewById(R2.Id.common_top_View);
        rightText = (TextView) findViewById(R2.Id.text_right);
        topRightContainer = (FrameLayout) findViewById(R2.Id.top_right);
    }

    public void setBtn_leftText(String text) {
        leftButton.setText(text);
    }

    public void setTopBarVisible(Boolean visible) {
        // The Boolean is unboxed, so passing null throws. GONE also frees the space the bar took
        // in its parent.
        topBarRootView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCommonTopViewVisible(Boolean visible) {
        commonTopView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Any titleId other than 1 leaves the bar's own click listener as it was; it does not clear
     * it.
     */
    private void setTitleAndClickListener(int titleId, String title, String subtitle, OnClickListener listener) {
        // titleId 1 makes the whole bar clickable
        if (titleId == 1) {
            setOnClickListener(listener);
        }
        // The title is a String, so Java picks setTitle(String). On this path the title gets no
        // listener and no enlarged touch area.
        setTitle(title);
        // A null or empty subtitle is hidden with GONE, while an empty title only becomes
        // INVISIBLE.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    public void setRightTextVisible(Boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonRes(int imgRes) {
        // -1 hides the icon. Any other value is used as a drawable resource id and shows it.
        if (imgRes == -1) {
            rightButton.setVisibility(GONE);
        } else {
            // The same horizontal padding dimension is used for every icon and text slot in this
            // class.
            int padding = getContext().getResources().getDimensionPixelSize(R2.Dimen.btn_topbar_paddingHorizontal);
            rightButton.setImageResource(imgRes);
            rightButton.setPadding(padding, 0, padding, 0);
            rightButton.setVisibility(VISIBLE);
        }
    }

    public void setTopbarUpdatePoint(boolean point) {
        // The marker view is looked up on each call rather than cached in a field.
        View v = findViewById(R2.Id.topbar_update_point);
        if (point)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    public void setTopbarRightPoint(boolean point) {
        View v = findViewById(R2.Id.right_point);
        if (point)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getRightText() {
        return rightText;
    }

    /**
     * 设置标题内容左右边距
     *
     * @param marginSize 左右padding大小
     */
    public void setMiddleBtnPadding(int marginSize) {
        // Only the left and right padding take marginSize; top and bottom padding are reset to 0.
        if (titleView != null) {
            titleView.setPadding(marginSize, 0, marginSize, 0);
        }
    }

    public void setRightBtnEnable(boolean enabled) {
        // Both right views are disabled, but topRightContainer keeps any listener it was given.
        rightButton.setEnabled(enabled);
        rightText.setEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        // INVISIBLE keeps the title's space in the layout, so the side views do not shift when the
        // title is cleared.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
            // This uses the listener from the most recent setButtons call, or null if setButtons
            // has not run yet.
            titleView.setOnClickListener(clickListener);
            expandTitleTouchArea();
        }
    }

    /**
     * Unlike the CharSequence overload, this sets neither a listener nor a touch delegate.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    // Hands touches that this bar gets on the middle half of the title to the title once laid out
    private void expandTitleTouchArea() {
        // A final local copy of the view is needed so the anonymous Runnable can capture it.
        final TextView title = titleView;
        // This is posted so the rect is computed after layout. Before layout, width and height are
        // 0 and the rect would be empty. For example, a title 200 px wide gives left 50 and right
        // 150 within the title, which are then moved into this bar's coordinates.
        post(new Runnable() {
            @Override
            public void run() {
                Rect delegateArea = new Rect();
                delegateArea.left = title.getWidth() / 4;
                delegateArea.right = title.getWidth() * 3 / 4;
                delegateArea.top = 0;
                delegateArea.bottom = title.getHeight();
                // The rect is converted from title coordinates to bar coordinates. For example, if
                // the title starts 100 px into the bar, a 50..150 rect becomes 150..250.
                offsetDescendantRectToMyCoords(title, delegateArea);
                TouchDelegate touchDelegate = new TouchDelegate(delegateArea, title);
                // A view holds only one touch delegate, so each call replaces the previous one.
                // The rect stays at the size measured here until setTitle(CharSequence) runs
                // again.
                setTouchDelegate(touchDelegate);
            }
        });
    }

    public void setTitleDrawable(int drawableId) {
        // Any value other than -1 is treated as a drawable id and drawn to the left of the title
        // text; -1 removes all compound drawables.
        if (drawableId != -1) {
            Drawable drawable = getResources().getDrawable(drawableId);
            titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setButtons(int titleId, int btn_left, int btn_right, String rText, OnClickListener lis) {
        // rText is passed on as the title and "" as the subtitle, which hides it. Both side texts
        // are null, so only the two icon ids decide what each side shows.
        setButtons(titleId, btn_left, btn_right, -1, null, null, rText, "", lis);
    }

    public void setButtons(int titleId, int btn_left, int btn_right, String rText, String rText2, OnClickListener listener) {
        // Same as the overload above, except that rText2 becomes the subtitle.
        setButtons(titleId, btn_left, btn_right, -1, null, null, rText, rText2, listener);
    }

    public void setButtons(int titleId, int btn_left, int btn_right,
                           String text_left, String text_right, String title, String subtitle, OnClickListener listener) {

        // The listener is stored first so it is in place before the title step at the end of this
        // method.
        this.clickListener = listener;
        // The wrapper view gets the same listener as the buttons, so one handler serves every
        // clickable part of the bar.
        findViewById(R2.Id.common_top_wrapper).setOnClickListener(clickListener);

        int padding = getContext().getResources().getDimensionPixelSize(R2.Dimen.btn_topbar_paddingHorizontal);

        // The left side shows an icon only when btn_left > 0 and text_left is null. For example,
        // btn_left 0 with text_left null hides both left views, while a positive btn_left with
        // text_left "Back" shows the text.
        if (btn_left <= 0 || text_left != null) {
            leftButton.setVisibility(View.GONE);
            if (text_left != null) {
                leftButton.setVisibility(View.GONE);
                leftText.setText(text_left);
                leftText.setVisibility(View.VISIBLE);
                leftText.setOnClickListener(listener);
            } else {
                leftText.setVisibility(View.GONE);
            }
            // When text and a positive id are both given, the id becomes the background of the
            // text label instead of an icon.
            if (btn_left > 0) {
                leftText.setBackgroundResource(btn_left);
                leftText.setPadding(padding, 0, padding, 0);
            }
        } else {
            // The icon is drawn as the left compound drawable of leftButton, not as its
            // background.
            leftButton.setCompoundDrawablesWithIntrinsicBounds(btn_left, 0, 0, 0);
            leftButton.setPadding(padding, 0, padding, 0);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(listener);
        }

        // The right side follows the same rule: the icon shows only when btn_right > 0 and
        // text_right is null.
        if (btn_right <= 0 || null != text_right) {
            rightButton.setVisibility(View.GONE);
            if (text_right != null) {
                rightButton.setVisibility(View.GONE);

                rightText.setText(text_right);

                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(listener);
                // In this overload, topRightContainer gets the listener only when the right side
                // shows text.
                topRightContainer.setOnClickListener(listener);
            } else {
                rightText.setVisibility(View.GONE);
            }
            if (btn_right > 0) {
                rightText.setBackgroundResource(btn_right);

                rightText.setPadding(padding, 0, padding, 0);
            }
        } else {
            // In the icon case here, the listener goes only to rightButton, not to
            // topRightContainer.
            rightButton.setImageResource(btn_right);
            rightButton.setPadding(padding, 0, padding, 0);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(listener);
        }
        // The title and subtitle are applied last, after both sides have been set.
        setTitleAndClickListener(titleId, title, subtitle, listener);
    }


    /**
     * This differs from the String overload in three ways: the right text can carry spans, the
     * right-side test is written in its positive form, and topRightContainer gets the listener in
     * the icon case rather than the text case.
     */
    public void setButtons(int titleId, int btn_left, int btn_right, int btn_right1,
                           String text_left, SpannableStringBuilder text_right, String title, String subtitle, OnClickListener listener) {

        this.clickListener = listener;
        findViewById(R2.Id.common_top_wrapper).setOnClickListener(clickListener);

        int padding = getContext().getResources().getDimensionPixelSize(R2.Dimen.btn_topbar_paddingHorizontal);

        if (btn_left <= 0 || text_left != null) {
            leftButton.setVisibility(View.GONE);
            if (text_left != null) {
                leftButton.setVisibility(View.GONE);
                leftText.setText(text_left);
                leftText.setVisibility(View.VISIBLE);
                leftText.setOnClickListener(listener);
            } else {
                leftText.setVisibility(View.GONE);
            }
            if (btn_left > 0) {
                leftText.setBackgroundResource(btn_left);
                leftText.setPadding(padding, 0, padding, 0);
            }
        } else {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(btn_left, 0, 0, 0);
            leftButton.setPadding(padding, 0, padding, 0);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(listener);
        }

        // This condition is the exact negation of the String overload's test, so the same inputs
        // choose the same branch.
        if (btn_right > 0 && null == text_right) {
            rightButton.setImageResource(btn_right);
            rightButton.setPadding(padding, 0, padding, 0);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(listener);
            topRightContainer.setOnClickListener(listener);
        } else {
            rightButton.setVisibility(View.GONE);
            if (text_right != null) {
                rightButton.setVisibility(View.GONE);
                rightText.setText(text_right);
                rightText.setVisibility(View.VISIBLE);
                rightText.setOnClickListener(listener);
            } else {
                rightText.setVisibility(View.GONE);
            }
            if (btn_right > 0) {
                rightText.setBackgroundResource(btn_right);
                rightText.setPadding(padding, 0, padding, 0);
            }
        }
        setTitleAndClickListener(titleId, title, subtitle, listener);
    }

    /*
     * The screens call setButtons, setTopBarVisible and setRightBtnEnable under these names.
     */
    public void setup(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                      String title, String subtitle, OnClickListener listener) {
        // All seven eight-argument aliases below pass their arguments through to setButtons
        // unchanged.
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void initTitle(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                          String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void initTitleBar(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                             String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void init(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                     String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void setTitleBar(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                            String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void setTitleBarWithTexts(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                                     String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void setTopBarToStatus(int titleId, int btn_left, int btn_right, String text_left, String text_right,
                                  String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, text_left, text_right, title, subtitle, listener);
    }

    public void setup(int titleId, int btn_left, int btn_right, String title, OnClickListener listener) {
        // This takes the five-argument path: the title goes through as given, and the sides are
        // chosen by the icon ids alone.
        setButtons(titleId, btn_left, btn_right, title, listener);
    }

    public void initSimpleTitleBar(int titleId, int btn_left, int btn_right, String title, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, title, listener);
    }

    public void setup(int titleId, int btn_left, int btn_right, String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, title, subtitle, listener);
    }

    public void setTitleBar(int titleId, int btn_left, int btn_right, String title, String subtitle, OnClickListener listener) {
        setButtons(titleId, btn_left, btn_right, title, subtitle, listener);
    }

    public void setVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    public void setTitleBarVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    public void showTitleBar(boolean visible) {
        setTopBarVisible(visible);
    }

    public void isHideTitle(boolean hide) {
        // The flag is inverted, so true hides the bar.
        setTopBarVisible(!hide);
    }

    public void setRightButtonEnabled(boolean enabled) {
        setRightBtnEnable(enabled);
    }

    /**
     * Shows or hides the whole right side, icon and text alike, as setButtons left it.
     */
    public void setRightVisible(boolean visible) {
        // GONE on the container covers both right views, whatever their own visibility is, and
        // frees the space they took.
        topRightContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        setRightVisible(visible);
    }
}
