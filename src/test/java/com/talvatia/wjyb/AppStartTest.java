/*
 * Drives the app's launcher activity under Robolectric, with AppRunner starting a server before
 * each test and ending the process after it. The first test takes a fresh install through the
 * guide pager and clicks its last page to reach the password sign-in screen. The other two first
 * mark the guide as seen and sign up a user, with or without a baby. They then wait out the splash
 * and check which activity it started. notFirstLaunch has to run before launch so the flag is
 * already stored when the welcome activity is created.
 */
package com.talvatia.wjyb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talvatia.wjyb.ui.activity.AddBabyActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.NewLoginPasswordActivity;
import com.talvatia.wjyb.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start from the launcher: guide pages or splash, then the route by sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each test gets its own server start, paired with endProcess in tearDown.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRunner.endProcess();
    }

    /**
     * Writes false under the launch key in the preferences file named after the welcome activity,
     * so a launch takes the splash path instead of the guide; commit() writes synchronously, so
     * the value is stored before the activity starts.
     */
    private static void notFirstLaunch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ui.activity.WelcomeActivity", Context.MODE_PRIVATE)
                .edit().putBoolean("kangbaoapp", false).commit();
    }

    @Test
    public void firstLaunchShowsGuideThenSignInForNobody() throws Exception {
        Activity welcome = AppRunner.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Four pages, so index 3 used below is the last one.
        assertEquals(4, guide.getAdapter().getCount());
        // Even after 4000 ms, longer than the 3000 the splash tests wait, no activity has been
        // started: nothing moves on until the user acts.
        AppRunner.settle(4000);
        assertNull("the guide waits for the user", AppRunner.followStarted(welcome));

        // smoothScroll false makes the jump immediate, so once settle(0) has run the queued work
        // the scroll position is final.
        guide.setCurrentItem(3, false);
        AppRunner.settle(0);
        // The pager keeps neighbouring pages as children in no fixed order, so the page on screen
        // is found as the child whose left edge equals the current scroll offset, and only that
        // one is clicked.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
                guide.getChildAt(i).performClick();
            }
        }
        // With nobody signed in, clicking the last guide page leads to the password sign-in
        // screen.
        assertTrue(AppRunner.followStarted(welcome) instanceof NewLoginPasswordActivity);
    }

    @Test
    public void splashLeadsSignedInUserWithoutBabyToAddBaby() throws Exception {
        notFirstLaunch();
        // The null third argument signs the user up without a baby.
        AppRunner.signUp("13800000001", "secret1", null);
        Activity welcome = AppRunner.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // On a later launch the welcome screen shows its splash icon instead of the guide.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.welcome_icon).getVisibility());
        AppRunner.settle(3000);
        assertTrue(AppRunner.followStarted(welcome) instanceof AddBabyActivity);
    }

    @Test
    public void splashLeadsUserWithBabyToMainWithThreeTabs() throws Exception {
        notFirstLaunch();
        // This user has a baby, whose name the main screen is expected to show.
        AppRunner.signUp("13800000002", "secret2", "小宝");
        Activity welcome = AppRunner.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRunner.settle(3000);
        Activity main = AppRunner.followStarted(welcome);
        assertTrue(main instanceof MainActivity);
        java.util.List<String> texts = AppRunner.visibleTexts(main);
        // The collected texts are the failure message, so a mismatch shows what the screen did
        // display.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "消息", "我的")));
        assertTrue(texts.toString(), texts.contains("小宝"));
    }
}
