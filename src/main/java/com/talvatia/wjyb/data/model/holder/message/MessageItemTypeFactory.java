/*
 * Sorts each MessageDynamicList into one of three row types, builds the matching holder for a
 * type, and removes duplicate messages. getItemViewType and getViewHolder are used as a pair: the
 * int from the first selects the layout and holder class in the second.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageItemTypeFactory {
    /**
     * Also the fallback: "101", "102" and any message type the switch does not list end up here.
     */
    public static final int PHOTO_VIDEO_DYNAMIC = 0;
    public static final int DIARY_GROW_DYNAMIC = 1;
    public static final int ATTENTION_VACCINE = 2;

    public static int getItemViewType(MessageDynamicList msg) {
        int typeNum = 0;
        // Switching on a String needs a non-null message type; a null one throws
        // NullPointerException.
        switch (msg.getMessageType()) {
            // For "111", "112" and "113", only a file type of "photo" or "video" keeps the
            // photo/video row; an empty or any other file type, e.g. "112" with "text", gives
            // DIARY_GROW_DYNAMIC.
            case "111":
                if (TextUtils.isEmpty(msg.getFileType())) {
                    typeNum = DIARY_GROW_DYNAMIC;
                } else {
                    switch (msg.getFileType()) {
                        case "photo":
                        case "video":
                            break;
                        default:
                            typeNum = DIARY_GROW_DYNAMIC;
                            break;
                    }
                }
                break;
            case "112":
                if (TextUtils.isEmpty(msg.getFileType())) {
                    typeNum = DIARY_GROW_DYNAMIC;
                } else {
                    switch (msg.getFileType()) {
                        case "photo":
                        case "video":
                            break;
                        default:
                            typeNum = DIARY_GROW_DYNAMIC;
                            break;
                    }
                }
                break;
            case "113":
                if (TextUtils.isEmpty(msg.getFileType())) {
                    typeNum = DIARY_GROW_DYNAMIC;
                } else {
                    switch (msg.getFileType()) {
                        case "photo":
                        case "video":
                            break;
                        default:
                            typeNum = DIARY_GROW_DYNAMIC;
                            break;
                    }
                }
                break;
            case "101":
                break;
            case "102":
                break;
            case "121":
                typeNum = ATTENTION_VACCINE;
                break;
            case "131":
                typeNum = ATTENTION_VACCINE;
                break;
            case "103":
                typeNum = DIARY_GROW_DYNAMIC;
                break;
            case "104":
                typeNum = DIARY_GROW_DYNAMIC;
                break;
        }
        return typeNum;
    }

    public static BaseMessageViewHolder getViewHolder(Context context,
                                                      int type) {
        BaseMessageViewHolder baseMsgViewHolder = null;
        switch (type) {
            case PHOTO_VIDEO_DYNAMIC:
                // With a null parent the root's layout_ attributes are not applied, and the view
                // is not attached here.
                View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_msg_photo_video, null, false);
                baseMsgViewHolder = new PublishPhotoOrVideoMsgHolder(view);
                break;
            case DIARY_GROW_DYNAMIC:
                view = LayoutInflater.from(context)
                    .inflate(R.layout.item_msg_diary_grow, null, false);
                baseMsgViewHolder = new PublishTextOrGrowMsgHolder(view);
                break;
            case ATTENTION_VACCINE:
                view = LayoutInflater.from(context)
                    .inflate(R.layout.item_msg_attention_vaccine, null, false);
                baseMsgViewHolder = new AttentionOrVaccineMsgHolder(view);
                break;
        }
        // Null for any type other than the three constants.
        return baseMsgViewHolder;
    }

    public static List<MessageDynamicList> filterList(List<MessageDynamicList> datas) {
        // Keeps the first message for each news id and drops later ones, preserving order; ids 5,
        // 7, 5, null, null become 5, 7, null, since the set accepts one null.
        Set<Object> ids = new HashSet<>();
        List<MessageDynamicList> result = new ArrayList<>();
        for (MessageDynamicList msg : datas) {
            if (ids.add(msg.getNewsId())) {
                result.add(msg);
            }
        }
        // The passed list is overwritten in place and returned, so callers that hold it see the
        // filtered content.
        datas.clear();
        datas.addAll(result);
        return datas;
    }
}
