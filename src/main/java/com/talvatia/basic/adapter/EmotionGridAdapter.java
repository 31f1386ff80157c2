package com.talvatia.basic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvatia.basic.R;
import com.talvatia.basic.util.EmojiMap;

import java.util.List;

/**
 * One page of the emoji picker: an image per key of set {@code group}, {@code itemSize} px square,
 * and a delete key in the last cell.
 */
public class EmotionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emotionNames;
    private final int itemSize;
    private final int group;

    public EmotionGridAdapter(Context context, List<String> emotionNames, int itemSize, int group) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemSize = itemSize;
        this.group = group;
    }

    /** The keys plus the delete key. */
    @Override
    public int getCount() {
        return emotionNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return getEmotionKey(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The key in cell {@code position}; null for the delete key. */
    public String getEmotionKey(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        }
        String key = getEmotionKey(position);
        image.setImageResource(key == null ? R.drawable.emoji_delete : EmojiMap.getEmojis(group).get(key));
        return image;
    }
}
