/*
 * Share button for sending to WeChat friends, as its action class names it. It supplies a
 * WXShareAction and fills itself with the common share item layout, showing its icon and the label
 * "微信好友". BaseShareView runs both steps during construction: the action first, then setupView.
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
import com.talvatia.wjyb.share.platform.WXShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public class WXShareView extends BaseShareView {

    public WXShareView(Context context) {
        super(context);
    }

    public WXShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WXShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ShareAction<ShareModel> createShareAction() {
        // getContext is already valid here, because the View constructor stores the context before
        // BaseShareView calls this method.
        return new WXShareAction(getContext());
    }

    @Override
    public void setupView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the XML root's layout params are not applied. The item
        // is then added with this vertical layout's default params.
        View shareItem = inflater.inflate(R.layout.common_share_item_layout, null);
        ImageView shareImageView = (ImageView) shareItem.findViewById(R.id.iv_common_share_pop);
        shareImageView.setImageResource(R.mipmap.icon_share_to_weixin);
        TextView shareTextView = (TextView) shareItem.findViewById(R.id.tv_common_share_pop);
        shareTextView.setText("微信好友");
        addView(shareItem);
    }
}
