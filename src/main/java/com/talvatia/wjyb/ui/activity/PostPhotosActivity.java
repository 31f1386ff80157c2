/*
 * Shows the list of posts being prepared and sends them to a PublishPresenter when the title bar's
 * right text is tapped. The static start methods store the request list, category, mode, extra and
 * edit state in static fields, which initViews passes to MyListPhotoAdapter, so a start method
 * must run before the screen is built. The left button asks for confirmation through
 * ConfirmDialog, and its sure callback finishes the activity.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.manager.ActivityNavigator;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.MyListPhotoAdapter;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.presenter.publish.PublishContract;
import com.talvatia.wjyb.presenter.publish.PublishPresenter;
import com.talvatia.wjyb.ui.widget.ConfirmDialog;

import java.util.List;

public class PostPhotosActivity extends BaseActivity implements View.OnClickListener, PublishContract.PublishView, ConfirmDialog.OnSureListener {
    private Context context;
    private ListView listView;
    private MyListPhotoAdapter adapter;
    private static String category;
    private static int mode ;
    private static String extra;
    /**
     * Holds -1 until the editing start sets it; the plain start does not reset it, so it keeps the
     * value from an earlier edit launch.
     */
    private static int editIndex = -1;
    private static boolean editMode = false;


    private static List<PublishBlogRequest> publishRequests;

    private static PublishBlogRequest editingRequest;


    @Override
    protected BasePresenter createPresenter() {
        return requestOverlayPermission();
    }

    public static void start(Context context, List<PublishBlogRequest> requestTemps, String category, int mode, String extra) {
        ActivityNavigator.startActivity(context, PostPhotosActivity.class);
        PostPhotosActivity.publishRequests = requestTemps;
        PostPhotosActivity.category = category;
        PostPhotosActivity.mode = mode;
        PostPhotosActivity.extra = extra;
        // Clears the edit request and flag so that state from an earlier edit launch does not
        // carry into a new post.
        editingRequest = null;
        editMode = false;
    }


    public static void start(Context context, List<PublishBlogRequest> requestTemps, PublishBlogRequest publishBlogRequest,
                             String category, int mode, String extra, int editIndex, boolean editMode) {
        ActivityNavigator.startActivity(context, PostPhotosActivity.class);
        publishRequests = requestTemps;
        PostPhotosActivity.category = category;
        PostPhotosActivity.mode = mode;
        PostPhotosActivity.extra = extra;
        PostPhotosActivity.editIndex = editIndex;
        PostPhotosActivity.editMode = editMode;
        editingRequest = publishBlogRequest;
    }
    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }
    @Override
    protected int refreshInfo() {
        return R.layout.activity_postphotos;
    }

    @Override
    protected void initData() {
        context = this;
        // The title shows the name from AppSettings.getBabyInfo().getDataDict(), so baby info with
        // a data dict must already be stored when this screen opens.
        getTitleBar().setup(1,R.drawable.titile_back,-1, null,"发布", AppSettings.getBabyInfo().getDataDict().getName(),"", this);

        listView = (ListView)findViewById(R.id.listview_postphoto);
    }

    @Override
    protected void initViews() {
        // The adapter receives all of the static launch state and owns the list of requests that
        // is edited on this screen.
        adapter = new MyListPhotoAdapter(context, editingRequest, category, mode, extra, publishRequests, editIndex, editMode);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null only before initViews has run; after that, the rows are redrawn from the
        // adapter's data each time the screen resumes.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected PublishPresenter requestOverlayPermission( ){

        return  new PublishPresenter (this ,this);

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_left:
            {
                // The confirm dialog's sure callback is this activity, so confirming finishes the
                // screen without publishing.
                ConfirmDialog confirmDialog = new ConfirmDialog(this,null);
                confirmDialog.setMessage("确定要放弃发布宝宝新动态吗");
                confirmDialog.show();
                confirmDialog.setSureListener(this);
                break;
            }
            case R.id.text_right:
            {
                // The adapter's current request list is handed to the presenter as it stands.
                List<PublishBlogRequest> publishBlogRequests = adapter.getPublishBlogRequestList();
                ((PublishPresenter)presenter).publish( publishBlogRequests );
                break;
            }
        }
    }

    @Override
    public void sure(final View v) {
            // Finishes without publishing and leaves the static fields as the last start call set
            // them.
            finish();
    }
}
