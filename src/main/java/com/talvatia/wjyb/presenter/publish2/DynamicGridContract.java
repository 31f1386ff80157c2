/*
 * Declares the callbacks a caller uses to drive a grid screen: binding a DynamicGridAdapter to a
 * GridView, setting item images and finding item layouts by key, showing title, hint, warning and
 * message text, showing an emoji fragment, and opening a PhotoTimePopup dialog for a given
 * position.
 */
package com.talvatia.wjyb.presenter.publish2;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.talvatia.basic.base.LoadingView;
import com.talvatia.basic.emotion.EmojiFragment;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.ui.view.PhotoTimePopup;

public interface DynamicGridContract {
    interface DynamicGridView extends LoadingView {
        /**
         * Returns the GridView that the adapter was attached to, so the caller can keep working
         * with it.
         */
        GridView initGridView(DynamicGridAdapter adapter);
        void setItemImage(String baseUrl,Drawable drawable);
        FrameLayout findItemLayout(String key);
        String getKey();
        void refreshGrid();
        void showTitle(String title);
        void showHint(String hint);
        void showWarning(String warning);
        void setPosition(int position);
        void showItem(EmojiFragment faceFragment);
        String getValue();
        String requestOverlayPermission();
        void showItemDialog(PhotoTimePopup photoTimePopup,int position,String title,String hint);
        void showMessage(String msg);
    }
}
