/*
 * Drives the screen where a record is created or edited. Either initDataForEdit loads an existing
 * record, or getCacheData loads a cached selection and setInitData then fills the screen from it;
 * both push labels, time, the photo grid or the video thumbnail to the view. The top-bar button in
 * onClick runs saveFile to copy the view values into modle, then calls publishBlog or editBlog, or
 * hands a multi-record photo batch to PostPhotosActivity. After a successful response for a record
 * with files, startUpLoad stores the request in a field and binds UpLoadService. The connection
 * callback then drops remote photos, stores UpLoadFile rows and passes them to the binder.
 * onActivityResult and the dialog callback sure feed photo changes, event labels and discard
 * confirmations back into the same fields.
 */
package com.talvatia.wjyb.presenter.publishblog;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.fragment.EmotionFragment;
import com.talvatia.basic.utils.BitmapUtils;
import com.talvatia.basic.utils.NetWorkUtils;
import com.talvatia.basic.utils.TimeUtils;
import com.talvatia.basic.utils.ToastUtils;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.adapter.DynamicGridAdapter;
import com.talvatia.wjyb.app.ApiConstants;
import com.talvatia.wjyb.app.ApiFactory;
import com.talvatia.wjyb.broadcast.UpLoadService;
import com.talvatia.wjyb.data.model.VideoInfo;
import com.talvatia.wjyb.data.model.request.PublishBlogRequest;
import com.talvatia.wjyb.data.model.response.PublishBlogResponse;
import com.talvatia.wjyb.event.EditEvent;
import com.talvatia.wjyb.event.PublishEvent;
import com.talvatia.wjyb.file.UpLoadFileModel;
import com.talvatia.wjyb.data.model.imageselect.Photo;
import com.talvatia.wjyb.greendao.bean.UpLoadFile;
import com.talvatia.wjyb.greendao.daohelper.UpLoadFileHelper;
import com.talvatia.wjyb.imageselect.ListPhotoActivity;
import com.talvatia.wjyb.ui.activity.BigEventsIconActivity;
import com.talvatia.wjyb.ui.activity.MainActivity;
import com.talvatia.wjyb.ui.activity.PhotoPreviewActivity;
import com.talvatia.wjyb.ui.activity.PostPhotosActivity;
import com.talvatia.wjyb.ui.activity.PublishBlogActivity;
import com.talvatia.wjyb.ui.activity.VideoPlayDetailActivity;
import com.talvatia.wjyb.ui.view.DynamicPopWindow;
import com.talvatia.wjyb.ui.widget.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the publish/edit screen of a record (text, photo or video). It keeps the draft in
 * modle, sends it to the publish or edit endpoint, then binds UpLoadService to upload local files.
 * PublishBlogActivity.mode and PublishBlogActivity.textEdited are static, so they are read fresh on
 * every call rather than cached here.
 */
public class PublishBlogPresenter extends BasePresenter<PublishBlogContract.View> implements PublishBlogContract,MyDialog.MyDialogCallBack {

    /**
     * Defaults to 2 and is sent as the hasFile post value. Only the string "1" starts uploads in
     * publishBlog and editBlog, and only "1" triggers the offline shortcut.
     */
    private int hasFile = 2;
    private List<Photo> list;
    private VideoInfo videoInfo;
    /**
     * Holds "text", "photo" or "video" and picks the branch taken by the init methods, saveFile,
     * getMoudleSource, onClick and createThumbNail.
     */
    private String fileType = "text";
    private String eventId = "";
    /**
     * Default label text and icon, shown while no event is chosen. saveFile replaces the "大事件"
     * text with eventId once an id is found.
     */
    private String iconTxt = "大事件";
    private int icon = R.mipmap.icon_big_events_zdy_little;
    /**
     * Tracks whether the emotion panel is open, so that the expression button toggles it.
     */
    private boolean emotinFlag = false;

    private MyDialog myDialog;
    private String name;
    private String editDynamicPhoto;
    private boolean isEidit = false;
    private boolean isListPho = false;
    /**
     * Set to "4" when a label is picked, but saveFile always recomputes it through getMoudleSource
     * before sending.
     */
    private String moudleSource = "";
    private String time;
    /**
     * Batch of photo records, indexed by PublishBlogActivity.mode. Most reads treat a negative
     * mode as index 0.
     */
    private List<PublishBlogRequest> mPublishBlogRequests;
    /**
     * Draft that is sent to the server. It stays null until initDataForEdit or setInitData runs,
     * and onDestroy clears it again.
     */
    private PublishBlogRequest modle;




