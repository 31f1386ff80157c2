/*
 * Hosts a form for posting an update made of text with emoji, an event, a record date, a
 * visibility scope and a photo grid or video thumbnail. The activity is the passive view of
 * PublishDynamicPresenter: it forwards clicks, the back key, activity results, grid taps and
 * photo-selection bus events to the presenter. The presenter in turn calls setters such as
 * setEvent, setTimeInfo and setPhotoAdapter to fill the screen. The text held in mEdit, mTvTime
 * and mTvSeeRange is the form state that both the publish click and fillRequest read back. The
 * presenter is built in initPresenter and initialised in initData.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.emoji.EmojiFragment;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.utils.EmojiUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.app.AppConfig;
import com.talvatia.wjyb.app.BusEvent;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.presenter.publish.PublishDynamicContract;
import com.talvatia.wjyb.presenter.publish.PublishDynamicPresenter;
import com.talvatia.wjyb.ui.view.SeeRangeDialog;
import com.talvatia.wjyb.ui.widget.MyGridview;
import com.talvatia.wjyb.ui.widget.SlowScrollView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能:发布成长动态
 */

public class PublishDynamicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener, PublishDynamicContract.PublishDynamicView {
    @Bind(R.id.edit_dynamic)
    EditText mEdit;                                                     //记录
    @Bind(R.id.tv_emoji_dynamic)
    TextView mTvEmoji;                                                  //表情
    @Bind(R.id.tv_event_dynamic)
    TextView mTvEvent;                                                  //事件
    @Bind(R.id.fl_emoji_dynamic)
    FrameLayout mFlEmoji;                                               //表情容器
    @Bind(R.id.tv_recordTime_dynamic)
    TextView mTvRecordTime;                                             //记录时间
    /**
     * Holds the record date text. setTimeInfo and onDateSet write it, and the publish click and
     * fillRequest read it unchanged.
     */
    @Bind(R.id.tv_time_dynamic)
    TextView mTvTime;
    /**
     * Description text shown beside the date; only setTimeInfo writes it.
     */
    @Bind(R.id.tv_dynamic_photo_time_des)
    TextView mTvDynamicPhotoTimeDes;
    @Bind(R.id.ll_recordTime_dynamic)
    LinearLayout mLlRecordTime;                                          //记录时间容器
    /**
     * Its trimmed text is the visibility choice passed to publish and turned into a scope code in
     * fillRequest.
     */
    @Bind(R.id.tv_see_range_dynamic)
    TextView mTvSeeRange;                                                //可访问范围
    @Bind(R.id.ll_see_range_dynamic)
    LinearLayout mLlSeeRange;                                             //可访问范围容器
    @Bind(R.id.iv_video_thumb_dynamic)
    ImageView mIvVideoThumb;                                                //视频缩略图
    @Bind(R.id.fl_video_thumbNail_dynamic)
    FrameLayout mFlVideoThumbNail;                                        //视频缩略图容器
    @Bind(R.id.gv_photo_dynamic)
    MyGridview mGvPhoto;                                                  //图片容器
    @Bind(R.id.ll_pho_video_dynamic)
    LinearLayout mLlPhoVideo;                                             //图片和视频容器
    @Bind(R.id.surface_view_dynamic)
    SurfaceView mSurfaceView;
    @Bind(R.id.activity_dynamic)
    SlowScrollView mRootView;                                                   //根布局

