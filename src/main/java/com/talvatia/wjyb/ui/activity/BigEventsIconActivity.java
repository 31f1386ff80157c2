/*
 * Lets the user pick one of eighteen big-event icons and then choose how to record that event.
 * Each icon tap records the tapped view and its index, then hands the index and the launch
 * intent's "from" extra to the presenter. The presenter answers through showIcons, which opens the
 * menu popup anchored on the tapped icon. The menu callbacks start the photo list, local video or
 * blog publishing screen with the selected index's event name, icon and id, then dismiss the menu.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.presenter.bigevents.BigEventsCustomIconContract;
import com.talvatia.wjyb.presenter.bigevents.BigEventsCustomIconPresenter;
import com.talvatia.wjyb.ui.view.BigEventsMenuPopup;
import com.talvatia.wjyb.ui.view.IconPopupWindow;

import java.util.HashMap;
import java.util.Map;

public class BigEventsIconActivity extends BaseActivity
        implements View.OnClickListener, PopupWindow.OnDismissListener,
        BigEventsCustomIconContract.BigEventsCustomIconView,
        BigEventsMenuPopup.MenuClickListener {

    private Intent launchIntent;
    private Intent resultIntent;
    private IconPopupWindow iconPopup;
    private View lastClickedView;
    /**
     * Array position doubles as the event id: the index stored in selectedIndex is what
     * AppSettings is queried with and what is sent as eventId, so reordering these slots changes
     * which event each icon stands for.
     */
    private TextView[] iconViews = new TextView[18];
    /**
     * Replaced in initViews by the launch intent's "from" extra, which is null when the launcher
     * did not set it.
     */
    private String fromSource = "";
    /**
     * Stays 0 until the first icon tap.
     */
    private int selectedIndex;

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_big_events_icon
                ;
    }

    @Override
    protected void initData() {
        // popupClickListener is a field initialised when the activity is constructed, so it is
        // already non-null when it is passed here.
        iconPopup = new IconPopupWindow(BigEventsIconActivity.this,
                0,
                popupClickListener);
        iconViews[0] = ((TextView) findViewById(R.id.txt_icon_big_events_zdy));//自定义
        iconViews[1] = ((TextView) findViewById(R.id.txt_icon_big_events_ku));//哭
        iconViews[2] = ((TextView) findViewById(R.id.txt_icon_big_events_xiao));//笑
        iconViews[3] = ((TextView) findViewById(R.id.txt_icon_big_events_tt));
        iconViews[4] = ((TextView) findViewById(R.id.txt_icon_big_events_thdday));
        iconViews[5] = ((TextView) findViewById(R.id.txt_icon_big_events_fs));
        iconViews[6] = ((TextView) findViewById(R.id.txt_icon_big_events_hundred));//满百天
        iconViews[7] = ((TextView) findViewById(R.id.txt_icon_big_events_jump));//跳
        iconViews[8] = ((TextView) findViewById(R.id.txt_icon_big_events_speak));
        iconViews[9] = ((TextView) findViewById(R.id.txt_icon_big_events_zuo));//坐
        iconViews[10] = ((TextView) findViewById(R.id.txt_icon_big_events_pa));//爬
        iconViews[11] = ((TextView) findViewById(R.id.txt_icon_big_events_ya));
        iconViews[12] = ((TextView) findViewById(R.id.txt_icon_big_events_zhan));//站
        iconViews[13] = ((TextView) findViewById(R.id.txt_icon_big_events_mam));//妈
        iconViews[14] = ((TextView) findViewById(R.id.txt_icon_big_events_dad));//爸
        iconViews[15] = ((TextView) findViewById(R.id.txt_icon_big_events_year));//周岁
        iconViews[16] = ((TextView) findViewById(R.id.txt_icon_big_events_zou));//走
        iconViews[17] = ((TextView) findViewById(R.id.txt_icon_big_events_pao));//跑

        // The menu is created only once per activity instance, but its listeners are set on every
        // call.
        if (eventMenu == null) {
            eventMenu = new BigEventsMenuPopup(this);
            eventMenu.initPopup();
        }
        eventMenu.setOnDismissListener(this);
        eventMenu.setMenuClickListener(this);

        for (int i = 0; i < iconViews.length; i++) {
            final int index = i;
            // Each listener captures its own copy of the loop index, while fromSource is read at
            // click time, so the value set in initViews is the one passed.
            iconViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the presenter call so that, if the presenter replies through
                    // showIcons during that call, the popup already has its anchor.
                    lastClickedView = v;
                    ((BigEventsCustomIconPresenter)presenter).onIconPicked(index, fromSource);
                    selectedIndex = index;
                }
            });
        }
    }

    @Override
    protected void initViews() {
        getTitleBar().initTitleBar(1,
                R.drawable.icon_nav_back_tools, -1,
                null,null,
                "大事件",
                "",
                this);
        resultIntent = new Intent();
        launchIntent = getIntent();
        fromSource = launchIntent.getStringExtra("from");
    }

    /**
     * Builds the presenter with this activity as both its context and its view; createPresenter
     * returns it.
     */
    protected BigEventsCustomIconPresenter requestOverlayPermission() {
        return new BigEventsCustomIconPresenter(this, this);
    }

    /**
     * Menu popup shown over a tapped icon; its click callbacks arrive in clickPicture, clickVideo
     * and clickComment.
     */
    BigEventsMenuPopup eventMenu;

    /**
     * Every click this activity is registered for, including the title bar's, goes to the
     * presenter by view id.
     */
    @Override
    public void onClick(View v) {
        ((BigEventsCustomIconPresenter)presenter).handleClick(v.getId());
    }



    /**
     * 在指定的 View 处显示菜单弹窗
     */
    public void showMenuPop(View v) {
        eventMenu.showPopup(v, 0);
    }

    /**
     * popupWindow 关闭时被调用
     */
    @Override
    public void onDismiss() {
    }

    /**
     * popupWindow 中的点击事件
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed on any click, and only the view with id one goes on to open
            // the publish screen.
            iconPopup.dismiss();
            switch (v.getId()) {
                case R.id.one:
                    startActivity(new Intent(BigEventsIconActivity.this, BigEventsPublishActivity.class));
                    break;
                    default:
                    break;
            }
        }
    };


    @Override
    public void clickPicture(View view) {
        startEventActivity(ListPhotoActivity.class);
    }

    @Override
    public void clickVideo(View view) {
        startEventActivity(LocalVideoActivity.class);
    }

    /**
     * Shared by the picture and video actions: for selectedIndex 7 the extras carry AppSettings'
     * name and normal icon for 7 and eventId "7", and the menu is then closed.
     */
    private void startEventActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("ficonTxt", AppSettings.getBigEventName(selectedIndex));
        intent.putExtra("ficon", AppSettings.getBigEventIconNormal(selectedIndex));
        intent.putExtra("eventId", selectedIndex + "");
        startActivity(intent);
        eventMenu.dismiss();
    }

    @Override
    public void clickComment(View view) {
        // Text-only post: hasFile 2 and fileType "text" go into the parameter map with the
        // selected event's name and icon, and the index is passed separately as a string.
        Map<String, Object> params = new HashMap<>();
        params.put("hasFile", 2);
        params.put("fileType", "text");
        params.put("ficonTxt", AppSettings.getBigEventName(selectedIndex));
        params.put("ficon", AppSettings.getBigEventIconNormal(selectedIndex));
        PublishBlogActivity.startWithParams(this, params, selectedIndex + "");
        eventMenu.dismiss();
    }

    /**
     * Presenter callback that opens the menu over the icon stored by the last tap.
     */
    @Override
    public void showIcons() {
        showMenuPop(lastClickedView);
    }
}