    private PublishBlogActivity mActivity;
    private DynamicGridAdapter adapter;
    /**
     * Tells sure what a confirmed dialog means: 0 closes the screen, and 1 is set only by the
     * empty-photo dialog in onClick.
     */
    private int status = 0;
    private UpLoadService.UploadBinder upLoadBinder;
    private MediaPlayer mediaPlayer;
    /**
     * Request handed to startUpLoad. serviceConnection reads it later, once the service is bound.
     */
    private PublishBlogRequest request;
    /**
     * Photo count captured at load time. finishActivity compares it with the current list size to
     * detect added or removed photos.
     */
    private  int size;
    /**
     * Set by saveFile when any step throws. onClick then skips sending the draft.
     */
    private boolean saveFailed = false;

    public PublishBlogPresenter(PublishBlogContract.View view, PublishBlogActivity mActivity) {
        attachView(view);
        // Starts with an empty batch. getCacheData replaces this list for photo drafts.
        mPublishBlogRequests =  new ArrayList<>();
        this.mActivity = mActivity;
    }

    @Override
    public void initDataForEdit(String name, PublishBlogRequest info, boolean isEidit,boolean isListPho) {
        this.modle = info;
        this.eventId = modle.getEventId();
        this.hasFile =  info.getHasFile()!=null ? Integer.parseInt(info.getHasFile()): hasFile;
        this.name = name;
        this.isEidit = isEidit;
        this.isListPho = isListPho;
        this.fileType =  info.getFileType();
        setTopBarToStatus("发布");

        String content = info.getContent();
        if (content == null || content.equals("")) {
            content = "";
        }
        String scope = info.getScope();

        // Any scope other than null or "0" shows 所有亲; otherwise 仅自己 is shown.
        // initDataPublishBlogRequest and saveFile reverse this mapping.
        if(scope != null && !scope.equals("0")){
            scope = "所有亲";
        }else{
            scope = "仅自己";
        }

        getView().setTextForTvSee(scope);

        time = info.getTime();
        if(time != null){
            // Keeps only the text before the first space. A stored value made of a date, a space
            // and a clock time becomes just the date; an empty result falls back to today's date.
            time = time.split(" ")[0];
        }

        time = (time == null || time.equals("")) ? TimeUtils.getDateYYMMDD() : time;

        if (eventId != null && !eventId.equals("")) {
            // eventId is parsed as a double for the icon lookup, so a non-numeric id throws. The
            // first call sets the label and returns its drawable; the second sets the label again,
            // sized by that drawable's minimum width.
            int iconBack = ApiConstants.getBigEventsIcon(Double.parseDouble(eventId));
            modle.setIcon(iconBack);
            Drawable weather =  setTextViewForTvLable(iconBack,info.getEventName());
            setTextViewForTvLable(iconBack,info.getEventName(),weather);
        }

        if (fileType.equals("video")) {
            getView().setTextViewForTvTime("拍摄时间  " + time);
            getView().setTextForEditDynamicPhoto(content);
            videoInfo = info.getInfo();
            initVideoView();
        } else if (fileType.equals("photo")) {
            // The edited photo record becomes the only batch entry, so onClick publishes it
            // directly while the top bar reads 发布.
            mPublishBlogRequests.add(info);
            getView().setTextViewForTvTime("拍摄时间  " + time);
            getView().setTextForEditDynamicPhoto(content);
            this.list =  info.getPhotos();
            // Records the initial photo count that finishActivity compares against.
            size = list != null ? list.size() : 0;
            inflatGrid();
        } else if (fileType.equals("text")) {
            getView().setTextViewForTvTime("记录时间  " + time);
            getView().setTextForEditDynamicPhoto(content);
            getView().setVisibilityForMLlPhoVideo();
        }
    }

    @Override
    public void getCacheData(String name, Map<String, Object> map,String eventId,int pos,boolean falg) {
        this.hasFile = (int) map.get("hasFile");
        this.fileType = (String) map.get("fileType");
        this.eventId = eventId;

          if(!eventId.equals("")){
             iconTxt = (String) map.get("ficonTxt");
             icon = (int) map.get("ficon");
          }

        if (fileType.equals("video")) {
            videoInfo = (VideoInfo) map.get("video");
            time = videoInfo.getTime();
        } else if (fileType.equals("photo")) {
            this.mPublishBlogRequests = (List<PublishBlogRequest>) map.get("selectpho");
            // A negative pos selects entry 0. The shooting time comes from the first photo, so an
            // empty photo list throws here.
            list = this.mPublishBlogRequests.get(pos<0?0:pos).getPhotos();
            time =  list.get(0).getTime();
            size =  list.size();
            this.name = name;
        }
    }