    /**
     * Delegates to createPresenter. Every presenter cast in this class relies on the object built
     * there being a PublishDynamicPresenter.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;                               //布局
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Paired with MainApp.imageLoader.unregister(this) in onDestroy. The presenter is initialised only
        // after this call.
        MainApp.imageLoader.register(this);
        ((PublishDynamicPresenter) presenter).init();
    }

    /**
     * Passes this activity as the title bar's click listener. onClick forwards to onViewClicked,
     * whose btn_left and text_right cases handle back and done; the right-hand text comes from
     * AppConfig.getRightText.
     */
    @Override
    public void setTitle(String title) {                                        //设置标题
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools,
                -1, null, title,
                AppConfig.getRightText(this), "", this);
    }

    @Override
    public void setVideoThumbVisibility(int visible) {                      //设置视频显示
        mFlVideoThumbNail.setVisibility(visible);
    }

    @Override
    public void setPhotoVisibility(int visible) {
        mGvPhoto.setVisibility(visible);                                    //设置图片显示
    }

    /**
     * Glide loads the path asynchronously into the thumbnail. A later call replaces the pending
     * request for the same ImageView.
     */
    @Override
    public void showVideoThumb(String path) {                                   //加载视频缩略图
        Glide.with(PublishDynamicActivity.this).load(path).into(mIvVideoThumb);
    }

    protected PublishDynamicPresenter createPresenter() {                                   //返回presenter
        return new PublishDynamicPresenter(this, this);
    }

    /**
     * Receives clicks from the bound views and, through onClick, from the title bar. An id with no
     * matching case falls through without effect.
     */
    @OnClick({R.id.tv_emoji_dynamic, R.id.tv_event_dynamic, R.id.ll_recordTime_dynamic,
            R.id.ll_see_range_dynamic, R.id.fl_video_thumbNail_dynamic, R.id.surface_view_dynamic,
            R.id.edit_dynamic, R.id.edit_fl_dynamic
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_emoji_dynamic:
                // The emoji panel and the soft keyboard are kept apart: opening the panel hides
                // the keyboard first, and tapping the editor hides the panel.
                if (mFlEmoji.getVisibility() == View.GONE)                            //表情
                {
                    toggleSoftInput(view, false);
                    mFlEmoji.setVisibility(View.VISIBLE);
                    // Each time the panel opens, a new EmojiFragment replaces whatever the
                    // container held. It is tied to mEdit so that picked emoji go into the editor.
                    EmojiFragment fragment = new EmojiFragment();
                    fragment.setEditText(mEdit);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fl_emoji_dynamic, fragment);
                    transaction.commit();
                } else {
                    // Closing only hides the container; the fragment stays attached until the next
                    // replace.
                    mFlEmoji.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_event_dynamic:                                         //事件
                ((PublishDynamicPresenter) presenter).selectEvent();
                break;
            case R.id.ll_recordTime_dynamic:                                    //记录时间
                ((PublishDynamicPresenter) presenter).selectRecordTime();
                break;
            case R.id.ll_see_range_dynamic:                                     //可访问范围
                ((PublishDynamicPresenter) presenter).showSeeRange(R.id.tv_see_range_dynamic, "所有亲", "仅自己");
                break;
            case R.id.fl_video_thumbNail_dynamic:                                //视频缩略图
                ((PublishDynamicPresenter) presenter).onVideoThumbClick();
                break;
            case R.id.btn_left:                                                 //返回键
                ((PublishDynamicPresenter) presenter).onBack();
                break;
            // Reads the raw content and date plus the trimmed range, and leaves checking and
            // sending them to the presenter.
            case R.id.text_right:                                               //完成
                String content = mEdit.getText().toString();
                String time = mTvTime.getText().toString();
                String range = mTvSeeRange.getText().toString().trim();
                ((PublishDynamicPresenter) presenter).publish(content, time, range);
                break;
            case R.id.edit_dynamic:                                               //输入
            case R.id.edit_fl_dynamic:                                               //输入
                // Hides the emoji panel before focusing the editor and showing the keyboard, so
                // the two never appear together.
                if (mFlEmoji.getVisibility() != View.GONE)
                    mFlEmoji.setVisibility(View.GONE);

                mEdit.requestFocus();
                toggleSoftInput(mEdit, true);

                break;
        }
    }

    /**
     * Title bar clicks arrive here. Routing them through onViewClicked keeps a single switch for
     * all clicks.
     */
    @Override
    public void onClick(View view) {                                            //监听
        onViewClicked(view);
    }

    /**
     * Null or empty keys are ignored. Otherwise the editor's whole text is replaced by the
     * spannable that EmojiUtils builds from mEdit and the key.
     */
    @Override
    public void insertEmoji(String key) {                                       //插入表情
        if (!TextUtils.isEmpty(key)) {
            SpannableString spannableString = EmojiUtils.getEmojiSpannable(1, this, mEdit, key);
            mEdit.setText(spannableString);
        }
    }

    /**
     * Only the event label is shown; drawable and str are not used here.
     */
    @Override
    public void setEvent(String event, Drawable drawable, String str) {         //设置事件
        mTvEvent.setText(event);
    }

    @Override
    public void setTimeInfo(String timeDes, String timeStr) {                   //设置记录时间
        mTvDynamicPhotoTimeDes.setText(timeDes);
        mTvTime.setText(timeStr);
    }

    @Override
    public void setSeeRange(String str) {                                       //设置可见范围
        mTvSeeRange.setText(str);
    }

    @Override
    public void setPhotoAdapter(DynamicGridAdapter adapter) {                   //设置图片
        mGvPhoto.setAdapter(adapter);
        mGvPhoto.setOnItemClickListener(this);
    }

    /**
     * Passes two current-time Calendars and this activity as listener, so the chosen date comes
     * back through onDateSet.
     */
    @Override
    public void showDatePicker() {
        DateUtils.showDatePicker(getFragmentManager(), Calendar.getInstance(), null, Calendar.getInstance(), this);
    }

    /**
     * The dialog receives mTvTime and mTvSeeRange directly, so it can update them itself.
     */
    @Override
    public void showSeeRangeDialog(SeeRangeDialog dialog, int viewId, String strAllRelation, String strOnlySelf) {               //可见范围
        dialog.show(PublishDynamicActivity.this, viewId, strAllRelation, strOnlySelf,
                mTvTime, mTvSeeRange);
    }

    /**
     * Null and empty messages are both dropped, since TextUtils.isEmpty covers both cases.
     */
    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message))
            ToastUtils.show(message);
    }

    @Override
    public PublishBlogRequest fillRequest(PublishBlogRequest request) {
        String content = mEdit.getText().toString();
        String time = mTvTime.getText().toString();
        String range = mTvSeeRange.getText().toString().trim();
        request.setContent(content);
        request.setTime(time);
        request.setScope(TextUtils.equals(range, "仅自己") ? "0" : "1");
        return request;
    }


    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {                         //按键
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((PublishDynamicPresenter) presenter).onBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {             //回调
        ((PublishDynamicPresenter) presenter).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {                 //时间
        Calendar now = Calendar.getInstance();
        now.set(year, month, day);
        mTvTime.setText(DateUtils.formatDate(now.getTimeInMillis()));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {          //点击
        ((PublishDynamicPresenter) presenter).onPhotoItemClick(position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the MainApp.imageLoader.register(this) made in initData.
        MainApp.imageLoader.unregister(this);
    }


    /**
     * Otto subscriber. Only PHOTO_SELECT is handled, and the raw cast requires its data to be an
     * ArrayList of paths; other events are ignored.
     */
    @com.squareup.otto.Subscribe
    public void onBusEvent(BusEvent busEvent) {
        if (busEvent == BusEvent.PHOTO_SELECT) {
            ArrayList paths = (ArrayList) busEvent.data;
            ((PublishDynamicPresenter) presenter).onPhotosSelected(paths);
        }
    }

    /**
     * Showing asks for the keyboard on the view with SHOW_IMPLICIT. Hiding uses the view's window
     * token, so any view in the window can be passed to hide it.
     */
    private void toggleSoftInput(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
