/*
 * Base for a single share-target button. During construction it asks the subclass for its
 * ShareAction and then has it build its own contents. UltimateShareLayout later calls
 * shareAction.share on this object when it is tapped.
 */
package com.talvatia.wjyb.ui.view.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvatia.wjyb.share.ShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public abstract class BaseShareView extends LinearLayout{

    /**
     * Public so the containing layout can call share on it directly from its click handler.
     */
    public ShareAction<ShareModel> shareAction;

    public BaseShareView(Context context) {
        // Every constructor funnels into the three-argument one, with a null attribute set and a
        // default style of 0 where not given.
        this(context, null);
    }

    public BaseShareView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAction(context);
    }

    /**
     * Runs inside the superclass constructor, so subclass overrides execute before any subclass
     * field initializers. The subclasses shown keep no fields of their own.
     */
    private void initAction(Context context){
        shareAction = createShareAction();
        setupView();
    }

    public abstract ShareAction<ShareModel> createShareAction();

    public abstract void setupView();
}
