package com.talvatia.basic.utils;

import android.content.Context;
import android.widget.EditText;

import com.talvatia.basic.util.EditSuggestHelper;

/**
 * Binds the EditText that emoji clicks go into, under the name EmotionFragment1 uses; the work is
 * {@link EditSuggestHelper}.
 */
public class GlobalOnItemClickManagerUtils {

    private static final GlobalOnItemClickManagerUtils INSTANCE = new GlobalOnItemClickManagerUtils();

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        return INSTANCE;
    }

    public void attachToEditText(EditText editText) {
        EditSuggestHelper.getInstance(null).setEditText(editText);
    }
}
