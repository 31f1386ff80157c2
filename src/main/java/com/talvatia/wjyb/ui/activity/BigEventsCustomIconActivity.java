package com.talvatia.wjyb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.presenter.bigevents.BigEventsIconContract;
import com.talvatia.wjyb.presenter.bigevents.BigEventsIconPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 大事件-自定义: names a new big event under the custom icon (slot 0) and registers it with the
 * server (bigEvent/addBigEvent). Started with "from" = "1" by the icon grid that the publish
 * screen opened for a result, this screen answers that result in its place: the name, the icon
 * and the new event id, as the grid does for a preset icon. Otherwise it opens a text record for
 * the new event.
 */
public class BigEventsCustomIconActivity extends BaseActivity
        implements View.OnClickListener, BigEventsIconContract.BigEventsIconView {

    @Bind(R.id.big_events_custom_btn)
    ImageView bigEventsCustomBtn;

    private EditText nameInput;
    private String fromSource;
    private String eventName = "";

    /**
     * The caller finishes right after this, so its pending result is handed on to this screen.
     */
    public static void start(Activity activity, String from) {
        Intent intent = new Intent(activity, BigEventsCustomIconActivity.class);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BigEventsIconPresenter(this, this);
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_big_events_custom_icon;
    }

    @Override
    protected void initData() {
        getTitleBar().initTitleBar(1, R.drawable.icon_nav_back_tools, -1, null, null,
                "自定义", "", this);
        fromSource = getIntent().getStringExtra("from");
        nameInput = (EditText) findViewById(R.id.big_events_custom_name);
    }

    @Override
    protected void initViews() {
        bigEventsCustomBtn.setImageResource(AppSettings.getBigEventIconNormal(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    /**
     * Saves the event under the typed name; the order sent is the custom icon's slot.
     */
    @OnClick(R.id.big_events_custom_btn)
    public void onClick() {
        eventName = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(eventName)) {
            showToast2("请输入事件名称");
            return;
        }
        showLoading();
        ((BigEventsIconPresenter) presenter).loadCustomIcon(AppSettings.getToken(this),
                AppSettings.getUserId(this), eventName, "0");
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        showToast2(errorMsg);
    }

    @Override
    public void onIconSelected(String eventId) {
        int icon = AppSettings.getBigEventIconNormal(0);
        if ("1".equals(fromSource)) {
            ArrayList<String> list = new ArrayList<String>(3);
            list.add(eventName);
            list.add(icon + "");
            list.add(eventId);
            Intent intent = new Intent();
            intent.putExtra("from", list);
            setResult(Activity.RESULT_OK, intent);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("hasFile", 2);
            params.put("fileType", "text");
            params.put("ficonTxt", eventName);
            params.put("ficon", icon);
            PublishBlogActivity.startWithParams(this, params, eventId);
        }
        finish();
    }
}