    @Override
    public void setInitData() {
        this.modle = new PublishBlogRequest(mActivity);
        Drawable weather = setTextViewForTvLable(icon,iconTxt);

        int pos =  PublishBlogActivity.mode;
        // The top bar shows 发布 when mode is negative or the batch holds exactly one record, and 保存
        // for a larger batch. onClick compares this right text against 发布 to choose its path.
        if(pos > -1){
            if(mPublishBlogRequests != null && mPublishBlogRequests.size()==1){
                setTopBarToStatus("发布");
            }else{
                setTopBarToStatus("保存");
            }
        }else{
            setTopBarToStatus("发布");
        }

        if (fileType.equals("photo")){
            PublishBlogRequest prt  = mPublishBlogRequests.get(pos<0?0:pos);
            String content = prt.getContent();
            if(content == null || content.equals("")){
                content = "";
            }

            getView().setTextForEditDynamicPhoto(content);
            if (eventId != null && !eventId.equals("")) {
                setTextViewForTvLable(icon,iconTxt,weather);
            }

            prt.getScope();
            String time = prt.getTime();
            // Needs at least one photo. The record's own time wins, and the first photo's time is
            // used only when the record has none.
            Photo photo = list.get(0);
            if (time == null || time.equals("")) {
                time =  photo.getTime();
            }

            getView().setTextViewForTvTime("拍摄时间  " +time);
            inflatGrid();
        } else if (fileType.equals("video")){
            String time = videoInfo.getTime();
            // A video without a time shows today's date.
            if(time == null){
                time = TimeUtils.getDateYYMMDD();
            }

            getView().setTextViewForTvTime("拍摄时间  " + time);
            initVideoView();
        }else{
           getView().setTextViewForTvTime("记录时间  " + TimeUtils.getDateYYMMDD());
           getView().setVisibilityForMLlPhoVideo();
        }
    }

    private Drawable setTextViewForTvLable(int icon,String iconTxt){
        // Bounds are a square with the drawable's minimum width on both sides.
        Drawable weather = mActivity.getResources().getDrawable(icon);
        weather.setBounds(0, 0, weather.getMinimumWidth(),
                weather.getMinimumWidth());
        getView().setTextViewForTvLable(iconTxt,weather);
        return weather;
    }

    private void setTextViewForTvLable(int icon,String iconTxt,Drawable weather){
        // Loads the drawable again but sizes it by the other drawable's minimum width, so both
        // label drawables get the same square size.
        Drawable weatherBack = mActivity.getResources().getDrawable(icon);
        weatherBack.setBounds(0, 0, weather.getMinimumWidth(),
                weather.getMinimumWidth());
        getView().setTextViewForTvLable(iconTxt,weatherBack);
    }

    private void setTopBarToStatus(String rightText){
        // The title is the baby's name from ApiConstants, or empty when that information is
        // missing.
        String title = getTitle();
        mActivity.getTopBarView().setTopBarToStatus(1, R.drawable.icon_nav_back_tools, -1,
                null, rightText, title,
                "", mActivity);
    }

    private String getTitle(){
        String title = "";
        if( ApiConstants.getBabyInfo()!= null &&  ApiConstants.getBabyInfo().getDataDict()!=null){
            title =  ApiConstants.getBabyInfo().getDataDict().getName();
        }

        return title;
    }

