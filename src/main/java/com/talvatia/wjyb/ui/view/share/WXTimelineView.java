/*
 * Share button for posting to the WeChat timeline. It supplies a WXTimelineShareAction and fills
 * itself with the common share item layout, showing the timeline icon and the label "微信朋友圈".
 * BaseShareView calls createShareAction and then setupView, both while the object is being
 * constructed.
 */
package com.talvatia.wjyb.ui.view.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.share.ShareAction;
import com.talvatia.wjyb.share.platform.WXTimelineShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public class WXTimelineView extends BaseShareView {

    public WXTimelineView(Context context) {
        super(context);
    }

    public WXTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WXTimelineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ShareAction<ShareModel> createShareAction() {
        // Called from the BaseShareView constructor. By then the View constructor has already
        // stored the context that getContext returns.
        return new WXTimelineShareAction(getContext());
    }

    @Override
    public void setupView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null parent means the XML root's layout params are dropped. addView then gives the
        // item the default params of this vertical LinearLayout.
        View shareItem = inflater.inflate(R.layout.common_share_item_layout, null);
        ImageView shareImageView = (ImageView) shareItem.findViewById(R.id.iv_common_share_pop);
        shareImageView.setImageResource(R.mipmap.icon_share_time_line);
        TextView shareTextView = (TextView) shareItem.findViewById(R.id.tv_common_share_pop);
        shareTextView.setText("微信朋友圈");
        addView(shareItem);
    }
}
