/*
 * Message row for the types the factory maps to ATTENTION_VACCINE. bindViewData picks either a
 * person head image or a vaccine icon by message type, then fills the shared fields for baby name,
 * photo count, unread badge and date, plus this row's own content and title text.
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

public class AttentionOrVaccineMsgHolder extends BaseMessageViewHolder {

    @Bind(R.id.iv_item_msg_head_icon)
    ImageView mIvIcon;

    @Bind(R.id.iv_item_msg_vaccine)
    ImageView mIvVaccine;

    @Bind(R.id.tv_item_msg_content)
    TextView mTvContent;

    @Bind(R.id.tv_item_msg_title)
    TextView mTvTitle;

    public AttentionOrVaccineMsgHolder(View view) {
        super(view);
        view.setTag("item");
    }

    @Override
    protected void bindViewData(Context context, MessageDynamicList msg) {
        // Type "121" loads the related person's head image; any other type that reaches this row,
        // such as "131" from the factory, shows the vaccine icon. Both visibilities are set on
        // every bind, so a recycled row never keeps the other state.
        if (msg.getMessageType().equals("121")) {
            Glide.with(context).load(msg.getRelationHeadImgUrl()).dontAnimate().skipMemoryCache(true).placeholder(R.mipmap.icon_person_head_square).into(mIvIcon);
            mIvVaccine.setVisibility(View.GONE);
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            mIvVaccine.setVisibility(View.VISIBLE);
            mIvIcon.setVisibility(View.GONE);
        }
        mTvContent.setText(msg.getContent());
        mTvName.setText(getMsgBabyName(msg.getBabyName()));
        // The count appears only for photo messages; INVISIBLE rather than GONE keeps its space in
        // the row.
        if (!TextUtils.isEmpty(msg.getFileType()) && msg.getFileType().equals("photo")) {
            mTvFileNum.setVisibility(View.VISIBLE);
            mTvFileNum.setText(msg.getFileNum() + "");
        } else {
            mTvFileNum.setVisibility(View.INVISIBLE);
        }
        // A null result means no unread messages, so the badge is hidden but keeps its space.
        String num = getMsgNum(msg.getNewsNum());
        if (num == null) {
            mTvMsgNum.setVisibility(View.INVISIBLE);
        } else {
            mTvMsgNum.setVisibility(View.VISIBLE);
            mTvMsgNum.setText(num);
        }
        mTvTitle.setText(msg.getDesc());
        mTvDate.setText(getTime(msg.getTime()));
    }
}
