/*
 * Rebuilds its children from a list on each setDatas call: one TextView per comment, holding the
 * name prefix, a full-width colon and the content passed through SpannableUtils. Each line's
 * listeners capture its list index and read the current listener field at tap time, so listeners
 * may be set before or after the data.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.util.SpannableUtils;
import com.talvatia.wjyb.greendao.bean.Comments;

import java.util.List;

/**
 * The comments under a post, one line each: "name: text" for a comment, "replier 回复 name: text"
 * for a reply, emoji codes drawn as images. A tap or long press on a line reports its index.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setDatas(List<Comments> comments) {
        // Old lines are removed first so repeated calls do not stack; an empty list leaves the
        // view empty, and the list must not be null.
        removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            Comments comment = comments.get(i);
            TextView line = new TextView(getContext());
            String name = comment.getCriticRelationName();
            // Any type other than "1" that has a reply name gets the reply prefix; e.g. reply name
            // X and critic name Y give "X 回复 Y：content".
            if (!"1".equals(comment.getType()) && comment.getReplyCriticRelationName() != null) {
                name = comment.getReplyCriticRelationName() + " 回复 " + name;
            }
            line.setText(SpannableUtils.getSpannable(1, getContext(), line, name + "：" + comment.getContent()));
            // Copied into a final local so each line's listeners keep their own index.
            final int position = i;
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            line.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
            addView(line);
        }
    }
}
