/*
 * Share button for posting to QQ Zone. It supplies a QQZoneShareAction and fills itself with the
 * common share item layout, showing the zone icon and the label "QQ空间". Both steps run during
 * construction, in the order BaseShareView fixes: the action first, then the view.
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
import com.talvatia.wjyb.share.platform.QQZoneShareAction;
import com.talvatia.wjyb.data.model.ShareModel;

public class QQZoneShareView extends BaseShareView {
    public QQZoneShareView(Context context) {
        super(context);
    }

    public QQZoneShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QQZoneShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ShareAction<ShareModel> createShareAction() {
        // Safe to call getContext here, because the View constructor has set the context before
        // BaseShareView invokes this method.
        return new QQZoneShareAction(getContext());
    }

    @Override
    public void setupView() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent drops the XML root's layout params. The item then takes
        // default params when added to this vertical layout.
        View shareItem = inflater.inflate(R.layout.common_share_item_layout, null);
        ImageView shareImageView = (ImageView) shareItem.findViewById(R.id.iv_common_share_pop);
        shareImageView.setImageResource(R.mipmap.icon_share_to_zone);
        TextView shareTextView = (TextView) shareItem.findViewById(R.id.tv_common_share_pop);
        shareTextView.setText("QQ空间");
        addView(shareItem);
    }
}
