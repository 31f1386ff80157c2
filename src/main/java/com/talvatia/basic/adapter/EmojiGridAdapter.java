package com.talvatia.basic.adapter;

import android.content.Context;

import java.util.List;

/**
 * The emoji page adapter under the name emotion.EmojiFragment uses; see {@link EmotionGridAdapter}.
 */
public class EmojiGridAdapter extends EmotionGridAdapter {

    public EmojiGridAdapter(Context context, List<String> emotionNames, int itemSize, int group) {
        super(context, emotionNames, itemSize, group);
    }
}