    private void inflatGrid() {
        // Builds a new adapter over the shared list, so the grid shows the same list object that
        // onActivityResult and onClick read.
        adapter = new DynamicGridAdapter(mActivity, list);
        GridView gridView = getView().setAdapterForGridView(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (list != null) {
                    // A tap on an existing photo opens the preview at that index. A position at or
                    // past the list size opens ListPhotoActivity with the current mode, the batch
                    // and the edit flag.
                    if (position < list.size()) {
                        PhotoPreviewActivity.start(mActivity, list, position);
                    } else {
                        int pos =  PublishBlogActivity.mode;
                        ListPhotoActivity.jumpTo(mActivity, pos, 101,mPublishBlogRequests,isEidit);
                    }
                }
            }
        });
    }


    private void initVideoView() {
        FrameLayout frameLayout ;
        // Uses the Bitmap thumbnail when it is present; otherwise the layout is built from the
        // stored thumbnail path.
        if (videoInfo.getThumbNail() != null) {
            frameLayout = getView().getVideoLayout(videoInfo.getThumbNail());
        } else {
            frameLayout  = getView().getVideoLayout2(videoInfo.getThumbNaiPath());
        }

        frameLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opens the player in preview mode, starting at position 0 with the video's
                // duration and path.
                Intent intent = new Intent(mActivity, VideoPlayDetailActivity.class);
                intent.putExtra("VIDEO_DURATION", videoInfo.getDuration());
                intent.putExtra("VIDEO_CURRENT_POSITION", 0);
                intent.putExtra("VIDEO_PATH", videoInfo.getVideoPath());
                intent.putExtra("FROM_MAIN", true);
                intent.putExtra("VIDEO_PREVIEW", true);
                mActivity.startActivity(intent);
            }
        });

    }

    @Override
    public void setCustomIcon(String iconTxt, String eventId) {
        this.iconTxt = iconTxt;
        this.icon = R.mipmap.icon_big_events_zdy_little;
        this.eventId = eventId;
        moudleSource = "4";
        Drawable up = mActivity.getResources().getDrawable(this.icon);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumWidth());
        getView().setTextViewForTvLable(iconTxt,up);
    }

     public void finishActivity(){

         if(list != null){
             if(list.size() != size){
                 PublishBlogActivity.textEdited =  1;
             }
         }

         if(PublishBlogActivity.textEdited == 1){
             MyDialog myDialog = new MyDialog(mActivity,null);
             myDialog.setContent("宝宝动态已修改，确定要放弃？");
             myDialog.show();
             myDialog.setCallBack(this);
         }else{
             mActivity.finish();
         }
     }

    @Override
    public void onClick(int id) {
           switch (id){
               case  R.id.btn_left:
                   finishActivity();
                   break;

               case R.id.text_right:

                   int pos =  PublishBlogActivity.mode;
                   // A mode of zero or more means batch mode, where mode indexes
                   // mPublishBlogRequests.
                   if(pos > -1){
                       String rightText = mActivity.getTopBarView().getRightText().getText().toString();

                       if(mPublishBlogRequests != null && mPublishBlogRequests.size()==1 && rightText.equals("发布") ){
                          // saveFile must run first so that modle carries the current view values.
                          // This path always publishes, even in edit mode.
                          saveFile();
                          if(!saveFailed){
                              publishBlog(modle);
                          }
                          return;
                       }

                       // An emptied photo list sets status 1, so confirming the dialog in sure
                       // moves on to the picker or the rest of the batch.
                       if(list != null && list.size() == 0){
                          status = 1;
                          MyDialog myDialog = new MyDialog(mActivity,null);
                          myDialog.setContent("您未上传照片，该记录将不被保存");
                          myDialog.show();
                          myDialog.setCallBack(this);
                          return;
                       }

                       if(list != null && list.size() > 0){
                           // Writes the view values into the current batch entry, then passes the
                           // whole batch to PostPhotosActivity and closes this screen.
                           initDataPublishBlogRequest();
                           PostPhotosActivity.start(mActivity,mPublishBlogRequests,modle,iconTxt,icon,eventId,pos,true);
                           mActivity.finish();
                       }

                   }else{

                       // A negative mode means a single record, which is edited when isEidit is
                       // set and published otherwise.
                       saveFile();
                       if(saveFailed){
                           break;
                       }
                       if(isEidit){
                           editBlog(modle);
                       }else{
                           publishBlog(modle);
                       }
                   }
                   break;
               case R.id.tv_dynamic_photo_expreession:

                   if(emotinFlag){
                       getView().setVisibilityForEmotionLayout(android.view.View.GONE);
                       emotinFlag = false;
                   }else{
                       emotinFlag = true;
                       getView().setVisibilityForEmotionLayout(android.view.View.VISIBLE);
                       // Each opening builds a new EmotionFragment and binds it to the text field.
                       initEmotion();
                   }
                   break;
               case R.id.tv_dynamic_photo_label:
                   Intent intent = new Intent();
                   intent.setClass(mActivity, BigEventsIconActivity.class);
                   intent.putExtra("from", "BigEventsIconActivity");
                   // Request code 1000 matches the label branch in onActivityResult.
                   mActivity.startActivityForResult(intent, 1000);
                   break;
               case R.id.tv_dynamic_photo_time:
                   if (fileType.equals("video") || fileType.equals("photo")) {
                       // Only photo and video records offer a choice between today's record time
                       // and the stored shooting time.
                       showPopWindow(R.id.tv_dynamic_photo_time, "记录时间  " + TimeUtils.getDate(), "拍摄时间  " + time);
                   }
                   break;
               case R.id.tv_dynamic_photo_see:
                   showPopWindow(R.id.tv_dynamic_photo_see, "所有亲", "仅自己");
                   break;
           }

    }

    private void initEmotion() {
        EmotionFragment mEmotionMainFragment = new EmotionFragment();
        getView().bindEditText(mEmotionMainFragment);
        //替换fragment
        //创建修改实例
        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionview_main, mEmotionMainFragment);
        fragmentTransaction.commit();
    }

    /**
     * Writes the view state into the current batch entry rather than into modle. A null scope text
     * counts as 仅自己 and gives "0".
     */
    private void initDataPublishBlogRequest() {
        int pos =   PublishBlogActivity.mode;
        PublishBlogRequest publishBlogRequest = mPublishBlogRequests.get(pos<0?0:pos);
        String  tvSee = getView().getTextForTvSee();
        if (tvSee != null && !tvSee.equals("仅自己")) {
            tvSee = "1";
        } else {
            tvSee = "0";
        }

        // The time label reads as a caption, two spaces, then the value, so element 1 is the
        // value: "拍摄时间  X" yields X. Text without two spaces throws
        // ArrayIndexOutOfBoundsException.
        String time =  getView().getTextViewForTvTime().split("  ")[1];
        editDynamicPhoto =  getView().getTextForEditDynamicPhoto();
        publishBlogRequest.setScope(tvSee);
        publishBlogRequest.setContent(editDynamicPhoto);
        publishBlogRequest.setEventId(eventId);
        publishBlogRequest.setEventName(iconTxt);
        publishBlogRequest.setTime(time);
        publishBlogRequest.setRemark("");
        publishBlogRequest.setInfo(null);
    }

    /**
     * Copies the view state into modle. Any exception, such as a time label without the two-space
     * separator or a failed frame read, sets saveFailed and leaves modle partly filled.
     */
    private  void saveFile(){
       saveFailed = false;
       try {

           String tvSee;
           // Unlike initDataPublishBlogRequest, a null scope text throws here and counts as a
           // failed save.
           if (!getView().getTextForTvSee().equals("仅自己")) {
               tvSee = "1";
           } else {
               tvSee = "0";
           }
           String time =  getView().getTextViewForTvTime().split("  ")[1];
           editDynamicPhoto =  getView().getTextForEditDynamicPhoto();
           modle.setScope(tvSee);

           if (hasFile == 2) {
               modle.setContent(editDynamicPhoto);
           } else {
               modle.setContent(editDynamicPhoto);
           }

           if (eventId == null || eventId.equals("")) {
               // With no event chosen, an id is looked up from the chosen date through
               // ApiConstants.getEventId.
               eventId = ApiConstants.getEventId(mActivity, time);
           }

           if (eventId != null && !eventId.equals("")) {
               // When an id is found, the default label text is replaced by that id, so the event
               // name sent is the id itself.
               iconTxt =  iconTxt.equals("大事件") ? eventId : iconTxt;
           }

           modle.setEventId(eventId == null ? "" : eventId);
           modle.setEventName(iconTxt);
           getMoudleSource();
           modle.setMoudleSource(moudleSource);
           modle.setFileType(fileType);

           modle.setHasFile(hasFile + "");
           // When editing, the stored time changes only if the date was changed. A stored date D1
           // with view date D1 is kept; view date D2 becomes D2 plus the current clock time. A new
           // record always gets the date plus the current clock time.
           if (isEidit) {
               String tempTime = modle.getTime();
               if (tempTime != null) {
                   tempTime = tempTime.split(" ")[0];
                   if (!time.equals(tempTime)) {
                       modle.setTime(time + " " + TimeUtils.getHms());
                   }
               }

           } else {
               modle.setTime( time + " " + TimeUtils.getHms());
           }
           modle.setRemark("");
           if (fileType.equals("video")) {
               // For a video, the first frame is saved to storage, and its path is set on
               // videoInfo before videoInfo is attached to modle.
               MediaMetadataRetriever media = new MediaMetadataRetriever();
               media.setDataSource(videoInfo.getVideoPath());
               final Bitmap frameAtTime = media.getFrameAtTime();
               String Thumbnail_path = BitmapUtils.saveBitmap2Sd(frameAtTime, "video_thumb_" + System.currentTimeMillis());
               videoInfo.setThumbNaiPath(Thumbnail_path);
               media.release();
           }
           modle.setInfo(videoInfo);
           modle.setPhotos(list);

       }catch (Exception e){
           saveFailed = true;
           e.printStackTrace();
       }
    }

    private void showPopWindow(int id, String str1, String str2) {
        // Shows the two choices in a popup anchored to the screen's root layout.
        DynamicPopWindow dynamicPopWindow = new DynamicPopWindow(mActivity);
        getView().initPopupWindow(dynamicPopWindow, id, str1, str2);
        FrameLayout activity_dynamicphoto = (FrameLayout) mActivity.findViewById(R.id.activity_dynamicphoto);
        dynamicPopWindow.showAtLocation(activity_dynamicphoto);

    }

    // 0.用户录入，1.录制视频发布，2.拍照发布，3.无照片发布，4.大事件中发布
    private void getMoudleSource() {
        // An event id wins over the file type, so a photo record with an event gets "4", not "2".
        // An unrecognised fileType leaves the previous value in place.
        if (eventId != null && !eventId.equals("")) {
            moudleSource = "4";
        } else if (fileType.equals("text")) {
            moudleSource = "3";
        } else if (fileType.equals("photo")) {
            moudleSource = "2";
        } else if (fileType.equals("video")) {
            moudleSource = "1";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        int pos =  PublishBlogActivity.mode;

        switch (requestCode) {
            case 1:
                if (requestCode == 1 && resultCode == 2 && data != null) {
                    try {
                        // Replaces the shared list and refreshes the grid. The current batch entry
                        // gets the new photos, and it is removed from the batch when the selection
                        // is empty.
                        this.list = (List<Photo>) data.getSerializableExtra("photos");
                        adapter.setData(list);
                        PublishBlogRequest request = mPublishBlogRequests.get(pos<0?0:pos);
                        request.setPhotos(list);
                        mPublishBlogRequests.set(pos,request);
                        if(list != null && list.size() == 0){
                            mPublishBlogRequests.remove(pos);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case 1000:
                try {
                    // The extras list holds the label text, the icon resource id as a string, and
                    // the event id, in that order. With no data, the resulting exception is caught
                    // and the label stays unchanged.
                    Bundle bundle = data.getExtras();
                    ArrayList<String> lable = bundle.getStringArrayList("from");
                    iconTxt = lable.get(0);
                    icon = Integer.valueOf(lable.get(1));
                    eventId = lable.get(2);
                    moudleSource = "4";
                    Drawable up = mActivity.getResources().getDrawable(icon);
                    up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumWidth());
                    getView().setTextViewForTvLable(iconTxt,up);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        list = null;
        videoInfo = null;
        iconTxt = "大事件";
        icon = R.mipmap.icon_big_events_zdy_little;
        eventId = "";
        emotinFlag = false;
        isEidit = false;
        name = null;
        moudleSource = "";
        modle = null;
        mediaPlayer = null;
        request = null;
        time = null;
        mPublishBlogRequests = null;
    }

    /**
     * Runs after bindService in startUpLoad and reads the request field stored there. Remote
     * photos are removed first, so only local files are cached and queued.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            upLoadBinder = (UpLoadService.UploadBinder) service;
              removeHttpPhotos(request);
              List<UpLoadFile>  upLoadFileList = cacheUpLoadInfo(request);
              upLoadBinder.uploadList(upLoadFileList);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Posts the edit form, which includes blogId. A null body or a detached view only hides the
     * loading indicator.
     */
    public void editBlog(final PublishBlogRequest request){
        mActivity.showLoading();
        Map<String, String> map = getPostMap(request,true);
        Call<PublishBlogResponse> call = ApiFactory.createPublishBlogSService().editBlog(map);
        call.enqueue(new Callback<PublishBlogResponse>() {
            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                mActivity.hideLoading();

                PublishBlogResponse res = response.body();
                if(getView()==null || res == null){
                    return;
                }

                ApiConstants.setAuthority(mActivity,res.getAuth());

                if (TextUtils.equals("suc", res.getState())) {
                    // Only edits of photo records with files start an upload. Result 1003 is set
                    // when the screen was opened from the photo list, and EditEvent is posted
                    // before the screen closes.
                    if( request.getHasFile().equals("1") ){
                        if(isListPho){
                            mActivity.setResult(1003);
                        }

                        if (request.getFileType().equals("photo")) {
                            startUpLoad(request);
                        }
                    }
                    EventBus.getDefault().post(new EditEvent());
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {
                if (getView() != null) {
                    mActivity.hideLoading();
                }
            }
        });
    }

    @Override
    public void publishBlog(final PublishBlogRequest request) {

        mActivity.showLoading();

        //没有网络且有待上传文件时，直接跳转主页面
        if (!NetWorkUtils.isNetworkConnected(mActivity, null) && request.getHasFile().equals("1") ) {
            jumpToMainActivity();
            return;
        }

        final Map<String, String> map = getPostMap(request,false);
        Call<PublishBlogResponse> call = ApiFactory.createPublishBlogSService().publishBlog(map);
        call.enqueue(new Callback<PublishBlogResponse>() {
            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onResponse(Call<PublishBlogResponse> call, Response<PublishBlogResponse> response) {
                if(getView() == null){
                    return;
                }

                PublishBlogResponse res = response.body();
                if( res != null){
                    ApiConstants.setAuthority(mActivity,res.getAuth());

                    if (TextUtils.equals("suc", res.getState())) {
                        // The new blogId is copied into the request, so the upload rows built
                        // later carry it. publishBlogSuccess also sets it on modle.
                        request.setBlogId(res.getData().getBlogId());
                        publishBlogSuccess( "发布成功",res.getData());

                        if(request.getHasFile().equals("1")){
                            startUpLoad(request);
                        }

                    }else{
                        // On a server failure the server's message is shown; a null body shows a
                        // generic server error.
                        publishBlogSuccess(res.getMsg(),null);
                    }
                } else{
                    publishBlogSuccess("服务器异常",null);
                }
            }

            @Override
            public void onFailure(Call<PublishBlogResponse> call, Throwable t) {
                if(getView()== null){
                    return;
                }

                mActivity.hideLoading();
                getView().publishBlogError( t.getMessage()+ "");
            }
        });

    }

    /**
     * falg true builds the edit form, which adds blogId; false builds the publish form, which adds
     * the source module, file type, hasFile and remark. source is fixed at "5", and null getters
     * put null values into the map.
     */
    private Map<String, String> getPostMap(PublishBlogRequest request,boolean falg) {
        Map<String, String> map = new HashMap<>();
        map.put("token", request.getToken());
        map.put("babyId", request.getBabyId());
        map.put("userId", request.getUserId());

        map.put("eventId", request.getEventId());
        map.put("time", request.getTime());
        map.put("scope", request.getScope());
        map.put("content", request.getContent());
        map.put("source", "5");

        if(falg){
            map.put("blogId", request.getBlogId());
        }else{
            map.put("moudleSource", request.getMoudleSource());
            map.put("fileType", request.getFileType());
            map.put("hasFile", request.getHasFile());
            map.put("remark", request.getRemark());
        }

        return map;
    }

    private void publishBlogSuccess(String message,PublishBlogResponse.DataBean bean) {
        // Closes the screen in every case. With data, it stores the blogId on modle and jumps to
        // the main screen; without data, it only shows the message as a toast.
        mActivity.hideLoading();
        mActivity.finish();
         if(bean != null){
             modle.setBlogId(bean.getBlogId());
             jumpToMainActivity();
         }else{
             ToastUtils.showToast(message);
         }
    }

    //跳转到Main
    private void jumpToMainActivity() {
        // Posts modle in a PublishEvent before MainActivity starts, then calls MainApp's exit.
        EventBus.getDefault().post(new PublishEvent(modle));
        MainActivity.jumpTo(mActivity);
        MainApp.getBaseApp().exit();
    }

    //启动上传服务
    private void startUpLoad(PublishBlogRequest request){

        //创建缩略图
        createThumbNail(request);
        this.request = request;

        Intent intent = new Intent(MainApp.getContext(), UpLoadService.class);
        MainApp.getContext().bindService(intent, serviceConnection, MainApp.getContext().BIND_AUTO_CREATE);
        UpLoadFileModel.getInstance().setUnBindServiceListener(new UpLoadFileModel.UnBindServiceListener() {
            @Override
            public void unbinder() {
                // UpLoadFileModel calls this listener to unbind the shared connection.
                MainApp.getContext().unbindService(serviceConnection);
            }
        });

    }

    //创建缩略图
    private void createThumbNail(PublishBlogRequest request) {
        if (request.getFileType().equals("video")) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(request.getInfo().getVideoPath());
            // A time of -1 lets MediaMetadataRetriever pick a representative frame. For photos,
            // the first photo's path serves as the thumbnail.
            final Bitmap frameAtTime = media.getFrameAtTime(-1);
            String Thumbnail_path = BitmapUtils.saveBitmap2Sd(frameAtTime, "video_thumb_" + System.currentTimeMillis());
            request.setThumnail_path(Thumbnail_path);
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        } else if (request.getFileType().equals("photo")) {
            if (request.getPhotos() != null && request.getPhotos().size() > 0) {
                request.setThumnail_path(request.getPhotos().get(0).getPath());
            }
        }
    }

    //构造待上传fileList，并缓存待上传文件
    private List<UpLoadFile> cacheUpLoadInfo(PublishBlogRequest request) {

        // Photos take precedence over video info. Every row is stored with insertOrReplace and
        // starts with progress "0" and state "0".
        List<UpLoadFile> upLoadFileArrayList = new ArrayList<>();
        if (request.getPhotos() != null && request.getPhotos().size() > 0) {

            for (int i = 0; i < request.getPhotos().size(); i++) {
                // Each file name gets the current milliseconds and "_a_" as a prefix, and the
                // photo in the request is renamed the same way. For example, "img.jpg" at
                // millisecond 1000 becomes "1000_a_img.jpg".
                String fileName = System.currentTimeMillis() + "_a_" + request.getPhotos().get(i).getName();
                request.getPhotos().get(i).setName(fileName);

                UpLoadFile upLoadFile = new UpLoadFile();
                upLoadFile.setBlogId(request.getBlogId());
                upLoadFile.setToken(request.getToken());
                upLoadFile.setBabyId(request.getBabyId());
                upLoadFile.setUserId(request.getUserId());
                upLoadFile.setFileName(fileName);
                upLoadFile.setFileTime(request.getPhotos().get(i).getTime());
                upLoadFile.setFileScale("2:3");

                upLoadFile.setFileSize(request.getPhotos().get(i).getFileSize());
                upLoadFile.setFileRange("0");
                upLoadFile.setIsPress("1");
                upLoadFile.setFileType("photo");
                upLoadFile.setFilePath(request.getPhotos().get(i).getPath());

                upLoadFile.setUploadFileSize("0");
                upLoadFile.setUploadState("0");
                upLoadFile.setIcon(request.getThumnail_path());
                upLoadFileArrayList.add(upLoadFile);
                UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile);

            }

        } else if (request.getInfo() != null) {

            // A video's name gets the same prefix plus a ".mp4" suffix, and its source and
            // thumbnail paths are stored in the row.
            String fileName = System.currentTimeMillis() + "_a_" + request.getInfo().getFileName() + ".mp4";
            UpLoadFile upLoadFile = new UpLoadFile();
            upLoadFile.setBlogId(request.getBlogId());
            upLoadFile.setToken(request.getToken());
            upLoadFile.setBabyId(request.getBabyId());
            upLoadFile.setUserId(request.getUserId());
            upLoadFile.setFileName(fileName);
            upLoadFile.setFileTime(request.getInfo().getTime());
            upLoadFile.setFileScale("");

            upLoadFile.setFileSize(request.getInfo().getFileSize());
            upLoadFile.setFileRange("0");
            upLoadFile.setIsPress("1");
            upLoadFile.setFileType("video");
            upLoadFile.setFilePath(request.getInfo().getVideoPath());

            upLoadFile.setUploadFileSize("0");
            upLoadFile.setUploadState("0");
            upLoadFile.setIcon(request.getThumnail_path());
            upLoadFile.setSourcePath(request.getInfo().getSource_path());
            upLoadFile.setThumbNaiPath(request.getInfo().getThumbNaiPath());
            UpLoadFileHelper.getDaoHelper().insertOrReplace(upLoadFile);
            upLoadFileArrayList.add(upLoadFile);
        }

        return upLoadFileArrayList;
    }

    private void removeHttpPhotos(PublishBlogRequest request) {

        // Removes entries in place through the iterator. A path starting with "http" is taken to
        // be already on the server and is not uploaded again.
        if (request.getPhotos() != null && request.getPhotos().size() > 0) {
            Iterator<Photo> iter = request.getPhotos().iterator();
            while (iter.hasNext()) {
                Photo photo =  iter.next();
                if(photo.getPath().startsWith("http")){
                    iter.remove();
                }

            }
        }
    }

    @Override
    public void sure(android.view.View view) {
        int pos  = PublishBlogActivity.mode;
        if(status ==  0){
            mActivity.finish();
        }else if(status == 1){
            if(mPublishBlogRequests != null && mPublishBlogRequests.size() == 0){
                mActivity.startActivity(new Intent(mActivity,ListPhotoActivity.class));
            }else{
                PostPhotosActivity.start(mActivity,mPublishBlogRequests,modle,iconTxt,icon,eventId,pos,true);
            }

            mActivity.finish();
        }
    }

}
