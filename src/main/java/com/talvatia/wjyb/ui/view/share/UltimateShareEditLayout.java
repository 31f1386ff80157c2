/*
 * Action bar with edit, delete and download buttons. It inflates its layout and sends all three
 * clicks to one onClick, which reports a fixed code to the registered EditItemCallback.
 * updateVisibility shows or hides each button from a ShareEditPermissions object. Clicks made
 * before setEditItemCallback are dropped.
 */
package com.talvatia.wjyb.ui.view.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvatia.wjyb.R;

public class UltimateShareEditLayout extends FrameLayout implements View.OnClickListener {

    private LinearLayout editButton;
    private LinearLayout deleteButton;
    private LinearLayout downloadButton;

    /**
     * Null until setEditItemCallback is called. Each click branch checks it before use.
     */
    private EditItemCallback callback;

    public UltimateShareEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public UltimateShareEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UltimateShareEditLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added as the only child, so the XML root's own layout
        // params are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.ultimate_share_edit_layout, null);
        bindButtons(view);
        addView(view);
    }

    private void bindButtons(View parentView) {
        editButton = (LinearLayout) parentView.findViewById(R.id.ll_share_edit);
        deleteButton = (LinearLayout) parentView.findViewById(R.id.ll_share_delete);
        downloadButton = (LinearLayout) parentView.findViewById(R.id.ll_share_download);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Edit, delete and download map to the plain codes 1,
        // 2 and 3, which the callback must interpret.
        switch (v.getId()) {
            case R.id.ll_share_edit:
                if (callback != null) {
                    callback.onItemSelected(1);//编辑
                }
                break;
            case R.id.ll_share_delete:
                if (callback != null) {
                    callback.onItemSelected(2);//删除
                }
                break;
            case R.id.ll_share_download:
                if (callback != null) {
                    callback.onItemSelected(3);//下载
                }
                break;
        }
    }

    public void updateVisibility(ShareEditPermissions permissions) {
        // A null permissions object leaves every button as it was. GONE removes a button from the
        // layout entirely, so the remaining buttons take up its space.
        if (permissions != null) {
            //是否能够删除此条信息
            if (permissions.canDelete()) {
                deleteButton.setVisibility(VISIBLE);
            } else {
                deleteButton.setVisibility(GONE);
            }
            //是否下载此图片
            if (permissions.canDownload()) {
                downloadButton.setVisibility(VISIBLE);
            } else {
                downloadButton.setVisibility(GONE);
            }
            //是否编辑此条信息
            if (permissions.canEdit()) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(GONE);
            }
        }
    }

    public void setEditItemCallback(EditItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives 1, 2 or 3, as chosen in onClick.
     */
    public interface EditItemCallback {
        void onItemSelected(int which);
    }
}
