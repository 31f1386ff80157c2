/*
 * Share button for sending to QQ friends. It supplies a QQShareAction and fills itself with the
 * common share item layout, showing the QQ icon and the label "QQ好友". BaseShareView fixes the
 * order: createShareAction is called first, then setupView, both during construction.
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
import com.talvatia.wjyb.share.platform.QQShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public class QQShareView extends BaseShareView {


    public QQShareView(Context context) {
        super(context);
    }

    public QQShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QQShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ShareAction<ShareModel> createShareAction() {
        // getContext already returns the context here, because the View constructor has stored it
        // before BaseShareView calls this method.
        return new QQShareAction(getContext());
    }

    @Override
    public void setupView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The item is inflated without a parent, so its root's XML layout params are not applied.
        // addView gives it this vertical LinearLayout's default params.
        View shareItem = inflater.inflate(R.layout.common_share_item_layout, null);
        ImageView shareImageView = (ImageView) shareItem.findViewById(R.id.iv_common_share_pop);
        shareImageView.setImageResource(R.mipmap.icon_share_to_qq);
        TextView shareTextView = (TextView) shareItem.findViewById(R.id.tv_common_share_pop);
        shareTextView.setText("QQ好友");
        addView(shareItem);
    }
}
