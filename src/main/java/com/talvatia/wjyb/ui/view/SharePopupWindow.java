/*
 * Builds a bottom sheet with share targets, edit and delete actions, and routes every click
 * through this object's onClick. The constructor inflates the popup and binds the views, so the
 * visibility setters and showAtBottom work right after construction. For the wx, wxfriend, qq and
 * qzone options, a non-empty content string leads to onShareType with codes 1 to 4; an empty one
 * leads to onShareToApp with the target component and whether its package is installed, and sina
 * always calls onShareSina. Delete is blocked for auth type "4" and otherwise opens the
 * confirmation dialog whose listener is passed to the constructor, while edit only forwards to
 * editListener.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.callback.EditListener;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow implements View.OnClickListener
{
    private Activity activity;
    private int anchorId;
    private PopupWindow sharePopup;
    private LinearLayout wxLayout;
    private LinearLayout wxFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout shareToLayout;
    private LinearLayout showGoneLayout;
    private RelativeLayout shareMoreRoot;
    private DeleteConfirmDialog confirmDialog;
    /**
     * Must be set through setShareListener before any share option is tapped, because onClick
     * calls it without a null check.
     */
    private ShareListener shareListener;
    private Button deleteButton;
    private Button editButton;
    public EditListener editListener;
    /**
     * Empty content sends the four app options down the onShareToApp branch; any non-empty text
     * sends them down onShareType.
     */
    private String content = "";


    public SharePopupWindow(Activity activity, DeleteConfirmDialog.OnConfirmListener confirmListener, String content, int anchorId)
    {
        this.activity = activity;
        this.anchorId = anchorId;
        this.content = content;
        // The dialog is built once and reused for every delete request on this popup.
        confirmDialog = new DeleteConfirmDialog(this.activity, R.style.dialog);
        confirmDialog.setListener(confirmListener);
        // Runs in the constructor so the button and layout fields are set before any setter or
        // show call touches them.
        initPopup();
    }

    private void initPopup()
    {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.base_share_more_layout, null);
        sharePopup = new PopupWindow(view, -1, -2, true);
        sharePopup.setTouchable(true);
        sharePopup.setOutsideTouchable(true);
        Bitmap bgBitmap = null;
        BitmapDrawable bgDrawable = new BitmapDrawable(activity.getResources(), bgBitmap);
        sharePopup.setBackgroundDrawable(bgDrawable);
        sharePopup.setAnimationStyle(R.style.PopWinAnimation);
        sharePopup.getContentView().setFocusableInTouchMode(true);
        sharePopup.getContentView().setFocusable(true);
        sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bindViews(view);
    }

    private void bindViews(View view)
    {
        editButton = (Button) view.findViewById(R.id.btn_share_pop_edit);
        deleteButton = (Button) view.findViewById(R.id.btn_share_pop_delete);
        wxLayout = (LinearLayout) view.findViewById(R.id.share_more_wx);
        wxFriendLayout = (LinearLayout) view.findViewById(R.id.share_more_wxfriend);
        qqLayout = (LinearLayout) view.findViewById(R.id.share_more_qq);
        qzoneLayout = (LinearLayout) view.findViewById(R.id.share_more_qzone);
        sinaLayout = (LinearLayout) view.findViewById(R.id.share_more_sine);
        showGoneLayout = (LinearLayout) view.findViewById(R.id.share_lin_show_gone);
        shareMoreRoot = (RelativeLayout) view.findViewById(R.id.share_more_re);
        shareToLayout = (LinearLayout) view.findViewById(R.id.ll_share_to);
        deleteButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        wxFriendLayout.setOnClickListener(this);
        // Tapping the root layout, outside the inner buttons, only dismisses the sheet.
        shareMoreRoot.setOnClickListener(this);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                setWindowAlpha(activity, 1f);
            }
        });
    }

    public void setDeleteVisibility(int visibility)
    {
        deleteButton.setVisibility(visibility);
    }

    public void setEditVisibility(int visibility)
    {
        editButton.setVisibility(visibility);
    }


    public void hideShareTo()
    {
        shareToLayout.setVisibility(View.GONE);
    }

    /**
     * Dims the activity first; the dismiss listener brings alpha back to 1 however the sheet is
     * closed.
     */
    public void showAtBottom(View view)
    {
        setWindowAlpha(activity, 0.7f);
        sharePopup.showAtLocation((View) activity.findViewById(anchorId), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.share_more_re:
                sharePopup.dismiss();
                break;
            case R.id.share_more_wx:
                // Each share option dismisses the sheet before calling back, so the sheet is gone
                // when the listener moves on to another screen.
                sharePopup.dismiss();
                if (!TextUtils.isEmpty(content))
                {
                    // Code 1 is the wx option; the other branches use 2 for wxfriend, 3 for qq and
                    // 4 for qzone.
                    shareListener.onShareType(1);
                } else
                {
                    ComponentName wxName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    // Only the package is checked, not whether the named activity exists; the
                    // listener gets the component either way plus the install result.
                    if (isPackageInstalled(activity, wxName.getPackageName()))
                    {
                        shareListener.onShareToApp(wxName, true);
                    } else
                    {
                        shareListener.onShareToApp(wxName, false);
                    }
                }
                break;
            case R.id.share_more_wxfriend:
                sharePopup.dismiss();
                if (!TextUtils.isEmpty(content))
                {
                    shareListener.onShareType(2);
                } else
                {
                    ComponentName wxName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    if (isPackageInstalled(activity, wxName.getPackageName()))
                    {
                        shareListener.onShareToApp(wxName, true);

                    } else
                    {
                        shareListener.onShareToApp(wxName, false);
                    }
                }
                break;
            case R.id.share_more_qq:
                sharePopup.dismiss();
                if (!TextUtils.isEmpty(content))
                {
                    shareListener.onShareType(3);
                } else
                {
                    ComponentName qqName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                    if (isPackageInstalled(activity, qqName.getPackageName()))
                    {
                        shareListener.onShareToApp(qqName, true);
                    } else
                    {
                        shareListener.onShareToApp(qqName, false);
                    }
                }
                break;
            case R.id.share_more_qzone:
                sharePopup.dismiss();
                if (!TextUtils.isEmpty(content))
                {
                    shareListener.onShareType(4);
                } else
                {
                    ComponentName qzoneName = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                    if (isPackageInstalled(activity, qzoneName.getPackageName()))
                    {
                        shareListener.onShareToApp(qzoneName, true);
                    } else
                    {
                        shareListener.onShareToApp(qzoneName, false);
                    }
                }
                break;
            case R.id.share_more_sine:
                sharePopup.dismiss();
                shareListener.onShareSina();
                break;
            case R.id.btn_share_pop_edit:
                // Edit leaves the sheet open; closing it is up to the listener, which may be null.
                if (editListener != null)
                {
                    editListener.onEdit();
                }
                break;
            case R.id.btn_share_pop_delete:
                // Auth type "4" gets the not_auth toast and the sheet stays open; any other type
                // opens the dialog and then dismisses the sheet.
                if (AppSettings.getAuthType(activity).equals("4"))
                {
                    ToastUtils.showToast(activity.getResources().getString(R.string.not_auth));
                } else
                {
                    showConfirmDialog();
                    sharePopup.dismiss();
                }
                break;

        }

    }


    /**
     * Lists every installed package with flags 0 and checks whether the name is among them, so an
     * unknown or empty name gives false; a null list also gives false.
     */
    private boolean isPackageInstalled(Context context, String packageName)
    {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null)
        {
            for (int i = 0; i < packageInfos.size(); i++)
            {
                String name = packageInfos.get(i).packageName;
                packageNames.add(name);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Dismissing also fires the dismiss listener, which restores the window alpha.
     */
    public void dismiss()
    {
        sharePopup.dismiss();
    }

    public void setShareListener(ShareListener shareListener)
    {
        this.shareListener = shareListener;
    }


    /**
     * isInstall in onShareToApp is the result of isPackageInstalled for the component's package.
     */
    public interface ShareListener
    {
        void onShareToApp(ComponentName name, boolean isInstall);

        void onShareType(int type);

        void onShareSina();
    }

    private void showConfirmDialog()
    {
        confirmDialog.show();
    }

    public void hideShowGone()
    {
        showGoneLayout.setVisibility(View.GONE);
    }

    public void setEditListener(EditListener editListener)
    {
        this.editListener = editListener;
    }

    /**
     * Sets the window alpha and adds FLAG_DIM_BEHIND on each call; the flag is never cleared, and
     * 1 restores full opacity.
     */
    private void setWindowAlpha(Activity activity, float alpha)
    {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

}
