/*
 * Binds the four views specific to the attention or vaccine row on top of the base message
 * binding. The super constructor binds the shared row views first; unbind clears these four and
 * then calls the base unbind, which clears the shared ones.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvatia.wjyb.R;

public class AttentionOrVaccineMsgHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {

    private AttentionOrVaccineMsgHolder target;

    @UiThread
    public AttentionOrVaccineMsgHolder_ViewBinding(AttentionOrVaccineMsgHolder target, View source) {
        super(target, source);
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_head_icon, "field 'mIvIcon'", ImageView.class);
        target.mIvVaccine = Utils.findRequiredViewAsType(source, R.id.iv_item_msg_vaccine, "field 'mIvVaccine'", ImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_content, "field 'mTvContent'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_msg_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AttentionOrVaccineMsgHolder target = this.target;
        // This class keeps its own target, so a repeat call is caught here before any field or the
        // base class is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mIvVaccine = null;
        target.mTvContent = null;
        target.mTvTitle = null;

        super.unbind();
    }
}
