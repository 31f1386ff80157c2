/*
 * Shared base for message rows: it binds the common views, wires click and long-click on the row
 * root, and leaves per-type filling to subclasses through bindViewData. bindData is the entry
 * point and attaches listeners before the data is drawn. The protected helpers format the unread
 * badge, baby name, photo count and date, and split "name：text" strings so the name is coloured
 * and the rest may carry emoji.
 */
package com.talvatia.wjyb.data.model.holder.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.utils.EmojiUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MessageAdapter;
import com.talvatia.wjyb.greendao.bean.MessageDynamicList;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.item_msg_root)
    View mRootView;
    @Bind(R.id.tv_name_msg_item_common)
    TextView mTvName;
    @Bind(R.id.tv_photonum_msg_item_common)
    TextView mTvFileNum;
    @Bind(R.id.tv_item_msg_date)
    TextView mTvDate;
    @Bind(R.id.tv_item_msg_num)
    TextView mTvMsgNum;

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        // Fills the @Bind fields from itemView, so they are ready before bindData is first called.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(Context context,
                         MessageDynamicList msg,
                         int position,
                         MessageAdapter.OnItemClickListener onItemClickListener) {
        // The position is captured at bind time, so the callbacks report that value and not the
        // holder's current adapter position.
        setListener(onItemClickListener, msg, position);
        bindViewData(context, msg);
    }

    /**
     * Description:消息item设置监听
     */
    private void setListener(final MessageAdapter.OnItemClickListener onItemClickListener,
                             final MessageDynamicList msg,
                             final int position) {
        // With a null listener nothing is attached, so listeners from an earlier bind of a
        // recycled holder stay in place.
        if (onItemClickListener != null) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(msg, position);
                }
            });
            mRootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListener.onLongClick(v, msg, position);
                    // Returning true consumes the long press, so a plain click does not also fire
                    // after it.
                    return true;
                }
            });
        }
    }

    protected abstract void bindViewData(Context context, MessageDynamicList msg);

    /**
     * Description:处理消息未读数
     */
    protected String getMsgNum(int newsNum) {
        String num;
        // Zero or negative gives null, which callers treat as a hidden badge; 1 to 99 print as
        // they are and larger counts cap, e.g. 5 → "5", 150 → "99+".
        if (newsNum <= 0) {
            num = null;
        } else if (newsNum > 99) {
            num = "99+";
        } else {
            num = newsNum+"";
        }
        return num;
    }

    protected String getMsgBabyName(String babyName) {
        return babyName + "的动态";
    }

    protected int isPraise(MessageDynamicList msg) {
        // Returns a visibility constant that callers pass straight to setVisibility; only type
        // "113" shows the praise mark.
        return msg.getMessageType().equals("113") ? View.VISIBLE : View.GONE;
    }

    protected CharSequence getContent(String s) {
        Spanned title;
        // The split is on the full-width colon "：", not ":". For "Amy：hi" the name "Amy：", colon
        // included, is coloured and "hi" stays plain; with no colon the whole text is coloured.
        if (!s.contains("：")) {
            title = Html.fromHtml("<font color='#00a9aa'>" + s + "</font>");
        } else {
            int index = s.indexOf("：");
            String name = s.substring(0, index + 1);
            String content = s.substring(index + 1, s.length());
            title = Html.fromHtml("<font color='#00a9aa'>" + name + "</font>" + content);
        }
        return title;
    }

    protected CharSequence getEmotionContent(TextView textView, String content) {
        CharSequence charSequence = content;
        // If emoji conversion throws, the raw content is returned unchanged.
        try {
            charSequence = EmojiUtils.getExpressionString(1,
                MainApp.getInstance(),
                textView,
                content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charSequence;
    }

    protected void setCutEmotionContent(TextView tvContent, String content) {
        try {
            // Only the text after the first full-width colon goes through emoji conversion,
            // appended after the coloured name; with no colon the text is coloured but not
            // emoji-converted.
            if (content.contains("：")) {
                int index = content.indexOf("：");
                CharSequence name = getContent(content.substring(0, index + 1));
                String rest = content.substring(index + 1, content.length());
                CharSequence charSequence = EmojiUtils.getExpressionString(1,
                    MainApp.getInstance(),
                    tvContent,
                    rest);
                tvContent.setText(name);
                tvContent.append(charSequence);
            } else {
                CharSequence charSequence = getContent(content);
                tvContent.setText(charSequence);
            }
        } catch (Exception e) {
            // Any failure, including null content, falls back to the plain text.
            e.printStackTrace();
            tvContent.setText(content);
        }
    }

    protected void setHeadContent(TextView tvContent, String content) {
        try {
            // Keeps the text before the colon, without it; with no colon indexOf gives -1,
            // substring throws, and the catch shows the whole content plainly.
            int index = content.indexOf("：");
            tvContent.setText(getContent(content.substring(0, index)));
        } catch (Exception e) {
            e.printStackTrace();
            tvContent.setText(content);
        }
    }

    protected String getTime(String date) {
        try {
            // Only a "day time" string whose day equals DateUtils.getCurrentDate() is shortened,
            // to the time without its last ":" part, e.g. "14:30:00" → "14:30"; other strings come
            // back unchanged, and a null date returns null after the caught exception.
            if (date.contains(" ")) {
                String[] dates = date.split(" ");
                if (TextUtils.equals(DateUtils.getCurrentDate(), dates[0])) {
                    if (dates[1].contains(":")) {
                        int index = dates[1].lastIndexOf(":");
                        date = dates[1].substring(0, index);
                    } else date = dates[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    protected String getFileNum(int fileNum) {
        // For example, 3 gives "共3张".
        return "共" + fileNum + "张";
    }
}
