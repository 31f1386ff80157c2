/*
 * Checks TopBarView as inflated from the title layout. For each side, setButtons shows a text view
 * when text is given and an icon button otherwise, shows or hides the title and subtitle, and
 * wires every control to one click listener. Other setters disable or hide the right side and the
 * whole bar.
 */
package com.talvatia.basic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvatia.basic.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopBarViewTest {

    private TopBarView bar;
    /**
     * Ids of clicked views in click order; JUnit makes a new instance for each test, so the list
     * starts empty.
     */
    private final List<Integer> clicked = new ArrayList<>();
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clicked.add(v.getId());
        }
    };

    @Before
    public void setUp() {
        // The title layout every BaseActivity screen gets.
        bar = (TopBarView) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ec_title_view_base, null);
    }

    private int visibility(int id) {
        return bar.findViewById(id).getVisibility();
    }

    @Test
    public void eachSideShowsItsTextOrElseItsIconAndClicksReachTheListener() {
        // The left text is null, so the left side falls back to its icon; the right text is given,
        // so the right icon is hidden.
        bar.setButtons(1, android.R.drawable.ic_menu_revert, android.R.drawable.ic_menu_add, null, "保存", "宝宝信息", "", listener);
        assertEquals(View.VISIBLE, visibility(R.id.btn_left));
        // The left button shows the given icon.
        assertNotNull(((TextView) bar.findViewById(R.id.btn_left)).getCompoundDrawables()[0]);
        assertEquals(View.GONE, visibility(R.id.text_left));
        assertEquals(View.VISIBLE, visibility(R.id.text_right));
        assertEquals(View.GONE, visibility(R.id.btn_right));
        assertEquals("保存", ((TextView) bar.findViewById(R.id.text_right)).getText().toString());
        assertEquals("宝宝信息", ((TextView) bar.findViewById(R.id.btn_middle)).getText().toString());
        bar.findViewById(R.id.btn_left).performClick();
        bar.findViewById(R.id.text_right).performClick();
        // Both clicks reached the one listener, in the order they were performed.
        assertEquals(2, clicked.size());
        assertEquals(R.id.btn_left, (int) clicked.get(0));
        assertEquals(R.id.text_right, (int) clicked.get(1));

        // A fresh bar, so nothing from the first call carries over.
        setUp();
        // The sides are swapped: left text given, right text null.
        bar.setButtons(1, android.R.drawable.ic_menu_revert, android.R.drawable.ic_menu_add, "取消", null, "", "", listener);
        assertEquals(View.GONE, visibility(R.id.btn_left));
        assertEquals(View.VISIBLE, visibility(R.id.text_left));
        assertEquals(View.VISIBLE, visibility(R.id.btn_right));
        assertEquals(View.GONE, visibility(R.id.text_right));
        // An empty title keeps its place but shows nothing.
        assertEquals(View.INVISIBLE, visibility(R.id.btn_middle));

        // The overload with a second text shows it as the subtitle.
        setUp();
        // Here the two strings are the title and the subtitle.
        bar.setButtons(1, -1, -1, "宝宝信息", "小宝", listener);
        assertEquals(View.VISIBLE, visibility(R.id.btn_middle_sub));
        assertEquals("小宝", ((TextView) bar.findViewById(R.id.btn_middle_sub)).getText().toString());
    }

    @Test
    public void barAndRightButtonsCanBeHiddenAndDisabled() {
        bar.setButtons(1, -1, -1, null, "保存", "疫苗", "", listener);
        // One switch disables both the right text and the right icon.
        bar.setRightBtnEnable(false);
        assertFalse(bar.findViewById(R.id.text_right).isEnabled());
        assertFalse(bar.findViewById(R.id.btn_right).isEnabled());
        bar.setTopBarVisible(false);
        assertEquals(View.GONE, bar.getVisibility());
        bar.setTopBarVisible(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Hides the whole right container, not just one control.
        bar.setRightVisible(false);
        assertEquals(View.GONE, visibility(R.id.top_right));

        // A hidden icon shows again once it is given an image.
        bar.setRightButtonRes(-1);
        bar.setRightButtonRes(android.R.drawable.ic_menu_add);
        assertEquals(View.VISIBLE, visibility(R.id.btn_right));
    }

    @Test
    public void aTapOnTheMiddleOfAStyledTitleReachesItsListener() {
        bar.setButtons(1, -1, -1, null, null, "", "", listener);
        // A styled title, not a plain String, must still pass taps to the listener.
        bar.setTitle(new android.text.SpannableString("宝宝信息"));
        // Attaching the bar to an activity and idling gives it a real layout, so the title has a
        // position and a size.
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(bar);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View title = bar.findViewById(R.id.btn_middle);
        int[] at = new int[2];
        int[] barAt = new int[2];
        title.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        // The title's centre in the bar's coordinates. For example, a title at window x 100, 80 px
        // wide, in a bar at x 0, gives x = 140.
        float x = at[0] - barAt[0] + title.getWidth() / 2f;
        float y = at[1] - barAt[1] + title.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Android posts the click from ACTION_UP instead of running it at once, so the looper must
        // run before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, clicked.size());
        assertEquals(R.id.btn_middle, (int) clicked.get(0));
    }
}
