package com.talvatia.wjyb.presenter.Main;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.talvatia.basic.base.BaseView;
import com.talvatia.basic.manager.view.TabStripView;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;

/**
 * 类描述：主页
 */

public interface MainConstract {
    /**
     * Callbacks the main presenter uses to update the main screen.
     */
    interface View extends BaseView {
        void setVisibilityForPoint();//设置消息提示点的可见性
        /**
         * openEmotion calls this with true, a height of 0 and a null config, so implementations
         * must accept a zero height and no config.
         */
        void onEmtionViewShow(boolean isShow, int emotionHeight, CommentConfig config);//仅仅是用于传值操作

        void setStatusBarForActivity();
        /**
         * 填充新的宝宝数据
         */
        void showNewBabyDialog();
    }

    /**
     * 通过类名判断 进入哪个页面，并作出相应的调整
     * 1,调整导航栏状况
     * 2，是否显示消息的可见
     * 3，设置拦截
     *
     * @param ClassName
     */
    void onTabSelected(String ClassName);


    /**
     * 初始化表情控件
     */
    void openEmotion(FrameLayout frameLayout, FragmentManager fragmentManager, int emotionHeight);

    /**
     * activity的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param navigateTabBar
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, TabStripView navigateTabBar);

    /**
     * 刷新 token
     */
    void getToken();

    /**
     * 处理切换宝宝
     */
    void dealWithChangeBabyAction(Intent intent);

    /**
     * 处理发布信息
     */
    void dealWithPublishAction(Intent intent);

    /**
     * 推送
     */

    void addDevice(String token, String userId, String clientId, String loginImei, String loginDevName);

    /**
     * 点击事件处理
     *
     * @param id
     */
    void onClick(int id);

    /**
     * 注册广播
     */
    void registerReceiver();

    /**
     * 取消注册广播
     */
    void unregisterReceiver();

    /**
     * 个人中心页面 控件 的handle
     */
    void setHandlerForPersonFragment(Handler handler);

    /**
     * 消息页面 控件 的handle
     */
    void setHandlerForMessageFragment(Handler handler);
}
