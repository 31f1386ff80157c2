/*
 * Lays out a dialog in code: a version message, a hidden horizontal progress bar and a row of
 * buttons. Tapping update hides the buttons, shows the bar and subscribes to the binder's progress
 * stream; each value updates both the bar and the message, completion dismisses, and an error
 * brings the buttons back for another try. The dismiss listener unsubscribes, so progress stops
 * reaching the dialog once it closes, whatever closed it.
 */
package com.talvatia.wjyb.ui.view.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.update.UpdateModel;
import com.talvatia.wjyb.ui.service.DownloadService;

import rx.Subscriber;
import rx.Subscription;

/**
 * Offers a newer app version. Update hands the APK's address to the download service and shows
 * its progress until the installer opens; the download goes on if the dialog is closed. A version whose flag is "1" is a forced update: the
 * dialog then has no later button and cannot be cancelled.
 */
public class UpdateDialog extends Dialog {

    private final DownloadService.DownloadBinder downloadBinder;
    private final UpdateModel.SoftVersionBean softVersion;
    private final TextView messageView;
    private final ProgressBar progressBar;
    private final LinearLayout buttons;
    /**
     * Set by each startDownload call and released on dismiss; null until the first update tap.
     */
    private Subscription subscription;

    public UpdateDialog(Activity activity, int themeResId, DownloadService.DownloadBinder downloadBinder,
                        UpdateModel.SoftVersionBean softVersion) {
        super(activity, themeResId);
        this.downloadBinder = downloadBinder;
        this.softVersion = softVersion;
        // Only the exact string "1" counts as forced; null or any other flag keeps the later
        // button and cancelling.
        boolean forced = "1".equals(softVersion.getFlag());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(activity.getResources().getColor(R.color.text_color_1));
        messageView.setText("发现新版本 " + softVersion.getVersion() + "，是否立即更新？");
        content.addView(messageView);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Progress values from the binder are taken as percentages, so values from 0 to 100 fill
        // the bar.
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);
        buttons = new LinearLayout(activity);
        buttons.setPadding(0, padding, 0, 0);
        if (!forced) {
            buttons.addView(button(activity, "以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
        }
        buttons.addView(button(activity, "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        }));
        content.addView(buttons);
        setContentView(content);
        // When forced, back presses and outside touches cannot close the dialog, so only
        // completion of the download dismisses it.
        setCancelable(!forced);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releaseSubscription();
            }
        });
    }

    private static Button button(Activity activity, String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClick);
        // Zero width with weight 1 splits the row evenly, so one button or two always fill it.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void startDownload() {
        // The field is final, so with a null binder every tap ends here with a retry message and
        // the buttons still visible.
        if (downloadBinder == null) {
            messageView.setText("下载服务未就绪，请稍后再试");
            return;
        }
        buttons.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText("正在下载新版本...");
        subscription = downloadBinder.startDownload(softVersion.getUrl()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer progress) {
                progressBar.setProgress(progress);
                messageView.setText("正在下载新版本 " + progress + "%");
            }

            @Override
            public void onCompleted() {
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                messageView.setText("下载失败，请重试");
                progressBar.setVisibility(View.GONE);
                // The buttons come back so update can be tapped again; that new startDownload call
                // replaces the subscription field.
                buttons.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Public so callers can stop progress updates without dismissing; it skips a subscription that
     * was never made or has already ended.
     */
    public void releaseSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
