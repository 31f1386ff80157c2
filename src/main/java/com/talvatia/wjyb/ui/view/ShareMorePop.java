/*
 * A bottom share sheet with five share targets plus edit and delete buttons, with every tap routed
 * through one onClick. Share taps go to the PopCallBack: when from is non-empty, four of the
 * targets report a type number through shareElse; otherwise they build the target app's share
 * component and report through toShare whether that app is installed. Delete checks the user's
 * authority and then shows a confirm dialog whose listener comes from the constructor. setCallBack
 * must be called before any share button is tapped, because the callback is used without a null
 * check.
 */
package com.talvatia.wjyb.ui.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.interfaces.IEditCallback;
import com.talvatia.wjyb.ui.view.dialog.DeleteAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareMorePop implements View.OnClickListener {
    private PopupWindow popupWindowCamera;
    /**
     * Optional; edit taps do nothing while it is null.
     */
    public IEditCallback editCallback;
    private LinearLayout shareWX;
    private LinearLayout shareWXFriend;
    private LinearLayout shareQQ;
    private LinearLayout shareQzone;
    private LinearLayout shareSine;
    private Button btn_delete, btn_edit;
    private Activity mActivity;
    private LinearLayout share_lin_show_gone;
    private PopCallBack callBack;
    /**
     * Id of the activity view that show anchors the popup to.
     */
    private int viewId;
    private DeleteAlertDialog dialog;
    private RelativeLayout re;
    private LinearLayout ll_share_to;
    /**
     * Empty by default; any non-empty value switches four of the share targets to shareElse.
     */
    private String from = "";

    /**
     * Builds the dialog and the popup once, so the same popup is reused on every show.
     */
    public ShareMorePop(Activity activity, DeleteAlertDialog.OnClickListener onClickListener, String from, int viewId) {
        mActivity = activity;
        this.viewId = viewId;
        this.from = from;
        dialog = new DeleteAlertDialog(mActivity, R.style.dialog);
        dialog.setClickListener(onClickListener);
        View view = activity.getLayoutInflater().inflate(R.layout.base_share_more_layout, null);
        popupWindowCamera = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowCamera.setTouchable(true);
        popupWindowCamera.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的背景，不能是null
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        popupWindowCamera.setBackgroundDrawable(dw);
        popupWindowCamera.setAnimationStyle(R.style.PopWinAnimation);
        popupWindowCamera.getContentView().setFocusableInTouchMode(true);
        popupWindowCamera.getContentView().setFocusable(true);
        popupWindowCamera.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView(view);
    }

    /**
     * Every button, including the share_more_re layout, uses this object as its listener, so all
     * taps arrive in onClick.
     */
    private void initView(View v) {
        btn_edit = (Button) v.findViewById(R.id.btn_share_pop_edit);
        btn_delete = (Button) v.findViewById(R.id.btn_share_pop_delete);
        shareWX = (LinearLayout) v.findViewById(R.id.share_more_wx);
        shareWXFriend = (LinearLayout) v.findViewById(R.id.share_more_wxfriend);
        shareQQ = (LinearLayout) v.findViewById(R.id.share_more_qq);
        shareQzone = (LinearLayout) v.findViewById(R.id.share_more_qzone);
        shareSine = (LinearLayout) v.findViewById(R.id.share_more_sine);
        share_lin_show_gone = (LinearLayout) v.findViewById(R.id.share_lin_show_gone);
        re = (RelativeLayout) v.findViewById(R.id.share_more_re);
        ll_share_to = (LinearLayout) v.findViewById(R.id.ll_share_to);

        btn_delete.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        shareSine.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareWX.setOnClickListener(this);
        shareWXFriend.setOnClickListener(this);
        re.setOnClickListener(this);

    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void canDelete(int delete) {
        btn_delete.setVisibility(delete);
    }

    public void canEdit(int edit) {
        btn_edit.setVisibility(edit);
    }

    public void bbYun_hide() {
        share_lin_show_gone.setVisibility(View.GONE);
    }

    public void hideDelete() {
        btn_delete.setVisibility(View.GONE);
    }

    public void hideShare(){
        ll_share_to.setVisibility(View.GONE);
    }

    /**
     * The popup is placed at the bottom of the window that holds the view found by viewId.
     */
    public void show(View view) {
        popupWindowCamera.showAtLocation((View) mActivity.findViewById(viewId), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Share targets close the popup before calling back; edit leaves it open, and so does a
        // refused delete.
        switch (v.getId()) {
            case R.id.share_more_re:
                popupWindowCamera.dismiss();
                break;
            case R.id.share_more_wx:
                popupWindowCamera.dismiss();
                // For example, tapping share_more_wx while from holds any non-empty string calls
                // shareElse(1) and skips the install check; the next three targets use 2, 3 and 4.
                if (!TextUtils.isEmpty(from)) {
                    callBack.shareElse(1);
                    return;
                }
                ComponentName wx = new ComponentName(
                        "com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareImgUI");
                // toShare gets the component either way; the flag tells the callback whether that
                // app can be launched.
                if (isInstalled(mActivity, wx.getPackageName()))
                    callBack.toShare(wx, true);
                else
                    callBack.toShare(wx, false);
                break;
            case R.id.share_more_wxfriend:
                popupWindowCamera.dismiss();
                if (!TextUtils.isEmpty(from)) {
                    callBack.shareElse(2);
                    return;
                }
                ComponentName wxF = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                if (isInstalled(mActivity, wxF.getPackageName()))
                    callBack.toShare(wxF, true);
                else
                    callBack.toShare(wxF, false);
                break;
            case R.id.share_more_qq:
                popupWindowCamera.dismiss();
                if (!TextUtils.isEmpty(from)) {
                    callBack.shareElse(3);
                    return;
                }
                ComponentName qq = new ComponentName("com.tencent.mobileqq",
                        "com.tencent.mobileqq.activity.JumpActivity");
                if (isInstalled(mActivity, qq.getPackageName()))
                    callBack.toShare(qq, true);
                else
                    callBack.toShare(qq, false);
                break;
            case R.id.share_more_qzone:
                popupWindowCamera.dismiss();
                if (!TextUtils.isEmpty(from)) {
                    callBack.shareElse(4);
                    return;
                }
                ComponentName qZone = new ComponentName("com.qzone",
                        "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                if (isInstalled(mActivity, qZone.getPackageName()))
                    callBack.toShare(qZone, true);
                else
                    callBack.toShare(qZone, false);
                break;
            case R.id.share_more_sine:
                popupWindowCamera.dismiss();
                // This target always calls shareWb, whatever from holds.
                callBack.shareWb();
                break;
            case R.id.btn_share_pop_edit:
                if (editCallback != null)
                    editCallback.edit();
                break;
            case R.id.btn_share_pop_delete:
                // Authority "4" only gets a toast with no dialog; equals is called on the result,
                // so getAuthority must not return null here.
                if (ApiConstants.getAuthority(mActivity).equals("4")){
                    ToastUtils.showToast(mActivity.getResources().getString(R.string.not_auth));
                    return;
                }
                alert();
                popupWindowCamera.dismiss();
                break;


        }

    }

    /**
     * Builds a list of every installed package name and checks membership; the list is rebuilt on
     * each share tap.
     */
    private boolean isInstalled(Context context, String packageName) {
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // A null package list leaves pName empty, so the result is false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    public void dismiss() {
        popupWindowCamera.dismiss();
    }

    public void setCallBack(PopCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the window alpha and adds FLAG_DIM_BEHIND.
     */
    private void backgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Implemented by the host: shareWb for the share_more_sine button, toShare with the target
     * component and its install state, and shareElse with types 1 to 4 when from is set.
     */
    public interface PopCallBack {
        void shareWb();

        void toShare(ComponentName component, boolean isInstalled);

        void shareElse(int type);
    }

    /**
     * What the dialog's buttons do comes from the listener passed to the constructor.
     */
    private void alert() {
        dialog.show();
    }

    public void setIEditCallback(IEditCallback callback) {
        this.editCallback = callback;
    }
}
