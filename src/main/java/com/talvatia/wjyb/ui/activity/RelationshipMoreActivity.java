/*
 * Shows a list of relationship entries loaded by a presenter. start() puts a "state" string in the
 * intent. initData reads it, finds the views and wires the back arrow. initViews then hides the
 * base title bar, shows a loading indicator and asks the presenter to load. The result comes back
 * through showRelations, which builds an adapter from the list and the state, or through
 * showMessage; both hide the indicator. onDestroy drops the screen from the MainApp activity
 * registry.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.RelationshipAdapter;
import com.talvatia.wjyb.data.model.response.RelationShipResponse;
import com.talvatia.wjyb.presenter.login.RelationContract;
import com.talvatia.wjyb.presenter.login.RelationPresenter;

public class RelationshipMoreActivity extends BaseActivity implements View.OnClickListener, RelationContract.RelationView {

    /**
     * Passed unchanged to each RelationshipAdapter built in showRelations; initData replaces the
     * empty default.
     */
    private String state = "";

    private LinearLayout titleLayout;
    private ImageView backButton;
    private TextView titleName;
    private ListView listView;

    public static void start(Context ctx,String state) {
        Intent intent = new Intent(ctx, RelationshipMoreActivity.class);
        intent.putExtra("state", state);
        ctx.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_relationshipmore;
    }

    @Override
    protected void initData() {
        // Expects the "state" extra that start() puts; getExtras() returns null for an intent with
        // no extras.
        state = getIntent().getExtras().getString("state");
        titleLayout = (LinearLayout) findViewById(R.id.relationshipmore_title);
        backButton = (ImageView) titleLayout.findViewById(R.id.title_back);
        titleName = (TextView) titleLayout.findViewById(R.id.title_name);
        listView = (ListView) findViewById(R.id.relationship_listview);

        titleName.setText(R.string.relationshipmore_title);
        // The layout's own back arrow is made visible because initViews hides the base title bar;
        // its clicks reach onClick.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        getTitleBar().setVisible(false);
        // showRelations and showMessage both hide this indicator again, whichever way the load
        // ends.
        showLoading();
        ((RelationPresenter) presenter).loadRelationship();
    }

    protected RelationPresenter requestOverlayPermission() {
        return new RelationPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void showRelations(RelationShipResponse response) {
        hideLoading();
        // Each response builds a new adapter that replaces any earlier one on the list.
        RelationshipAdapter adapter = new RelationshipAdapter(response.getData().getList(), this,state);
        listView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        // An empty or null message still hides the loading indicator but shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApp.getInstance().removeActivity(this);
    }
}
