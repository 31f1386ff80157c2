/*
 * Share button for posting to Weibo. It supplies a WeiboShareAction and fills itself with the
 * common share item layout, showing the Weibo icon and the label "微博". The order comes from
 * BaseShareView's constructor: the action is created first, then setupView builds the contents.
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
import com.talvatia.wjyb.share.platform.WeiboShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public class WeiboShareView extends BaseShareView {
    public WeiboShareView(Context context) {
        super(context);
    }

    public WeiboShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiboShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ShareAction<ShareModel> createShareAction() {
        // Invoked during the BaseShareView constructor. getContext works because the View
        // constructor has already stored the context.
        return new WeiboShareAction(getContext());
    }

    @Override
    public void setupView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the XML root's own layout params are ignored. The item is
        // added with this vertical layout's default params instead.
        View shareItem = inflater.inflate(R.layout.common_share_item_layout, null);
        ImageView shareImageView = (ImageView) shareItem.findViewById(R.id.iv_common_share_pop);
        shareImageView.setImageResource(R.mipmap.icon_share_to_weibo);
        TextView shareTextView = (TextView) shareItem.findViewById(R.id.tv_common_share_pop);
        shareTextView.setText("微博");
        addView(shareItem);
    }
}
