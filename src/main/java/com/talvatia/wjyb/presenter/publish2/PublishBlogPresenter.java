/*
 * Drives the blog publishing screen: loadRequest or loadDraft fills the presenter's fields from an
 * existing request or a saved draft map, and refreshContent then renders the title, event icon and
 * either the photo grid or the video item through the view. onViewClick routes taps on the
 * toolbar, emoji, event, time and scope controls. On submit, saveEditedRequest or
 * fillRequestFromView copies view values into a PublishBlogRequest, and publishBlog3 or editBlog2
 * posts the map from buildParams through Retrofit. When files belong to the post, uploadFiles
 * builds a thumbnail off the main thread, binds UpLoadService (whose connection queues the files
 * of uploadRequest) and navigateToMain broadcasts the result over EventBus. Paging and edit
 * detection depend on the static PublishBlogActivity.mode and textEdited values, which are shared
 * with the activity.
 */
package com.talvatia.wjyb.presenter.publish2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.IBinder;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import rx.Observable;
import rx.Subscriber;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.emotion.EmojiFragment;
import com.talvatia.basic.util.DateUtils;
import com.talvatia.basic.utils.BitmapUtils;
import com.talvatia.basic.util.NetworkUtils;
import com.talvatia.basic.util.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.app.ApiServices;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.data.model.mainfeed.MainFeedDataHelper;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.PublishBlogResponse;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.holder.MainFeedHistoryHolder;
import com.talvatia.wjyb.holder.PublishBlogHolder;
import com.talvatia.wjyb.holder.SpareBean;
import com.talvatia.wjyb.ui.activity.BigEventsIconActivity;
import com.talvatia.wjyb.ui.activity.ListPhotoActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.view.PhotoTimePopup;
import com.talvatia.wjyb.ui.widget.ConfirmDialog;
import com.talvatia.wjyb.upload.UploadScheduler;
import com.talvatia.wjyb.upload2.BlogUploadFileFactory;
import com.talvatia.wjyb.upload2.UploadManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishBlogPresenter extends BasePresenter<DynamicGridContract.DynamicGridView> implements DynamicGridContract,ConfirmDialog.OnSureListener {

    /**
     * Photos of the page being shown; handleBack compares its size with photoCount to detect
     * removed photos.
     */
    private List<Photo> photoList;
    private VideoInfo videoInfo;
    /**
     * hasFile value sent to the server (per the buildParams comment, 1 means files and 2 means
     * none); it defaults to 2 and loadRequest parses it from the request string.
     */
    private int hasFileType = 2;
    /**
     * fileType picks the "text", "photo" or "video" branch everywhere; "大事件" is the placeholder
     * event name that saveEditedRequest checks for; moduleSource is set by resolveModuleSource or
     * forced to "4" when an event is picked.
     */
    private String fileType = "text",time,eventId = "",eventName= "大事件",moduleSource = "";
    private int eventIcon = R.mipmap.icon_big_events_zdy_little;
    /**
     * Number of photos at load time, used as the baseline for the change check in handleBack.
     */
    private int photoCount;
    private String content;  //text
    /**
     * Flips on each tap of the expression button to show or hide the emoji panel.
     */
    private boolean expressionShown = false;
    /**
     * isEditMode chooses editBlog2 over publishBlog3, picks the update branch in navigateToMain
     * and disables the time popup; needResult makes editBlog2 set result code 1003.
     */
    private boolean isEditMode = false,needResult = false;
    private PublishBlogActivity activity;
    /**
     * One request per photo page, indexed by PublishBlogActivity.mode; loadRequest appends to it
     * and loadDraft replaces it with the draft's list.
     */
    private List<PublishBlogRequest> photoRequests;
    private String sourceTag;
    private MediaPlayer mediaPlayer;
    /**
     * uploadRequest is the request whose files are uploaded and is read by uploadConnection once
     * the service binds; blogRequest is the request filled from the view and sent to the server.
     */
    private PublishBlogRequest uploadRequest,blogRequest;
    private UpLoadService.UploadBinder uploadBinder;
    private DynamicGridAdapter photoAdapter;
    /**
     * Tells sure() what to do when the confirm dialog is accepted: 0 leaves without saving, 1
     * handles a page whose photos were all removed.
     */
    private int pendingPhotoAction = 0;
    private boolean firstLoad = true;
    /**
     * Bound in uploadFiles; on connect it keeps the binder and hands it the upload files built
     * from uploadRequest, so uploadRequest has to be set before binding, which uploadFiles does
     * first.
     */
    private ServiceConnection uploadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UpLoadService.UploadBinder) service;
            List<UpLoadFile> uploadFiles = BlogUploadFileFactory.getInstance().createUploadFiles(uploadRequest);
            uploadBinder.uploadList(uploadFiles);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * The view is attached first because nearly every method calls getView(); photoRequests starts
     * empty so loadRequest can append to it.
     */
    public PublishBlogPresenter(DynamicGridContract.DynamicGridView view,PublishBlogActivity a){
        attachView(view);
        photoRequests = new ArrayList<>();
        this.activity = a;

    }

    /**
     * Sets up the screen from an existing request. eventId, hasFile and fileType are read first
     * because the branches below depend on them, and fileType must be non-null since equals is
     * called on it.
     */
    public void loadRequest(String tag, PublishBlogRequest request,boolean isEdit,boolean needResult){
        blogRequest = request;
        eventId = request.getEventId();
        String temp = request.getHasFile();
        // A null hasFile keeps the current value (2 by default); a non-numeric string throws
        // NumberFormatException.
        hasFileType = temp==null?hasFileType:Integer.parseInt(temp);
        sourceTag = tag;
        isEditMode = isEdit;
        this.needResult = needResult;
        fileType = request.getFileType();
        setNavTitle("发布");
        String content = request.getContent();
        content = (content == null||content.equals(""))?"":content;
        String scopeValue = request.getScope();
        // A null or "0" scope is shown as "仅自己" and any other value as "所有亲", matching the 0/1
        // meaning noted in buildParams.
        scopeValue = (scopeValue==null||scopeValue.equals("0"))?"仅自己":"所有亲";
        getView().showHint(scopeValue);
        time = request.getTime();
        if(time!=null) {
            // Only the part before the first space is kept, so a stored date plus clock time shows
            // just the date; a null or empty result falls back to today's date from DateUtils.
            time = time.split(" ")[0];
        }
        time = (time!=null&&!time.equals(""))? time :DateUtils.getToday();

        if(eventId!=null&&!eventId.equals("")) {
            // The event id is parsed as a double to look up its icon resource, so a non-numeric id
            // throws here.
            int drawableId = AppSettings.getBigEventIconNormal(Double.parseDouble(eventId));
            blogRequest.setIcon(drawableId);
            Drawable drawable = showEventIcon(drawableId, request.getEventName());
            setEventIcon(drawableId,request.getEventName(),drawable);
        }
        if(fileType.equals("video")){ //video
            getView().showTitle("拍摄时间  "+time);
            getView().showWarning(content);
            videoInfo = request.getInfo();
            showVideo();
        } else if(fileType.equals("photo")){
            // The incoming request becomes the first page of photoRequests, which
            // fillRequestFromView and onActivityResult later index.
            photoRequests.add(request);
            getView().showTitle("拍摄时间  "+time);
            getView().showWarning(content);
            photoList = request.getPhotos();
            photoCount = photoList==null?0:photoList.size();
            showPhotoGrid();
        } else if(fileType.equals("text")){
            getView().showTitle("记录时间  "+time);
            getView().showWarning(content);
            getView().refreshGrid();
        }

    }

    /**
     * Restores state from a draft map using the keys hasFile, fileType, ficonTxt, ficon, video and
     * selectpho. The int casts throw if hasFile or ficon is missing, and eventid_ must be non-null
     * because equals is called on it.
     */
    public void loadDraft(String tag, Map<String,Object> draftMap,String eventid_,int pageIndex,boolean draft3){
        hasFileType = (int)draftMap.get("hasFile");
        fileType = (String) draftMap.get("fileType");
        eventId = eventid_;
        if(!eventId.equals("")){
            eventName = (String) draftMap.get("ficonTxt");
            eventIcon = (int)draftMap.get("ficon");
        }
        if(fileType.equals("video")){//视频
            videoInfo = (VideoInfo) draftMap.get("video");
            time =  videoInfo.getTime();
        } else if (fileType.equals("photo")){//图片
            photoRequests = (List<PublishBlogRequest>) draftMap.get("selectpho");
            List<PublishBlogRequest> list = photoRequests;
            // Clamps pageIndex into the valid range: with 3 pages, -1 becomes 0, 1 stays 1 and 5
            // becomes 2; an empty list yields -1 and get throws.
            pageIndex = pageIndex<0?0:pageIndex<list.size()?pageIndex:list.size()-1;
            photoList = list.get(pageIndex).getPhotos();
            // The shot time comes from the first photo, so the selected page needs at least one
            // photo.
            time = photoList.get(0).getTakeTime();
            photoCount = photoList.size();
            sourceTag = tag;
        }

    }

    /**
     * Re-renders the screen from the current fields after loadRequest or loadDraft, replacing
     * blogRequest with a fresh request. The right-hand button reads "发布" when not paged (mode
     * below 0) or when there is exactly one page, and "保存" otherwise.
     */
    public void refreshContent(){
        firstLoad = true;
        blogRequest = new PublishBlogRequest(activity);
        // Shows the current event item and returns its drawable, whose width setEventIcon reuses
        // to size the icon below.
        Drawable drawable = showEventIcon(eventIcon,eventName);

        int pageIndex = PublishBlogActivity.mode;
        if(pageIndex<0){
            setNavTitle("发布");
        } else {
            if(photoRequests!=null&&photoRequests.size()==1){
                setNavTitle("发布");
            } else {
                setNavTitle("保存");
            }

        }

        if(fileType.equals("photo")){
            List<PublishBlogRequest> list = photoRequests;
            // Same clamp as in loadDraft, so an out-of-range mode still selects a real page.
            pageIndex = pageIndex<0?0:pageIndex<list.size()?pageIndex:list.size()-1;
            PublishBlogRequest request = list.get(pageIndex);
            String content_ = request.getContent();
            content_ = (content_ == null||content_.equals(""))?"":content_;
            getView().showWarning(content_);
            if(eventId!=null&&!eventId.equals("")) {
                setEventIcon(eventIcon, eventName, drawable);
            }
            String time3 = request.getTime();
            Photo photo = photoList.get(0);
            // The page's own time wins; when it is null or empty the first photo's take time is
            // shown.
            time3 = (time3==null||time3.equals(""))?photo.getTakeTime():time3;
            getView().showTitle("拍摄时间  "+time3);
            showPhotoGrid();
        } else if(fileType.equals("video")){
            String time3 = videoInfo.getTime();
            // A null video time falls back to today's date.
            time3 = time3==null?DateUtils.getToday():time3;
            getView().showTitle("拍摄时间  "+time3);
            showVideo();
        } else {
            // Text posts always show the current time as their record time.
            getView().showTitle("记录时间  "+DateUtils.formatTime(System.currentTimeMillis()));
            getView().refreshGrid();
        }
    }

    /**
     * Loads the icon, bounds it as a square whose side is its minimum width, shows it next to the
     * event name and returns it for reuse.
     */
    private Drawable showEventIcon(int iconId,String eventName){
        Resources res=activity.getResources();
        final Drawable icon_dym_1_1 = res.getDrawable(iconId);
        icon_dym_1_1.setBounds(0, 0, icon_dym_1_1.getMinimumWidth(), icon_dym_1_1.getMinimumWidth());
        getView().setItemImage(eventName, icon_dym_1_1);
        return icon_dym_1_1;
    }

    /**
     * Like showEventIcon, but the square's side comes from another drawable's minimum width, so
     * the replacement icon keeps that size.
     */
    private void setEventIcon(int icon,String eventName,Drawable drawable){
        Resources res=activity.getResources();
        final Drawable fk = res.getDrawable(icon);
        fk.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
        getView().setItemImage(eventName, fk);
    }

    /**
     * Sets the title bar's back icon, the given right-hand text and the baby's data-dict name;
     * onViewClick later compares that right-hand text with "发布".
     */
    private void setNavTitle(String popMsg){
        String babyDesc = getDataDictName();
        activity.getTitleBar().initTitleBar(1, R.drawable.icon_nav_back_tools, -1, null, popMsg, babyDesc, "", activity);
    }

    /**
     * Falls back to an empty string when there is no baby info or no data dict.
     */
    private String getDataDictName(){
        if((AppSettings.getBabyInfo()!=null)&&(AppSettings.getBabyInfo().getDataDict()!=null)){
            return AppSettings.getBabyInfo().getDataDict().getName();
        }else{
            return "";
        }
    }

    /**
     * Builds a new adapter on every call. A tap below the photo count opens the preview at that
     * index; a tap at or past it opens ListPhotoActivity with request code 101 for the current
     * page and closes this screen.
     */
    private void showPhotoGrid(){
        photoAdapter = new DynamicGridAdapter(activity,photoList);
        getView().initGridView(photoAdapter).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int photoIndex, long id) {
                // While photoList is null, taps do nothing.
                if(photoList!=null)  {
                    if(photoIndex<photoList.size()){
                        PhotoPreviewActivity.start(activity, photoList, photoIndex);
                    } else {
                        int photoid = PublishBlogActivity.mode;
                        ListPhotoActivity.launch(activity, photoid,101, photoRequests, isEditMode);
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Taps on the item built for the video path open VideoPlayDetailActivity in preview mode,
     * starting at position 0.
     */
    private void showVideo(){
        getView().findItemLayout(videoInfo.getVideoPath()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoPlayDetailActivity.class);
                intent.putExtra("VIDEO_DURATION", videoInfo.getDuration());
                intent.putExtra("VIDEO_CURRENT_POSITION",0);
                intent.putExtra("VIDEO_PATH",videoInfo.getVideoPath());
                intent.putExtra("FROM_MAIN", true);
                intent.putExtra("VIDEO_PREVIEW", true);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Applies an event by name and id; the icon goes back to the default custom icon and
     * moduleSource is forced to "4", which resolveModuleSource also yields for any non-empty id.
     */
    public void applyEvent(String eventName,String eventId){
        this.eventName = eventName;
        eventIcon = R.mipmap.icon_big_events_zdy_little;
        this.eventId = eventId;
        moduleSource = "4";
        final Drawable fk = activity.getResources().getDrawable(eventIcon);
        fk.setBounds(0, 0, fk.getMinimumWidth(), fk.getMinimumWidth());
        getView().setItemImage(eventName, fk);
    }

    public void handleBack(){
        // A changed photo count counts as an edit: 4 photos loaded and one removed gives 3 ≠ 4, so
        // textEdited becomes 1.
        if((photoList!=null)&&(photoList.size()!=photoCount)){
            PublishBlogActivity.textEdited = 1;
        }
        // On any edit the user must confirm; pendingPhotoAction 0 makes sure() simply finish.
        // Without edits the screen closes at once.
        if(PublishBlogActivity.textEdited==1) {
            pendingPhotoAction = 0;
            ConfirmDialog confirmDialog = new ConfirmDialog(activity,null);
            confirmDialog.setMessage("宝宝动态已修改，确定要放弃？");
            confirmDialog.show();
            confirmDialog.setSureListener(this);
        }else {
            activity.finish();
        }
    }

    /**
     * Dispatches taps by view id.
     */
    public void onViewClick(int viewId){
        switch (viewId){
            case R.id.text_right:
                int index = PublishBlogActivity.mode;
                // Paged mode (mode at or above 0): a single page whose button reads "发布" is
                // published directly; otherwise an empty page asks for confirmation with action 1,
                // and a page with photos is saved into photoRequests before opening
                // PostPhotosActivity.
                if(index>-1){
                    String text = activity.getTitleBar().getRightText().getText().toString();
                    if((photoRequests!=null)&&(photoRequests.size()==1)&&text.equals("发布")){
                        saveEditedRequest();
                        publishBlog3(blogRequest);
                    } else {
                        if(photoList!=null&&photoList.size()==0) {
                            pendingPhotoAction = 1;
                            ConfirmDialog confirmDialog = new ConfirmDialog(activity,null);
                            confirmDialog.setMessage("您未上传照片，该记录将不被保存");
                            confirmDialog.show();
                            confirmDialog.setSureListener(this);
                        } else {
                            // When photoList is null, neither branch runs and the tap does
                            // nothing.
                            if((photoList!=null)&&(photoList.size()>0)){
                                fillRequestFromView();
                                PostPhotosActivity.start(activity, photoRequests, blogRequest, eventName, eventIcon, eventId, index, true);
                                activity.finish();
                            }
                        }
                    }
                } else {
                    // Outside paged mode blogRequest is filled from the view first, so editBlog2
                    // and publishBlog3 send the current values.
                    saveEditedRequest();
                    if(isEditMode){
                        editBlog2(blogRequest);
                    } else {
                        publishBlog3(blogRequest);
                    }
                }
                break;
            case R.id.tv_dynamic_photo_expreession:
                // Each tap toggles the panel; opening it also loads a new emoji fragment.
                if(expressionShown){
                    getView().setPosition(View.GONE);
                    expressionShown = false;
                } else {
                    expressionShown = true;
                    getView().setPosition(View.VISIBLE);
                    showEmotionPanel();
                }
                break;
            case R.id.tv_dynamic_photo_label:
                Intent intent = new Intent();
                intent.setClass(activity, BigEventsIconActivity.class);
                intent.putExtra("from","BigEventsIconActivity");
                // The chosen event returns through onActivityResult with request code 1000.
                activity.startActivityForResult(intent, 1000);
                break;
            case R.id.tv_dynamic_photo_time:
                // The time popup opens only for new photo or video posts, so an edited post keeps
                // its time.
                if((!isEditMode)&&(fileType.equals("video")||fileType.equals("photo"))){
                    showPopup(R.id.tv_dynamic_photo_time,"记录时间  "+ DateUtils.getNowDateTime(),"拍摄时间  "+time);
                }
                break;
            case R.id.tv_dynamic_photo_see:
                showPopup(R.id.tv_dynamic_photo_see,"所有亲","仅自己");
                break;
            case R.id.btn_left:
                handleBack();
                break;
        }
    }

    /**
     * Puts a fresh EmojiFragment into the emotion container on every open.
     */
    private void showEmotionPanel(){ //开启emoji键盘面板

        EmojiFragment emojiFragment = new EmojiFragment();
        getView().showItem(emojiFragment);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main,emojiFragment);
        transaction.commit();
    }

    /**
     * Writes the scope, content, event and time from the view into the current page of
     * photoRequests and clears that page's video info; a negative mode selects page 0.
     */
    private void fillRequestFromView(){
        int index = PublishBlogActivity.mode;
        index = index<0?0:index;
        PublishBlogRequest request = photoRequests.get(index);
        String scopeValue = getView().getValue();
        // Null and "仅自己" both map to "0", any other label to "1".
        scopeValue = (scopeValue!=null&&!scopeValue.equals("仅自己"))?"1":"0";
        String key = getView().getKey();
        // The key must hold a label, two spaces and the time, as in the "拍摄时间  " titles; without
        // the double space index 1 throws.
        String time = key.split("  ")[1];
        // The typed content is read through the view's requestOverlayPermission method.
        content = getView().requestOverlayPermission();
        request.setScope(scopeValue);
        request.setContent(content);
        request.setEventId(eventId);
        request.setEventName(eventName);
        request.setTime(time);
        request.setRemark("");
        request.setInfo(null);
    }

    /**
     * Fills blogRequest from the view and the presenter's fields; an exception is printed and
     * leaves blogRequest only partly filled.
     */
    private void saveEditedRequest() {
        try {
            String scopeValue = getView().getValue();
            // Unlike fillRequestFromView, a null scope throws here and is caught below.
            scopeValue = !(scopeValue.equals("仅自己"))?"1":"0";
            String key = getView().getKey();
            String time = key.split("  ")[1];
            content = getView().requestOverlayPermission();

            blogRequest.setScope(scopeValue);
            if (hasFileType == 2) {
                blogRequest.setContent(content);
            } else {
                blogRequest.setContent(content);
            }
            if (eventId != null && !eventId.equals("")) {
                // With a real event id the placeholder name "大事件" is replaced by the id, so the
                // request never carries the placeholder.
                eventName = !eventName.equals("大事件") ? eventName : eventId;
            }
            blogRequest.setEventId(eventId == null ? "" : eventId);
            blogRequest.setEventName(eventName);
            resolveModuleSource();
            blogRequest.setMoudleSource(moduleSource);
            blogRequest.setFileType(fileType);
            blogRequest.setHasFile(hasFileType + "");
            // When editing, the time changes only if the picked date differs from the stored date
            // part, and then the current clock time is appended: stored "D1 T" with D2 picked
            // becomes "D2 now", while picking D1 leaves it as it was. New posts store the picked
            // value as it is.
            if (isEditMode) {
                String rTime = blogRequest.getTime();
                if (rTime != null && !time.equals(rTime.split(" ")[0]))
                    blogRequest.setTime(time + " " + DateUtils.getNowTime());
            } else {
                blogRequest.setTime(time);
            }
            blogRequest.setRemark("");
            blogRequest.setInfo(videoInfo);
            // Photos and video info are attached whatever the fileType; each stays null when
            // absent.
            blogRequest.setPhotos(photoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the popup with two choices through the view and shows it over the screen's root
     * FrameLayout.
     */
    private void showPopup(int viewId,String value,String key){
        PhotoTimePopup photoTimePopup = new PhotoTimePopup(activity);
        getView().showItemDialog(photoTimePopup,viewId,value,key);
        photoTimePopup.show((FrameLayout)activity.findViewById(R.id.activity_dynamicphoto));
    }

    /**
     * An event takes priority: any non-empty eventId gives "4"; otherwise text, photo and video
     * give 3, 2 and 1, matching the buildParams comment. Any other fileType keeps the previous
     * value.
     */
    private void resolveModuleSource() {
        if(eventId!=null&&!eventId.equals("")){
            moduleSource = "4";
        } else if(fileType.equals("text")){
            moduleSource = "3";
        } else if(fileType.equals("photo")){
            moduleSource = "2";
        } else if(fileType.equals("video")){
            moduleSource = "1";
        }
    }

    /**
     * Request 1 with result 2 replaces the current page's photos; request 1000 applies the event
     * chosen in BigEventsIconActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        int photoIndex = PublishBlogActivity.mode;
        switch (requestCode) {
            case 1:
                if(resultCode==2){
                    if(data!=null){
                        try {
                            photoList = (List<Photo>) data.getSerializableExtra("photos");

                            // The returned list replaces the adapter data and the page's photos;
                            // an empty list removes that page from photoRequests. Any exception is
                            // printed and skipped.
                            photoAdapter.setData(photoList);
                            PublishBlogRequest request = photoRequests.get(photoIndex<0?0:photoIndex);
                            request.setPhotos(photoList);
                            photoRequests.set(photoIndex,request);
                            if(photoList!=null&&photoList.size()==0){
                                photoRequests.remove(photoIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1000://事件icon
                try {
                    // The list is expected in this order: event name, icon resource id as a
                    // string, event id. Null data or missing extras throw and are caught.
                    ArrayList<String> bigEvents = data.getExtras().getStringArrayList("from");
                    eventName = bigEvents.get(0);
                    eventIcon = Integer.valueOf(bigEvents.get(1));
                    eventId = bigEvents.get(2);
                    moduleSource = "4";
                    final Drawable fk = activity.getResources().getDrawable(eventIcon);
                    fk.setBounds(0, 0, fk.getMinimumWidth(), fk.getMinimumWidth());
                    getView().setItemImage(eventName, fk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns the fields to their defaults; hasFileType, fileType, photoCount, needResult,
     * pendingPhotoAction, photoAdapter and uploadBinder keep their values.
     */
    public void reset(){
        photoList = null;
        videoInfo = null;
        eventName = "大事件";
        eventIcon = R.mipmap.icon_big_events_zdy_little;
        eventId = "";
        expressionShown = false;
        isEditMode = false;
        sourceTag = null;
        moduleSource = "";
        blogRequest = null;
        mediaPlayer = null;
        uploadRequest = null;
        time = null;
        photoRequests = null;
    }

    /**
     * Sends the edit. If the state is "suc" and hasFile is "1", it saves the upload token,
     * optionally sets result 1003, and uploads photos or otherwise goes to the main screen; a post
     * without files posts a SpareBean and closes. A null body or detached view ends after hiding
     * loading.
     */
    public void editBlog2(final PublishBlogRequest request) {
        getView().showLoading();
        final Map<String, String> params = buildParams(request,true);
        Call<PublishBlogResponse> call = ApiServices.getPublishBlogService().editBlog(
                params
        );

        call.enqueue(new Callback<PublishBlogResponse>() {
            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                // Loading is hidden before the view check, so it also hides when the body is null.
                activity.hideLoading();
                PublishBlogResponse publishBlogResponse = response.body();
                if (getView() == null || publishBlogResponse == null) {
                    return;
                }
                AppSettings.setAuthType(activity,publishBlogResponse.getAuth());
                if (TextUtils.equals("suc", publishBlogResponse.getState())) {
                    if (request.getHasFile().equals("1")) {
                        UploadManager.getInstance().saveUpToken(publishBlogResponse.getData().getFileType(), publishBlogResponse.getData().getToken());
                        if (needResult)
                            activity.setResult(1003);
                        if (request.getFileType().equals("photo")) {
                            uploadFiles(request, publishBlogResponse.getData());
                        } else {
                            navigateToMain();
                        }
                    } else {
                        EventBus.getDefault().post(new SpareBean());
                        activity.finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {
                // A failed call only hides the loading indicator; no message is shown.
                if (getView() != null) {
                    activity.hideLoading();
                }
            }
        });
    }

    /**
     * Text posts need content. Offline posts with files skip the request and go straight to the
     * main screen; otherwise the publish call runs. A non-"suc" state shows the server message, a
     * null body shows "服务器异常", and a failure shows the throwable's message.
     */
    public void publishBlog3(final PublishBlogRequest request) {
        if (request.getFileType().equals("text")) {
            if (TextUtils.isEmpty(request.getContent())) {
                getView().showMessage( "请输入内容!");
                return;
            }

        }
        getView().showLoading();

        if (!NetworkUtils.isNetworkAvailable(activity,null)&&request.getHasFile().equals("1")) {
            navigateToMain();
            return;
        }

        Map<String, String> params = buildParams(request,false);
        Call<PublishBlogResponse> call = ApiServices.getPublishBlogService().publishBlog(
                params
        );

        call.enqueue(new Callback<PublishBlogResponse>() {
            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                if (getView() != null) {

                    PublishBlogResponse result = response.body();
                    if(result!=null) {
                        // The new blogId and upload token are stored before the state check, so
                        // uploadFiles already sees the server's id.
                        request.setBlogId(response.body().getData().getBlogId());
                        UploadManager.getInstance().saveUpToken(response.body().getData().getFileType(), response.body().getData().getToken());
                        AppSettings.setAuthType(activity, result.getAuth());
                        if (TextUtils.equals("suc", result.getState())) {

                            if (request.getHasFile().equals("1")) {
                                uploadFiles(request, result.getData());
                            } else {
                                onPublishResult("发布成功", result.getData());
                            }
                        } else {
                            onPublishResult( result.getMsg(),(PublishBlogResponse.DataBean)null);
                        }
                    } else {
                        onPublishResult("服务器异常", (PublishBlogResponse.DataBean) null);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {
                if(getView()!=null) {
                    activity.hideLoading();
                    getView().showMessage( t.getMessage() + "");
                }
            }
        });
    }

    /**
     * Builds the form fields. Both modes send the common keys and isPress from the first photo, or
     * "0" without photos; editing adds blogId, publishing adds moudleSource, hasFile and remark.
     * Values may be null.
     */
    private Map<String, String> buildParams(PublishBlogRequest request,boolean isEditting) {


        Map<String, String> params = new HashMap<>();
        params.put("token", request.getToken());  //用户令牌
        params.put("babyId", request.getBabyId()); //宝宝ID（宝宝为当前选定的宝宝）
        params.put("userId", request.getUserId()); //创建者ID
        params.put("eventId",request.getEventId());  //事件ID
        params.put("time", request.getTime()); //发布时间
        params.put("scope", request.getScope()); //0：仅自己，1：所有亲
        params.put("content", request.getContent()); //发布内容
        params.put("source", "5");


        if(isEditting){
            params.put("fileType",request.getFileType());
            params.put("blogId",request.getBlogId());
            if(request.getPhotos()!=null && request.getPhotos().size()>0){
                params.put("isPress",request.getPhotos().get(0).getIsPress());
            }else{
                params.put("isPress","0");
            }
        }else {
            params.put("moudleSource", request.getMoudleSource()); //1： 视频，2：图片，3：文本，4：大事件
            params.put("fileType", request.getFileType());
            params.put("hasFile", request.getHasFile()); //有无文件：1有2无
            params.put("remark", request.getRemark()); //备注
            if(request.getPhotos()!=null && request.getPhotos().size()>0){ // 压缩字段
                params.put("isPress",request.getPhotos().get(0).getIsPress());
            }else{
                params.put("isPress","0");
            }
        }
        return params;
    }

    /**
     * With data it sets blogRequest's blogId, falling back to uploadRequest's id when the server
     * sent none, and opens the main screen; without data it shows msg as a toast and closes.
     */
    private void onPublishResult(String msg, PublishBlogResponse.DataBean data) {
        getView().hideLoading();
        //将数据传给Main页面，在Main页面中去处理刷新数据
        if (data != null) {
            blogRequest.setBlogId(data.getBlogId()==null?uploadRequest.getBlogId():data.getBlogId());
            navigateToMain();
        } else {

            ToastUtils.show(msg);
            activity.finish();
        }
    }

    /**
     * Both branches restart MainActivity and finish all activities; edits post a
     * MainFeedHistoryHolder with the entry updated by MainFeedDataHelper, new posts a
     * PublishBlogHolder wrapping blogRequest.
     */
    private void navigateToMain() {
        if (isEditMode) { //此处走的编辑分支
            EventBus.getDefault().post(new MainFeedHistoryHolder(MainFeedDataHelper.getInstance(activity).updateData(blogRequest)));
            //刷新主列表
            MainActivity.start(activity);
            MainApp.getInstance().finishAllActivities();
        } else {
            EventBus.getDefault().post(new PublishBlogHolder(blogRequest));
            MainActivity.start(activity);
            MainApp.getInstance().finishAllActivities();
        }
    }

    /**
     * uploadRequest is set first because uploadConnection reads it. The thumbnail is built on the
     * io scheduler; on the main thread the service is bound with BIND_AUTO_CREATE, a no-op
     * listener is set and success is reported. onPublishResult runs right after bindService
     * returns, so navigation does not wait for the connection. An error shows its message and
     * closes.
     */
    private void uploadFiles(final PublishBlogRequest request, final PublishBlogResponse.DataBean data) {
        uploadRequest = request;
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                createThumbnail(request);
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        Intent intent = new Intent(MainApp.getAppContext(),UpLoadService.class);
                        MainApp.getAppContext().bindService(intent,uploadConnection, Context.BIND_AUTO_CREATE);
                        UploadScheduler.getInstance();
                        UploadScheduler.setUploadStateListener(new UploadScheduler.UploadStateListener() {
                            public void onUploadSuccess(Object request) {
                            }

                            public void onUploadFailed(Object request) {
                            }

                            public void onUpProgress(double progress, Object request) {
                            }
                        });
                        onPublishResult("发布成功", data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onPublishResult(e.getMessage() + "", (PublishBlogResponse.DataBean) null);
                    }

                    @Override
                    public void onNext(Object data) {

                    }
                });
    }

    /**
     * Runs on the io thread. For videos a frame thumbnail is saved under a timestamped name and
     * its path is stored on both the request and blogRequest's video info; for photos the first
     * photo's path serves as the thumbnail, and an empty list sets nothing.
     */
    private void createThumbnail(PublishBlogRequest request) {
        if (request.getFileType().equals("video")) {

            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(request.getInfo().getVideoPath(), 2);
            String thumbnailPath = BitmapUtils.saveBitmap2Sd(thumb, "video_thumb_" + System.currentTimeMillis());
            request.setThumnail_path(thumbnailPath);
            blogRequest.getInfo().setThumbNaiPath(thumbnailPath);
        } else if (request.getFileType().equals("photo")) {
            if(request.getPhotos()!=null&&request.getPhotos().size()>0) {
                request.setThumnail_path(request.getPhotos().get(0).getPath());
            }
        }
    }

    /**
     * Accepting the dialog: action 0 closes the screen; action 1 opens ListPhotoActivity when no
     * pages remain, otherwise PostPhotosActivity with the remaining pages, then closes.
     */
    @Override
    public void sure(View view) {
        int index = PublishBlogActivity.mode;
        switch (pendingPhotoAction){
            case 0: //离开不保存
                activity.finish();
                break;
            case 1: //清了照片
                if(photoRequests!=null&&photoRequests.size()==0){
                    activity.startActivity(new Intent(activity, ListPhotoActivity.class));
                } else {
                    PostPhotosActivity.start(activity, photoRequests, blogRequest, eventName, eventIcon, eventId, index, true);
                }
                activity.finish();
                break;
        }
    }
}
