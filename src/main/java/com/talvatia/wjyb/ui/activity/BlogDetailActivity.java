/*
 * Shows one blog post in detail and lets the user comment, reply, like, share, delete and play its
 * video. initData reads the blog id from the launching intent and sets up sharing, video loading,
 * the emoji panel and keyboard tracking. initViews then asks the MainFeedPresenter to load the
 * post, and the presenter pushes results back through callbacks such as setContent, showPhotos,
 * showVideo and showCommentList. Those callbacks also record share state (shareText, hasImages,
 * attachments) that the share handlers read later, while commentConfig carries the pending comment
 * target from showcomment or openCommentInput to commitComment. An EventBus subscription reloads
 * the post whenever an edit event arrives.
 */
package com.talvatia.wjyb.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.base.BaseActivity;
import com.talvatia.basic.emotion.EmojiFragment;
import com.talvatia.basic.util.EditSuggestHelper;
import com.talvatia.basic.util.KeyboardUtils;
import com.talvatia.basic.util.SpannableUtils;
import com.talvatia.basic.recyclerview.progressindicator.AVLoadingIndicatorView;
import com.talvatia.wjyb.MainApp;
import com.talvatia.wjyb.R;
import com.talvatia.wjyb.holder.SpareBean;
import com.talvatia.wjyb.holder.CommentDraft;
import com.talvatia.wjyb.adapter.CommonNineGridAdapter;
import com.talvatia.wjyb.callback.EditListener;
import com.talvatia.wjyb.app.AppSettings;
import com.talvatia.wjyb.app.StateToken;
import com.talvatia.wjyb.data.image.ShareImageHelper;
import com.talvatia.wjyb.data.model.mainfeed.CommentConfig;
import com.talvatia.wjyb.data.model.mainfeed.VideoLoadMvpView;
import com.talvatia.wjyb.greendao.bean.Attachment;
import com.talvatia.wjyb.greendao.bean.Comments;
import com.talvatia.wjyb.greendao.bean.LikeUser;
import com.talvatia.wjyb.greendao.bean.MainFeedHistory;
import com.talvatia.wjyb.mananger.video.VideoLoadController;
import com.talvatia.wjyb.mananger.video.VideoManager;
import com.talvatia.wjyb.mananger.player.widget.ScaleType;
import com.talvatia.wjyb.mananger.player.widget.TextureVideoView;
import com.talvatia.wjyb.presenter.mainfeed.MainFeedContract;
import com.talvatia.wjyb.presenter.mainfeed.MainFeedPresenter;
import com.talvatia.wjyb.presenter.social.WeChatShareHelper;
import com.talvatia.wjyb.ui.view.SharePopupWindow;
import com.talvatia.wjyb.ui.view.menu.DeleteConfirmDialog;
import com.talvatia.wjyb.ui.widget.CommentListView;
import com.talvatia.wjyb.ui.widget.ExpandableTextView;
import com.talvatia.wjyb.ui.widget.PraiseView;
import com.talvatia.wjyb.ui.widget.ninegridimageview.ImageInfo;
import com.talvatia.wjyb.ui.widget.ninegridimageview.NineGridImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlogDetailActivity extends BaseActivity
        implements ViewPropertyAnimatorListener, View.OnClickListener, EditListener,
        VideoLoadMvpView, TextureVideoView.MediaPlayerCallback, MainFeedContract.View2, DeleteConfirmDialog.OnConfirmListener, SharePopupWindow.ShareListener, CommentListView.OnItemClickListener, CommentListView.OnItemLongClickListener {

    @Bind(R.id.fl_emotionview_main)
    FrameLayout fl_emotionview_main;
    @Bind(R.id.btn_reply_comment_change_emotion)
    ImageView iv_change_emotion;
    @Bind(R.id.tv_base_reply_comment_commit)
    TextView tv_base_reply_comment_commit;
    @Bind(R.id.ll_main_feed_event)
    LinearLayout ll_main_feed_event;
    @Bind(R.id.tv_main_feed_event_name)
    TextView tv_main_feed_event_name;
    @Bind(R.id.iv_main_feed_event_icon)
    ImageView iv_main_feed_event_icon;
    @Bind(R.id.tv_main_feed_publish_name)
    TextView tv_main_feed_publish_name;
    @Bind(R.id.tv_main_feed_item_publish_time)
    TextView tv_main_feed_item_publish_time;
    @Bind(R.id.tv_main_feed_item_baby_age)
    TextView tv_main_feed_item_baby_age;
    @Bind(R.id.ll_main_feed_time_layout)
    LinearLayout ll_main_feed_time_layout;
    @Bind(R.id.expand_text_view)
    ExpandableTextView expandableTextView;
    @Bind(R.id.comment_list)
    CommentListView comment_list;
    @Bind(R.id.ll_picyout)
    LinearLayout rootview;
    @Bind(R.id.detail_rootview)
    FrameLayout rootView;
    @Bind(R.id.blog_detail_ninegridview)
    NineGridImageView<ImageInfo> nineGridView;
    @Bind(R.id.praiseView)
    PraiseView praiseView;
    @Bind(R.id.ll_base_reply_comment)
    LinearLayout ll_base_reply_comment;
    @Bind(R.id.edit_base_reply_comment)
    EditText edit_base_reply_comment;
    @Bind(R.id.iv_main_feed_item_comment)
    ImageView iv_main_feed_comment;
    @Bind(R.id.iv_main_feed_item_thumbup)
    ImageView iv_main_feed_item_thumbup;
    @Bind(R.id.rl_blog_detail_video)
    public RelativeLayout rl_blog_detail_video;
    @Bind(R.id.blog_detail_video_view)
    public TextureVideoView videoView;
    @Bind(R.id.blog_detail_video_cover)
    public ImageView videoCover;
    @Bind(R.id.blog_detail_video_progress)
    public AVLoadingIndicatorView progressBar;
    @Bind(R.id.iv_blog_detail_video_play)
    public ImageView iv_main_feed_video_play;

    private VideoManager videoManager;
    private VideoLoadController videoPlayerHelper;
    private SharePopupWindow sharePopup;
    /**
     * Target of the next comment. Null means a public comment is built at submit time. It is set
     * by showcomment or openCommentInput and cleared after each submit.
     */
    private CommentConfig commentConfig;
    private EmojiFragment emotionFragment;

    /**
     * Post data pushed by the presenter through showFeed. play does nothing until it is set.
     */
    private MainFeedHistory feedHistory;
    /**
     * Read by changeEmotion to choose between showing the emoji panel at once or only after
     * closing the keyboard. It starts false.
     */
    private boolean keyboardVisible = false;
    /**
     * Last keyboard height measured by the layout listener. It is kept so the listener reacts only
     * when the height changes.
     */
    private int keyboardHeight;
    /**
     * Filled from the BLOG_ID extra in initData, so it becomes null if the intent lacks that
     * extra. It is sent with every presenter request made by this screen.
     */
    private String blogId = "";
    private String videoUrl = "";

    /**
     * Taken from the FROM extra. finishLoading compares it with "1".
     */
    private String fromSource = "";

    private String shareText = "";
    /**
     * Holds "1" when showPhotos made the image grid visible and "" otherwise. The share handlers
     * use it to choose between sharing the first image and sharing the text.
     */
    private String hasImages = "";
    private List<Attachment> attachments = null;
    /**
     * Set by onShareToApp and read later by ShareVideoTask once the saved image is ready.
     */
    private ComponentName shareComponent;
    private Attachment videoAttachment;
    private SparseBooleanArray itemCheckStates;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter field holds a MainFeedPresenter. The many
        // casts to MainFeedPresenter in this class rely on that.
        return newPresenter();
    }

    @OnClick(R.id.iv_blog_detail_video_play)
    public void play() {
        // feedHistory arrives through showFeed after loading, so taps before then are ignored. The
        // first file url is assumed to exist and is passed as the video path, along with the whole
        // post.
        if (feedHistory != null) {
            Intent intent = new Intent(BlogDetailActivity.this, VideoPlayDetailActivity.class);
            intent.putExtra("VIDEO_PATH", feedHistory.getFileUrls().get(0).getFileUrl());
            intent.putExtra("FROM_MAIN", false);
            intent.putExtra("BLOG_ID", blogId);
            intent.putExtra("USER_ID", feedHistory.getUserId());
            intent.putExtra("BLOG_DATA", feedHistory);
            startActivity(intent);
        }

    }

    @OnClick(R.id.btn_reply_comment_change_emotion)
    public void changeEmotion() {
        // With the keyboard flagged as visible, the panel is shown directly. Otherwise the
        // keyboard is hidden first and the panel appears 200 ms later, once the keyboard has had
        // time to close.
        if (keyboardVisible) {
            fl_emotionview_main.setVisibility(View.VISIBLE);
        } else {
            KeyboardUtils.hideKeyboard(edit_base_reply_comment);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fl_emotionview_main.setVisibility(View.VISIBLE);
                }
            }, 200);
        }

    }


    @OnClick(R.id.tv_base_reply_comment_commit)
    public void commitComment() {
        // Empty input shows a prompt toast and sends nothing. A text made only of spaces is not
        // empty by this test and is sent.
        if (TextUtils.isEmpty(edit_base_reply_comment.getText().toString())) {
            showToast("请输入内容");
        } else {
            // When the user typed without tapping the comment button first, a public comment
            // config is built here. It uses the current relation name, matching what showcomment
            // sets up.
            if (commentConfig == null) {
                commentConfig = new CommentConfig();
                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                commentConfig.criticName = AppSettings.getRelationName(getViewContext());
            }
            commentConfig.blogId = blogId;
            CommentDraft commentDraft = new CommentDraft();
            commentDraft.setText(edit_base_reply_comment.getText().toString());
            commentDraft.setCommentConfig(commentConfig);

            // Public comments go to submitComment. Any other type is a reply and also passes
            // commentConfig.commentId, which comes from the config handed over in
            // openCommentInput.
            if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                ((MainFeedPresenter) presenter).submitComment(commentDraft, AppSettings.getToken(this), AppSettings.getUserId(this),
                        AppSettings.getBabyId(this), blogId, edit_base_reply_comment.getText().toString());
            } else {
                ((MainFeedPresenter) presenter).replyToComment(commentDraft, AppSettings.getToken(this), AppSettings.getUserId(this),
                        AppSettings.getBabyId(this), edit_base_reply_comment.getText().toString(), commentConfig.commentId, blogId);
            }

            // Clearing the config after each submit makes the next comment default to public
            // unless a reply target is chosen again. The input is then emptied, and the panel and
            // keyboard are closed.
            commentConfig = null;
            edit_base_reply_comment.setText("");
            hideEmotionPanel();
        }

    }

    /**
     * Closes both input helpers: the emoji panel if it is shown, then the keyboard.
     */
    private void hideEmotionPanel() {
        if (fl_emotionview_main.getVisibility() == View.VISIBLE) {
            fl_emotionview_main.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(edit_base_reply_comment);
    }


    @OnClick(R.id.ll_main_feed_item_comment)
    public void showcomment() {
        // Starts a fresh public comment, replacing any reply target left from openCommentInput,
        // and raises the keyboard on the input field.
        commentConfig = new CommentConfig();
        commentConfig.commentType = CommentConfig.Type.PUBLIC;
        commentConfig.criticName = AppSettings.getRelationName(getViewContext());
        KeyboardUtils.showKeyboard(edit_base_reply_comment);
    }


    @OnClick(R.id.ll_main_feed_item_thumbup)
    public void thumbUp() {
        // The presenter tracks whether the post is already liked. If so, "-1" is sent to undo the
        // like; otherwise "1" is sent to add one. The icon changes later through setThumbUpIcon.
        if (((MainFeedPresenter) presenter).isThumbedUp()) {
            ((MainFeedPresenter) presenter).thumbUpBlog(AppSettings.getToken(this), AppSettings.getUserId(this),
                    AppSettings.getBabyId(this), blogId, "-1");
        } else {
            ((MainFeedPresenter) presenter).thumbUpBlog(AppSettings.getToken(this), AppSettings.getUserId(this),
                    AppSettings.getBabyId(this), blogId, "1");
        }
    }


    @Override
    protected int refreshInfo() {
        // Layout resource the base activity uses for this screen.
        return R.layout.activity_blog_detail_layout;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy, so edit events reach getEditEvent for the
        // whole life of the activity.
        EventBus.getDefault().register(this);

        // The popup is tied to the detail_rootview container. It reports share choices and edit
        // actions back to this activity.
        sharePopup = new SharePopupWindow(this, this, "", R.id.detail_rootview);
        sharePopup.setShareListener(this);
        sharePopup.setEditListener(this);
        itemCheckStates = new SparseBooleanArray();
        Intent intent = getIntent();
        // Either extra may be absent, leaving the field null. finishLoading checks fromSource for
        // null, while blogId is passed on as it is.
        blogId = intent.getStringExtra("BLOG_ID");
        fromSource = intent.getStringExtra("FROM");
        ll_base_reply_comment.setVisibility(View.VISIBLE);
        videoManager = new VideoManager(this);
        // The load controller gets the video manager and the progress indicator to show while the
        // video loads.
        videoPlayerHelper = new VideoLoadController(videoManager, progressBar);
        EditSuggestHelper.getInstance(this).setEditText(edit_base_reply_comment);
        // The emoji fragment is created once and placed in the panel container, which
        // changeEmotion later makes visible.
        if (emotionFragment == null) {
            emotionFragment = new EmojiFragment();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_emotionview_main, emotionFragment);
        fragmentTransaction.commit();
        comment_list.setOnItemClickListener(this);
        comment_list.setOnItemLongClickListener(this);
        // Video frames are cropped to fill the view. Playback events come back to this activity's
        // MediaPlayerCallback methods.
        videoView.setScaleType(ScaleType.CENTER_CROP);
        videoView.setMediaPlayerCallback(this);
        // Must run after rootView is bound. The listener it adds keeps watching layout changes for
        // the activity's lifetime.
        setupKeyboardListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        // The loading indicator is shown before the request. This first load passes false, while
        // the reload in getEditEvent passes true.
        showLoading();
        ((MainFeedPresenter) presenter).loadBlogDetail(this, AppSettings.getToken(this), AppSettings.getUserId(this),
                AppSettings.getBabyId(this), blogId, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected MainFeedPresenter newPresenter() {
        return new MainFeedPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        // Handles title bar clicks; this activity is registered as their listener in setBabyName.
        // Back calls finish, which also stops the video, and the right button opens the share
        // popup at the bottom.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.top_right:
                sharePopup.showAtBottom(v);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji panel; the next one leaves the screen.
        if (fl_emotionview_main.getVisibility() == View.VISIBLE) {
            fl_emotionview_main.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCancel() {

    }


    @Override
    public void onConfirm() {
        // Runs when the delete dialog is confirmed. It shows loading and asks the presenter to
        // delete this post.
        showLoading();
        ((MainFeedPresenter) presenter).deleteBlog(AppSettings.getToken(this), AppSettings.getUserId(this), blogId);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showEvent(int visibility, int eventIconId, String eventName) {
        // Visibility is applied first, and text and icon are updated only when visible, so a
        // hidden event row keeps its old values.
        ll_main_feed_event.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            tv_main_feed_event_name.setText(eventName);
            iv_main_feed_event_icon.setImageResource(eventIconId);
        }
    }

    @Override
    public void setName(String name) {
        tv_main_feed_publish_name.setText(name + " 发布");
    }

    @Override
    public void setTime(String time) {
        tv_main_feed_item_publish_time.setText(time);
    }

    @Override
    public void setContent(String content) {
        // Content is turned into a spannable before display, while the raw text is kept in
        // shareText for text sharing.
        SpannableString spanText = SpannableUtils.buildSpannable(1, this, expandableTextView.getTextView(), content);
        expandableTextView.setText(spanText);
        shareText = content;

    }


    @Override
    public void showPhotos(int visibility, List<Attachment> photoUrls, MainFeedHistory feedHistory) {
        nineGridView.setVisibility(visibility);
        // For example, a post with three photos and VISIBLE sets hasImages to "1" and keeps the
        // attachments for sharing. A hidden grid sets "", and sharing falls back to text.
        hasImages = visibility == View.VISIBLE ? "1" : "";
        this.attachments = photoUrls;
        if (visibility == View.VISIBLE) {
            List<ImageInfo> tempUrls = new ArrayList<>();
            if (photoUrls != null) {
                for (Attachment urlEntity : photoUrls) {
                    ImageInfo info = new ImageInfo();
                    // a single image is shown large, so it uses the full-size url
                    if (photoUrls.size() == 1) {
                        info.setThumbnailUrl(urlEntity.getSeeUrl());
                    } else {
                        info.setThumbnailUrl(urlEntity.getThumbUrl());
                    }
                    info.setBigImageUrl(urlEntity.getSeeUrl());
                    info.setFileUrl(urlEntity.getFileUrl());
                    tempUrls.add(info);
                }
            }
            // A new adapter is created on every call with the current post, then the grid receives
            // the image list. If photoUrls is null while the grid is visible, the list is empty.
            nineGridView.setAdapter(new CommonNineGridAdapter(this, nineGridView, feedHistory, -1));
            nineGridView.setImagesData(tempUrls);
        }
    }


    @Override
    public Context getViewContext() {
        // Presenter calls that ask for a context get the application-wide context, not this
        // activity.
        return getApplicationContext();
    }

    @Override
    public void setThumbUpIcon(int resId) {
        iv_main_feed_item_thumbup.setImageResource(resId);
    }


    @Override
    public void showCommentList(int visibility, List<Comments> commentList) {
        comment_list.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            comment_list.setDatas(commentList);
        }

    }

    @Override
    public void setBabyName(String name) {
        // The baby's name becomes the title, with a back icon and a more icon. This activity is
        // passed as the click listener, so its onClick receives those taps.
        getTitleBar().setup(1, R.drawable.icon_nav_back_tools, R.mipmap.icon_preview_more, name, this);
    }


    @Override
    public void requestOverlayPermission() {
        // Hides the title bar's right button, which onClick otherwise uses to open the share
        // popup.
        findViewById(R.id.top_right).setVisibility(View.GONE);
    }

    @Override
    public void showFeed(MainFeedHistory feedHistory) {
        this.feedHistory = feedHistory;
    }

    @Override
    public void setAge(String ageValue) {
        tv_main_feed_item_baby_age.setText(ageValue);
    }

    @Override
    public void showVideo(int visibility, Attachment attachment) {
        // Hides the popup's share-to option before showing the video area. The attachment must not
        // be null, because its urls are read right away for loading and for the cover image.
        sharePopup.hideShareTo();
        rl_blog_detail_video.setVisibility(visibility);
        videoUrl = attachment.getFileUrl();
        videoPlayerHelper.loadVideo(attachment.getFileUrl());
        this.videoAttachment = attachment;
        // Cover thumbnail shown until playback starts, with a light grey drawable passed through
        // placeholder.
        Glide
                .with(this)
                .load(attachment.getThumbUrl())
                .placeholder(new ColorDrawable(0xffdcdcdc))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(videoCover);
    }


    @Override
    public void showComments(List<Comments> comments) {
        comment_list.setVisibility(View.VISIBLE);
        comment_list.setDatas(comments);
    }


    @Override
    public void showLikeUsers(int visibility, List<LikeUser> likeUserList) {
        praiseView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            praiseView.setDatas(likeUserList);
        }
    }


    /**
     * Always opens MainActivity. When the screen was started with FROM set to "1", it first
     * posts CANCELLED on the app-wide Otto bus, MainApp.imageLoader.
     */
    @Override
    public void finishLoading() {
        // The null check comes first, so a missing FROM extra skips the post instead of throwing.
        if (fromSource != null && fromSource.equals("1")) {
            MainApp.imageLoader.post(StateToken.CANCELLED);
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void openCommentInput(CommentConfig commentConfig) {
        // The presenter supplies the reply target. A config whose type is not PUBLIC makes
        // commitComment send a reply, unless showcomment replaces the config first.
        this.commentConfig = commentConfig;
        KeyboardUtils.showKeyboard(edit_base_reply_comment);
    }

    @Override
    public void onEditDone() {
        sharePopup.dismiss();
    }

    @Override
    public void setEditVisible(int visibility) {
        // setEditVisible drives the popup's delete option, and setReplyVisible drives its edit
        // option. Keep this pairing when changing the popup.
        sharePopup.setDeleteVisibility(visibility);
    }

    @Override
    public void setReplyVisible(int visibility) {
        sharePopup.setEditVisibility(visibility);
    }


    private void setupKeyboardListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the visible window frame; its difference from the full root height is
                // taken as the keyboard height. For example, a 1920 px root with a 1080 px visible
                // frame gives 840, which is at least 640 (a third), so the emoji panel is hidden
                // as the keyboard opens. Small differences stay under a third and leave the panel
                // alone.
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int rootViewHeight = rootView.getRootView().getHeight();
                int keyboardHeight = rootViewHeight - (rect.bottom - rect.top);
                // Only a change in height is acted on, because this listener fires on every layout
                // pass.
                if (keyboardHeight != BlogDetailActivity.this.keyboardHeight) {   //判断键盘是关闭还是打开
                    BlogDetailActivity.this.keyboardHeight = keyboardHeight;
                    if (keyboardHeight >= rootViewHeight / 3) {
                        fl_emotionview_main.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        ((MainFeedPresenter) presenter).replyToCommentAt(position);
    }

    @Override
    public void onItemLongClick(int position) {
        ((MainFeedPresenter) presenter).confirmDeleteComment(position);
    }

    @Override
    public void onShareType(int type) {
    }


    @Override
    public void onShareToApp(ComponentName com, boolean installed) {
        shareComponent = com;
        if (installed) {
            // With images, the first attachment's full url is saved in ShareVideoTask and then
            // shared to the chosen app; this needs attachments to hold at least one item. Without
            // images, only the text is shared through WeChatShareHelper.
            if (hasImages.equals("1")) {
                showLoading();
                new ShareVideoTask(attachments.get(0).getSeeUrl()).execute(new String[0]);
            } else {
                WeChatShareHelper.getInstance().shareText(this, shareText, installed ? 1 : 2);
            }

        } else {
            // target app is missing: open its store page
            Uri uri = Uri.parse("market://details?id=" + com.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onShareSina() {
        // Makes the same image-or-text choice as onShareToApp: the first image url goes with "4",
        // or the post text with "3".
        if (hasImages.equals("1")) {
            WBShareCallBackActivity.start(BlogDetailActivity.this, attachments.get(0).getSeeUrl(), "4");
        } else {
            WBShareCallBackActivity.start(BlogDetailActivity.this, shareText, "3");
        }

    }

    private void shareContent(Uri imageUri, String pathName, ComponentName name) {
        Intent intent = new Intent();
        intent.setComponent(name);
        intent.setAction(Intent.ACTION_SEND);
        // Images go out as a stream with an image type, text as plain text. Either way the intent
        // targets the given component and is wrapped in a chooser.
        if (hasImages.equals("1")) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, pathName);
            intent.setType("text/plain");
        }
        startActivity(Intent.createChooser(intent, "分享"));
    }


    @Override
    public TextureVideoView getVideoView() {
        return videoView;
    }

    private void cancelAnimation(View view) {
        // Stops any running fade on the view before its alpha is set directly.
        ViewCompat.animate(view).cancel();
    }

    private void fadeOutView(View view) {
        // Fades the view to fully transparent. This activity is the listener, so onAnimationEnd
        // then sets the view GONE.
        ViewCompat.animate(view)
                .setListener(this)
                .alpha(0);
    }

    @Override
    public void videoBeginning() {
    }

    @Override
    public void videoStopped() {
        resetVideoCover();
    }

    private void resetVideoCover() {
        // Puts the cover back over the video. It cancels a running fade, makes the video
        // transparent, and makes the cover opaque and visible again.
        cancelAnimation(videoCover);
        videoView.setAlpha(0.0f);
        videoCover.setAlpha(1.0f);
        videoCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void videoPrepared(MediaPlayer mp) {

    }

    @Override
    public void videoResourceReady(String videoId) {
        startVideoPlayback(videoId);
    }

    private void startVideoPlayback(String videoId) {
        // The cover fades out over the now opaque video. Playback starts only when a path was
        // given.
        videoUrl = videoId;
        videoView.setAlpha(1.0f);
        cancelAnimation(videoCover);
        fadeOutView(videoCover);
        if (videoUrl != null) {
            videoView.setVideoPath(videoId);
            videoView.start();
        }
    }

    public void stopVideoPlayback() {
        // Only a playing video is stopped, and stopping also restores the cover. finish calls this
        // so playback ends when the screen closes.
        if (videoView.isPlaying()) {
            videoView.stop();
            videoStopped();
        }
    }

    @Override
    public void onVideoReady(MediaPlayer mp) {

    }

    @Override
    public void onVideoCompleted(MediaPlayer mp) {
        // When playback ends, the cover and the play button come back, so the user can open the
        // full player again.
        resetVideoCover();
        videoView.stop();
        iv_main_feed_video_play.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoBufferUpdate(MediaPlayer mp, int buffPerc) {

    }

    @Override
    public void onVideoError(MediaPlayer mp, int what, int extra) {

    }

    @Override
    public boolean onVideoInfo(MediaPlayer mp, int type, int extra) {
        return false;
    }

    @Override
    public boolean onVideoSeekComplete(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void finish() {
        // Stopping first makes video stop on every path that calls finish, including the title bar
        // back button.
        stopVideoPlayback();
        super.finish();
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        // Runs after fadeOutView completes and removes the faded view from layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {

    }

    @Override
    public void onEdit() {
        ((MainFeedPresenter) presenter).editRecord();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEditEvent(SpareBean spareBean) {
        // Any non-null edit event reloads the post, passing true, so the shown post is refreshed.
        if (spareBean != null) {
            ((MainFeedPresenter) presenter).loadBlogDetail(this, AppSettings.getToken(this), AppSettings.getUserId(this),
                    AppSettings.getBabyId(this), blogId, true);
        }
    }


    /**
     * Saves the image for the given url off the main thread. Back on the main thread, it hides
     * loading and hands the saved file to shareContent, using the component chosen in
     * onShareToApp.
     */
    private class ShareVideoTask extends AsyncTask {
        private String videoUrl = "";

        public ShareVideoTask(String videoUrl) {
            this.videoUrl = videoUrl;

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a background thread. The helper's result is expected to be a File, which
            // onPostExecute casts.
            return ShareImageHelper.getInstance().saveShareIconFromUrl(BlogDetailActivity.this, videoUrl);
        }

        @Override
        protected void onPostExecute(Object o) {
            onFileReady((File) o);

        }

        protected void onFileReady(File file) {
            super.onPostExecute(file);
            hideLoading();
            // Any exception while building the file Uri or starting the share is printed and
            // dropped, after loading has already been hidden.
            try {
                Uri imageUri = Uri.fromFile(file);
                shareContent(imageUri, "", shareComponent);

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }
}
