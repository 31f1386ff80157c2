package com.talvatia.basic.fragment;

import com.talvatia.basic.emotion.EmojiFragment;

/**
 * The emoji picker under the name DynamicEmotionWindow and publishblog use; see {@link EmojiFragment}.
 */
public class EmotionFragment extends EmojiFragment {
}
