/*
 * Builds the like line from a list of likers: a heart, then each liker's relation name, joined by
 * a full-width comma.
 */
package com.talvatia.wjyb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvatia.wjyb.greendao.bean.LikeUser;

import java.util.List;

/**
 * The line under a post naming the relatives who liked it.
 */
public class PraiseView extends TextView {
    public PraiseView(Context context) {
        super(context);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list leaves only the heart and its space; a null list throws at size(). Two likers
     * give heart, first name, comma, second name.
     */
    public void setDatas(List<LikeUser> likeUsers) {
        StringBuilder names = new StringBuilder("♥ ");
        for (int i = 0; i < likeUsers.size(); i++) {
            if (i > 0) {
                names.append("，");
            }
            names.append(likeUsers.get(i).getRelationName());
        }
        setText(names);
    }
}
