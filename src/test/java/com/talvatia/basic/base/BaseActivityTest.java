/*
 * Checks under Robolectric that BaseActivity runs each subclass hook in a workable order, and that
 * the application's exit calls finish the right screens. The nested screens record their hooks in
 * one static list, which each test clears first and then compares with the expected order. The
 * data hook records whether mPresenter was already set.
 */
package com.talvatia.basic.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvatia.basic.MainApplication;
import com.talvatia.basic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The three dialects of screens on BaseActivity: each hook runs, in an order where the data
 * loading finds the presenter and the views it needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BaseActivityTest {

    /**
     * Static because the nested screens are static classes built by Robolectric, so this is the
     * one place both they and the test methods can reach.
     */
    static final List<String> calls = new ArrayList<>();

    /** The older MVP dialect, as LoginActivity writes it. */
    public static class OlderScreen extends BaseActivity<BasePresenter> {
        @Override
        protected int getLayoutResource() {
            return R.layout.layout_dialog;
        }

        @Override
        protected BasePresenter onInitLogicImpl() {
            calls.add("presenter");
            return new BasePresenter();
        }

        @Override
        protected void onInitView() {
            calls.add("view");
        }

        @Override
        protected void setListener() {
            calls.add("listener");
        }

        @Override
        protected void onLoadData2Remote() {
            // Expected to record true: the presenter from onInitLogicImpl must already be in place
            // when data loading runs.
            calls.add("data, presenter " + (mPresenter != null));
        }
    }

    /** The swipe-back dialect, as NotifyActivity writes it: initData already uses the presenter. */
    public static class SwipeBackScreen extends BaseActivity<BasePresenter> {
        @Override
        protected int getLayoutId() {
            return R.layout.layout_dialog;
        }

        @Override
        protected BasePresenter initPresenter() {
            // Records nothing, so the expected list for this dialect holds only the data and view
            // entries.
            return new BasePresenter();
        }

        @Override
        protected void initData() {
            calls.add("data, presenter " + (mPresenter != null));
        }

        @Override
        protected void initView() {
            calls.add("view");
        }
    }

    @Before
    public void setUp() {
        calls.clear();
    }

    @Test
    public void olderDialectLoadsDataAfterItsPresenterAndViews() {
        // setup() drives create, start, post-create, resume and visible, so every hook has run
        // before the list is checked.
        OlderScreen screen = Robolectric.buildActivity(OlderScreen.class).setup().get();
        assertEquals(Arrays.asList("presenter", "view", "listener", "data, presenter true"), calls);
        // The layout from getLayoutResource was inflated, and the base class supplied a top bar.
        assertNotNull(screen.findViewById(R.id.mydialog_message));
        assertNotNull(screen.getTopBarView());
    }

    @Test
    public void exitElseFinishesEveryOtherScreen() {
        OlderScreen first = Robolectric.buildActivity(OlderScreen.class).setup().get();
        OlderScreen second = Robolectric.buildActivity(OlderScreen.class).setup().get();
        // Both screens are alive here; exitElse must finish every one except the screen passed in.
        MainApplication.getInstance().exitElse(second);
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void aScreenThatFinishesBelowTheTopLeavesTheTopOnTheStack() {
        // As a login screen does: it starts the next screen, then finishes itself.
        ActivityController<OlderScreen> below = Robolectric.buildActivity(OlderScreen.class).setup();
        OlderScreen top = Robolectric.buildActivity(OlderScreen.class).setup().get();
        below.get().finish();
        // The lower screen now runs through to destroy while the top one stays. exit must still
        // reach and finish the top screen afterwards.
        below.pause().stop().destroy();
        MainApplication.getInstance().exit();
        assertTrue(top.isFinishing());
    }

    @Test
    public void swipeBackDialectHasItsPresenterBeforeInitData() {
        Robolectric.buildActivity(SwipeBackScreen.class).setup();
        // Data comes before view in this dialect, yet it already sees the presenter.
        assertEquals(Arrays.asList("data, presenter true", "view"), calls);
    }
}
