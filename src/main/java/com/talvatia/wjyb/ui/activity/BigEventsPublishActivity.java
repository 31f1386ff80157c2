/*
 * Shows the event text and icon the publish screen was opened with, and lets the user swap the
 * icon. The "msg" and "icon" extras fill the two views in initViews. Tapping the icon row opens
 * BigEventsIconActivity with from set to "bigEventPublish". A later IDLE token on
 * MainApp.imageLoader carries the new text and icon back. The screen has no presenter, and the
 * title bar was given this activity as its click listener.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.StateToken;

import java.util.ArrayList;

public class BigEventsPublishActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_big_events_icon)
    LinearLayout llBigEventsIcon;
    @Bind(R.id.activity_big_events_publish_img)
    ImageView activityBigEventsPublishImg;
    @Bind(R.id.activity_big_events_publish_txt)
    TextView activityBigEventsPublishTxt;
    @Bind(R.id.rl_big_events_sign_time)
    RelativeLayout rlBigEventsSignTime;
    @Bind(R.id.rl_big_events_see)
    RelativeLayout rlBigEventsSee;
    @Bind(R.id.activity_big_events_publish)
    LinearLayout activityBigEventsPublish;
    private TextView msgView;
    private ImageView iconView;
    private String msg;
    private int icon;
    private Intent resultIntent;

    {
        // Created once per instance, so repeated icon-row taps reuse the same intent and its
        // extras.
        resultIntent = new Intent();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_big_events_publish;
    }

    @Override
    protected void initData() {
        // The message and icon views are looked up directly here, separately from the bound
        // fields.
        LinearLayout iconLayout = (LinearLayout) findViewById(R.id.ll_big_events_icon);
        msgView = (TextView) findViewById(R.id.activity_big_events_publish_msg);
        iconView = (ImageView) findViewById(R.id.activity_big_events_publish_icon);
        iconLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        getTitleBar().initTitleBar(1,
                R.drawable.icon_nav_back_tools, -1,
                null, "发布",
                "宝贝昵称",
                "",
                this);

        Intent intent = getIntent();
        msg = intent.getStringExtra("msg");
        // Falls back to the small custom icon when the launcher sent no icon.
        icon = intent.getIntExtra("icon", R.mipmap.icon_big_events_zdy_little);
        msgView.setText(msg);
        iconView.setImageResource(icon);

        MainApp.imageLoader.register(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen handles its own clicks.
        return null;
    }

    @Override
    public void onClick(View v) {
        // btn_left finishes the screen and text_right only shows a toast; the icon row opens the
        // icon picker.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.text_right:
                ToastUtils.show("点击了发布");
                break;
            case R.id.ll_big_events_icon:
                resultIntent.putExtra("from", "bigEventPublish");
                resultIntent.setClass(this, BigEventsIconActivity.class);
                startActivity(resultIntent);
                break;
        }
    }

    @Subscribe
    public void onBusEvent(StateToken stateToken) {
        if (stateToken == StateToken.IDLE) {
            // The payload is read from the shared IDLE constant and must be a list of strings:
            // element 0 is the new text and element 1 the icon resource id in decimal, which
            // Integer.parseInt turns back into an int.
            ArrayList<String> data = (ArrayList) StateToken.IDLE.payload;
            msgView.setText(data.get(0));
            iconView.setImageResource(Integer.parseInt(data.get(1)));
            ToastUtils.show("重新选择了表情");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.imageLoader.unregister(this);
    }
}
