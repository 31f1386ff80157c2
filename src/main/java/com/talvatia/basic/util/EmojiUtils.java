package com.talvatia.basic.util;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Emoji text to images under the name PhotoTimesAdapter uses; the work is {@link SpannableUtils}.
 */
public class EmojiUtils {

    public static SpannableString toSpannable(int emotionType, Context context, TextView textView, String text) {
        return SpannableUtils.buildSpannable(emotionType, context, textView, text);
    }
}
