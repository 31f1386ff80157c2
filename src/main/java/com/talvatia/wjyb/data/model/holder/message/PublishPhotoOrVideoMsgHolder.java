/*
 * Message row for photo and video messages: it shows a thumbnail from the file url, a video mark,
 * a praise mark and a photo count, together with the shared badge, name and date. The thumbnail
 * url is kept as a view tag so that repeated binds with the same url skip reloading.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;

public class PublishPhotoOrVideoMsgHolder extends BaseMessageViewHolder {

    @Bind(R.id.iv_item_msg_head_icon)
    ImageView mIvIcon;

    @Bind(R.id.iv_item_msg_is_video)
    ImageView mIvIsVideo;

    @Bind(R.id.iv_item_msg_praise)
    ImageView mIvPraise;

    @Bind(R.id.tv_item_msg_content)
    TextView mTvContent;

    public PublishPhotoOrVideoMsgHolder(View view) {
        super(view);
        view.setTag("item");
    }

    @Override
    protected void bindViewData(Context context, MessageDynamicList msg) {
        String num = getMsgNum(msg.getNewsNum());
        if (num == null) {
            mTvMsgNum.setVisibility(View.INVISIBLE);
        } else {
            mTvMsgNum.setVisibility(View.VISIBLE);
            mTvMsgNum.setText(num);
        }
        if (!TextUtils.isEmpty(msg.getFileUrl())) {
            // only reload when the image view does not already show this url
            if (mIvIcon.getTag(R.id.iv_item_msg_head_icon) == null || !msg.getFileUrl().equals(mIvIcon.getTag(R.id.iv_item_msg_head_icon))) {
                // If the load fails, the default head image is shown instead.
                Glide.with(context).load(msg.getFileUrl())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .error(R.mipmap.icon_person_head_square)
                        .into(mIvIcon);
                // The tag is set as soon as the load starts, not when it ends, so a rebind with
                // this url skips reloading even if this load failed.
                mIvIcon.setTag(R.id.iv_item_msg_head_icon, msg.getFileUrl());
            }
        } else {
            // Without a url, the placeholder is loaded and the tag is cleared, so a later
            // bind with the previously tagged url reloads it.
            Glide.with(context).load(Integer.valueOf(R.mipmap.icon_person_head_square)).dontAnimate().skipMemoryCache(true).into(mIvIcon);
            mIvIcon.setTag(R.id.iv_item_msg_head_icon, null);
        }
        // "video".equals is null-safe, so a missing file type just hides the video mark.
        if ("video".equals(msg.getFileType())) {
            mIvIsVideo.setVisibility(View.VISIBLE);
        } else {
            mIvIsVideo.setVisibility(View.GONE);
        }
        mIvPraise.setVisibility(isPraise(msg));
        mTvName.setText(getMsgBabyName(msg.getBabyName()));
        // The count needs both a photo type and a non-null number; otherwise INVISIBLE keeps its
        // space in the row.
        if ("photo".equals(msg.getFileType()) && msg.getFileNum() != null) {
            mTvFileNum.setVisibility(View.VISIBLE);
            mTvFileNum.setText(getFileNum(msg.getFileNum()));
        } else {
            mTvFileNum.setVisibility(View.INVISIBLE);
        }
        // Splits the description at the full-width colon, colouring the name and emoji-converting
        // the rest.
        setCutEmotionContent(mTvContent, msg.getDesc());
        mTvDate.setText(getTime(msg.getTime()));
    }
}
