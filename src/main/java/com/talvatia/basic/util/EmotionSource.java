package com.talvatia.basic.util;

import java.util.Map;

/**
 * The emoji sets under the name EmotionRootFrameLayout uses; the table is {@link EmojiMap}.
 */
public class EmotionSource {

    public static Map<String, Integer> getEmotionMap(int type) {
        return EmojiMap.getEmojis(type);
    }
}
