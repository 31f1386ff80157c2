/*
 * Screen for writing a post, serving as the view that PublishBlogPresenter drives. Callers open it
 * through one of three static starters, which launch the activity and then set static hand-off
 * fields. initViews reads those fields to load either a given request or a params-based draft. The
 * presenter updates the UI through the DynamicGridView callbacks: photo grid or video thumbnail,
 * label, time and visibility texts, and the emoji panel. In the other direction it receives
 * clicks, activity results and FAILURE bus events, and textEdited turns 1 once the body text
 * changes after its first change.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.emotion.EmojiFragment;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.presenter.publish2.DynamicGridContract;
import com.talvatia.wjyb.presenter.publish2.PublishBlogPresenter;
import com.talvatia.wjyb.ui.view.PhotoTimePopup;

import java.util.ArrayList;
import java.util.Map;

public class PublishBlogActivity extends BaseActivity implements View.OnClickListener,
        DynamicGridContract.DynamicGridView {

    /**
     * Static hand-off state written by the starters and read in initViews. Because it carries over
     * between instances, each starter resets most of the fields it does not use.
     */
    private static PublishBlogRequest publishRequest;
    private static Map<String, Object> publishParams;
    private static String eventId = "";
    private static String callerSimpleName;
    /**
     * Stays -1 except after startWithType, which stores the caller's type here for loadDraft.
     */
    public static int mode = -1;
    private static boolean reselectFlag = false;
    private static boolean isFromDraft = false;
    private static boolean useRequestDirectly = false;
    /**
     * Public flag, reset to 0 in initViews and set to 1 by the text watcher from the second text
     * change onward.
     */
    public static int textEdited = 0;

    private EditText contentEdit;
    private TextView
            expressionView,
            labelView,
            timeView,
            seeView;
    private GridView photoGrid;
    private LinearLayout videoContainer;
    private ImageView thumbNail;
    private FrameLayout
            thumbNailLayout,
            emotionContainer;
    private SurfaceView surfaceView;

    /**
     * Instance counter of text changes; it lets the watcher ignore the first change.
     */
    private int textChangeCount;


    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built once here; the casts to PublishBlogPresenter elsewhere depend on
        // this returning that type.
        return applyStatusBarStyle();
    }

    public static void startWithRequest(Context context, PublishBlogRequest request, Boolean useRequest, Boolean fromDraft) {
        // Both branches make the same launch call; fromDraft matters only as the stored
        // isFromDraft value.
        if (fromDraft) {
            ActivityNavigator.startActivity(context, PublishBlogActivity.class);
        } else {
            ActivityNavigator.startActivity(context, PublishBlogActivity.class);
        }

        // The statics are written after the launch call, and they describe the opened instance for
        // its initViews.
        isFromDraft = fromDraft;
        callerSimpleName = context.getClass().getSimpleName();
        useRequestDirectly = useRequest;
        publishParams = null;
        publishRequest = request;
        // The request must be non-null, because its event id is read here.
        eventId = request.getEventId();
        reselectFlag = false;
        mode = -1;
    }

    public static void startWithParams(Context context, Map<String, Object> params, String eventId) {
        ActivityNavigator.startActivity(context, PublishBlogActivity.class);
        callerSimpleName = context.getClass().getSimpleName();
        publishParams = params;
        PublishBlogActivity.eventId = eventId;
        reselectFlag = false;
        mode = -1;
        useRequestDirectly = false;
    }


    /**
     * type is stored as mode and selectType as reselectFlag; both are passed to loadDraft in
     * initViews.
     */
    public static void startWithType(Context context, int type, Map<String, Object> params, String eventId, boolean selectType) {
        ActivityNavigator.startActivity(context, PublishBlogActivity.class);
        callerSimpleName = context.getClass().getSimpleName();
        publishParams = params;
        PublishBlogActivity.eventId = eventId;
        mode = type;
        reselectFlag = selectType;
        useRequestDirectly = false;
    }


    /**
     * 获取layout文件
     */
    @Override
    protected int refreshInfo() {
        return R.layout.activity_dynamic_photo_new;
    }


    @Override
    protected void initData() {

        contentEdit = (EditText) findView(R.id.dynamic_photo_edit);
        expressionView = (TextView) findView(R.id.tv_dynamic_photo_expreession);
        labelView = (TextView) findView(R.id.tv_dynamic_photo_label);
        timeView = (TextView) findView(R.id.tv_dynamic_photo_time);
        seeView = (TextView) findView(R.id.tv_dynamic_photo_see);
        photoGrid = (GridView) findView(R.id.gridview_dynamic_photo);
        thumbNail = (ImageView) findView(R.id.img_dynamic_video_thumbNail);
        thumbNailLayout = (FrameLayout) findView(R.id.layout_dynamic_video_thumbNail);
        surfaceView = (SurfaceView) findView(R.id.surface_view);
        emotionContainer = (FrameLayout) findView(R.id.fl_emotionview_main);
        videoContainer = (LinearLayout) findView(R.id.ll_pho_video);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 第一次文本变化不算作编辑
                if (textChangeCount > 0) {
                    textEdited = 1;
                }

                // The first call only raises the counter to 1, and the second call sets textEdited
                // to 1.
                textChangeCount++;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {
        // Registering makes onBusEvent receive StateToken posts until the matching unregister in
        // onDestroy.
        MainApp.imageLoader.register(this);
        textEdited = 0;


        // True only after startWithRequest. The other path loads the draft before calling
        // refreshContent, in that order.
        if (useRequestDirectly) {
            ((PublishBlogPresenter) presenter).loadRequest(callerSimpleName, publishRequest, useRequestDirectly, isFromDraft);
        } else {
            ((PublishBlogPresenter) presenter).loadDraft(callerSimpleName, publishParams, eventId, mode, reselectFlag);
            ((PublishBlogPresenter) presenter).refreshContent();
        }
    }


    @Override
    protected void onPostInit() {

        expressionView.setOnClickListener(this);
        labelView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        seeView.setOnClickListener(this);

    }


    /**
     * Called only from createPresenter, and constructs the presenter with this activity for both
     * arguments.
     */
    protected PublishBlogPresenter applyStatusBarStyle() {
        return new PublishBlogPresenter(this, this);
    }


    @Override
    public void setItemImage(String itemName, Drawable itemImage) {
        labelView.setText(itemName);
        // setCompoundDrawables uses the drawable's bounds as they are, so a drawable without
        // bounds set shows nothing.
        labelView.setCompoundDrawables(itemImage, null, null, null);
    }

    @Override
    public void showItem(EmojiFragment fragment) {
        fragment.bindEditText(contentEdit);
    }

    @Override
    public void showItemDialog(PhotoTimePopup popup, int type, String title, String timeShow) {
        popup.showPhotoTimePopup(this, type, title, timeShow, timeView, seeView);
    }

    @Override
    public String getValue() {
        // Returns the trimmed visibility text; getKey and requestOverlayPermission below likewise
        // return the trimmed time text and body text.
        return seeView.getText().toString().trim();
    }

    @Override
    public void showHint(String msg) {
        seeView.setText(msg);
    }

    @Override
    public String getKey() {
        return timeView.getText().toString().trim();
    }

    @Override
    public String requestOverlayPermission() {
        return contentEdit.getText().toString().trim();
    }

    @Override
    public void showWarning(String warning) {
        contentEdit.setText(warning);
    }

    @Override
    public GridView initGridView(DynamicGridAdapter adapter) {
        photoGrid.setVisibility(View.VISIBLE);
        thumbNailLayout.setVisibility(View.GONE);
        photoGrid.setAdapter(adapter);
        return photoGrid;
    }

    @Override
    public void refreshGrid() {
        videoContainer.setVisibility(View.GONE);
    }

    @Override
    public void showTitle(String title) {
        timeView.setText(title);
    }

    @Override
    public void setPosition(int position) {
        // The int is passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or
        // GONE.
        emotionContainer.setVisibility(position);
    }

    @Override
    public FrameLayout findItemLayout(String path) {
        photoGrid.setVisibility(View.GONE);
        thumbNailLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(path)
                .centerCrop()
                .into(thumbNail);

        return thumbNailLayout;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag sends the next open down the draft path unless startWithRequest runs
        // again.
        useRequestDirectly = false;
        ((PublishBlogPresenter) presenter).reset();
        MainApp.imageLoader.unregister(this);
    }

    @Override
    public void onClick(View v) {
        ((PublishBlogPresenter) presenter).onViewClick(v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((PublishBlogPresenter) presenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Subscribe
    public void onBusEvent(StateToken token) {
        // Only FAILURE tokens are handled. The payload must be an ArrayList whose first two
        // elements are Strings, or the casts throw.
        if (token == StateToken.FAILURE) {
            ArrayList params = (ArrayList) token.payload;
            ((PublishBlogPresenter) presenter).applyEvent((String) params.get(0), (String) params.get(1));
        }
    }
}
