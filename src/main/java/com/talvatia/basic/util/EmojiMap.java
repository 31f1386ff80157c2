package com.talvatia.basic.util;

import com.talvatia.basic.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji sets: for each set, its keys in picker order, each mapped to its drawable. Only set 1
 * exists, and every caller asks for it.
 */
public class EmojiMap {

    private static final Map<String, Integer> EMOJIS = new LinkedHashMap<String, Integer>();

    static {
        EMOJIS.put("[微笑]", R.drawable.emoji_smile);
        EMOJIS.put("[大笑]", R.drawable.emoji_laugh);
        EMOJIS.put("[哭]", R.drawable.emoji_cry);
        EMOJIS.put("[害羞]", R.drawable.emoji_shy);
        EMOJIS.put("[生气]", R.drawable.emoji_angry);
        EMOJIS.put("[惊讶]", R.drawable.emoji_surprise);
        EMOJIS.put("[爱心]", R.drawable.emoji_heart);
        EMOJIS.put("[点赞]", R.drawable.emoji_like);
        EMOJIS.put("[鼓掌]", R.drawable.emoji_clap);
        EMOJIS.put("[可爱]", R.drawable.emoji_cute);
        EMOJIS.put("[睡觉]", R.drawable.emoji_sleep);
        EMOJIS.put("[亲亲]", R.drawable.emoji_kiss);
        EMOJIS.put("[调皮]", R.drawable.emoji_naughty);
        EMOJIS.put("[得意]", R.drawable.emoji_proud);
        EMOJIS.put("[流汗]", R.drawable.emoji_sweat);
        EMOJIS.put("[疑问]", R.drawable.emoji_doubt);
        EMOJIS.put("[再见]", R.drawable.emoji_bye);
        EMOJIS.put("[奋斗]", R.drawable.emoji_strive);
        EMOJIS.put("[玫瑰]", R.drawable.emoji_rose);
        EMOJIS.put("[蛋糕]", R.drawable.emoji_cake);
        EMOJIS.put("[太阳]", R.drawable.emoji_sun);
        EMOJIS.put("[月亮]", R.drawable.emoji_moon);
        EMOJIS.put("[礼物]", R.drawable.emoji_gift);
        EMOJIS.put("[拥抱]", R.drawable.emoji_hug);
    }

    /**
     * The keys of set {@code group} in order, each with its drawable id; empty for an unknown set.
     */
    public static Map<String, Integer> getEmojis(int group) {
        return group == 1 ? Collections.unmodifiableMap(EMOJIS) : Collections.<String, Integer>emptyMap();
    }
}
