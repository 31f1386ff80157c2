/*
 * Upload screen whose button hands a list of file path strings and an extra text field to
 * UploadPresenter through uploadFiles2. Presenter errors come back through showError as toasts.
 * Views and clicks are wired through ButterKnife annotations, and initData and initViews are
 * empty.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.presenter.s.UploadContract;
import com.talvatia.wjyb.presenter.s.UploadPresenter;

import java.util.ArrayList;

/**
 * <p> 文件上传Activity
 */
public class UpLoadFileActivity extends BaseActivity implements UploadContract.View2 {

    @Bind(R.id.button)
    Button button;
    @Bind(R.id.textView)
    TextView tvResult;
    @Bind(R.id.button1)
    Button button1;
    @Bind(R.id.button2)
    Button button2;
    @OnClick(R.id.button)
    public void uploadFile() {

        // The list holds two entries with the same text as written. On each tap, the list and the
        // fixed text value are passed to uploadFiles2.
        ArrayList<String> list = new ArrayList<>();
        list.add("SD卡中文件的路径");
        list.add("SD卡中文件的路径");

        ((UploadPresenter) presenter).uploadFiles2("其他的字段", list);
    }

    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    /**
     * The message is shown as given, with no empty check.
     */
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected int refreshInfo() {
        return R.layout.activity_uploadfile;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {


    }


    /**
     * UploadPresenter is built with only this activity, in its role as UploadContract.View2.
     */
    protected UploadPresenter requestOverlayPermission() {
        return new UploadPresenter(this);
    }


    @OnClick(R.id.button1)
    public void Multiselect(View view) {
    }



    @OnClick(R.id.button2)
    public void Single(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
