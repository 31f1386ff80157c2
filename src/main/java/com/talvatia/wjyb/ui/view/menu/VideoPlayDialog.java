package com.talvatia.wjyb.ui.view.menu;

import android.content.Context;

import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.ui.view.dialog.DeleteAlertDialog;

/**
 * Asks before the first video is played over mobile data. Playing on records the answer, so the
 * question is not asked again.
 */
public class VideoPlayDialog extends DeleteAlertDialog {

    public VideoPlayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        setMessage("当前为移动网络，播放视频将消耗流量，是否继续播放？");
    }

    public void setListener(final OnPlayActionListener listener) {
        setClickListener(new DeleteAlertDialog.OnClickListener() {
            @Override
            public void clickConfirm() {
                AppSettings.setFirstMobileWatchVideo(false);
                listener.onClick();
            }

            @Override
            public void clickCancle() {
            }
        });
    }

    public interface OnPlayActionListener {
        void onClick();
    }
}
