package com.talvatia.basic.utils;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

import com.talvatia.basic.util.SpannableUtils;

/**
 * Emoji text to images under the name the feed holders use; the work is {@link SpannableUtils}.
 */
public class SpanStringUtils {

    public static SpannableString getEmotionContent(int emotionType, Context context, TextView textView, String text) {
        return SpannableUtils.buildSpannable(emotionType, context, textView, text);
    }
}
