package com.talvatia.basic.adapter;

import android.widget.GridView;

import java.util.List;

/**
 * The emoji pager adapter under the name emotion.EmojiFragment uses; see {@link EmotionPagerAdapter}.
 */
public class EmojiPagerAdapter extends EmotionPagerAdapter {

    public EmojiPagerAdapter(List<GridView> pages) {
        super(pages);
    }
}
