package com.talvatia.basic.utils;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.TextView;

import com.talvatia.basic.util.SpannableUtils;

/**
 * Emoji text to images under the names the message holders and PublishDynamicActivity use; the
 * work is {@link SpannableUtils}.
 */
public class EmojiUtils {

    public static CharSequence getExpressionString(int emotionType, Context context, TextView textView, String text) {
        return SpannableUtils.buildSpannable(emotionType, context, textView, text);
    }

    /**
     * The whole text of {@code editText} with {@code key} put in at its cursor, emoji as images.
     */
    public static SpannableString getEmojiSpannable(int emotionType, Context context, EditText editText, String key) {
        StringBuilder text = new StringBuilder(editText.getText().toString());
        text.insert(Math.max(editText.getSelectionStart(), 0), key);
        return SpannableUtils.buildSpannable(emotionType, context, editText, text.toString());
    }
}
