/*
 * Inflates each XML file found in src/main/res/layout under AppTheme and collects every failure,
 * so one run reports all broken layouts. Each file name without .xml is looked up as an R.layout
 * field. The directory path is relative, so the test must run from the module directory; otherwise
 * list() returns null and the loop throws.
 */
package com.talvatia.wjyb.res;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talvatia.wjyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of the app (src/main/res/layout) inflates with the app's theme: its view classes exist and its attributes resolve. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            try {
                // A file with no matching R.layout field throws the checked NoSuchFieldException,
                // which this catch does not take, so the test fails at once.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Guards against a wrong or empty directory making the test pass without inflating
        // anything.
        assertTrue(layouts.length > 100);
        assertEquals(failed.toString(), 0, failed.size());
    }
}
