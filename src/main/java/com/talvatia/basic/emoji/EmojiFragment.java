package com.talvatia.basic.emoji;

import android.widget.EditText;

/**
 * The emoji picker under the name PublishDynamicActivity uses; see
 * {@link com.talvatia.basic.emotion.EmojiFragment}.
 */
public class EmojiFragment extends com.talvatia.basic.emotion.EmojiFragment {

    public void setEditText(EditText editText) {
        bindEditText(editText);
    }
}
