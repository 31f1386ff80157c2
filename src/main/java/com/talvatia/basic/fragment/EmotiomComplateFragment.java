package com.talvatia.basic.fragment;

import com.talvatia.basic.emotion.EmojiFragment;

/**
 * The page of the whole emoji set in EmotionFragment1's pager; see {@link EmojiFragment}.
 */
public class EmotiomComplateFragment extends EmojiFragment {
}
