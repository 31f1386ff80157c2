/*
 * Builds an activity's screen from a fixed root layout. The title bar is added first and the
 * content below it, the root is passed to onRootAttached, and onInit is called last. Subclasses
 * supply the layout ids and an optional ready-made content view. A layout id of -1 leaves that
 * part out.
 */
package com.talvatia.basic.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvatia.basic.R2;
import com.talvatia.basic.view.TopBarView;

public abstract class ContentDelegate {
    protected abstract void onInit(Bundle savedInstanceState);
    protected abstract void onRootAttached(View rootView);
    protected abstract int getContentLayoutId();
    protected abstract int getTitleLayoutId();
    protected abstract View createContentView();


    private LayoutInflater inflater;
    private View rootView;
    private View contentView;
    private View titleBar;
    private FragmentActivity activity;

    public void init(Bundle savedInstanceState, FragmentActivity activity2) {
        activity = activity2;
        int contentLayout = getContentLayoutId();

        inflater = LayoutInflater.from(activity);

        // Inflated with no parent; it is attached later, when onRootAttached sets it as content.
        rootView = inflater.inflate(R2.Layout2.ccp_activity, null);
        LinearLayout rootView2 = (LinearLayout) rootView.findViewById(R2.Id.ccp_root_view);


        if (getTitleLayoutId() != -1) {
            titleBar = inflater.inflate(getTitleLayoutId(), null);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            rootView2.addView(titleBar, -1, -2);
        }

        if (contentLayout != -1) {
            // Calls the hook a second time instead of reusing contentLayout.
            int contentLayoutId = getContentLayoutId();

            contentView = createContentView();
            // A view from createContentView takes the place of the inflated layout.
            if (contentView == null) {
                contentView = inflater.inflate(contentLayoutId, null);
            }
            // The content fills the width and height, both MATCH_PARENT.
            rootView2.addView(contentView, -1, -1);
        }

        // Attaching the root comes before onInit, so init code can find views in the content.
        onRootAttached(rootView);
        onInit(savedInstanceState);

    }

    public TopBarView getTitleBar() {
        return titleBar instanceof TopBarView ? (TopBarView) titleBar : null;
    }
}
