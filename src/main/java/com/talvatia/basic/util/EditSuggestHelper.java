package com.talvatia.basic.util;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talvatia.basic.adapter.EmotionGridAdapter;

/**
 * Puts the emoji that is clicked in a picker page into the bound EditText at its cursor, or
 * deletes the character or whole emoji before the cursor when the last cell (delete) is clicked.
 * One instance serves the app; the EditText bound last receives the clicks.
 */
public class EditSuggestHelper {

    private static final EditSuggestHelper INSTANCE = new EditSuggestHelper();

    private EditText editText;

    /**
     * The context is not kept: emoji images are made with the bound EditText's own context, so
     * callers may pass the activity of a fragment that is not attached yet (null).
     */
    public static EditSuggestHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public AdapterView.OnItemClickListener createItemClickListener(final int group) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                if (editText == null || !(adapter instanceof EmotionGridAdapter)) {
                    return;
                }
                String key = ((EmotionGridAdapter) adapter).getEmotionKey(position);
                if (key == null) {
                    deleteBeforeCursor(group);
                } else {
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0),
                            SpannableUtils.buildSpannable(group, editText.getContext(), editText, key));
                }
            }
        };
    }

    private void deleteBeforeCursor(int group) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        if (text.charAt(start) == ']') {
            int open = text.toString().lastIndexOf('[', start);
            if (open >= 0 && EmojiMap.getEmojis(group).containsKey(text.subSequence(open, end).toString())) {
                start = open;
            }
        }
        text.delete(start, end);
    }
}
