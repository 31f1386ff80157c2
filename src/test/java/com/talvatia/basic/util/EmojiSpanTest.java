/*
 * Checks how emoji keys in square brackets become image spans. SpannableUtils replaces known keys
 * in a string, and EditSuggestHelper's picker clicks either insert a key at the cursor or delete
 * the whole key before it.
 */
package com.talvatia.basic.util;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.talvatia.basic.adapter.EmotionGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiSpanTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void knownKeysBecomeImagesAsTallAsTheText() {
        EditText textView = new EditText(context);
        textView.setTextSize(20);
        Spanned text = SpannableUtils.buildSpannable(1, context, textView, "hi[微笑]x[nope][哭]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // "hi" takes two chars and "[微笑]" four, so the first span covers 2 to 6, while "[nope]"
        // stays plain text.
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        assertEquals("[哭]", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        // The image is scaled to the text size in pixels.
        assertEquals((int) textView.getTextSize(), spans[0].getDrawable().getBounds().height());
    }

    @Test
    public void pickerClicksInsertAtCursorAndDeleteWholeEmoji() {
        EditText edit = new EditText(context);
        edit.setText("ab");
        edit.setSelection(1);
        // Points the helper at this field; the click listener made below edits it.
        EditSuggestHelper.getInstance(null).setEditText(edit);
        GridView page = new GridView(context);
        EmotionGridAdapter adapter = new EmotionGridAdapter(context, Arrays.asList("[微笑]", "[哭]"), 10, 1);
        page.setAdapter(adapter);
        android.widget.AdapterView.OnItemClickListener clicks = EditSuggestHelper.getInstance(null).createItemClickListener(1);

        // Position 1 is "[哭]", which goes in at the cursor between a and b as one image span.
        clicks.onItemClick(page, null, 1, 1);
        assertEquals("a[哭]b", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        // The last cell is the delete key.
        int delete = adapter.getCount() - 1;
        clicks.onItemClick(page, null, delete, delete);
        assertEquals("ab", edit.getText().toString());
        // The first delete removed all four chars of "[哭]", so the cursor sat after it; this
        // delete removes "a".
        clicks.onItemClick(page, null, delete, delete);
        assertEquals("b", edit.getText().toString());
    }
}
