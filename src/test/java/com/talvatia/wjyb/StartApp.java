package com.talvatia.wjyb;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.talvatia.wjyb.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the backend stand-in and the app
 * from its launcher under Robolectric, and writes each screen it reaches as target/screen-N.png
 * with its visible texts in target/screen-N.txt. On a first launch that is the guide pages, then,
 * after the last guide page is tapped, the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Activity welcome = AppRunner.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppRunner.saveScreen(welcome, "screen-1");
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcome_viewpager);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        AppRunner.settle(0);
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
                guide.getChildAt(i).performClick();
            }
        }
        Activity next = AppRunner.followStarted(welcome);
        assertNotNull(next);
        AppRunner.saveScreen(next, "screen-2");
        AppRunner.endProcess();
    }
}
