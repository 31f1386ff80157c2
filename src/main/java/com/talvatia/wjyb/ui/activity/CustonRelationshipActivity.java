/*
 * Screen for entering a custom relationship name. initData reads a "state" value from the intent
 * extras and wires the back and confirm buttons of an embedded title layout. Every click goes to
 * RelationshipPresenter.onViewClick. The presenter receives this activity as a callback in
 * initViews. onNextClick, part of that callback, submits the trimmed text together with the state.
 * showMessage and showError hide the loading indicator before showing a toast.
 */
package com.talvatia.wjyb.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.login.RelationshipContract;
import com.talvatia.wjyb.presenter.login.RelationshipPresenter;

public class CustonRelationshipActivity extends BaseActivity implements View.OnClickListener, RelationshipContract.RelationshipView,RelationshipPresenter.RelationshipCallback {

    private LinearLayout titleBar;
    private ImageView backButton;
    private TextView rightButton;
    private TextView titleView;
    private AppCompatEditText editText;
    /**
     * Replaced in initData by the intent's "state" extra, which is passed as the second argument
     * to submitRelation.
     */
    private String state="";

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_customrelationship;
    }

    @Override
    protected void initData() {
        // Assumes the launching intent carries extras; getExtras returns null otherwise.
        Bundle bundle=getIntent().getExtras();
        state=bundle.getString("state");

        // Uses the layout's own title views. The base title bar is hidden in initViews.
        titleBar= (LinearLayout) findViewById(R.id.customRelationship_title);
        backButton= (ImageView) titleBar.findViewById(R.id.title_back);
        titleView= (TextView) titleBar.findViewById(R.id.title_name);
        rightButton= (TextView) titleBar.findViewById(R.id.title_text_right);
        editText= (AppCompatEditText) findViewById(R.id.customRelationship_edit);

        backButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.custon_title);
        rightButton.setText(R.string.sure_title);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);


    }

    @Override
    protected void initViews() {
        // The cast relies on createPresenter returning the RelationshipPresenter from
        // requestOverlayPermission.
        getTitleBar().setVisible(false);
        ((RelationshipPresenter) presenter).setCallback((RelationshipPresenter.RelationshipCallback) this);
    }

    /**
     * Passes this activity as both constructor arguments.
     */
    protected RelationshipPresenter requestOverlayPermission(){
        return new RelationshipPresenter(this,this);
    }

    @Override
    public void onClick(View v) {
        ((RelationshipPresenter) presenter).onViewClick(v.getId());
    }

    /**
     * 提交关系
     */
    @Override
    public void onNextClick(){
        // This local variable shadows the state field: the user's trimmed input is passed first
        // and the intent's state second.
        String state=editText.getText().toString().trim();
        ((RelationshipPresenter) presenter).submitRelation(state,this.state);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the MainApp instance's list after the base class cleanup.
        MainApp.getInstance().removeActivity(this);
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        // Empty or null error messages hide the loading indicator but show no toast.
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(message);
    }
}
