/*
 * Looks up the five views shared by every message row, namely the root and four text views,
 * assigns them to the holder and releases them in unbind. Subclass bindings call this constructor
 * first and this unbind last, so the shared views are bound before their own and released after
 * them.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class BaseMessageViewHolder_ViewBinding implements Unbinder {
    private BaseMessageViewHolder target;

    @UiThread
    public BaseMessageViewHolder_ViewBinding(BaseMessageViewHolder target, View source) {
        this.target = target;

        // The root is bound as a plain View because it only needs to take click listeners.
        target.mRootView = Utils.findRequiredView(source, R.id.item_msg_root, "field 'mRootView'");
        target.mTvName = Utils.findRequiredViewAsType(source,
            R.id.tv_name_msg_item_common,
            "field 'mTvName'",
            TextView.class);
        target.mTvFileNum = Utils.findRequiredViewAsType(source,
            R.id.tv_photonum_msg_item_common,
            "field 'mTvFileNum'",
            TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source,
            R.id.tv_item_msg_date,
            "field 'mTvDate'",
            TextView.class);
        target.mTvMsgNum = Utils.findRequiredViewAsType(source,
            R.id.tv_item_msg_num,
            "field 'mTvMsgNum'",
            TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTvName = null;
        target.mTvFileNum = null;
        target.mTvDate = null;
        target.mTvMsgNum = null;
    }
}
