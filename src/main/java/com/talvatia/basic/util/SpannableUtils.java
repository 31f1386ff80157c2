package com.talvatia.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji keys such as "[微笑]" in a text into images as tall as the text of {@code textView}.
 * Keys that set {@code emotionType} does not hold stay as plain text.
 */
public class SpannableUtils {

    private static final Pattern EMOJI_KEY = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static SpannableString buildSpannable(int emotionType, Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        Map<String, Integer> emojis = EmojiMap.getEmojis(emotionType);
        int size = (int) textView.getTextSize();
        Matcher matcher = EMOJI_KEY.matcher(text);
        while (matcher.find()) {
            Integer drawableId = emojis.get(matcher.group());
            if (drawableId != null) {
                Drawable drawable = ContextCompat.getDrawable(context, drawableId);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static SpannableString getSpannable(int emotionType, Context context, TextView textView, String text) {
        return buildSpannable(emotionType, context, textView, text);
    }
}
