package com.talvatia.wjyb.data.model.holder.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;

/**
 * Row for DIARY_GROW_DYNAMIC messages: a text post or a growth record, with its content, the
 * baby's name, the count of new comments and the time.
 */
public class PublishTextOrGrowMsgHolder extends BaseMessageViewHolder {

    private final TextView mTvContent;

    public PublishTextOrGrowMsgHolder(View view) {
        super(view);
        view.setTag("item");
        mTvContent = (TextView) view.findViewById(R.id.tv_item_msg_content);
    }

    @Override
    protected void bindViewData(Context context, MessageDynamicList msg) {
        String num = getMsgNum(msg.getNewsNum() == null ? 0 : msg.getNewsNum());
        if (num == null) {
            mTvMsgNum.setVisibility(View.INVISIBLE);
        } else {
            mTvMsgNum.setVisibility(View.VISIBLE);
            mTvMsgNum.setText(num);
        }
        mTvName.setText(getMsgBabyName(msg.getBabyName()));
        mTvFileNum.setVisibility(View.INVISIBLE);
        setCutEmotionContent(mTvContent, msg.getDesc());
        mTvDate.setText(getTime(msg.getTime()));
    }
}
