/*
 * Lays out a weighted FrameLayout for fragments above a strip of fixed height, and keeps a list of
 * Tab records whose index is both their place in the strip and the argument to
 * setCurrentSelectedTab. A selection runs one FragmentTransaction over every tab: it finds each
 * fragment by its class name used as the tag, adds the selected one on first use or shows it,
 * hides the rest, repaints every tab and then notifies the listener. Tabs must be added before
 * attaching for the default to be found, and the context must be a FragmentActivity.
 */
package com.talvatia.basic.manager.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a strip of tabs at the bottom. Each tab owns one fragment of the host
 * FragmentActivity, shown above the strip while the tab is selected and hidden otherwise; each
 * tab has an icon, a title and a badge dot. The default tab is selected when the view is attached,
 * unless a tab was selected before.
 */
public class TabStripView extends LinearLayout {

    public interface TabSelectListener {
        void onTabSelected(Tab tab);
    }

    /**
     * Resource ids of a tab's unselected icon, selected icon and title string, read by addTab and
     * paint.
     */
    public static class TabConfig {
        final int normalIcon;
        final int selectedIcon;
        final int titleRes;

        public TabConfig(int normalIcon, int selectedIcon, int titleRes) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.titleRes = titleRes;
        }
    }

    /**
     * The name of fragmentClass doubles as the fragment's tag in the manager; that tag is how
     * later selections find the fragment again.
     */
    public static class Tab {
        public Class<? extends Fragment> fragmentClass;
        final TabConfig config;
        ImageView icon;
        TextView title;
        View badge;

        Tab(Class<? extends Fragment> fragmentClass, TabConfig config) {
            this.fragmentClass = fragmentClass;
            this.config = config;
        }
    }

    /**
     * Tabs in the order they were added; a tab's index here equals the index its click listener
     * captured.
     */
    private final List<Tab> tabs = new ArrayList<Tab>();
    private final LinearLayout strip;
    private TabSelectListener listener;
    /**
     * Stays 0 unless set, so the first tab is chosen on attach.
     */
    private int defaultSelectedTab;
    /**
     * Null until the first selection; onAttachedToWindow checks it to skip the default once a tab
     * has been chosen.
     */
    private Tab current;

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout container = new FrameLayout(context);
        // Fragment transactions add fragments into a container by id, so the container needs a
        // fixed id.
        container.setId(R.id.tab_strip_container);
        // Height 0 with weight 1 gives the container whatever space the strip leaves.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        strip = new LinearLayout(context);
        strip.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_strip_background));
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.tab_strip_height)));
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabConfig config) {
        Tab tab = new Tab(fragmentClass, config);
        View item = LayoutInflater.from(getContext()).inflate(R.layout.tab_strip_item, strip, false);
        tab.icon = (ImageView) item.findViewById(R.id.tab_strip_icon);
        tab.title = (TextView) item.findViewById(R.id.tab_strip_title);
        tab.badge = item.findViewById(R.id.tab_strip_badge);
        tab.title.setText(config.titleRes);
        // Read before tabs.add, so it equals the new tab's index.
        final int index = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(index);
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the strip's width.
        strip.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        tabs.add(tab);
        // A new tab starts unselected; only setCurrentSelectedTab paints the selected look.
        paint(tab, false);
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    /** The tab selected on attaching, when none was selected before. */
    public void setDefaultSelectedTab(int index) {
        defaultSelectedTab = index;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The size check skips a default that points past the tabs added so far; for example, a
        // default of 2 with two tabs selects nothing.
        if (current == null && defaultSelectedTab < tabs.size()) {
            setCurrentSelectedTab(defaultSelectedTab);
        }
    }

    /** Shows the fragment of tab {@code index} (made on its first selection) and hides the others. */
    public void setCurrentSelectedTab(int index) {
        Tab selected = tabs.get(index);
        // Both the cast and the manager come from the view's context, which has to be a
        // FragmentActivity.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Tab tab : tabs) {
            String tag = tab.fragmentClass.getName();
            Fragment fragment = manager.findFragmentByTag(tag);
            if (tab != selected) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            } else if (fragment == null) {
                // Fragment.instantiate builds the fragment from its class name, and that name is
                // also the tag, so later selections show this fragment instead of adding another.
                transaction.add(R.id.tab_strip_container, Fragment.instantiate(getContext(), tag), tag);
            } else {
                transaction.show(fragment);
            }
            paint(tab, tab == selected);
        }
        // commitAllowingStateLoss still commits when the activity has already saved its state; a
        // change made then is not part of the saved state.
        transaction.commitAllowingStateLoss();
        current = selected;
        if (listener != null) {
            listener.onTabSelected(selected);
        }
    }

    public void setTabBadgeVisible(int index, boolean visible) {
        // The index is not range-checked; an index outside the tab list makes tabs.get throw.
        tabs.get(index).badge.setVisibility(visible ? VISIBLE : GONE);
    }

    private void paint(Tab tab, boolean selected) {
        tab.icon.setImageResource(selected ? tab.config.selectedIcon : tab.config.normalIcon);
        tab.title.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.tab_strip_text_selected : R.color.tab_strip_text_normal));
    }
}
