/*
 * Profile screen: shows the user's avatar and name from the presenter's data dictionary, opens the
 * detail, about and settings pages, and shares an app download link. Sharing goes through WeChat,
 * QQ, Qzone or Weibo. onAttach binds messageHandler to MainActivity, which can then open settings
 * by sending message 0. Every onResume asks the presenter for fresh details; showDataDict then
 * fills the header and stores downloadUrl, which stays null until that first callback. QQ results
 * return as Intents posted on EventBus to getInfo, registered from onCreate to onDestroy.
 */
package com.talvatia.wjyb.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.PhoneUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.data.model.PersonInfoBean;
import com.talvatia.wjyb.presenter.personinfo.PersonDetailRequest;
import com.talvatia.wjyb.presenter.personinfo.PersonInfoContract;
import com.talvatia.wjyb.presenter.personinfo.PersonInfoPresenter;
import com.talvatia.wjyb.presenter.social.QqShareListener;
import com.talvatia.wjyb.presenter.social.WeChatShareHelper;
import com.talvatia.wjyb.ui.activity.AboutActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PersonDetailActivity;
import com.talvatia.wjyb.ui.activity.PersonSetActivity;
import com.talvatia.wjyb.ui.activity.WBShareCallBackActivity;
import com.talvatia.wjyb.ui.view.SharePopupWindow;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心Fragment
 */

public class PersonFragment extends BaseFragment implements View.OnClickListener, PersonInfoContract.PersonInfoView, DeleteConfirmDialog.OnConfirmListener, SharePopupWindow.ShareListener {
    private RelativeLayout detailLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout shareLayout;

    /**
     * Set by casting the host in onAttach, so this fragment can only attach to a MainActivity;
     * initData also needs it to build the share popup.
     */
    private MainActivity mainActivity;
    private ImageView headImage;
    private RelativeLayout noSetLayout;//未设置头像
    private TextView nameText;//名字
    /**
     * Filled by showDataDict and read by every share path.
     */
    private String downloadUrl;//分享的下载地址
    /**
     * 分享弹窗
     */
    private SharePopupWindow shareDialog;
    /**
     * Codes compared in onShareType with the type the share popup passes; any other value shares
     * nothing.
     */
    private int wechatFriend = 1,
            wechatMoments = 2,
            qqFriend = 3,
            qzone = 4;

