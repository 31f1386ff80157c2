/*
 * Hosts a two-tab message screen: a ViewPager holding a DynamicFragment and a NotifyFragment, two
 * title TextViews acting as tabs, and an image line that slides under the selected tab. A tab
 * click goes through TabClickListener to setCurrentItem. The pager's PageChangeListener then
 * animates the line, swaps the tab colours and records currentPage. A message with what == 1 sent
 * to the public handler dims the window and shows a bottom popup. Its clear action uses
 * currentPage to choose which child fragment to empty and which type code, "2" or "1", to pass to
 * MessagePresenter.deleteMessages.
 */
package com.talvatia.wjyb.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MainFragmentPagerAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.greendao.bean.MessageList;
import com.talvatia.wjyb.presenter.message.MessageContract;
import com.talvatia.wjyb.presenter.message.MessagePresenter;
import com.talvatia.wjyb.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements MessageContract.MessageView{
    @Bind(R.id.text_message_title_dynamic)
    TextView mTextMessageTitleDynamic;
    @Bind(R.id.text_message_title_notify)
    TextView mTextMessageTitleNotify;
    @Bind(R.id.iamge_message_title_line)
    ImageView mIamgeMessageTitleLine;
    @Bind(R.id.viewPager_message)
    ViewPager mViewPagerMessage;
    private PopupWindow popupWindow;
    private TextView clearMessageView;
    private TextView cancelMessageView;
    private MainActivity mainActivity;
    /**
     * Index of the selected tab: 0 is the dynamic page and 1 the notify page. It starts at 0 to
     * match setCurrentItem(0), changes only in onPageSelected, and is read by the popup's clear
     * action.
     */
    private int currentPage;
    /**
     * Indexed by page number so onPageSelected can recolour the old and new tabs without
     * branching; filled in initViews.
     */
    private TextView[] titleViews = new TextView[2];
    private DynamicFragment dynamicFragment;
    private NotifyFragment notifyFragment;
    private ArrayList<Fragment> fragments;
    /**
     * lineWidth is the indicator's layout width in pixels; lineOffset is the left gap that centres
     * the indicator within one half of the screen.
     */
    private int lineWidth, lineOffset = 0;
    /**
     * The no-argument Handler delivers to the looper of the thread that constructs the fragment.
     * Only what == 1 is handled, and that case needs rootView to contain R.id.message_fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The window is dimmed before the popup appears; every way of closing the
                    // popup sets alpha back to 1.0.
                    setWindowAlpha(0.7f);
                    initPopupWindow();
                    // Each message builds a fresh PopupWindow and anchors it to the bottom edge,
                    // with zero x and y offsets.
                    popupWindow.showAtLocation((View) rootView.findViewById(R.id.message_fragment), Gravity.BOTTOM, 0, 0);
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
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
        mainActivity.unbindHandler(handler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Order matters here. titleViews must be filled before any page change. initIndicatorLine
        // must run before initViewPager, because PageChangeListener computes pageStep from
        // lineWidth and lineOffset when it is constructed.
        titleViews[0] = mTextMessageTitleDynamic;
        titleViews[1] = mTextMessageTitleNotify;
        mTextMessageTitleDynamic.setOnClickListener(new TabClickListener(0));
        mTextMessageTitleNotify.setOnClickListener(new TabClickListener(1));
        initIndicatorLine();
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    private void initViewPager() {
        fragments = new ArrayList<Fragment>();
        dynamicFragment = new DynamicFragment();
        notifyFragment = new NotifyFragment();
        fragments.add(dynamicFragment);
        fragments.add(notifyFragment);
        // The child fragment manager nests both pages under this fragment rather than under the
        // activity.
        MainFragmentPagerAdapter fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPagerMessage.setAdapter(fragmentPagerAdapter);
        mViewPagerMessage.setCurrentItem(0);
        mViewPagerMessage.setOffscreenPageLimit(3);
        // The listener is attached after setCurrentItem(0), so no onPageSelected call colours the
        // first tab; it is made blue here directly.
        mTextMessageTitleDynamic.setTextColor(getResources().getColor(R.color.button_blue_color));
        mViewPagerMessage.setOnPageChangeListener(new PageChangeListener());
    }

    protected MessagePresenter newPresenter() {
        return new MessagePresenter(this, getActivity());
    }

    /**
     * 初始化指示的线
     */
    private void initIndicatorLine() {
        // Reads the width from the layout params, so the indicator needs a fixed pixel width in
        // the layout; MATCH_PARENT or WRAP_CONTENT would give a negative value.
        lineWidth = mIamgeMessageTitleLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        Matrix matrix = new Matrix();
        // Centres the line under the first tab. For example, on a 1080 px screen with a 100 px
        // line: (540 - 100) / 2 = 220, so the line starts 220 px from the left edge.
        lineOffset = (int) ((screenW / 2.0F - lineWidth) / 2.0F);
        matrix.postTranslate(lineOffset, 0);
        mIamgeMessageTitleLine.setTranslationX(lineOffset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: this start is paired with onPageEnd in onPause under the same page
        // name.
        MobclickAgent.onPageStart("MessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment");
    }

    @Override
    public void showHasMore() {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void showMessages(List<MessageList> messages) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(String error) {

    }



    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The distance between tab centres, computed once when the listener is created. With the
         * example above, 100 + 2 * 220 = 540, which is half the screen width up to integer
         * rounding.
         */
        int pageStep = lineWidth + lineOffset * 2;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int page) {
            // Moves the line from the old tab's slot to the new one; going from page 0 to page 1
            // animates from 0 to 540 px. The movement is relative to the base translationX of
            // lineOffset.
            Animation animation = new TranslateAnimation(pageStep * currentPage, pageStep * page, 0, 0);
            // Fill-after keeps the line at the end position, because the animation does not change
            // the view's real translationX.
            animation.setFillAfter(true);
            animation.setDuration(300);
            mIamgeMessageTitleLine.startAnimation(animation); //显示动画
            // Uses currentPage before it is updated, so the previous tab goes back to the normal
            // colour; this must come before the assignment below.
            titleViews[currentPage].setTextColor(getResources().getColor(R.color.text_color_1));
            titleViews[page].setTextColor(getResources().getColor(R.color.button_blue_color));
            currentPage = page;
        }
    }

    public class TabClickListener implements View.OnClickListener {
        /**
         * The page this tab selects. setCurrentItem fires onPageSelected only when the page
         * actually changes.
         */
        private int pageIndex = 0;

        public TabClickListener(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void onClick(View v) {
            mViewPagerMessage.setCurrentItem(pageIndex);
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims it while the popup is open and 1.0
     * restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 创建pop窗口
     */
    public void initPopupWindow() {
        View popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_message, null);
        // The fourth argument makes the popup focusable, so it takes key input and the back key
        // can close it.
        popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the popup a background, which older PopupWindow versions
        // need before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopWinAnimation);
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        clearMessageView = (TextView) popupWindowView.findViewById(R.id.popupwindow_clearMessage);
        cancelMessageView= (TextView) popupWindowView.findViewById(R.id.popupwindow_cancleMessage);
        clearMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 clears the dynamic list and deletes type "2" on the server; page 1 clears
                // the notify list and deletes type "1". When offline, only a toast appears, but
                // the popup still closes.
                if (currentPage==0){
                    if (NetworkUtils.isNetworkConnected(getActivity())){
                        dynamicFragment.clearMessages();
                        ((MessagePresenter)presenter).deleteMessages(AppSettings.getToken(getActivity()), AppSettings.getUserId(getActivity()),"2");
                    }else {
                        ToastUtils.showToast(getResources().getString(R.string.unable_connect_internet));
                    }
                }else if (currentPage==1){
                    if (NetworkUtils.isNetworkConnected(getActivity())){
                        notifyFragment.clearMessages();
                        ((MessagePresenter)presenter).deleteMessages(AppSettings.getToken(getActivity()), AppSettings.getUserId(getActivity()),"1");
                    }else {
                        ToastUtils.showToast(getResources().getString(R.string.unable_connect_internet));
                    }
                }
                // Alpha is reset here as well as in onDismiss.
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
            }
        });

        cancelMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
            }
        });

        // Covers closing by an outside touch or the back key, where neither button handler runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields stay null until the view returned by the base implementation is bound
        // here.
        View view= super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        return view;
    }
}