    //收到消息0时打开设置页
    public Handler messageHandler = new Handler() {
        // A Handler built with no arguments uses the looper of the thread that created the
        // fragment; only what == 0 acts, and other codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Uses the fragment's startActivity, so the message must arrive while the
                    // fragment is attached.
                    startActivity(new Intent(getActivity(), PersonSetActivity.class));
                    break;
            }
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // Gives MainActivity the handler it uses to send message 0.
        mainActivity.bindHandler(messageHandler);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_detail);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_about);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_share);
        headImage = (ImageView) rootView.findViewById(R.id.image_person_head);
        noSetLayout = (RelativeLayout) rootView.findViewById(R.id.rl_person_noSet);
        nameText = (TextView) rootView.findViewById(R.id.text_person_name);

        detailLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // onShareType and getInfo both use the QQ instance and listener created here.
        tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        shareListener = new QqShareListener(getActivity());
    }

    @Override
    protected void initData() {
        // Built with mainActivity, so onAttach must have run; setShareListener routes the chosen
        // target back to onShareType, onShareSina and onShareToApp.
        shareDialog = new SharePopupWindow(mainActivity, this, "share", R.id.person_line);
        shareDialog.setShareListener(this);
        shareDialog.hideShowGone();

    }


    @Override
    public void onResume() {
        super.onResume();
        // A new request on every resume means that returning from the detail or settings page
        // reloads the avatar and name through showDataDict.
        PersonDetailRequest personDetailRequest = new PersonDetailRequest(getActivity());
        ((PersonInfoPresenter) presenter).fetchPersonDetail(personDetailRequest);
        ((PersonInfoPresenter) presenter).requestPersonDetail();
        com.umeng.analytics.MobclickAgent.onPageStart("PersonFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PersonFragment");
    }

    protected PersonInfoPresenter newPresenter() {
        return new PersonInfoPresenter(this, getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_person_detail:
                Intent detail = new Intent(getActivity(), PersonDetailActivity.class);
                // Sends the presenter's cached dictionary; request code 1010 is what
                // onActivityResult matches.
                detail.putExtra("DictBean", ((PersonInfoPresenter) presenter).getDataDict2());
                startActivityForResult(detail, 1010);
                break;
            case R.id.rl_person_about:
                Intent about = new Intent(getActivity(), AboutActivity.class);
                // Started from the activity with no request code, so no result comes back here.
                getActivity().startActivity(about);
                break;
            case R.id.rl_person_share:
                shareDialog.showAtBottom(v);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // -1 is Activity.RESULT_OK, so a cancelled detail page leaves the header unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1010:
                    if (data != null) {
                        // A "bitmap" extra replaces the avatar and hides the not-set overlay; an
                        // OK result without data shows the overlay instead.
                        Bitmap bitmap = data.getParcelableExtra("bitmap");
                        headImage.setImageBitmap(bitmap);
                        noSetLayout.setVisibility(View.GONE);
                    } else {
                        noSetLayout.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void showDataDict(PersonInfoBean.DataBean.DataDictBean dataDict) {
        if (dataDict != null) {
            // Treats a null URL, an empty one and the literal text "null" as no avatar. The equals
            // call comes first because it is null-safe, and the null check guards length().
            if ("null".equals(dataDict.getHeadImgUrl()) || dataDict.getHeadImgUrl() == null || dataDict.getHeadImgUrl().length() == 0) {
                headImage.setImageResource(R.mipmap.icon_person_head);
                noSetLayout.setVisibility(View.VISIBLE);
            } else {
                {
                    // Skipping the disk cache means an avatar changed at the same URL is fetched
                    // again rather than served from disk; the placeholder shows while loading.
                    Glide.with(getActivity()).load(dataDict.getHeadImgUrl())
                            .placeholder(R.mipmap.icon_person_head)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                            .into(headImage);
                    noSetLayout.setVisibility(View.GONE);
                }
            }
            // "".equals is null-safe, so a null name reaches the second test; either case shows
            // the default 名字.
            if ("".equals(dataDict.getName()) || dataDict.getName() == null) {
                nameText.setText("名字");

            } else {
                nameText.setText(PhoneUtils.formatName(dataDict.getName()));
            }
            // Overwritten on each call, so shares use the URL from the latest dictionary.
            downloadUrl = dataDict.getAppDownUrl();


        }
    }

    @Override
    public void showAppraise(String titleUrl) {
        shareTitle = titleUrl;
    }


    @Override
    public void onShareToApp(ComponentName componentName, boolean isAvilible) {

    }

    @Override
    public void onShareSina() {
        // Weibo sharing goes through WBShareCallBackActivity with the download link.
        WBShareCallBackActivity.start(getActivity(), downloadUrl, "2");
    }

    @Override
    public void onShareType(int type) {
        if (type == wechatFriend) {
            // WeChat friend and moments differ only in the second argument, 0 versus 1; the title
            // and content come from string resources.
            WeChatShareHelper.getInstance().share(getActivity(), 0, downloadUrl, "",
                    getResources().getString(R.string.share_download_content),
                    getResources().getString(R.string.share_download_title));
        } else if (type == wechatMoments) {
            WeChatShareHelper.getInstance().share(getActivity(), 1, downloadUrl, "",
                    getResources().getString(R.string.share_download_content),
                    getResources().getString(R.string.share_download_title));
        } else if (type == qqFriend) {
            // QQ friend and Qzone use the same bundle builder, differing only in the first flag:
            // true for QQ and false for Qzone. Results go to shareListener.
            tencentApi.shareToQQ(getActivity(), QqShareListener.buildShareBundle(true, downloadUrl, getResources().getString(R.string.share_download_content),
                    getResources().getString(R.string.share_download_title), ""), shareListener);
        } else if (type == qzone) {
            tencentApi.shareToQQ(getActivity(), QqShareListener.buildShareBundle(false, downloadUrl, getResources().getString(R.string.share_download_content),
                    getResources().getString(R.string.share_download_title), ""), shareListener);
        }

    }

    /**
     * 分享结果回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(Intent intent) {
        // Receives every Intent posted on EventBus while registered; getExtras() must not be null
        // or the reads below throw.
        if (intent != null) {
            // A missing key reads as 0 from Bundle.getInt, which matches no code here.
            int requestCode = intent.getExtras().getInt("requestCode");
            int resultCode = intent.getExtras().getInt("resultCode");
            if (requestCode == 10103) {
                // Only request code 10103 is passed on to the QQ API, which reports through
                // shareListener.
                tencentApi.onActivityResultData(requestCode, resultCode, intent, shareListener);
                if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
                    com.tencent.tauth.Tencent.handleResultData(intent, shareListener);
                }

            }
        }
    }

    /**
     * Both this field and tencentApi are set in initViews.
     */
    private QqShareListener shareListener;
    private com.tencent.tauth.Tencent tencentApi;
   private String shareTitle;//分享标题

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while the view exists, so share
        // results posted after the view is torn down still reach getInfo.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
